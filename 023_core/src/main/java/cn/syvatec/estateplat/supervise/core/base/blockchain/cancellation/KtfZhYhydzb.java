/*
 * A plain data record that fastjson2 maps to JSON and JAXB maps to the XML element KTF_ZH_YHYDZB.
 * Every exchanged field is a JSON key and an XML attribute of the same uppercase name. The numeric
 * fields go through custom converters in both formats. Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_ZH_YHYDZB")
public class KtfZhYhydzb {

    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    @JSONField(name = "MBS")
    @XmlAttribute(name = "MBS")
    private String mbs;

    /**
     * serializeUsing makes ToStringWriter write this value in JSON instead of fastjson2's default
     * number output, while XML converts it through XmlIntegerAdapter.
     */
    @JSONField(name = "XH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer xh;

    /**
     * BW and DJ follow the same pattern as XH, but XML uses XmlDoubleAdapter.
     */
    @JSONField(name = "BW", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BW")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double bw;

    @JSONField(name = "DJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dj;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * These last four fields are skipped by both JSON and XML mapping, so they stay null after
     * parsing unless code sets them.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
