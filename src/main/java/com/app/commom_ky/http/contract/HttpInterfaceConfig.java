/*
 * Turns request tags from HttpHelperTag into endpoint URLs through three lookups, with no state.
 * The payment lookup returns the caller's base URL either unchanged or with a fixed path or query
 * appended. The feedback lookup uses HttpContract constants and can append a feedback id. The
 * general lookup maps most tags to HttpContract constants, and some tags resolve by calling it
 * again with another tag. A tag with no case in the lookup used gives an empty string.
 */
package com.app.commom_ky.http.contract;

public class HttpInterfaceConfig {

    /**
     * Precondition: url is the base for the chosen tag. Tags listed in the first group return it
     * unchanged, and the remaining cases append to it. Every other tag returns "".
     */
    public static String getHttpApiUrlForPay(HttpHelperTag tag,String url) {
        // An empty string is what callers receive for any tag that has no case below.
        String http_url="";
        switch (tag){
            case Http_Tag_App_Info:
            case Htt_Tag_Check_Consume_Order:
            case Htt_Tag_Consume_Order:
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
            case Http_Tag_Notify_Mycard:
            case Http_Tag_Do_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:
                http_url=url;
                break;
            case Http_Tag_Do_Get_Razer_order:
                // Appends a path: base "B" becomes "B/paypost/razermgcreate", so the base should
                // not end in a slash.
                http_url=url+"/paypost/razermgcreate";
                break;
            case Htt_Tag_Send_HW_Order:
                // Appends a query: base "B" becomes "B?action=huaweiseanotify". If the base
                // already holds a '?', the result holds two.
                http_url= url+"?action=huaweiseanotify";
                break;

            default:
                break;
        }
        return http_url;
    }

    /**
     * Only two tags are handled here, and every other tag gives "".
     */
    public static String getHttpApiUrl(HttpHelperTag tag, String feedback_id) {
        String http_url="";
        switch (tag){
            case Http_Tag_FeedBack_Reply_List:
                // This tag ignores feedback_id.
                http_url=HttpContract.CHECK_FEED_BACK_REPLY_LIST;
                break;
            case Http_Tag_FeedBack_Detail:
                // Joins the list endpoint and the id with a slash: id "42" gives
                // CHECK_FEED_BACK_LIST + "/42". A null id becomes the text "null".
                http_url=HttpContract.CHECK_FEED_BACK_LIST+"/"+feedback_id;
                break;
            default:
                break;
        }
        return http_url;
    }


