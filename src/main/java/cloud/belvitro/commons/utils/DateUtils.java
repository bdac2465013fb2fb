/*
 * Formats dates as text in a chosen time zone, and shifts timestamps so that their JVM-local
 * reading equals the UTC wall-clock time.
 */
package cloud.belvitro.commons.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class which is meant for working with dates
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String printTimestamp(Date timestamp, String timezoneToPrintOn) {
        if (timestamp == null) {
            throw new IllegalArgumentException("Timestamp should be provided");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null zone falls back to the JVM default, and TimeZone.getTimeZone maps an unknown id
        // to GMT.
        sdf.setTimeZone(timezoneToPrintOn != null ? TimeZone.getTimeZone(timezoneToPrintOn) : TimeZone.getDefault());
        return sdf.format(calendar.getTime());
    }

    public static Timestamp convertTimestampToUTC(Timestamp input) {
        // Timestamp.valueOf reads the UTC wall clock as JVM-local time: with the JVM at UTC+2, an
        // instant of 12:00 UTC yields 12:00 local, which is 10:00 UTC.
        return Timestamp.valueOf(createUTCDateTimeFromInstant(input.toInstant()));
    }

    public static Date convertDateToUTC(Date input) {
        Timestamp timestamp = Timestamp.valueOf(createUTCDateTimeFromInstant(input.toInstant()));
        return new Date(timestamp.getTime());
    }

    private static LocalDateTime createUTCDateTimeFromInstant(Instant instant) {
        return instant.atZone(ZoneId.of("UTC")).toLocalDateTime();
    }
}
