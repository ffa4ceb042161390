/*
 * Turns a JSON reply into an HttpResult: errmsg becomes msg, an errcode of 0 means success, and
 * content holds data only on success and is empty otherwise.
 */
package com.solsalin.shanwo.bean;

import org.json.JSONObject;

public class HttpResult {
    public String msg;
    public boolean status;
    public String content;

    public HttpResult(String msg, boolean status, String content) {
        this.msg = msg;
        this.status = status;
        this.content = content;
    }

    public static HttpResult getBean(JSONObject json) {
        String msg = json.optString("errmsg");
        // optInt returns 0 when errcode is missing, so a reply without it counts as success.
        boolean status = json.optInt("errcode") == 0;
        String content = "";
        if (status) {
            content = json.optString("data");
        }
        return new HttpResult(msg, status, content);
    }
}
