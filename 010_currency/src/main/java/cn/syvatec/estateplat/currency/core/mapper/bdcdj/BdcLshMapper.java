/*
 * Mapper that reads BdcLsh rows and the largest matching lsh value for a criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcLsh;

import java.util.List;
import java.util.Map;

public interface BdcLshMapper {
    /**
     * Returns a boxed Integer, so callers should expect null when no row matches.
     */
    public Integer getMaxLsh(Map map);

    public List<BdcLsh> getBdcLshList(Map map);
}
