/*
 * Fragment that shows the full text of either the privacy protocol or the subscription protocol
 * inside a support dialog. newInstance stores the type in the arguments bundle. fillViewHolder
 * inflates the detail layout, adds it to the given container and then calls initView, which reads
 * the type back and fills the title and body. Its close icon dismisses the whole dialog through
 * the shared ISupportDialog instead of popping back to an earlier fragment.
 */
package com.app.login_ky.protocol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * 隐私协议和订阅协议详情
 */
public class PrivacyProtocolFragment extends SupportBaseFragment implements View.OnClickListener{
    private View rootView;
    private TextView contentText,titleText;
    private ImageView closeImage;
    private int type;//0（隐私协议） 1（订阅协议）

    public PrivacyProtocolFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static PrivacyProtocolFragment newInstance(ISupportDialog iSupportDialog,int type){
        PrivacyProtocolFragment fragment = new PrivacyProtocolFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after rootView is set, since every view lookup goes through it.
     */
    private void initView() {
        // With no arguments, type stays at its default 0, so the privacy text is shown.
        if(getArguments() != null) {
            type = getArguments().getInt("type");
        }
        titleText = rootView.findViewById(ResourceUtils.getViewId("activity_protocol_text_title"));
        closeImage = rootView.findViewById(ResourceUtils.getViewId("activity_protocol_img_close"));
        contentText = rootView.findViewById(ResourceUtils.getViewId("activity_protocol_detail_text_content"));
        closeImage.setOnClickListener(this);

        // Any value other than 0, not only 1, selects the subscription title and text.
        if(type == 0) {
            titleText.setText(ResourceUtils.getStringId("ky_user_protocol_person"));
            contentText.setText(SDKSetUtils.getUserPrivacyProtocol());
        }else {
            titleText.setText(ResourceUtils.getStringId("ky_protocol_subscribe_user_tile"));
            contentText.setText(SDKSetUtils.getUserSubscribeProtocol());
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        rootView  = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_protocol_detail_fragment2"));
        viewGroup.addView(rootView);
        initView();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getViewId("activity_protocol_img_close")) {
            mSupportDialog.onDialogDismiss();
        }
    }
}
