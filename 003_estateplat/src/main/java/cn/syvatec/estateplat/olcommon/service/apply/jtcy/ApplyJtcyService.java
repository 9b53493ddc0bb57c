package cn.syvatec.estateplat.olcommon.service.apply.jtcy;

import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import java.util.List;
import java.util.Map;

/**
 * The service interface that ApplyJtcyServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyJtcyService {
    Map saveGxYyJtcy(GxYyJtcy gxYyJtcy);
    Map deleteGxYyJtcy(Map map);
    Map updateGxYyJtcy(GxYyJtcy gxYyJtcy);
    List<GxYyJtcy> queryGxYyJtcyByMap(Map map);
    void updateGxYyJtcyPch(String id,Long pch);
    void deleteGxYyJtcyHistoryData(String wysbh, List<String> idList);
    String getPchLatest(String wysbh);
    ResponseMainEntity pushJtcy(String userGuid, List<GxYyJtcy> gxYyJtcyList);
    List<GxYyJtcy> getJtcyListByQlrId(String qlrid);
}
