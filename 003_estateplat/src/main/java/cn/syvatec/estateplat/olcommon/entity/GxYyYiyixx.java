/*
 * Plain mutable holder of six String values with a getter and setter each and no validation, so
 * every field starts as null and stays null until set.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class GxYyYiyixx {
    private String slbh;
    private String sqid;
    private String bdcdyh;
    private String xmid;
    private String yysx;
    private String yyzmh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getYysx() {
        return yysx;
    }

    public void setYysx(String yysx) {
        this.yysx = yysx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getYyzmh() {
        return yyzmh;
    }

    public void setYyzmh(String yyzmh) {
        this.yyzmh = yyzmh;
    }
}
