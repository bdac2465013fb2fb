/*
 * Each method returns null when given null data. The password is hashed with SHA-256 through
 * HashUtils, and that digest string is passed to AesUtils as the key. The string variants convert
 * with UTF-8 around the byte-array methods, and a CryptoException from AesUtils is rethrown
 * unchecked.
 */
package cloud.belvitro.commons.encryption;

import com.belvitro.artery.utils.AesUtils;
import com.belvitro.artery.utils.HashUtils;
import com.belvitro.artery.utils.exceptions.CryptoException;

import java.io.UnsupportedEncodingException;

/**
 * CryptoService is a simple utility to provide symmetric encryption for plain strings and byte arrays.
 */
public final class CryptoService {

  private CryptoService() {
  }

  public static byte[] encrypt(byte aData[], String pass) {
    if (aData == null) {
      return null;
    }

    try {
      // decrypt derives its key the same way, so the same password must be given to both methods.
      String pass256 = HashUtils.sha256(pass);

      return AesUtils.encrypt(pass256, aData);

    } catch (CryptoException e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] decrypt(byte data[], String pass) {
    if (data == null) {
      return null;
    }
    try {
      String pass256 = HashUtils.sha256(pass);

      return AesUtils.decrypt(pass256, data);

    } catch (CryptoException e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] encryptFromString(String sData, String pass) {
    if (sData == null) {
      return null;
    }

    byte aData[];
    try {
      // UTF8 is a standard Java charset alias, so this exception is not expected in practice.
      aData = sData.getBytes("UTF8");
    } catch (UnsupportedEncodingException e) {
      throw new CryptoEncodingException(e);
    }
    return encrypt(aData, pass);
  }

  public static String decryptToString(byte[] bData, String pass) {
    if (bData == null) {
      return null;
    }
    try {
      return new String(decrypt(bData, pass), "UTF8");
    } catch (UnsupportedEncodingException e) {
      throw new CryptoEncodingException(e);
    }
  }

}
