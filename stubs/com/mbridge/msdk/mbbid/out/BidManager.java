/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk, not served), an ad service that is not
 * rebuilt here: a bid gives a token, the token loads one reward video, and showing it plays it
 * to its end.
 */
package com.mbridge.msdk.mbbid.out;

import java.util.HashSet;
import java.util.Set;

public class BidManager {
    private static final Set<String> issued = new HashSet<>();
    /** Set by a test: the next bid fails (no fill). */
    public static boolean failNextBid;

    private final BannerBidRequestParams params;
    private BidListennning listener;

    public BidManager(BannerBidRequestParams params) {
        this.params = params;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        if (failNextBid) {
            failNextBid = false;
            listener.onFailed("no fill for " + params.unitId);
            return;
        }
        // The token is made locally from the ids and a count, whereas a Mintegral bid returns a
        // token from its server; the listener runs before bid() returns.
        String token = params.placementId + "/" + params.unitId + "/" + (issued.size() + 1);
        issued.add(token);
        listener.onSuccessed(new BidResponsed(token));
    }

    /** Takes the token, which loads one video; false for a token no bid gave or one used. */
    public static boolean use(String token) {
        return issued.remove(token);
    }
}
