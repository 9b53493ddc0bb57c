package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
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

/**
 * @Description: 登记附档发证基本信息
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_FZ")
@Data
public class DjfDjFz {

    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 发证人员
     */
    @JSONField(name = "FZRY")
    @XmlAttribute(name = "FZRY")
    private String fzry;
    /**
     * 发证时间
     */
    @JSONField(name = "FZSJ")
    @XmlAttribute(name = "FZSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date fzsj;
    /**
     * 发证名称
     */
    @JSONField(name = "FZMC")
    @XmlAttribute(name = "FZMC")
    private String fzmc;
    /**
     * 发证数量
     */
    @JSONField(name = "FZSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FZSL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer fzsl;
    /**
     * 核发证书号
     */
    @JSONField(name = "HFZSH")
    @XmlAttribute(name = "HFZSH")
    private String hfzsh;
    /**
     * 领证人姓名
     */
    @JSONField(name = "LZRXM")
    @XmlAttribute(name = "LZRXM")
    private String lzrxm;
    /**
     * 领证人证件类别
     */
    @JSONField(name = "LZRZJLB")
    @XmlAttribute(name = "LZRZJLB")
    private String lzrzjlb;
    /**
     * 领证人证件号码
     */
    @JSONField(name = "LZRZJHM")
    @XmlAttribute(name = "LZRZJHM")
    private String lzrzjhm;
    /**
     * 领证人电话
     */
    @JSONField(name = "LZRDH")
    @XmlAttribute(name = "LZRDH")
    private String lzrdh;
    /**
     * 领证人地址
     */
    @JSONField(name = "LZRDZ")
    @XmlAttribute(name = "LZRDZ")
    private String lzrdz;
    /**
     * 领证人邮编
     */
    @JSONField(name = "LZRYB")
    @XmlAttribute(name = "LZRYB")
    private String lzryb;
    /**
     *  备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     * 要素序列号
     */
    @JSONField(name = "YSXLH")
    @XmlAttribute(name = "YSXLH")
    private String ysxlh;
    /**
     * id
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * 数据更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * 报文id
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
