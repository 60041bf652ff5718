/*
 * Response of the feedback endpoint; only the result code string is read.
 */
package com.velvitro.dianshiebookmenghuan.bean;

/**
 * 提交反馈的结果
 */
public class FeedBack {
    private String code;

    public String getCode() {
        return code;
    }
}
