/*
 * Holds one floor record of a building as flat string and number attributes, bound to both JSON
 * (fastjson2) and XML (JAXB) under the same uppercase names. Lombok generates the accessors,
 * equals, hashCode and toString. The Double measurements go through ToStringWriter in JSON and
 * XmlDoubleAdapter in XML rather than the default number output. The trailing id, date and bwid
 * fields are marked to be skipped by both serializers, so they exist only on the Java side.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Data;

/**
 * FIELD access makes JAXB read these private fields directly, so the attribute annotations below
 * decide the XML and the generated getters are not bound a second time.
 */
@Data
@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement( name = "KTT_FW_C" )
public class KttFwC {
    /**
     * 层号
     */
    @JSONField( name = "CH" )
    @XmlAttribute( name = "CH" )
    private String ch;
    /**
     * 自然幢号
     */
    @JSONField( name = "ZRZH" )
    @XmlAttribute( name = "ZRZH" )
    private String zrzh;
    /**
     * 自然幢编号
     */
    @JSONField( name = "ZRZBSM" )
    @XmlAttribute( name = "ZRZBSM" )
    private String zrzbsm;
    /**
     * 逻辑幢号
     */
    @JSONField( name = "LJZH" )
    @XmlAttribute( name = "LJZH" )
    private String ljzh;
    /**
     * Kept as text with no adapter, so the value is written exactly as stored.
     */
    @JSONField( name = "YSDM" )
    @XmlAttribute( name = "YSDM" )
    private String ysdm;
    @JSONField( name = "SJC" )
    @XmlAttribute( name = "SJC" )
    private String sjc;
    @JSONField( name = "MYC" )
    @XmlAttribute( name = "MYC" )
    private String myc;
    /**
     * 层建筑面积
     */
    @JSONField( name = "CJZMJ", serializeUsing = ToStringWriter.class )
    @XmlAttribute( name = "CJZMJ" )
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double cjzmj;
    /**
     * 层公摊建筑面积
     */
    @JSONField( name = "CGYJZMJ", serializeUsing = ToStringWriter.class )
    @XmlAttribute( name = "CGYJZMJ" )
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double cgyjzmj;
    /**
     * 层高
     */
    @JSONField( name = "CG", serializeUsing = ToStringWriter.class )
    @XmlAttribute( name = "CG" )
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double cg;
    /**
     * Same double handling as the area fields above: a null value gets no custom writer output.
     */
    @JSONField( name = "SPTYMJ", serializeUsing = ToStringWriter.class )
    @XmlAttribute( name = "SPTYMJ" )
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double sptymj;

    /**
     * 区县代码
     */
    @JSONField( name = "QXDM" )
    @XmlAttribute( name = "QXDM" )
    private String qxdm;

    /************** 以下字段是绑定报文生成的字段  ************************************************************************/
    @JSONField( serialize = false, deserialize = false )
    @XmlTransient
    private String id;

    /**
     * Skipped on JSON read and write and on XML, yet still part of the generated equals and
     * hashCode.
     */
    @JSONField( serialize = false, deserialize = false )
    @XmlTransient
    private Date sjrksj;

    @JSONField( serialize = false, deserialize = false )
    @XmlTransient
    private Date sjgxsj;

    /**
     * 绑定报文的报文id
     */
    @JSONField( serialize = false, deserialize = false )
    @XmlTransient
    private String bwid;
}
