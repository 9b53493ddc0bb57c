package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 发票查询接口
 */
@Repository
public interface BdcFpcxMapper {
    /**
     * 分页获取发票信息
     * @param map
     * @return
     */
    public List<Map> getFpxxByPage(Map map);

    /**
     * 分页获取发票类型信息
     * @param map
     * @return
     */
    public List<Map> getFplxByPage(Map map);
}
