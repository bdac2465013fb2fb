package cloud.belvitro.commons.sanitizer;

import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * This sanitizer class either drops every HTML tag or allows only basic formatting HTML tags.
 */
public final class HtmlSanitizer {
    /**
     * A policy that allows no elements, so every tag is dropped and only the text is kept.
     */
    private static final PolicyFactory STRICT_SANITIZER = new HtmlPolicyBuilder().toFactory();
    /**
     * Keeps only basic inline formatting tags such as bold and italics.
     */
    private static final PolicyFactory FORMATTING_SANITIZER = Sanitizers.FORMATTING;

    private HtmlSanitizer() {
    }

    public static String strict(String untrustedHtml) {
        return STRICT_SANITIZER.sanitize(untrustedHtml);
    }

    public static String allowFormattingElements(String untrustedHtml) {
        return FORMATTING_SANITIZER.sanitize(untrustedHtml);
    }


}
