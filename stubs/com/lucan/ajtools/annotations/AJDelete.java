// Working replacement for the marker annotation `com.lucan.ajtools.annotations.AJDelete` of an outside build tool
// that no registry here serves. It marks code a build step may drop; nothing here drops anything.
package com.lucan.ajtools.annotations;

import com.lucan.ajtools.tag.Indate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class or member as removable in the builds its indate names. */
@Retention(RetentionPolicy.CLASS)
public @interface AJDelete {
    Indate indate() default Indate.INNER;
}
