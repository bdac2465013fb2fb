/*
 * Checks CSV cell escaping against formulas, and two levels of HTML cleaning.
 */
package cloud.belvitro.commons.sanitizer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SanitizerTest {

  @Test
  void csvFormulaCellsGetAQuote() {
    // Strings starting with =, @, - or + get a leading quote. Empty strings and non-string values
    // pass through unchanged.
    assertArrayEquals(new Object[] {"'=1+2", "'@a", "'-1", "'+1", "ok", "", 5, null},
        CsvSanitizer.sanitizeRecord("=1+2", "@a", "-1", "+1", "ok", "", 5, null));
  }

  @Test
  void htmlStrictDropsTagsAndFormattingKeepsBoldAndItalics() {
    String html = "<b>bold</b> <i>it</i> <a href=\"https://example.com\">link</a><script>alert(1)</script>";
    // Strict mode removes every tag and drops the script content entirely, keeping only text. The
    // formatting mode keeps b and i but still strips the link tag.
    assertEquals("bold it link", HtmlSanitizer.strict(html));
    assertEquals("<b>bold</b> <i>it</i> link", HtmlSanitizer.allowFormattingElements(html));
  }

}
