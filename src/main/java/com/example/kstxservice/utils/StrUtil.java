/*
 * Null-tolerant string helpers: blank checks, default values for empty input, substrings with an
 * ellipsis, email and mobile-number checks, two-decimal formatting, and a server time read from an
 * HTTP Date header. Blank means null or only whitespace, and most helpers build on isEmpty.
 */
package com.example.kstxservice.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtil {

    // 取网络时间所访问的地址（只读响应头里的 Date）
    private static final String TIME_URL = "http://www.app.example/";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Eleven digits: 1, then 3 to 9, then nine more; 12800000000 fails on its second digit.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 非字符串对象：null 或 toString() 为空算空
     */
    public static boolean isEmpty(Object obj) {
        // A String argument resolves to the CharSequence overload at compile time, so this
        // overload serves other objects through toString.
        return obj == null || isEmpty(obj.toString());
    }

    /**
     * null 返回 ""
     */
    public static String getEmptyStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * null 返回 ""，并去掉换行
     */
    public static String getEmptyStrByNoEnter(String str) {
        return str == null ? "" : str.replaceAll("[\\r\\n]", "");
    }

    /**
     * 为空时返回 "0"
     */
    public static String getZeroStr(String str) {
        return isEmpty(str) ? "0" : str;
    }

    /**
     * 为空时返回 "其他"
     */
    public static String getOtherStr(String str) {
        return isEmpty(str) ? "其他" : str;
    }

    /**
     * 转成 int，为空或不是整数时返回 0
     */
    public static int getZeroInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // Example: " 12 " gives 12, while "1.5" or a value beyond int range throws and gives
            // 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 截取 [start, end)，null 返回 ""，长度不够时截到末尾
     */
    public static String subStr(String str, int start, int end) {
        if (str == null || start >= str.length()) {
            return "";
        }
        // start must not be negative and end not below start, or substring throws;
        // subStr("abcdef", 2, 10) gives "cdef".
        return str.substring(start, Math.min(end, str.length()));
    }

    /**
     * 从头取 count 个字符，超出部分用 "..." 表示
     */
    public static String subStrFromStartByCount(String str, int count) {
        String s = getEmptyStr(str);
        if (s.length() <= count) {
            return s;
        }
        // Example: ("abcdef", 3) gives "abc..."; count must not be negative.
        return s.substring(0, count) + "...";
    }

    /**
     * 去掉换行后从头取 count 个字符
     */
    public static String subStrFromStartByCountForNoEnter(String str, int count) {
        return subStrFromStartByCount(getEmptyStrByNoEnter(str), count);
    }

    public static boolean isEmail(String str) {
        return !isEmpty(str) && EMAIL.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return !isEmpty(str) && PHONE.matcher(str).matches();
    }

    /**
     * 保留两位小数
     */
    public static String format2(double value) {
        // Example: 2 gives "2.00"; the decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 获取网络时间（毫秒），取不到时用本机时间。会访问网络，须在子线程调用
     */
    public static String getAuto() {
        long time = 0;
        HttpURLConnection uc = null;
        try {
            uc = (HttpURLConnection) new URL(TIME_URL).openConnection();
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(5000);
            uc.connect();
            // getDate returns 0 when the response has no Date header, which falls through to the
            // device clock below; the connect and read timeouts are 5 seconds each.
            time = uc.getDate();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (uc != null) {
                uc.disconnect();
            }
        }
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        return String.valueOf(time);
    }
}
