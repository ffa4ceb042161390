/*
 * Holds one public image string for a filter content entry.
 */
package com.solsalin.shanwo.bean;

/**
 * 筛选右侧内容实体类
 */
public class FilterContentBean {

    public FilterContentBean(String image) {
        this.image = image;
    }
    public String image;
}
