/*
 * Mutable bean for one party in CompareModel's obligee list: six strings (name, personType, idNo,
 * photoImg, mobilePhone, ownMethod) with no checks or defaults, plus an optional nested
 * AgentMessage. Setters store values exactly as given, so null or empty input is kept.
 */
package cn.syvatec.estateplat.server.core.model.rlsb;

public class Obligee {
    //收件人姓名
    private String name;
    //收件人权利人类型
    private String personType;
    //受件人证件号
    private String idNo;
    //照片
    private String photoImg;
    //手机号码
    private String mobilePhone;
    //联系方式
    private String ownMethod;

    /**
     * Nested details with the same six string fields as this class; the reference is stored as
     * given and stays null until setAgentMessage is called.
     */
    private AgentMessage agentMessage;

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

    public AgentMessage getAgentMessage() {
        return agentMessage;
    }

    public void setAgentMessage(AgentMessage agentMessage) {
        this.agentMessage = agentMessage;
    }
}
