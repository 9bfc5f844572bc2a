/*
 * One ad source's id, source, name and extra, serialized by Gson under the annotated keys; the
 * request tests read ids back by the id key, so changing that key breaks them.
 */
package com.ec.ke.shen;

import com.google.gson.annotations.SerializedName;

/**
 * One ad source of a placement. The JSON names are the keys LocalParamsCache reads.
 */
public class AdItem {
    @SerializedName("FFQ=")
    private String id;
    @SerializedName("FFc=")
    private String source;
    @SerializedName("FFA=")
    private String name;
    @SerializedName("FFE=")
    private String extra;

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
