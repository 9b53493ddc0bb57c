/*
 * Holds one record that is exchanged both as XML and as JSON. Each exchanged value becomes an
 * attribute of a single DJF_DJ_SH element, and also a JSON key with the same upper-case name.
 * Eleven fields take part in that exchange. The fields id, sjrksj, sjgxsj and bwid are kept out of
 * both formats and stay null unless a setter fills them. The equals, hashCode and toString methods
 * read all fifteen fields through the getters, so two objects that produce identical XML can still
 * be unequal.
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
 * @description: 登记审核表 DJF_DJ_SH
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SH")
public class DjfDjSh {

    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * YSDM is written as the YSDM attribute and JSON key. The explicit names matter: without them,
     * JAXB and fastjson2 would both use the lower-case field name.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 节点名称
     */
    @JSONField(name = "JDMC")
    @XmlAttribute(name = "JDMC")
    private String jdmc;
    /**
     * 顺序号
     */
    @JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxh;
    /**
     * 审核人员姓名
     */
    @JSONField(name = "SHRYXM")
    @XmlAttribute(name = "SHRYXM")
    private String shryxm;
    /**
     * 审核开始时间
     */
    @JSONField(name = "SHKSSJ")
    @XmlAttribute(name = "SHKSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date shkssj;
    /**
     * 审核结束时间
     */
    @JSONField(name = "SHJSSJ")
    @XmlAttribute(name = "SHJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date shjssj;
    /**
     * 审核意见
     */
    @JSONField(name = "SHYJ")
    @XmlAttribute(name = "SHYJ")
    private String shyj;
    /**
     * CZJG is a plain string written verbatim. JAXB leaves out an attribute whose field is null,
     * and fastjson2 skips null values by default, so an unset value is absent from both outputs
     * rather than empty.
     */
    @JSONField(name = "CZJG")
    @XmlAttribute(name = "CZJG")
    private String czjg;
    /**
     * 行政区划代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;
    /**
     * The fastjson2 flags together with XmlTransient keep id out of every output and stop incoming
     * JSON or XML from setting it, so it only changes through setId.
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
     * bwid is excluded the same way as id and the two timestamps above it, yet all four still take
     * part in equals and hashCode.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * The getters return the stored references directly. A Date obtained from them is the same
     * mutable object this record holds, so changing it changes the record and its hash.
     */
    public String getYwh() {
        return ywh;
    }

    public String getYsdm() {
        return ysdm;
    }

    public String getJdmc() {
        return jdmc;
    }

    /**
     * sxh goes through XmlIntegerAdapter for XML and ToStringWriter for JSON, so those helpers
     * decide its text form, not the default Integer handling.
     */
    public Integer getSxh() {
        return sxh;
    }

    public String getShryxm() {
        return shryxm;
    }

    /**
     * shkssj and shjssj are formatted by XmlDateAdapter for XML. Their JSONField gives no format,
     * so JSON output uses fastjson2's own date handling.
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

    /**
     * Setters store the argument with no checks. A null is accepted and makes the matching
     * attribute or key disappear from output.
     */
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
     * Two records are equal only when all fifteen fields match, including the four that never
     * leave the program. So a record read back from XML, where those four stay null, differs from
     * its source once any of them was set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DjfDjSh)) return false;
        DjfDjSh other = (DjfDjSh) o;
        // Asking the other object's canEqual keeps the relation symmetric when a subclass
        // overrides canEqual to reject plain DjfDjSh instances.
        if (!other.canEqual(this)) return false;
        Object this$sxh = this.getSxh(), other$sxh = other.getSxh();
        // Each pair check treats two nulls as equal and a null against a non-null as unequal. The
        // first mismatch returns false without looking at later fields.
        if (this$sxh == null ? other$sxh != null : !this$sxh.equals(other$sxh)) return false;
        Object this$ywh = this.getYwh(), other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        Object this$ysdm = this.getYsdm(), other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        Object this$jdmc = this.getJdmc(), other$jdmc = other.getJdmc();
        if (this$jdmc == null ? other$jdmc != null : !this$jdmc.equals(other$jdmc)) return false;
        Object this$shryxm = this.getShryxm(), other$shryxm = other.getShryxm();
        if (this$shryxm == null ? other$shryxm != null : !this$shryxm.equals(other$shryxm)) return false;
        Object this$shkssj = this.getShkssj(), other$shkssj = other.getShkssj();
        // Date.equals compares millisecond timestamps, so two times that print alike but differ
        // below a second are not equal.
        if (this$shkssj == null ? other$shkssj != null : !this$shkssj.equals(other$shkssj)) return false;
        Object this$shjssj = this.getShjssj(), other$shjssj = other.getShjssj();
        if (this$shjssj == null ? other$shjssj != null : !this$shjssj.equals(other$shjssj)) return false;
        Object this$shyj = this.getShyj(), other$shyj = other.getShyj();
        if (this$shyj == null ? other$shyj != null : !this$shyj.equals(other$shyj)) return false;
        Object this$czjg = this.getCzjg(), other$czjg = other.getCzjg();
        if (this$czjg == null ? other$czjg != null : !this$czjg.equals(other$czjg)) return false;
        Object this$qxdm = this.getQxdm(), other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        Object this$bz = this.getBz(), other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        Object this$id = this.getId(), other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$sjrksj = this.getSjrksj(), other$sjrksj = other.getSjrksj();
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        Object this$sjgxsj = this.getSjgxsj(), other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        Object this$bwid = this.getBwid(), other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DjfDjSh;
    }

    /**
     * Uses the same fifteen fields as equals, so equal objects get equal hashes. Because setters
     * change these fields, a record used as a HashMap key or HashSet member must not be modified
     * while it is stored there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $sxh = this.getSxh();
        // Each field is folded in as result * 59 plus its hash, with 43 standing for null. For
        // example, sxh = 5 gives 1 * 59 + 5 = 64, and a null ywh next gives 64 * 59 + 43 = 3819.
        // Int overflow wraps silently.
        result = result * PRIME + ($sxh == null ? 43 : $sxh.hashCode());
        Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        Object $jdmc = this.getJdmc();
        result = result * PRIME + ($jdmc == null ? 43 : $jdmc.hashCode());
        Object $shryxm = this.getShryxm();
        result = result * PRIME + ($shryxm == null ? 43 : $shryxm.hashCode());
        Object $shkssj = this.getShkssj();
        result = result * PRIME + ($shkssj == null ? 43 : $shkssj.hashCode());
        Object $shjssj = this.getShjssj();
        result = result * PRIME + ($shjssj == null ? 43 : $shjssj.hashCode());
        Object $shyj = this.getShyj();
        result = result * PRIME + ($shyj == null ? 43 : $shyj.hashCode());
        Object $czjg = this.getCzjg();
        result = result * PRIME + ($czjg == null ? 43 : $czjg.hashCode());
        Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields, including the four excluded from XML and JSON. Nulls print as
        // "null" and dates in Date.toString form, so this text does not match either exchange
        // format.
        return "DjfDjSh(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", jdmc=" + this.getJdmc() + ", sxh=" + this.getSxh() + ", shryxm=" + this.getShryxm() + ", shkssj=" + this.getShkssj() + ", shjssj=" + this.getShjssj() + ", shyj=" + this.getShyj() + ", czjg=" + this.getCzjg() + ", qxdm=" + this.getQxdm() + ", bz=" + this.getBz() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
