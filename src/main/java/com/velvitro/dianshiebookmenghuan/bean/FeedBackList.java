/*
 * Holds the nested FeedbackListBean type for one feedback entry, with image, content, time and
 * dskey as read-only strings; the outer class has no fields.
 */
package com.velvitro.dianshiebookmenghuan.bean;

/**
 * 反馈列表
 */
public class FeedBackList {

    public static class FeedbackListBean {
        private String image;
        private String content;
        private String time;
        private String dskey;

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getDskey() {
            return dskey;
        }
    }
}
