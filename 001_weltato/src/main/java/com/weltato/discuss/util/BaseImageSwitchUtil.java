/*
 * Builds an upload folder path from the current date as /upload/year/month/day. The numbers are
 * joined without padding, so a month of 3 and a day of 7 end the path in /3/7.
 */
package com.weltato.discuss.util;

import com.we.core.common.util.DateUtil;

import java.util.Date;

/**
 * 上传路径工具类
 */
public class BaseImageSwitchUtil {

    /**
     * 按日期生成上传的相对路径：/upload/年/月/日
     */
    public static String createUploadPath() {
        Date date = DateUtil.nowDate();
        int year = DateUtil.getYear(date);
        int month = DateUtil.getMonth(date);
        int day = DateUtil.getDay(date);
        return "/upload/" + year + "/" + month + "/" + day;
    }
}
