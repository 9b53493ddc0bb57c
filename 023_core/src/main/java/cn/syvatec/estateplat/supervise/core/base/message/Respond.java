/*
 * Serializable response entity bound to XML by JAXB with field access, so the root element takes
 * the default name respond and child elements take the field names exactly, capitalised ones
 * included. Under field access, the unannotated fields sbsbbj, fileName and areaCode are mapped
 * too. Lombok @Data supplies the accessors.
 */
package cn.syvatec.estateplat.supervise.core.base.message;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 响应实体
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Respond implements Serializable {
    /**
     * The annotation applies to the field after the block comment, SuccessFlag.
     */
    @XmlElement
    /*处理结果*/
    private String SuccessFlag;
    @XmlElement
    /*证书号或证明号*/
    private String CertID;
    @XmlElement
    /*业务消息标识*/
    private String BizMsgID;
    /*不动产单元号*/
    @XmlElement
    private String AdditionalData2;
    @XmlElement
    /*备用字段，实际不定长*/
    private String AdditionalData;
    @XmlElement
    private String QRCode;
    @XmlElement
    /*成功通知信息*/
    private String ResponseInfo;
    @XmlElement
    private String ResponseCode;

    /*服务端转发时使用*/
    @XmlElement
    private String serverName;
    /**
     * 是否已上报
     */
    private String sbsbbj;
    /**
     * Sftp客户端生成的临时文件名称
     */
    private String fileName;
    /**
     * 区县代码
     */
    private String areaCode;

}
