/*
 * Declares batch saving of GxYySqxxSfxx, with one createUserGuid passed for the whole batch, and
 * listing those rows by a raw Map.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;

import java.util.List;
import java.util.Map;

/**
 * 申请信息的收费信息
 */
public interface GxYySqxxSfxxService {

    void saveGxYySqxxSfxxBatch(List<GxYySqxxSfxx> sqxxSfxxs, String createUserGuid);

    List<GxYySqxxSfxx> selectGxYySqxxSfxxList(Map map);
}
