/*
 * Carries an app's type and secret as bean fields that only its two setters write.
 */
package com.ec.ke.shen;

public class AdAppInfo {
    private String appType;
    private String appSecret;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
