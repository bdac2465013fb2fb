/*
 * Converts between raw ids and prefixed subject ids for users, groups and applications, checks
 * which kind a subject id is, and compares and formats permission sets. The is* checks go through
 * checkSubjectType, which also rejects an id made of only its prefix.
 */
package cloud.belvitro.commons.utils;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PermissionUtils {

    public static final String USER_PREFIX = "user-";
    public static final String GROUP_PREFIX = "group-";
    public static final String APPLICATION_PREFIX = "application-";
    public static final String EXTRACT_ERROR_MESSAGE = "Could not extract id from subject id.";

    private static final Logger log = LoggerFactory.getLogger(PermissionUtils.class);

    private PermissionUtils() {
    }

    /**
     * Returns false when the prefix does not match. With the group prefix, "group-42" returns
     * true, while "group-" alone throws from validateSubject.
     */
    public static boolean checkSubjectType(String subjectId, String prefix) {
        boolean subjectMatchingPrefix = subjectId.startsWith(prefix);
        if (!subjectMatchingPrefix) {
            return false;
        }
        validateSubject(subjectId, prefix);
        return true;
    }

    public static boolean isSubjectUser(String subjectId) {
        return checkSubjectType(subjectId, USER_PREFIX);
    }

    public static boolean isSubjectGroup(String subjectId) {
        return checkSubjectType(subjectId, GROUP_PREFIX);
    }

    public static boolean isSubjectApplication(String subjectId) {
        return checkSubjectType(subjectId, APPLICATION_PREFIX);
    }

    public static String groupIdToSubjectId(String groupId) {
        return String.format("%s%s", GROUP_PREFIX, groupId);
    }

    public static String subjectIdToGroupId(String subjectId) {
        // Removes as many characters as the prefix has without checking them, so callers should
        // first confirm the type with isSubjectGroup; the same holds for the other subjectIdTo
        // methods.
        return subjectId.substring(GROUP_PREFIX.length());
    }

    public static String userTeamMembershipIdToSubjectId(String userTeamMembershipId) {
        return String.format("%s%s", USER_PREFIX, userTeamMembershipId);
    }

    public static String subjectIdToUserTeamMembershipId(String subjectId) {
        return subjectId.substring(USER_PREFIX.length());
    }

    public static String applicationIdToSubjectId(String applicationId) {
        return String.format("%s%s", APPLICATION_PREFIX, applicationId);
    }

    public static String subjectIdToApplicationId(String subjectId) {
        return subjectId.substring(APPLICATION_PREFIX.length());
    }

    public static boolean didPermissionsChange(Set<String> newPermissions, Set<String> oldPermissions) {
        // Null and empty count as the same, so null against an empty set is no change.
        if (newPermissions == null || newPermissions.isEmpty()) {
            return !(oldPermissions == null || oldPermissions.isEmpty());
        } else {
            if ((oldPermissions == null) || (newPermissions.size() != oldPermissions.size())) {
                return true;
            } else {
                // With equal sizes, containing all the old entries means the sets are equal: {a,b}
                // against {b,a} gives false, and {a} against {b} gives true.
                return !newPermissions.containsAll(oldPermissions);
            }
        }
    }

    public static String printPermissions(Set<String> permissions) {
        // Strips the brackets from Set.toString, giving for example "Read Only, Write". The order
        // is not fixed, and brackets inside names are removed too.
        return removeUnderlinesAndCapitalize(permissions).toString().replace("[", "").replace("]", "");
    }

    public static Set<String> removeUnderlinesAndCapitalize(Set<String> permissions) {
        if (permissions == null) {
            return Collections.emptySet();
        }
        return permissions.stream().map(perm -> {
            perm = perm.replaceAll("_", " ").trim();
            // capitalizeFully also lowercases the rest of each word, so "READ_ONLY" becomes "Read
            // Only"; names that end up equal merge in the result set.
            return WordUtils.capitalizeFully(perm);
        }).collect(Collectors.toSet());
    }

    public static void validateSubject(String subjectId, String prefix) {
        if (subjectId.length() <= prefix.length()) {
            log.error(EXTRACT_ERROR_MESSAGE);
            throw new RuntimeException(EXTRACT_ERROR_MESSAGE);
        }

    }
}
