package cloud.belvitro.commons.utils;

import ua_parser.Client;
import ua_parser.Parser;

public class UserAgentUtils {
    /**
     * Lazily created once, under a lock on this class.
     */
    private static volatile Parser PARSER_INSTANCE;

    public static Client parse(String userAgent) {
        // create a global instance for performance
        if (PARSER_INSTANCE == null) {
            synchronized (UserAgentUtils.class) {
                if (PARSER_INSTANCE == null) {
                    PARSER_INSTANCE = new Parser();
                }
            }
        }
        return PARSER_INSTANCE.parse(userAgent);
    }

    private UserAgentUtils(){}
}
