/*
 * One day of the sign-in calendar, identified by its exactDate string, together with its display
 * date, weekday, gold reward and status. Equality, ordering and isToday all derive from exactDate:
 * equals compares the strings, compareTo compares timestamps from DateUtil.parseDate, and isToday
 * compares against DateUtil.getToday. exactDate must therefore use the same format as those
 * helpers. The class is Serializable so that lists of days can be cached.
 */
package com.privevia.user.sign;

import app.common.user.date.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class SignEntity implements Serializable, Comparable<SignEntity> {
    public String exactDate;
    public String date;
    public String weekDay;
    public int gold;
    public Status status;

    /**
     * Only exactDate counts, so two entries for the same day with different status or gold are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        String exactDate = ((SignEntity)obj).exactDate;
        return exactDate.equals(this.exactDate);
    }

    public enum Status implements Serializable {
        SIGNED("已签到"), RESIGN("可补签"), UNSIGN("未签到");

        private String value;

        Status(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A date that cannot be parsed yields 0, which sorts before every valid date.
     */
    public Long getTimeStamp() {
        Date date = DateUtil.parseDate(exactDate);
        Long value = date == null ? 0L:date.getTime();
        return value;
    }

    public boolean isAboveToday() {
        return this.getTimeStamp() > System.currentTimeMillis();
    }

    /**
     * This is a plain string comparison, so a differently formatted but equivalent date is not
     * today.
     */
    public boolean isToday() {
        String today = DateUtil.getToday();
        if (exactDate.equals(today)) {
            return true;
        }
        return false;
    }

    // 比较日期
    @Override
    public int compareTo(SignEntity o) {
        Long time1 = getTimeStamp();
        Long time2 = o.getTimeStamp();
        return time1.compareTo(time2);
    }
}
