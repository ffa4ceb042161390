/*
 * Holds a public image string and a price string that starts as 25.80.
 */
package com.solsalin.shanwo.bean.mall;

/**
 * 商品实体类
 */
public class GoodsBean {

    public GoodsBean(String image) {
        this.image = image;
    }
    public String price="25.80";
    public String image;
}
