/*
 * Unchecked wrapper for a character-encoding failure during string conversion in CryptoService.
 */
package cloud.belvitro.commons.encryption;

public class CryptoEncodingException extends RuntimeException {

  public CryptoEncodingException(Throwable cause) {
    super(cause);
  }

}
