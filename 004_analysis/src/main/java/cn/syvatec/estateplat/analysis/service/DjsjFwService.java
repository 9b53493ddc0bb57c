/*
 * Declares house lookups that return typed model objects instead of maps: lists from a parameter
 * map, single objects from a djid, and a String from a proid.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.DjsjBdcdy;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import java.util.List;
import java.util.Map;

/**
 * Implemented by DjsjFwServiceImpl.
 */
public interface DjsjFwService {
    List<DjsjFwLjz> getDjsjFwLjz(Map<String, Object> ps);
    String getFwlxByProid(String proid);
    /**
     * Both djid lookups return one object; DjsjFwxx comes from the ret.common model package,
     * unlike the other types here.
     */
    DjsjFwxx getDjsjFwxx(String djid);
    DjsjBdcdy getDjsjBdcdyByDjid(String djid);
    List<DjsjFwXmxx> getDjsjFwXmxx(Map<String, Object> map);
    List<DjsjFwHs> getDjsjFwHs(Map<String, Object> map);
    List<DjsjFwHs> getDjsjFwHsSumMj(Map<String, Object> map);
}
