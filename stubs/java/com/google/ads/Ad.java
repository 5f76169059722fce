/*
 * Stand-in for the AdMob 6 SDK's Ad, an ad service that is not rebuilt here: no ad ever fills.
 */
package com.google.ads;

public interface Ad {
}
