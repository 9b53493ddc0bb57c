/*
 * Models the body of an outgoing booking request: applicant contact details, service location and
 * business-type codes taken from an earlier category lookup, property location, agent licence
 * number, a list of co-handling clerks, channel and account codes, and the chosen date and time
 * slot. All fields are strings except the clerk list, and each is set and read through a plain
 * accessor without checks, so required fields such as the phone number and date are enforced only
 * by whoever fills the object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.request;

import java.util.List;

public class RequestYyxxSuZhouBO {


    /**
     * 必填
     * 订房人手机号码
     * <style>bookingUserCellPhone</style>
     * <num>string</num>
     */
    private String bookingUserCellPhone;

    /**
     * 订房人名称
     * <style>bookingUserName</style>
     * <num>string</num>
     */
    private String bookingUserName;

    /**
     * 服务中心领馆类目接口返回的districtCode
     * <style>districtCode</style>
     * <num>string</num>
     */
    private String districtCode;

    /**
     * 服务中心领馆类目接口返回的locationCode
     * <style>locationCode</style>
     * <num>string</num>
     */
    private String locationCode;

    /**
     * 服务中心领馆类目接口返回的businessTypeCode
     * <style>businessTypeCode</style>
     * <num>string</num>
     */
    private String businessTypeCode;

    /**
     * 权证、房屋坐落，06030告知书
     * <style>houseSite</style>
     * <num>string</num>
     */
    private String houseSite;

    /**
     * 经纪人证件号码
     * <style>realEstateLicenseNumber</style>
     * <num>string</num>
     */
    private String realEstateLicenseNumber;


    /**
     *联办经纪人信息，如果此笔业务没有联办 经纪人，则洗数据
     *  <clerks>object</clerks>
     *  <clerks></clerks>
     */
    private List<RequestYyxxClerkSuZhouBO> clerks;

    /**
     * 木马预约填0，其他填1
     * <style>bookingChannel</style>
     * <num>string</num>
     */
    private String bookingChannel;

    /**
     * <style>bookingUserAccount</style>转移登记填200，其他填100
     *  <num>string</num>
     */
    private String bookingUserAccount;

    /**
     * 必填
     * 预约日期
     * <style>bookingDate</style>
     * <num>2019-03-08</num>
     */
    private String bookingDate;

    /**
     * <style>periodCode</style>8点半到12点半填“630”，14点到17点半填“610”
     *  <num>string</num>
     */
    private String periodCode;



    /**
     * Marked required by its field comment, yet nothing in this class rejects a null or blank
     * phone; validation must happen before the request is built.
     */
    public String getBookingUserCellPhone() {
        return bookingUserCellPhone;
    }

    public void setBookingUserCellPhone(String bookingUserCellPhone) {
        this.bookingUserCellPhone = bookingUserCellPhone;
    }

    public String getBookingUserName() {
        return bookingUserName;
    }

    public void setBookingUserName(String bookingUserName) {
        this.bookingUserName = bookingUserName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    /**
     * District, location and business-type codes are each stored independently; nothing checks
     * that they belong to the same lookup entry, so set all three from one result.
     */
    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public String getHouseSite() {
        return houseSite;
    }

    public void setHouseSite(String houseSite) {
        this.houseSite = houseSite;
    }

    public String getRealEstateLicenseNumber() {
        return realEstateLicenseNumber;
    }

    public void setRealEstateLicenseNumber(String realEstateLicenseNumber) {
        this.realEstateLicenseNumber = realEstateLicenseNumber;
    }

    public List<RequestYyxxClerkSuZhouBO> getClerks() {
        return clerks;
    }

    /**
     * The list is kept by reference, not copied, so later additions to the caller's list appear in
     * this request, and getClerks hands back that same list.
     */
    public void setClerks(List<RequestYyxxClerkSuZhouBO> clerks) {
        this.clerks = clerks;
    }

    public String getBookingChannel() {
        return bookingChannel;
    }

    /**
     * Channel and account codes are plain strings such as "0", "1", "100" or "200"; no enum or
     * check limits them to those values.
     */
    public void setBookingChannel(String bookingChannel) {
        this.bookingChannel = bookingChannel;
    }

    public String getBookingUserAccount() {
        return bookingUserAccount;
    }

    public void setBookingUserAccount(String bookingUserAccount) {
        this.bookingUserAccount = bookingUserAccount;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * The date string is stored without parsing, so a wrong format is not caught here.
     */
    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    /**
     * The value is a slot code, not a clock time; the setter does no mapping, so pass "630" or
     * "610" rather than a start time such as 08:30.
     */
    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }

    @Override
    public String toString() {
        // Clerks are printed through the list's own toString, which calls each element's toString,
        // and without the quotes used for the string fields, so an unset list prints as
        // clerks=null.
        return "RequestYyxxSuZhouBO{" +
                "bookingUserCellPhone='" + bookingUserCellPhone + '\'' +
                ", bookingUserName='" + bookingUserName + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", locationCode='" + locationCode + '\'' +
                ", businessTypeCode='" + businessTypeCode + '\'' +
                ", houseSite='" + houseSite + '\'' +
                ", realEstateLicenseNumber='" + realEstateLicenseNumber + '\'' +
                ", clerks=" + clerks +
                ", bookingChannel='" + bookingChannel + '\'' +
                ", bookingUserAccount='" + bookingUserAccount + '\'' +
                ", bookingDate='" + bookingDate + '\'' +
                ", periodCode='" + periodCode + '\'' +
                '}';
    }
}
