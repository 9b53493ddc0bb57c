package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 分页查询登记信息
 */
public interface BdcJjdcxMapper {
    /**
     * 分页查询收费信息
     * @param map
     * @return
     */
    public List<Map> queryFzjlByPage(Map map);

    /**
     * 分页查询登记信息
     * @param map
     * @return
     */
    public List<Map> queryJjdByPage(Map map);
}
