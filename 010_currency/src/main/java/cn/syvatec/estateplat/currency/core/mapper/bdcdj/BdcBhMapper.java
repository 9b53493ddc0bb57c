/*
 * Mapper whose single query returns BdcBh records matching the criteria in a raw map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcBh;

import java.util.List;
import java.util.Map;

public interface BdcBhMapper {

    public List<BdcBh> getBdcBhList(Map map);
}
