/*
 * Tells whether an email has exactly one @ and a domain listed in the cloud config, ignoring case;
 * "a@b@c" has three parts and fails.
 */
package cloud.belvitro.commons.utils;

import cloud.belvitro.commons.config.CloudConfig;

public final class SecurityUtils {

    private SecurityUtils() {
    }

    public static boolean isBelvitroEmail(CloudConfig cloudConfig, String email) {
        String[] emailParts = email.split("@");
        return emailParts.length == 2 && cloudConfig.getMailDomains().stream()
            .anyMatch(emailParts[1]::equalsIgnoreCase);
    }
}
