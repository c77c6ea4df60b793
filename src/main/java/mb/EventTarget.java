package mb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The analytics platforms ("Facebook", "FireBase") that an event of IxdenixEventList goes to; read
 * at run time by AnalyticsManager.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EventTarget {
    String[] value();
}
