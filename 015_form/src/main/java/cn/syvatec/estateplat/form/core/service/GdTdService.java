package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import java.util.HashMap;
import java.util.List;

/**
 * 过渡土地 (gd_tdsyq): the land rights registered before the registration system.
 */
public interface GdTdService {

    GdTdsyq getGdTdsyqByQlid(String qlid);

    /**
     * The land right "qlid" names: QLID, QLLX (its kind by name: 土地所有权, 土地使用权), TDID.
     */
    List<HashMap> getGdTdQl(HashMap map);
}
