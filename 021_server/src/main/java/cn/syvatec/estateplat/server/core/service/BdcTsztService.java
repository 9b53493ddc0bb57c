/*
 * Contract pairing a map-filtered lookup of BdcTszt records with a void save of one record.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcTszt;

import java.util.List;
import java.util.Map;

public interface BdcTsztService {

    List<BdcTszt> getBdcTsztListByMap(Map map);

    void saveBdcTszt(BdcTszt bdcTszt);
}
