// Stands in for the sharing SDK's UMImage (com.umeng.socialize.media): a share's picture.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
