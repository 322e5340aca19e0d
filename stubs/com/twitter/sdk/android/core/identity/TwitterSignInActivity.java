/*
 * Stand-in for Twitter Kit (not served): the sign-in screen. The player enters a Twitter account
 * and authorizes (an empty account fails) or cancels; the result goes back to the caller.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TwitterSignInActivity extends Activity {
    static final String CONSUMER_KEY = "consumer_key";
    static final String USER_NAME = "user_name";
    static final String USER_ID = "user_id";
    static final String TOKEN = "token";
    static final String SECRET = "secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Twitter: authorize " + getIntent().getStringExtra(CONSUMER_KEY));
        EditText account = new EditText(this);
        account.setHint("Twitter account");
        Button authorize = new Button(this);
        authorize.setText("Authorize app");
        authorize.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            Intent result = new Intent();
            if (!name.isEmpty()) {
                result.putExtra(USER_NAME, name);
                // Twitter issues the user id, token and secret; here they are derived from the
                // typed name, so the same name always gives the same id, token and secret.
                result.putExtra(USER_ID, (long) name.hashCode() & 0xffffffffL);
                result.putExtra(TOKEN, "twitter-" + name);
                result.putExtra(SECRET, "secret-" + name);
            }
            setResult(RESULT_OK, result);
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(authorize);
        layout.addView(cancel);
        setContentView(layout);
    }
}
