package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

/**
 * 房屋附属设施: the annexes (garages, storerooms) of a house.
 */
public interface BdcFwFsssService {

    List<BdcFwfsss> getBdcFwfsss(Map map);

    List<BdcFwfsss> getBdcFwfsssListByProid(String proid);

    /**
     * Whether the project is that of an annex: its unit is an annex's (bdc_fwfsss.bdcdyid).
     */
    boolean checkFsssXm(BdcXm bdcXm);
}
