// Working replacement for the short-named field annotation `org.c.d.a.a_2` of an outside library that no registry
// here serves. It names a stored field; the app reads nothing from it.
package org.c.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the stored field it is put on. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    String name();
}
