package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 权利人
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTT_GY_QLR")
public class ZttGyQlr {
}
