/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk, not served), an ad service that is not
 * rebuilt here: a bid gives a token, the token loads one reward video, and showing it plays it
 * to its end.
 */
package com.mbridge.msdk.out;

import android.app.Activity;

import com.mbridge.msdk.mbbid.out.BidManager;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** Loads the video that a bid's token stands for; a token no bid gave, or one used, fails. */
    public void loadFromBid(String token) {
        if (!BidManager.use(token)) {
            listener.onVideoLoadFail(ids, "unknown bid token");
            return;
        }
        ready = true;
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    public boolean isBidReady() {
        return ready;
    }

    /** Plays the loaded video to its end and closes it. */
    public void showFromBid() {
        if (!ready) {
            listener.onShowFail(ids, "no video loaded");
            return;
        }
        ready = false;
        // Show, complete and close run back to back before returning, always as a full view;
        // Mintegral plays a real video and reports these later.
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
