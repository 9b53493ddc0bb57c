/*
 * Declares operations over YkqJfmxModel lists, GxYyRoleZrzdPz settings, ResponseSfssxxDataEntity
 * rows, DzfpFjxx results and the register main entities, most of them taking and returning raw
 * maps. Some signatures line up so that one method's output fits another's input. For example, the
 * YkqJfmxModel list from hqjfmx or hqAllJfmx is the type that assembleRqjfmxResult, updateJkzt and
 * saveHlwJfmx accept. hqzsdwxx, hqsfxmxx and hqsfzhxx take no arguments and return nothing, so
 * whatever they do stays inside the implementation.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.GxYyRoleZrzdPz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface YkqService {
    List<YkqJfmxModel> hqjfmx(Map params);

    Map getPayUrlSc(Map params);

    String getZfztSc(Map params);

    List<Map> scdd(Map params);

    Map zrzdbd(Map params);

    Map yhkjf(Map params);
    /***
     * 聚合支付
     * @param params
     * @return
     */
    Map jhzf(Map params);

    Map bdjy(Map params);

    GxYyRoleZrzdPz selectRoleZrzdPz(Map params);

    void saveRoleZrzdPz(GxYyRoleZrzdPz gxYyRoleZrzdPz);

    Map scddxx(Map params);

    Map<String, Object> tsjfxxDj3SwitchYkq(Map params);


    List<Map> cxddxx(Map params);

    Map assembleRqjfmxResult(List<YkqJfmxModel> responseEntityList);

    /**
     * Takes the same YkqJfmxModel list as assembleRqjfmxResult, together with the caller's
     * parameter map, and returns nothing.
     */
    void updateJkzt(List<YkqJfmxModel> ykqJfmxModels, Map params);

    String getqrcodepay(String ddh);

    List<Map> selectJfDdxxtzList(RequestMainEntity requestMainEntity);

    Map selectJfxxTzList(HashMap<String, String> jfxxTzJkMap);

    /**
     * Its first argument is named qrcodepay, matching the string that getqrcodepay returns.
     */
    void jfztTz(String qrcodepay, String lcslbh, String taskid, String djlx);

    String getqrcodepayForDj(Map map);

    void hqzsdwxx();

    void hqsfxmxx();

    void hqsfzhxx();

    Map querySfxx(Map params);

    String saveSfxx(Map params);

    String saveSfxxZh(Map params);

    List<ResponseSfssxxDataEntity> queryHlwJfmx(Map param);

    /**
     * Accepts YkqJfmxModel rows, not the ResponseSfssxxDataEntity rows that queryHlwJfmx returns.
     */
    String saveHlwJfmx(List<YkqJfmxModel> responseSfssxxDataEntityList);

    String hlwTsjkmx(Map responseDataEntityList);

    String qyYkqjf(Map params);

    String cancelYkq(Map params);

    String qyYcsl(Map params);

    /**
     * Returns nothing, so a failed check can surface only as an exception or a side effect of the
     * implementation.
     */
    void checkBeforeHqjfmx(Map params);

    void checkExamForPass(Map params);

    /**
     * 通过slbh查询收费记录信息
     *
     * @param slbh
     * @return
     */
    Map querySfssmxxx(String slbh);

    Map tk(Map infoMap);

    Map tkztcx(Map ztcxMap);

    String saveSfxxCommon(List<Map> result);

    Map querySfxxCommon(Map params);

    void scdzjkd(Map<String, String> map);

    Map getZfdz(Map<String, String> reqMap);

    void scjktzs(Map params);

    Map getJktzs(Map<String, String> cxMap);

    Map getJfzt(Map< String, String> cxMap);

    Map dzfpmx(Map params);

    Map dzfpmxAll(Map params);

    List<String> cxJfsbm(Map params);

    List<Map> qxdd(Map params);

    /**
     * The only method here that also takes a UserAndOrganize next to its raw HashMap.
     */
    List<Map> queryDdxxByMap(HashMap paramMap, UserAndOrganize currentUser);

    List<Map> getJfztList(RequestMainEntity requestMainEntity);

    List<YkqJfmxModel> hqAllJfmx(Map param);

    /**
     * Returns a typed DzfpFjxx, while dzfpmx and dzfpmxAll return maps.
     */
    DzfpFjxx dzfpmxExport(Map param);

    void saveBdcJfpz(List<Map> resultDataList);

    Map scyjdh(Map param);

    Map plkd(Map param);

    Map plkdjfztcx(Map param);

    Map ccbJf(Map params);

    Map wechatCcbJf(Map params);

    void createDzfpToFj(Map params);

    Map queryGljfqk(HashMap<String, String> jfxxTzQueryMap);

    String glJfxxTz(HashMap<String, String> jfxxTzQueryMap);

    Map hqdjkqd(List<Map> list);

    Map hqsftjjkxx(Map param);

    ResponseMainEntity queryYkqJkxx(RequestMainEntity responseMainEntity);

    Map cxsfzt(Map param);

    String qxYcsl(Map params);

    String cxJksbm(Map params);
}
