package com.solsalin.shanwo.bean.service;

/**
 * 产品bean
 */
public class ProductBean {
    /**
     * Price here is a double, unlike the string prices in the mall beans.
     */
    public String image;
    //产品名称
    public String title;
    //价格
    public double price;
    //已成功交易次数
    public int dealcount;
    //描述
    public String desc;
}
