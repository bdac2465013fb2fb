/*
 * Logback composite converter that rewrites the text produced by its wrapped pattern so it
 * contains no line breaks, keeping each log entry on one output line.
 */
package cloud.belvitro.commons.logging;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.CompositeConverter;

import java.util.regex.Pattern;

/**
 * Replaces carriage return and line feed characters in the converted log output.
 */
public class LogbackCRLFConverter extends CompositeConverter<ILoggingEvent> {
    private static final Pattern PATTERN = Pattern.compile("(\\r|\\n)");
    private static final String REPLACEMENT = "_";

    @Override
    protected String transform(ILoggingEvent event, String in) {
        // Each \r or \n is replaced separately, so "a\r\nb" becomes "a__b".
        return PATTERN.matcher(in).replaceAll(REPLACEMENT);
    }

    @Override
    public void start() {
        this.started = true;
    }
}
