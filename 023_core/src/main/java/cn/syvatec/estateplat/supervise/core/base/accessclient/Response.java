/*
 * Carries a service reply as child elements under a root that JAXB names response, taken from the
 * class name; Lombok's @Data gives the accessors, and Serializable lets the reply be passed on as
 * a Java object.
 */
package cn.syvatec.estateplat.supervise.core.base.accessclient;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@Data
public class Response implements Serializable {

    @XmlElement(name = "BizMsgID")
    private String bizMsgID;

    @XmlElement(name = "ServerName")
    private String serverName;

    @XmlElement(name = "SuccessFlag")
    private String successFlag;

    @XmlElement(name = "ResponseInfo")
    private String responseInfo;

    @XmlElement(name = "ResponseCode")
    private String responseCode;

    @XmlElement(name = "CertID")
    private String certID;

    @XmlElement(name = "QRCode")
    private String qRCode;

    @XmlElement(name = "AdditionalData")
    private String additionalData;

    @XmlElement(name = "AdditionalData2")
    private String additionalData2;

    /**
     * With field access, JAXB still binds these three unannotated fields, as elements named
     * exactly like the fields, such as sbsbbj and fileName.
     */
    private String sbsbbj;

    private String fileName;

    private String areaCode;

}
