/*
 * Statistics calls that StatisticMgr hands to each registered SDK. They cover the device id,
 * account fields set one by one or together, a charge request and its success, and rewards. They
 * also cover the purchase and use of items, mission progress and custom events.
 */
package org.cocos2dx.javascript;

/**
 * A statistics SDK that StatisticMgr hands each call to.
 */
public interface IStatistic {

    void init();

    void setAccountInfo(String accountId, String accountName, String serverId, int level);

    String getDeviceId();

    void setAccount(String accId);

    void setAccountType(String accType);

    void setAccountName(String name);

    void setLevel(int level);

    void setGender(int gender);

    void setAge(int age);

    void setGameServer(String name);

    /**
     * The orderId is the only argument onChargeSuccess gets, so it ties that call to this request.
     */
    void onChargeRequst(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType);

    void onChargeSuccess(String orderId);

    void onReward(int num, String reason);

    void onPurchase(String item, int num, double price);

    void onUse(String data, int num);

    void onMissionBegin(String id);

    void onMissionCompleted(String id);

    void onMissionFailed(String id, String reason);

    void onEvent(String eventId, String obj);
}
