package cn.syvatec.estateplat.currency.util.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Codes for the nature of a rights holder: individual, enterprise, public institution, state organ
 * and other. Lookup goes by code.
 */
public enum  QlrxzEnum {
    GR("1","个人"),
    QY("2","企业"),
    SYDW("3","事业单位"),
    GJJG("4","国家机关"),
    QT("99","其他");

    private String dm;
    private String mc;

    QlrxzEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }

    public static QlrxzEnum getQlrzxEnum(String dm){
        QlrxzEnum[] qlrxzEnums = QlrxzEnum.values();
        for(QlrxzEnum qlrxzEnum:qlrxzEnums){
            // Matching is exact string equality on the code. For example, "99" gives QT, while
            // "5", "099" or null give null.
            if(StringUtils.equals(qlrxzEnum.dm,dm)){
                return qlrxzEnum;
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

    /**
     * Changing mc or dm here alters the constant for every caller, and later lookups see the new
     * value.
     */
    public void setMc(String mc) {
        this.mc = mc;
    }
}
