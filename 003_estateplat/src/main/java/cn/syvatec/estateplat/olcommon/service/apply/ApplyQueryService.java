/*
 * Declares fifty-two query operations. Most take an untyped Map or HashMap of criteria, so the
 * keys each one reads are not fixed by these signatures. Results come back as raw maps, lists of
 * entities or, for queryMySqxxForPhone, a Page of maps. reloadDdxxByMap is the only one that
 * returns nothing.
 */
package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

/**
 * The service interface that ApplyQueryServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyQueryService {
    Map queryAllForAdmin(Map map);
    Map queryAllSqxx(Map map);
    Map queryJsysSqxxByPage(Map map);
    Map queryJsysSqxx(Map map);
    Map queryBankApplication(Map map);
    Map queryAllForAdminBySlzt(Map map);
    Map queryAllForDepartment(Map map);
    List<ReviewApplyModel> queryReviewApply(Map map);
    /**
     * The seven lookups from here through getygxxByDyzmh each take a Map and return a
     * ResponseYgxxDataEntity list. getygxxArr, further down, takes a list of RequestYgxxHeadEntity
     * instead.
     */
    List<ResponseYgxxDataEntity> getYgxxByMap(Map map);
    /**
     * getygxxByBdcdyh here and getYgxxBybdcdyh below differ only in letter case. Java treats them
     * as two separate methods, so a caller must use the exact spelling of the one it means.
     */
    List<ResponseYgxxDataEntity> getygxxByBdcdyh(Map map);
    List<ResponseYgxxDataEntity> getYgxxByygzmh(Map map);
    List<ResponseYgxxDataEntity> getYgxxByQlrzjh(Map map);
    List<ResponseYgxxDataEntity> getYgxxByDyr(Map map);
    List<ResponseYgxxDataEntity> getYgxxBybdcdyh(Map map);
    List<ResponseYgxxDataEntity> getygxxByDyzmh(Map map);
    Map selectSqlxSqxxList(Map map);
    Map queryBankApplyList(HashMap map);
    Page<Map> queryMySqxxForPhone(Map map);
    /**
     * Takes two plain strings, ywxtslbh and xzqydm, rather than a map. zszmcx below takes slbh and
     * xzqydm in the same way.
     */
    HashMap getSfssxxJfzt(String ywxtslbh, String xzqydm);
    Map selectApplyList(UserAndOrganize userAndOrganize, HashMap map);
    List<SqxxModel> getSqxxModelBySlbh(HashMap hashMap);
    Sqxx changeSqxxDmToMc(Sqxx sqxx);
    HashMap getCkSqxxQx(UserAndOrganize userAndOrganize, HashMap map);
    Map queryAllSwReview(Map map, String userGuid, Integer role);
    Map querySqxxBySlbh(HashMap map);
    Map queryXsckxx(Map<String, String> map);
    List<GxYySqxxGhxx> queryGhxx(Map map);
    Map queryDfghjg(Map map);
    Map querySfqfqk(Map<String, String> map);
    Map sqxxAndSfxx(Map<String, String> map);
    Map sqxxAndSfxxList(Map<String, String> map);
    Map zszmcx(String slbh, String xzqydm);
    Map querySqxxYlqhList(HashMap map);
    List queryYbdcqzhGgzfxx(Map param);
    Map queryDelSqxx(Map map);
    Map queryDelSqxxTjtj(Map map);
    Map queryYhbmryByOrgid(HashMap map);
    List<Sqxx> queryYhbmrySqxxList(HashMap hashMap);
    Map queryJfxxBySlbh(HashMap map);
    /**
     * These four methods share one shape: a HashMap of string params plus a JkglModel, returning a
     * HashMap.
     */
    HashMap getJfztByBdczmh(HashMap<String, String> params, JkglModel jkglModel);
    HashMap getHlwcreatebill(HashMap<String, String> params, JkglModel jkglModel);
    HashMap queryV3clxx(HashMap<String, String> params, JkglModel jkglModel);
    HashMap queryFwljzxx(HashMap<String, String> params, JkglModel jkglModel);
    Map ghxxcx(Map map);
    List<Map> getGhxx(Map map, String xzqydm);
    Map queryTjJfxxByPage(Map map);
    List<ResponseYgxxDataEntity> getygxxArr(List<RequestYgxxHeadEntity> requestYgxxHeadEntityList);
    Map queryTjShbjByPage(Map map);
    Map queryDdxxByPage(Map map);
    void reloadDdxxByMap(Map map);
    Map queryTjtjxxByPage(Map map);
    Map queryAllJfxxForAdmin(Map map);
}
