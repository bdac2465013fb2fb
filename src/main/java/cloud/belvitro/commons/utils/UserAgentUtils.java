package cloud.belvitro.commons.utils;

import ua_parser.Client;
import ua_parser.Parser;

public class UserAgentUtils {
    /**
     * Lazily created, with no locking around the null check.
     */
    private static Parser PARSER_INSTANCE;

    public static Client parse(String userAgent) {
        // create a global instance for performance
        if (PARSER_INSTANCE == null) {
             PARSER_INSTANCE = new Parser();
        }
        return PARSER_INSTANCE.parse(userAgent);
    }

    private UserAgentUtils(){}
}
