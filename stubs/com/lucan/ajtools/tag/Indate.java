// Working replacement for the build tag enum `com.lucan.ajtools.tag.Indate` of an outside tool that no registry
// here serves. Only the value the code names.
package com.lucan.ajtools.tag;

/** Which builds an @AJDelete mark applies to. */
public enum Indate {
    INNER
}
