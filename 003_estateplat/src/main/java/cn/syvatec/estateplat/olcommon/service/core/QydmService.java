package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.Qydm;
import java.util.List;
import java.util.Map;

/**
 * The service that QydmServiceImpl implements (its methods as the implementation has them).
 */
public interface QydmService {

    List<Qydm> getAllQy(Map map);

    List<Qydm> getCzAllQy(String ssdq, int type);

    List<Qydm> getCzAllUrl(String ssdq, String qydm, int type);

    List<Qydm> getGxYyZdQyDm(Map map);

    String getDjzxMcByDm(String selarea);

}
