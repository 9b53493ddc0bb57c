/*
 * Maps each system code to a system address and a display name. DJ30, DJ31 and DJ32 share code
 * 900003 and name but differ in address, so a lookup by code alone cannot single out one constant.
 */
package cn.syvatec.estateplat.olcommon.util.enums;

/**
 * 系统编码、系统地址与系统名称对照
 */
public enum XtdzEnum {
    YKQ("900001", "estateplat-ykq", "一卡清"),
    DJ2("900002", "estateplat-currency", "登记2.0"),
    DJ30("900003", "realestate-exchange", "登记3.0"),
    DJ31("900003", "storage", "登记3.0"),
    DJ32("900003", "account", "登记3.0");

    private String code;
    private String xtdz;
    private String xtmc;

    private XtdzEnum(String code, String xtdz, String xtmc) {
        this.code = code;
        this.xtdz = xtdz;
        this.xtmc = xtmc;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters change the one shared constant, so a new value is seen by every user of it in the
     * JVM.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getXtdz() {
        return xtdz;
    }

    public void setXtdz(String xtdz) {
        this.xtdz = xtdz;
    }

    public String getXtmc() {
        return xtmc;
    }

    public void setXtmc(String xtmc) {
        this.xtmc = xtmc;
    }
}
