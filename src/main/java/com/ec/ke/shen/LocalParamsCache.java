/*
 * Stores and restores per-request-type response strings, and falls back to a bundled asset when
 * nothing is stored. saveParams RC4-encrypts a string into the "adCache" store under a SHA hash of
 * the package name plus the request type, and getParams reverses that. If the store is empty,
 * getParams hands the "hb_ld" asset to parseParams, which decrypts it and builds a result from it.
 * For type 2 that result is an AdResponse serialised to JSON, holding the items listed for the
 * requested app and placement, filtered and ordered by the request's own item list.
 */
package com.ec.ke.shen;

import android.content.Context;

import com.ec.union.ad.sdk.Ut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalParamsCache {

    /**
     * JSON keys read from the request and item objects; each is decoded by Ut.deCode once, when
     * the class loads.
     */
    private static final String keyList = Ut.deCode("F1Y=");
    private static final String keyAppId = Ut.deCode("F1c=");
    private static final String keyPlacementId = Ut.deCode("F1Q=");
    private static final String keyItemId = Ut.deCode("FFQ=");
    private static final String keyItemSource = Ut.deCode("FFc=");
    private static final String keyItemExtra = Ut.deCode("FFE=");
    private static final String keyItemName = Ut.deCode("FFA=");
    private static final String appType = Ut.deCode("VQ==");

    /**
     * 解析本地数据对应的 String
     *
     * @param type
     * @return
     */
    private static String parseParams(int type, String baseData, JSONObject requestPs) {
        // Returns null for empty data or for data that does not decrypt to a JSON object; types
        // other than 1 and 2 also give null.
        if (Ut.isStringEmpty(baseData)) return null;
        JSONObject object;
        try {
            object = new JSONObject(Ut.decry_RC4_string(baseData));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        switch (type) {
            case 1: { // INIT
                // optString yields an empty string, not null, when the decoded object has no "i"
                // entry.
                return object != null ? object.optString("i") : null;
            }
            case 2: { // CONFIG
                if (object != null) {

                    // 处理 JSON
                    String tString = object.optString("t");
                    // Items are grouped in table "t" under a key that joins the request's app id
                    // and placement id with a decoded separator. A missing group gives a null
                    // array, which filterByConfig turns into an empty one, so null is returned.
                    String placementKey = requestPs.optString(keyAppId) + Ut.deCode("Og==") + requestPs.optString(keyPlacementId);
                    try {
                        JSONObject itemTable = new JSONObject(tString);
                        JSONArray allArray = itemTable.optJSONArray(placementKey);

                        final JSONArray filteredArray = filterByConfig(allArray, requestPs);
                        if (filteredArray != null && filteredArray.length() > 0) {
                            final int length = filteredArray.length();
                            final AdResponse adResponse = new AdResponse();
                            final AdPlacement adPlacement = new AdPlacement();
                            adPlacement.setPlacementId(requestPs.optString(keyPlacementId));
                            final List<AdItem> items = new ArrayList<>();
                            // One AdItem is built per filtered entry, in filtered order; absent
                            // fields become empty strings.
                            for (int i = 0; i < length; i++) {
                                final AdItem adItem = new AdItem();
                                adItem.setId(filteredArray.getJSONObject(i).optString(keyItemId));
                                adItem.setSource(filteredArray.getJSONObject(i).optString(keyItemSource));
                                adItem.setName(filteredArray.getJSONObject(i).optString(keyItemName));
                                adItem.setExtra(filteredArray.getJSONObject(i).optString(keyItemExtra));

                                items.add(adItem);
                            }
                            adPlacement.setItems(items);
                            adResponse.setPlacement(adPlacement);

                            final AdAppInfo adAppInfo = new AdAppInfo();
                            adAppInfo.setAppType(appType);
                            adAppInfo.setAppSecret(appSecret);
                            adResponse.setAppInfo(adAppInfo);

                            return Ut.toJson(adResponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            break;
            default:
                return null;
        }
        return null;
    }

    private final static String appSecret = Ut.deCode("gOLfgOngg/DVg+jLSw==");

    /**
     * Example: package "a.b" and type 2 hash the string "a.b2". The null-context branch hashes
     * just "2", though both callers here return before calling with null.
     */
    private static String cacheKey(Context context, int requestType) {
        String content;
        if (context == null) {
            content = String.valueOf(requestType);
        } else {
            content = context.getPackageName() + requestType;
        }
        return Ut.getSHA(content);
    }

    public static String getParams(Context context, int requestType, JSONObject requestPs) {
        if (context == null) {
            return null;
        }

        String baseData = null;
        try {
            // A stored value is returned as soon as it decrypts, without passing through
            // parseParams, so it must already be in the final form saveParams was given.
            baseData = Ut.getStringParam(context, "adCache", cacheKey(context, requestType), Ut.deCode(""), 1);
            // 解析本地数据
            if (!Ut.isStringEmpty(baseData)) {
                return Ut.decry_RC4_string(baseData);
            }
            baseData = parseParams(requestType, Ut.getStringFromAssets(context, "hb_ld"), requestPs);
            Ut.logI("Local init params:" + baseData);
        } catch (Exception e) {
            // Any exception is logged and whatever baseData holds at that point is returned, which
            // may be null or the raw stored value.
            Ut.logE(Ut.deCode("jevSgOrzgtn2gMj9g/DVg+jLgMHUjdHAXw==") + e.getMessage());
        }
        return baseData;
    }

    /**
     * 从 list 中按照 config 过滤
     *
     * @param list   广告列表
     * @param config 配置列表
     * @return 过滤后的广告列表
     */
    private static JSONArray filterByConfig(JSONArray list, JSONObject config) {
        // Output follows the order of the request's list, not the source list. For each requested
        // id the first source item with that id is added, so a repeated requested id adds the item
        // again and unmatched ids are skipped. Example: source ids [a, b, c] and requested [c, a]
        // give [c, a]. A request without the list array throws inside the try and yields an empty
        // array; null is never returned.
        JSONArray filteredList = new JSONArray();
        try {
            JSONArray configList = config.getJSONArray(keyList);
            if (list != null && list.length() > 0 && configList != null && configList.length() > 0) {
                int itemLength = list.length();
                int configLength = configList.length();
                for (int i = 0; i < configLength; i++) {
                    for (int j = 0; j < itemLength; j++) {
                        if (list.getJSONObject(j).optString(keyItemId).equals(configList.getJSONObject(i).optString(keyItemId))) {
                            filteredList.put(list.getJSONObject(j));
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return filteredList;
    }

    public static void saveParams(Context context, int requestType, String baseData) {
        if (context == null) {
            return;
        }
        // Encrypted here so that getParams can decrypt it on the next read.
        Ut.setStringParam(context, "adCache", cacheKey(context, requestType), Ut.encry_RC4_string(baseData), 1);
    }
}
