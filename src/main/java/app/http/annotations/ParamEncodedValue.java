/*
 * Runtime parameter annotation with two optional strings: encoding, which defaults to binary, and
 * value, which defaults to empty.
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
public @interface ParamEncodedValue {
    String encoding() default "binary";

    String value() default "";
}
