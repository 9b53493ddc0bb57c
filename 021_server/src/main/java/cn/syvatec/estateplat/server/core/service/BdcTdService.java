package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjNydDcb;

import java.util.List;
import java.util.Map;

/**
 * 土地 (bdc_td): the land record of a parcel (宗地), built when a project is created.
 */
public interface BdcTdService {

    /**
     * The land record of the parcel zdzhh (the first when several); null for none or a blank number.
     */
    BdcTd selectBdcTd(String zdzhh);

    /**
     * The land record of the project's parcel from the survey data (地籍数据: the parcel djsjZdxx, its ownership and
     * agricultural survey tables): bdcTd when given, else a new one, keyed by the project's parcel number (zdzhh).
     */
    BdcTd getBdcTdFromDjxx(DjsjZdxx djsjZdxx, List<Map> djsjQszdDcbList, List<DjsjNydDcb> djsjNydDcbList, Project project,
                           BdcTd bdcTd, String qllx);
}
