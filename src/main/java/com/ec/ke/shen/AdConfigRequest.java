/*
 * Request bean with app id, placement id and item list, each serialized by Gson under its
 * annotated key; fields have setters only, and AdSplashRequest and AdRewardRequest reuse it
 * unchanged.
 */
package com.ec.ke.shen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A placement's request. The JSON names are the keys LocalParamsCache reads.
 */
public class AdConfigRequest {
    @SerializedName("F1c=")
    private String appId;
    @SerializedName("F1Q=")
    private String placementId;
    @SerializedName("F1Y=")
    private List<AdItem> list;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setList(List<AdItem> list) {
        this.list = list;
    }
}
