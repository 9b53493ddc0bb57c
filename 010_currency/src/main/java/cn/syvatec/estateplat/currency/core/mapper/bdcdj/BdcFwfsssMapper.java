/*
 * Mapper whose single query returns BdcFwfsss records matching a raw criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.List;
import java.util.Map;

public interface BdcFwfsssMapper {

    public List<BdcFwfsss> getBdcFwfsssList(Map map);
}
