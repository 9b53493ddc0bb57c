/*
 * Holds one DJF_DJ_SQ record as a flat bean. JAXB binds it to a single XML element and fastjson2
 * binds it to a JSON object, with each payload field carried as an XML attribute and a JSON key of
 * the same upper-case name. JAXB reads and writes the fields directly because the access type is
 * FIELD. The public getters and setters serve other callers and feed equals, hashCode and
 * toString. Twenty-five fields travel in the payload, and four more (id, sjrksj, sjgxsj, bwid) are
 * kept out of both XML and JSON but still take part in equality, hashing and the text form.
 * Nothing is validated, so any field may be null.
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
 * FIELD access makes JAXB bind the private fields themselves, so renaming a getter or setter does
 * not change the XML. The per-field annotations decide each attribute name, and the root element
 * name comes from the next line.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SQ")
public class DjfDjSq {
    /**
     * Each payload field pairs a fastjson2 JSONField name with an identical XmlAttribute name, so
     * the same key appears in JSON and in XML. Changing one name without the other makes the two
     * formats disagree for that field. Because these are attributes, a null field produces no
     * attribute at all when JAXB writes the XML.
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name="YWH")
    private String ywh;
    @JSONField(name = "YSDM")
    @XmlAttribute(name="YSDM")
    private String ysdm;
    /**
     * The eleven String fields from here through QLRDLJG are mirrored, suffix for suffix and in
     * the same order, by the eleven YWR fields further down. Both groups keep that order in
     * equals, hashCode and toString.
     */
    @JSONField(name = "QLRMC")
    @XmlAttribute(name="QLRMC")
    private String qlrmc;
    @JSONField(name = "QLRZJZL")
    @XmlAttribute(name="QLRZJZL")
    private String qlrzjzl;
    @JSONField(name = "QLRZJH")
    @XmlAttribute(name="QLRZJH")
    private String qlrzjh;
    @JSONField(name = "QLRTXDZ")
    @XmlAttribute(name="QLRTXDZ")
    private String qlrtxdz;
    @JSONField(name = "QLRYB")
    @XmlAttribute(name="QLRYB")
    private String qlryb;
    @JSONField(name = "QLRFRMC")
    @XmlAttribute(name="QLRFRMC")
    private String qlrfrmc;
    @JSONField(name = "QLRFRDH")
    @XmlAttribute(name="QLRFRDH")
    private String qlrfrdh;
    @JSONField(name = "QLRDLRMC")
    @XmlAttribute(name="QLRDLRMC")
    private String qlrdlrmc;
    @JSONField(name = "QLRDLRDH")
    @XmlAttribute(name="QLRDLRDH")
    private String qlrdlrdh;
    @JSONField(name = "QLRDLJG")
    @XmlAttribute(name="QLRDLJG")
    private String qlrdljg;
    /**
     * This is the second group of eleven, matching the QLR group above by suffix. When a field is
     * added to or removed from one group, the annotations and all three object methods below need
     * the matching edit.
     */
    @JSONField(name = "YWRMC")
    @XmlAttribute(name="YWRMC")
    private String ywrmc;
    @JSONField(name = "YWRZJZL")
    @XmlAttribute(name="YWRZJZL")
    private String ywrzjzl;
    @JSONField(name = "YWRZJH")
    @XmlAttribute(name="YWRZJH")
    private String ywrzjh;
    @JSONField(name = "YWRTXDZ")
    @XmlAttribute(name="YWRTXDZ")
    private String ywrtxdz;
    @JSONField(name = "YWRYB")
    @XmlAttribute(name="YWRYB")
    private String ywryb;
    @JSONField(name = "YWRFRMC")
    @XmlAttribute(name="YWRFRMC")
    private String ywrfrmc;
    @JSONField(name = "YWRFRDH")
    @XmlAttribute(name="YWRFRDH")
    private String ywrfrdh;
    @JSONField(name = "YWRDLRMC")
    @XmlAttribute(name="YWRDLRMC")
    private String ywrdlrmc;
    @JSONField(name = "YWRDLRDH")
    @XmlAttribute(name="YWRDLRDH")
    private String ywrdlrdh;
    @JSONField(name = "YWRDLJG")
    @XmlAttribute(name="YWRDLJG")
    private String ywrdljg;
    /**
     * This is the only payload field that is not a String. JAXB converts it to and from attribute
     * text through XmlDateAdapter, so the XML date format is decided in that class and not here.
     */
    @JSONField(name = "SQSJ")
    @XmlAttribute(name="SQSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date sqsj;
    @JSONField(name = "BZ")
    @XmlAttribute(name="BZ")
    private String bz;
    @JSONField(name = "QXDM")
    @XmlAttribute(name="QXDM")
    private String qxdm;
    /**
     * The four fields from here on are excluded from both formats. Setting serialize and
     * deserialize to false keeps fastjson2 from writing or reading them, and XmlTransient does the
     * same for JAXB. As a result, they stay null after parsing unless their setters are called.
     * They still count in equals and hashCode, so two records parsed from identical payloads
     * compare equal only while these four also agree.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * Like the other Date fields, it is held by reference, so a later change to the Date object
     * itself shows up in this record's equality, hash and text form.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * Getters return each field exactly as stored, with no defaulting. A key or attribute missing
     * from the parsed JSON or XML therefore comes back as null. equals, hashCode and toString read
     * every field through these getters, not through the fields directly.
     */
    public String getYwh() {
        return ywh;
    }

    public String getYsdm() {
        return ysdm;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public String getQlryb() {
        return qlryb;
    }

    public String getQlrfrmc() {
        return qlrfrmc;
    }

    public String getQlrfrdh() {
        return qlrfrdh;
    }

    public String getQlrdlrmc() {
        return qlrdlrmc;
    }

    public String getQlrdlrdh() {
        return qlrdlrdh;
    }

    public String getQlrdljg() {
        return qlrdljg;
    }

    public String getYwrmc() {
        return ywrmc;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public String getYwrtxdz() {
        return ywrtxdz;
    }

    public String getYwryb() {
        return ywryb;
    }

    public String getYwrfrmc() {
        return ywrfrmc;
    }

    public String getYwrfrdh() {
        return ywrfrdh;
    }

    public String getYwrdlrmc() {
        return ywrdlrmc;
    }

    public String getYwrdlrdh() {
        return ywrdlrdh;
    }

    public String getYwrdljg() {
        return ywrdljg;
    }

    /**
     * Returns the same Date object that was set or bound, not a copy. Mutating the returned Date
     * changes this record's equals and hashCode results.
     */
    public Date getSqsj() {
        return sqsj;
    }

    public String getBz() {
        return bz;
    }

    public String getQxdm() {
        return qxdm;
    }

    /**
     * Parsing never fills this value; within this class, setId is its only writer.
     */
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

    /**
     * Setters store the argument as given and accept null or empty strings without checks. No
     * setter touches any other field, so they may be called in any order and repeatedly.
     */
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public void setQlryb(String qlryb) {
        this.qlryb = qlryb;
    }

    public void setQlrfrmc(String qlrfrmc) {
        this.qlrfrmc = qlrfrmc;
    }

    public void setQlrfrdh(String qlrfrdh) {
        this.qlrfrdh = qlrfrdh;
    }

    public void setQlrdlrmc(String qlrdlrmc) {
        this.qlrdlrmc = qlrdlrmc;
    }

    public void setQlrdlrdh(String qlrdlrdh) {
        this.qlrdlrdh = qlrdlrdh;
    }

    public void setQlrdljg(String qlrdljg) {
        this.qlrdljg = qlrdljg;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public void setYwrtxdz(String ywrtxdz) {
        this.ywrtxdz = ywrtxdz;
    }

    public void setYwryb(String ywryb) {
        this.ywryb = ywryb;
    }

    public void setYwrfrmc(String ywrfrmc) {
        this.ywrfrmc = ywrfrmc;
    }

    public void setYwrfrdh(String ywrfrdh) {
        this.ywrfrdh = ywrfrdh;
    }

    public void setYwrdlrmc(String ywrdlrmc) {
        this.ywrdlrmc = ywrdlrmc;
    }

    public void setYwrdlrdh(String ywrdlrdh) {
        this.ywrdlrdh = ywrdlrdh;
    }

    public void setYwrdljg(String ywrdljg) {
        this.ywrdljg = ywrdljg;
    }

    /**
     * Stores the caller's Date reference without copying it. A later change the caller makes to
     * that Date object also changes this record.
     */
    public void setSqsj(Date sqsj) {
        this.sqsj = sqsj;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    /**
     * The value set here never reaches the XML or JSON output, but it does affect equals, hashCode
     * and toString.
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

    /**
     * Compares all twenty-nine fields, payload and non-payload alike, in declaration order, and
     * returns false at the first difference. Two nulls count as equal. Strings and Dates compare
     * by value through their own equals methods.
     */
    @Override
    public boolean equals(final Object o) {
        // A reference to the same object skips every field check.
        if (o == this) return true;
        // instanceof is false for null, so this line also rejects null before the cast below.
        if (!(o instanceof DjfDjSq)) return false;
        final DjfDjSq other = (DjfDjSq) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to require its own type is then unequal to a plain DjfDjSq in both directions, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$ywh = this.getYwh();
        final Object other$ywh = other.getYwh();
        // The same null-safe test repeats for every field. If this side is null, the other side
        // must be null too; otherwise String.equals decides. So an empty string and null are
        // different values.
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$qlrmc = this.getQlrmc();
        final Object other$qlrmc = other.getQlrmc();
        if (this$qlrmc == null ? other$qlrmc != null : !this$qlrmc.equals(other$qlrmc)) return false;
        final Object this$qlrzjzl = this.getQlrzjzl();
        final Object other$qlrzjzl = other.getQlrzjzl();
        if (this$qlrzjzl == null ? other$qlrzjzl != null : !this$qlrzjzl.equals(other$qlrzjzl)) return false;
        final Object this$qlrzjh = this.getQlrzjh();
        final Object other$qlrzjh = other.getQlrzjh();
        if (this$qlrzjh == null ? other$qlrzjh != null : !this$qlrzjh.equals(other$qlrzjh)) return false;
        final Object this$qlrtxdz = this.getQlrtxdz();
        final Object other$qlrtxdz = other.getQlrtxdz();
        if (this$qlrtxdz == null ? other$qlrtxdz != null : !this$qlrtxdz.equals(other$qlrtxdz)) return false;
        final Object this$qlryb = this.getQlryb();
        final Object other$qlryb = other.getQlryb();
        if (this$qlryb == null ? other$qlryb != null : !this$qlryb.equals(other$qlryb)) return false;
        final Object this$qlrfrmc = this.getQlrfrmc();
        final Object other$qlrfrmc = other.getQlrfrmc();
        if (this$qlrfrmc == null ? other$qlrfrmc != null : !this$qlrfrmc.equals(other$qlrfrmc)) return false;
        final Object this$qlrfrdh = this.getQlrfrdh();
        final Object other$qlrfrdh = other.getQlrfrdh();
        if (this$qlrfrdh == null ? other$qlrfrdh != null : !this$qlrfrdh.equals(other$qlrfrdh)) return false;
        final Object this$qlrdlrmc = this.getQlrdlrmc();
        final Object other$qlrdlrmc = other.getQlrdlrmc();
        if (this$qlrdlrmc == null ? other$qlrdlrmc != null : !this$qlrdlrmc.equals(other$qlrdlrmc)) return false;
        final Object this$qlrdlrdh = this.getQlrdlrdh();
        final Object other$qlrdlrdh = other.getQlrdlrdh();
        if (this$qlrdlrdh == null ? other$qlrdlrdh != null : !this$qlrdlrdh.equals(other$qlrdlrdh)) return false;
        final Object this$qlrdljg = this.getQlrdljg();
        final Object other$qlrdljg = other.getQlrdljg();
        if (this$qlrdljg == null ? other$qlrdljg != null : !this$qlrdljg.equals(other$qlrdljg)) return false;
        final Object this$ywrmc = this.getYwrmc();
        final Object other$ywrmc = other.getYwrmc();
        if (this$ywrmc == null ? other$ywrmc != null : !this$ywrmc.equals(other$ywrmc)) return false;
        final Object this$ywrzjzl = this.getYwrzjzl();
        final Object other$ywrzjzl = other.getYwrzjzl();
        if (this$ywrzjzl == null ? other$ywrzjzl != null : !this$ywrzjzl.equals(other$ywrzjzl)) return false;
        final Object this$ywrzjh = this.getYwrzjh();
        final Object other$ywrzjh = other.getYwrzjh();
        if (this$ywrzjh == null ? other$ywrzjh != null : !this$ywrzjh.equals(other$ywrzjh)) return false;
        final Object this$ywrtxdz = this.getYwrtxdz();
        final Object other$ywrtxdz = other.getYwrtxdz();
        if (this$ywrtxdz == null ? other$ywrtxdz != null : !this$ywrtxdz.equals(other$ywrtxdz)) return false;
        final Object this$ywryb = this.getYwryb();
        final Object other$ywryb = other.getYwryb();
        if (this$ywryb == null ? other$ywryb != null : !this$ywryb.equals(other$ywryb)) return false;
        final Object this$ywrfrmc = this.getYwrfrmc();
        final Object other$ywrfrmc = other.getYwrfrmc();
        if (this$ywrfrmc == null ? other$ywrfrmc != null : !this$ywrfrmc.equals(other$ywrfrmc)) return false;
        final Object this$ywrfrdh = this.getYwrfrdh();
        final Object other$ywrfrdh = other.getYwrfrdh();
        if (this$ywrfrdh == null ? other$ywrfrdh != null : !this$ywrfrdh.equals(other$ywrfrdh)) return false;
        final Object this$ywrdlrmc = this.getYwrdlrmc();
        final Object other$ywrdlrmc = other.getYwrdlrmc();
        if (this$ywrdlrmc == null ? other$ywrdlrmc != null : !this$ywrdlrmc.equals(other$ywrdlrmc)) return false;
        final Object this$ywrdlrdh = this.getYwrdlrdh();
        final Object other$ywrdlrdh = other.getYwrdlrdh();
        if (this$ywrdlrdh == null ? other$ywrdlrdh != null : !this$ywrdlrdh.equals(other$ywrdlrdh)) return false;
        final Object this$ywrdljg = this.getYwrdljg();
        final Object other$ywrdljg = other.getYwrdljg();
        if (this$ywrdljg == null ? other$ywrdljg != null : !this$ywrdljg.equals(other$ywrdljg)) return false;
        final Object this$sqsj = this.getSqsj();
        final Object other$sqsj = other.getSqsj();
        // Date.equals compares getTime values, so two distinct Date objects for the same
        // millisecond are equal.
        if (this$sqsj == null ? other$sqsj != null : !this$sqsj.equals(other$sqsj)) return false;
        final Object this$bz = this.getBz();
        final Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        // The non-payload fields are compared as well. For example, two records with identical XML
        // content but different id values return false here.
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
        // Reached only when all twenty-nine field comparisons have matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds its own fields to equals
     * needs to override this check as well, or a base instance would still pass it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DjfDjSq;
    }

    /**
     * Folds the same twenty-nine fields that equals compares, in the same order, so objects that
     * are equal always hash equal. Each step multiplies the running value by 59 and adds the
     * field's hash, or 43 when the field is null, using int arithmetic that wraps silently on
     * overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Worked example: starting at 1, a null ywh gives 1*59+43 = 102, and a null ysdm then
        // gives 102*59+43 = 6061. A non-null String adds its String.hashCode instead of 43, and
        // later steps soon overflow and wrap.
        int result = 1;
        final Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $qlrmc = this.getQlrmc();
        result = result * PRIME + ($qlrmc == null ? 43 : $qlrmc.hashCode());
        final Object $qlrzjzl = this.getQlrzjzl();
        result = result * PRIME + ($qlrzjzl == null ? 43 : $qlrzjzl.hashCode());
        final Object $qlrzjh = this.getQlrzjh();
        result = result * PRIME + ($qlrzjh == null ? 43 : $qlrzjh.hashCode());
        final Object $qlrtxdz = this.getQlrtxdz();
        result = result * PRIME + ($qlrtxdz == null ? 43 : $qlrtxdz.hashCode());
        final Object $qlryb = this.getQlryb();
        result = result * PRIME + ($qlryb == null ? 43 : $qlryb.hashCode());
        final Object $qlrfrmc = this.getQlrfrmc();
        result = result * PRIME + ($qlrfrmc == null ? 43 : $qlrfrmc.hashCode());
        final Object $qlrfrdh = this.getQlrfrdh();
        result = result * PRIME + ($qlrfrdh == null ? 43 : $qlrfrdh.hashCode());
        final Object $qlrdlrmc = this.getQlrdlrmc();
        result = result * PRIME + ($qlrdlrmc == null ? 43 : $qlrdlrmc.hashCode());
        final Object $qlrdlrdh = this.getQlrdlrdh();
        result = result * PRIME + ($qlrdlrdh == null ? 43 : $qlrdlrdh.hashCode());
        final Object $qlrdljg = this.getQlrdljg();
        result = result * PRIME + ($qlrdljg == null ? 43 : $qlrdljg.hashCode());
        final Object $ywrmc = this.getYwrmc();
        result = result * PRIME + ($ywrmc == null ? 43 : $ywrmc.hashCode());
        final Object $ywrzjzl = this.getYwrzjzl();
        result = result * PRIME + ($ywrzjzl == null ? 43 : $ywrzjzl.hashCode());
        final Object $ywrzjh = this.getYwrzjh();
        result = result * PRIME + ($ywrzjh == null ? 43 : $ywrzjh.hashCode());
        final Object $ywrtxdz = this.getYwrtxdz();
        result = result * PRIME + ($ywrtxdz == null ? 43 : $ywrtxdz.hashCode());
        final Object $ywryb = this.getYwryb();
        result = result * PRIME + ($ywryb == null ? 43 : $ywryb.hashCode());
        final Object $ywrfrmc = this.getYwrfrmc();
        result = result * PRIME + ($ywrfrmc == null ? 43 : $ywrfrmc.hashCode());
        final Object $ywrfrdh = this.getYwrfrdh();
        result = result * PRIME + ($ywrfrdh == null ? 43 : $ywrfrdh.hashCode());
        final Object $ywrdlrmc = this.getYwrdlrmc();
        result = result * PRIME + ($ywrdlrmc == null ? 43 : $ywrdlrmc.hashCode());
        final Object $ywrdlrdh = this.getYwrdlrdh();
        result = result * PRIME + ($ywrdlrdh == null ? 43 : $ywrdlrdh.hashCode());
        final Object $ywrdljg = this.getYwrdljg();
        result = result * PRIME + ($ywrdljg == null ? 43 : $ywrdljg.hashCode());
        // Date.hashCode depends only on the millisecond time, which matches Date.equals above. If
        // a Date stored here is mutated after this record goes into a hash-based collection, the
        // record stays filed under its old hash.
        final Object $sqsj = this.getSqsj();
        result = result * PRIME + ($sqsj == null ? 43 : $sqsj.hashCode());
        final Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        // The four non-payload fields are hashed too, which keeps hashCode consistent with equals
        // for records that differ only in them.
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

    /**
     * Lists all twenty-nine fields in declaration order, including the four kept out of XML and
     * JSON. Null fields print as the word null. Dates print through Date.toString, which uses the
     * JVM default time zone, not the format produced by XmlDateAdapter.
     */
    @Override
    public String toString() {
        return "DjfDjSq(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", qlrmc=" + this.getQlrmc() + ", qlrzjzl=" + this.getQlrzjzl() + ", qlrzjh=" + this.getQlrzjh() + ", qlrtxdz=" + this.getQlrtxdz() + ", qlryb=" + this.getQlryb() + ", qlrfrmc=" + this.getQlrfrmc() + ", qlrfrdh=" + this.getQlrfrdh() + ", qlrdlrmc=" + this.getQlrdlrmc() + ", qlrdlrdh=" + this.getQlrdlrdh() + ", qlrdljg=" + this.getQlrdljg() + ", ywrmc=" + this.getYwrmc() + ", ywrzjzl=" + this.getYwrzjzl() + ", ywrzjh=" + this.getYwrzjh() + ", ywrtxdz=" + this.getYwrtxdz() + ", ywryb=" + this.getYwryb() + ", ywrfrmc=" + this.getYwrfrmc() + ", ywrfrdh=" + this.getYwrfrdh() + ", ywrdlrmc=" + this.getYwrdlrmc() + ", ywrdlrdh=" + this.getYwrdlrdh() + ", ywrdljg=" + this.getYwrdljg() + ", sqsj=" + this.getSqsj() + ", bz=" + this.getBz() + ", qxdm=" + this.getQxdm() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
