package mb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a generated analytics event name with the platforms it is sent to ("Facebook", "FireBase").
 * The real name of this annotation of the event processor is not known.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface a_2 {
    String[] value();
}
