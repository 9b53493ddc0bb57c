package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import java.util.List;
import java.util.Map;

/**
 * The registration projects of the water, power and gas transfers, their holders and transfers
 * (mapper/estateplat/GxYyBdcXmDao.xml).
 */
public interface GxYyBdcXmDao {
    List<Map> queryGxYySdqBdcXm(Map map);
    List<GxYyBdcSdqgh> getSdqghxx(Map map);
    List<GxYyBdcQlr> queryGxYySdqBdcQlrList(Map map);
    int updateSfpj(List<String> xmidList);
}
