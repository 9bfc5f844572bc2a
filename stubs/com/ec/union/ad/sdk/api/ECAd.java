// Stand-in for the ad and sign-in SDK's ad object: no ad service is rebuilt here. A load becomes
// ready on the main looper (an empty placement id fails); a show plays the listener's callbacks
// in order, at once when ready, else after loading; a full-screen ad is no longer ready once
// dismissed.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    private static final String TAG = "ECAd";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IECAdListener mListener;
    private final ECAdType mType;
    private boolean mReady = false;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mListener = listener;
        mType = type;
    }

    public void loadAd(final String id) {
        Log.i(TAG, mType + " loadAd " + id);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    mListener.onAdFailed(new ECAdError(-1, "empty placement id"));
                    return;
                }
                mReady = true;
                mListener.onAdReady();
            }
        });
    }

    public void showAd(final String id) {
        if (mReady) {
            show(id);
            return;
        }
        loadAd(id);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReady) {
                    show(id);
                }
            }
        });
    }

    private void show(String id) {
        Log.i(TAG, mType + " showAd " + id);
        mListener.onAdShow();
        if (mType == ECAdType.REWARDVIDEO) {
            mListener.onAdReward();
        }
        if (mType == ECAdType.INTERSTITIAL || mType == ECAdType.FULLVIDEO || mType == ECAdType.REWARDVIDEO) {
            mReady = false;
            mListener.onAdDismissed();
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void setVisibility(boolean visibility) {
        Log.i(TAG, mType + " setVisibility " + visibility);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
