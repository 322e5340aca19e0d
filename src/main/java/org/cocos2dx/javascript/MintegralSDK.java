/*
 * Wraps the Mintegral bidding reward-video SDK and reports results back through NativeMgr. init
 * starts SDK setup and a first bid side by side. A successful setup creates the handler whose
 * listener reports load failures, show failures and closes through NativeMgr.videoComplete. A
 * successful bid stores its token in mBidToken. showRewardAd either loads from that token or bids
 * again with isLoad true, so the success callback loads at once. A loaded video is shown as soon
 * as its load callback finds it ready.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class MintegralSDK {

    private final String TAG = "Mintegral SDK";
    /**
     * Set only by a successful bid callback, null before that and again once a load has used it (a
     * token loads one ad). showRewardAd checks it to choose between loading directly and bidding
     * first.
     */
    private String mBidToken = null;
    private MBBidRewardVideoHandler rewardVideoHandler = null;
    private RewardedAd rewardedAd;

    private String appId = "YOUR_MINTEGRAL_APP_ID";
    private String unitId = "YOUR_MINTEGRAL_UNIT_ID";
    private String placementId = "YOUR_MINTEGRAL_PLACEMENT_ID";
    private String appKey = "YOUR_MINTEGRAL_APP_KEY";

    /**
     * init SDK
     */
    public void init(Activity activity) {
        // Assigned before sdk.init is called, so the value is already in place when initialisation
        // runs.
        MBridgeConstans.DEVELOPER_CUSTOM_PACKAGE = "com.gwgcyw.gpgat";
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> sdkMap = sdk.getMBConfigurationMap(appId, appKey);
        Log.d(TAG, "init start");
        // Initialisation completes asynchronously; rewardVideoHandler exists only after
        // onInitSuccess, so a showRewardAd call before that reports failure.
        sdk.init(sdkMap, activity, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
                loadMIntegralRewardAd(activity);
            }

            @Override
            public void onInitFail(String errorMsg) {
                Log.e(TAG, errorMsg);
            }
        });

        // This bid does not wait for init; with isLoad false it only stores the token and never
        // touches rewardVideoHandler, which may still be null here.
        getToken(false);
    }

    /**
     * get token
     * @param isLoad 是否触发加载广告
     */
    private void getToken(final boolean  isLoad) {
        final BannerBidRequestParams params = new BannerBidRequestParams(placementId, unitId, 1, 1);
        BidManager bidManager = new BidManager(params);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorMsg) {
                Log.d(TAG, "bid failed + " + errorMsg);
                // On this path the game is told only through showTipFromSDK; videoComplete is not
                // called.
                NativeMgr.callJs("window.PlatformMgr.showTipFromSDK('101666');");
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                mBidToken = bidResponsed.getBidToken();
                Log.d(TAG, "bid successeful mBidToken = " + mBidToken);
                if (isLoad) {
                    // The fresh token is loaded at once and then cleared, because a token loads
                    // one ad.
                    rewardVideoHandler.loadFromBid(mBidToken);
                    mBidToken = null;
                }
            }
        });
        bidManager.bid();
    }

    /**
     * 加载Mintegral广告
     */
    public void loadMIntegralRewardAd(final Activity activity) {
        Log.d(TAG, "loadMIntegralRewardAd");
        // Each call builds a new handler and replaces any earlier one along with its listener.
        rewardVideoHandler = new MBBidRewardVideoHandler(activity, placementId, unitId);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onLoadSuccess!");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoLoadSuccess!");
                // 加载完成后立即展示
                if (rewardVideoHandler.isBidReady()) {
                    Log.d(TAG, "showRewardAd ready!");
                    rewardVideoHandler.showFromBid();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.d(TAG, "onVideoLoadFail! + " + errorMsg);
                NativeMgr.videoComplete(false);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onAdShow!");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.d(TAG,"onAdClose: " +mBridgeIds.toString()+rewardInfo.toString());
                // Only a complete view grants the reward; a skipped or partial view reports false.
                if(rewardInfo.isCompleteView()){
                    Log.d(TAG, "广告看完，发奖励！");
                    NativeMgr.videoComplete(true);
                }else {
                    Log.d(TAG, "没有看完广告");
                    NativeMgr.videoComplete(false);
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.d(TAG, "onShowFail!");
                NativeMgr.videoComplete(false);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoAdClicked!");
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // The result is reported once, by onAdClose.
                Log.d(TAG, "onVideoComplete : 广告播放结束");
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.d(TAG,"广告落地页 : ");
            }
        });
    }

    /**
     * Loads the reward ad with the bid token, fetching a token first if none is available
     */
    public void showRewardAd() {
        Log.d(TAG, "showRewardAd start");
        // Without a handler (init has not succeeded) no ad can load.
        if (rewardVideoHandler == null) {
            NativeMgr.videoComplete(false);
            return;
        }
        // Trace: init's bid stores token T, so the first show loads T and clears it; a second show
        // finds null and calls getToken(true), which loads inside onSuccessed.
        if (mBidToken != null) {
            rewardVideoHandler.loadFromBid(mBidToken);
            mBidToken = null;
        } else {
            getToken(true);
        }
    }
}
