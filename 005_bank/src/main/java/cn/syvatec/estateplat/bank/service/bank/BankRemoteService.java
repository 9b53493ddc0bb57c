package cn.syvatec.estateplat.bank.service.bank;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * Remote lookups. Many take JSONObject while others take Map, so callers must build the matching
 * argument type.
 */
public interface BankRemoteService {
    List<Map<String, String>> queryZmh(JSONObject json);

    JSONObject queryZmhByPage(JSONObject json);

    List<Map<String, Object>> exportZmh(JSONObject json);
    /**
     * 根据不动产权证明编号查询是否查档
     *
     * @param paramMap
     * @return obj
     */
    Object examineCfByBdcqzh(Map paramMap);
    /**
     * 查询登记中本部门抵押
     *
     * @param paramMap
     * @return containsSelfDya
     */
    Object examineSelfDyaByBdcqzh(Map paramMap);
    /**
     * 查询登记中他部门抵押
     *
     * @param paramMap
     * @return containsSelfDya
     */
    Object examineOthersDyaByBdcqzh(Map paramMap);
    /**
     * Counterpart of examineCqByBdcdyh, keyed by certificate number instead of unit number.
     */
    Object examineCqByBdcqzh(JSONObject json);
    /**
     * 查询预告信息
     *
     * @param json
     * @return containsYg
     */
    Object examineYgByBdcqzh(JSONObject json);
    /**
     * Returns Object, so callers must cast to whatever shape the implementation gives back.
     */
    Object examineYyByBdcqzh(JSONObject json);
    Object queryDyaxxAndYwr(Map paramMap);
    Object queryZsxxAndQlr(Map paramMap);
    Object queryBdcqz(JSONObject json);
    Page queryCqzByPage(JSONObject json);
    Object queryTdsyqByFwsyq(Map paramMap);
    Object getBdcdyhByGdzh(Map map);
    Object queryTdsyqByGdDy(Map map);
    /**
     * Removes the bank-type links stored for one user name; updateBanekRel rewrites them from a
     * list.
     */
    void deletBankRelByBankName(String userName);
    /**
     * Takes the full list of bdcTypes for the user, not an increment.
     */
    void updateBanekRel(String userName, List<String> bdcTypes);
    Object queryGdDyZmh(Map paramMap);
    Object queryYdyQLr(Map map);
    Object examineCqByBdcdyh(JSONObject json);
    /**
     * 根据不动产单元号查询是否查档
     *
     * @param paramMap
     * @return obj
     */
    Object examineCfByBdcdyh(Map paramMap);
    /**
     * 登记预测是否存在本部门抵押
     *
     * @param paramMap
     * @return CONTAINSLFDYA
     */
    Object examineSelfDyaByBdcdyh(Map paramMap);
    /**
     * 登记预测是否存在他部门抵押
     *
     * @param paramMap
     * @return CONTAINSOTHERDYA
     */
    Object examineOthersDyaByBdcdyh(Map paramMap);
    /**
     * 查询预告信息
     *
     * @param json
     * @return objects
     */
    Object examineYgByBdcdyh(JSONObject json);
    /**
     * 查询异议备案
     *
     * @param json
     * @return yyxx
     */
    Object examineYdyByBdcdyh(JSONObject json);
    /**
     * 根据不动产单元号获取预告信息等信息
     *
     * @param json
     * @return bdcYgxx
     */
    Object queryBdcYgxxByBdcdyh(JSONObject json);
    /**
     * Unit-number variant of examineYyByBdcqzh.
     */
    Object examineYyByBdcdyh(JSONObject json);
    /**
     * A single call accepts either a certificate number or a unit number in the JSON.
     */
    Object examineSdByBdcqzhOrBdcdyh(JSONObject json);
    Page queryAllCfByPage(JSONObject json);
    /**
     * The lpb string and the raw HashMap filter are passed through together with the paging
     * settings.
     */
    Page getLpbListByPage(String lpb, HashMap xx, Pageable pageable);
    List<Map> querypldyxx(Map paramsMap);
    List<Map> queryDyqr(String qlid);
    List<Map> queryDyr(String qlid);
    Map getDlr(String dlrid);
    JSONObject queryDzzzByPage(JSONObject params) ;
    /**
     * 查询预告信息
     *
     * @param json
     * @return containsYg
     */
    Object queryYgxx(JSONObject json);

}
