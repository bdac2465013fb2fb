/*
 * Unchecked exception with a fixed message for operations that are not implemented yet.
 */
package cloud.belvitro.commons.exception;

public class NotImplementedException extends RuntimeException{

  public NotImplementedException() {
    super("Not implemented yet");
  }


}
