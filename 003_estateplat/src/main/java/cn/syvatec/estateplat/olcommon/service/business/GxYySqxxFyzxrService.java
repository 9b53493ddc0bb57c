/*
 * Declares batch saving of GxYySqxxFyzxr rows and listing them by a raw Map.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;

import java.util.List;
import java.util.Map;

/**
 * 申请信息的法院执行人
 */
public interface GxYySqxxFyzxrService {

    void saveSqxxFyzxrBatch(List<GxYySqxxFyzxr> fyzxrList);

    List<GxYySqxxFyzxr> selectSqxxFyzxrList(Map map);
}
