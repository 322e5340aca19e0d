/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served), an ad service that is not
 * rebuilt here: it serves one rewarded ad at a time through the callbacks the game gives it.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
