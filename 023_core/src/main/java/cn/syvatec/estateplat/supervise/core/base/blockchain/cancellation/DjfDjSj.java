/*
 * Maps one DJF_DJ_SJ record to and from XML attributes through JAXB and to and from JSON keys
 * through fastjson2, using one upper-case name per field in both formats. Twelve fields are
 * exchanged. The four fields after them are excluded from both formats and are set only through
 * the setters. equals and hashCode cover all sixteen fields, with the two Integer fields handled
 * first. toString prints all sixteen fields.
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
 * With field access JAXB binds the private fields directly, so the getters and setters below do
 * not affect the XML. Each serialized field is an attribute, so this class gives the element no
 * child content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SJ")
public class DjfDjSj {
	/**
	 * The JSON name and the XML attribute name are written separately on each field and must be
	 * kept identical by hand.
	 */
	@JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;		// 登记业务节点-业务号
	@JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
	/**
	 * The XML text of this Date comes from XmlDateAdapter; JSON falls back to fastjson2's default
	 * Date handling because no format is set.
	 */
	@JSONField(name = "SJSJ")
    @XmlAttribute(name = "SJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date  sjsj;
	@JSONField(name = "SJLX")
    @XmlAttribute(name = "SJLX")
    private String sjlx;
	@JSONField(name = "SJMC")
    @XmlAttribute(name = "SJMC")
    private String sjmc;		// 送件名称
	/**
	 * A nullable Integer whose JSON output goes through ToStringWriter and whose XML goes through
	 * XmlIntegerAdapter; nothing here checks that the count is positive.
	 */
	@JSONField(name = "SJSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SJSL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer  sjsl;	// 送件数量
	/**
	 * These three flags are plain Strings, and no check in this class limits which values they may
	 * hold.
	 */
	@JSONField(name = "SFSJSY")
    @XmlAttribute(name = "SFSJSY")
    private String sfsjsy;
	@JSONField(name = "SFEWSJ")
    @XmlAttribute(name = "SFEWSJ")
    private String  sfewsj;
	@JSONField(name = "SFBCSJ")
    @XmlAttribute(name = "SFBCSJ")
    private String sfbcsj;		// 是否补齐资料
	/**
	 * Handled exactly like sjsl: ToStringWriter on the JSON side and XmlIntegerAdapter on the XML
	 * side, with null allowed.
	 */
	@JSONField(name = "YS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer  ys;		// 页数
	@JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;	// 备注
	@JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;	// 区县代码
	/**
	 * Each field from here on is both XmlTransient and excluded from fastjson2 reading and
	 * writing, so an incoming message never sets it and an outgoing one never shows it.
	 */
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String id;	// 登记流程主键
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

    /**
     * Returns the stored Date itself, so mutating the result also changes what equals and hashCode
     * see for this record.
     */
    public Date getSjsj() {
        return sjsj;
    }

    public String getSjlx() {
        return sjlx;
    }

    public String getSjmc() {
        return sjmc;
    }

    public Integer getSjsl() {
        return sjsl;
    }

    public String getSfsjsy() {
        return sfsjsy;
    }

    public String getSfewsj() {
        return sfewsj;
    }

    public String getSfbcsj() {
        return sfbcsj;
    }

    public Integer getYs() {
        return ys;
    }

    public String getBz() {
        return bz;
    }

    public String getQxdm() {
        return qxdm;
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

    /**
     * Stores the caller's Date reference directly, so later changes to that Date by the caller
     * also change this record.
     */
    public void setSjsj(Date sjsj) {
        this.sjsj = sjsj;
    }

    public void setSjlx(String sjlx) {
        this.sjlx = sjlx;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public void setSjsl(Integer sjsl) {
        this.sjsl = sjsl;
    }

    public void setSfsjsy(String sfsjsy) {
        this.sfsjsy = sfsjsy;
    }

    public void setSfewsj(String sfewsj) {
        this.sfewsj = sfewsj;
    }

    public void setSfbcsj(String sfbcsj) {
        this.sfbcsj = sfbcsj;
    }

    public void setYs(Integer ys) {
        this.ys = ys;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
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
     * Two records are equal only if all sixteen fields match, the four unserialized ones included,
     * so matching XML or JSON content alone does not make them equal.
     */
    @Override
	public boolean equals(Object o) {
		if (o == this) return true;
		// Rejects null and any object that is not a DjfDjSj before a field is read.
		if (!(o instanceof DjfDjSj)) return false;
		DjfDjSj other = (DjfDjSj) o;
		// The other side's canEqual check keeps the comparison symmetric if a subclass narrows
		// what it will accept.
		if (!other.canEqual(this)) return false;
		Object this$sjsl = getSjsl();
		Object other$sjsl = other.getSjsl();
		// Integer fields compare by value and null matches only null; the first difference ends
		// the method with false.
		if (this$sjsl == null ? other$sjsl != null : !this$sjsl.equals(other$sjsl)) return false;
		Object this$ys = getYs();
		Object other$ys = other.getYs();
		if (this$ys == null ? other$ys != null : !this$ys.equals(other$ys)) return false;
		Object this$ywh = getYwh();
		Object other$ywh = other.getYwh();
		if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
		Object this$ysdm = getYsdm();
		Object other$ysdm = other.getYsdm();
		if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
		Object this$sjsj = getSjsj();
		Object other$sjsj = other.getSjsj();
		// Date.equals compares the millisecond instant, so separately built Dates for the same
		// moment count as equal.
		if (this$sjsj == null ? other$sjsj != null : !this$sjsj.equals(other$sjsj)) return false;
		Object this$sjlx = getSjlx();
		Object other$sjlx = other.getSjlx();
		if (this$sjlx == null ? other$sjlx != null : !this$sjlx.equals(other$sjlx)) return false;
		Object this$sjmc = getSjmc();
		Object other$sjmc = other.getSjmc();
		if (this$sjmc == null ? other$sjmc != null : !this$sjmc.equals(other$sjmc)) return false;
		Object this$sfsjsy = getSfsjsy();
		Object other$sfsjsy = other.getSfsjsy();
		if (this$sfsjsy == null ? other$sfsjsy != null : !this$sfsjsy.equals(other$sfsjsy)) return false;
		Object this$sfewsj = getSfewsj();
		Object other$sfewsj = other.getSfewsj();
		if (this$sfewsj == null ? other$sfewsj != null : !this$sfewsj.equals(other$sfewsj)) return false;
		Object this$sfbcsj = getSfbcsj();
		Object other$sfbcsj = other.getSfbcsj();
		if (this$sfbcsj == null ? other$sfbcsj != null : !this$sfbcsj.equals(other$sfbcsj)) return false;
		Object this$bz = getBz();
		Object other$bz = other.getBz();
		if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
		Object this$qxdm = getQxdm();
		Object other$qxdm = other.getQxdm();
		if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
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
	 * Subclasses that add state can override this so they are never equal to a plain DjfDjSj.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof DjfDjSj;
	}

	/**
	 * Uses the same sixteen fields that equals uses, so records that equals treats as equal always
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $sjsl = getSjsl();
		// Each step is result*59 plus the field's hash, or 43 for null: with sjsl = 2 and ys = 5
		// the value becomes 1*59+2 = 61 and then 61*59+5 = 3604; later steps may overflow and
		// wrap.
		result = result * 59 + ($sjsl == null ? 43 : $sjsl.hashCode());
		Object $ys = getYs();
		result = result * 59 + ($ys == null ? 43 : $ys.hashCode());
		Object $ywh = getYwh();
		result = result * 59 + ($ywh == null ? 43 : $ywh.hashCode());
		Object $ysdm = getYsdm();
		result = result * 59 + ($ysdm == null ? 43 : $ysdm.hashCode());
		Object $sjsj = getSjsj();
		result = result * 59 + ($sjsj == null ? 43 : $sjsj.hashCode());
		Object $sjlx = getSjlx();
		result = result * 59 + ($sjlx == null ? 43 : $sjlx.hashCode());
		Object $sjmc = getSjmc();
		result = result * 59 + ($sjmc == null ? 43 : $sjmc.hashCode());
		Object $sfsjsy = getSfsjsy();
		result = result * 59 + ($sfsjsy == null ? 43 : $sfsjsy.hashCode());
		Object $sfewsj = getSfewsj();
		result = result * 59 + ($sfewsj == null ? 43 : $sfewsj.hashCode());
		Object $sfbcsj = getSfbcsj();
		result = result * 59 + ($sfbcsj == null ? 43 : $sfbcsj.hashCode());
		Object $bz = getBz();
		result = result * 59 + ($bz == null ? 43 : $bz.hashCode());
		Object $qxdm = getQxdm();
		result = result * 59 + ($qxdm == null ? 43 : $qxdm.hashCode());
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
        // Lists all sixteen fields, the unserialized ones included, printing null as null and
        // dates in Date.toString form, so it suits logs rather than message output.
        return "DjfDjSj(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", sjsj=" + this.getSjsj() + ", sjlx=" + this.getSjlx() + ", sjmc=" + this.getSjmc() + ", sjsl=" + this.getSjsl() + ", sfsjsy=" + this.getSfsjsy() + ", sfewsj=" + this.getSfewsj() + ", sfbcsj=" + this.getSfbcsj() + ", ys=" + this.getYs() + ", bz=" + this.getBz() + ", qxdm=" + this.getQxdm() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
