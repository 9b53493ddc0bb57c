/*
 * Maps the XML root element Message of an access message to a head and a data part. JAXB binds it
 * through the fields, writing Head before Data.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw;

import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwHeadDTO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * 接入报文：报文头与接入数据
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accessBwXxDTO", propOrder = {"bwHead", "bwData"})
@XmlRootElement(name = "Message")
@Data
public class BwXxDTO {
    // propOrder lists these field names, so renaming a field means updating propOrder as well.
    @XmlElement(name = "Head")
    private BwHeadDTO bwHead;
    @XmlElement(name = "Data")
    private BwDataDTO bwData;
}
