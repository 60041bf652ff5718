/*
 * Response of the init endpoint; only the user id is read.
 */
package com.velvitro.dianshiebookmenghuan.bean;

/**
 * 初始化请求返回的用户
 */
public class UserBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
