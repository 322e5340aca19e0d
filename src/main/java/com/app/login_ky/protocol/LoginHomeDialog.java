/*
 * Dialog that runs the protocol agreement flow: it sets its layout first, then finds the container
 * in that layout and loads a ProtocolAgreementFragment as the root holder, passing itself so
 * fragments can dismiss it.
 */
package com.app.login_ky.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 登录协议的dialog
 */
public class LoginHomeDialog extends BaseDialog {
    public LoginHomeDialog( Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));

        LinearLayout linearLayout = findViewById(ResourceUtils.getViewId("fl_container"));

        loadRootHolder(linearLayout,ProtocolAgreementFragment.newInstance(LoginHomeDialog.this));
    }

    @Override
    public void onDialogDismiss() {
        super.onDialogDismiss();
    }


}
