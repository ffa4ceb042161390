/*
 * Plain holder for a discover entry's image, title and description, all set through the
 * constructor.
 */
package com.solsalin.shanwo.bean;

/**
 * 发现实体类
 */
public class DiscoverBean {

    public DiscoverBean(String image, String title, String desc) {
        this.image = image;
        this.title = title;
        this.desc = desc;
    }

    public String image;
    public String title;
    public String desc;
}
