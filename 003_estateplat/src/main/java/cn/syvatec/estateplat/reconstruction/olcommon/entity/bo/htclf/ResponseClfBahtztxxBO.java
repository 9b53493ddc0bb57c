/*
 * Carries one contract's response data as nine plain strings: the parties, location, creator
 * details, submission time, the encoded contract file and the state code. Each field is written
 * and read only through its own accessor, and no conversion or check is done. Lombok derives
 * equals, hashCode and toString from all nine fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The generated equals compares fileBase64 along with the other fields, so two responses that
 * differ only in file content are unequal. The generated toString prints that whole encoded text.
 */
@EqualsAndHashCode
@ToString
public class ResponseClfBahtztxxBO {
    /**
     * 合同备案号
     */
    private String contractRecordsNumber;
    /**
     * 买受人全称
     */
    private String buyer;
    /**
     * 出卖人全称
     */
    private String seller;
    /**
     * 坐落
     */
    private String address;
    /**
     * 创建部门名称
     */
    private String createOrgName;
    /**
     * 创建人姓名
     */
    private String createUserName;
    /**
     * 提交时间
     */
    private String reviewTime;
    /**
     * 合同pdf-base64
     */
    private String fileBase64;
    /**
     * 合同状态
     * 0-保存 1-提交 -1-取消提交 2-上一手登记中 3-上一手已登记 4-注销 6-变更登记中 7-离婚被拒 8-变更成功  9-注销登记中
     */
    private String contractState;

    public String getContractRecordsNumber() {
        return contractRecordsNumber;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getSeller() {
        return seller;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getFileBase64() {
        return fileBase64;
    }

    /**
     * Returned as the raw string. The codes listed on the field, including the negative -1, are
     * never parsed or checked here, so any text can come back.
     */
    public String getContractState() {
        return contractState;
    }

    public void setContractRecordsNumber(String contractRecordsNumber) {
        this.contractRecordsNumber = contractRecordsNumber;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Kept as text with no date parsing, so its format is whatever the caller supplied.
     */
    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    /**
     * Stores the text as given. Nothing here decodes it or checks that it is valid Base64.
     */
    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }
}
