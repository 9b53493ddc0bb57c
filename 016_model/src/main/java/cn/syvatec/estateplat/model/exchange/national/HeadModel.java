/*
 * Carries the Head part of the message as child elements, one per field, named by each
 * @XmlElement. Field access means JAXB ignores the Lombok accessors, so ASID keeps its upper-case
 * element name while Lombok names its accessors getASID and setASID. A null field writes no
 * element. createDate is written in JAXB's default xs:dateTime form, while certCount and
 * proofCount are Strings copied as text with no numeric check.
 */
package cn.syvatec.estateplat.model.exchange.national;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * The head (Head) of a national access message of 010_currency: the business, its kind and counts, as
 * NationalAccessHeadModelServiceImpl fills it (its creation time a date, unlike 023_core's BwHeadDTO).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Head")
@Data
public class HeadModel {
    /**
     * No propOrder is declared, so the JAXB implementation decides the order of these elements.
     */
    @XmlElement(name = "BizMsgID")
    private String bizMsgID;
    @XmlElement(name = "ASID")
    private String ASID;
    @XmlElement(name = "AreaCode")
    private String areaCode;
    @XmlElement(name = "RecType")
    private String recType;
    @XmlElement(name = "RightType")
    private String rightType;
    @XmlElement(name = "RegType")
    private String regType;
    @XmlElement(name = "CreateDate")
    private Date createDate;
    @XmlElement(name = "RecFlowID")
    private String recFlowID;
    @XmlElement(name = "RegOrgID")
    private String regOrgID;
    @XmlElement(name = "ParcelID")
    private String parcelID;
    @XmlElement(name = "EstateNum")
    private String estateNum;
    @XmlElement(name = "PreEstateNum")
    private String preEstateNum;
    @XmlElement(name = "PreCertID")
    private String preCertID;
    @XmlElement(name = "CertCount")
    private String certCount;
    @XmlElement(name = "ProofCount")
    private String proofCount;
}
