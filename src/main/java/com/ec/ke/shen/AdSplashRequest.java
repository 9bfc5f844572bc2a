/*
 * AdConfigRequest unchanged, posted by loadSplash as request type 3.
 */
package com.ec.ke.shen;

public class AdSplashRequest extends AdConfigRequest {
}
