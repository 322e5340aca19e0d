/*
 * Tests the stored account data. The logged-in user is kept until deleted, and the login email
 * history holds one entry per email. A failed-login record per email goes away once a login
 * succeeds.
 */
package com.app.commom_ky.utils;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoOperateUtilTest {

    @Before
    public void setUp() throws Exception {
        Sdk.start();
    }

    @Test
    public void loginUserIsKeptUntilDeleted() {
        LoginBean bean = JSON.parseObject("{user_id:'7',username:'guest7',token:'t',login_code:'c',upgraded:0}", LoginBean.class);
        UserInfoOperateUtil.loginSuccess(bean);
        assertEquals("7", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals("t", UserInfoOperateUtil.getLoginUserInfo().getToken());
        // isUpgrade is true while upgraded is 0, and turns false after upgradeAccount below.
        assertTrue(UserInfoOperateUtil.isUpgrade());

        // The same bean is reused with an email as its username.
        bean.username = "a@b.c";
        UserInfoOperateUtil.upgradeAccount(bean);
        assertFalse(UserInfoOperateUtil.isUpgrade());
        assertEquals("a@b.c", UserInfoOperateUtil.getLoginUserInfo().getUsername());

        UserInfoOperateUtil.deleteLoginUser();
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }

    @Test
    public void emailHistoryKeepsOneEntryPerEmail() {
        UserInfoOperateUtil.saveLoginEmail("a@b.c,111111");
        UserInfoOperateUtil.saveLoginEmail("d@e.f,222222");
        UserInfoOperateUtil.saveLoginEmail("a@b.c,333333");
        assertEquals(Arrays.asList("d@e.f,222222", "a@b.c,333333"), UserInfoOperateUtil.getLoginEmail());
        // Updating replaces the entry for that email where it stands, so the order is kept.
        UserInfoOperateUtil.updateLoginEmail("d@e.f,444444");
        assertEquals(Arrays.asList("d@e.f,444444", "a@b.c,333333"), UserInfoOperateUtil.getLoginEmail());
    }

    @Test
    public void failedLoginRecordGoesAfterALogin() {
        UserInfoOperateUtil.saveErrorLoginCountHistory(new ErrorLoginBean("a@b.c", 5L, "1"));
        assertEquals(5L, UserInfoOperateUtil.getErrorLoginBean("a@b.c").lastErrorTime);
        // This call deletes the record for the email, so the lookup then returns null.
        UserInfoOperateUtil.updateErrorLoginBean("a@b.c");
        assertNull(UserInfoOperateUtil.getErrorLoginBean("a@b.c"));
    }
}
