/*
 * A plain holder: three public String fields, all null until something sets them.
 */
package com.app.commom_ky.entity.login;

/**
 * How an account is deleted: the confirm text and the paths of the panel and the agreement.
 */
public class DeleteInfo {
    public String delete_account_confirm;
    public String delete_account_panel;
    public String delete_account_protocol;
}
