/*
 * Helpers for extracting a domain prefix, checking and building subdomain-safe names, and checking
 * for an http or https scheme.
 */
package cloud.belvitro.commons.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public final class UrlUtils {

    private static final String DOMAIN_NAME_MATCHER = "^(?![^\\w-])[\\w.-]+(?<![^\\w-])$";
    private static final Pattern URL_PROTOCOL_REGEX = Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE);

    private UrlUtils() {
    }

    public static String getDomain(String url, String realm) {
        String teamDomain = "";
        if (url.contains(realm) && url.contains('.' + realm))
        {
            teamDomain = url.substring(0, url.indexOf('.' + realm));
        }
        return teamDomain;
    }

    public static boolean isValidDomainName(String domainName) {
        // Allows only letters, digits, underscore, dot and hyphen, and the first and last
        // characters must not be dots.
        return Pattern.matches(DOMAIN_NAME_MATCHER, domainName);

    }

    public static String convertToValidSubdomain(String input) {
        if (StringUtils.isBlank(input)) {
            throw new IllegalArgumentException("Input must not be blank!");
        }
        String result = replaceSpecialChars(StringUtils.stripAccents(
            replaceUmlautsAndEsszett(
                input.toLowerCase())
        ));

        if (result.startsWith("-")) {
            // Only one hyphen per end is removed, and input made only of special characters ends
            // as an empty string.
            result = result.substring(1);
        }
        if (result.endsWith("-")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static String replaceSpecialChars(String input) {
        return input.replaceAll("([^A-Za-z0-9]+)", "-");
    }

    private static String replaceUmlautsAndEsszett(String input) {
        return input
            .replaceAll("ß", "ss")
            .replaceAll("ä", "ae")
            .replaceAll("ö", "oe")
            .replaceAll("ü", "ue")
            // This accounts for some danish/norse letters
            .replaceAll("ø", "o");
    }

    public static boolean isValidUrl(String url) {
        return StringUtils.isNotBlank(url) && URL_PROTOCOL_REGEX.matcher(url).find();
    }
}
