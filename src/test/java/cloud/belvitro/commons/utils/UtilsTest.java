/*
 * Exercises the static helpers of the utils package, mostly one test per helper class, using fixed
 * inputs and expected outputs. The date test changes the JVM default time zone and restores it in
 * a finally block, because every later test would otherwise see the shifted zone. The nested
 * annotation and class feed the reflection test's direct and meta-annotation lookups.
 */
package cloud.belvitro.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.belvitro.commons.logging.RequestInformation;
import cloud.belvitro.commons.toggle.annotation.FeatureToggle;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import ua_parser.Client;

class UtilsTest {

  /**
   * Meta-annotated with FeatureToggle, so a class carrying it has the toggle one level down.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @FeatureToggle(key = "beta")
  @interface BetaFeature {
  }

  @BetaFeature
  static class Guarded {
    /**
     * A toggle placed directly on the method, for the direct lookup.
     */
    @FeatureToggle(key = "direct", expectedToBeOn = false)
    public void run() {
    }
  }

  @Test
  void datesPrintAndShiftToUtc() {
    // Epoch zero prints one hour later in that zone, as date and time to the second.
    assertEquals("1970-01-01 01:00:00", DateUtils.printTimestamp(new Date(0), "Europe/Berlin"));
    // A null date is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> DateUtils.printTimestamp(null, "UTC"));
    TimeZone previous = TimeZone.getDefault();
    try {
      // With the default zone at GMT+2, both conversions subtract the two-hour offset: 43200000 ms
      // becomes 36000000 ms.
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
      long noon = 12 * 3600_000L;
      assertEquals(noon - 7200_000L, DateUtils.convertTimestampToUTC(new Timestamp(noon)).getTime());
      assertEquals(noon - 7200_000L, DateUtils.convertDateToUTC(new Date(noon)).getTime());
    } finally {
      TimeZone.setDefault(previous);
    }
  }

  @Test
  void deepCopyGivesAnEqualSeparateObject() {
    RequestInformation info = RequestInformation.fromString("{\"requestId\":\"r1\",\"originalUrl\":\"/a\"}");
    RequestInformation copy = ObjectUtils.deepCopy(info, RequestInformation.class);
    // The copy is a separate instance with the same serialized JSON.
    assertNotSame(info, copy);
    assertEquals(info.serialize(), copy.serialize());
  }

  @Test
  void permissionSubjectsAndChanges() {
    // A subject id is the plain id with a group-, user- or application- prefix, and each reverse
    // method strips that prefix again.
    assertEquals("group-7", PermissionUtils.groupIdToSubjectId("7"));
    assertEquals("7", PermissionUtils.subjectIdToGroupId("group-7"));
    assertEquals("user-7", PermissionUtils.userTeamMembershipIdToSubjectId("7"));
    assertEquals("7", PermissionUtils.subjectIdToUserTeamMembershipId("user-7"));
    assertEquals("application-7", PermissionUtils.applicationIdToSubjectId("7"));
    assertEquals("7", PermissionUtils.subjectIdToApplicationId("application-7"));
    assertTrue(PermissionUtils.isSubjectUser("user-7"));
    assertFalse(PermissionUtils.isSubjectUser("group-7"));
    assertTrue(PermissionUtils.isSubjectGroup("group-7"));
    assertTrue(PermissionUtils.isSubjectApplication("application-7"));
    // A bare prefix with no id is rejected with an exception rather than answered.
    assertThrows(RuntimeException.class, () -> PermissionUtils.isSubjectGroup("group-"));

    // null is treated like an empty set, so null to empty is no change, while going from a
    // non-empty set to null is a change. Order inside the sets does not matter.
    assertFalse(PermissionUtils.didPermissionsChange(null, Set.of()));
    assertTrue(PermissionUtils.didPermissionsChange(Set.of(), Set.of("READ")));
    assertTrue(PermissionUtils.didPermissionsChange(Set.of("READ"), null));
    assertTrue(PermissionUtils.didPermissionsChange(Set.of("READ"), Set.of("READ", "WRITE")));
    assertTrue(PermissionUtils.didPermissionsChange(Set.of("READ"), Set.of("WRITE")));
    assertFalse(PermissionUtils.didPermissionsChange(Set.of("READ", "WRITE"), Set.of("WRITE", "READ")));
    // Underscores become spaces, and each word keeps only its first letter in upper case.
    assertEquals("Read Data", PermissionUtils.printPermissions(Set.of("READ_DATA")));
  }

  @Test
  void phoneNumbersInInternationalForm() {
    assertTrue(PhoneUtils.isValidInternationalNumber("+49 30 901820"));
    // The number with a leading + and country code is valid while the national form is not, and
    // formatting the national form throws IllegalArgumentException.
    assertFalse(PhoneUtils.isValidInternationalNumber("030 901820"));
    // E.164 output drops the spaces.
    assertEquals("+4930901820", PhoneUtils.formatInternationalNumber("+49 30 901820", PhoneNumberFormat.E164));
    assertThrows(IllegalArgumentException.class,
        () -> PhoneUtils.formatInternationalNumber("030 901820", PhoneNumberFormat.E164));
  }

  @Test
  void annotationsFoundDirectlyAndThroughMetaAnnotations() throws Exception {
    Method run = Guarded.class.getMethod("run");
    assertEquals("direct", ReflectionUtils.getDeclaredAnnotation(run, FeatureToggle.class).key());
    // With depth 1, only the class's own annotations are searched.
    assertSame(Guarded.class.getAnnotation(BetaFeature.class),
        ReflectionUtils.getDeclaredAnnotation(Guarded.class, BetaFeature.class, 1));
    // Without a depth, the search follows meta-annotations and finds the toggle through
    // BetaFeature. With depth 1 the same lookup gives null.
    assertEquals("beta", ReflectionUtils.getDeclaredAnnotation(Guarded.class, FeatureToggle.class).key());
    assertNull(ReflectionUtils.getDeclaredAnnotation(Guarded.class, FeatureToggle.class, 1));
    // A null element or a null annotation type gives null.
    assertNull(ReflectionUtils.getDeclaredAnnotation((Class<?>) null, FeatureToggle.class));
    assertNull(ReflectionUtils.getDeclaredAnnotation(run, null));
  }

  @Test
  void stringsAndTimes() {
    assertTrue(StringsUtils.areEqualAfterTrimming(" a ", "a"));
    // A null side never counts as equal.
    assertFalse(StringsUtils.areEqualAfterTrimming(null, "a"));
    assertEquals("", StringsUtils.joinWithLimit(null, 2));
    assertEquals("a, b", StringsUtils.joinWithLimit(List.of("a", "b"), 2));
    // Past the limit of 2, the rest is counted: 4 names give the first two and 'and 2 others'.
    assertEquals("a, b and 2 others", StringsUtils.joinWithLimit(List.of("a", "b", "c", "d"), 2));
    // Doubling % makes it a literal for String.format.
    assertEquals("100%% sure", StringsUtils.escapePercentForFormat("100% sure"));

    assertEquals(7200, TimeUtils.convertHoursToSeconds(2));
    // A year counts as 365 days, or 31536000 seconds. Negative input throws for both conversions.
    assertEquals(2 * 31536000, TimeUtils.convertYearsToSeconds(2));
    assertThrows(IllegalArgumentException.class, () -> TimeUtils.convertHoursToSeconds(-1));
    assertThrows(IllegalArgumentException.class, () -> TimeUtils.convertYearsToSeconds(-1));
  }

  @Test
  void urlsAndDomains() {
    // Returns the part before the base domain, or an empty string when the host is the base
    // itself.
    assertEquals("team", UrlUtils.getDomain("team.belvitro.cloud", "belvitro.cloud"));
    assertEquals("", UrlUtils.getDomain("belvitro.cloud", "belvitro.cloud"));
    assertTrue(UrlUtils.isValidDomainName("team-1.belvitro"));
    assertFalse(UrlUtils.isValidDomainName(".team"));
    // Trims and lower-cases the text and transliterates ü to ue, ß to ss, Ø to o and é to e. Runs
    // of spaces and symbols become one hyphen, and the trailing '!' is dropped. Blank text throws.
    assertEquals("mueller-strasse-odegard-cafe-co",
        UrlUtils.convertToValidSubdomain("  Müller Straße Ødegård Café & Co!"));
    assertThrows(IllegalArgumentException.class, () -> UrlUtils.convertToValidSubdomain(" "));
    // HTTPS in upper case passes while ftp fails.
    assertTrue(UrlUtils.isValidUrl("HTTPS://belvitro.cloud"));
    assertFalse(UrlUtils.isValidUrl("ftp://belvitro.cloud"));
  }

  @Test
  void userAgentIsParsed() {
    // The parsed client exposes the browser family, major version and OS family as fields.
    Client client = UserAgentUtils.parse("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
        + "(KHTML, like Gecko) Chrome/120.0.6099.109 Safari/537.36");
    assertEquals("Chrome", client.userAgent.family);
    assertEquals("120", client.userAgent.major);
    assertEquals("Windows", client.os.family);
  }

}
