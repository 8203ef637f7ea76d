// Plain stand-in for the banner size of the GDT ad SDK (com.qq.e), not served by any registry here.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
