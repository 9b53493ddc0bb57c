/*
 * Maps one DJF_DJ_SH record to and from XML through JAXB and to and from JSON through fastjson2,
 * using the same upper-case names in both formats. Eleven fields are written as XML attributes and
 * JSON keys. The last four fields are excluded from both formats and are filled only by callers
 * through the setters. equals, hashCode and toString read every field through the getters, the
 * excluded ones included.
 */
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

/**
 * Field access means JAXB reads and writes the private fields directly, so the getters and setters
 * take no part in XML binding. Every serialized field is an attribute, so this class gives the
 * element no child elements or text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SH")
public class DjfDjSh {
	/**
	 * Each serialized field repeats one upper-case name in both annotations; renaming only one of
	 * them makes the JSON key and the XML attribute differ.
	 */
	@JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;	// 登记业务节点-业务号
	@JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
	@JSONField(name = "JDMC")
    @XmlAttribute(name = "JDMC")
    private String jdmc;	// 节点名称
	/**
	 * sxh is a nullable Integer whose text form is set by ToStringWriter for JSON and by
	 * XmlIntegerAdapter for XML, not by the default number handling.
	 */
	@JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxh;		// 顺序号
	@JSONField(name = "SHRYXM")
    @XmlAttribute(name = "SHRYXM")
    private String shryxm;	// 审核人员姓名
	/**
	 * Both times pass through XmlDateAdapter for XML, which decides the attribute text; JSON uses
	 * fastjson2's default Date handling because no format is given here.
	 */
	@JSONField(name = "SHKSSJ")
	@XmlAttribute(name = "SHKSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date  shkssj;		// 审核开始时间
	@JSONField(name = "SHJSSJ")
    @XmlAttribute(name = "SHJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date shjssj;		// 审核结束时间
	@JSONField(name = "SHYJ")
    @XmlAttribute(name = "SHYJ")
    private String shyj;		// 审核意见
	@JSONField(name = "CZJG")
    @XmlAttribute(name = "CZJG")
    private String czjg;		// 操作结果
	@JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;	// 区县代码
	@JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;	// 备注
	/**
	 * From here on, each field is transient for JAXB and turned off for fastjson2 in both
	 * directions, so parsing never fills them and writing never emits them.
	 */
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String id;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private Date sjrksj;	// 数据入库时间，不参与序列化
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private Date sjgxsj;	// 数据更新时间，不参与序列化
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String bwid;

    public String getYwh() {
        return ywh;
    }

    public String getYsdm() {
        return ysdm;
    }

    public String getJdmc() {
        return jdmc;
    }

    public Integer getSxh() {
        return sxh;
    }

    public String getShryxm() {
        return shryxm;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this object's
     * equals and hashCode results.
     */
    public Date getShkssj() {
        return shkssj;
    }

    public Date getShjssj() {
        return shjssj;
    }

    public String getShyj() {
        return shyj;
    }

    public String getCzjg() {
        return czjg;
    }

    public String getQxdm() {
        return qxdm;
    }

    public String getBz() {
        return bz;
    }

    public String getId() {
        return id;
    }

    public Date getSjrksj() {
        return sjrksj;
    }

    public Date getSjgxsj() {
        return sjgxsj;
    }

    public String getBwid() {
        return bwid;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setJdmc(String jdmc) {
        this.jdmc = jdmc;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public void setShryxm(String shryxm) {
        this.shryxm = shryxm;
    }

    /**
     * Keeps the caller's Date instance as is; later changes the caller makes to that Date show up
     * in this record.
     */
    public void setShkssj(Date shkssj) {
        this.shkssj = shkssj;
    }

    public void setShjssj(Date shjssj) {
        this.shjssj = shjssj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public void setCzjg(String czjg) {
        this.czjg = czjg;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSjrksj(Date sjrksj) {
        this.sjrksj = sjrksj;
    }

    public void setSjgxsj(Date sjgxsj) {
        this.sjgxsj = sjgxsj;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Equal only when all fifteen fields match, the four unserialized ones included, so two
     * records with identical XML or JSON content but different id values are unequal; null matches
     * only null.
     */
    @Override
	public boolean equals(Object o) {
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false before any field is read.
		if (!(o instanceof DjfDjSh)) return false;
		DjfDjSh other = (DjfDjSh) o;
		// Letting the other object veto the comparison keeps equals symmetric when a subclass
		// overrides canEqual.
		if (!other.canEqual(this)) return false;
		Object this$sxh = getSxh();
		Object other$sxh = other.getSxh();
		// Integer.equals compares values, so two separately boxed 3s match; the method returns at
		// the first field that differs.
		if (this$sxh == null ? other$sxh != null : !this$sxh.equals(other$sxh)) return false;
		Object this$ywh = getYwh();
		Object other$ywh = other.getYwh();
		if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
		Object this$ysdm = getYsdm();
		Object other$ysdm = other.getYsdm();
		if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
		Object this$jdmc = getJdmc();
		Object other$jdmc = other.getJdmc();
		if (this$jdmc == null ? other$jdmc != null : !this$jdmc.equals(other$jdmc)) return false;
		Object this$shryxm = getShryxm();
		Object other$shryxm = other.getShryxm();
		if (this$shryxm == null ? other$shryxm != null : !this$shryxm.equals(other$shryxm)) return false;
		Object this$shkssj = getShkssj();
		Object other$shkssj = other.getShkssj();
		// Date.equals compares millisecond instants, so two Date objects for the same moment
		// match.
		if (this$shkssj == null ? other$shkssj != null : !this$shkssj.equals(other$shkssj)) return false;
		Object this$shjssj = getShjssj();
		Object other$shjssj = other.getShjssj();
		if (this$shjssj == null ? other$shjssj != null : !this$shjssj.equals(other$shjssj)) return false;
		Object this$shyj = getShyj();
		Object other$shyj = other.getShyj();
		if (this$shyj == null ? other$shyj != null : !this$shyj.equals(other$shyj)) return false;
		Object this$czjg = getCzjg();
		Object other$czjg = other.getCzjg();
		if (this$czjg == null ? other$czjg != null : !this$czjg.equals(other$czjg)) return false;
		Object this$qxdm = getQxdm();
		Object other$qxdm = other.getQxdm();
		if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
		Object this$bz = getBz();
		Object other$bz = other.getBz();
		if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
		Object this$id = getId();
		Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		Object this$sjrksj = getSjrksj();
		Object other$sjrksj = other.getSjrksj();
		if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
		Object this$sjgxsj = getSjgxsj();
		Object other$sjgxsj = other.getSjgxsj();
		if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
		Object this$bwid = getBwid();
		Object other$bwid = other.getBwid();
		if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
		return true;
	}

	/**
	 * A subclass that adds fields can override this to refuse plain DjfDjSh instances.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof DjfDjSh;
	}

	/**
	 * Folds the same fifteen fields that equals compares, so equal objects always get the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $sxh = getSxh();
		// Each step multiplies by 59 and adds the field's hash, or 43 for null: with sxh = 3 the
		// result becomes 1*59+3 = 62, and a null ywh then gives 62*59+43 = 3701; int overflow
		// wraps silently.
		result = result * 59 + ($sxh == null ? 43 : $sxh.hashCode());
		Object $ywh = getYwh();
		result = result * 59 + ($ywh == null ? 43 : $ywh.hashCode());
		Object $ysdm = getYsdm();
		result = result * 59 + ($ysdm == null ? 43 : $ysdm.hashCode());
		Object $jdmc = getJdmc();
		result = result * 59 + ($jdmc == null ? 43 : $jdmc.hashCode());
		Object $shryxm = getShryxm();
		result = result * 59 + ($shryxm == null ? 43 : $shryxm.hashCode());
		Object $shkssj = getShkssj();
		result = result * 59 + ($shkssj == null ? 43 : $shkssj.hashCode());
		Object $shjssj = getShjssj();
		result = result * 59 + ($shjssj == null ? 43 : $shjssj.hashCode());
		Object $shyj = getShyj();
		result = result * 59 + ($shyj == null ? 43 : $shyj.hashCode());
		Object $czjg = getCzjg();
		result = result * 59 + ($czjg == null ? 43 : $czjg.hashCode());
		Object $qxdm = getQxdm();
		result = result * 59 + ($qxdm == null ? 43 : $qxdm.hashCode());
		Object $bz = getBz();
		result = result * 59 + ($bz == null ? 43 : $bz.hashCode());
		Object $id = getId();
		result = result * 59 + ($id == null ? 43 : $id.hashCode());
		Object $sjrksj = getSjrksj();
		result = result * 59 + ($sjrksj == null ? 43 : $sjrksj.hashCode());
		Object $sjgxsj = getSjgxsj();
		result = result * 59 + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
		Object $bwid = getBwid();
		result = result * 59 + ($bwid == null ? 43 : $bwid.hashCode());
		return result;
	}

	@Override
	public String toString() {
        // Prints every field including the unserialized ones, with null shown as null and dates in
        // Date.toString form, so this text does not match the XML or JSON output.
        return "DjfDjSh(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", jdmc=" + this.getJdmc() + ", sxh=" + this.getSxh() + ", shryxm=" + this.getShryxm() + ", shkssj=" + this.getShkssj() + ", shjssj=" + this.getShjssj() + ", shyj=" + this.getShyj() + ", czjg=" + this.getCzjg() + ", qxdm=" + this.getQxdm() + ", bz=" + this.getBz() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
