package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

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
 * @Description: 登记附档登簿
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_DB")
@Data
public class DjfDjDb{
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
     * 登簿人员姓名
     */
    @JSONField(name = "DBRYXM")
    @XmlAttribute(name = "DBRYXM")
    private String dbryxm;
    /**
     * 登簿时间
     */
    @JSONField(name = "DBSJ")
    @XmlAttribute(name = "DBSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date dbsj;
    /**
     * 登簿意见
     */
    @JSONField(name = "DBYJ")
    @XmlAttribute(name = "DBYJ")
    private String dbyj;
    /**
     * 操作结果
     */
    @JSONField(name = "CZJG")
    @XmlAttribute(name = "CZJG")
    private String czjg;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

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
