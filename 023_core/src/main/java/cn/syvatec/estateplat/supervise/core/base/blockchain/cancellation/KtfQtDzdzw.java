/*
 * Plain data holder for one record bound to the XML root element KTF_QT_DZDZW and to JSON. Eleven
 * fields go out as attributes or keys under upper-case names, and only bwid is kept out of both
 * formats. The numeric fields bsm (Long) and mj (Double) pass through the adapter classes
 * XmlLongAdapter and XmlDoubleAdapter for XML and through ToStringWriter for JSON, not through the
 * default number handling. Equality and hashing cover all twelve fields, with bsm and mj checked
 * first.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlLongAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access binds the private fields directly, so the JAXB and JSON annotations on the fields
 * define the mapping. Unlike the same-named field in Fjf, qxdm here is written to XML and JSON;
 * only bwid is transient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_QT_DZDZW")
public class KtfQtDzdzw {
    //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    //标识码
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    //定着物名称
    @JSONField(name = "DZWMC")
    @XmlAttribute(name = "DZWMC")
    private String dzwmc;
    //要素代码
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    //定着物类型
    @JSONField(name = "DZDZWLX")
    @XmlAttribute(name = "DZDZWLX")
    private String dzdzwlx;
    //宗地宗海代码
    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;
    //面积单位
    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;
    //面积
    @JSONField(name = "MJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "MJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double mj;
    //档案号
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    //状态
    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;
    //区县代码
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    //报文id
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

    public String getBdcdyh() {
        return this.bdcdyh;
    }

    /**
     * Returns the boxed value, which stays null until it is set or read from input, so unboxing it
     * to long without a check can throw NullPointerException.
     */
    public Long getBsm() {
        return this.bsm;
    }

    public String getDzwmc() {
        return this.dzwmc;
    }

    public String getYsdm() {
        return this.ysdm;
    }

    public String getDzdzwlx() {
        return this.dzdzwlx;
    }

    public String getZdzhdm() {
        return this.zdzhdm;
    }

    public String getMjdw() {
        return this.mjdw;
    }

    /**
     * Boxed and possibly null, like getBsm; unboxing to double without a check can throw.
     */
    public Double getMj() {
        return this.mj;
    }

    public String getDah() {
        return this.dah;
    }

    public String getZt() {
        return this.zt;
    }

    public String getQxdm() {
        return this.qxdm;
    }

    public String getBwid() {
        return this.bwid;
    }

    public void setBdcdyh(final String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    /**
     * Accepts null, which equals and hashCode treat as its own value.
     */
    public void setBsm(final Long bsm) {
        this.bsm = bsm;
    }

    public void setDzwmc(final String dzwmc) {
        this.dzwmc = dzwmc;
    }

    public void setYsdm(final String ysdm) {
        this.ysdm = ysdm;
    }

    public void setDzdzwlx(final String dzdzwlx) {
        this.dzdzwlx = dzdzwlx;
    }

    public void setZdzhdm(final String zdzhdm) {
        this.zdzhdm = zdzhdm;
    }

    public void setMjdw(final String mjdw) {
        this.mjdw = mjdw;
    }

    /**
     * Accepts null, and also NaN or negative zero, which Double.equals handles in the way
     * described at the mj check in equals.
     */
    public void setMj(final Double mj) {
        this.mj = mj;
    }

    public void setDah(final String dah) {
        this.dah = dah;
    }

    public void setZt(final String zt) {
        this.zt = zt;
    }

    public void setQxdm(final String qxdm) {
        this.qxdm = qxdm;
    }

    public void setBwid(final String bwid) {
        this.bwid = bwid;
    }

    /**
     * Checks bsm and mj first, then the String fields in declaration order, then bwid, and returns
     * false at the first difference; two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KtfQtDzdzw)) {
            return false;
        }
        final KtfQtDzdzw other = (KtfQtDzdzw) o;
        // The other object's canEqual is asked so that a subclass that overrides it can refuse to
        // equal a plain KtfQtDzdzw, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$bsm = this.getBsm();
        final Object other$bsm = other.getBsm();
        // Leaving the block means this field matched; reaching the return false means one side
        // alone is null or the values differ.
        Label_0065:
        {
            if (this$bsm == null) {
                if (other$bsm == null) {
                    break Label_0065;
                }
            } else if (this$bsm.equals(other$bsm)) {
                break Label_0065;
            }
            return false;
        }
        // Double.equals compares bit patterns, so two NaN values count as equal here, while 0.0
        // and -0.0 do not.
        final Object this$mj = this.getMj();
        final Object other$mj = other.getMj();
        Label_0102:
        {
            if (this$mj == null) {
                if (other$mj == null) {
                    break Label_0102;
                }
            } else if (this$mj.equals(other$mj)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$bdcdyh = this.getBdcdyh();
        final Object other$bdcdyh = other.getBdcdyh();
        Label_0139:
        {
            if (this$bdcdyh == null) {
                if (other$bdcdyh == null) {
                    break Label_0139;
                }
            } else if (this$bdcdyh.equals(other$bdcdyh)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$dzwmc = this.getDzwmc();
        final Object other$dzwmc = other.getDzwmc();
        Label_0176:
        {
            if (this$dzwmc == null) {
                if (other$dzwmc == null) {
                    break Label_0176;
                }
            } else if (this$dzwmc.equals(other$dzwmc)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        Label_0213:
        {
            if (this$ysdm == null) {
                if (other$ysdm == null) {
                    break Label_0213;
                }
            } else if (this$ysdm.equals(other$ysdm)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$dzdzwlx = this.getDzdzwlx();
        final Object other$dzdzwlx = other.getDzdzwlx();
        Label_0250:
        {
            if (this$dzdzwlx == null) {
                if (other$dzdzwlx == null) {
                    break Label_0250;
                }
            } else if (this$dzdzwlx.equals(other$dzdzwlx)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$zdzhdm = this.getZdzhdm();
        final Object other$zdzhdm = other.getZdzhdm();
        Label_0287:
        {
            if (this$zdzhdm == null) {
                if (other$zdzhdm == null) {
                    break Label_0287;
                }
            } else if (this$zdzhdm.equals(other$zdzhdm)) {
                break Label_0287;
            }
            return false;
        }
        final Object this$mjdw = this.getMjdw();
        final Object other$mjdw = other.getMjdw();
        Label_0324:
        {
            if (this$mjdw == null) {
                if (other$mjdw == null) {
                    break Label_0324;
                }
            } else if (this$mjdw.equals(other$mjdw)) {
                break Label_0324;
            }
            return false;
        }
        final Object this$dah = this.getDah();
        final Object other$dah = other.getDah();
        Label_0361:
        {
            if (this$dah == null) {
                if (other$dah == null) {
                    break Label_0361;
                }
            } else if (this$dah.equals(other$dah)) {
                break Label_0361;
            }
            return false;
        }
        final Object this$zt = this.getZt();
        final Object other$zt = other.getZt();
        Label_0398:
        {
            if (this$zt == null) {
                if (other$zt == null) {
                    break Label_0398;
                }
            } else if (this$zt.equals(other$zt)) {
                break Label_0398;
            }
            return false;
        }
        // qxdm is part of equality here just as it is part of the serialized form.
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        Label_0435:
        {
            if (this$qxdm == null) {
                if (other$qxdm == null) {
                    break Label_0435;
                }
            } else if (this$qxdm.equals(other$qxdm)) {
                break Label_0435;
            }
            return false;
        }
        // bwid is never serialized but still counts, so a record read from XML or JSON, with bwid
        // still null, differs from the same record once bwid has been set.
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        // The last field decides the result directly rather than falling through to another check.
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
     * True for any KtfQtDzdzw or subclass, false for null since instanceof is false on null.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KtfQtDzdzw;
    }

    @Override
    public int hashCode() {
        // The fields are folded in the same order equals checks them, so equal objects always hash
        // alike.
        final int PRIME = 59;
        int result = 1;
        final Object $bsm = this.getBsm();
        // Long.hashCode XORs the high and low 32 bits. For bsm = 5 that gives 5, so result =
        // 1*59+5 = 64; a null bsm would give 1*59+43 = 102.
        result = result * 59 + (($bsm == null) ? 43 : $bsm.hashCode());
        final Object $mj = this.getMj();
        // Double.hashCode works from the bit pattern, matching Double.equals, so 0.0 and -0.0 hash
        // differently, as they compare unequal.
        result = result * 59 + (($mj == null) ? 43 : $mj.hashCode());
        final Object $bdcdyh = this.getBdcdyh();
        result = result * 59 + (($bdcdyh == null) ? 43 : $bdcdyh.hashCode());
        final Object $dzwmc = this.getDzwmc();
        result = result * 59 + (($dzwmc == null) ? 43 : $dzwmc.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * 59 + (($ysdm == null) ? 43 : $ysdm.hashCode());
        final Object $dzdzwlx = this.getDzdzwlx();
        result = result * 59 + (($dzdzwlx == null) ? 43 : $dzdzwlx.hashCode());
        final Object $zdzhdm = this.getZdzhdm();
        result = result * 59 + (($zdzhdm == null) ? 43 : $zdzhdm.hashCode());
        final Object $mjdw = this.getMjdw();
        result = result * 59 + (($mjdw == null) ? 43 : $mjdw.hashCode());
        final Object $dah = this.getDah();
        result = result * 59 + (($dah == null) ? 43 : $dah.hashCode());
        final Object $zt = this.getZt();
        result = result * 59 + (($zt == null) ? 43 : $zt.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * 59 + (($qxdm == null) ? 43 : $qxdm.hashCode());
        final Object $bwid = this.getBwid();
        result = result * 59 + (($bwid == null) ? 43 : $bwid.hashCode());
        // Sums that pass the int range wrap around silently; only consistency with equals matters,
        // not the size of the value.
        return result;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, including bwid, which XML and JSON leave out, and prints null
        // for unset values.
        return "KtfQtDzdzw(bdcdyh=" + this.getBdcdyh() + ", bsm=" + this.getBsm() + ", dzwmc=" + this.getDzwmc() + ", ysdm=" + this.getYsdm() + ", dzdzwlx=" + this.getDzdzwlx() + ", zdzhdm=" + this.getZdzhdm() + ", mjdw=" + this.getMjdw() + ", mj=" + this.getMj() + ", dah=" + this.getDah() + ", zt=" + this.getZt() + ", qxdm=" + this.getQxdm() + ", bwid=" + this.getBwid() + ")";
    }
}
