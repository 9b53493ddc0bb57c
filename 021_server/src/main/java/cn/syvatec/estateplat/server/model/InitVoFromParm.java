/*
 * Groups the survey records a project is built from in one holder, with getters and setters and no
 * logic. Every field starts null, so until it is set a getter returns null and not an empty list.
 */
package cn.syvatec.estateplat.server.model;

import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjNydDcb;

import java.util.List;
import java.util.Map;

/**
 * The survey data (地籍数据) that a project's records are built from: its parcel with the
 * parcel's ownership and agricultural survey tables, and its house.
 */
public class InitVoFromParm {
    private DjsjZdxx djsjZdxx;
    /**
     * Untyped rows: each Map holds column values under keys chosen by the query that produced it.
     * The agricultural survey list below is typed instead.
     */
    private List<Map> djsjQszdDcbList;
    private List<DjsjNydDcb> djsjNydDcbList;
    private DjsjFwxx djsjFwxx;

    public DjsjZdxx getDjsjZdxx() {
        return djsjZdxx;
    }

    public void setDjsjZdxx(DjsjZdxx djsjZdxx) {
        this.djsjZdxx = djsjZdxx;
    }

    public List<Map> getDjsjQszdDcbList() {
        return djsjQszdDcbList;
    }

    public void setDjsjQszdDcbList(List<Map> djsjQszdDcbList) {
        this.djsjQszdDcbList = djsjQszdDcbList;
    }

    public List<DjsjNydDcb> getDjsjNydDcbList() {
        return djsjNydDcbList;
    }

    public void setDjsjNydDcbList(List<DjsjNydDcb> djsjNydDcbList) {
        this.djsjNydDcbList = djsjNydDcbList;
    }

    public DjsjFwxx getDjsjFwxx() {
        return djsjFwxx;
    }

    public void setDjsjFwxx(DjsjFwxx djsjFwxx) {
        this.djsjFwxx = djsjFwxx;
    }
}
