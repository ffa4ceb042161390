/*
 * Holds public title and image strings; with no constructor both start as null.
 */
package com.solsalin.shanwo.bean.service;

public class CaseBean {
    public String title;
    public String image;
}
