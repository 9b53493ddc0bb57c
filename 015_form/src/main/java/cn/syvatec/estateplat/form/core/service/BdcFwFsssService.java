package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.List;
import java.util.Map;

/**
 * 房屋附属设施: the annexes (garages, storerooms) of a house.
 */
public interface BdcFwFsssService {

    List<BdcFwfsss> getBdcFwfsss(Map map);
}
