/*
 * Declares one query, queryFwwdByPage, from a raw Map to a list of GxYyFwwd.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwwd;

import java.util.List;
import java.util.Map;

/**
 * 服务网点
 */
public interface FwwdModelService {

    List<GxYyFwwd> queryFwwdByPage(Map map);
}
