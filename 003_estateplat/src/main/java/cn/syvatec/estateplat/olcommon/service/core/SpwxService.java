package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;

import java.util.List;
import java.util.Map;

/**
 * The video or face-check records of an application: the service its callers use (its methods as they call them).
 */
public interface SpwxService {

    List<GxYySpwxSm> getGxYySpwxSmByMap(Map map);

    void saveSpwxSm(GxYySpwxSm gxYySpwxSm);

    void updateSpwxSmByPrimaryKey(GxYySpwxSm gxYySpwxSm);
}
