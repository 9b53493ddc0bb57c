package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYyDasq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The archive requests (gx_yy_dasq): the service its callers use (its methods as they call them).
 */
public interface DasqService {

    void saveGxYyDaSq(GxYyDasq gxYyDasq);

    List<GxYyDasq> getGxYyDasqByPage(HashMap map);

    int getDasqNumByMap(Map map);

    List<HashMap> getZsByBh(Map map);

    List<Map> managearchivesByArchiveFrom(Map map);

    List<Map> managearchivesByArchiveState(Map map);
}
