/*
 * Static bridge between the Cocos JavaScript side and the native SDKs, holding one instance each
 * of a platform SDK (nativeSDK), an IAdver implementation (adver) and MintegralSDK. Account,
 * payment and device calls go to nativeSDK. Fullscreen ads and reward availability go to adver,
 * while showing reward ads goes to Mintegral. Calls that drive SDK UI (login, pay, logout,
 * showRewardAds) are posted to the UI thread. Results sent back to scripts are posted to the GL
 * thread before evalString. onCreate(Activity) initialises Mintegral and adver's reward ads, so it
 * has to run before any ad is shown.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeMgr {

    /**
     * Static fields created at class load, so every caller shares the same SDK instances.
     */
    private static INative nativeSDK = new SolmeRaHaiWaiSDK();
    private static String TAG = "NativeMgr SDK";
    private static IAdver adver = new SolmeraAdmobSDK();
    private static MintegralSDK mintegral = new MintegralSDK();

    /**
     * getChannelType sends ordinals of this enum to the script side (NORMAL is 0), so reordering
     * the constants changes the numbers scripts receive.
     */
    public enum ChannelType{
        NORMAL,//正常版本
        APTOIDE,//APTOIDE版本
        HUAWEI,//华为版本
        JUEFENG,//绝峰版本
    }

    /**
     * The show runs on the UI thread; its outcome arrives later through videoComplete, not as a
     * return value.
     */
    public static void showRewardAds() {
        Log.d(TAG, "Mintegral SDK showRewardAds");
        if (mintegral != null) {
            Log.d(TAG, "Mintegral SDK showRewardAds1");
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Mintegral SDK showRewardAds2");
                    mintegral.showRewardAd();
                }
            });
        }
    }

    /**
     * evalString runs on the GL thread, where the script engine lives; both outcomes pass code 0,
     * and only failure carries the 'play ads fail' message.
     */
    public static void videoComplete(final boolean suc){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(suc){
                    Cocos2dxJavascriptJavaBridge.evalString("window.AdvertMgr.adsComplete(true,0,'');");
                }else {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AdvertMgr.adsComplete(false,0,'play ads fail');");
                }
            }
        });
    }

    /**
     * Availability comes from adver, while showRewardAds plays through Mintegral.
     */
    public static boolean hasRewardAds(){
        if(adver!=null){
            return adver.hasRewardAds();
        }
        return  false;
    }

    public static void initFullscreenAds(){
        if(adver!=null){
            adver.initFullscreenAds();
        }
    }

    public static void showFullscreenAds(){
        if(adver!=null){
            adver.showFullscreenAds();
        }
    }
    public static boolean hasFullscreenAds(){
        if(adver!=null){
            return adver.hasFullscreenAds();
        }
        return false;
    }

    /**
     * Order: platform SDK first, then Mintegral init, which starts its own bid, then adver reward
     * ads; adver is called without a null check.
     */
    public static void onCreate(Activity activity){
        if(nativeSDK != null){
            nativeSDK.onCreate(activity);
        }
        if(mintegral != null) {
            mintegral.init(activity);
        }
        adver.initRewardAds();
    }

    /**
     * The Application overload only reaches nativeSDK; no ad SDK is initialised here.
     */
    public static void onCreate(Application application){
        if(nativeSDK != null){
            nativeSDK.onCreate(application);
        }
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if(nativeSDK != null){
            nativeSDK.onActivityResult(requestCode,resultCode,data);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus){
        if(nativeSDK != null){
            nativeSDK.onWindowFocusChanged(hasFocus);
        }
    }


    /**
     * Returns an empty string when no platform SDK is set.
     */
    public static String getDeviceId(){
        if(nativeSDK != null){
            return nativeSDK.getDeviceId();
        }
        return "";
    }

    public static String getChannelConfig(){
        if(nativeSDK != null){
            return nativeSDK.getChannelConfig();
        }
        return "";
    }

    /**
     * Posted to the UI thread because the platform SDK may show its own screens.
     */
    public static void login(){
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.login();
                }
            });
        }
    }

    public static void onLogin(int uid,String sid){
        if(nativeSDK != null){
            nativeSDK.onLogin(uid,sid);
        }
    }

    public static void updateAccount(String updateType, String mapString){
        if(nativeSDK != null){
            nativeSDK.updateAccount(updateType,mapString);
        }
    }

    public static void onUserUpdate(String data){
        if(nativeSDK != null){
            nativeSDK.onUserUpdate(data);
        }
    }

    public static void onPayStatus(int status){
        if(nativeSDK != null){
            nativeSDK.onPayStatus(status);
        }
    }

    public static void onUserRegister(String uid){
        if(nativeSDK != null){
            nativeSDK.onUserRegister(uid);
        }
    }

    /**
     * The param string is handed to the platform SDK unchanged, on the UI thread.
     */
    public static void pay(final String param){
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.pay(param);
                }
            });
        }

    }

    public static void dispatchTouchEvent(MotionEvent event){
        if(nativeSDK != null){
            nativeSDK.dispatchTouchEvent(event);
        }
    }

    /**
     * Evaluates any script string on the GL thread; MintegralSDK uses it for bid-failure tips.
     */
    public static void callJs(final String scripts) {
        AppActivity.mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(scripts);
            }
        });
    }

    public static void logout(){
        if (nativeSDK != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeSDK.logout();
                }
            });
        }
    }


    public static void showFlow(String searchKeyWord, String searchParameter){
        if(nativeSDK!=null){
            nativeSDK.showFlow(searchKeyWord,searchParameter);
        }
    }

    public static String getCountryCode(){
        // Reads the string resource named ky_country through ResourceUtils, so
        // CommonPartyInit.mContext has to be set first.
        String countryCode = CommonPartyInit.mContext.getString(ResourceUtils.getStringId("ky_country"));
        Log.d(TAG,"getCountryCode = " + countryCode);
        return countryCode;
    }

    /**
     * Always returns NORMAL's ordinal, 0, whatever the build.
     */
    public static int getChannelType(){
        Log.d(TAG, "************ java 中 getChannelType = " +ChannelType.NORMAL.ordinal());
        return ChannelType.NORMAL.ordinal();
    }


}
