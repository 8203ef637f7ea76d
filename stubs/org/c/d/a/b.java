// Working replacement for the short-named class annotation `org.c.d.a.b` of an outside library that no registry
// here serves. It names a stored item type; the app reads nothing from it.
package org.c.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the item type of the annotated class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b {
    String name();

    String onCreated() default "";
}
