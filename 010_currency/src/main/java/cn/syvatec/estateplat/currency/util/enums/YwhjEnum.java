package cn.syvatec.estateplat.currency.util.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Workflow stage codes, from receiving a case through acceptance, review, certificate issuing and
 * archiving to delivery. Lookup goes from stage name to constant.
 */
public enum YwhjEnum {
    SJ("01", "收件"),
    /**
     * The name includes full-width parentheses, so only the exact string "受理（初审）" finds SL; "初审"
     * alone finds CS, code "11".
     */
    SL("02", "受理（初审）"),
    SH("03", "审核"),
    PF("04", "批复"),
    /**
     * Code "05" is not used, so the codes cannot be derived from ordinal().
     */
    SB("06", "上报"),
    JS("07", "接收"),
    FZ("08","发证"),
    BJ("09", "办结"),
    XCKC("10", "现场勘查"),
    CS("11", "初审"),
    JD("12", "决定"),
    GZGS("13", "告知公示"),
    YJ("14", "移交"),
    FS("15", "核定（登簿）"),
    SP("16", "审批"),
    GD("17", "归档"),
    ZZ("18", "制证"),
    SD("19", "送达");

    private String dm;
    private String mc;

    YwhjEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }

    public static YwhjEnum getYwhjEnum(String mc){
        YwhjEnum[] ywhjEnums = YwhjEnum.values();
        for(YwhjEnum ywhjEnum:ywhjEnums){
            // Example: "审核" gives SH with code "03", and "办结" gives BJ with code "09". Unknown
            // names, or names with extra spaces, give null.
            if(StringUtils.equals(ywhjEnum.mc,mc)){
                return ywhjEnum;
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
