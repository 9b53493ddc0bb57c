package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;

import java.util.List;
import java.util.Map;

/**
 * @description 抵押信息
 */
public interface SqxxDyxxService {
    /**
     * 保存抵押信息
     */
    void saveSqxxDyxxBatch(List<GxYySqxxDyxx> sqxxDyxxList);
    /**
     * 列表
     */
    List<GxYySqxxDyxx> querySqxxDyxxByMap(Map params);
    /**
     * 编辑
     */
    void updateSqxxDyxx(GxYySqxxDyxx sqxxDyxx);
}
