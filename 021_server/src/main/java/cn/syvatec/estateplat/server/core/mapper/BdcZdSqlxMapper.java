/*
 * Declares a single lookup that turns a criteria HashMap into a list of row maps.
 */
package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;

public interface BdcZdSqlxMapper {
    /**
     * 获取申请类型登记字段
     * @param map
     * @return
     */
    public List<HashMap> getDjzx(HashMap map);
}
