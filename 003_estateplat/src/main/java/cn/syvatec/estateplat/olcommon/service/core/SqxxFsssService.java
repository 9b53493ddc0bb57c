/*
 * Declares a batch save of GxYySqxxFsss records and a query that reads them back by a filter map.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;

import java.util.List;
import java.util.Map;

/**
 * A single record is saved by passing a one-element list.
 */
public interface SqxxFsssService {
    /**
     * 批量保存附属设施信息
     */
    void saveSqxxFsssBatch(List<GxYySqxxFsss> sqxxFsssList);
    /**
     * 附属设施信息列表
     */
    List<GxYySqxxFsss> querySqxxFsssByMap(Map params);
}
