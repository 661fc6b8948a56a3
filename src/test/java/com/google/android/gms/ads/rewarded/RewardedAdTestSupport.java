package com.google.android.gms.ads.rewarded;

/** A test's own setting of the rewarded-ad stand-in: the amount a shown ad grants (10 by default). */
public final class RewardedAdTestSupport {
    private RewardedAdTestSupport() {
    }

    public static void setRewardAmount(int amount) {
        RewardedAd.rewardAmount = amount;
    }

    public static void reset() {
        RewardedAd.rewardAmount = RewardedAd.REWARD_AMOUNT;
    }
}
