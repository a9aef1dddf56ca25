/*
 * Stand-in for the mobile-ads SDK's reward of a watched video (the ad service is not rebuilt
 * here; its SDK is not served). The app reads nothing from it.
 */
package com.google.android.gms.ads.reward;

/**
 * Has no type or amount, unlike the SDK's reward item.
 */
public class RewardItem {
}
