/*
 * Fragment that shows the full text of either the game privacy protocol or the user protocol,
 * pushed from the agreement screen. newInstance stores the type in the arguments. fillViewHolder
 * inflates the detail layout at the dialog's fixed size, adds it and calls initView, which reads
 * the type back and fills the title and body. The back image pops this fragment to return to the
 * agreement screen.
 */
package com.app.login_ky.protocol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * 用户协议的详情
 */
public class ProtocolDetailFragment extends SupportBaseFragment implements View.OnClickListener{

    private View rootView;
    private ImageButton closeButton;
    private TextView contentText,titleText;
    private ImageView backImage;
    private int type = 0;//0（游戏隐私协议） 1（用户协议）

    public ProtocolDetailFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * type 0 shows the game privacy protocol text. Any other value shows the user protocol
     * text.
     */
    public static ProtocolDetailFragment newInstance(ISupportDialog iSupportDialog,int type){
        ProtocolDetailFragment protocolDetailFragment = new ProtocolDetailFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        protocolDetailFragment.setArguments(bundle);
        return protocolDetailFragment;
    }


    private void initView() {
        if(getArguments() != null) {
            // Without arguments, type keeps its default 0 and the privacy text is shown.
            type = getArguments().getInt("type");
        }

        closeButton  = rootView.findViewById(ResourceUtils.getViewId("fragment_protocol_detail_img_close"));
        closeButton.setOnClickListener(this);
        // The close button gets a listener but is hidden, leaving the back image as the visible
        // control on this screen.
        closeButton.setVisibility(View.INVISIBLE);

        contentText = rootView.findViewById(ResourceUtils.getViewId("fragment_protocol_detail_text_content"));
        titleText = rootView.findViewById(ResourceUtils.getViewId("fragment_protocol_detail_text_title"));
        backImage = rootView.findViewById(ResourceUtils.getViewId("ragment_protocol_detail_img_back"));
        backImage.setOnClickListener(this);
        // Type 0 reads the same privacy text as the privacy fragment, while any other value reads
        // getUserProtocol rather than the subscription text.
        if(type == 0) {
            titleText.setText(ResourceUtils.getStringId("ky_prtocol_detail_game_title"));
            contentText.setText(SDKSetUtils.getUserPrivacyProtocol());
        }else {
            titleText.setText(ResourceUtils.getStringId("ky_protocol_detail_user_tile"));
            contentText.setText(SDKSetUtils.getUserProtocol());
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        // Uses the same fixed dialog size as the agreement fragment, so switching between the two
        // keeps the dialog dimensions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
        rootView  = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_protocol_detail"));

        viewGroup.addView(rootView, layoutParams);
        initView();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getViewId("fragment_protocol_detail_img_close")) {
            mSupportDialog.onDialogDismiss();
        }else if(v.getId() == ResourceUtils.getViewId("ragment_protocol_detail_img_back")){
            // pop returns to the fragment that started this one and leaves the dialog open,
            // whereas the close branch dismisses the whole dialog.
            pop();
        }

    }
}
