/*
 * Static entry points for the game's JavaScript layer. Each method posts a task to a handler on
 * the main looper, so the work runs on the UI thread whatever thread called it. Ad requests are
 * forwarded to MainActivity.mGameMainActivity, which must be set before any posted task runs, and
 * onRewardAd reports back to the script side through ExportJavaFunction.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;

public class JSBridge {
	public static Activity mMainActivity;
	/**
	 * Bound to the main looper when the class loads, so all posted tasks run in order on the UI
	 * thread.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	


	public static void hideSplash()
	{
		m_Handler.post(new Runnable() {
		    @Override
		    public void run() {
		    }
		});
	}


	public static void setFontColor(String color)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
	public static void setTips(JSONArray jsons)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	public static void bgColor(String bgc)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
	public static void loading(double a)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
	public static void showTextInfo(boolean s)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	public static void showBanner() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The visibility flag is set before showBanner runs.
				MainActivity.mGameMainActivity.setBannerShow(true);
				MainActivity.mGameMainActivity.showBanner();
				Log.e("ContentValues","设置banner广告Visibility：");
			}
		});
	}
	public static void hideBanner() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Only the flag is cleared here; no hide call is made on the activity.
				MainActivity.mGameMainActivity.setBannerShow(false);
			}
		});
	}
	public static void showFeedAd() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Same order as the banner: the flag first, then the show call.
				MainActivity.mGameMainActivity.setFeedShow(true);
				MainActivity.mGameMainActivity.showFeedAd();
			}
		});
	}
	public static void hideFeedAd() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mGameMainActivity.setFeedShow(false);
			}
		});
	}
	public static void showFullVideoAd() {//展示插屏慵屏广告
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mGameMainActivity.showFullVideoAd();
			}
		});
	}
	public static void ShowAdJava()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mGameMainActivity.showRewardVideoAd();
			}
		});
	}
	public static void onRewardAd()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Calls back to the script side under the name "ShowAdJava" with true, the same
				// name as the method that requested the reward video.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "ShowAdJava",true);
			}
		});
	}
	public static void showNativeInsert()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void showInterstitialAd()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mGameMainActivity.showInterstitialAd();
			}
		});
	}
	public static void onEvent(String key)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// key is captured by the posted task, so the value passed at call time is the one
				// sent.
				MainActivity.mGameMainActivity.onEvent(key);
			}
		});
	}
	public static void jumpSpecialArea()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mGameMainActivity.jumpSpecialArea();
			}
		});
	}
}
