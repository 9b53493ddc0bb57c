/*
 * Serializable dictionary value whose equals, hashCode and toString all read the four fields
 * through their getters. Two instances holding the same dm, mc, isDelete and sfxs values, nulls
 * included, therefore compare equal and hash alike.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

/**
 * 字典类：公共消息类型
 */
public class GxYyZdNewsType implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 5806837182641377508L;
    /**
     * 代码
     */
    private String dm;
    /**
     * 名称
     */
    private String mc;

    /**
     * 是否删除
     */
    private String isDelete;

    /**
     * 是否默认消息渠道
     */
    private String sfxs;

    public String getDm() {
        return dm;
    }

    public String getMc() {
        return mc;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getSfxs() {
        return sfxs;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setSfxs(String sfxs) {
        this.sfxs = sfxs;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyZdNewsType)) return false;
        final GxYyZdNewsType other = (GxYyZdNewsType) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to refuse plain instances keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$dm = this.getDm();
        final Object other$dm = other.getDm();
        // Two nulls count as equal, while a null against a value does not; the same test repeats
        // for each field.
        if (this$dm == null ? other$dm != null : !this$dm.equals(other$dm)) return false;
        final Object this$mc = this.getMc();
        final Object other$mc = other.getMc();
        if (this$mc == null ? other$mc != null : !this$mc.equals(other$mc)) return false;
        final Object this$isDelete = this.getIsDelete();
        final Object other$isDelete = other.getIsDelete();
        if (this$isDelete == null ? other$isDelete != null : !this$isDelete.equals(other$isDelete)) return false;
        final Object this$sfxs = this.getSfxs();
        final Object other$sfxs = other.getSfxs();
        if (this$sfxs == null ? other$sfxs != null : !this$sfxs.equals(other$sfxs)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GxYyZdNewsType;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 and folds in each field as result * 59 plus its hash, using 43 for null.
        // With all four fields null this gives 102, 6061, 357642 and finally 21100921. Larger
        // products wrap around in int arithmetic without error.
        int result = 1;
        final Object $dm = this.getDm();
        result = result * PRIME + ($dm == null ? 43 : $dm.hashCode());
        final Object $mc = this.getMc();
        result = result * PRIME + ($mc == null ? 43 : $mc.hashCode());
        final Object $isDelete = this.getIsDelete();
        result = result * PRIME + ($isDelete == null ? 43 : $isDelete.hashCode());
        final Object $sfxs = this.getSfxs();
        result = result * PRIME + ($sfxs == null ? 43 : $sfxs.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "GxYyZdNewsType(dm=" + this.getDm() + ", mc=" + this.getMc() + ", isDelete=" + this.getIsDelete() + ", sfxs=" + this.getSfxs() + ")";
    }
}
