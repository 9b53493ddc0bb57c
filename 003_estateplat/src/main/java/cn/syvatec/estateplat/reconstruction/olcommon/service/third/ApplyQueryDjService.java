/*
 * Declares sixteen queries used in building applications. Thirteen return SqxxModelNew lists,
 * while getQlrmcAndQlrzjh answers a Map, qxsqcx a String and queryJtcyxxList ResponseJtcyDTO
 * entries.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.RequestJtcyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.ResponseJtcyDTO;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyQueryDjServiceImpl implements (its methods as it has them).
 */
public interface ApplyQueryDjService {

    List<SqxxModelNew> queryApplyCqxxList(Map<String, String> requestCqxx);

    /**
     * Raw Map parameters, as here, accept values that are not strings, unlike the Map<String,
     * String> variants.
     */
    List<SqxxModelNew> queryApplyAllCqxxList(Map requestCqxx);

    List<SqxxModelNew> queryApplyAllYgxxList(Map requestCqxx);

    /**
     * The user variants take userGuid and role next to the request; this one and
     * queryApplyHtxxListByUser also take a region code.
     */
    List<SqxxModelNew> queryApplyCqxxListByUser(Map requestQlrxx, String userGuid, Integer role, String xzqydm);

    /**
     * Takes the user and role but, unlike the list queries by user, no region.
     */
    Map getQlrmcAndQlrzjh(Map<String, String> requestQlrxx, String userGuid, Integer role);

    List<SqxxModelNew> getTzCqxxDjzlList(Map<String, String> requestDjzl);

    List<SqxxModelNew> queryApplyHtxxListByUser(Map<String, String> requestHtxx, String userGuid, Integer role, String xzqydm);

    List<SqxxModelNew> queryApplyHtxxList(Map<String, String> requestHtxx);

    List<SqxxModelNew> queryApplyHtxxAllList(Map requestHtxx);

    List<SqxxModelNew> queryApplyDyHtxxList(Map requestHtxx);

    List<SqxxModelNew> queryApplyTdxxList(Map<String, String> requestTdxx);

    List<SqxxModelNew> queryApplyAllLpxxList(Map requestLpxx);

    List<SqxxModelNew> queryApplyLpxxList(Map<String, String> requestLpxx);

    String qxsqcx(Map<String, String> map);

    /**
     * Takes a typed request DTO rather than a map.
     */
    List<ResponseJtcyDTO> queryJtcyxxList(RequestJtcyDTO requestJtcyDTO);

    List<SqxxModelNew> queryApplyDyAllList(Map requestDyxx);
}
