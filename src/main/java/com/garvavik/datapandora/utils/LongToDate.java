package com.garvavik.datapandora.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务端时间为 "yyyy-MM-dd HH:mm:ss"，也接受秒或毫秒时间戳；无法解析时原样返回。
 */
public class LongToDate {

    /** 按天分组的键，如 "2018-07-05" */
    public static String toDateString(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 按月分组的键，如 "2018-07" */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM");
    }

    /** 订单行的时间，如 "07-05 12:30" */
    public static String formatTime(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /** 毫秒时间戳，如 "2018-07-05 12:30" */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            return new Date(value < 100000000000L ? value * 1000 : value);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }
}
