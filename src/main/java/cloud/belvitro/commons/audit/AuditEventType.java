/*
 * Names an audit event type, which counts as non-internal unless an implementation overrides
 * isInternal.
 */
package cloud.belvitro.commons.audit;

public interface AuditEventType {

  String getName();

  default boolean isInternal() {
    return false;
  }
}
