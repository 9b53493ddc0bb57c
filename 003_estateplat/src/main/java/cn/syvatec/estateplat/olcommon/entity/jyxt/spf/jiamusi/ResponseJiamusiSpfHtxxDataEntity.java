/*
 * Holds one flat house-and-sale record as twenty-two strings, each with its own getter and setter
 * and no nested objects. No value is parsed or checked, so areas, floor counts, dates and the
 * price keep exactly the text they were given.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.jiamusi;

/**
 * A new instance has every field null. There is no equals or hashCode, so two records with the
 * same text are still different objects in sets and maps.
 */
public class ResponseJiamusiSpfHtxxDataEntity {
    /**
     * 房屋ID
     */
    private String houseid;
    /**
     * 幢ID
     */
    private String roomid;
    /**
     * 房屋幢号
     */
    private String earthnum;
    /**
     * 楼层
     */
    private String bsit;
    /**
     * 用途
     */
    private String buse;
    /**
     * 结构
     */
    private String bstruct;
    /**
     * 建筑面积
     */
    private String barea;
    /**
     * 套内面积
     */
    private String rarea;
    /**
     * 分摊面积
     */
    private String aarea;
    /**
     * 总楼层数
     */
    private String ttlflrs;
    /**
     * 楼宇楼层数
     */
    private String curflr;
    /**
     * 竣工日期
     */
    private String fnshdate;
    /**
     * 地块
     */
    private String dy;
    /**
     * 房屋证号
     */
    private String roomnum;
    /**
     * 楼盘
     */
    private String bname;
    /**
     * 产权证号
     */
    private String housenum;
    /**
     * 产权人
     */
    private String owner;
    /**
     * 产权共有情况
     */
    private String cnum;
    /**
     * 房屋备案号
     */
    private String bargainno;
    /**
     * 签约时间
     */
    private String purdate;
    /**
     * 成交价格
     */
    private String costval;
    /**
     * 售房单位
     */
    private String company;

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getEarthnum() {
        return earthnum;
    }

    public void setEarthnum(String earthnum) {
        this.earthnum = earthnum;
    }

    public String getBsit() {
        return bsit;
    }

    public void setBsit(String bsit) {
        this.bsit = bsit;
    }

    public String getBuse() {
        return buse;
    }

    public void setBuse(String buse) {
        this.buse = buse;
    }

    public String getBstruct() {
        return bstruct;
    }

    public void setBstruct(String bstruct) {
        this.bstruct = bstruct;
    }

    /**
     * Nothing relates barea, rarea and aarea to each other. For example, barea "100" beside rarea
     * "80" and aarea "30" is stored and returned as given, so any sum check belongs to the caller.
     */
    public String getBarea() {
        return barea;
    }

    public void setBarea(String barea) {
        this.barea = barea;
    }

    public String getRarea() {
        return rarea;
    }

    public void setRarea(String rarea) {
        this.rarea = rarea;
    }

    public String getAarea() {
        return aarea;
    }

    public void setAarea(String aarea) {
        this.aarea = aarea;
    }

    public String getTtlflrs() {
        return ttlflrs;
    }

    public void setTtlflrs(String ttlflrs) {
        this.ttlflrs = ttlflrs;
    }

    public String getCurflr() {
        return curflr;
    }

    public void setCurflr(String curflr) {
        this.curflr = curflr;
    }

    /**
     * Dates are raw text with no enforced format. Comparing fnshdate or purdate as strings orders
     * them correctly only when both use the same zero-padded layout: "2020-01-05" sorts before
     * "2020-1-10" lexically, but "2020-1-5" sorts after it.
     */
    public String getFnshdate() {
        return fnshdate;
    }

    public void setFnshdate(String fnshdate) {
        this.fnshdate = fnshdate;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getHousenum() {
        return housenum;
    }

    public void setHousenum(String housenum) {
        this.housenum = housenum;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getBargainno() {
        return bargainno;
    }

    public void setBargainno(String bargainno) {
        this.bargainno = bargainno;
    }

    public String getPurdate() {
        return purdate;
    }

    public void setPurdate(String purdate) {
        this.purdate = purdate;
    }

    /**
     * The price stays as text, so no precision is lost here. Parsing it as a double can turn a
     * value like "0.1" into an inexact binary number, while BigDecimal keeps the exact digits.
     */
    public String getCostval() {
        return costval;
    }

    public void setCostval(String costval) {
        this.costval = costval;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Like every setter here, it overwrites the field unconditionally, accepting null or empty
     * text.
     */
    public void setCompany(String company) {
        this.company = company;
    }
}
