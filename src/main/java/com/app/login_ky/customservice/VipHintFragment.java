/*
 * Shows the VIP hint page, which leads to the VIP panel and keeps a seven-day checkbox. If a
 * stored flag says the unlock button was pressed earlier, initView pushes VipFragment at once, but
 * it still wires this page's views. Pressing unlock saves that flag, so later openings skip ahead
 * the same way. The checkbox state lives in the checked field, in the icon's selected state, and
 * in a stored expiry time in epoch milliseconds. Ticking the box writes an expiry seven days
 * ahead, and unticking it clears the stored value.
 */
package com.app.login_ky.customservice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.utils.UploadUtil;

import java.util.Calendar;

public class VipHintFragment extends SupportBaseFragment implements View.OnClickListener {

    View rootView;
    SDKConfigBean.VipConfig vipConfig = null;
    ImageView checkIcon;
    /**
     * Mirrors checkIcon's selected state; onClick reads it to decide whether a tap ticks or
     * unticks the box.
     */
    boolean checked = false;

    public VipHintFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static VipHintFragment newInstance(ISupportDialog iSupportDialog) {
        return new VipHintFragment(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup contentView) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_vip_hint_fragment"));
        contentView.addView(rootView);
        initView();
    }

    public void initView() {
        vipConfig = UserInfoOperateUtil.getVipInitBean();
        // start only pushes the next page; the rest of this method still runs, so this page's
        // views are fully set up beneath it.
        if (UserInfoOperateUtil.getVipClick()) {
            start(VipFragment.newInstance(mSupportDialog));
        }
        ImageView img = rootView.findViewById(ResourceUtils.getViewId("vip_bg"));
        new UploadUtil().loadImage(img, vipConfig.getBackground_url(), true);
        rootView.findViewById(ResourceUtils.getViewId("unlock_vip")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("uncheck_7day")).setOnClickListener(this);
        checkIcon = rootView.findViewById(ResourceUtils.getViewId("img_uncheck_7day"));
        try {
            // The checkbox stays selected while the saved expiry time lies in the future
            if (!TextUtils.isEmpty(UserInfoOperateUtil.getVipTime())) {
                // A stored value that is not a number throws here and is caught below, which
                // leaves the box unticked.
                Long expiryMillis = Long.parseLong(UserInfoOperateUtil.getVipTime());
                if (System.currentTimeMillis() < expiryMillis) {
                    checkIcon.setSelected(true);
                    checked = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Saving the flag before navigating makes initView skip straight to VipFragment on every
        // later opening.
        if (v.getId() == ResourceUtils.getViewId("unlock_vip")) {
            UserInfoOperateUtil.saveVipClick(true);
            start(VipFragment.newInstance(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("uncheck_7day")) {
            // Toggles the box so that the three state holders agree: the field, the icon's
            // selected state, and the stored time.
            if (!checked) {
                checkIcon.setSelected(true);
                checked = true;
                saveSevenDayTrial();
            } else {
                checkIcon.setSelected(false);
                checked = false;
                // Storing an empty string makes initView's isEmpty check fail, so the box starts
                // unticked next time.
                UserInfoOperateUtil.saveVipTime("");
            }
        }
    }

    /**
     * Adds 7 calendar days in the default time zone: ticking at 10:00 on the 1st stores the millis
     * for 10:00 on the 8th, and initView treats the box as ticked until then.
     */
    private void saveSevenDayTrial() {
        Calendar setDate = Calendar.getInstance();
        int nDay = 7;
        setDate.add(Calendar.DAY_OF_YEAR, nDay);
        UserInfoOperateUtil.saveVipTime(setDate.getTimeInMillis() + "");
    }
}
