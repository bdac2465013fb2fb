package cloud.belvitro.commons.exception;

/**
 * Marker interface for whitelisted exceptions.
 */
public interface WhiteListed {

}
