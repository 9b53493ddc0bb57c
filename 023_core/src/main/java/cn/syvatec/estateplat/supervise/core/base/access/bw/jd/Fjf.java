/*
 * Holds one attachment record that is bound both to XML through JAXB and to JSON through
 * fastjson2. Only fjmc, fjlx and fjnr cross either format, each as an attribute or key with the
 * matching upper-case name under the FJ_F_100 root element. The id, the two Date fields, qxdm and
 * bwid are skipped in both directions, so the caller must set them after reading. equals, hashCode
 * and toString still cover all eight fields.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * @Description: 附件
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FJ_F_100")
public class Fjf {

    //附件名称
    @JSONField(name = "FJMC")
    @XmlAttribute(name = "FJMC")
    private String fjmc;
    //附件类型
    @JSONField(name = "FJLX")
    @XmlAttribute(name = "FJLX")
    private String fjlx;
    //附件内容
    @JSONField(name = "FJNR")
    @XmlAttribute(name = "FJNR")
    private String fjnr;

    //主键ID
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    //数据入库时间
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    //数据更新时间
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    //区县代码
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qxdm;
    //报文ID
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * Field access is set on the class, so JAXB reads and writes the fields directly and these
     * getters and setters are not on the XML binding path.
     */
    public String getFjmc() {
        return fjmc;
    }

    public String getFjlx() {
        return fjlx;
    }

    public String getFjnr() {
        return fjnr;
    }

    /**
     * This is null on an object freshly read from XML or JSON, because id is excluded from both
     * formats.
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

    public String getQxdm() {
        return qxdm;
    }

    public String getBwid() {
        return bwid;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public void setFjnr(String fjnr) {
        this.fjnr = fjnr;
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

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Compares all eight fields with null-safe equality, including the five that never reach XML
     * or JSON. Two attachments with identical FJMC, FJLX and FJNR content are therefore unequal if
     * their id or bwid differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Fjf)) return false;
        final Fjf other = (Fjf) o;
        // The reverse canEqual check keeps equality symmetric when a subclass overrides canEqual
        // to reject plain Fjf instances.
        if (!other.canEqual(this)) return false;
        final Object this$fjmc = this.getFjmc();
        final Object other$fjmc = other.getFjmc();
        // A null field matches only a null field; otherwise String.equals decides.
        if (this$fjmc == null ? other$fjmc != null : !this$fjmc.equals(other$fjmc)) return false;
        final Object this$fjlx = this.getFjlx();
        final Object other$fjlx = other.getFjlx();
        if (this$fjlx == null ? other$fjlx != null : !this$fjlx.equals(other$fjlx)) return false;
        final Object this$fjnr = this.getFjnr();
        final Object other$fjnr = other.getFjnr();
        if (this$fjnr == null ? other$fjnr != null : !this$fjnr.equals(other$fjnr)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        // Date.equals compares millisecond instants, so two entry times one millisecond apart make
        // the records unequal.
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Fjf;
    }

    /**
     * Uses the same eight fields as equals, so objects that are equal always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field is folded in as result*59 plus its hash, with 43 used for null. For an
        // all-null object this gives 1*59+43 = 102 after fjmc, then 102*59+43 = 6061 after fjlx,
        // and so on, with int overflow wrapping silently.
        int result = 1;
        final Object $fjmc = this.getFjmc();
        result = result * PRIME + ($fjmc == null ? 43 : $fjmc.hashCode());
        final Object $fjlx = this.getFjlx();
        result = result * PRIME + ($fjlx == null ? 43 : $fjlx.hashCode());
        final Object $fjnr = this.getFjnr();
        result = result * PRIME + ($fjnr == null ? 43 : $fjnr.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole fjnr content, so the string grows with the
        // attachment body and also shows values that are never serialized.
        return "Fjf(fjmc=" + this.getFjmc() + ", fjlx=" + this.getFjlx() + ", fjnr=" + this.getFjnr() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", qxdm=" + this.getQxdm() + ", bwid=" + this.getBwid() + ")";
    }
}
