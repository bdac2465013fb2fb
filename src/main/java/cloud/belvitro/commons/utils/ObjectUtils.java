/*
 * Deep-copies an object through a JSON round trip with one shared Jackson mapper, so only
 * properties Jackson serializes survive; failures are rethrown unchecked.
 */
package cloud.belvitro.commons.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectUtils {
    private static final ObjectMapper mapper = new ObjectMapper();

    private ObjectUtils() {
    }

    public static <T> T deepCopy(T instance, Class<T> clazz) {
        try {
            return mapper.readValue(mapper.writeValueAsString(instance), clazz);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
