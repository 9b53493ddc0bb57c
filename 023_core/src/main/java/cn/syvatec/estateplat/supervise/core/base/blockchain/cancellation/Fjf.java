/*
 * Plain data holder for one record that binds to the XML root element FJ_F_100 and to JSON. Only
 * fjmc, fjlx and fjnr are written or read by either format, under the upper-case keys FJMC, FJLX
 * and FJNR. The other five fields (id, sjrksj, sjgxsj, qxdm, bwid) are skipped by JAXB and by
 * fastjson2 and are filled only through their setters. Equality, hashing and toString still cover
 * all eight fields, so two objects that give the same XML or JSON can be unequal.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * FIELD access makes JAXB read and write the private fields directly, so the annotations on the
 * fields decide the mapping and the getters and setters play no part in it.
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
    //id主键
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;
    //数据入库时间
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;
    //数据更新时间
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;
    //区县代码
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qxdm;
    //报文id
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

    public String getFjmc() {
        return this.fjmc;
    }

    public String getFjlx() {
        return this.fjlx;
    }

    public String getFjnr() {
        return this.fjnr;
    }

    public String getId() {
        return this.id;
    }

    public Date getSjrksj() {
        return this.sjrksj;
    }

    public Date getSjgxsj() {
        return this.sjgxsj;
    }

    public String getQxdm() {
        return this.qxdm;
    }

    public String getBwid() {
        return this.bwid;
    }

    public void setFjmc(final String fjmc) {
        this.fjmc = fjmc;
    }

    public void setFjlx(final String fjlx) {
        this.fjlx = fjlx;
    }

    public void setFjnr(final String fjnr) {
        this.fjnr = fjnr;
    }

    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy, so changing that Date later also
     * changes this object's equality and hash.
     */
    public void setSjrksj(final Date sjrksj) {
        this.sjrksj = sjrksj;
    }

    public void setSjgxsj(final Date sjgxsj) {
        this.sjgxsj = sjgxsj;
    }

    public void setQxdm(final String qxdm) {
        this.qxdm = qxdm;
    }

    public void setBwid(final String bwid) {
        this.bwid = bwid;
    }

    /**
     * Compares all eight fields in declaration order and returns false at the first one that
     * differs; two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Fjf)) {
            return false;
        }
        final Fjf other = (Fjf) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to refuse plain Fjf instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fjmc = this.getFjmc();
        final Object other$fjmc = other.getFjmc();
        // Leaving the block early means this field matched and checking moves on; reaching the
        // return false below means exactly one side is null or the values differ.
        Label_0065: {
            if (this$fjmc == null) {
                if (other$fjmc == null) {
                    break Label_0065;
                }
            } else if (this$fjmc.equals(other$fjmc)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$fjlx = this.getFjlx();
        final Object other$fjlx = other.getFjlx();
        Label_0102: {
            if (this$fjlx == null) {
                if (other$fjlx == null) {
                    break Label_0102;
                }
            } else if (this$fjlx.equals(other$fjlx)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$fjnr = this.getFjnr();
        final Object other$fjnr = other.getFjnr();
        Label_0139: {
            if (this$fjnr == null) {
                if (other$fjnr == null) {
                    break Label_0139;
                }
            } else if (this$fjnr.equals(other$fjnr)) {
                break Label_0139;
            }
            return false;
        }
        // The fields that are not serialized take part too, so an object rebuilt from XML or JSON,
        // with these fields still null, differs from one loaded with them set.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        Label_0176: {
            if (this$id == null) {
                if (other$id == null) {
                    break Label_0176;
                }
            } else if (this$id.equals(other$id)) {
                break Label_0176;
            }
            return false;
        }
        // Date.equals compares millisecond values, so two separate Date objects for the same
        // instant count as equal here.
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        Label_0213: {
            if (this$sjrksj == null) {
                if (other$sjrksj == null) {
                    break Label_0213;
                }
            } else if (this$sjrksj.equals(other$sjrksj)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        Label_0250: {
            if (this$sjgxsj == null) {
                if (other$sjgxsj == null) {
                    break Label_0250;
                }
            } else if (this$sjgxsj.equals(other$sjgxsj)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        Label_0287: {
            if (this$qxdm == null) {
                if (other$qxdm == null) {
                    break Label_0287;
                }
            } else if (this$qxdm.equals(other$qxdm)) {
                break Label_0287;
            }
            return false;
        }
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        // The last field decides the result directly instead of falling through to another check.
        if (this$bwid == null) {
            if (other$bwid == null) {
                return true;
            }
        } else if (this$bwid.equals(other$bwid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any Fjf, including subclasses, and false for null because instanceof is
     * false on null.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Fjf;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash into the result with factor 59 and uses 43 for a null field.
        // With every field null the first step gives 1*59+43 = 102, the next 102*59+43 = 6061, and
        // so on; int overflow simply wraps around. The fields and their order match equals, so
        // equal objects get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $fjmc = this.getFjmc();
        result = result * PRIME + (($fjmc == null) ? 43 : $fjmc.hashCode());
        final Object $fjlx = this.getFjlx();
        result = result * PRIME + (($fjlx == null) ? 43 : $fjlx.hashCode());
        final Object $fjnr = this.getFjnr();
        result = result * PRIME + (($fjnr == null) ? 43 : $fjnr.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + (($sjrksj == null) ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + (($sjgxsj == null) ? 43 : $sjgxsj.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + (($qxdm == null) ? 43 : $qxdm.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + (($bwid == null) ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all eight fields, including those left out of XML and JSON; fjnr is printed in
        // full.
        return "Fjf(fjmc=" + this.getFjmc() + ", fjlx=" + this.getFjlx() + ", fjnr=" + this.getFjnr() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", qxdm=" + this.getQxdm() + ", bwid=" + this.getBwid() + ")";
    }
}
