/*
 * Holds one record of twelve text fields, each with a getter and setter, and prints every field in
 * toString for logging. The fields keep upper-case names, so the bean property names taken from
 * the accessors, such as CQBID and BDCDYH, stay upper case under the JavaBeans decapitalize rule.
 * No field is parsed or validated, so a numeric-looking value such as the area is kept exactly as
 * the text it arrived as.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

/**
 * @description 不动产权电子证书附属设施
 */
public class ResponseTzCqzsFsssDataEntity {

    private String CQBID;           //权利id

    private String BDCDYH;          //不动产单元号

    private String YWH;             //业务号

    private String FWLX;            //房屋类型

    private String FWLXMC;          //房屋类型名称

    private String FSSSMC;          //附属设施名称

    private String ZDDM;            //宗地代码

    private String ZL;              //坐落

    /**
     * Kept as a String, so no unit conversion, rounding or number check happens here, and a blank
     * or non-numeric value passes through unchanged.
     */
    private String JZMJ;            //建筑面积

    private String FZWDM ;          //附着物代码

    private String GHYT;            //规划用途

    private String FSSSLX;          //附属设施类型

    public String getCQBID() {
        return CQBID;
    }

    public void setCQBID(String CQBID) {
        this.CQBID = CQBID;
    }

    public String getBDCDYH() {
        return BDCDYH;
    }

    public void setBDCDYH(String BDCDYH) {
        this.BDCDYH = BDCDYH;
    }

    public String getYWH() {
        return YWH;
    }

    public void setYWH(String YWH) {
        this.YWH = YWH;
    }

    public String getFWLX() {
        return FWLX;
    }

    public void setFWLX(String FWLX) {
        this.FWLX = FWLX;
    }

    public String getFWLXMC() {
        return FWLXMC;
    }

    public void setFWLXMC(String FWLXMC) {
        this.FWLXMC = FWLXMC;
    }

    public String getFSSSMC() {
        return FSSSMC;
    }

    public void setFSSSMC(String FSSSMC) {
        this.FSSSMC = FSSSMC;
    }

    public String getZDDM() {
        return ZDDM;
    }

    public void setZDDM(String ZDDM) {
        this.ZDDM = ZDDM;
    }

    public String getZL() {
        return ZL;
    }

    public void setZL(String ZL) {
        this.ZL = ZL;
    }

    public String getJZMJ() {
        return JZMJ;
    }

    public void setJZMJ(String JZMJ) {
        this.JZMJ = JZMJ;
    }

    public String getFZWDM() {
        return FZWDM;
    }

    public void setFZWDM(String FZWDM) {
        this.FZWDM = FZWDM;
    }

    public String getGHYT() {
        return GHYT;
    }

    public void setGHYT(String GHYT) {
        this.GHYT = GHYT;
    }

    public String getFSSSLX() {
        return FSSSLX;
    }

    public void setFSSSLX(String FSSSLX) {
        this.FSSSLX = FSSSLX;
    }

    @Override
    public String toString() {
        // Joins all twelve fields in declaration order, each wrapped in single quotes. A null
        // field appears as 'null' because string concatenation turns null into the text "null", so
        // unset and empty values can be told apart in the output: 'null' versus ''.
        return "ResponseTzCqzsFsssDataEntity{" +
                "CQBID='" + CQBID + '\'' +
                ", BDCDYH='" + BDCDYH + '\'' +
                ", YWH='" + YWH + '\'' +
                ", FWLX='" + FWLX + '\'' +
                ", FWLXMC='" + FWLXMC + '\'' +
                ", FSSSMC='" + FSSSMC + '\'' +
                ", ZDDM='" + ZDDM + '\'' +
                ", ZL='" + ZL + '\'' +
                ", JZMJ='" + JZMJ + '\'' +
                ", FZWDM='" + FZWDM + '\'' +
                ", GHYT='" + GHYT + '\'' +
                ", FSSSLX='" + FSSSLX + '\'' +
                '}';
    }
}
