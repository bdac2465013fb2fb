/*
 * Encrypts strings with AES in CFB mode under a hex-encoded key, and decrypts them again. Encrypt
 * outputs the provider-generated IV and the ciphertext as hex joined by a hyphen, and decrypt
 * splits that form to rebuild the IV before decrypting.
 */
package cloud.belvitro.commons.vault;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Vault {
	private static final Logger logger = LoggerFactory.getLogger(Vault.class);

    public static String encrypt(String data, final String keyInput) {
        final byte[] keyBytes = Hex.decode(keyInput);
        try {
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            final byte[] dataBytes = data.getBytes();
            // CFB with NoPadding acts as a stream mode, so the ciphertext is exactly as long as
            // the input bytes.
            final byte[] cipherText = new byte[dataBytes.length];
            // No IV is passed, so the provider generates one, which is read back with getIV when
            // building the result.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int ctLength = cipher.update(dataBytes, 0, dataBytes.length, cipherText, 0);
            // doFinal writes any output that remains after the ctLength bytes already produced by
            // update.
            cipher.doFinal(cipherText, ctLength);
            // For example, a 16-byte IV and 5 data bytes give 32 hex characters, a hyphen, then 10
            // hex characters.
            return Hex.toHexString(cipher.getIV()) + "-" + Hex.toHexString(cipherText);
        } catch (final Exception e) {
        	logger.error("Encryption failed in Vault.", e);
        }
        // Reached only after an exception was logged, so null signals failure to the caller.
        return null;
    }

    public static String decrypt(String data, final String keyInput) {
    	if (data == null || keyInput == null) {
    		return null;
    	}
    	final byte[] keyBytes = Hex.decode(keyInput);
        try {
            // Hex output contains no hyphens, so the first part is the IV and the second is the
            // payload.
            final String[] dataParts = data.split("-");
            final String iv = dataParts[0];
            final String payload = dataParts[1];
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            final byte[] ivBytes = Hex.decode(iv);
            final byte[] cipherText = Hex.decode(payload);
            final byte[] plainText = new byte[cipherText.length];
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            int ptLength = cipher.update(cipherText, 0, cipherText.length, plainText, 0);
            cipher.doFinal(plainText, ptLength);
            return new String(plainText);
        } catch (final Exception e) {
        	logger.error("Decryption failed in Vault.", e);
            // Unlike encrypt, a failure here, including input without a hyphen, reaches the caller
            // as an unchecked exception.
            throw new RuntimeException("Decryption failed in Vault", e);
        }
    }
}
