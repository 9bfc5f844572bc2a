/*
 * Engine-side proxy object that keeps the activity it was created with in a final field.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The activity's side of the game engine runtime, handed to the engine by MainActivity.initEngine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
