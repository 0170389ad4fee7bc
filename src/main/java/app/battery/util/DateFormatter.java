/*
 * Turns epoch-millisecond timestamps into text with SimpleDateFormat and checks whether a
 * timestamp falls on today. The "today" checks format both the input and
 * System.currentTimeMillis() to "yyyy.MM.dd" in the default time zone, then compare the strings,
 * so two times on the same calendar day compare equal.
 */
package app.battery.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {


    public static String formatTime(long timeStamp) {
        // Example: a timestamp of 2:05 pm on 7 March gives "14:05 03/07". No year is included, and
        // the device's default locale and time zone apply.
        return new SimpleDateFormat("HH:mm MM/dd").format(timeStamp);
    }

    public static boolean isDateStringToday(String dateString) {
        String date = formatDateString(dateString, null);
        Log.d("dupli", "isSameDay: ");
        // Example: if the parsed time and the current time both format to the same "yyyy.MM.dd"
        // string, the result is true, even if they are hours apart.
        return date.equals(formatDay(System.currentTimeMillis()));
    }

    public static boolean isTimestampToday(long timeMills) {
        String date = formatDate(timeMills, null);
        Log.d("dupli", "isSameDay: ");
        return date.equals(formatDay(System.currentTimeMillis()));
    }

    public static String formatDateString(String dateString, String formatString) {

        if (TextUtils.isEmpty(formatString)) {
            formatString = "yyyy.MM.dd";
        }
        // dateString must be decimal milliseconds. Non-numeric or null text makes parseLong throw
        // NumberFormatException, which is not caught here, unlike formatDate.
        Long current = Long.parseLong(dateString);
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(new Date(current));
    }

    public static String formatDate(long mills, String formatString) {
        if (TextUtils.isEmpty(formatString)) {
            formatString = "yyyy.MM.dd";
        }
        String result = "";

        try {
            result = new SimpleDateFormat(formatString, Locale.getDefault()).format(new Date(mills));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String formatDay(long timeMills) {
        return new SimpleDateFormat("yyyy.MM.dd").format(timeMills);
    }
}
