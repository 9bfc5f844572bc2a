/*
 * Top-level answer bean pairing a placement with app info; tests serialize it with Ut.toJson.
 */
package com.ec.ke.shen;

public class AdResponse {
    private AdPlacement placement;
    private AdAppInfo appInfo;

    public void setPlacement(AdPlacement placement) {
        this.placement = placement;
    }

    public void setAppInfo(AdAppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
