/*
 * Declares saving one GxYySqxxGhxx, querying and editing by raw Map, getSdqcx by sqid, and two
 * updates that take only a String id.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;

import java.util.List;
import java.util.Map;

/**
 * 申请信息的供水、电、气过户信息
 */
public interface GxYySqxxGhxxService {

    void saveSqxxGhxx(GxYySqxxGhxx gxYySqxxGhxx);

    List<GxYySqxxGhxx> querySqxxGhxxByMap(Map map);

    void editGhxxByMap(Map map);

    Map getSdqcx(String sqid);

    void ghxxsh(Map map);

    void updateBjsj(String id);

    void updateGhsj(String id);
}
