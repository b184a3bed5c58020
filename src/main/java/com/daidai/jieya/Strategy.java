package com.daidai.jieya;

/**
 * Ad strategy switches. The Kotlin ad code reads isCrazyAd both as the field and as the method.
 */
public class Strategy {
    public static boolean isCrazyAd = false;
    /** Top margin in dp of the banner's content in crazy mode. */
    public static int crazyHeight = 40;
    /** Top margin in dp of the banner's content otherwise. */
    public static int normalHeight = 0;

    public static boolean isCrazyAd() {
        return isCrazyAd;
    }
}
