/*
 * Finds an annotation on a class or method, either directly or through annotations on its
 * annotations, down to a bounded nesting level. The four public overloads differ only in target
 * type and depth. Each builds a string key and lets the shared ConcurrentHashMap compute the
 * result once through the private recursive search.
 */
package cloud.belvitro.commons.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up annotations, also through meta-annotations up to a given depth. Results are cached
 * to improve performance of the following calls.
 */
public final class ReflectionUtils {
    private static final int DEFAULT_SCAN_DEEPNESS_LEVEL = 3;
    /**
     * Keys include the element, the annotation type and the depth, so different depths are cached
     * separately. A search that finds nothing returns null, which computeIfAbsent does not store,
     * so misses are searched again on every call.
     */
    private static final Map<String, Annotation> cache = new ConcurrentHashMap<>(1000);

    public static <A extends Annotation> A getDeclaredAnnotation(Class<?> clazz, Class<A> annotationType) {
        if (clazz == null || annotationType == null) {
            return null;
        } else {
            return (A) cache.computeIfAbsent(buildKey(clazz, annotationType, DEFAULT_SCAN_DEEPNESS_LEVEL), (key) -> getDeclaredAnnotation(clazz, annotationType, 1, DEFAULT_SCAN_DEEPNESS_LEVEL));
        }
    }

    public static <A extends Annotation> A getDeclaredAnnotation(Class<?> clazz, Class<A> annotationType, int maxScanLevel) {
        if (clazz == null || annotationType == null) {
            return null;
        } else {
            return (A) cache.computeIfAbsent(buildKey(clazz, annotationType, maxScanLevel), (key) -> getDeclaredAnnotation(clazz, annotationType, 1, maxScanLevel));
        }
    }

    public static <A extends Annotation> A getDeclaredAnnotation(Method method, Class<A> annotationType) {
        if (method == null || annotationType == null) {
            return null;
        } else {
            return (A) cache.computeIfAbsent(buildKey(method, annotationType, DEFAULT_SCAN_DEEPNESS_LEVEL), (key) -> getDeclaredAnnotation(method, annotationType, 1, DEFAULT_SCAN_DEEPNESS_LEVEL));
        }
    }

    public static <A extends Annotation> A getDeclaredAnnotation(Method method, Class<A> annotationType, int maxScanLevel) {
        if (method == null || annotationType == null) {
            return null;
        } else {
            return (A) cache.computeIfAbsent(buildKey(method, annotationType, maxScanLevel), (key) -> getDeclaredAnnotation(method, annotationType, 1, maxScanLevel));
        }
    }

    private static <A extends Annotation> A getDeclaredAnnotation(AnnotatedElement annotatedElement, Class<A> annotationType, int initialLevel, int maxLevel) {
        // A maxScanLevel below 1 always returns null.
        if (initialLevel > maxLevel) {
            return null;
        } else {
            // Level 1 is the element itself. With depth 3 the search also tries the element's
            // annotations and then their annotations, depth first in getAnnotations order, and
            // returns the first hit.
            A result = annotatedElement.getAnnotation(annotationType);
            if (result != null) {
                return result;
            } else {
                Annotation[] annotations = annotatedElement.getAnnotations();

                for (Annotation annotation : annotations) {
                    // The level bound also ends cycles, since annotation types such as Retention
                    // are annotated with themselves.
                    A foundAnnotation = getDeclaredAnnotation(annotation.annotationType(), annotationType, initialLevel + 1, maxLevel);
                    if (foundAnnotation != null) {
                        return foundAnnotation;
                    }
                }

                return null;
            }
        }
    }

    private static String buildKey(Class<?> clazz, Class<?> annotationType, int maxScanLevel) {
        return clazz.getName() + "@" + annotationType.getCanonicalName() + "!" + maxScanLevel;
    }

    private static String buildKey(Method method, Class<?> annotationType, int maxScanLevel) {
        // Method.toString includes the declaring class and the parameter types, so overloads get
        // distinct keys.
        return method.toString() + "@" + annotationType.getCanonicalName() + "!" + maxScanLevel;
    }

    private ReflectionUtils() {
    }
}
