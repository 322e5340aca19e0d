/*
 * Maps the login page's agreement type onto ProtocolDetailFragment's index.
 */
package com.app.login_ky.account.mvp.fragment;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.login_ky.protocol.ProtocolDetailFragment;

/**
 * The agreement page of the email login: 1 the privacy policy, 2 the user agreement.
 */
public class AgreementFragmentFactory {

    public static SupportLayoutHolder newInstance(ISupportDialog supportDialog, int type) {
        // 1 becomes 0; any other value, 2 or not, becomes 1.
        return ProtocolDetailFragment.newInstance(supportDialog, type == 1 ? 0 : 1);
    }
}
