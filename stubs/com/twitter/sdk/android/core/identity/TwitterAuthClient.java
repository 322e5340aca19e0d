/*
 * Stand-in for Twitter Kit (not served): the sign-in goes to TwitterSignInActivity, a plain
 * screen in place of Twitter's, and its activity result reaches the callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        // Twitter Kit opens the Twitter app or its web sign-in here; this stub always opens
        // TwitterSignInActivity, with the request code that onActivityResult checks.
        activity.startActivityForResult(new Intent(activity, TwitterSignInActivity.class)
                .putExtra(TwitterSignInActivity.CONSUMER_KEY, Twitter.getAuthConfig().consumerKey),
                TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else if (!data.hasExtra(TwitterSignInActivity.USER_NAME)) {
            callback.failure(new TwitterException("Authorization failed"));
        } else {
            String name = data.getStringExtra(TwitterSignInActivity.USER_NAME);
            callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(
                    data.getStringExtra(TwitterSignInActivity.TOKEN), data.getStringExtra(TwitterSignInActivity.SECRET)),
                    data.getLongExtra(TwitterSignInActivity.USER_ID, 0), name)));
        }
        callback = null;
    }
}
