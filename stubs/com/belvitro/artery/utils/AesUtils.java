// Stand-in for the maker's artery library (not served by any registry): only the members this library calls.
package com.belvitro.artery.utils;

import com.belvitro.artery.utils.exceptions.CryptoException;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

/**
 * AES-GCM keyed by a hex key; the output is the random IV followed by the authenticated cipher
 * text, so a wrong key fails on decrypt.
 */
public final class AesUtils {

  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;
  private static final SecureRandom RANDOM = new SecureRandom();

  private AesUtils() {
  }

  public static byte[] encrypt(String hexKey, byte[] data) throws CryptoException {
    byte[] iv = new byte[IV_LENGTH];
    RANDOM.nextBytes(iv);
    byte[] cipherText = run(Cipher.ENCRYPT_MODE, hexKey, iv, data, 0);
    return ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
  }

  public static byte[] decrypt(String hexKey, byte[] data) throws CryptoException {
    return run(Cipher.DECRYPT_MODE, hexKey, Arrays.copyOf(data, IV_LENGTH), data, IV_LENGTH);
  }

  private static byte[] run(int mode, String hexKey, byte[] iv, byte[] data, int offset) throws CryptoException {
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(mode, new SecretKeySpec(Hex.decode(hexKey), "AES"), new GCMParameterSpec(TAG_BITS, iv));
      return cipher.doFinal(data, offset, data.length - offset);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new CryptoException(e);
    }
  }

}
