/*
 * Bundles four lists and one map as the body of RequestInitSqxxAndFjEntity. Each is kept by
 * reference through plain accessors, so changing a list taken from a getter alters this body too.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.Map;
import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import java.io.Serializable;

public class RequestInitSqxxData implements Serializable {
    private List<RequestInitSqxxDataEntity> sqxx;
    private List<RequestInitFjxxDataEntity> fjxx;
    private List<RequestInitWlxxDataEntity> wlxx;
    /**
     * The element type comes from the bdcdj.cjxm package, while the other three lists use types
     * from this package.
     */
    private List<RequestInitSfxxDataEntity> sfxx;
    /**
     * This is a raw Map with no type arguments: keys and values are Object, so readers must cast
     * and the compiler checks none of the entries.
     */
    private Map wxbl;

    public List<RequestInitSqxxDataEntity> getSqxx() {
        return sqxx;
    }

    public void setSqxx(List<RequestInitSqxxDataEntity> sqxx) {
        this.sqxx = sqxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }

    public List<RequestInitWlxxDataEntity> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<RequestInitWlxxDataEntity> wlxx) {
        this.wlxx = wlxx;
    }

    public List<RequestInitSfxxDataEntity> getSfxx() {
        return sfxx;
    }

    public void setSfxx(List<RequestInitSfxxDataEntity> sfxx) {
        this.sfxx = sfxx;
    }

    public Map getWxbl() {
        return wxbl;
    }

    public void setWxbl(Map wxbl) {
        this.wxbl = wxbl;
    }
}
