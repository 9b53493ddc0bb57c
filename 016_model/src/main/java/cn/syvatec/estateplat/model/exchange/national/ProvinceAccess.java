package cn.syvatec.estateplat.model.exchange.national;

import java.util.Date;

import javax.persistence.Table;

import lombok.Data;

/**
 * A provincial access message sent (table province_access): its head, when it was sent and the message (its file's address, else
 * its XML); one row a business (RecFlowID).
 */
@Table(name = "province_access")
@Data
public class ProvinceAccess {
    private String bizMsgID;
    private String ASID;
    private String areaCode;
    private String recType;
    private String rightType;
    private String regType;
    private Date createDate;
    private String recFlowID;
    private String regOrgID;
    private String parcelID;
    private String estateNum;
    private String preEstateNum;
    private String preCertID;
    private String certCount;
    private String proofCount;
    private Date accessDate;
    private String xml;
}
