package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdTd;

import java.util.List;

/**
 * 过渡土地: the land of the old registration (gd_tdsyq and its kind).
 */
public interface GdTdService {

    /**
     * The certificate numbers (tdzh) of the old land rights on the land tdid, joined by commas; empty for none.
     */
    String getTdzhByTdid(String tdid);

    /**
     * The land records (gd_td) linked to the old land right qlid (gd_bdc_ql_rel); none without it.
     */
    List<GdTd> getGdTdListByQlid(String qlid);
}
