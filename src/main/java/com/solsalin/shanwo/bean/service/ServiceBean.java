/*
 * Holds public image, price and description fields; with no constructor, price starts at 0.0.
 */
package com.solsalin.shanwo.bean.service;

/**
 * 服务bean
 */
public class ServiceBean {
    public String image;
    //价格
    public double price;
    //描述
    public String desc;
}
