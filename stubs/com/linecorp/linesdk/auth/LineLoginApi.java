/*
 * Stand-in for the LINE SDK (not served): the sign-in goes to LineSignInActivity, a plain screen
 * in place of LINE's, and comes back as its activity result.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.code);
        }
        return new Intent(context, LineSignInActivity.class)
                .putExtra(LineSignInActivity.CHANNEL_ID, channelId)
                .putStringArrayListExtra(LineSignInActivity.SCOPES, scopes);
    }

    /**
     * The same screen: there is no LINE app here to sign in through.
     */
    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntent(context, channelId, params);
    }

    /**
     * The screen's result; none (the screen was left) is a cancel.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(LineSignInActivity.RESPONSE_CODE)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        return new LineLoginResult(LineApiResponseCode.valueOf(intent.getStringExtra(LineSignInActivity.RESPONSE_CODE)),
                intent.getStringExtra(LineSignInActivity.ACCESS_TOKEN));
    }
}
