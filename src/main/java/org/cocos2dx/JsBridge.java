/*
 * Carries semicolon-separated messages between the game's JavaScript and Android. fromJsCall
 * splits a channelId;type;value string and acts on it on the UI thread, fromJsCallReturn answers
 * at once with a string, and toCallJs pushes a message back into window.apkBridge.fromJavaCall on
 * the GL thread. A googleplay_native login request closes the loop: it builds a device id with
 * getUUid and sends it back as a loginback message, which also turns off the engine's stats
 * display. Helpers check whether an asset exists and read the app's version code. Every path
 * reaches the activity through the static AppActivity.mActivity, so that field must be set before
 * any of these calls.
 */
package org.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * 主动调js方法
     *
     * @param params str1;str2;str3;  按顺序依次解析：   渠道名称;方法名称;参数名称
     */
    public static void toCallJs(final String params) {
        Log.i("JsBridge", "toCallJs >>>" + params);
        AppActivity.mActivity.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // This runs before the loginback check, so JS receives every message,
                        // loginback included, before the stats display is changed.
                        Cocos2dxJavascriptJavaBridge.evalString("window.apkBridge.fromJavaCall('" + params + "')");
                        //回调登录函数 关闭debug
                        String[] strArr;
                        // The display is switched off only for a message whose second field is
                        // loginback and which has at least three fields. For example,
                        // "googleplay_native;loginback;-1|ABC" has type "loginback", since only
                        // ';' splits and '|' stays inside the value.
                        strArr = params.split(";");
                        if (strArr.length > 2) {
                            String type = strArr[1];
                            if (type.equals("loginback")) {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.debug.setDisplayStats(false)");
                            }
                        }
                    }
                }
        );
    }

    //提供给js调用的函数，在UI线程中处理
    //channelId;type;value;
    public static void fromJsCall(String params) {
        Log.i("JsBridge", "fromJsCall >>>" + params);
        String[] strArr;
        // A split with no limit drops trailing empty fields. So "cocos;init;" yields two elements
        // and is ignored by the length check, while "cocos;init;1" passes it.
        strArr = params.split(";");
        if(strArr.length>=3){
            // The branches run later on the Android UI thread, so fromJsCall returns before any of
            // them executes. The Runnable captures strArr.
            AppActivity.mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            String channelId = strArr[0];
                            String type = strArr[1];
                            String value = strArr[2];
                            Log.i("JsBridge", "channelId=" + channelId + " type=" + type + " value=" + value);
                            if(channelId.equals("googleplay_native")){
                                if(type.equals("login")){
                                    // The player id is "-1|" followed by the 32-character
                                    // uppercase hex id from getUUid. Sending it as type loginback
                                    // makes toCallJs also hide the stats display.
                                    String playerId = "-1|"+getUUid(AppActivity.mActivity);
                                    JsBridge.toCallJs(channelId + ";loginback;" + playerId);
                                }else if (type.equals("initAdvert")){

                                }else if (type.equals("showAds")){

                                }else if (type.equals("showBanner")){

                                }else if (type.equals("hideBanner")){

                                }
                            }else if (channelId.equals("um_native")){
                                try{
                                    Log.i("JsBridge", "value解析异常 type=" + type + " value=" + value);
                                }catch(Exception e){
                                    Log.i("JsBridge", "value解析异常 type=" + type + " value=" + value);
                                }

                            }else if (channelId.equals("bugly")){
                                //jserror
                                if (type.equals("jserror")){
                                    try{
                                        JSONObject jsonObject = new JSONObject(value);
                                        String jName = jsonObject.getString("name");
                                        String jreason = jsonObject.getString("reason");
                                        String stack = jsonObject.getString("stack");
                                        String count = jsonObject.getString("count");      //过滤次数
                                        String lastsendTime = jsonObject.getString("lastsendTime");
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if (channelId.equals("solmera_om")){
                                if (type.equals("onLogout")){
                                    NativeMgr.logout();
                                }
                            }else if (channelId.equals("cocos")){
                                if (type.equals("init")){
                                    // An init message on the cocos channel hides the splash
                                    // screen, so the JS side decides when the splash goes away.
                                    AppActivity.mActivity.hideSplash();
                                }

                            }
                        }
                    }
            );
        }
    }

    //  是否显示fps信息
    public static void showFps(Boolean isShow) {
        Log.i("JsBridge", "showFps >>>" + isShow);
        AppActivity.mActivity.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }
        );
    }

    //提供给js调用的函数，直接返回结果
    //channelId;type;value;
    public static String fromJsCallReturn(String params) {
        Log.i("JsBridge", "fromJsCallReturn >>>" + params);
        // There is no length check here: fewer than three fields throws
        // ArrayIndexOutOfBoundsException on the indexing below. An empty value field counts.
        String[] strArr = params.split(";", -1);
        String channelId = strArr[0];
        String type = strArr[1];
        String value = strArr[2];
        // The reply is chosen by type alone, and any unmatched type falls through to the final
        // "test".
        if (type.equals("platform")) {
            return "solmera_om";
        }else if(type.equals("assets_action_path")){
            // The reply is "" when the asset at value opens and "test" otherwise, so a missing
            // path gives the same answer as an unknown type.
            if (isAssetFileExist(AppActivity.mActivity,value)){
                return "";
            }else {
                return "test";
            }
        }else if (type.equals("appId")){
            return "000000";
        }else if (type.equals("app_version_code")) {
            // The int version code becomes its decimal text, which is "0" when the package lookup
            // fails.
            String version_code_str = "" + getVersionCode(AppActivity.mActivity);
            Log.i("version", "version_code_str： "+version_code_str);
            return version_code_str;
        }
        return "test";
    }

    /**
     * 由serial、各设备参数长度与android_id组合后取MD5，返回大写十六进制串
     */
    public static String getUUid(Activity context) {
        String deviceId = null;
        // ANDROID_ID may come back null, and string concatenation below then inserts the text
        // "null".
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("getUUid", "手机id： " + deviceId);

        String m_szLongID = "35";
        String serial = "serial";

        // SERIAL is read through reflection and any failure is swallowed, which leaves the literal
        // "serial" in the hash input.
        try { serial = android.os.Build.class.getField("SERIAL").get(null).toString(); } catch (Exception exception) {}

        Log.i("getUUid", "serial串号： " + serial);

        // 每个参数长度取个位数，依次拼接为数字串
        m_szLongID += "" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10;
        // Each term is a length modulo 10, so each Build field adds one digit. The leading ""
        // makes + join text instead of adding numbers: BRAND "google" (length 6) adds the digit 6.
        // The 2 digits above and these 11 make m_szLongID "35" plus 13 digits, 15 characters in
        // all.
        m_szLongID += "" + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;

        // The hash input is the serial, then the digit string, then the Android id, in that order.
        String m_szLongID2 = serial + m_szLongID + deviceId;
        MessageDigest m = null;

        try { m = MessageDigest.getInstance("MD5"); } catch (NoSuchAlgorithmException e) { e.printStackTrace(); }

        byte[] p_md5Data = m_szLongID2.getBytes();
        m.update(p_md5Data, 0, m_szLongID2.length());

        byte[] m_byteArray = null;
        m_byteArray = m.digest();

        String m_szUniqueID = new String();
        // MD5 yields 16 bytes, written as 32 hex characters. Each byte is masked to 0..255, so -1
        // becomes 255 ("ff"), and values up to 0x0F get a leading zero, so 10 becomes "0a" and,
        // after toUpperCase, "0A".
        for (int i = 0; i < m_byteArray.length; i++) {
            byte tmp = m_byteArray[i];
            int intTmp = tmp;
            intTmp &= 0xFF;
            if (intTmp <= 0x0F) { m_szUniqueID += "0"; }
            m_szUniqueID += Integer.toHexString(intTmp);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        Log.i("getUUid", "最终组合uuid： " + m_szUniqueID);

        return m_szUniqueID;
    }

    //检查文件是否存在
    public static Boolean isAssetFileExist(Activity context, String assetsFilePath) {
        Log.i("isAssetFileExist", "assetsFilePath is "+assetsFilePath);
        try {
            // Opening the asset is the existence test. A missing path throws, the exception is
            // swallowed and the result is false, while a stream that opens is closed at once.
            InputStream is = context.getAssets().open(assetsFilePath);
            if (is != null) {
                is.close();
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    //返回versionCode
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // versionCode stays 0 when the package is not found.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
