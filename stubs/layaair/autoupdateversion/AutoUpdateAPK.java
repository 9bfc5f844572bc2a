// Stand-in for the HTML5 game engine runtime's self-managed APK update: there is no update
// server, so it reports 1 (no update; the game may start).
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update server: reporting 1");
        callback.onReceiveValue(1);
    }
}
