/*
 * Carries six strings for one person (name, person type, ID number, photo, mobile phone and
 * contact method) as a mutable bean with no validation, so every field is null until set. Obligee,
 * Obligor and Mandatary each hold one of these in their agentMessage field.
 */
package cn.syvatec.estateplat.server.core.model.rlsb;

public class AgentMessage {
    //委托人姓名
    private String name;
    //委托人权利人类型
    private String personType;
    //委托人证件号
    private String idNo;
    //照片
    private String photoImg;
    //手机号码
    private String mobilePhone;
    //联系方式
    private String ownMethod;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPhotoImg() {
        return photoImg;
    }

    /**
     * No check is made on the content or length of the photo string; whatever the caller passes is
     * stored as is.
     */
    public void setPhotoImg(String photoImg) {
        this.photoImg = photoImg;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOwnMethod() {
        return ownMethod;
    }

    public void setOwnMethod(String ownMethod) {
        this.ownMethod = ownMethod;
    }
}
