package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;

import java.util.List;

/**
 * The certificates of an application: the service its callers use (its methods as they call them).
 */
public interface GxYyZsxxService {

    List<GxYyZsxx> selectGxYyZsxxList(GxYyZsxx gxYyZsxx);

    void insertGxYyZsxx(GxYyZsxx gxYyZsxx);

    void updateGxYyZsxx(GxYyZsxx gxYyZsxx);

    void insertOrUpdateGxYyZsxxBySlbhAndZsid(GxYyZsxx gxYyZsxx);
}
