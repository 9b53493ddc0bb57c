package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;

/**
 * 过渡权利与不动产关系 (gd_bdc_ql_rel): the houses and lands an old right stands on.
 */
public interface GdBdcQlRelService {

    /**
     * The relations of the old right qlid; none for a blank qlid.
     */
    List<GdBdcQlRel> queryGdBdcQlListByQlid(String qlid);

    /**
     * The links (gd_bdc_ql_rel) of every old house or land that the old right qlid is linked to: the rights standing on
     * them all; none without it.
     */
    List<GdBdcQlRel> queryAllGdBdcQlListByQlid(String qlid);
}
