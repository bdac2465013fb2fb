/*
 * Empty type used for the before and after arguments of AuditLogger.log.
 */
package cloud.belvitro.commons.audit;

public interface DiffProvider {

}
