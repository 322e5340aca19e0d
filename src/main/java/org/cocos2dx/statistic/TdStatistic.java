/*
 * Each IStatistic callback writes its arguments to the Android log under TAG, and nothing in this
 * class sends the data anywhere else. setAccountInfo keeps the account name. setActivity stores
 * the activity that onEvent checks before it parses its JSON payload. Until setActivity has been
 * called with a non-null activity, onEvent only logs.
 */
package org.cocos2dx.statistic;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.javascript.IStatistic;
import org.json.JSONException;
import org.json.JSONObject;

public class TdStatistic implements IStatistic {
    public static String TAG = "TdStatistic";

    /**
     * Stays null until setActivity is called, and onEvent returns right after logging while it is
     * null.
     */
    private Activity m_activity = null;
    /**
     * Holds the last account name passed to setAccountInfo.
     */
    private String accountName = "";


    @Override
    public void init() {
        Log.i(TAG,"init");
    }

    @Override
    public void setAccountInfo(String accountId, String accountName, String serverId, int level)
    {
        // The four values are logged together on one line, then each again on its own line.
        Log.i(TAG,"setAccountInfo  accountId=" +accountId + " accountName=" +accountName + " serverId=" +serverId + " level=" +level);
        Log.i(TAG,"setAccountInfo accountId=" +accountId);
        Log.i(TAG,"setAccountInfo accountName=" +accountName);
        Log.i(TAG,"setAccountInfo serverId=" +serverId);
        Log.i(TAG,"setAccountInfo level=" +level);
        // Only the name is kept; the id, server and level are only logged.
        this.accountName = accountName;
    }

    @Override
    public String getDeviceId() {
        // Callers always get null here, so they must handle a missing device id.
        return null;
    }

    @Override
    public void setAccount(String accId) {
        Log.i(TAG,"setAccount accId=" +accId);
    }

    @Override
    public void setAccountType(String accType) {
        Log.i(TAG,"setAccountType accType=" +accType);
    }

    @Override
    public void setAccountName(String name) {
        Log.i(TAG,"setAccountName name=" +name);
    }

    @Override
    public void setLevel(int level) {
        Log.i(TAG,"setLevel level=" +level);
    }

    @Override
    public void setGender(int gender) {
        Log.i(TAG,"setGender gender=" +gender);
    }

    @Override
    public void setAge(int age) {
        Log.i(TAG,"setAge age=" +age);
    }

    @Override
    public void setGameServer(String name) {
        Log.i(TAG,"setGameServer name=" +name);
    }

    @Override
    public void onChargeRequst(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TAG,"onChargeRequst orderId=" +orderId);
        Log.i(TAG,"onChargeRequst iapId=" +iapId);
        Log.i(TAG,"onChargeRequst currencyAmount=" +currencyAmount);
        Log.i(TAG,"onChargeRequst currencyType=" +currencyType);
        Log.i(TAG,"onChargeRequst virtualCurrencyAmount=" +virtualCurrencyAmount);
        Log.i(TAG,"onChargeRequst paymentType=" +paymentType);
    }

    @Override
    public void onChargeSuccess(String orderId) {
        Log.i(TAG,"onChargeSuccess orderId=" +orderId);
    }

    @Override
    public void onReward(int num, String reason) {
        Log.i(TAG,"onReward num=" +num);
        Log.i(TAG,"onReward reason=" +reason);
    }

    @Override
    public void onPurchase(String item, int num, double price) {
        Log.i(TAG,"onPurchase item=" +item);
        Log.i(TAG,"onPurchase num=" +num);
        Log.i(TAG,"onPurchase price=" +price);
    }

    @Override
    public void onUse(String data, int num) {
        Log.i(TAG,"onUse data=" +data);
        Log.i(TAG,"onUse num=" +num);
    }

    @Override
    public void onMissionBegin(String id) {
        Log.i(TAG,"onMissionBegin id=" +id);
    }

    @Override
    public void onMissionCompleted(String id) {
        Log.i(TAG,"onMissionCompleted id=" +id);
    }

    @Override
    public void onMissionFailed(String id, String reason) {
        Log.i(TAG,"onMissionFailed id=" +id);
    }

    @Override
    public void onEvent(String eventId, String obj) {
        Log.i(TAG,"onEvent eventId=" +eventId);
        Log.i(TAG,"onEvent obj=" +obj);

        // With no activity the payload is not even parsed, so malformed JSON is not reported on
        // this path.
        if(m_activity == null) {
            return;
        }

        try {
            // obj must be the text of a JSON object; any other text throws JSONException, which
            // the catch below handles.
            JSONObject json = new JSONObject(obj);
            HashMap<String, Object> eventMap =new HashMap<String, Object>();
            Iterator it =json.keys();
            while(it.hasNext()){
                String key = it.next().toString();
                // getString coerces non-string values to text, so {"count":3} puts the string "3"
                // in eventMap under "count".
                eventMap.put(key,json.getString(key));
            }

            // For "onPay", every listed field must be present; a missing key, or a price or count
            // that is not an int, throws and jumps to the catch. The values only go into local
            // variables.
            if(eventId.equals("onPay")) {

                String productId = json.getString("productId");
                String name = json.getString("name");
                String productDesc = json.getString("productDesc");


                Integer price = Integer.valueOf(json.getInt("price"));

                Integer count = Integer.valueOf(json.getInt("count"));

                String roleId = json.getString("roleId");
                String cbUrl = json.getString("cbUrl");
                String userData = json.getString("userData");
                String cpOrderId = json.getString("cpOrderId");
            }
        }
        catch (JSONException ex) {
            // The exception is logged together with the raw payload and then swallowed, so the
            // caller never sees a parse failure.
            Log.i(TAG,"value解析异常 type=" +obj);
        }
    }

    /**
     * Passing null here puts onEvent back into log-only mode.
     */
    public void setActivity(Activity activity) {
        m_activity = activity;
    }
}
