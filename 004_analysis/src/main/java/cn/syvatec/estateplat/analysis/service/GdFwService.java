/*
 * Declares queries over parameter maps. The lookup methods return GdBdcQlRel lists, each
 * andEqualQuery method returns one entity type (GdFwsyq, GdYg, GdDy or GdCf), and getGdFwByMap
 * returns GdFw rows.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;

import java.util.List;
import java.util.Map;

public interface GdFwService {
    public List<GdBdcQlRel> getGdFwsyqByZl(Map<String, Object> paramAndMap);

    public List<GdBdcQlRel> getGdYgByZl(Map<String, Object> paramAndMap);

    public List<GdBdcQlRel> getGdFwsyqByFczhs(Map<String, Object> paramAndMap);

    public List<GdBdcQlRel> getGdYgByYgdjzmhs(Map<String, Object> paramAndMap);

    /**
     * Unlike the other lookups, this one takes two plain strings instead of a parameter map, qlids
     * first and bdcids second.
     */
    public List<GdBdcQlRel> getGdBdcQlRelByBdcidOrQlid(String qlids, String bdcids) ;

    public List<GdFwsyq> andEqualQueryGdFwsyq(Map<String, Object> paramAndMap);
    public List<GdYg> andEqualQueryGdYg(Map<String, Object> paramAndMap);
    public List<GdDy> andEqualQueryGdDy(Map<String, Object> paramAndMap);
    public List<GdCf> andEqualQueryGdCf(Map<String, Object> paramAndMap);

    public List<GdFw> getGdFwByMap(Map<String, Object> paramAndMap);

}
