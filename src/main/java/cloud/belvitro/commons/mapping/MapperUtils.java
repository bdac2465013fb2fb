/*
 * Copies bean properties from one object to another through Spring BeanWrapper accessors.
 * copyAnnotatedProperties takes the names of @Mapping fields, including inherited ones, that both
 * classes share, and passes them to copyListedProperties.
 */
package cloud.belvitro.commons.mapping;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public final class MapperUtils {
    private MapperUtils() {
    }

    public static void copyAnnotatedProperties(Object source, Object target) {
        Set<String> sourceProperties = getAnnotatedProperties(source);
        Set<String> targetProperties = getAnnotatedProperties(target);
        // Keeps only the names that are marked in both classes; the copy order follows set
        // iteration and is not fixed.
        sourceProperties.retainAll(targetProperties);

        String[] commonProperties = sourceProperties.toArray(new String[0]);
        copyListedProperties(source, target, commonProperties);
    }

    public static void copyListedProperties(Object source, Object target, String... propertiesToCopy) {
        BeanWrapper sourceWrapper = PropertyAccessorFactory.forBeanPropertyAccess(source);
        BeanWrapper targetWrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);

        if (propertiesToCopy != null && propertiesToCopy.length > 0) {
            // Values go through getters and setters, so a listed name without a readable source or
            // writable target property makes BeanWrapper throw; values are not cloned.
            Stream.of(propertiesToCopy).forEach(property -> targetWrapper.setPropertyValue(property, sourceWrapper.getPropertyValue(property)));
        }
    }

    private static Set<String> getAnnotatedProperties(Object object) {
        List<Field> propertiesForMapping = FieldUtils.getFieldsListWithAnnotation(object.getClass(), Mapping.class);
        return propertiesForMapping.stream().map(Field::getName).collect(Collectors.toSet());
    }
}
