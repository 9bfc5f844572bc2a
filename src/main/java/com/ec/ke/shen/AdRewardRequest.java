/*
 * AdConfigRequest unchanged, posted by loadReward as request type 4.
 */
package com.ec.ke.shen;

public class AdRewardRequest extends AdConfigRequest {
}
