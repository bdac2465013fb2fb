/*
 * Converts non-negative hours or years to seconds as an int, rejecting negatives through Spring's
 * Assert with IllegalArgumentException.
 */
package cloud.belvitro.commons.utils;

import org.springframework.util.Assert;

public final class TimeUtils {
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    private static final int SECONDS_PER_YEAR = 365 * SECONDS_PER_DAY;

    private TimeUtils() {

    }

    public static int convertHoursToSeconds(int hours) {
        Assert.isTrue(hours >= 0, "Hours argument cannot be negative");
        return hours * SECONDS_PER_HOUR;
    }

    public static int convertYearsToSeconds(int years) {
        Assert.isTrue(years >= 0, "Years argument cannot be negative");
        // A year is fixed at 365 days, and from 69 years on the product overflows int.
        return years * SECONDS_PER_YEAR;
    }
}
