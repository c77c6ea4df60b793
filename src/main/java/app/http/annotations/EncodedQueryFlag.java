/*
 * Parameter annotation visible through reflection at runtime, holding only a boolean encoded whose
 * default is false.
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
public @interface EncodedQueryFlag {
    boolean encoded() default false;
}
