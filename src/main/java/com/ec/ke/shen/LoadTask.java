/*
 * Carries one load's arguments to a background thread; run posts the body and caches any non-empty
 * answer under the request type. post logs every failure and returns null instead of throwing.
 */
package com.ec.ke.shen;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ec.union.ad.sdk.Ut;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts the request body to the ad server (the manifest's AD_SERVER_URL plus the request type) and
 * stores a non-empty answer. A request load then hands the answer to its callback; a non-request
 * load has already delivered the local value.
 */
public class LoadTask implements Runnable {
    /**
     * Used only for parseBean, which maps the answer to the callback's bean type.
     */
    private final AdLoader loader;
    private final int requestType;
    private final Context context;
    private final JSONObject body;
    private final ResultCallback callback;
    private final boolean isRequest;

    public LoadTask(AdLoader loader, int requestType, Context context, JSONObject body, ResultCallback callback, boolean isRequest) {
        this.loader = loader;
        this.requestType = requestType;
        this.context = context;
        this.body = body;
        this.callback = callback;
        this.isRequest = isRequest;
    }

    @Override
    public void run() {
        String answer = post();
        // A null or empty answer leaves the params already stored for this type in place.
        if (!Ut.isStringEmpty(answer)) {
            LocalParamsCache.saveParams(context, requestType, answer);
        }
        // A request load reports even after a failure: the test expects a null result when the
        // server refuses.
        if (isRequest && callback != null) {
            callback.onResult(loader.parseBean(answer, callback));
        }
    }

    private String post() {
        try {
            // A missing meta-data block throws here, and a missing key makes the URL "null" plus
            // the type, which does not parse; both end in the catch below.
            String base = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("AD_SERVER_URL");
            // The type is appended as is, so e.g. a base ending in "/ads/" with type 2 posts to
            // "/ads/2".
            HttpURLConnection connection = (HttpURLConnection) new URL(base + requestType).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, such as the 404 for a type with no answer, gives null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Ut.logE("Ad server answered " + connection.getResponseCode() + " for type " + requestType);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                in.transferTo(answer);
                return answer.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            Ut.logE("Ad request failed: " + e);
            return null;
        }
    }
}
