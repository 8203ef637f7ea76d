// Plain stand-in for the express ad size of the GDT ad SDK (com.qq.e), not served by any registry here.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
