// Plain stand-in for the short-named native request parameters `f` of the Baidu ad SDK (com.baidu.a.a), not
// served by any registry here. Built with `new f.a_2()...build()`; the stand-in loader needs none of them.
package com.baidu.a.a;

public class f {
    private f() {
    }

    /** Builder of the request parameters. */
    public static class a_2 {
        public a_2 downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public f build() {
            return new f();
        }
    }
}
