/*
 * Drives the feedback page (tag 10009) end to end against the local server. It logs a user in,
 * picks a question type from the popup, and shows that a missing title blocks the request. It then
 * submits, has the server reply, and posts a follow-up reply from the ticket's detail page. The
 * form's ticket is read back from server.service, so the final checks look at what the server
 * stored, not only at the screen.
 */
package com.app.login_ky.feedback;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;
import testutil.Pages;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackModuleTest {

    @Test
    public void submitThenListDetailAndReply() throws Exception {
        // Started first, so the base URL and config are in place before any page reads them.
        SdkServer server = Sdk.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoginBean user = new LoginBean();
        user.user_id = "fb-user";
        UserInfoOperateUtil.loginSuccess(user);

        Pages form = new Pages(10009);
        // The form is only used once its type label shows Account, so the chooser below opens a
        // list that has loaded.
        Sdk.waitFor(() -> "Account".equals(form.<TextView>view("question_type_tv").getText().toString()));
        assertEquals("fb-user", form.<TextView>view("feedback_fragment_text_userId").getText().toString());
        form.click("question_type_fl");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        // The second row is picked; the stored ticket's type of "2" at the end of the submit
        // confirms that choice.
        Sdk.waitFor(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(popup.isShowing());

        // The log size is taken here so the blocked submit can be shown to have sent no request.
        int sent = server.log.size();
        form.<EditText>view("desc_feed_back_tv").setText("The shop does not open");
        form.click("submit_bt");
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.log.size());
        // A second passes on the main looper's clock between the two taps on submit, so the
        // double-click guard cannot drop the second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.<EditText>view("title_feed_back_et").setText("Shop");
        form.click("submit_bt");
        // The form dialog closing is the sign that the submit has finished.
        Sdk.waitFor(() -> !form.dialog.isShowing());
        // The ticket is looked up on the server by user id; get() throws if the submit stored
        // none.
        Map<String, Object> ticket = server.service.tickets.stream().filter(t -> t.get("user_id").equals("fb-user")).findFirst().get();
        assertEquals("2", ticket.get("type"));
        // The server's reply comes before the user's, so the user's follow-up lands at index 1 of
        // the ticket's replies.
        server.service.reply(ticket, "2", "Please update the game");

        // A new Pages instance reopens page 10009, because the first dialog closed after the
        // submit.
        Pages pages = new Pages(10009);
        pages.click("feedback_fragment_text_check_fb");
        RecyclerView list = pages.view("question_recyclerView");
        Sdk.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView replies = pages.view("feec_back_detail_recycleview");
        // Row 1 appears only once the detail has loaded the server's reply.
        Sdk.waitFor(() -> replies.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Shop", pages.<TextView>view("feec_back_detail_text_title").getText().toString());
        replies.findViewHolderForAdapterPosition(1).itemView.performClick();
        pages.<EditText>view("feedback_contion_edit_content").setText("Updated, still closed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.click("feedback_contion_btn_submit");
        // The view is checked for null because the page on top changes while the detail reloads
        // after the reply is sent.
        Sdk.waitFor(() -> pages.view("feec_back_detail_recycleview") != null
                && pages.<RecyclerView>view("feec_back_detail_recycleview").getAdapter().getItemCount() == 3);
        assertEquals("Updated, still closed", ((List<Map<String, Object>>) ticket.get("replies")).get(1).get("content"));
    }
}
