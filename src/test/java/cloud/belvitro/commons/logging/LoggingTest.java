/*
 * Checks three logging helpers: a Logback converter that removes line breaks, MdcWrapper, which
 * sets MDC entries only for one call, and the JSON form of RequestInformation.
 */
package cloud.belvitro.commons.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.LoggingEvent;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

class LoggingTest {

  @Test
  void crlfConverterReplacesLineBreaks() {
    LoggerContext context = new LoggerContext();
    PatternLayout layout = new PatternLayout();
    layout.setContext(context);
    // The converter is registered under 'crlf' before start(), which is when the pattern is
    // parsed.
    layout.getInstanceConverterMap().put("crlf", LogbackCRLFConverter.class.getName());
    layout.setPattern("%crlf(%msg)");
    layout.start();
    LoggingEvent event = new LoggingEvent("test", context.getLogger("test"), Level.INFO, "a\r\nb", null, null);
    // Each \r and each \n becomes '_', so one CRLF gives two underscores.
    assertEquals("a__b", layout.doLayout(event));
  }

  @Test
  void mdcWrapperRestoresThePreviousContext() {
    MDC.clear();
    MDC.put("user", "old");
    // The value-returning overload sees the given entries, which override 'user'. Afterwards the
    // old map is back intact.
    assertEquals("new:req", MdcWrapper.wrap(() -> MDC.get("user") + ":" + MDC.get("request"),
        Map.of("user", "new", "request", "req")));
    assertEquals(Map.of("user", "old"), MDC.getCopyOfContextMap());

    // The cast picks the Runnable overload. The previous context must be restored even when the
    // task throws.
    assertThrows(IllegalStateException.class, () -> MdcWrapper.wrap((Runnable) () -> {
      assertEquals("req", MDC.get("request"));
      throw new IllegalStateException();
    }, Map.of("request", "req")));
    assertEquals(Map.of("user", "old"), MDC.getCopyOfContextMap());

    MDC.clear();
    MdcWrapper.wrap(() -> assertEquals("req", MDC.get("request")), Map.of("request", "req"));
    // Starting from an empty context, either null or an empty map counts as restored.
    assertTrue(MDC.getCopyOfContextMap() == null || MDC.getCopyOfContextMap().isEmpty());
  }

  @Test
  void requestInformationReadsAndWritesJson() {
    RequestInformation info = RequestInformation.fromString(
        "{\"sourceIp\":\"192.0.2.1\",\"originalUrl\":\"/a\",\"requestId\":\"r1\",\"unknown\":1}");
    assertEquals("192.0.2.1", info.getSourceIp());
    assertEquals("/a", info.getOriginalUrl());
    assertEquals("r1", info.getRequestId());
    assertEquals("{\"sourceIp\":\"192.0.2.1\",\"originalUrl\":\"/a\",\"requestId\":\"r1\"}", info.serialize());
    // Unparseable text gives null instead of an exception.
    assertNull(RequestInformation.fromString("not json"));
  }

}
