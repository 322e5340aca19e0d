/*
 * Builds every endpoint URL once, at class load, by appending a fixed path to BASE_URL. The
 * constants are final, so a changed setting only takes effect in a new process.
 * CommonPartyInit.mContext must be set before anything touches this class, since the static
 * initializer reads the manifest through it; if it is still null, the initializer throws and the
 * class stays unusable for the rest of the process.
 */
package com.app.commom_ky.http.contract;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.MetaUtils;

/**
 * The SDK server's endpoints. The server's address is the ky_base_url setting.
 */
public class HttpContract {
    /**
     * MetaUtils turns a missing ky_base_url into the text null, so every URL below would start
     * with it, as in null/user/login. Each path begins with a slash, so the setting should not end
     * in one: a base ending in /api/ gives /api//user/login.
     */
    public static final String BASE_URL = MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "ky_base_url");

    /**
     * The /sdk/ paths here and further down sit beside the /user/, /feedback/, /service/ and /pay/
     * groups. Each prefix is part of the path, not of BASE_URL.
     */
    public static final String SDK_SURVEY = BASE_URL + "/sdk/survey";
    public static final String SDK_ACTIVE = BASE_URL + "/sdk/active";
    public static final String SDK_CONFIG = BASE_URL + "/sdk/config";
    public static final String SDK_ROLE_SAVE = BASE_URL + "/sdk/role/save";
    public static final String SDK_PAY_INFO = BASE_URL + "/sdk/pay/info";
    /**
     * SDK_PAY_INFO and PAY_TYPE_SUPPORT share the /sdk/pay/ prefix, while the send and order paths
     * further down use /pay/ with no /sdk/.
     */
    public static final String PAY_TYPE_SUPPORT = BASE_URL + "/sdk/pay/types";
    /**
     * Login has one endpoint per route: password, third party, quick and second here, and preamble
     * code at the end.
     */
    public static final String USER_LOGIN = BASE_URL + "/user/login";
    public static final String SET_PHONE_PWD = BASE_URL + "/user/phone/password";
    public static final String USER_REGISTER = BASE_URL + "/user/register";
    public static final String THIRD_LOGIN = BASE_URL + "/user/third/login";
    public static final String USER_QUICK_LOGIN = BASE_URL + "/user/quick/login";
    public static final String USER_SECOND_LOGIN = BASE_URL + "/user/second/login";
    public static final String PHONE_CHECK_EXIST = BASE_URL + "/user/phone/exist";
    /**
     * Phone and email each have a code request here and a matching code check further down,
     * CHECK_PHONE_VERIFY_CODE and CHECK_EMAIL_VERIFY_CODE.
     */
    public static final String PHONE_GET_VERIFY_CODE = BASE_URL + "/user/phone/code";
    public static final String EMAIL_GET_VERIFY_CODE = BASE_URL + "/user/email/code";
    public static final String PHONE_BINDING = BASE_URL + "/user/phone/bind";
    public static final String PHONE_FIND_ACCOUNT = BASE_URL + "/user/phone/account";
    /**
     * Binding comes in pairs, a plain path and an /upgrade path, both for accounts and, further
     * down, for third-party binds.
     */
    public static final String USER_ACCOUNT_BINDING = BASE_URL + "/user/account/bind";
    public static final String USER_ACCOUNT_BINDING_UPGRAD = BASE_URL + "/user/account/bind/upgrade";
    public static final String USER_MOBILE_BINDING = BASE_URL + "/user/mobile/bind";
    public static final String USER_INFO = BASE_URL + "/user/info";
    public static final String APP_UPDATE_INFO = BASE_URL + "/sdk/app/info";
    public static final String H5_DO_PAY = BASE_URL + "/sdk/pay/h5";
    /**
     * Password setting has three routes: by email, by phone, or by old password. SET_PHONE_PWD is
     * a separate /user/phone/password path.
     */
    public static final String USER_PASSWORD_SET_EMAIL = BASE_URL + "/user/password/email";
    public static final String USER_PASSWORD_SET_PHONE = BASE_URL + "/user/password/phone";
    public static final String USER_PASSWORD_SET_OLD_PWD = BASE_URL + "/user/password/old";
    public static final String GET_MODULE_LIST = BASE_URL + "/user/modules";
    /**
     * The /feedback/ group covers types, post, reply, continue, list and replies, and close
     * further down.
     */
    public static final String GET_TYPE_LIST = BASE_URL + "/feedback/types";
    public static final String POST_FEED_BACK = BASE_URL + "/feedback/post";
    public static final String POST_FEED_BACK_REPLY = BASE_URL + "/feedback/reply";
    public static final String POST_CONTION_FEED_BACK = BASE_URL + "/feedback/continue";
    public static final String CHECK_FEED_BACK_LIST = BASE_URL + "/feedback/list";
    public static final String CHECK_FEED_BACK_REPLY_LIST = BASE_URL + "/feedback/replies";
    public static final String EMAIAL_BINDING_INFO = BASE_URL + "/user/email/info";
    public static final String CHECK_CURRENT_PWD = BASE_URL + "/user/password/check";
    public static final String CHECK_PHONE_VERIFY_CODE = BASE_URL + "/user/phone/code/check";
    public static final String CHECK_EMAIL_VERIFY_CODE = BASE_URL + "/user/email/code/check";
    public static final String ACCOUNT_BIND_THIRD = BASE_URL + "/user/third/bind";
    public static final String ACCOUNT_BIND_THIRD_UPGRADE = BASE_URL + "/user/third/bind/upgrade";
    public static final String LOG_OUT = BASE_URL + "/user/logout";
    /**
     * ACCOUNT_TYPE_DELETE_RESTORE and ACCOUNT_TYPE_DELETE_INFO share the /user/delete prefix.
     */
    public static final String ACCOUNT_TYPE_DELETE_RESTORE = BASE_URL + "/user/delete";
    public static final String ACCOUNT_TYPE_DELETE_INFO = BASE_URL + "/user/delete/info";
    public static final String CUSTOM_FAQ = BASE_URL + "/service/faq";
    public static final String PIC_UPLOAD = BASE_URL + "/service/upload";
    public static final String CHECK_FEED_BACK_CLOSE = BASE_URL + "/feedback/close";
    public static final String ACCOUNT_RED_DOT = BASE_URL + "/user/red_dot";
    public static final String CONFIG_AGREEMENT = BASE_URL + "/sdk/agreement";
    /**
     * One send path per store or pay route, each a separate constant, plus the shared SDK_PAY_SEND
     * and the order path.
     */
    public static final String SDK_PAY_GIFT_SEND = BASE_URL + "/pay/gift/send";
    public static final String SDK_PAY_GET_ORDER = BASE_URL + "/pay/order";
    public static final String SDK_PAY_ONE_SEND = BASE_URL + "/pay/one/send";
    public static final String SDK_PAY_SAMSUNG_SEND = BASE_URL + "/pay/samsung/send";
    public static final String SDK_PAY_APTOIDE_SEND = BASE_URL + "/pay/aptoide/send";
    public static final String SDK_PAY_HUAWEI_SEND = BASE_URL + "/pay/huawei/send";
    public static final String SDK_PAY_SEND = BASE_URL + "/pay/send";
    public static final String SDK_PAY_MYCARD_SEND = BASE_URL + "/pay/mycard/send";
    public static final String IS_EU_INFO = BASE_URL + "/sdk/eu";
    public static final String VIP_DIALOG = BASE_URL + "/service/vip";
    public static final String GET_PRODUCTINFO = BASE_URL + "/pay/mycard/product";
    /**
     * Preamble code login, read and create all share /user/preamble/.
     */
    public static final String PREAMBLE_CODE_LOGIN = BASE_URL + "/user/preamble/login";
    public static final String PREAMBLE_CODE_GET = BASE_URL + "/user/preamble/get";
    public static final String PREAMBLE_CODE_CREATE = BASE_URL + "/user/preamble/create";
}
