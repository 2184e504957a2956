/*
 * Parses and formats dates with SimpleDateFormat, and renders a timestamp either in a caller-given
 * pattern or as relative text such as "minutes ago". getTimeFormat is the dispatcher: a null or
 * "relativeDate" format selects the relative path, and any other format reformats a "yyyy-MM-dd
 * HH:mm:ss" string. The relative path reads its phrase templates from the Localization in the
 * application's MasterData and falls back to "dd/MM/yyyy" when none exist. A new formatter is
 * built on each call, so no formatter instance is shared between calls.
 */
package com.ixtania.lynx.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Localization;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The formatters use the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final long WEEK_MILLIS = 7 * DAY_MILLIS;
    /**
     * A month is taken as 30 days and a year as 365 days, so relative counts are approximate and
     * use integer division.
     */
    private static final long MONTH_MILLIS = 30 * DAY_MILLIS;
    private static final long YEAR_MILLIS = 365 * DAY_MILLIS;


    /**
     * Get date from string format
     *
     * @param dateString The string date
     * @return The date
     * @throws ParseException
     */
    public static Date getDateFromString(String dateString) throws ParseException {
        // Parses only the date part, so the time fields of the result are midnight. Text that does
        // not match the pattern throws ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.parse(dateString);
    }

    /**
     * Get current date and time format
     *
     * @return The current date and time in the given format
     */
    public static String getCurrentDateTime(String format) {
        DateFormat dateFormatter = new SimpleDateFormat(format);
        return dateFormatter.format(new Date());
    }

    /**
     * Get current date and time format
     *
     * @return The current time, formatted or relative
     */
    public static String getCurrentTimeFormat(String format,Context  context) {
        // Both the current time in milliseconds and as a fixed-pattern string are passed on, so
        // getTimeFormat can take either branch.
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = dateFormatter.format(new Date());
        return getTimeFormat(context,System.currentTimeMillis(),currentTime,format);
    }

    public static String convertDateToString(Date date, String format) {
        String dateStr = "";

        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            dateStr = formatter.format(date);
        }

        return dateStr;
    }

    public static String getTimeFormat(Context context, long milliseconds, String dateTime, String format) {

        // In the relative branch only milliseconds is used. In the other branch only the dateTime
        // string is used, and it must be in "yyyy-MM-dd HH:mm:ss" form.
        if (format == null || format.equals("relativeDate")) {
            return getRelativeTimeFormat(context, milliseconds);
        } else {
            return convertDateTime(dateTime, format);
        }
    }

    private static String convertDateTime(long milliseconds, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(milliseconds));
    }

    private static String convertDateTime(String dateTime, String format) {
        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = inputFormatter.parse(dateTime);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(format);
            dateTime = outputFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateTime;
    }

    private static String getRelativeTimeFormat(Context context, long milliseconds) {
        String relativeTime = "";

        //convert seconds to milliseconds
        if (milliseconds < 1000000000000L) {
            // Values below 10^12 are treated as seconds since the epoch, so 1,500,000,000 becomes
            // 1,500,000,000,000 ms.
            milliseconds *= 1000;
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future, or one that is zero or negative, yields an empty string.
        if (milliseconds > now || milliseconds <= 0) {
            return relativeTime;
        }

        // The application context must be MyApp, or this cast throws ClassCastException.
        MyApp application = (MyApp) context.getApplicationContext();
        Localization localization = null;

        if (application.getMasterData() != null) {
            localization = application.getMasterData().getLocalization();
        }

        final long diff = now - milliseconds;

        if (localization == null) {
            relativeTime = DateTimeUtils.convertDateTime(milliseconds, "dd/MM/yyyy");
        } else if (diff < MINUTE_MILLIS && localization.getJustNow() != null) {                                  //diff < 1min
            relativeTime = localization.getJustNow();                                                           //Just now
        } else if (diff < 2 * MINUTE_MILLIS && localization.getMinuteAgo() != null) {                           //diff < 2min
            relativeTime = localization.getMinuteAgo().replace("%@", "1");                                //minute ago
        } else if (diff < 50 * MINUTE_MILLIS && localization.getMinutesAgo() != null) {                         //diff < 50min
            relativeTime = localization.getMinutesAgo().replace("%@", "" + diff / MINUTE_MILLIS);    //minutes ago
        } else if (diff < 90 * MINUTE_MILLIS && localization.getHourAgo() != null) {                            //diff < 90min
            relativeTime = localization.getHourAgo().replace("%@", "1");                                   //hour ago
        } else if (diff < 24 * HOUR_MILLIS && localization.getHoursAgo() != null) {                              //diff < 24hours
            relativeTime = localization.getHoursAgo().replace("%@", "" + diff / HOUR_MILLIS);         //hours ago
        } else if (diff < 48 * HOUR_MILLIS && localization.getYesterday() != null) {                            //diff < 48hours
            relativeTime = localization.getYesterday();                                                         //Yesterday
        } else if (diff < 7 * DAY_MILLIS && localization.getDaysAgo() != null) {                                 //diff < 7days
            relativeTime = localization.getDaysAgo().replace("%@", "" + diff / DAY_MILLIS);          //days ago
        } else if (diff < 14 * DAY_MILLIS && localization.getWeekAgo() != null) {                               //diff < 14days
            relativeTime = localization.getWeekAgo().replace("%@", "1");                                   //week ago
        } else if (diff < 28 * DAY_MILLIS && localization.getWeeksAgo() != null) {                               //diff < 28days
            // Diffs of 14 to 27 days divided by a week give 2 or 3.
            relativeTime = localization.getWeeksAgo().replace("%@", "" + diff / WEEK_MILLIS);        //weeks ago
        } else if (diff < 60 * DAY_MILLIS && localization.getMonthAgo() != null) {                               //diff < 60days
            relativeTime = localization.getMonthAgo().replace("%@", "1");                                  //month ago
        } else if (diff < 360 * DAY_MILLIS && localization.getMonthsAgo() != null) {                             //diff < 360days
            // Diffs of 60 to 359 days divided by 30 give a count from 2 to 11.
            relativeTime = localization.getMonthsAgo().replace("%@", "" + diff / MONTH_MILLIS);     //months ago
        } else if (diff < 2 * YEAR_MILLIS && localization.getYearAgo() != null) {                                //diff < 2years
            relativeTime = localization.getYearAgo().replace("%@", "" + 1);                             //year ago
        } else if (localization.getYearsAgo() != null) {
            relativeTime = localization.getYearsAgo().replace("%@", "" + diff / YEAR_MILLIS);        //years ago
        } else {
            relativeTime = DateTimeUtils.convertDateTime(milliseconds, "dd/MM/yyyy");
        }

        return relativeTime;
    }
}
