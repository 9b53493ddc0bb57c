/*
 * Every public method picks a region and an interface key, then hands its request map to query.
 * query posts the map and turns the answer into a map of code and data. Two methods read the
 * region and data from a RequestMainEntity, and four use the program's own unit code. getZjbBaHtxx
 * uses its region argument unless it is blank. getChangZhouBaHtxx and getZjbBaHtxx choose the key
 * from a flag. A missing interface throws WwException rather than returning a code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.HtxxQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The contracts that the transaction systems keep: each asked of the interface (gx_yy_jkgl) of its region and key;
 * an interface not set up is a fault of the settings (0024). The answer's code (its head's, else its own) and data
 * are handed on; an empty answer is 2001 (none found).
 */
@Service
public class HtxxQueryServiceImpl implements HtxxQueryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(HtxxQueryServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;

    @Override
    public Map queryHtBaxx(RequestMainEntity requestData) {
        return query(xzqydmOf(requestData), "wwsq.query.bahtxx.htbh.url", dataOf(requestData), "合同备案信息查询");
    }

    @Override
    public Map queryYcHtxx(RequestMainEntity requestData) {
        return query(xzqydmOf(requestData), "wwsq.query.ychtxx.url", dataOf(requestData), "预售合同信息查询");
    }

    @Override
    public Map getBaHtxxFromCurrency(Map map) {
        return query(Constants.register_dwdm, "wwsq.bahtxx.spf.qlr.url", map, "商品房备案合同查询");
    }

    @Override
    public Map getClfBaHtxxFromCurrency(Map map) {
        return query(Constants.register_dwdm, "wwsq.bahtxx.clf.qlr.url", map, "存量房备案合同查询");
    }

    @Override
    public Map getChangZhouBaHtxx(Map map) {
        // Only lx equal to clf picks the htbh key. Any other value, including a missing lx, picks
        // the spf key.
        String jkgjz = StringUtils.equals("clf", CommonUtil.formatEmptyValue(map.get("lx"))) ? "wwsq.query.bahtxx.htbh.url" : "wwsq.query.bahtxx.spf.url";
        return query(Constants.register_dwdm, jkgjz, map, "常州备案合同查询");
    }

    @Override
    public Map getZjbBaHtxx(String qlrmc, String qlrzjh, String isClf, String xzqydm) {
        Map<String, String> map = new HashMap<>(2);
        map.put("qlrmc", qlrmc);
        map.put("qlrzjh", qlrzjh);
        // isClf must be exactly "1"; null or any other value queries new houses.
        String jkgjz = StringUtils.equals("1", isClf) ? "wwsq.bahtxx.clf.qlr.url" : "wwsq.bahtxx.spf.qlr.url";
        return query(StringUtils.isBlank(xzqydm) ? Constants.register_dwdm : xzqydm, jkgjz, map, "备案合同查询");
    }

    @Override
    public Map getClfHtxx(Map map) {
        return query(Constants.register_dwdm, "wwsq.query.clfhtxx.url", map, "存量房合同信息查询");
    }

    private static String xzqydmOf(RequestMainEntity requestData) {
        // A missing head, or a blank xzqydm, falls back to register_dwdm.
        String xzqydm = requestData.getHead() == null ? null : requestData.getHead().getXzqydm();
        return StringUtils.isBlank(xzqydm) ? Constants.register_dwdm : xzqydm;
    }

    private static Map dataOf(RequestMainEntity requestData) {
        return PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
    }

    private Map query(String xzqydm, String jkgjz, Map request, String name) {
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            throw new WwException("0024", name + ",配置有误,请检查!");
        }
        String answer = publicModelService.postByJkglModel(JSON.toJSONString(request), null, jkglModel);
        // The whole answer is logged at info level under the query's name.
        LOGGER.info("{}:{}", name, answer);
        Map<String, Object> result = new HashMap<>(2);
        // A non-JSON answer returns only code 2001, with no data key.
        if (!PublicUtil.isJson(answer)) {
            result.put("code", "2001");
            return result;
        }
        JSONObject json = JSON.parseObject(answer);
        // The head's code wins over a top-level code: {"head":{"code":"0000"},"code":"1"} yields
        // 0000.
        String code = json.getJSONObject("head") != null ? json.getJSONObject("head").getString("code") : json.getString("code");
        // Without a data key the whole answer becomes the data. An explicit "data":null gives
        // null.
        Object data = json.containsKey("data") ? json.get("data") : json;
        // With no code, the result is 2001 if data is null and 0000 otherwise. So {"data":[]}
        // gives 0000, because the empty list is not null.
        result.put("code", StringUtils.isBlank(code) ? (data == null ? "2001" : "0000") : code);
        result.put("data", data);
        return result;
    }
}
