// Stand-in for the ad SDK's utility class, written for this project: JSON through Gson, RC4 with
// this stand-in's own key (as Base64 text), SHA-256 hex digests, SharedPreferences and assets.
// deCode returns its argument unchanged: it decodes nothing.
package com.ec.union.ad.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Ut {
    private static final String TAG = "Ut";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] RC4_KEY = "stand-in-rc4-key".getBytes(StandardCharsets.UTF_8);

    public static String deCode(String s) {
        return s;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T toBean(String json, Class<T> tClass) {
        return GSON.fromJson(json, tClass);
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] rc4(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(RC4_KEY, "RC4"));
        return cipher.doFinal(data);
    }

    public static String encry_RC4_string(String data) {
        try {
            return Base64.getEncoder().encodeToString(rc4(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decry_RC4_string(String data) throws Exception {
        return new String(rc4(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
    }

    public static String getSHA(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getStringParam(Context context, String name, String key, String defaultValue, int flag) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setStringParam(Context context, String name, String key, String value, int flag) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringFromAssets(Context context, String fileName) throws Exception {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
