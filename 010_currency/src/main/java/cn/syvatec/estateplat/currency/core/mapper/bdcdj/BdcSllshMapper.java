/*
 * Mapper whose single query returns BdcSllsh records matching a raw criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSllsh;

import java.util.List;
import java.util.Map;

public interface BdcSllshMapper {

    public List<BdcSllsh> getBdcSllshList(Map map);
}
