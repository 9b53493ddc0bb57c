/*
 * Declares reading one GxYySqxxZjjg by raw Map, and saving or updating a single GxYySqxxZjjg.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;

import java.util.Map;

/**
 * 申请信息的资金监管
 */
public interface GxYySqxxZjjgService {

    GxYySqxxZjjg queryGxYySqxxZjjgByMap(Map map);

    void saveGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg);

    void updateGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg);
}
