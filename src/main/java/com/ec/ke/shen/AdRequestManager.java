/*
 * Serves ad-related requests through one shared loader. Each typed entry point serialises its
 * request to JSON and hands it, with a numeric request type, to load, which queues a LoadTask on
 * the shared TaskExecutor. When a load is not a live request, the locally stored or bundled result
 * is first parsed and passed to the callback synchronously, before the task is queued. parseBean
 * turns a JSON string into the bean type named by the callback's generic argument.
 */
package com.ec.ke.shen;

import android.content.Context;
import android.text.TextUtils;

import com.ec.union.ad.sdk.Ut;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestManager implements AdLoader {
    private static AdLoader instance;
    /**
     * Empty array used only as the monitor that guards creation of instance.
     */
    static Byte[] lock = new Byte[0];

    private AdRequestManager() {
        super();
    }

    /**
     * The null check and the assignment both sit inside the lock, so concurrent first calls create
     * exactly one AdRequestManager.
     */
    public static AdLoader getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new AdRequestManager();
            }
        }

        return instance;
    }

    @Override
    public <T> T parseBean(String result, ResultCallback callback) {
        Class<T> tClass = null;
        try {
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // The bean type is the generic argument of the callback's first interface
            ParameterizedType parameterizedType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
            tClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];

            return Ut.toBean(result, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void load(Context context, int requestType, JSONObject object, ResultCallback callback, boolean isRequest) {
        // With isRequest false and a callback present, the callback receives the local result
        // right away; the LoadTask below is queued in both cases. Init takes this path with type 1
        // and a null body, which parseParams handles without reading the body.
        if (!isRequest)
            if (callback != null) {
                // 返回本地缓存
                String baseResult = LocalParamsCache.getParams(context, requestType, object);
                callback.onResult(parseBean(baseResult, callback));
            }

        TaskExecutor.getInstance().execute(new LoadTask(this, requestType, context, object, callback, isRequest));
    }

    @Override
    public void loadConfig(Context context, AdConfigRequest request, ResultCallback callback) {
        // Type codes used by these entry points are 1 init, 2 config, 3 splash and 4 reward. All
        // but init pass isRequest true, so only init gets an immediate local result. Nothing
        // happens if getInstance has never been called.
        if (instance != null && request != null) {
            try {
                JSONObject body = new JSONObject(Ut.toJson(request));
                instance.load(context, 2, body, callback, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadSplash(Context context, AdSplashRequest request, ResultCallback callback) {
        if (instance != null) {
            try {
                JSONObject body = new JSONObject(Ut.toJson(request));
                instance.load(context, 3, body, callback, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadReward(Context context, AdRewardRequest request, ResultCallback callback) {
        if (instance != null) {
            try {
                JSONObject body = new JSONObject(Ut.toJson(request));
                instance.load(context, 4, body, callback, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadInit(Context context, ResultCallback callback) {
        if (instance != null) {
            instance.load(context, 1, null, callback, false);
        }
    }
}
