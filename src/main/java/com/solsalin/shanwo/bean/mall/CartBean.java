/*
 * Holds a public image string and a price string that starts as 9.00.
 */
package com.solsalin.shanwo.bean.mall;

public class CartBean {

    public CartBean(String image) {
        this.image = image;
    }
    public String price="9.00";
    public String image;
}
