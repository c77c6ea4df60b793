/*
 * Method annotation kept at runtime that names a required method string, with path defaulting to
 * empty and hasBody to false.
 */
package app.http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
