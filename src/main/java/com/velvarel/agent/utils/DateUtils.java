/*
 * Formats dates and millisecond timestamps as text and tests strings for emptiness.
 * formatTimestamp builds a Date and passes it to formatDate with a fixed pattern, while
 * TIME_FORMAT is a shared HH:mm formatter for callers.
 */
package com.velvarel.agent.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <B>系统名称：</B>公共模块<BR>
 * <B>模块名称：</B>日期/时间工具类<BR>
 * <B>中文类名：</B>DateUtils<BR>
 */
public class DateUtils {

    /**
     * 时间格式：HH:mm
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");


    /**
     * 将日期按照指定格式转换为字符串
     * @param date 日期类型数据
     * @param pattern 日期显示格式
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call keeps instances unshared; default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // An invalid pattern throws IllegalArgumentException from the constructor above, and a
        // null date makes format throw.
        return sdf.format(date);
    }

    /**
     * 格式化时间戳 yyyy-MM-dd HH:mm:ss
     * @param time
     * @return
     */
    public static String formatTimestamp(long time) {
        Date date = new Date(time);
        // time is in ms.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // E.g. in a UTC+8 zone, time 0 gives "1970-01-01 08:00:00"; HH is the 24-hour clock.
        return formatDate(date, pattern);
    }

    /**
     * E.g. "NULL" returns true, while " " returns false because whitespace is not trimmed.
     */
    public static boolean isEmpty(String str) {
        // The literal text null, in any case, also counts as empty.
        return null == str || str.length() == 0 || str.equalsIgnoreCase("null");
    }

}
