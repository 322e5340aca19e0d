package com.app.login_ky.bean;

/**
 * The answer to closing a ticket.
 */
public class FindBackClose {
}
