/*
 * Fragment that asks the player to accept the game and user protocols before login continues. Two
 * checkboxes feed gameChecked and userChecked through onCheckedChanged. Tapping a protocol label
 * pushes a ProtocolDetailFragment onto the same dialog, cancel asks the login callback to exit the
 * game and then dismisses, and confirm only proceeds when both boxes are ticked. On acceptance it
 * dismisses this dialog, records agreement in shared preferences and opens the LoginHomeDialog
 * from the home package on the top activity.
 */
package com.app.login_ky.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.home.LoginHomeDialog;

/**
 * 协议dialog
 */
public class ProtocolAgreementFragment extends SupportBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
    private View rootView;
    private TextView gameProtocolText,userProtocolText;
    private CheckBox gameCheckBox,userCheckBox;
    private Button cancelButton,confirmButton;
    /**
     * Mirror the checkbox states. Both start false, so confirm is refused until each box has been
     * ticked.
     */
    private boolean gameChecked,userChecked;

    public ProtocolAgreementFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static ProtocolAgreementFragment newInstance(ISupportDialog iSupportDialog){
        ProtocolAgreementFragment protocolAgreementFragment = new ProtocolAgreementFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        protocolAgreementFragment.setArguments(bundle);
        return protocolAgreementFragment;
    }

    /**
     * 是否已经同意协议
     * @return true表示已经同意协议协议，false表示没有
     */
    private boolean isAgreed(){
        // Both boxes are required: game ticked and user unticked gives false, shows the tips toast
        // and keeps the dialog open.
        boolean agree = gameChecked && userChecked;
        if(!agree){
            showToast(ResourceUtils.getStringId("ky_protocol_tips"));
        }
        return agree;
    }


    private void initView() {
        gameProtocolText = rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_text_game_protocol"));
        userProtocolText = rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_text_user_protocol"));
        gameCheckBox = rootView.findViewById(ResourceUtils.getViewId("protocol_fragment_check_game"));
        userCheckBox = rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_check_user"));
        cancelButton = rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_btn_cancel"));
        confirmButton = rootView.findViewById(ResourceUtils.getViewId("protocol_fragent_btn_confirm"));

        gameProtocolText.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        gameCheckBox.setOnCheckedChangeListener(this);
        userCheckBox.setOnCheckedChangeListener(this);

    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        // A fixed pixel size from dimension resources is applied to the inflated root, so the
        // fragment keeps the dialog's dimensions.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
        rootView  = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_protocol"));
        viewGroup.addView(rootView,layoutParams);
        // Runs after rootView is assigned, because initView looks every view up inside it.
        initView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == ResourceUtils.getViewId("protocol_fragment_check_game")) {
            gameChecked = isChecked;
        }else if(buttonView.getId() == ResourceUtils.getViewId("protocol_fragent_check_user")) {
            userChecked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getViewId("protocol_fragment_text_game_protocol")) {
            // Type 0 opens the game privacy text in the detail fragment, and type 1 opens the user
            // protocol.
            start(ProtocolDetailFragment.newInstance(mSupportDialog,0));
        }else if(v.getId() == ResourceUtils.getViewId("protocol_fragment_text_user_protocol")) {
            start(ProtocolDetailFragment.newInstance(mSupportDialog,1));
        }else if(v.getId() == ResourceUtils.getViewId("protocol_fragent_btn_cancel")) {
            //不同意并退出游戏
            if(Delegate.mLoginCallBack != null) {
                // Exit is only requested when a callback has been registered; the dialog is
                // dismissed either way.
                Delegate.mLoginCallBack.exitGame();
            }

            mSupportDialog.onDialogDismiss();
        }else if(v.getId() == ResourceUtils.getViewId("protocol_fragent_btn_confirm")) {
            //同意协议
            if(!isAgreed()){
                return;
            }
            mSupportDialog.onDialogDismiss();
            // Agreement is stored as 1 under this key, after the dialog has already been
            // dismissed.
            AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 1);

            Activity topActivity = ActivityStack.getTopActivity();
            // Without a top activity no follow-up dialog can be shown, so only an error is logged.
            if(topActivity != null){
                new LoginHomeDialog(topActivity, 10001).show();
            }else {
                KyLog.e("获取栈顶Activity失败");
            }
        }
    }
}
