/*
 * Holds the app's base addresses; INDEX is DOMAIN with the mobile home path appended.
 */
package com.solsalin.shanwo;

public class Constant {
    public static final String DOMAIN = "http://www.shanwo.example";
    public static final String INDEX = DOMAIN + "/mobile/home/index";
    public static final String HOST_URL = "http://admin.example/";
}
