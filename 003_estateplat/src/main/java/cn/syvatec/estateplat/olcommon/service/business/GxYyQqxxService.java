/*
 * Declares reading GxYyQqxx rows by a raw Map and updating one GxYyQqxx.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;

import java.util.List;
import java.util.Map;

/**
 * 请求信息
 */
public interface GxYyQqxxService {

    List<GxYyQqxx> selectGxYyQqxx(Map map);

    void updateGxYyQqxx(GxYyQqxx gxYyQqxx);
}
