/*
 * Tests the customer-service pages opened by tag 10012 and the VIP fragments against the test
 * server's service endpoints. login() stores a LoginBean straight through UserInfoOperateUtil,
 * bypassing the login screens, so the pages see a user id and token. Tickets are read back from
 * the server's ticket list filtered by user id, and the server's request log shows the order of
 * calls. A picked picture is simulated by registering a content URI that yields a given number of
 * bytes and handing it to FeedbackFragment's static result handler.
 */
package com.app.login_ky.customservice;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sdkserver.SdkServer;
import testutil.Pages;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = Sdk.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static void login(String userId) {
        LoginBean user = new LoginBean();
        user.user_id = userId;
        user.token = "t-" + userId;
        UserInfoOperateUtil.loginSuccess(user);
    }

    private Map<String, Object> ticket(String userId, int index) {
        // Returns the index-th ticket of that user in the server's list order; get() throws
        // NoSuchElementException when the user has fewer tickets.
        return server.service.tickets.stream().filter(t -> t.get("user_id").equals(userId)).skip(index).findFirst().get();
    }

    private void pick(int size) {
        Uri uri = Uri.parse("content://pictures/" + size);
        // Each read of the URI yields a fresh stream of size zero bytes, so only the length is
        // under test.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[size]));
        FeedbackFragment.handleActivityResult(987, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void newTicketUploadsItsPictureFirst() throws Exception {
        login("cs-new");
        Pages pages = new Pages(10012);
        pages.click("ky_button_find_custom");
        int sent = server.log.size();
        // The empty submit is refused with a toast; since only three requests follow from this
        // point, neither it nor the oversized pick sends anything.
        pages.click("ky_button_submit");
        assertEquals("Please describe your problem", ShadowToast.getTextOfLatestToast());
        // 5 * 1024 * 1024 + 1 is 5,242,881 bytes, one over 5 MiB, and is refused.
        pick(5 * 1024 * 1024 + 1);
        assertEquals("The picture is too large, please choose another", ShadowToast.getTextOfLatestToast());

        pages.<EditText>view("ky_edit_question_input").setText("My gems are gone");
        pick(300);
        pages.click("ky_button_submit");
        // The ticket list appears with its single ticket only after both requests below have
        // finished.
        Sdk.waitFor(() -> pages.view("question_recyclerView") != null
                && pages.<RecyclerView>view("question_recyclerView").getAdapter().getItemCount() == 1);
        // Requests since the form opened: the upload must come before the post; the third one is
        // not checked.
        List<String> requests = server.log.subList(sent, server.log.size());
        assertEquals(3, requests.size());
        assertTrue(requests.get(0).startsWith("/service/upload"));
        assertTrue(requests.get(1).startsWith("/feedback/post"));
        Map<String, Object> ticket = ticket("cs-new", 0);
        assertEquals("My gems are gone", ticket.get("content"));
        // The ticket's images field holds the key of the upload, whose stored bytes are the 300
        // picked.
        assertEquals(300, server.service.uploads.get((String) ticket.get("images")).length);
    }

    @Test
    public void ticketListPagesAndDetailRepliesAndCloses() throws Exception {
        login("cs-list");
        OkHttpClient client = new OkHttpClient();
        // Posts 31 tickets straight over HTTP, without the UI, to fill more than one page of the
        // list.
        for (int i = 1; i <= 31; i++) {
            FormBody form = new FormBody.Builder().add("appid", SdkServer.APP_ID).add("user_id", "cs-list")
                    .add("type", "1").add("content", "ticket " + i).build();
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/feedback/post").post(form).build()).execute().close();
        }
        // Index 30 is the 31st and last ticket posted.
        server.service.reply(ticket("cs-list", 30), "2", "We are looking into it");
        Pages pages = new Pages(10012);
        pages.click("ky_button_question_record");
        RecyclerView list = pages.view("question_recyclerView");
        // The first load shows 30 tickets; scrolling to the end loads the 31st, so the page size
        // is 30.
        Sdk.waitFor(() -> list.getAdapter().getItemCount() == 30 && list.getChildCount() > 0);
        list.scrollBy(0, 100000);
        Sdk.waitFor(() -> list.getAdapter().getItemCount() == 31);

        list.scrollToPosition(0);
        Sdk.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Position 0 holds "ticket 31", so the list shows the newest first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView replies = pages.view("find_back_detail_recycleview");
        Sdk.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("ticket 31", pages.<TextView>view("ky_text_content").getText().toString());
        pages.<EditText>view("ky_edit_question_input").setText("Still missing");
        pages.click("ky_button_faq");
        // The ticket then holds two replies, the server's one and the one just sent.
        Sdk.waitFor(() -> ((List<?>) ticket("cs-list", 30).get("replies")).size() == 2);

        // Waits for the list page to be back with a row at position 0, then reopens that ticket to
        // close it.
        Sdk.waitFor(() -> pages.view("question_recyclerView") != null
                && pages.<RecyclerView>view("question_recyclerView").findViewHolderForAdapterPosition(0) != null);
        pages.<RecyclerView>view("question_recyclerView").findViewHolderForAdapterPosition(0).itemView.performClick();
        pages.click("ky_button_close");
        Sdk.waitFor(() -> !pages.dialog.isShowing());
        // After closing, the ticket's status is "2" and the dialog is dismissed.
        assertEquals("2", ticket("cs-list", 30).get("status"));
        assertEquals("This question has been closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqListOpensTheChosenEntry() throws Exception {
        Pages pages = new Pages(10012);
        pages.click("ky_button_faq");
        RecyclerView list = pages.view("question_recyclerView");
        Sdk.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Every FAQ the server holds gets a row, and row 1 opens the second entry's title and
        // content.
        assertEquals(server.faqs.size(), list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(server.faqs.get(1).get("title"), pages.<TextView>view("faq_detail_text_title").getText().toString());
        assertEquals(server.faqs.get(1).get("content"), pages.<TextView>view("faq_detail_text_con").getText().toString());
    }

    @Test
    public void vipPagesShowContactsAndKeepTheSevenDayBox() throws Exception {
        SDKConfigBean config = JSON.parseObject(JSON.toJSONString(server.config), SDKConfigBean.class);
        // Saved so that the VIP fragments find vip_config in the SDK config.
        SDKSetUtils.saveConfig(config);
        Pages pages = new Pages(activity, VipHintFragment::newInstance);
        ImageView background = pages.view("vip_bg");
        Sdk.waitFor(() -> background.getDrawable() != null);
        pages.click("uncheck_7day");
        assertTrue(pages.view("img_uncheck_7day").isSelected());
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms; the stored VIP time must be now plus a week,
        // within 60 seconds.
        long week = 7 * 24 * 3600 * 1000L;
        assertEquals(System.currentTimeMillis() + week, Long.parseLong(UserInfoOperateUtil.getVipTime()), 60000);

        pages.click("unlock_vip");
        assertTrue(UserInfoOperateUtil.getVipClick());
        RecyclerView contacts = pages.view("ky_vip_kf");
        // Waits until at least two contact rows are bound before clicking the first, which copies
        // its handle and shows a toast.
        Sdk.waitFor(() -> contacts.findViewHolderForAdapterPosition(1) != null);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("@gpgat_vip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("@gpgat_vip copied", ShadowToast.getTextOfLatestToast());

        config.vip_config.status = 0;
        Pages closed = new Pages(activity, VipFragment::newInstance);
        // With vip_config.status set to 0, the contact list gets no adapter, and vip_close then
        // dismisses the dialog.
        assertNull(closed.<RecyclerView>view("ky_vip_kf").getAdapter());
        closed.click("vip_close");
        assertFalse(closed.dialog.isShowing());
    }
}
