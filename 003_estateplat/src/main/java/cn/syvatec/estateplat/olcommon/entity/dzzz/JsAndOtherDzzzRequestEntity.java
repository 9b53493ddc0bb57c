/*
 * Carries the input parameters for a certificate query: holder identity number, application serial
 * number, province flag, signature and licence library type. Every value, including the flags, is
 * kept as a String and stored unchecked.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

/**
 * @description 石家庄市电子证照共享平台查询证照所需入参
 */
public class JsAndOtherDzzzRequestEntity {
    /**
     * 统一社会信用代码或证件号码
     */
    private String identity_number;
    /**
     * 申请流水号
     */
    private String item_id;
    /**
     * 是否为省内证照
     */
    private String is_provincecert;
    /**
     * 证照签名
     */
    private String sign;
    /**
     * 现石家庄市传0则石家庄市调石家庄市证照库  传1则石家庄市调河北省证照库
     */
    private String license_type;

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getIs_provincecert() {
        return is_provincecert;
    }

    /**
     * The province flag is taken as text, so its exact form is left to the caller.
     */
    public void setIs_provincecert(String is_provincecert) {
        this.is_provincecert = is_provincecert;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLicense_type() {
        return license_type;
    }

    /**
     * No check limits the value to the codes described on the field; whatever string is passed is
     * kept as is.
     */
    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }
}
