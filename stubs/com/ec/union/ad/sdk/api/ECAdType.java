// Stand-in for the ad and sign-in SDK's ad kinds (the SDK is not rebuilt here).
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
