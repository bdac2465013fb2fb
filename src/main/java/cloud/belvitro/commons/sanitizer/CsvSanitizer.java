/*
 * Prefixes strings that start with =, @, - or + with a single quote, so spreadsheets treat them as
 * text and not as formulas.
 */
package cloud.belvitro.commons.sanitizer;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * This class is used to sanitize CSV content
 */
public final class CsvSanitizer {
    private CsvSanitizer() {
    }

    private static final Set<Character> ESCAPE_TRIGGERS = Sets.newHashSet('=', '@', '-', '+');

    public static Object[] sanitizeRecord(Object... objects) {
        for (int i = 0, length = objects.length; i < length; i++) {
            Object o = objects[i];
            if (o != null && o instanceof String) {
                String s = (String) o;
                if (s.length() != 0 && ESCAPE_TRIGGERS.contains(s.charAt(0))) {
                    // Changes the caller's array in place, so "-5" becomes "'-5"; the same array
                    // is returned.
                    objects[i] = "'" + s;
                }
            }
        }
        return objects;
    }
}
