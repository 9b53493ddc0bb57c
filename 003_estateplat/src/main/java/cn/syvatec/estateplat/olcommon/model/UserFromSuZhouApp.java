/*
 * Serializable bean of five strings, uuid, mobile, cardid, name and email. Each has a hand-written
 * getter and setter that read and write the field directly, with no checks or conversion. Unlike
 * the Lombok beans here, it keeps Object's identity equals and hashCode, so two instances with
 * equal fields are not equal.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;

public class UserFromSuZhouApp implements Serializable {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String cardid;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
