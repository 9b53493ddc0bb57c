package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySfd;

import java.util.Map;

/**
 * The fee notices of an application: the service its callers use (its methods as they call them).
 */
public interface GxYySfdService {

    GxYySfd selectSfdBySlbh(String slbh);

    Map selectGxYySfdBySlbh(String slbh);

    void saveGxYySfd(Map map);

    void updateGxYySfd(GxYySfd gxYySfd);
}
