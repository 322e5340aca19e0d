/*
 * Reward and fullscreen ads each get an init, a show and an availability check, besides loadAds.
 */
package org.cocos2dx.javascript;

/**
 * An ad network as NativeMgr uses it.
 */
public interface IAdver {

    void initRewardAds();

    void showRewardAds();

    boolean hasRewardAds();

    void initFullscreenAds();

    void showFullscreenAds();

    boolean hasFullscreenAds();

    void loadAds();
}
