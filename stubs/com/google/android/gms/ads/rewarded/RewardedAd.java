// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (play-services-ads, not usable here):
// load delivers an ad on the main looper without network; show reports the ad shown, grants a reward
// of 10 "coins" (another amount only if a test sets one: the ad server sets it per ad unit) and then
// reports it dismissed, on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    static final int REWARD_AMOUNT = 10;
    static int rewardAmount = REWARD_AMOUNT;
    static final String REWARD_TYPE = "coins";

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(new RewardItem() {
                @Override public int getAmount() {
                    return rewardAmount;
                }

                @Override public String getType() {
                    return REWARD_TYPE;
                }
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
