/*
 * Maps one row of JSON whose keys are upper-case names, giving each a typed getter and setter:
 * strings for the states and identifiers, Double for the two areas and int for nine counts.
 * @JSONField on each getter pins the fastjson key to the exact field name. Nothing is computed
 * here, and the counts are independent of one another.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

import com.alibaba.fastjson.annotation.JSONField;

public class FwxxListResponseParam {
    /**
     * ROW_ID is text rather than a number, so rows ordered by it compare as strings: "10" before
     * "2".
     */
    private String ROW_ID;//行号
    private String BLZT;//办理状态
    private String YGZT;//预告转态
    private String YGDYZT;//预告抵押转态
    private String CQZT;//产权转态
    private String FWID;//房屋ID
    private String BDCDYH;//不动产单元号
    private String MPH;//门牌号
    /**
     * YCJZMJ and SCJZMJ are boxed Doubles, so a key missing from the input leaves them null rather
     * than 0.0, and unboxing one without a null check throws NullPointerException.
     */
    private Double YCJZMJ;//预测建筑面积
    private Double SCJZMJ;//实测建筑面积
    private String FWYT;//房屋用途
    private String HZL;
    /**
     * The counts are primitive int, so a count never set stays 0 and a true zero cannot be told
     * apart from an absent value.
     */
    private int CQCOUNT;//产权数量
    private int BLCOUNT;//办理数量
    private int DYCOUNT;//抵押数量
    private int CFCOUNT;//查封数量
    private int YGCOUNT;//预告数量
    private int DYYGCOUNT;//抵押预告数量
    private int YYCOUNT;//异议数量
    private int DJCOUNT;//登记数量
    private int DYQCOUNT;//抵押权数量

    /**
     * The annotation sits on the getter, so it governs the key used when fastjson writes this
     * object; the setters carry no annotation.
     */
    @JSONField(name = "ROW_ID")
    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    /**
     * Without the annotation the key would be derived from the getter name getBLZT under
     * fastjson's own naming rules, which need not equal the upper-case field name "BLZT".
     */
    @JSONField(name = "BLZT")
    public String getBLZT() {
        return BLZT;
    }

    public void setBLZT(String BLZT) {
        this.BLZT = BLZT;
    }

    @JSONField(name = "YGZT")
    public String getYGZT() {
        return YGZT;
    }

    public void setYGZT(String YGZT) {
        this.YGZT = YGZT;
    }

    @JSONField(name = "YGDYZT")
    public String getYGDYZT() {
        return YGDYZT;
    }

    public void setYGDYZT(String YGDYZT) {
        this.YGDYZT = YGDYZT;
    }

    @JSONField(name = "CQZT")
    public String getCQZT() {
        return CQZT;
    }

    public void setCQZT(String CQZT) {
        this.CQZT = CQZT;
    }

    @JSONField(name = "FWID")
    public String getFWID() {
        return FWID;
    }

    public void setFWID(String FWID) {
        this.FWID = FWID;
    }

    @JSONField(name = "BDCDYH")
    public String getBDCDYH() {
        return BDCDYH;
    }

    public void setBDCDYH(String BDCDYH) {
        this.BDCDYH = BDCDYH;
    }

    @JSONField(name = "MPH")
    public String getMPH() {
        return MPH;
    }

    public void setMPH(String MPH) {
        this.MPH = MPH;
    }

    @JSONField(name = "YCJZMJ")
    public Double getYCJZMJ() {
        return YCJZMJ;
    }

    public void setYCJZMJ(Double YCJZMJ) {
        this.YCJZMJ = YCJZMJ;
    }

    @JSONField(name = "SCJZMJ")
    public Double getSCJZMJ() {
        return SCJZMJ;
    }

    public void setSCJZMJ(Double SCJZMJ) {
        this.SCJZMJ = SCJZMJ;
    }

    @JSONField(name = "FWYT")
    public String getFWYT() {
        return FWYT;
    }

    public void setFWYT(String FWYT) {
        this.FWYT = FWYT;
    }

    @JSONField(name = "HZL")
    public String getHZL() {
        return HZL;
    }

    public void setHZL(String HZL) {
        this.HZL = HZL;
    }

    /**
     * A primitive getter returns 0 for an unset count, so written output always contains CQCOUNT;
     * the Double and String getters yield null when unset, and fastjson omits null values unless
     * told otherwise.
     */
    @JSONField(name = "CQCOUNT")
    public int getCQCOUNT() {
        return CQCOUNT;
    }

    public void setCQCOUNT(int CQCOUNT) {
        this.CQCOUNT = CQCOUNT;
    }

    @JSONField(name = "BLCOUNT")
    public int getBLCOUNT() {
        return BLCOUNT;
    }

    public void setBLCOUNT(int BLCOUNT) {
        this.BLCOUNT = BLCOUNT;
    }

    @JSONField(name = "DYCOUNT")
    public int getDYCOUNT() {
        return DYCOUNT;
    }

    public void setDYCOUNT(int DYCOUNT) {
        this.DYCOUNT = DYCOUNT;
    }

    @JSONField(name = "CFCOUNT")
    public int getCFCOUNT() {
        return CFCOUNT;
    }

    public void setCFCOUNT(int CFCOUNT) {
        this.CFCOUNT = CFCOUNT;
    }

    @JSONField(name = "YGCOUNT")
    public int getYGCOUNT() {
        return YGCOUNT;
    }

    public void setYGCOUNT(int YGCOUNT) {
        this.YGCOUNT = YGCOUNT;
    }

    @JSONField(name = "DYYGCOUNT")
    public int getDYYGCOUNT() {
        return DYYGCOUNT;
    }

    public void setDYYGCOUNT(int DYYGCOUNT) {
        this.DYYGCOUNT = DYYGCOUNT;
    }

    @JSONField(name = "YYCOUNT")
    public int getYYCOUNT() {
        return YYCOUNT;
    }

    public void setYYCOUNT(int YYCOUNT) {
        this.YYCOUNT = YYCOUNT;
    }

    @JSONField(name = "DJCOUNT")
    public int getDJCOUNT() {
        return DJCOUNT;
    }

    public void setDJCOUNT(int DJCOUNT) {
        this.DJCOUNT = DJCOUNT;
    }

    @JSONField(name = "DYQCOUNT")
    public int getDYQCOUNT() {
        return DYQCOUNT;
    }

    public void setDYQCOUNT(int DYQCOUNT) {
        this.DYQCOUNT = DYQCOUNT;
    }
}
