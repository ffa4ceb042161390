/*
 * Copies text to the system clipboard through the context Utils holds, and formats a price as HTML
 * with a small currency sign before a large amount.
 */
package com.solsalin.shanwo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

public class StringUtils {

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static Spanned getPriceHtml(String price) {
        return Html.fromHtml("<small>￥</small><big>" + price + "</big>");
    }
}
