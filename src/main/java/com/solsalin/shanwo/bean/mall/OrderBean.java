/*
 * Holds one public image string, set through the constructor.
 */
package com.solsalin.shanwo.bean.mall;

/**
 * 订单bean
 */
public class OrderBean {
    public OrderBean(String image) {
        this.image = image;
    }
    public String image;
}
