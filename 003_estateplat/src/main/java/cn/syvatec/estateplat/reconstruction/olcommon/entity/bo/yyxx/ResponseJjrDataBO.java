/*
 * Carries one calendar day's data as a set of string fields: the Gregorian date and its positions
 * in the week and year, the matching lunar date, a group of flags held as "1" or "0" for weekend,
 * workday, holiday, swapped day, overtime and legal holiday, and a holiday name. Every field is
 * filled and read only through its plain setter and getter, with no parsing, defaults or checks,
 * so a field left unset stays null. toString writes all eighteen fields in declaration order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx;

/**
 * Because the flags are strings rather than booleans, callers must test them by string equality
 * such as "1".equals(value), which also gives false when the field is null.
 */
public class ResponseJjrDataBO {

    /**
     * 年份
     */
    private String year;

    /**
     * 月份（当前月）
     */
    private String month;

    /**
     * 日期（当前日）
     */
    private String date;

    /**
     * 这个年份的第几周
     *            <style>yearweek</style>
     * <num>1</num>
     */
    private String yearweek;

    /**
     * 这个日期是这个年份的第几天
     *            <style>yearday</style>
     * <num>1</num>
     */
    private String yearday;

    /**
     * 农历年份
     *            <style>lunarYear</style>
     * <num>1</num>
     */
    private String lunarYear;

    /**
     * 农历月份
     *            <style>lunarMonth</style>
     * <num>1</num>
     */
    private String lunarMonth;

    /**
     * 农历日期
     *            <style>lunarDate</style>
     * <num>1</num>
     */
    private String lunarDate;

    /**
     * 农历日期是农历的第几天
     *            <style>lunarYearDay</style>
     * <num>1</num>
     */
    private String lunarYearDay;

    /**
     * 周几（周一至周日分别对应1-7）
     *            <style>week</style>
     * <num>1</num>
     */
    private String week;

    /**
     * 周末【1：是；0：否】
     *            <style>weekend</style>
     * <num>0</num>
     */
    private String weekend;

    /**
     * 工作日【1：是；0：否】
     *            <style>workday</style>
     * <num>1</num>
     */
    private String workday;

    /**
     * 法定假日或周末【1：是；0：否】
     *            <style>holiday</style>
     * <num>0</num>
     */
    private String holiday;

    /**
     * 调休【1：是；0：否】
     *            <style>holidayOr</style>
     * <num>0</num>
     */
    private String holidayOr;

    /**
     * 加班【1：是；0：否】
     *            <style>holidayOvertime</style>
     * <num>0</num>
     */
    private String holidayOvertime;

    /**
     * 今天是此周的第几天
     *            <style>holidayToday</style>
     * <num>1</num>
     */
    private String holidayToday;

    /**
     * 法定假日【1：是；0：否】
     *            <style>holidayLegal</style>
     * <num>1</num>
     */
    private String holidayLegal;

    /**
     * 假日名称【元旦；中秋。。。。。。】
     *            <style>holidayRecess</style>
     */
    private String holidayRecess;

    public String getYear() {
        return year;
    }

    /**
     * Setters store the value exactly as given; no setter in this class trims, validates or
     * converts, so whatever format the source sends is kept unchanged.
     */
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

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getLunarYearDay() {
        return lunarYearDay;
    }

    public void setLunarYearDay(String lunarYearDay) {
        this.lunarYearDay = lunarYearDay;
    }

    /**
     * Per the field's rule Monday maps to "1" and Sunday to "7", so a Saturday reads "6".
     */
    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getHoliday() {
        return holiday;
    }

    /**
     * This flag also counts plain weekends: a Saturday that is no legal holiday has holiday "1"
     * while holidayLegal stays "0", so use holidayLegal when only statutory holidays matter.
     */
    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getHolidayOr() {
        return holidayOr;
    }

    public void setHolidayOr(String holidayOr) {
        this.holidayOr = holidayOr;
    }

    public String getHolidayOvertime() {
        return holidayOvertime;
    }

    public void setHolidayOvertime(String holidayOvertime) {
        this.holidayOvertime = holidayOvertime;
    }

    /**
     * Documented as the day's position within the week, like week; the two fields are set
     * separately and nothing here ties their values together.
     */
    public String getHolidayToday() {
        return holidayToday;
    }

    public void setHolidayToday(String holidayToday) {
        this.holidayToday = holidayToday;
    }

    public String getHolidayLegal() {
        return holidayLegal;
    }

    public void setHolidayLegal(String holidayLegal) {
        this.holidayLegal = holidayLegal;
    }

    /**
     * Unlike the other holiday fields this is free text rather than a 1/0 flag, and its field has
     * no default value, so expect null when no name was set.
     */
    public String getHolidayRecess() {
        return holidayRecess;
    }

    public void setHolidayRecess(String holidayRecess) {
        this.holidayRecess = holidayRecess;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset year shows as
        // year='null', which looks the same as a field holding the four-letter string "null".
        return "ResponseJjrDataBO{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", date='" + date + '\'' +
                ", yearweek='" + yearweek + '\'' +
                ", yearday='" + yearday + '\'' +
                ", lunarYear='" + lunarYear + '\'' +
                ", lunarMonth='" + lunarMonth + '\'' +
                ", lunarDate='" + lunarDate + '\'' +
                ", lunarYearDay='" + lunarYearDay + '\'' +
                ", week='" + week + '\'' +
                ", weekend='" + weekend + '\'' +
                ", workday='" + workday + '\'' +
                ", holiday='" + holiday + '\'' +
                ", holidayOr='" + holidayOr + '\'' +
                ", holidayOvertime='" + holidayOvertime + '\'' +
                ", holidayToday='" + holidayToday + '\'' +
                ", holidayLegal='" + holidayLegal + '\'' +
                ", holidayRecess='" + holidayRecess + '\'' +
                '}';
    }
}
