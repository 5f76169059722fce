/*
 * Stand-in for the AdMob 6 SDK's AdRequest, an ad service that is not rebuilt here.
 */
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }
}
