/*
 * Checks the password-based CryptoService helpers: text and byte arrays round-trip under one
 * password, and a different password fails. Every null input gives null rather than an exception.
 */
package cloud.belvitro.commons.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CryptoServiceTest {

  @Test
  void stringAndBytesRoundTripWithTheSamePassword() {
    byte[] encrypted = CryptoService.encryptFromString("geheim äöü", "pass");
    // The encrypted output must differ from the plain UTF-8 bytes. The umlauts check that
    // multi-byte characters survive the round trip.
    assertFalse(Arrays.equals("geheim äöü".getBytes(StandardCharsets.UTF_8), encrypted));
    assertEquals("geheim äöü", CryptoService.decryptToString(encrypted, "pass"));

    byte[] data = {1, 2, 3, 4};
    assertArrayEquals(data, CryptoService.decrypt(CryptoService.encrypt(data, "pass"), "pass"));
  }

  @Test
  void otherPasswordFailsAndNullGivesNull() {
    byte[] encrypted = CryptoService.encryptFromString("text", "pass");
    // A wrong password raises a runtime exception instead of returning garbled text.
    assertThrows(RuntimeException.class, () -> CryptoService.decryptToString(encrypted, "other"));
    assertNull(CryptoService.encryptFromString(null, "pass"));
    assertNull(CryptoService.decryptToString(null, "pass"));
    assertNull(CryptoService.encrypt(null, "pass"));
    assertNull(CryptoService.decrypt(null, "pass"));
  }

}
