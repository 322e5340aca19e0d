/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk, not served), an ad service that is not
 * rebuilt here: a bid gives a token, the token loads one reward video, and showing it plays it
 * to its end.
 */
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
