/*
 * Manages one AdMob rewarded ad. initRewardAds starts the Mobile Ads SDK and loads an ad once
 * initialisation completes, showRewardAds shows it, and results go back through
 * NativeMgr.videoComplete. The single rewardedAd field is the shared state: a successful load sets
 * it, and a failed load, a dismissal or a failed show clears it, so hasRewardAds tells whether a
 * show is possible right now. The class also serves as the ad's FullScreenContentCallback. The
 * fullscreen methods of IAdver are empty, and hasFullscreenAds always returns false.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;

/*
谷歌广告联盟。
 */
public class SolmeraAdmobSDK extends FullScreenContentCallback implements IAdver {
    private final String TAG = "Solmera SDK admob";

    private RewardedAd rewardedAd;

    @Override
    public void initRewardAds() {

        MobileAds.initialize(Cocos2dxHelper.getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "*************** ADMOB INIT" + initializationStatus.toString());
                // Loading waits for this callback, so the ad request is made only after the SDK
                // reports initialisation complete.
                loadAds();
            }
        });

    }

    @Override
    public void showRewardAds() {
        // Without a loaded ad the call only logs, and the game gets no videoComplete callback.
        if (this.rewardedAd != null) {
            Log.d(TAG, "*************** android showRewardAds!");
            this.rewardedAd.show(Cocos2dxHelper.getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "*************** The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    // An earned reward reports true to the game.
                    NativeMgr.videoComplete(true);
                }
            });

        } else {
            Log.d(TAG, "*************** The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    public boolean hasRewardAds() {
        return rewardedAd != null;
    }

    @Override
    public void initFullscreenAds() {
    }

    @Override
    public void showFullscreenAds() {

    }

    @Override
    public boolean hasFullscreenAds() {
        return false;
    }

    @Override
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(Cocos2dxHelper.getActivity(), "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        Log.d(TAG, "*********** loadAds fail" + loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // Registering this object as the content callback links the dismiss and
                        // show-failure handlers below to this ad.
                        rewardedAd = ad;
                        // 展示结果回调到本类
                        rewardedAd.setFullScreenContentCallback(SolmeraAdmobSDK.this);
                        Log.d(TAG, "*********** loadAds success");
                    }
                });
    }

    // FullScreenContentCallback 回调
    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked.");
    }

    @Override
    public void onAdImpression() {
        Log.d(TAG, "onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(TAG, "onAdShowedFullScreenContent");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(TAG, "Ad dismissed fullscreen content.");
        // After a dismissal the field is null, so hasRewardAds stays false until another loadAds
        // call succeeds.
        rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(TAG, "Ad failed to show fullscreen content.");
        // A failed show clears the ad and reports false to the game.
        rewardedAd = null;
        NativeMgr.videoComplete(false);
    }

}
