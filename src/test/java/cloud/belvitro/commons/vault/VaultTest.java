/*
 * Checks string encryption in Vault under a hex key: a round trip restores the text, and missing
 * input gives null.
 */
package cloud.belvitro.commons.vault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VaultTest {

  private static final String KEY = "000102030405060708090a0b0c0d0e0f";

  @Test
  void encryptThenDecryptGivesTheTextBack() {
    String encrypted = Vault.encrypt("secret text", KEY);
    // The result is two hex parts joined by a dash. The 22 hex digits match the 11 bytes of the
    // plain text.
    assertTrue(encrypted.matches("[0-9a-f]{32}-[0-9a-f]{22}"), encrypted);
    assertEquals("secret text", Vault.decrypt(encrypted, KEY));
  }

  @Test
  void badOrMissingInput() {
    // Text without the dash-separated form fails with a runtime exception, while a null text or a
    // null key gives null.
    assertThrows(RuntimeException.class, () -> Vault.decrypt("abcdef", KEY));
    assertNull(Vault.decrypt(null, KEY));
    assertNull(Vault.decrypt("ab-cd", null));
    assertNull(Vault.encrypt(null, KEY));
  }

}
