/*
 * Root Message element holding a Head part and a Data part, written in that order; mergeExtInf
 * fills blank values in both from another message.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.bw;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bwXxDTO", propOrder = {"bwHead", "bwData"})
@XmlRootElement(name = "Message")
@Data
public class BwXxDTO {
    @XmlElement(name = "Head")
    private BwHeadDTO bwHead;
    @XmlElement(name = "Data")
    private BwDataDTO bwData;

    // The argument, its head, and this message's head and data must all be non-null; head values
    // already present here are kept over the argument's.
    public void mergeExtInf(BwXxDTO extBwXxDTO) {
        bwHead.mergeExtInfo(extBwXxDTO.getBwHead(),bwHead);
        bwData.mergeExtInfo(extBwXxDTO.getBwData(),bwData);
    }
}
