// Stand-in for the HTML5 game engine runtime's bridge back to the game's script: there is no
// script runtime here, so a call back is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + cls.getName() + "." + method + " " + value);
    }
}
