/*
 * Five fields with hand-written getters and setters in place of Lombok. gxrxx reuses the
 * request-side RequestInitSqxxGxrxxEntity, and setGxrxx stores the caller's list itself, so later
 * changes to that list show through here.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.List;

/** A second-hand house's filed contract as QueryController.getBaHtxxByXmid describes its answer. */
public class ResponsetClfHtxxDataEntity implements Serializable {

    private String fcbahth;
    private String zl;
    private String jyjg;
    private String gyfs;
    /**
     * With no equals or hashCode override, two records holding the same values compare unequal.
     */
    private List<RequestInitSqxxGxrxxEntity> gxrxx;

    public String getFcbahth() {
        return fcbahth;
    }

    public void setFcbahth(String fcbahth) {
        this.fcbahth = fcbahth;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public List<RequestInitSqxxGxrxxEntity> getGxrxx() {
        return gxrxx;
    }

    public void setGxrxx(List<RequestInitSqxxGxrxxEntity> gxrxx) {
        this.gxrxx = gxrxx;
    }
}
