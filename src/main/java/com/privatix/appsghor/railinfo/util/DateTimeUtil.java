/*
 * Returns the current time as text shaped like hh:mm:ssa-dd/MM/yyyy: a 12-hour clock, its AM/PM
 * marker, then day, month and year.
 */
package com.privatix.appsghor.railinfo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ssa-dd/MM/yyyy");
        Date date = new Date();
        String strDate = sdf.format(date);
        return strDate;
    }

}
