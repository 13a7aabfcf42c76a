/* Stand-in for the atuan date-range picker's CalendarUtil (com.atuan.datepickerlibrary), which no registry serves. */
package com.atuan.datepickerlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarUtil {

    /** Whole days from start to end, both "yyyy-MM-dd" (e.g. "3" from 2024-05-01 to 2024-05-04); "" if unreadable. */
    public static String getTwoDay(String end, String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long millis = format.parse(end).getTime() - format.parse(start).getTime();
            return String.valueOf(Math.round(millis / 86400000.0));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
