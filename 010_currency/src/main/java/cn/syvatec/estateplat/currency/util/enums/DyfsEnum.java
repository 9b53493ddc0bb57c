/*
 * Maps mortgage-mode codes to names: general mortgage "1" and maximum-amount mortgage "2". Lookup
 * goes from code to constant.
 */
package cn.syvatec.estateplat.currency.util.enums;

import org.apache.commons.lang3.StringUtils;

public enum DyfsEnum {
    YBDY("1","一般抵押"),
    ZGEDY("2","最高额抵押");

    private String dm;
    private String mc;

    DyfsEnum(String dm, String mc){
        this.dm = dm;
        this.mc = mc;
    }

    public static DyfsEnum getDyfsEnum(String dm){
        DyfsEnum[] dyfsEnums = DyfsEnum.values();
        for(DyfsEnum dyfsEnum:dyfsEnums){
            // StringUtils.equals handles null safely, so a null or unknown code makes the lookup
            // return null, for example "3".
            if(StringUtils.equals(dyfsEnum.dm,dm)){
                return dyfsEnum;
            }
        }
        return null;
    }

    public String getDm() {
        return dm;
    }

    /**
     * The setters change the shared enum constant, which every user in the JVM sees.
     */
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
