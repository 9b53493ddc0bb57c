/*
 * Mutable bean for one party in CompareModel's obligor list, with the same shape as Obligee and
 * Mandatary: six unchecked strings (name, personType, idNo, photoImg, mobilePhone, ownMethod) and
 * an optional nested AgentMessage. Values are neither copied nor validated, so callers see exactly
 * what was set, including null.
 */
package cn.syvatec.estateplat.server.core.model.rlsb;

public class Obligor {
    //转让方
    // 转让方姓名
    private String name;
    //转让方权利人类型
    private String personType;
    //转让方证件号
    private String idNo;
    //转让方照片
    private String photoImg;
    //手机号
    private String mobilePhone;
    //转让方联系方式
    private String ownMethod;
    // 委托人信息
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
     * The stored reference is shared with the caller, so changing the passed AgentMessage later
     * changes what getAgentMessage returns.
     */
    public void setAgentMessage(AgentMessage agentMessage) {
        this.agentMessage = agentMessage;
    }
}
