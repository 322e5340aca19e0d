/*
 * Stand-in for the LINE SDK (not served): the sign-in screen. The player enters a LINE account
 * and logs in (an empty account fails) or cancels; the result goes back to the caller.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineSignInActivity extends Activity {
    static final String CHANNEL_ID = "channel_id";
    static final String SCOPES = "scopes";
    static final String RESPONSE_CODE = "response_code";
    static final String ACCESS_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("LINE " + getIntent().getStringExtra(CHANNEL_ID) + " " + getIntent().getStringArrayListExtra(SCOPES));
        EditText account = new EditText(this);
        account.setHint("LINE account");
        Button login = new Button(this);
        login.setText("Log in");
        login.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            Intent result = new Intent();
            if (name.isEmpty()) {
                result.putExtra(RESPONSE_CODE, LineApiResponseCode.INTERNAL_ERROR.name());
            } else {
                result.putExtra(RESPONSE_CODE, LineApiResponseCode.SUCCESS.name());
                // The token is built from the typed name, not issued by LINE, so the same name
                // always gives the same token.
                result.putExtra(ACCESS_TOKEN, "line-" + name);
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
        layout.addView(login);
        layout.addView(cancel);
        setContentView(layout);
    }
}
