/*
 * Runs a task or supplier on the current thread with extra MDC entries, then puts the MDC back
 * exactly as it was, even when the task throws. Both wrap overloads use setupMdc, which takes a
 * snapshot and then adds the entries, and resetMdc, which restores that snapshot.
 */
package cloud.belvitro.commons.logging;

import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.MDC;

public class MdcWrapper {
    private MdcWrapper() {}

    public static void wrap(Runnable runnable, Map<String, String> context) {
        Map<String, String> previousContext = setupMdc(context);
        try {
            runnable.run();
        } finally {
            resetMdc(previousContext);
        }
    }

    public static <T> T wrap(Supplier<T> supplier, Map<String, String> context) {
        Map<String, String> previousContext = setupMdc(context);
        try {
            return supplier.get();
        } finally {
            resetMdc(previousContext);
        }
    }

    private static Map<String, String> setupMdc(Map<String, String> context) {
        // The snapshot is taken before any put. A null snapshot means the MDC was empty, and
        // resetMdc turns that into clear(); a null context adds nothing.
        Map<String, String> contextSnapshot = MDC.getCopyOfContextMap();
        if (context != null) {
            context.forEach(MDC::put);
        }

        return contextSnapshot;
    }

    private static void resetMdc(Map<String, String> previousContext) {
        if (previousContext != null) {
            MDC.setContextMap(previousContext);
        } else {
            MDC.clear();
        }
    }
}
