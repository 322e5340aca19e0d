/*
 * Each public method builds an OkHttp request from the caller's params merged by withCommon, then
 * enqueues it on OkGo's shared client. The background callback parses the body into a JSON object,
 * or null. The result is posted to the main thread, where it becomes a response with data parsed
 * into clazz. That response goes to the presenter's isSuccess, and onLoadDataSuccess runs only
 * when that returns true. Transport failures go to loadDataFail with code -1. The presenter always
 * receives the caller's own params, not the merged map.
 */
package com.app.commom_ky.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.RealBasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the presenters' requests to the SDK server through OkGo's client and hands each answer,
 * parsed, back to the presenter on the main thread.
 */
public class AppCompatRepository {
    /**
     * Bound to the main looper, so every presenter callback runs on the UI thread, whichever
     * OkHttp thread answered.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void doPostRequestData(Map<String, String> params, HttpHelperTag tag, Class<?> clazz, BasePresenter<?> presenter) {
        send(post(HttpInterfaceConfig.getHttpApiUrl(tag), withCommon(params)), tag, clazz, presenter, params);
    }

    /**
     * Posts to the given URL rather than the tag's own (the pay URL of the SDK config).
     */
    public void doPostRequestData(String url, Map<String, String> params, HttpHelperTag tag, Class<?> clazz, BasePresenter<?> presenter) {
        send(post(url, withCommon(params)), tag, clazz, presenter, params);
    }

    public void doGetRequestData(Map<String, String> params, HttpHelperTag tag, Class<?> clazz, BasePresenter<?> presenter) {
        send(get(HttpInterfaceConfig.getHttpApiUrl(tag), withCommon(params)), tag, clazz, presenter, params);
    }

    public void doGetRequestData(Map<String, String> params, HttpHelperTag tag, String feedbackId, Class<?> clazz, BasePresenter<?> presenter) {
        // The URL is built from the tag and feedbackId together rather than from the tag alone.
        send(get(HttpInterfaceConfig.getHttpApiUrl(tag, feedbackId), withCommon(params)), tag, clazz, presenter, params);
    }

    public void doPostRequestUpload(Map<String, String> params, File file, HttpHelperTag tag, Class<?> clazz, BasePresenter<?> presenter) {
        // Multipart form: each merged param becomes a text part. The file goes last as a binary
        // part named file, with its own name as the file name.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withCommon(params).entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(new Request.Builder().url(HttpInterfaceConfig.getHttpApiUrl(tag)).post(body.build()).build(), tag, clazz, presenter, params);
    }

    public void doPostRequestYNData(Map<String, String> params, HttpHelperTag tag, Class<?> clazz, RealBasePresenter<?> presenter) {
        // Same flow as send, but the answer reads error_code and message instead of code and msg,
        // and builds a RealApiResponse for a RealBasePresenter.
        enqueue(post(HttpInterfaceConfig.getHttpApiUrl(tag), withCommon(params)), new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                // A body that is not a JSON object gives a null response, which is still handed to
                // isSuccess to judge.
                RealApiResponse response = json == null ? null
                        : new RealApiResponse(json.getIntValue("error_code"), json.getString("message"), parseData(json.get("data"), clazz));
                if (presenter.isSuccess(response, tag, params)) {
                    presenter.onLoadDataSuccess(tag, response, params);
                }
            }

            @Override
            public void onFailure(String msg) {
                presenter.loadDataFail(tag, -1, params, msg);
            }
        });
    }

    /**
     * The parameters every request carries, unless the caller gave them: the app id, this
     * device's guest key and the logged-in user.
     */
    private static Map<String, String> withCommon(Map<String, String> params) {
        // Common values go in first and the caller's params last, so a caller key overrides the
        // common one. For example, params with user_id 5 send 5 whichever user is logged in.
        Map<String, String> all = new HashMap<>();
        all.put("appid", MetaUtils.getAppID(CommonPartyInit.mContext));
        all.put("equip", UserInfoOperateUtil.getQuickLoginEquip());
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // With no logged-in user, user_id and token are left out rather than sent empty.
        if (user != null) {
            all.put("user_id", user.getUser_id());
            all.put("token", user.getToken());
        }
        all.putAll(params);
        return all;
    }

    private static Request post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, so the key is still present in the form.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    private static Request get(String url, Map<String, String> params) {
        // HttpUrl.get throws on a URL it cannot parse, such as one with no scheme. That happens on
        // the caller's thread, before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each key and value and keeps any query already in the
            // tag's URL.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static void send(Request request, HttpHelperTag tag, Class<?> clazz, BasePresenter<?> presenter, Map<String, String> params) {
        enqueue(request, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                BaseApiResponse response = json == null ? null
                        : new BaseApiResponse(json.getIntValue("code"), json.getString("msg"), parseData(json.get("data"), clazz));
                // Nothing else is called when isSuccess returns false, so handling a bad code is
                // left to the presenter.
                if (presenter.isSuccess(response, tag, params)) {
                    presenter.onLoadDataSuccess(tag, response, params);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The -1 marks a transport failure; server error codes never reach loadDataFail
                // from this class.
                presenter.loadDataFail(tag, -1, params, msg);
            }
        });
    }

    /**
     * An object becomes the class, an array a List of it; anything else stays as it came.
     */
    private static Object parseData(Object data, Class<?> clazz) {
        // For example, data {"user_id":"7"} with clazz UserInfoDetailBean becomes that bean, and
        // an array of two such objects becomes a List of two beans.
        if (data instanceof JSONObject) {
            return ((JSONObject) data).toJavaObject(clazz);
        }
        if (data instanceof JSONArray) {
            return ((JSONArray) data).toJavaList(clazz);
        }
        // Strings, numbers, booleans and null pass through unchanged, so callers check the type
        // before casting.
        return data;
    }

    private interface Answer {
        /**
         * json is null when the body is no JSON object.
         */
        void onAnswer(JSONObject json);

        void onFailure(String msg);
    }

    private static void enqueue(Request request, Answer answer) {
        // The call runs on OkHttp's own threads under the shared client's settings.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // IOException covers no network, timeouts and cancelled calls; its message may be
                // null.
                MAIN.post(() -> answer.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try {
                    // An empty body, plain text or a JSON array all leave json null. The HTTP
                    // status is not looked at, so a 500 with a JSON object body is parsed like a
                    // 200.
                    json = JSON.parseObject(response.body().string());
                } catch (Exception e) {
                    json = null;
                }
                // A final copy is needed because the lambda cannot capture json, which is assigned
                // in two branches.
                JSONObject parsed = json;
                // Parsing stays on the OkHttp thread; only the callback is posted to the main
                // thread.
                MAIN.post(() -> answer.onAnswer(parsed));
            }
        });
    }
}
