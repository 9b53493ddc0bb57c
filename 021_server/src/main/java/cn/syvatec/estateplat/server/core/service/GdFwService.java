package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdFw;

import java.util.HashMap;
import java.util.List;

/**
 * 过渡房屋: the houses of the old registration (gd_fw).
 */
public interface GdFwService {

    /**
     * The houses linked to the old right map.qlid (gd_fw.qlid, or the link gd_bdc_ql_rel); none without it.
     */
    List<GdFw> glGdFw(HashMap map);
}
