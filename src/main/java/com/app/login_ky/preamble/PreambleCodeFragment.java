/*
 * Shows the logged-in user's ID and an identification code inside a dialog, and lets the user copy
 * either one or request a new code. fillViewHolder inflates the layout and then calls initView,
 * which binds the views and wires the clicks. initView also clears the stored code record and asks
 * a LoginPresenter for the current code details. Results come back through onLoginResult, which
 * reads the code from UserInfoOperateUtil rather than from the LoginBean it receives. The other
 * view callbacks are empty, and the clipboard manager and clip are fields only reused by
 * copyToClipboard.
 */
package com.app.login_ky.preamble;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.ui.login.presenter.LoginPresenter;

public class PreambleCodeFragment extends SupportBaseFragment implements View.OnClickListener, LoginActionListener, AccountView {


    public PreambleCodeFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    /**
     * The arguments Bundle is attached empty; the dialog holder reaches the fragment only through
     * the constructor.
     */
    public static PreambleCodeFragment newInstance(ISupportDialog iSupportDialog) {
        PreambleCodeFragment fragment = new PreambleCodeFragment(iSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;
    ImageButton deleteButton;
    TextView userIdText;//用户id
    TextView codeText;//标识码
    Button copyUserIdButton;//按钮复制ID
    Button getCodeButton;//按钮获取标识码
    Button copyCodeButton;//按钮复制标识码
    private LoginPresenter presenter;
    private ClipboardManager clipboardManager;
    private ClipData clipData;


    @Override
    public void fillViewHolder(ViewGroup contentHolder) {
        // Width and height come from named dimension resources, so the dialog's content size is
        // set in resources and not by the layout's own root params.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_preamble_code"));
        contentHolder.addView(rootView, layoutParams);
        initView();
    }
    public void initView() {

        deleteButton = rootView.findViewById(ResourceUtils.getViewId("delete_bt"));
        userIdText = rootView.findViewById(ResourceUtils.getViewId("ky_text_preamble_user_id"));
        // The login record is read with no null check, so a login record must already exist before
        // this dialog opens.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        userIdText.setText(loginInfoBean.getUser_id());
        codeText = rootView.findViewById(ResourceUtils.getViewId("ky_text_code"));
        copyUserIdButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_uid_copy"));
        getCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_code"));
        copyCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_code_copy"));

        deleteButton.setOnClickListener(this);
        copyUserIdButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        copyCodeButton.setOnClickListener(this);
        presenter = new LoginPresenter(this);
        // Saving a fresh empty bean first means any code read back before the detail request
        // answers is empty, not one left from an earlier session.
        UserInfoOperateUtil.savePreambleCodeInfo(new PreambleCodeDetailBean());
        presenter.requestPreambleCodeDetail();


    }


    @Override
    public void onClick(View v) {
        // Both the delete button and a cancel ID close the fragment with pop(); only delete_bt
        // gets a listener in initView.
        if (v.getId() == ResourceUtils.getViewId("delete_bt") || v.getId() == ResourceUtils.getViewId("ky_button_cancel")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_uid_copy")) {//复制ID
            // Copying and the "copied" toast are skipped while the text is empty, for example
            // before the code has loaded.
            if (!TextUtils.isEmpty(userIdText.getText().toString())) {
                copyToClipboard(userIdText);
                showToast(userIdText.getText().toString()+mContext.getString(ResourceUtils.getStringId("vip_copy")));
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_code_copy")) {//复制标识码
            if (!TextUtils.isEmpty(codeText.getText().toString())) {
                copyToClipboard(codeText);
                showToast(codeText.getText().toString()+mContext.getString(ResourceUtils.getStringId("vip_copy")));
            }

        } else if (v.getId() == ResourceUtils.getViewId("ky_button_code")) {//获取标识码
            // Requests a new code; the result arrives later through onLoginResult with action "2",
            // which also shows the validity toast.
            presenter.createPreambleCode();
        }
    }

    @Override
    public void onLoginResult(String num, String action, LoginBean loginBean) {
        // Any action refreshes the shown code from the stored record, so the record must be saved
        // before this callback runs.
        PreambleCodeDetailBean preambleCodeInfo = UserInfoOperateUtil.getPreambleCodeInfo();
        codeText.setText(preambleCodeInfo.getPreamble_code());
        // The ttl must be a numeric string here, or Double.parseDouble throws.
        if(action.equals("2")){
            showToast(String.format(mContext.getString(ResourceUtils.getStringId("ky_preamble_code_create_hint")),convertSecondsToDays(Double.parseDouble(preambleCodeInfo.getTtl()))));
        }
    }
    /**
     * Rounds to two decimals and then truncates to whole days: 129600 s is 1.5 days and gives 1,
     * while 86399 s is 0.99998, rounds to 1.00 and gives 1, not 0.
     */
    private int convertSecondsToDays(Double seconds) {
        final double secondsInADay = 60 * 60 * 24;
        double days = seconds / secondsInADay;
        // 保留两位小数并四舍五入
        days = Math.round(days * 100.0) / 100.0;
        return (int) days;
    }

    @Override
    public void onActionSuccess(int code) {

    }

    @Override
    public void onLoginInterrupted() {

    }

    @Override
    public void onDataLoaded(int code, DeleteInfo deleteInfo) {

    }

    /**
     * 复制到剪切板
     */
    public void copyToClipboard(TextView textView) {
        // The clip label is fixed and only the plain text of the given view is placed on the
        // clipboard.
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        clipData = ClipData.newPlainText("Label", textView.getText().toString());
        clipboardManager.setPrimaryClip(clipData);

    }
}
