/*
 * Holds one public image string, set through the constructor.
 */
package com.solsalin.shanwo.bean.corporation;

public class CorporationBean {

    public String image;

    public CorporationBean(String image) {
        this.image = image;
    }
}
