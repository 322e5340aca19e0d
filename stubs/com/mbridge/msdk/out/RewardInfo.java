/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk, not served), an ad service that is not
 * rebuilt here: a bid gives a token, the token loads one reward video, and showing it plays it
 * to its end.
 */
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=" + completeView + "}";
    }
}
