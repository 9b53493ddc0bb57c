package cn.syvatec.estateplat.currency.util.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Identity-document and registration-certificate types, each paired with a code. Lookup goes by
 * display name rather than by code.
 */
public enum XqwZjlxEnum {
    TYSHXYDM("0","统一社会信用代码"),
    ZZJGDM("1","组织机构代码"),
    GSDJM("2","工商登记码"),
    SWDJM("3","税务登记码"),
    MCHZH("5","名称核准号"),
    SFZ("10","身份证"),
    HZ("11","护照"),
    HXZ("12","回乡证"),
    JZZ("13","居住证"),
    JGZ("14","军官证"),
    TQHZ("15","特区护照"),
    TXZ("16","通行证"),
    /**
     * TXZ and ZCZS both carry code "16", so a code does not pick one constant; lookup by name
     * keeps both reachable.
     */
    TBZ("17","台胞证"),
    YYZZ("18","营业执照"),
    ZCZS("16","注册证书"),
    /**
     * The codes are not contiguous (4 and 6 to 9 are absent, then 110 and 516), so they cannot be
     * derived from ordinal().
     */
    GATSFZ("516","港澳台身份证"),
    QT("110","其他");

    private String dm;

    private String mc;

    XqwZjlxEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }

    public static XqwZjlxEnum getXqwZjlxEnum(String mc){
        XqwZjlxEnum[] xqwZjlxEnums = XqwZjlxEnum.values();
        for(XqwZjlxEnum xqwZjlxEnum:xqwZjlxEnums){
            // The name must match exactly. For example, "身份证" gives SFZ with code "10", while
            // unknown text or null gives null.
            if(StringUtils.equals(xqwZjlxEnum.mc,mc)){
                return xqwZjlxEnum;
            }
        }
        return null;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }
}
