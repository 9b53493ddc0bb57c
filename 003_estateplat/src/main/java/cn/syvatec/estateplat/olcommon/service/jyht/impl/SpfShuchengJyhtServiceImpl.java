/*
 * Fetches pre-sale house purchase contracts by contract number from a remote HTTP endpoint and
 * reshapes them into contract records for the caller. getJyht takes the endpoint address and extra
 * parameters from the JkglModel, sends an authenticated GET, and parses the JSON "data" array. It
 * then flattens buyers and sellers into one party list per contract, using the first house for
 * location and area. The result is always a map with "resultList" and code "0000" unless a
 * required input is blank.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseScQlrxxBuyerDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseScQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseScQlrxxHouseDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseScQlrxxSellerDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpfShuchengJyhtServiceImpl implements JyhtService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpfShuchengJyhtServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {

        String htbh = CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        Map resultMap = new HashMap();
        String code = "";
        //合同信息
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntities = new ArrayList<>();
        Map<String, String> headerMap = new HashMap<>();
        LOGGER.info("舒城查询商品房进来了");
        String jrqtcs = "";
        String queryUrl = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jrqtcs = jkglModel.getJrqtcs();
        }

        // Starts empty so that a blank or non-JSON jrqtcs still leaves a usable map, which yields
        // an empty token below rather than a null lookup.
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs)) {
            if (PublicUtil.isJson(jrqtcs)) {
                jrqtcsMap = JSONObject.parseObject(jrqtcs,Map.class);
            }
        }
        String token = CommonUtil.formatEmptyValue(jrqtcsMap.get("token"));
        // Epoch seconds, not milliseconds, sent as a header; for example 5500 ms becomes "5".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Fails with code 0004 before any header is sent or remote call made when either the
        // endpoint or the contract number is blank.
        if (StringUtils.isAnyBlank(queryUrl, htbh)) {
            throw new WwException("0004");
        }
        String result = null;
        LOGGER.info("舒城查询商品房进来了Constants.success_true==" + true);
        LOGGER.info("舒城查询商品房进来了urlurlurl==" + queryUrl);
        LOGGER.info("舒城查询商品房进来了timestamptimestamp==" + timestamp);
        headerMap.put("timestamp", timestamp);
        headerMap.put("token", token);
        LOGGER.info("舒城查询商品房进来了tokentoken==" + (StringUtils.isNotBlank(token) ? "******" : ""));
        LOGGER.info("舒城查询商品房进来了htbhhtbh==" + htbh);
        LOGGER.info("舒城查询商品房进来了headerMapheaderMap==" + JSON.toJSONString(headerMap.keySet()));
        // 测试模式下使用模拟数据
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"code\":0,\"msg\":\"\",\"data\":[{\"houses\":[{\"fwtybh\":\"\",\"fwzl\":\"示例路1号1幢101室\",\"jzmj\":116.12,\"fwyt\":\"成套住宅\",\"fwxz\":\"商品房\"}],\"buyers\":[{\"srfmc\":\"张三\",\"srfzjlx\":\"1\",\"srfzjhm\":\"000000199001010000\",\"srfsjh\":\"13800000000\",\"srfsqrlx\":\"1\",\"srfgyfs\":\"1\",\"szfe\":\"\"},{\"srfmc\":\"李四\",\"srfzjlx\":\"1\",\"srfzjhm\":\"000000199001020000\",\"srfsjh\":\"13900000000\",\"srfsqrlx\":\"1\",\"srfgyfs\":\"1\",\"szfe\":\"\"}],\"sellers\":[{\"zrfmc\":\"示例置业集团\",\"zrfzjlx\":\"10\",\"zrfzjhm\":\"000000000000000000\",\"zrfsjh\":\"0\",\"zrfsqrlx\":\"2\",\"zrfgyfs\":\"0\",\"szfe\":\"\"}],\"id\":\"7956dae7-bd5d-4178-87c8-66a15dac9def\",\"htbh\":\"XJHT000000000000000001\",\"htlx\":\"1\",\"qdfs\":\"2\",\"szcs\":\"六安市\",\"szqx\":\"舒城县\",\"htbasj\":\"2022-06-21\",\"htje\":81.28,\"jjjgmc\":\"\",\"jjjgtybh\":\"\",\"kfqymc\":\"示例置业集团\",\"kfqytybh\":null,\"htxzzt\":\"0\",\"fkfs\":\"3\"}]}\n";
        }else{
            // Sends the query string "htbh=<number>" with the timestamp and token headers to the
            // trimmed endpoint; the property key is passed through to the shared HTTP helper.
            result = publicModelService.httpClientGet("htbh=" + htbh, queryUrl.trim(), headerMap, "wwsq.query.shucheng.spfbahtxx.url", null);
        }
        LOGGER.info("舒城查询商品房进来了resultresultresult==" + result);
        // A response that is not JSON skips all parsing, so the caller gets an empty resultList
        // with the same success code.
        if (PublicUtil.isJson(result)) {
            HashMap resultHashMap = JSON.parseObject(result, HashMap.class);
            JSONArray jsonArray = JSONArray.parseArray(CommonUtil.formatEmptyValue(resultHashMap.get("data")));
            // A missing or unparsable data array becomes an empty list, so the loop below simply
            // does not run.
            List<ResponseScQlrxxDataEntity> responseScQlrxxDataEntities = jsonArray != null ? jsonArray.toJavaList(ResponseScQlrxxDataEntity.class) : new ArrayList<ResponseScQlrxxDataEntity>();
            if (CollectionUtils.isNotEmpty(responseScQlrxxDataEntities)) {
                for (ResponseScQlrxxDataEntity responseScQlrxxDataEntity : responseScQlrxxDataEntities) {
                    ResponseDwHtxxDataEntity responseDwHtxxDataEntity = new ResponseDwHtxxDataEntity();
                    // Buyers and sellers share one list, told apart by gxrlx, with buyers added
                    // first.
                    List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
                    for (ResponseScQlrxxBuyerDataEntity qlrxx : responseScQlrxxDataEntity.getBuyers()) {
                        RequestInitSqxxGxrxxEntity gxrxx = new RequestInitSqxxGxrxxEntity();
                        gxrxx.setGxrmc(qlrxx.getSrfmc());
                        gxrxx.setGxrzjh(qlrxx.getSrfzjhm());
                        // The certificate type code is copied as received into the type-name
                        // field, with no dictionary lookup.
                        gxrxx.setGxrsfzjzlmc(qlrxx.getSrfzjlx());
                        gxrxx.setGxrlxdh(qlrxx.getSrfsjh());
                        // "qlr" marks a buyer; sellers below get "ywr".
                        gxrxx.setGxrlx("qlr");
                        gxrxxList.add(gxrxx);
                    }
                    for (ResponseScQlrxxSellerDataEntity ywrxx : responseScQlrxxDataEntity.getSellers()){
                        RequestInitSqxxGxrxxEntity gxrxx = new RequestInitSqxxGxrxxEntity();
                        gxrxx.setGxrmc(ywrxx.getZrfmc());
                        gxrxx.setGxrzjh(ywrxx.getZrfzjhm());
                        gxrxx.setGxrsfzjzlmc(ywrxx.getZrfzjlx());
                        gxrxx.setGxrlxdh(ywrxx.getZrfsjh());
                        gxrxx.setGxrlx("ywr");
                        gxrxxList.add(gxrxx);
                    }
                    responseDwHtxxDataEntity.setGxrxx(gxrxxList);
                    // The remote contract number fills both the filing number and the filing
                    // contract number.
                    responseDwHtxxDataEntity.setBah(responseScQlrxxDataEntity.getHtbh());
                    responseDwHtxxDataEntity.setBahth(responseScQlrxxDataEntity.getHtbh());
                    responseDwHtxxDataEntity.setZl(((ResponseScQlrxxHouseDataEntity) responseScQlrxxDataEntity.getHouses().get(0)).getFwzl());
                    responseDwHtxxDataEntity.setJyjg(TransformUtil.jeTransYuan(responseScQlrxxDataEntity.getHtje()));
                    responseDwHtxxDataEntity.setBarq(responseScQlrxxDataEntity.getHtbasj());
                    // Looks up the display name for the payment method code in the FKFS
                    // dictionary; the code itself is kept as well.
                    String mc = zdService.getRedisUtilsDictMcByDm("FKFS", responseScQlrxxDataEntity.getFkfs());
                    responseDwHtxxDataEntity.setFkfsMc(mc);
                    responseDwHtxxDataEntity.setFkfs(responseScQlrxxDataEntity.getFkfs());
                    responseDwHtxxDataEntity.setHtje(responseScQlrxxDataEntity.getHtje());
                    responseDwHtxxDataEntity.setJzmj(((ResponseScQlrxxHouseDataEntity) responseScQlrxxDataEntity.getHouses().get(0)).getJzmj());
                    responseDwHtxxDataEntities.add(responseDwHtxxDataEntity);
                }
            }
        }
        // Set unconditionally, so an empty result from the remote side is still reported as
        // success.
        code="0000";
        resultMap.put("resultList", responseDwHtxxDataEntities);
        resultMap.put("code", code);

        return resultMap;
    }
}
