package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.HashMap;
import java.util.List;

/**
 * 过渡项目: the relations of the rights and the houses or lands registered before the registration system.
 */
public interface GdXmService {

    /**
     * The relations (gd_bdc_ql_rel) of the right "qlid" and/or the house or land "bdcid" that the map names; none
     * when it names neither.
     */
    List<GdBdcQlRel> getGdBdcQlRelByQlidAndBdcId(HashMap map);
}
