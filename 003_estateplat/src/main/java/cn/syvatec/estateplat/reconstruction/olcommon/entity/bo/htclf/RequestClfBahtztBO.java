/*
 * Holds two strings for a request, contractRecordsNumber and applyName, in a mutable bean whose
 * setters store any value, including null, without checks.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds toString, equals and hashCode from both fields, so two instances with equal
 * strings, or with both null, compare equal.
 */
@ToString
@EqualsAndHashCode
public class RequestClfBahtztBO {
    /**
     * 合同备案号
     */
    private String contractRecordsNumber;
    /**
     * 申请人姓名
     */
    private String applyName;

    public String getContractRecordsNumber() {
        return contractRecordsNumber;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setContractRecordsNumber(String contractRecordsNumber) {
        this.contractRecordsNumber = contractRecordsNumber;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}
