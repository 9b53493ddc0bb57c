package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu;

import java.io.Serializable;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Data;

/** Bengbu's contract answer, read by JAXB: {@code <root><data><fcxx/><qlrxx/>...</data></root>}. */
@Data
@XmlRootElement(name = "root")
@XmlAccessorType(XmlAccessType.FIELD)
public class BengBuHtResponseInfo implements Serializable {

    private HtData data;

    /** The answer's data: the house's contract (fcxx) and its parties (each a qlrxx). */
    @Data
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HtData implements Serializable {
        private BengBuHtFcxx fcxx;
        @XmlElement(name = "qlrxx")
        private List<BengBuHtQlrxx> qlrxxList;
    }
}
