/*
 * Carries three string values behind plain accessors, with equality, hashing and a text form built
 * over all three in declared order.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

public class RequestJzqqkInfoEntity {
    private String jzr;
    private String jzqClfs;
    private String jzqQt;

    public String getJzr() {
        return jzr;
    }

    public String getJzqClfs() {
        return jzqClfs;
    }

    public String getJzqQt() {
        return jzqQt;
    }

    public void setJzr(String jzr) {
        this.jzr = jzr;
    }

    public void setJzqClfs(String jzqClfs) {
        this.jzqClfs = jzqClfs;
    }

    public void setJzqQt(String jzqQt) {
        this.jzqQt = jzqQt;
    }

    /**
     * Equal only when all three strings match exactly, case included. A null matches only null, so
     * null and an empty string differ.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RequestJzqqkInfoEntity)) return false;
        final RequestJzqqkInfoEntity other = (RequestJzqqkInfoEntity) o;
        if (!other.canEqual(this)) return false;
        final Object this$jzr = this.getJzr();
        final Object other$jzr = other.getJzr();
        if (this$jzr == null ? other$jzr != null : !this$jzr.equals(other$jzr)) return false;
        final Object this$jzqClfs = this.getJzqClfs();
        final Object other$jzqClfs = other.getJzqClfs();
        if (this$jzqClfs == null ? other$jzqClfs != null : !this$jzqClfs.equals(other$jzqClfs)) return false;
        final Object this$jzqQt = this.getJzqQt();
        final Object other$jzqQt = other.getJzqQt();
        if (this$jzqQt == null ? other$jzqQt != null : !this$jzqQt.equals(other$jzqQt)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RequestJzqqkInfoEntity;
    }

    /**
     * With all three fields null the steps give 1 * 59 + 43 = 102, then 6061, then 357642. A set
     * string adds its own String hash in place of 43, so equal objects hash alike.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $jzr = this.getJzr();
        result = result * PRIME + ($jzr == null ? 43 : $jzr.hashCode());
        final Object $jzqClfs = this.getJzqClfs();
        result = result * PRIME + ($jzqClfs == null ? 43 : $jzqClfs.hashCode());
        final Object $jzqQt = this.getJzqQt();
        result = result * PRIME + ($jzqQt == null ? 43 : $jzqQt.hashCode());
        return result;
    }

    /**
     * Null fields print as the word null, so the text alone cannot tell a null field from the
     * string "null".
     */
    public String toString() {
        return "RequestJzqqkInfoEntity(jzr=" + this.getJzr() + ", jzqClfs=" + this.getJzqClfs() + ", jzqQt=" + this.getJzqQt() + ")";
    }
}
