package cn.syvatec.estateplat.reconstruction.olcommon.common.enums;

/** A request's source (its head's origin): 1 the mobile portal, else the PC portal (WEB, 2). */
public enum OriginEnum {
    WEB("2");

    private final String code;

    OriginEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
