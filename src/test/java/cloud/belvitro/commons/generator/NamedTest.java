/*
 * Checks how Named picks a free name against existing items. Names are trimmed, taken names are
 * compared after trimming, and the lowest unused number is appended.
 */
package cloud.belvitro.commons.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class NamedTest {

  /**
   * Builds items whose id and name are both the given string.
   */
  private static List<Named> named(String... names) {
    return Stream.of(names).map(name -> new Named() {
      public String getId() {
        return name;
      }

      public String getName() {
        return name;
      }
    }).collect(Collectors.toList());
  }

  @Test
  void uniqueNameGetsTheFirstFreeSuffix() {
    assertEquals("Report", Named.getUniqueName("  Report ", named("Other")));
    // ' Report ' counts as taken once trimmed, so the first suffix (1) is used. In the next line
    // (1) is also taken, so (2) is used.
    assertEquals("Report (1)", Named.getUniqueName("Report", named(" Report ")));
    assertEquals("Report (2)", Named.getUniqueName("Report", named("Report", "Report (1)")));
    // A '%' in the name must not be read as a format specifier.
    assertEquals("50% off (1)", Named.getUniqueName("50% off", named("50% off")));
    assertNull(Named.getUniqueName(null, named()));
  }

  @Test
  void patternWithoutNumberFallsBackToDefault() {
    assertEquals("Report-v1", Named.getUniqueNameWithPattern("Report", named("Report"), "-v%d"));
    // A pattern without %d cannot carry a number, so the default ' (n)' suffix is used instead.
    assertEquals("Report (1)", Named.getUniqueNameWithPattern("Report", named("Report"), "-copy"));
  }

}
