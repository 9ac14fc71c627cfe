/*
 * Formats the device clock's current date as year-month-day text in the default time zone;
 * Locale.CHINA affects only the formatting symbols.
 */
package com.example.kstxservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getNewDateOfYearMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
