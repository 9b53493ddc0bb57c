package cn.syvatec.estateplat.olcommon.service.sdqgh;

import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;

import java.util.List;
import java.util.Map;

/**
 * 水电气过户：登记项目的权利人 (its methods as its callers call them).
 */
public interface GxYyBdcQlrService {

    List<GxYyBdcQlr> queryGxYySdqBdcQlrList(Map map);

    void updateGxYySdqBdcQlr(Map map);
}
