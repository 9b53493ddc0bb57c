/*
 * Declares batch save, list query by raw Map, and update of GxYySqxxGhxxGdxx; the update takes a
 * whole list, not a single record.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;

import java.util.List;
import java.util.Map;

/**
 * 过户信息的工单信息
 */
public interface GxYySqxxGhxxGdxxService {

    void saveGxYySqxxGhxxGdxxBatch(List<GxYySqxxGhxxGdxx> ghxxGdxxList);

    List<GxYySqxxGhxxGdxx> selectGxYySqxxGhxxGdxxList(Map map);

    void updateGxYySqxxGhxx(List<GxYySqxxGhxxGdxx> ghxxGdxxList);
}
