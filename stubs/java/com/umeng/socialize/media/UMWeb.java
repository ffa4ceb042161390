// Stands in for the sharing SDK's UMWeb (com.umeng.socialize.media): a shared web page.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url, String title, String description, UMImage thumb) {
    }
}
