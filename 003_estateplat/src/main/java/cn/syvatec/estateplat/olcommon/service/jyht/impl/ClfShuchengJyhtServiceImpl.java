/*
 * Fetches a second-hand housing filing contract for the Shucheng channel by contract number over
 * an HTTP GET, then maps each returned record into the common contract entity. getJyht sends a
 * Unix-seconds timestamp and a token taken from the JkglModel's JSON extra parameters as headers.
 * It parses the data array of the JSON reply into ResponseScQlrxxDataEntity objects. Buyers and
 * sellers become party records, and the first house supplies location and area. Payment method
 * names come from the FKFS dictionary through ZdService.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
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
public class ClfShuchengJyhtServiceImpl implements JyhtService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClfShuchengJyhtServiceImpl.class);

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {
        String htbh = CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String jrqtcs = "";
        String queryUrl = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jrqtcs = jkglModel.getJrqtcs();
        }
        Map<String,String> jrqtcsMap = new HashMap<>();
        // The token is optional: missing or non-JSON jrqtcs sends an empty token header rather
        // than failing.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String token = CommonUtil.formatEmptyValue(jrqtcsMap.get("token"));
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntities = new ArrayList<>();
        Map<String, String> headerMap = new HashMap<>();
        // The value is in seconds, not milliseconds: 1234567890123 ms gives the header value
        // "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Both the endpoint and htbh are required; if either is blank, WwException 0004 is thrown
        // before any request is made.
        if (StringUtils.isAnyBlank(queryUrl, htbh)) {
            throw new WwException("0004");
        }
        headerMap.put("timestamp", timestamp);
        headerMap.put("token", token);
        // The contract number goes out as the query string htbh=…, and the configured address is
        // trimmed of surrounding whitespace first.
        String result = publicModelService.httpClientGet("htbh=" + htbh, queryUrl.trim(), headerMap, "wwsq.query.shucheng.clfbahtxx.url", null);
        // A non-JSON reply, such as an empty one, is treated as no result: the map still carries
        // code 0000 but has no resultList.
        if (PublicUtil.isJson(result)) {
            HashMap responseMap = JSON.parseObject(result, HashMap.class);
            // The data field is read as text and parsed as a JSON array of contract records, each
            // converted to ResponseScQlrxxDataEntity.
            JSONArray jsonArray = JSONArray.parseArray(CommonUtil.formatEmptyValue(responseMap.get("data")));
            List<ResponseScQlrxxDataEntity> list = jsonArray.toJavaList(ResponseScQlrxxDataEntity.class);
            if (CollectionUtils.isNotEmpty(list)) {
                for (ResponseScQlrxxDataEntity data : list) {
                    ResponseQlrxxDataEntity responseQlrxxDataEntity = new ResponseQlrxxDataEntity();
                    List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
                    // Each record is expected to carry non-null buyers and sellers lists; buyers
                    // become parties of type qlr and sellers of type ywr, with buyers listed
                    // first.
                    for (ResponseScQlrxxBuyerDataEntity qlrxx : data.getBuyers()) {
                        RequestInitSqxxGxrxxEntity gxrxx = new RequestInitSqxxGxrxxEntity();
                        gxrxx.setGxrmc(qlrxx.getSrfmc());
                        gxrxx.setGxrzjh(qlrxx.getSrfzjhm());
                        gxrxx.setGxrsfzjzlmc(qlrxx.getSrfzjlx());
                        gxrxx.setGxrlxdh(qlrxx.getSrfsjh());
                        gxrxx.setGxrlx("qlr");
                        gxrxxList.add(gxrxx);
                    }
                    for (ResponseScQlrxxSellerDataEntity ywrxx : data.getSellers()) {
                        RequestInitSqxxGxrxxEntity gxrxx = new RequestInitSqxxGxrxxEntity();
                        gxrxx.setGxrmc(ywrxx.getZrfmc());
                        gxrxx.setGxrzjh(ywrxx.getZrfzjhm());
                        gxrxx.setGxrsfzjzlmc(ywrxx.getZrfzjlx());
                        gxrxx.setGxrlxdh(ywrxx.getZrfsjh());
                        gxrxx.setGxrlx("ywr");
                        gxrxxList.add(gxrxx);
                    }
                    responseQlrxxDataEntity.setGxrxx(gxrxxList);
                    responseQlrxxDataEntity.setFchtbh(data.getHtbh());
                    responseQlrxxDataEntity.setBah(data.getHtbh());
                    responseQlrxxDataEntity.setFcbahth(data.getHtbh());
                    // Location and area come from the first house only, so a record needs at least
                    // one house; any further houses are ignored.
                    responseQlrxxDataEntity.setZl(((ResponseScQlrxxHouseDataEntity) data.getHouses().get(0)).getFwzl());
                    // jyjg receives htje passed through TransformUtil.jeTransYuan, while htje
                    // below keeps the raw value from the reply.
                    responseQlrxxDataEntity.setJyjg(TransformUtil.jeTransYuan(data.getHtje()));
                    responseQlrxxDataEntity.setBarq(data.getHtbasj());
                    // fkfs holds a code that is looked up in the FKFS dictionary, and fkfsmc
                    // receives the resulting name.
                    String mc = zdService.getRedisUtilsDictMcByDm("FKFS", data.getFkfs());
                    responseQlrxxDataEntity.setFkfsmc(mc);
                    responseQlrxxDataEntity.setHtje(data.getHtje());
                    responseQlrxxDataEntity.setMj(((ResponseScQlrxxHouseDataEntity) data.getHouses().get(0)).getJzmj());

                    responseQlrxxDataEntities.add(responseQlrxxDataEntity);
                }
            }
        }
        resultMap.put("msg", msg);
        resultMap.put("code", code);
        if (CollectionUtils.isNotEmpty(responseQlrxxDataEntities)) {
            resultMap.put("resultList", responseQlrxxDataEntities);
        }
        return resultMap;
    }
}
