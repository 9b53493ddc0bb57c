/*
 * Plain mutable bean for one party: six strings (name, personType, idNo, photoImg, mobilePhone,
 * ownMethod) plus an optional nested AgentMessage with the same six strings. CompareModel holds a
 * list of these. Nothing here validates or copies values, so every field stays null until it is
 * set.
 */
package cn.syvatec.estateplat.server.core.model.rlsb;

public class Mandatary {
    //收件人
    // 收件人姓名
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
    //委托人信息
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

    /**
     * Keeps the reference itself, so later edits to that AgentMessage show through this object;
     * passing null clears the nested details.
     */
    public void setAgentMessage(AgentMessage agentMessage) {
        this.agentMessage = agentMessage;
    }
}
