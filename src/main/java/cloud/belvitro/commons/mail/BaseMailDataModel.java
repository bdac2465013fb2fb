/*
 * Immutable holder of a single origin string, set once in the constructor.
 */
package cloud.belvitro.commons.mail;

public class BaseMailDataModel {

    private final String origin;

    public BaseMailDataModel(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }
}
