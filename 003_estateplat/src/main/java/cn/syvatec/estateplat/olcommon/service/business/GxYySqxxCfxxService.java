/*
 * Declares a single-record query by raw Map, a list query by slbh, and batch save and update that
 * both take a list of GxYySqxxCfxx.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;

import java.util.List;
import java.util.Map;

/**
 * 申请信息的查封信息
 */
public interface GxYySqxxCfxxService {

    GxYySqxxCfxx querycCfxxList(Map map);

    List<GxYySqxxCfxx> selectCfxxList(String slbh);

    void saveCfxxBatch(List<GxYySqxxCfxx> cfxxList);

    void updateCfxxBatch(List<GxYySqxxCfxx> cfxxList);
}
