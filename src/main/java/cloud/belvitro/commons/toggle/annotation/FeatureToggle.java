package cloud.belvitro.commons.toggle.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or method as guarded by the feature toggle with the given {@link #key()},
 * which is expected to have the {@link #expectedToBeOn()} state.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FeatureToggle {

    // Key of the toggle that guards the class or method.
    String key();

    // When false, the guarded element is meant for the toggle's off state.
    boolean expectedToBeOn() default true;
}
