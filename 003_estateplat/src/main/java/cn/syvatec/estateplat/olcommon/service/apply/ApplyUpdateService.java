/*
 * Declares twenty-three operations. Most take an untyped Map and return a Map or a String, so the
 * keys used are not fixed by these signatures. The rest take typed request entities such as Qlr,
 * RequestMainEntity, RequestJytzHtxxDataEntity or RequestFcjywqbatsDTO.
 */
package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept.RequestBdcV3toHlwSdqxmEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjywqbatsDTO;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.request.RequestJytzHtxxDataEntity;
import java.util.List;
import java.util.Map;

/**
 * The service interface that ApplyUpdateServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyUpdateService {
    String updateQlrBySlbh(Qlr qlr);
    String updateQlrByQlrid(Qlr qlr);
    String updateSqxxQzzt(Map<String, String> map);
    Map updateSqxxYzh(Map map);
    /**
     * AutoFinish and AutoFinishWw start with a capital letter, so callers must use that exact
     * spelling.
     */
    Map AutoFinish(Map map);
    Map updateWwsqBaxxts(RequestJytzHtxxDataEntity jytzHtxxDataEntity);
    Map AutoFinishWw(Map map);
    Map updateNwslbh(Map dataMap);
    Map updateGhxxGdxxSh(List<GxYySqxxGhxx> ghList, Map<String, String> hashMap);
    /**
     * Same name and signature as saveSqxxSpxx on ApplySlztForOtherService. The two sit on separate
     * interfaces, so a caller reaches whichever one it injects.
     */
    String saveSqxxSpxx(Map map);
    Map bash(Map hashMap);
    String getUserNameByLxdh(String lxdh);
    Map updateBdcSdqxx(RequestBdcV3toHlwSdqxmEntity bdcV3toHlwSdqxmEntity);
    Map ykqztSh(Map hashMap);
    String lzsqsh(RequestMainEntity requestMainEntity);
    String lzsqDelete(RequestMainEntity requestMainEntity);
    String updateJfzt(Map dataMap);
    String updatSqxxHqSfqzAndFjyqSfqx(Map dataMap);
    Map updateKswqbajg(RequestFcjywqbatsDTO requestFcjywqbatsDTO);
    String downWjxx(Map<String, String> params, String fileUrl, String head);
    Map examForPass(Map map);

    String updateSqxxSwzt(Map map);
}
