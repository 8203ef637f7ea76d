// Plain stand-in for the short-named native load error `d` of the Baidu ad SDK (com.baidu.a.a), not served by any
// registry here.
package com.baidu.a.a;

public class d {
    private final String reason;

    public d(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
