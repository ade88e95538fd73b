package com.pririria.zhdj.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also treats the text "null" (what org.json gives for a JSON null) as empty.
     */
    public static boolean isEmptyNULL(String str) {
        return isEmpty(str) || "null".equals(str);
    }

    public static String IfTextNullToEmpty(String str) {
        return isEmptyNULL(str) ? "" : str;
    }

    /**
     * A date (optionally followed by a time) as "yyyy-MM-dd"; text that is not a date comes back unchanged.
     */
    public static String getCalendarbornmanual(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Groups the integer part by thousands with commas and keeps the given number of decimals,
     * e.g. 1234567.5 with 2 gives "1,234,567.50". A text that is not a number comes back unchanged.
     */
    public static String insertComma(String number, int decimals) {
        try {
            return insertComma(Double.parseDouble(number), decimals);
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    public static String insertComma(double number, int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.CHINA)).format(number);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour == 0) {
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }
}
