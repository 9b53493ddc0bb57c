package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;

/**
 * 过渡权利与不动产的关系 (gd_bdc_ql_rel): the houses or lands (bdcid) a right (qlid) lies on.
 */
public interface GdBdcQlRelService {

    List<GdBdcQlRel> queryGdBdcQlListByQlid(String qlid);

    List<GdBdcQlRel> queryGdBdcQlListByBdcid(String bdcid);
}
