/*
 * Records audit events with string attributes, optionally with before and after diff sources.
 */
package cloud.belvitro.commons.audit;

import java.util.Map;

public interface AuditLogger {

  void log(AuditEventType type, Map<String, String> attributes);

  void log(AuditEventType type, Map<String, String> attributes, DiffProvider before, DiffProvider after);

}
