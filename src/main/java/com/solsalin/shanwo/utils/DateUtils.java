/*
 * Converts between epoch-second strings and "yyyy-MM-dd" day strings through one shared formatter,
 * which uses the default time zone.
 */
package com.solsalin.shanwo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static   SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static  String formatTillDay(String mills){
        // Appending "000" turns seconds into milliseconds, so "86400" becomes 86400000. Text that
        // is not a number throws NumberFormatException.
        return simpleDateFormat.format(new Date(Long.parseLong(mills+"000")));
    }

    public static  String getMillsByDay(String date){
        String mills = "";
        try {
            // Returns whole seconds, not milliseconds. Text that cannot be parsed leaves the
            // result as "".
            mills = String.valueOf(simpleDateFormat.parse(date).getTime()/1000);
        } catch (Exception e) {
            //do nothing
        }
        return  mills;
    }
}
