/*
 * Forwards analytics calls from static methods to every IStatistic held in one shared list. The
 * list starts empty and init adds nothing, so entries can only be added through the live list that
 * getSdks returns. Until something is added there, every forwarding method does nothing. Each
 * method loops over the list in insertion order and passes its arguments on as given. An exception
 * thrown by one entry ends the loop, so later entries miss that call.
 */
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

public class StatisticMgr {

    /**
     * This is shared static state with no synchronization. Adding to the list while one of the
     * for-each loops below runs over it makes that loop throw ConcurrentModificationException.
     */
    private static List<IStatistic> sdks = new ArrayList<>();

    public static void init() {
    }

    /**
     * Returns the list itself, not a copy, so callers register or remove implementations by
     * changing it directly.
     */
    public static List<IStatistic> getSdks() {
        return sdks;
    }

    public static void setAccount(String account) {
        for (IStatistic sdk : sdks) {
            sdk.setAccount(account);
        }
    }

    /**
     * 设置性别
     */
    public static void setGender(int gender) {
        for (IStatistic sdk : sdks) {
            sdk.setGender(gender);
        }
    }

    public static void setAge(int age) {
        for (IStatistic sdk : sdks) {
            sdk.setAge(age);
        }
    }

    public static void setAccountName(String accountName) {
        for (IStatistic sdk : sdks) {
            sdk.setAccountName(accountName);
        }
    }

    public static void setLevel(int level) {
        for (IStatistic sdk : sdks) {
            sdk.setLevel(level);
        }
    }

    public static void setAccountType(String accountType) {
        for (IStatistic sdk : sdks) {
            sdk.setAccountType(accountType);
        }
    }

    public static void setGameServer(String gameServer) {
        for (IStatistic sdk : sdks) {
            sdk.setGameServer(gameServer);
        }
    }

    public static void onReward(int amount, String rewardType) {
        for (IStatistic sdk : sdks) {
            sdk.onReward(amount, rewardType);
        }
    }

    public static void onUse(String itemId, int number) {
        for (IStatistic sdk : sdks) {
            sdk.onUse(itemId, number);
        }
    }

    /**
     * All six arguments pass through with no checks, so null strings or negative amounts reach
     * each implementation as given.
     */
    public static void onChargeRequst(String orderId, String adId, double currencyAmount, String currencyType, double virtualAmount, String location) {
        for (IStatistic sdk : sdks) {
            sdk.onChargeRequst(orderId, adId, currencyAmount, currencyType, virtualAmount, location);
        }
    }

    public static void onPurchase(String item, int amount, double price) {
        for (IStatistic sdk : sdks) {
            sdk.onPurchase(item, amount, price);
        }
    }

    public static void onChargeSuccess(String orderId) {
        for (IStatistic sdk : sdks) {
            sdk.onChargeSuccess(orderId);
        }
    }

    public static void onMissionBegin(String missionId) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionBegin(missionId);
        }
    }

    public static void onMissionCompleted(String missionId) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionCompleted(missionId);
        }
    }

    public static void onMissionFailed(String missionId, String cause) {
        for (IStatistic sdk : sdks) {
            sdk.onMissionFailed(missionId, cause);
        }
    }

    public static void onEvent(String eventId, String label) {
        for (IStatistic sdk : sdks) {
            sdk.onEvent(eventId, label);
        }
    }

    public static void setAccountInfo(String userID, String userName, String iconURL, int serverID) {
        for (IStatistic sdk : sdks) {
            sdk.setAccountInfo(userID, userName, iconURL, serverID);
        }
    }

    /**
     * Only the first registered entry answers. With an empty list the result is the empty string
     * rather than null, so callers always get a non-null value here.
     */
    public static String getDeviceId() {
        return sdks.size() > 0 ? sdks.get(0).getDeviceId() : "";
    }
}
