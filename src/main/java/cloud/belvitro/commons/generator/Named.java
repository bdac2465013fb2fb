/*
 * Gives objects an id and a name, and makes a name that no object in a list already uses by adding
 * a numbered suffix built from a format pattern.
 */
package cloud.belvitro.commons.generator;

import cloud.belvitro.commons.utils.StringsUtils;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public interface Named {

  String REQUIRED_VERSION_FORMAT_IN_PATTERN = "%d";

  String DEFAULT_VERSIONING_PATTERN = " (%d)";

  String getId();

  String getName();

  static <T extends Named> String getUniqueName(String currentName, List<T> existing) {
    return getUniqueNameWithPattern(currentName, existing, DEFAULT_VERSIONING_PATTERN);
  }

  static <T extends Named> String getUniqueNameWithPattern(String currentName, List<T> existing,
      String pattern) {
    if (currentName == null) {
      return null;
    }
    // A pattern without %d is replaced by the default " (%d)".
    if (!pattern.contains(REQUIRED_VERSION_FORMAT_IN_PATTERN)) {
      pattern = DEFAULT_VERSIONING_PATTERN;
    }
    Set<String> existingNames = getExistingNamesFromNamedObjects(existing);
    // Names are trimmed on both sides of the comparison, and null names in the list are ignored.
    currentName = currentName.trim();
    if (!existingNames.contains(currentName)) {
      return currentName;
    }
    int i = 1;
    // The name goes through escapePercentForFormat before the pattern is added. For example,
    // Report, with Report and Report (1) taken, tries i=1 and gets Report (1), which is taken,
    // then i=2, and returns Report (2).
    String nameWithPattern = StringsUtils.escapePercentForFormat(currentName) + pattern;
    do {
      currentName = String.format(nameWithPattern, i++);
    } while (existingNames.contains(currentName));
    return currentName;
  }

  private static Set<String> getExistingNamesFromNamedObjects(List<? extends Named> existing) {
    return existing.stream()
        .map(Named::getName)
        .filter(Objects::nonNull)
        .map(String::trim)
        .collect(Collectors.toSet());
  }

}
