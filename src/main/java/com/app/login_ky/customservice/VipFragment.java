/*
 * Builds the VIP panel inside a support dialog and lets the user copy entries from it.
 * fillViewHolder inflates the layout into the dialog's content view, and initView then fills that
 * view from the stored VIP configuration. The configuration supplies the background image. A list
 * adapter is attached only when the configuration status is 1. The close button dismisses the
 * whole dialog, and the adapter reports copy taps back through CopyListener.
 */
package com.app.login_ky.customservice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.custom_new.adapter.VipKfListAdapter;
import com.app.login_ky.utils.UploadUtil;

public class VipFragment extends SupportBaseFragment implements View.OnClickListener {

    View rootView;
    /**
     * Read fresh from stored user data in every initView call, and used both for the background
     * URL and as the adapter's data.
     */
    SDKConfigBean.VipConfig vipConfig = null;
    RecyclerView kfList;

    public VipFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static VipFragment newInstance(ISupportDialog iSupportDialog) {
        return new VipFragment(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup contentView) {
        // Must run before initView, which looks up every child view through rootView.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_vip_fragment"));
        contentView.addView(rootView);
        initView();
    }

    public void initView() {
        vipConfig = UserInfoOperateUtil.getVipInitBean();

        ImageView img = rootView.findViewById(ResourceUtils.getViewId("vip_bg"));
        new UploadUtil().loadImage(img, vipConfig.getBackground_url(), true);
        rootView.findViewById(ResourceUtils.getViewId("vip_close")).setOnClickListener(this);
        kfList = rootView.findViewById(ResourceUtils.getViewId("ky_vip_kf"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        kfList.setLayoutManager(layoutManager);
        // With any status other than 1 the list keeps its layout manager but gets no adapter, so
        // it shows nothing.
        if (vipConfig.getStatus() == 1) {
            kfList.setAdapter(new VipKfListAdapter(vipConfig, new CopyListener() {
                @Override
                public void onCopy(String content) {
                    // Any exception from the clipboard service or the toast is discarded, so a
                    // failed copy shows no message at all.
                    try {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", content));
                        int id = ResourceUtils.getStringId("vip_copy");
                        // An id of 0 is treated as "no string", so copying "abc" shows just "abc"
                        // instead of "abc" followed by the resource text.
                        if (id != 0) {
                            showToast(content + mContext.getString(id));
                        } else {
                            showToast(content);
                        }
                    } catch (Exception e) {
                    }
                }
            }));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so any other id is ignored.
        if (v.getId() == ResourceUtils.getViewId("vip_close")) {
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * Callback through which the list adapter hands over the text of a tapped entry to be copied.
     */
    public interface CopyListener {

        void onCopy(String content);
    }
}
