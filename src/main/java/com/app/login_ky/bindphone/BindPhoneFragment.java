/*
 * Screen inside a support dialog for binding a phone number: the user picks a country calling code
 * from a popup list, enters a number, requests a verification code and confirms. Clicks are routed
 * by view id through onClick to an AccountRecoveryPresenter, which reports back through
 * onActionSuccess. A result of 1 starts a 60-second countdown on the send-code button, and a
 * result of 2 finishes the binding. The isweb argument, stored by newInstance and read in
 * initView, decides whether success returns to the previous screen or closes the whole dialog
 * after showing a tip.
 */
package com.app.login_ky.bindphone;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.module.recovery.view.AccountRecoveryView;
import com.app.login_ky.recovery.presenter.AccountRecoveryPresenter;
import com.app.login_ky.ui.dialog.TipDialog;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;

import java.util.Arrays;

public class BindPhoneFragment extends SupportBaseFragment implements AccountRecoveryView, View.OnClickListener {
    View rootView;
    private AccountRecoveryPresenter presenter;
    private TextView sendCodeView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView zoneText;
    private FrameLayout phoneLayout;
    /**
     * Set from the isweb argument in initView; when true, a successful bind pops this fragment
     * instead of closing the dialog.
     */
    boolean fromWeb=false;

    public BindPhoneFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup pViewGroup) {
        // The layout is looked up by name at runtime, so every view id that initView resolves must
        // exist in that layout; initView runs only after the view has been added to the container.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_phone"));
        pViewGroup.addView(rootView);
        initView();
    }

    public void initView() {
        // Without arguments, as when the fragment is built with the constructor instead of
        // newInstance, fromWeb stays false.
        if (getArguments() != null) {
            fromWeb = getArguments().getBoolean("isweb");
        }
        // The presenter gets this fragment as its view and reports results through
        // onActionSuccess.
        presenter = new AccountRecoveryPresenter(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        zoneText = rootView.findViewById(ResourceUtils.getViewId("ky_text_zone_input"));
        phoneInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        sendCodeView = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        LinearLayout zoneLayout = rootView.findViewById(ResourceUtils.getViewId("ky_layout_choose_country"));
        phoneLayout = rootView.findViewById(ResourceUtils.getViewId("ky_layout_phone"));
        Button confirmButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        // Button labels longer than 10 characters are shrunk to 9sp so they fit the button.
        if (sendCodeView.getText().length() > 10) {
            sendCodeView.setTextSize(9f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            // The double-click guard drops rapid repeat taps, so one tap sends at most one
            // request.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // The zone is sent as displayed, so once a country has been picked it carries the
                // leading plus sign, for example "+86".
                presenter.sendPhoneVerifyCode(phoneInput.getText().toString().trim(), zoneText.getText().toString().trim(), 5);
            }
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Phone, zone and code are trimmed, and empty values are not checked before being
                // passed on.
                presenter.bindPhone(phoneInput.getText().toString().trim(), zoneText.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        } else if (id == ResourceUtils.getViewId("ky_layout_choose_country")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                showCountryPopup();
            }
        }
    }

    /**
     * Factory that stores isWeb in the arguments bundle under the same key initView reads back.
     */
    public static BindPhoneFragment newInstance(ISupportDialog supportHolderDialog,boolean isWeb) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment(supportHolderDialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isweb", isWeb);
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    private void showCountryPopup() {
        PopupWindow popupWindow = new PopupWindow();
        // The popup takes the phone row's measured width, so it is only sized correctly after that
        // row has been laid out.
        int popWidth = phoneLayout.getMeasuredWidth();
        popupWindow.setWidth(popWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView countryRecyclerView = popupView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        String[] countryArray = mContext.getResources().getStringArray(ResourceUtils.getArrayId("Country_Codes"));
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Picking a row dismisses the popup and shows the code with a plus prefix; for example,
        // code 44 becomes "+44".
        CountryListAdapter adapter = new CountryListAdapter(Arrays.asList(countryArray), new CountryListAdapter.OnCountrySelectListener() {
            @Override
            public void onCountrySelected(String code) {
                popupWindow.dismiss();
                if (zoneText != null) {
                    String zone = "+" + code;
                    zoneText.setText(zone);
                }
            }
        });
        countryRecyclerView.setAdapter(adapter);
        popupWindow.setContentView(popupView);
        // A non-null background, even an empty one, is needed for outside touches to dismiss the
        // popup; together with the focusable and outside-touchable flags, any tap outside closes
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24 the popup is placed manually just below the phone layout
            int[] location = new int[2];
            phoneLayout.getLocationInWindow(location);
            popupWindow.showAtLocation(phoneLayout, Gravity.NO_GRAVITY, location[0], location[1] + phoneLayout.getMeasuredHeight());
        } else {
            // On every other API level, the popup is anchored directly below the phone row with no
            // offset.
            popupWindow.showAsDropDown(phoneLayout, 0, 0);
        }
    }

    private void startCountDown() {
        // The button is greyed out and made unclickable, so a new code cannot be requested until
        // the timer finishes.
        sendCodeView.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeView.setClickable(false);
        // Ticks every second for 60 seconds and shows the whole seconds left; for example, 42,700
        // ms remaining shows 42 followed by the seconds unit string.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeView != null) {
                    String text = millisUntilFinished / 1000 + mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    sendCodeView.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeView != null) {
                    // When the timer ends, the label switches to the resend text and the highlight
                    // colour, and the button becomes clickable again.
                    sendCodeView.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeView.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendCodeView.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onActionSuccess(int result) {
        // A result of 1 is handled as a sent code: it starts the countdown and confirms with a
        // toast.
        if (result == 1) {
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (result == 2) {
            // A result of 2 is handled as a completed bind: in the web flow it returns to the
            // previous screen with a toast; otherwise it shows a tip dialog and closes the whole
            // support dialog.
            if(fromWeb){
                pop();
                showToast(ResourceUtils.getStringId("ky_upgrade_bind_phone_success"));
            } else {
                new TipDialog(mContext, 3,
                        mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone")),
                        mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone_success")),
                        mContext.getString(ResourceUtils.getStringId("ky_play_game_continue"))).show();
                mSupportDialog.onDialogDismiss();
            }


        }
    }
}
