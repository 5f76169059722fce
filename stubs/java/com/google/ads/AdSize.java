/*
 * Stand-in for the AdMob 6 SDK's AdSize, an ad service that is not rebuilt here.
 */
package com.google.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
