package com.app.commom_ky.entity.phone;

import com.app.commom_ky.entity.user.ReSetPwdBean;

/**
 * The user's new login after a password is set by phone: the same answer as a password change.
 */
public class PhoneSetPwdBean extends ReSetPwdBean {
}
