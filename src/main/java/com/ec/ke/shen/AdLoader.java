/*
 * Ad SDK entry points for ad parameters; each answers through a ResultCallback, whose result may
 * be null.
 */
package com.ec.ke.shen;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the ad SDK calls to fetch ad parameters; AdRequestManager is the implementation.
 */
public interface AdLoader {
    <T> T parseBean(String result, ResultCallback callback);

    /**
     * requestType picks the server path and the cache slot; with isRequest true, LoadTask gives
     * the callback the parsed server answer.
     */
    void load(Context context, int requestType, JSONObject object, ResultCallback callback, boolean isRequest);

    void loadConfig(Context context, AdConfigRequest request, ResultCallback callback);

    void loadSplash(Context context, AdSplashRequest request, ResultCallback callback);

    void loadReward(Context context, AdRewardRequest request, ResultCallback callback);

    void loadInit(Context context, ResultCallback callback);
}
