/*
 * Holds one DJF_DJ_FZ record as a mutable bean that JAXB maps to an XML element of that name and
 * fastjson2 maps to a JSON object. Its sixteen exchanged fields each appear as an XML attribute
 * and a JSON key spelled in upper case. fzsj passes through XmlDateAdapter and the Integer fzsl
 * through XmlIntegerAdapter on the XML side, while fzsl's JSON output is written by
 * ToStringWriter. id, sjrksj, sjgxsj and bwid are kept out of both formats, yet equals, hashCode
 * and toString include them along with all twenty fields.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * Field access makes JAXB bind the private fields directly, so setters are bypassed when XML is
 * read and getters are bypassed when it is written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_FZ")
public class DjfDjFz {

	/**
	 * The attribute and key names must match the exchanged spelling exactly; a null value produces
	 * no attribute in XML and, under fastjson2's defaults, no key in JSON.
	 */
	@JSONField(name = "YWH")
	@XmlAttribute(name = "YWH")
	private String ywh;

	@JSONField(name = "YSDM")
	@XmlAttribute(name = "YSDM")
	private String ysdm;

	@JSONField(name = "FZRY")
	@XmlAttribute(name = "FZRY")
	private String fzry;

	/**
	 * Only the XML side converts through XmlDateAdapter; JSON sets no format here and uses
	 * fastjson2's default date handling.
	 */
	@JSONField(name = "FZSJ")
	@XmlAttribute(name = "FZSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date fzsj;

	@JSONField(name = "FZMC")
	@XmlAttribute(name = "FZMC")
	private String fzmc;

	/**
	 * The only numeric field, held as a nullable Integer so that a missing attribute or key leaves
	 * it null rather than 0. XML text passes through XmlIntegerAdapter, and JSON output goes
	 * through ToStringWriter instead of the default number writer. No deserializer is named, so
	 * JSON input still uses fastjson2's default reading.
	 */
	@JSONField(name = "FZSL", serializeUsing = ToStringWriter.class)
	@XmlAttribute(name = "FZSL")
	@XmlJavaTypeAdapter(XmlIntegerAdapter.class)
	private Integer fzsl;

	@JSONField(name = "HFZSH")
	@XmlAttribute(name = "HFZSH")
	private String hfzsh;

	@JSONField(name = "LZRXM")
	@XmlAttribute(name = "LZRXM")
	private String lzrxm;

	@JSONField(name = "LZRZJLB")
	@XmlAttribute(name = "LZRZJLB")
	private String lzrzjlb;

	@JSONField(name = "LZRZJHM")
	@XmlAttribute(name = "LZRZJHM")
	private String lzrzjhm;

	@JSONField(name = "LZRDH")
	@XmlAttribute(name = "LZRDH")
	private String lzrdh;

	@JSONField(name = "LZRDZ")
	@XmlAttribute(name = "LZRDZ")
	private String lzrdz;

	@JSONField(name = "LZRYB")
	@XmlAttribute(name = "LZRYB")
	private String lzryb;

	@JSONField(name = "BZ")
	@XmlAttribute(name = "BZ")
	private String bz;

	@JSONField(name = "QXDM")
	@XmlAttribute(name = "QXDM")
	private String qxdm;

	@JSONField(name = "YSXLH")
	@XmlAttribute(name = "YSXLH")
	private String ysxlh;


	/**
	 * serialize and deserialize are both false and the field is XmlTransient, so id is neither
	 * written to nor read from JSON or XML; the next three fields behave the same way.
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

	public String getYwh() {
		return ywh;
	}

	public String getYsdm() {
		return ysdm;
	}

	public String getFzry() {
		return fzry;
	}

	/**
	 * Hands out the stored Date reference, so a caller that changes it also changes this record's
	 * equality and hash code.
	 */
	public Date getFzsj() {
		return fzsj;
	}

	public String getFzmc() {
		return fzmc;
	}

	/**
	 * May return null when FZSL was absent; unboxing the result into an int then throws
	 * NullPointerException.
	 */
	public Integer getFzsl() {
		return fzsl;
	}

	public String getHfzsh() {
		return hfzsh;
	}

	public String getLzrxm() {
		return lzrxm;
	}

	public String getLzrzjlb() {
		return lzrzjlb;
	}

	public String getLzrzjhm() {
		return lzrzjhm;
	}

	public String getLzrdh() {
		return lzrdh;
	}

	public String getLzrdz() {
		return lzrdz;
	}

	public String getLzryb() {
		return lzryb;
	}

	public String getBz() {
		return bz;
	}

	public String getQxdm() {
		return qxdm;
	}

	public String getYsxlh() {
		return ysxlh;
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

	public void setFzry(String fzry) {
		this.fzry = fzry;
	}

	public void setFzsj(Date fzsj) {
		this.fzsj = fzsj;
	}

	public void setFzmc(String fzmc) {
		this.fzmc = fzmc;
	}

	/**
	 * Accepts null, which equals treats as matching only another null fzsl.
	 */
	public void setFzsl(Integer fzsl) {
		this.fzsl = fzsl;
	}

	public void setHfzsh(String hfzsh) {
		this.hfzsh = hfzsh;
	}

	public void setLzrxm(String lzrxm) {
		this.lzrxm = lzrxm;
	}

	public void setLzrzjlb(String lzrzjlb) {
		this.lzrzjlb = lzrzjlb;
	}

	public void setLzrzjhm(String lzrzjhm) {
		this.lzrzjhm = lzrzjhm;
	}

	public void setLzrdh(String lzrdh) {
		this.lzrdh = lzrdh;
	}

	public void setLzrdz(String lzrdz) {
		this.lzrdz = lzrdz;
	}

	public void setLzryb(String lzryb) {
		this.lzryb = lzryb;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public void setQxdm(String qxdm) {
		this.qxdm = qxdm;
	}

	public void setYsxlh(String ysxlh) {
		this.ysxlh = ysxlh;
	}

	/**
	 * These four setters are the only way to fill id, sjrksj, sjgxsj and bwid, since neither
	 * format fills them, and each value changes equals and hashCode.
	 */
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

	@Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // A null argument or any object that is not a DjfDjFz fails this instanceof test and
        // yields false.
        if (!(o instanceof DjfDjFz)) return false;
        final DjfDjFz other = (DjfDjFz) o;
        // The other side's canEqual must accept this object, which keeps equality symmetric if a
        // subclass narrows canEqual to its own type.
        if (!other.canEqual(this)) return false;
        // fzsl is checked before the String fields, unlike its declared position; Integer.equals
        // compares values, so two separately boxed 1000s are equal.
        final Object this$fzsl = this.getFzsl();
        final Object other$fzsl = other.getFzsl();
        // A pair counts as equal when both are null or when equals holds, so a null on only one
        // side ends the comparison with false.
        if (this$fzsl == null ? other$fzsl != null : !this$fzsl.equals(other$fzsl)) return false;
        final Object this$ywh = this.getYwh();
        final Object other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$fzry = this.getFzry();
        final Object other$fzry = other.getFzry();
        if (this$fzry == null ? other$fzry != null : !this$fzry.equals(other$fzry)) return false;
        final Object this$fzsj = this.getFzsj();
        final Object other$fzsj = other.getFzsj();
        // Date.equals compares millisecond time values, so two dates parsed separately for the
        // same instant match.
        if (this$fzsj == null ? other$fzsj != null : !this$fzsj.equals(other$fzsj)) return false;
        final Object this$fzmc = this.getFzmc();
        final Object other$fzmc = other.getFzmc();
        if (this$fzmc == null ? other$fzmc != null : !this$fzmc.equals(other$fzmc)) return false;
        final Object this$hfzsh = this.getHfzsh();
        final Object other$hfzsh = other.getHfzsh();
        if (this$hfzsh == null ? other$hfzsh != null : !this$hfzsh.equals(other$hfzsh)) return false;
        final Object this$lzrxm = this.getLzrxm();
        final Object other$lzrxm = other.getLzrxm();
        if (this$lzrxm == null ? other$lzrxm != null : !this$lzrxm.equals(other$lzrxm)) return false;
        final Object this$lzrzjlb = this.getLzrzjlb();
        final Object other$lzrzjlb = other.getLzrzjlb();
        if (this$lzrzjlb == null ? other$lzrzjlb != null : !this$lzrzjlb.equals(other$lzrzjlb)) return false;
        final Object this$lzrzjhm = this.getLzrzjhm();
        final Object other$lzrzjhm = other.getLzrzjhm();
        if (this$lzrzjhm == null ? other$lzrzjhm != null : !this$lzrzjhm.equals(other$lzrzjhm)) return false;
        final Object this$lzrdh = this.getLzrdh();
        final Object other$lzrdh = other.getLzrdh();
        if (this$lzrdh == null ? other$lzrdh != null : !this$lzrdh.equals(other$lzrdh)) return false;
        final Object this$lzrdz = this.getLzrdz();
        final Object other$lzrdz = other.getLzrdz();
        if (this$lzrdz == null ? other$lzrdz != null : !this$lzrdz.equals(other$lzrdz)) return false;
        final Object this$lzryb = this.getLzryb();
        final Object other$lzryb = other.getLzryb();
        if (this$lzryb == null ? other$lzryb != null : !this$lzryb.equals(other$lzryb)) return false;
        final Object this$bz = this.getBz();
        final Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$ysxlh = this.getYsxlh();
        final Object other$ysxlh = other.getYsxlh();
        if (this$ysxlh == null ? other$ysxlh != null : !this$ysxlh.equals(other$ysxlh)) return false;
        // The fields hidden from both formats still take part, so two records parsed from the same
        // XML differ once either has an id set.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type, because equals
     * asks the other object before comparing any field.
     */
    protected boolean canEqual(final Object other) {return other instanceof DjfDjFz;}

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal records always hash alike; 59
        // is the multiplier and 43 replaces each null.
        final int PRIME = 59;
        int result = 1;
        // Term order fixes the value, so moving fzsl changes every hash code; with fzsl 3 the
        // first step gives 1*59+3=62, and a null ywh then gives 62*59+43=3701.
        final Object $fzsl = this.getFzsl();
        result = result * PRIME + ($fzsl == null ? 43 : $fzsl.hashCode());
        final Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $fzry = this.getFzry();
        result = result * PRIME + ($fzry == null ? 43 : $fzry.hashCode());
        final Object $fzsj = this.getFzsj();
        result = result * PRIME + ($fzsj == null ? 43 : $fzsj.hashCode());
        final Object $fzmc = this.getFzmc();
        result = result * PRIME + ($fzmc == null ? 43 : $fzmc.hashCode());
        final Object $hfzsh = this.getHfzsh();
        result = result * PRIME + ($hfzsh == null ? 43 : $hfzsh.hashCode());
        final Object $lzrxm = this.getLzrxm();
        result = result * PRIME + ($lzrxm == null ? 43 : $lzrxm.hashCode());
        final Object $lzrzjlb = this.getLzrzjlb();
        result = result * PRIME + ($lzrzjlb == null ? 43 : $lzrzjlb.hashCode());
        final Object $lzrzjhm = this.getLzrzjhm();
        result = result * PRIME + ($lzrzjhm == null ? 43 : $lzrzjhm.hashCode());
        final Object $lzrdh = this.getLzrdh();
        result = result * PRIME + ($lzrdh == null ? 43 : $lzrdh.hashCode());
        final Object $lzrdz = this.getLzrdz();
        result = result * PRIME + ($lzrdz == null ? 43 : $lzrdz.hashCode());
        final Object $lzryb = this.getLzryb();
        result = result * PRIME + ($lzryb == null ? 43 : $lzryb.hashCode());
        final Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $ysxlh = this.getYsxlh();
        result = result * PRIME + ($ysxlh == null ? 43 : $ysxlh.hashCode());
        // Because id and the other excluded fields are hashed, setting them after the record is
        // placed in a hash-based collection leaves it under its old hash.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all twenty fields, the four excluded ones included, with null printed literally
        // and dates in Date.toString form rather than the adapter's XML text.
        return "DjfDjFz(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", fzry=" + this.getFzry() + ", fzsj=" + this.getFzsj() + ", fzmc=" + this.getFzmc() + ", fzsl=" + this.getFzsl() + ", hfzsh=" + this.getHfzsh() + ", lzrxm=" + this.getLzrxm() + ", lzrzjlb=" + this.getLzrzjlb() + ", lzrzjhm=" + this.getLzrzjhm() + ", lzrdh=" + this.getLzrdh() + ", lzrdz=" + this.getLzrdz() + ", lzryb=" + this.getLzryb() + ", bz=" + this.getBz() + ", qxdm=" + this.getQxdm() + ", ysxlh=" + this.getYsxlh() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
