/*
 * Maps one row of gx_yy_cqplsf_rel to a mutable bean carrying relid, slbh and yslbh. Values go in
 * through the setters and come back out through the getters. equals, hashCode and toString also
 * read through those getters, so all three fields decide identity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_cqplsf_rel")
public class GxYyCqplsfRelDO {
    /**
     * Only relid is marked as the primary key, but equality still checks all three fields.
     */
    @Id
    private String relid;//关联关系id
    private String slbh;//受理编号
    private String yslbh;



    public String getRelid() {
        return relid;
    }

    public String getSlbh() {
        return slbh;
    }

    public String getYslbh() {
        return yslbh;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public void setYslbh(String yslbh) {
        this.yslbh = yslbh;
    }

    /**
     * Each field pair must match by String.equals, with two nulls counted as a match. Asking the
     * other object's canEqual keeps the result symmetric if a subclass narrows canEqual.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyCqplsfRelDO)) return false;
        final GxYyCqplsfRelDO other = (GxYyCqplsfRelDO) o;
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$relid = this.getRelid();
        final java.lang.Object other$relid = other.getRelid();
        if (this$relid == null ? other$relid != null : !this$relid.equals(other$relid)) return false;
        final java.lang.Object this$slbh = this.getSlbh();
        final java.lang.Object other$slbh = other.getSlbh();
        if (this$slbh == null ? other$slbh != null : !this$slbh.equals(other$slbh)) return false;
        final java.lang.Object this$yslbh = this.getYslbh();
        final java.lang.Object other$yslbh = other.getYslbh();
        if (this$yslbh == null ? other$yslbh != null : !this$yslbh.equals(other$yslbh)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GxYyCqplsfRelDO;
    }

    /**
     * A null field adds 43, so an object with all fields null hashes to ((1*59+43)*59+43)*59+43 =
     * 357642. Changing a field after the object is used as a HashMap key or HashSet entry strands
     * it under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $relid = this.getRelid();
        result = result * PRIME + ($relid == null ? 43 : $relid.hashCode());
        final java.lang.Object $slbh = this.getSlbh();
        result = result * PRIME + ($slbh == null ? 43 : $slbh.hashCode());
        final java.lang.Object $yslbh = this.getYslbh();
        result = result * PRIME + ($yslbh == null ? 43 : $yslbh.hashCode());
        return result;
    }

    @Override
    public java.lang.String toString() {
        return "GxYyCqplsfRelDO(relid=" + this.getRelid() + ", slbh=" + this.getSlbh() + ", yslbh=" + this.getYslbh() + ")";
    }
}
