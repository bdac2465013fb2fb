/*
 * Small string helpers for trimmed comparison, capped list joining and escaping percent signs
 * before String.format.
 */
package cloud.belvitro.commons.utils;

import java.util.List;
import java.util.stream.Collectors;

public final class StringsUtils {
    private StringsUtils() {

    }

    public static boolean areEqualAfterTrimming(String s1, String s2) {
        if (s1 != null && s2 != null) {
            return s1.trim().equals(s2.trim());
        }
        // Any null argument gives false, even when both are null.
        return false;
    }

    public static String joinWithLimit(List<String> elements, int maxElements) {
        final String AND_X_OTHERS = " and %s others";
        if (elements == null) {
            return "";
        } else if (elements.size() <= maxElements) {
            return String.join(", ", elements);
        } else {
            String joinedElements =  elements.stream()
                    .limit(maxElements)
                    .collect(Collectors.joining(", "));
            // For example, [a, b, c] with limit 2 gives "a, b and 1 others", and a negative limit
            // makes Stream.limit throw.
            Integer remainingNumberOfElements = elements.size() - maxElements;
            joinedElements += String.format(AND_X_OTHERS, remainingNumberOfElements);
            return joinedElements;
        }
    }

    public static String escapePercentForFormat(String stringToEscape) {
        if (stringToEscape == null) {
            return null;
        }
        // So "50%" becomes "50%%" and prints as 50% when used as a format string.
        return stringToEscape.replace("%", "%%");
    }
}
