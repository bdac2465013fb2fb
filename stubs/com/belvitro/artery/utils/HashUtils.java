// Stand-in for the maker's artery library (not served by any registry): only the members this library calls.
package com.belvitro.artery.utils;

import com.belvitro.artery.utils.exceptions.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Hex;

public final class HashUtils {

  private HashUtils() {
  }

  /**
   * Hex text of the SHA-256 digest of the UTF-8 bytes.
   */
  public static String sha256(String text) throws CryptoException {
    try {
      return Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new CryptoException(e);
    }
  }

}
