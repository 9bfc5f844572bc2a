// Stand-in for the ad and sign-in SDK's quit listener (the SDK is not rebuilt here).
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
