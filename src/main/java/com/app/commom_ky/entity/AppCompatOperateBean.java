package com.app.commom_ky.entity;

/**
 * The data of an answer that only reports that the operation was done.
 */
public class AppCompatOperateBean {
}
