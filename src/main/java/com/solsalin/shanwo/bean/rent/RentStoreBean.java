/*
 * Holds one public image string, set through the constructor.
 */
package com.solsalin.shanwo.bean.rent;

/**
 * 出租实体类
 */
public class RentStoreBean {

    public RentStoreBean(String image) {
        this.image = image;
    }
    public String image;
}
