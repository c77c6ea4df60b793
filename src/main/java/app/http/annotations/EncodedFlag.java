/*
 * Parameter annotation, kept at runtime for reflection, that carries one boolean, encoded, which
 * is false unless set.
 */
package app.http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedFlag {
    boolean encoded() default false;
}
