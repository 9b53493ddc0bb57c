/*
 * Holds one day's record from a holiday calendar response: Gregorian and lunar date parts, the
 * weekday, and several holiday and workday flags. Every field is a String and is stored exactly as
 * set. There is no parsing, no default and no check between fields, so a flag such as workday
 * carries whatever encoding the source used. Getters and setters keep the underscored field names,
 * and toString prints all eighteen fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

/**
 * @description: 节假日返回对象参数
 */
public class ResponseJjrDataListBO {

    /** 年 */
    private String year;

    /** 月 */
    private String month;

    /** 日 */
    private String date;

    /** 周 */
    private String yearweek;

    /** 第几天 */
    private String yearday;

    /** 农历年 */
    private String lunar_year;

    /** 农历月 */
    private String lunar_month;

    /** 农历日 */
    private String lunar_date;

    /** 农历第几天 */
    private String lunar_yearday;

    /** 星期 */
    private String week;

    /** 是否周末 */
    private String weekend;

    /** 是否工作日 */
    private String workday;

    /** 是否节假日 */
    private String holiday;

    /** 节假日 */
    private String holiday_or;

    /** 加班 */
    private String holiday_overtime;

    /** 放假 */
    private String holiday_today;

    /** 节假日 */
    private String holiday_legal;

    /** 休息日 */
    private String holiday_recess;


    /**
     * Returns null until setYear is called, since the class has no constructor that fills fields.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYearweek() {
        return yearweek;
    }

    public void setYearweek(String yearweek) {
        this.yearweek = yearweek;
    }

    public String getYearday() {
        return yearday;
    }

    public void setYearday(String yearday) {
        this.yearday = yearday;
    }

    /**
     * Under JavaBeans naming this getter yields the property name lunar_year, matching the field,
     * so renaming it to camel case would change the name that reflection-based mappers see.
     */
    public String getLunar_year() {
        return lunar_year;
    }

    public void setLunar_year(String lunar_year) {
        this.lunar_year = lunar_year;
    }

    public String getLunar_month() {
        return lunar_month;
    }

    public void setLunar_month(String lunar_month) {
        this.lunar_month = lunar_month;
    }

    public String getLunar_date() {
        return lunar_date;
    }

    public void setLunar_date(String lunar_date) {
        this.lunar_date = lunar_date;
    }

    public String getLunar_yearday() {
        return lunar_yearday;
    }

    public void setLunar_yearday(String lunar_yearday) {
        this.lunar_yearday = lunar_yearday;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Returned as text, so comparing it to a flag value needs equals rather than ==, plus a null
     * check, since it may never have been set.
     */
    public String getWeekend() {
        return weekend;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    /**
     * Workday and weekend are separate fields, so nothing here keeps them mutually exclusive; a
     * caller reading both gets exactly what was set on each.
     */
    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    /**
     * holiday_or and holiday_legal share the comment 节假日 but are independent strings, and setting
     * one leaves the other unchanged.
     */
    public String getHoliday_or() {
        return holiday_or;
    }

    public void setHoliday_or(String holiday_or) {
        this.holiday_or = holiday_or;
    }

    public String getHoliday_overtime() {
        return holiday_overtime;
    }

    public void setHoliday_overtime(String holiday_overtime) {
        this.holiday_overtime = holiday_overtime;
    }

    public String getHoliday_today() {
        return holiday_today;
    }

    public void setHoliday_today(String holiday_today) {
        this.holiday_today = holiday_today;
    }

    public String getHoliday_legal() {
        return holiday_legal;
    }

    public void setHoliday_legal(String holiday_legal) {
        this.holiday_legal = holiday_legal;
    }

    public String getHoliday_recess() {
        return holiday_recess;
    }

    public void setHoliday_recess(String holiday_recess) {
        this.holiday_recess = holiday_recess;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null', the same as the
        // text "null", and the output cannot tell the two apart.
        return "ResponseJjrDataListBO{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", date='" + date + '\'' +
                ", yearweek='" + yearweek + '\'' +
                ", yearday='" + yearday + '\'' +
                ", lunar_year='" + lunar_year + '\'' +
                ", lunar_month='" + lunar_month + '\'' +
                ", lunar_date='" + lunar_date + '\'' +
                ", lunar_yearday='" + lunar_yearday + '\'' +
                ", week='" + week + '\'' +
                ", weekend='" + weekend + '\'' +
                ", workday='" + workday + '\'' +
                ", holiday='" + holiday + '\'' +
                ", holiday_or='" + holiday_or + '\'' +
                ", holiday_overtime='" + holiday_overtime + '\'' +
                ", holiday_today='" + holiday_today + '\'' +
                ", holiday_legal='" + holiday_legal + '\'' +
                ", holiday_recess='" + holiday_recess + '\'' +
                '}';
    }
}
