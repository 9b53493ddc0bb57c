/*
 * Holds one DJF_DJ_DB record as a mutable bean that JAXB maps to an XML element of that name and
 * fastjson2 maps to a JSON object. Each of its seven exchanged fields appears as an XML attribute
 * and as a JSON key with the same upper-case spelling, and dbsj passes through XmlDateAdapter on
 * the XML side. id, sjrksj, sjgxsj and bwid are kept out of both formats, so only Java code can
 * fill them. equals, hashCode and toString still cover all eleven fields.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access, JAXB reads and writes the private fields directly, so the setters below never
 * run during unmarshalling, and logic added to them would not apply to XML input.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_DB")
public class DjfDjDb {

	@JSONField(name = "YWH")
	@XmlAttribute(name = "YWH")
	private String ywh;

	@JSONField(name = "YSDM")
	@XmlAttribute(name = "YSDM")
	private String ysdm;

	@JSONField(name = "DBRYXM")
	@XmlAttribute(name = "DBRYXM")
	private String dbryxm;

	/**
	 * XmlDateAdapter converts dbsj to and from its attribute text for XML only; no JSON format is
	 * set here, so fastjson2 applies its default date handling.
	 */
	@JSONField(name = "DBSJ")
	@XmlAttribute(name = "DBSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date dbsj;

	@JSONField(name = "DBYJ")
	@XmlAttribute(name = "DBYJ")
	private String dbyj;

	@JSONField(name = "CZJG")
	@XmlAttribute(name = "CZJG")
	private String czjg;

	@JSONField(name = "QXDM")
	@XmlAttribute(name = "QXDM")
	private String qxdm;


	/**
	 * id never comes from or goes to JSON or XML, because serialize and deserialize are both off
	 * and the field is XmlTransient; sjrksj, sjgxsj and bwid below follow the same rule.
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

	public String getDbryxm() {
		return dbryxm;
	}

	/**
	 * Returns the stored Date object itself, so changing it through this reference also changes
	 * later equals and hashCode results for this record.
	 */
	public Date getDbsj() {
		return dbsj;
	}

	public String getDbyj() {
		return dbyj;
	}

	public String getCzjg() {
		return czjg;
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

	public void setDbryxm(String dbryxm) {
		this.dbryxm = dbryxm;
	}

	public void setDbsj(Date dbsj) {
		this.dbsj = dbsj;
	}

	public void setDbyj(String dbyj) {
		this.dbyj = dbyj;
	}

	public void setCzjg(String czjg) {
		this.czjg = czjg;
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

	@Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DjfDjDb)) return false;
        final DjfDjDb other = (DjfDjDb) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject plain DjfDjDb instances; the comparison then fails
        // from either side.
        if (!other.canEqual(this)) return false;
        final Object this$ywh = this.getYwh();
        final Object other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$dbryxm = this.getDbryxm();
        final Object other$dbryxm = other.getDbryxm();
        if (this$dbryxm == null ? other$dbryxm != null : !this$dbryxm.equals(other$dbryxm)) return false;
        final Object this$dbsj = this.getDbsj();
        final Object other$dbsj = other.getDbsj();
        if (this$dbsj == null ? other$dbsj != null : !this$dbsj.equals(other$dbsj)) return false;
        final Object this$dbyj = this.getDbyj();
        final Object other$dbyj = other.getDbyj();
        if (this$dbyj == null ? other$dbyj != null : !this$dbyj.equals(other$dbyj)) return false;
        final Object this$czjg = this.getCzjg();
        final Object other$czjg = other.getCzjg();
        if (this$czjg == null ? other$czjg != null : !this$czjg.equals(other$czjg)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        // The four fields excluded from XML and JSON still count here, so a freshly parsed record
        // with a null id does not equal a stored one whose id is set.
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

    protected boolean canEqual(final Object other) {return other instanceof DjfDjDb;}

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 59 and adding 43 for each
        // null; with every field null the fold runs 1*59+43=102, then 102*59+43=6061, and so on,
        // with int overflow wrapping silently.
        final int PRIME = 59;
        int result = 1;
        final Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $dbryxm = this.getDbryxm();
        result = result * PRIME + ($dbryxm == null ? 43 : $dbryxm.hashCode());
        final Object $dbsj = this.getDbsj();
        result = result * PRIME + ($dbsj == null ? 43 : $dbsj.hashCode());
        final Object $dbyj = this.getDbyj();
        result = result * PRIME + ($dbyj == null ? 43 : $dbyj.hashCode());
        final Object $czjg = this.getCzjg();
        result = result * PRIME + ($czjg == null ? 43 : $czjg.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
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
        // Prints all eleven fields, the four excluded ones included, with nulls shown as null and
        // dates in Date.toString form rather than the adapter's XML text.
        return "DjfDjDb(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", dbryxm=" + this.getDbryxm() + ", dbsj=" + this.getDbsj() + ", dbyj=" + this.getDbyj() + ", czjg=" + this.getCzjg() + ", qxdm=" + this.getQxdm() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
