/*
 * Starts a game engine only after a config-driven update and network check, then forwards Activity
 * lifecycle events to that engine, a union SDK and six ad slots. onCreate loads config.ini through
 * checkApkUpdate. That call either shows a modal network-settings dialog or, once the update path
 * reports 1, runs initEngine to create the engine view; onActivityResult reruns the check when the
 * settings screen returns. Each ad slot is an ECAd created once in initAd and receives the
 * lifecycle callbacks below whenever it is non-null. Static entry points reach the running
 * instance through mGameMainActivity. Stored visibility flags let an ad that becomes ready later
 * take on the last requested state.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Request code given to startActivityForResult by the network dialog; onActivityResult matches
     * it to run the update check again.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Both stay null until initEngine runs, which happens only after the update check reports 1.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set at the end of initEngine; onPause, onResume and onDestroy test it before touching
     * mPlugin, which is still null while the update check or network dialog is pending.
     */
    boolean isLoad = false;
    boolean isExit = false;
    private static final String TAG = "MainActivity";

    /**
     * Assigned in onCreate; every static method below dereferences it, so none may be called
     * before onCreate has reached that assignment.
     */
    public static MainActivity mGameMainActivity = null;
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;

    /**
     * Last visibility requested through the setXxxShow methods, kept even while the slot is not
     * ready so each onAdReady callback can reapply it.
     */
    private boolean mBannerIsShow = false;
    private boolean mFeedIsShow = false;
    private boolean mInfeedIsShow = false;
    /**
     * Wall-clock milliseconds of the last throttled load or show; zero means none yet.
     * mRewardVideoTime is shared by both reward-video show methods, so a call to either one
     * throttles the other.
     */
    private static long mFullVideoTime;
    private static long mRewardVideoTime;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 28 and above, lets the window draw into the display cutout along the short edges
        // so the full-screen game is not letterboxed around a notch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        ECUnionSDK.onMainActivityCreate(this);
        // requestFeature must run before any content is added; that holds here because
        // setContentView is only called later, in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;

        // May call initEngine synchronously: when the network is up and the config leaves update
        // handling off, the callback fires with 1 before this line returns.
        checkApkUpdate(this);
        // Must be set before login and the two preload calls, which all reach the activity through
        // this static field.
        mGameMainActivity = this;
        // Runs before the preloads because loadFullVideoAd and loadRewardVideoAd silently skip a
        // null slot, so no video would be preloaded if the slots did not exist yet.
        initAd();
        login();
        loadFullVideoAd();
        loadRewardVideoAd();
    }

    /**
     * Builds the runtime proxy and engine, wires the proxy in, sets options before
     * game_plugin_init so init sees them, and only then takes the engine's view as the content
     * view. Its only caller is the checkApkUpdate(Context) callback when the value is 1.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(MainActivity.this);
        mPlugin = new GameEngine(MainActivity.this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());

        // Set last so lifecycle forwarding starts only once the engine is fully initialised.
        isLoad = true;
    }

    /**
     * When the loaded config turns network checking off, returns true without querying; otherwise
     * true only when an active network exists and is both available and connected. Depends on
     * config.init having run, which checkApkUpdate(Context) does first.
     */
    public boolean isOpenNetwork(Context context) {
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        boolean useNetwork = true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            useNetwork = true;
        } else {
            useNetwork = false;
        }
        return useNetwork;
    }

    /**
     * Shows a dialog the user cannot dismiss without choosing. Yes opens wireless settings for a
     * result with nType, so onActivityResult can rerun the check; No finishes the activity. The
     * context must be an Activity because both buttons cast it.
     */
    public void settingNetwork(final Context context,
                               final int nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);

        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = null;
                            // Build.VERSION.SDK is the string form of the API level. Above API 10
                            // the public settings action is used; older releases target the
                            // settings component directly.
                            if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName comp = new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings");

                                intent.setComponent(comp);

                                intent.setAction("android.intent.action.VIEW");
                            }

                            ((Activity) context).startActivityForResult(intent, nType);
                        } catch (Exception e) {
                            // A failure to start settings, such as no activity matching the
                            // intent, is only printed and no result arrives.
                            e.printStackTrace();
                        }
                    }
                });

        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });

        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed by touching outside or by the back key. The user has to
        // pick one of the two buttons, so the flow never stalls with neither path taken.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Has three outcomes. Offline: the settings dialog is shown and the callback is not called
     * now. Online with IsHandleUpdateAPK absent or "0": the callback receives 1 at once. Online
     * with any other value, for example "1": AutoUpdateAPK drives the update and its result is
     * passed through.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
            else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /**
     * Reloads /assets/config.ini from the classpath into the config singleton on every call,
     * including reruns from onActivityResult, then maps a result of 1 to engine start-up and any
     * other value to finishing the activity.
     */
    public void checkApkUpdate(Context context){
        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // Compares after unboxing, so the update path must deliver a non-null value.
                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the check reruns whatever the user did in settings; if the
        // device is still offline, the dialog appears again.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                checkApkUpdate(this);
                break;
        }
        // Every result, including AR_CHECK_UPDATE, is still passed to the SDK.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine pauses first, then the SDK, then each existing ad slot; onResume keeps the
        // same order.
        if (isLoad)
            mPlugin.game_plugin_onPause();
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
        ECUnionSDK.onResume(MainActivity.this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Ad slots are destroyed before super.onDestroy, and the engine and SDK after it.
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();

        ECUnionSDK.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed here; its ACTION_UP and all other keys
        // fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //若返回true，则表示你自己处理了按返回键后的操作，不会再往下传播，即在这里结束
            Log.i(TAG, "调用退出接口---->");
            // The SDK runs its own quit flow; onQuit ends the activity and the whole process,
            // while onCancel leaves the game running untouched.
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    MainActivity.this.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK hears about start before the ad slots; onRestart and onStop use the same order.
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Static, so it signs in through mGameMainActivity and needs onCreate to have set it. On
     * success it logs the user and copies the user id and name into local strings that start
     * empty; failure is only logged.
     */
    public static void login() {
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String openId = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        //设置玩家openId
                        openId = userInfo.getUserId();
                    }
                    String name = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        //设置玩家昵称
                        name = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.i(TAG, "login onFailure errMsg=" + errorMessage);
            }
        });
    }

    /**
     * Placement ids passed to loadAd and showAd for each slot.
     */
    public class AdConstant {
        public static final String BANNER_ID = "100000335";
        public static final String FEED_ID = "100000334";
        public static final String SPLASH_ID = "100000336";
        public static final String INTERSTITIAL_ID = "100000338";
        public static final String REWARDVIDEO_ID = "100000337";
        public static final String FULLVIDEO_ID = "100000333";
        public static final String INFEED_ID = "";
    }

    /**
     * Creates each slot only when its field is null, so repeated calls keep the existing instances
     * and listeners. Creation itself loads nothing; loading happens through loadAd or showAd. The
     * listeners differ only in three ways: banner, feed and infeed reapply stored visibility when
     * ready, the two video slots reload after dismissal, and the reward slot reports rewards to
     * JSBridge.
     */
    public void initAd() {
        //初始化banner
        if (bannerAd == null) {
            bannerAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the last requested visibility, so a setBannerShow(false) issued
                    // before the ad was ready still hides it once it is ready.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);

        }
        if (interstitialAd == null) {
            interstitialAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloading after each dismissal gives the next show call a chance of finding
                    // the slot ready without going through the throttled path.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The only place a reward reaches the game; dismissing without this callback
                    // grants nothing.
                    JSBridge.onRewardAd();
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Same reload-after-dismissal pattern as the reward slot, so the next
                    // full-screen show can find an ad ready.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same reapply-on-ready rule as the banner, using the stored feed flag.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(MainActivity.this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Same reapply-on-ready rule, using the stored infeed flag.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * Calls showAd without a readiness check or a prior load, so what happens when nothing is
     * loaded is left to the SDK.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * 设置banner广告Visibility
     */
    public static void setBannerShow(boolean visibility) {
        // The flag is recorded even when the slot is null, so a later onAdReady applies it.
        mGameMainActivity.mBannerIsShow = visibility;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + visibility);
            mGameMainActivity.bannerAd.setVisibility(visibility);
        }
    }

    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
            Log.i(TAG, "展示feed广告 FEED_ID ：" + AdConstant.FEED_ID);
        }
    }

    /**
     * 设置feed广告Visibility
     */
    public static void setFeedShow(boolean visibility) {
        // Recorded before the null check for the same reason as the banner flag.
        mGameMainActivity.mFeedIsShow = visibility;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + visibility);
            mGameMainActivity.feedAd.setVisibility(visibility);
        }
    }

    /**
     * 加载全屏视频广告
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * 展示全屏视频广告
     *
     */
    public static void showFullVideoAd() {
        // Shows when ready; otherwise reloads at most once per 3000 ms and shows nothing, so the
        // caller must call again. Example: misses at t=10000 (time 0, so load), t=12000 (2000 is
        // not over 3000, skipped) and t=13001 (3001, load again).
        if (mGameMainActivity.fullVideoAd != null) {
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                long currentTimeMillis = System.currentTimeMillis();
                boolean isOk = 0 == mFullVideoTime || currentTimeMillis - mFullVideoTime > 3000;
                if (isOk) {
                    mFullVideoTime = currentTimeMillis;
                    mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * 展示激励视频广告
     *
     */
    public static void showRewardVideoAd1() {
        // Same logic as showFullVideoAd but uses the shared mRewardVideoTime, so a recent
        // showRewardVideoAd call can suppress this reload.
        if (mGameMainActivity.rewardVideoAd != null) {
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                long currentTimeMillis = System.currentTimeMillis();
                boolean isOk = 0 == mRewardVideoTime || currentTimeMillis - mRewardVideoTime > 3000;
                if (isOk) {
                    mRewardVideoTime = currentTimeMillis;
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    public static void showRewardVideoAd() {
        // Throttles every call, not only misses: the timestamp is updated before readiness is
        // checked, so even a successful show opens a 3000 ms window. From the zero start value the
        // first call always passes; a second call 1000 ms later only gets the "don't click
        // repeatedly" toast.
        long currentTimeMillis = System.currentTimeMillis();
        boolean isOk = currentTimeMillis - mRewardVideoTime > 3000;
        if (isOk) {
            mRewardVideoTime = currentTimeMillis;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // On a miss it starts a load and tells the user no ad is available yet; the
                    // reward still arrives only through onAdReward after a later successful show.
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    // Posting to the main looper lets the toast be shown even when this method
                    // runs on a thread without a looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mGameMainActivity, "请勿频繁点击", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showInfeedAd() {
        // Shows without a readiness check or prior load, like the interstitial.
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd(AdConstant.INFEED_ID);
        }
    }

    /**
     * 设置infeed广告的visibility
     */
    public static void setInfeedShow(boolean visibility) {
        // Stored before the null check so the infeed onAdReady listener can reapply it.
        mGameMainActivity.mInfeedIsShow = visibility;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + visibility);
            mGameMainActivity.infeedAd.setVisibility(visibility);
        }
    }

    /**
     * Static pass-through to the SDK; like jumpSpecialArea below, it needs mGameMainActivity set
     * by onCreate.
     */
    public static void onEvent(String label) {
        ECUnionSDK.onEvent(mGameMainActivity, label);
    }

    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }
}