    /**
     * 获取网络请求接口
     */
    public static String getHttpApiUrl(HttpHelperTag tag) {
        String http_url = "";
        switch (tag) {
            case Http_Tag_Survey:
                http_url = HttpContract.SDK_SURVEY;
                break;
            case Http_Tag_Sdk_Active:
                http_url = HttpContract.SDK_ACTIVE;
                break;
            case Http_Tag_Sdk_Init:
                http_url = HttpContract.SDK_CONFIG;
                break;
            case Http_Tag_SAVE_ROLE_INFO:
                http_url = HttpContract.SDK_ROLE_SAVE;
                break;
            case Http_Tag_Pay_Info:
                http_url = HttpContract.SDK_PAY_INFO;
                break;
            case Http_Tag_Pay_Type_Info:
                http_url = HttpContract.PAY_TYPE_SUPPORT;
                break;
            case Http_Tag_User_Login:
                http_url = HttpContract.USER_LOGIN;
                break;
            case Http_Tag_Set_Pwd:
                http_url = HttpContract.SET_PHONE_PWD;
                break;
            case Http_Tag_User_Register:
                http_url = HttpContract.USER_REGISTER;
                break;
            case Http_Tag_Third_Login:
                http_url = HttpContract.THIRD_LOGIN;
                break;
            case Http_Tag_User_Quick_Login:
                http_url = HttpContract.USER_QUICK_LOGIN;
                break;
            case Http_Tag_User_Second_Login:
                http_url = HttpContract.USER_SECOND_LOGIN;
                break;
            case HTTP_Tag_Check_Mobile_Exist:
                http_url = HttpContract.PHONE_CHECK_EXIST;
                break;
            case Http_Tag_Phone_Get_Verify_Code:
                http_url = HttpContract.PHONE_GET_VERIFY_CODE;
                break;
            case Http_Tag_Email_Get_Verify_Code:
                http_url = HttpContract.EMAIL_GET_VERIFY_CODE;
                break;
            case Http_Tag_Phone_Bind:
                http_url = HttpContract.PHONE_BINDING;
                break;
            case Http_Tag_Phone_Find_Account:
                http_url = HttpContract.PHONE_FIND_ACCOUNT;
                break;
            case Http_Tag_User_Account_Bind:
                http_url = HttpContract.USER_ACCOUNT_BINDING;
                break;
            case Http_Tag_User_Account_Bind_Upgrade:
                http_url = HttpContract.USER_ACCOUNT_BINDING_UPGRAD;
                break;
            case Http_Tag_User_Mobile_Bind:
                http_url = HttpContract.USER_MOBILE_BINDING;
                break;
            case Http_Tag_User_Info_Detail:
                http_url = HttpContract.USER_INFO;
                break;
            // In this lookup the tag gives the update-info constant, while getHttpApiUrlForPay
            // returns the caller's url for the same tag.
            case Http_Tag_App_Info:
                http_url = HttpContract.APP_UPDATE_INFO;
                break;
            case Http_Tag_DO_PAY:
                http_url = HttpContract.H5_DO_PAY;
                break;
            // 密码
            case Http_Tag_User_Password_Email:
                http_url = HttpContract.USER_PASSWORD_SET_EMAIL;
                break;
            case Http_Tag_User_Password_Phone:
                http_url = HttpContract.USER_PASSWORD_SET_PHONE;
                break;
            case Http_Tag_User_Password_Old_Pwd:
                http_url = HttpContract.USER_PASSWORD_SET_OLD_PWD;
                break;
            //帮助与反馈
            case Http_Tag_Get_ModuleList:
                http_url = HttpContract.GET_MODULE_LIST;
                break;
            case Http_Tag_Get_TypeList:
                http_url = HttpContract.GET_TYPE_LIST;
                break;
            case Http_Tag_Post_FeedBack:
                http_url = HttpContract.POST_FEED_BACK;
                break;
            case Http_Tag_Post_FeedBack_reply:
                http_url = HttpContract.POST_FEED_BACK_REPLY;
                break;
            case Http_Tag_Post_Contion_FeedBack:
                http_url = HttpContract.POST_CONTION_FEED_BACK;
                break;
            case Http_Tag_Check_FeedBack:
                http_url = HttpContract.CHECK_FEED_BACK_LIST;
                break;
            case Http_Tag_Email_Bind_Info:
                http_url = HttpContract.EMAIAL_BINDING_INFO;
                break;
            case Http_Tag_Check_Pwd:
                http_url = HttpContract.CHECK_CURRENT_PWD;
                break;
            case Http_Tag_Check_Phone_Verify_Code:
                http_url = HttpContract.CHECK_PHONE_VERIFY_CODE;
                break;
            case Http_Tag_Check_Email_Verify_Code:
                http_url = HttpContract.CHECK_EMAIL_VERIFY_CODE;
                break;
            case Http_Tag_Account_Bind_Third:
                http_url = HttpContract.ACCOUNT_BIND_THIRD;
                break;
            case Http_Tag_Account_Bind_Third_Upgrade:
                http_url = HttpContract.ACCOUNT_BIND_THIRD_UPGRADE;
                break;
            case Http_Tag_LogOut:
                http_url = HttpContract.LOG_OUT;
                break;
            case Http_Tag_Account_Dellete_Or_Restore:
                http_url = HttpContract.ACCOUNT_TYPE_DELETE_RESTORE;
                break;
            case Http_Tag_Account_Dellete_Info:
                http_url = HttpContract.ACCOUNT_TYPE_DELETE_INFO;
                break;
            case Http_Tag_FAQ:
                http_url = HttpContract.CUSTOM_FAQ;
                break;
            case Http_Tag_PIC_UPLOAD:
                http_url = HttpContract.PIC_UPLOAD;
                break;
            case Http_Tag_FeedBack_Close:
                http_url = HttpContract.CHECK_FEED_BACK_CLOSE;
                break;
            case Http_Tag_Account_redDot:
                http_url = HttpContract.ACCOUNT_RED_DOT;
                break;
            case Http_Tag_Xieyi:
                http_url = HttpContract.CONFIG_AGREEMENT;
                break;
            case Http_Tag_Real_Check:
                // A fixed absolute address, not an HttpContract constant, so a change to the
                // contract's base leaves it unchanged.
                http_url = "https://id.example/api/v1/sample/check";
                break;
            case Htt_Tag_SDK_Gift_Send:
                http_url = HttpContract.SDK_PAY_GIFT_SEND;
                break;
            case Htt_Tag_Pay_Get_Order:
                http_url = HttpContract.SDK_PAY_GET_ORDER;
                break;
            case Htt_Tag_Check_Consume_Order:
                // Resolves through a second call: the recursion ends at the Htt_Tag_SDK_ONE_Send
                // case, giving SDK_PAY_ONE_SEND.
                http_url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_ONE_Send);
                break;
            case Htt_Tag_SDK_ONE_Send:
                http_url = HttpContract.SDK_PAY_ONE_SEND;
                break;
            case Htt_Tag_Check_SAMSUNG_Consume_Order:

                // Resolves to SDK_PAY_SAMSUNG_SEND through the case just below, the same URL as
                // Htt_Tag_Send_SAMSUNG_Order.
                http_url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_SAMSUNG_Send);
                break;
            case Htt_Tag_SDK_SAMSUNG_Send:
            case Htt_Tag_Send_SAMSUNG_Order:
                http_url = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;
            case Htt_Tag_Send_APTOIDE_Order:
                http_url = HttpContract.SDK_PAY_APTOIDE_SEND;
                break;
            case Htt_Tag_SDK_HUAWEI_Send:  //华为账户支付
                http_url = HttpContract.SDK_PAY_HUAWEI_SEND;
                break;
            case Htt_Tag_Consume_Send_Order:
            case Htt_Tag_Consume_Order:
            case Htt_Tag_Send_Order:
                // All three order tags resolve to SDK_PAY_SEND through one recursive call.
                http_url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;
            case Htt_Tag_SDK_Send:
                http_url = HttpContract.SDK_PAY_SEND;
                break;
            case Http_Tag_Notify_Mycard:
                // The general lookup gives the contract constant here, while getHttpApiUrlForPay
                // passes the caller's url through for the same tag.
                http_url = HttpContract.SDK_PAY_MYCARD_SEND;
                break;
            case Http_Tag_IS_EU_INFO:
                http_url = HttpContract.IS_EU_INFO;
                break;
            case Http_Tag_VIP_DIALOG:
                http_url = HttpContract.VIP_DIALOG;
                break;
            case Http_Tag_GetProductInfo_Mycard:
                http_url = HttpContract.GET_PRODUCTINFO;
                break;
            case Http_Tag_Preamble_Code_Login:
                http_url = HttpContract.PREAMBLE_CODE_LOGIN;
                break;
            case Http_Tag_Preamble_Code_Detail:
                http_url = HttpContract.PREAMBLE_CODE_GET;
                break;
            case Http_Tag_Preamble_Code_CREATE:
                http_url = HttpContract.PREAMBLE_CODE_CREATE;
                break;
            // Tags that reach this point return the initial empty string, so callers should check
            // for "" before building a request.
            default:
                break;
        }
        return http_url;
    }


    /**
     * 请求类型
     */
    public enum HttpHelperTag {
        /**
         * Lookups match by constant, not by position. A new constant needs a case in the lookup
         * its caller uses, or it resolves to "".
         */
        Http_Tag_Sdk_Init,
        Http_Tag_Sdk_Active,
        Http_Tag_Survey,
        Http_Tag_SAVE_ROLE_INFO,
        Http_Tag_Pay_Info,
        Http_Tag_Pay_Type_Info,
        Http_Tag_App_Info,
        Http_Tag_User_Login,
        Http_Tag_User_Register,
        Http_Tag_Preamble_Code_Login,
        Http_Tag_Preamble_Code_Detail,
        Http_Tag_Preamble_Code_CREATE,
        Http_Tag_User_Quick_Login,
        Http_Tag_Third_Login,
        Http_Tag_User_Second_Login,
        Http_Tag_Phone_Get_Verify_Code,
        Http_Tag_Email_Get_Verify_Code,
        Http_Tag_Phone_Bind,
        Http_Tag_Phone_Find_Account,
        Http_Tag_Set_Pwd,
        Http_Tag_User_Account_Bind,
        Http_Tag_User_Account_Bind_Upgrade,
        Http_Tag_User_Mobile_Bind,
        Http_Tag_User_Password_Email,
        Http_Tag_User_Password_Phone,
        Http_Tag_User_Password_Old_Pwd,
        HTTP_Tag_Check_Mobile_Exist,
        Http_Tag_User_Info_Detail,
        Http_Tag_LogOut,
        Http_Tag_DO_PAY,
        Http_Tag_Get_ModuleList,
        Http_Tag_Get_TypeList,
        Http_Tag_Post_FeedBack,
        Http_Tag_Post_FeedBack_reply,
        Http_Tag_Post_Contion_FeedBack,
        Http_Tag_Check_FeedBack,
        /**
         * Resolved only by the overload that takes a feedback id.
         */
        Http_Tag_FeedBack_Detail,

        Http_Tag_FeedBack_Reply,
        Http_Tag_FeedBack_Reply_List,

        Http_Tag_Email_Bind_Info,
        Http_Tag_Check_Pwd,
        Http_Tag_Check_Phone_Verify_Code,
        Http_Tag_Check_Email_Verify_Code,
        Http_Tag_Account_Bind_Third,
        Http_Tag_Account_Bind_Third_Upgrade,
        /**
         * Handled by both the general lookup and the payment lookup, which return different URLs
         * for it.
         */
        Htt_Tag_Check_Consume_Order,
        Htt_Tag_Check_SAMSUNG_Consume_Order,//三星待消耗订单请求
        Htt_Tag_Send_SAMSUNG_Order, //三星平台 超级验单
        Htt_Tag_Send_APTOIDE_Order, //Apotide 平台 超级验单
        Htt_Tag_Consume_Order,
        Htt_Tag_Send_Order,
        Htt_Tag_Consume_Send_Order,

        /**
         * This tag, the MyCard order tag and the Razer tag resolve only through
         * getHttpApiUrlForPay; the general lookup returns "" for them.
         */
        Http_Tag_Do_Get_Order,
        Http_Tag_Do_Get_mycard_Order,
        Http_Tag_Notify_Mycard,
        Http_Tag_Do_Get_Razer_order,

        Htt_Tag_Pay_Get_Order,
        Htt_Tag_SDK_Send,
        Htt_Tag_SDK_Gift_Send,
        Htt_Tag_SDK_ONE_Send,
        Htt_Tag_SDK_SAMSUNG_Send,
        Htt_Tag_SDK_HUAWEI_Send,
        /**
         * Resolves only through getHttpApiUrlForPay, where the HW notify query is appended; the
         * general lookup maps Htt_Tag_SDK_HUAWEI_Send instead.
         */
        Htt_Tag_Send_HW_Order,
        Http_Tag_Account_Dellete_Or_Restore,
        /**
         * Mapped to the fixed absolute address, not to a contract constant.
         */
        Http_Tag_Real_Check,
        Http_Tag_Xieyi,
        Http_Tag_Account_Dellete_Info,
        Http_Tag_FAQ,
        Http_Tag_PIC_UPLOAD,
        Http_Tag_FeedBack_Close,
        Http_Tag_Account_redDot,
        Http_Tag_GetProductInfo_Mycard,
        Http_Tag_IS_EU_INFO,
        Http_Tag_VIP_DIALOG
    }
}
