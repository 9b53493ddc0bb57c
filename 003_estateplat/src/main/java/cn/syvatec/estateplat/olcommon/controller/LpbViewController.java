/*
 * Serves building-unit (户室) list lookups: each endpoint reads the request's data JSON as a Map
 * and, for every building key listed in fwDcbIndex, fetches a unit list and then hands it to
 * hsxxService.getSortHsListInfo. That call fills one responseMap that is shared across all keys.
 * initFwData queries through queryService.queryHslist with a region code. ychslist and ychsexist
 * first resolve a JkglModel from a config key plus region code, then call the matching
 * queryService method with it. object2Map is a standalone reflection helper that copies an
 * object's own fields into a Map.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.service.core.HsxxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "applyModel", description = "楼盘表信息模块", produces = "application/json")
public class LpbViewController {

    private static final Logger logger = LoggerFactory.getLogger(LpbViewController.class);

    @Autowired
    QueryService queryService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    HsxxService hsxxService;

    @ResponseBody
    @RequestMapping(value = "/v2/lpbModel/initFwData")
    @ApiOperation(value = "根据幢主键查询户室列表服务", notes = "根据幢主键查询户室列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity initFwData(@RequestBody RequestMainEntity requestData) {
        // Start time for the total elapsed time logged just before returning.
        Long beginTime = System.currentTimeMillis();
        // Default result code; it is replaced by "0000" only when at least one entry has been
        // merged into responseMap.
        String code = "0007";
        // A null data map skips all querying, so the response carries code "0007" and an empty
        // map.
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // The head region code is the default; a non-blank xzqydm in the data overrides it, e.g.
        // head "A" with data xzqydm "B" queries with "B".
        String xzqydm= requestData.getHead().getXzqydm();
        RequestHslistMainEntity hslist = new RequestHslistMainEntity();
        List<ResponseHslistMainEntity> fwhsList = null;
        Map<String, Object> responseMap = new HashMap<>();
        if (map != null) {
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))){
                xzqydm=CommonUtil.formatEmptyValue(map.get("xzqydm"));
            }
            String qjgldm = CommonUtil.formatEmptyValue(map.get("qjgldm"));
            // fwDcbIndex is re-parsed as a JSON list and each element goes through String.valueOf,
            // so numeric keys become strings such as 12 -> "12".
            List<String> strList = (List<String>) PublicUtil.getBeanByJsonObj(map.get("fwDcbIndex"), List.class);
            if (CollectionUtils.isNotEmpty(strList)) {
                for (Object str : strList) {
                    // One request object is reused for every key, so qjgldm and fwDcbIndex are
                    // overwritten on each pass.
                    hslist.setQjgldm(qjgldm);
                    hslist.setFwDcbIndex(String.valueOf(str));
                    // The config list is re-read on every pass; when it contains register_dwdm,
                    // xzqdm is set to that code and then stays set on the reused object for all
                    // later keys.
                    String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
                    if(StringUtils.isNotBlank(sameDwdmNmg)&&sameDwdmNmg.contains(Constants.register_dwdm)){
                        hslist.setXzqdm(Constants.register_dwdm);
                    }
                    Long fwListBeginTime = System.currentTimeMillis();
                    // Query, then sort-and-merge, for this single key; the same responseMap, key
                    // and region code are passed so results from all keys end up in one map.
                    fwhsList = queryService.queryHslist(hslist,xzqydm);
                    logger.info("----获取房屋集合信息耗时----execTime:{}", (System.currentTimeMillis() - fwListBeginTime));
                    Long getSortBeginTime = System.currentTimeMillis();
                    hsxxService.getSortHsListInfo(fwhsList, responseMap, str,xzqydm);
                    logger.info("----获取排序户室信息耗时----execTime:{}", (System.currentTimeMillis() - getSortBeginTime));
                }
            }
        }
        // Any merged entry marks the call successful; an empty map keeps "0007".
        if (!responseMap.isEmpty())
            code = "0000";
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // as reference markers, so the log shows actual values.
        logger.info("----户室列表查询controller返参----responseMap：{}", JSON.toJSONString(responseMap, SerializerFeature.DisableCircularReferenceDetect));
        Long endTime = System.currentTimeMillis();
        logger.info("----查询户室列表数据耗时----totalTime：{}", endTime - beginTime);
        return new ResponseMainEntity(code, responseMap);
    }



    /**
     * 通过反射将对象的字段转为Map
     */
    public static Map<String, Object> object2Map(Object obj) {
        // Null input yields an empty map rather than null.
        Map<String, Object> map = new HashMap<String, Object>();
        if (obj == null) {
            return map;
        }
        Class clazz = obj.getClass();
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones.
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {
                // setAccessible allows private fields to be read.
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * @description 根据幢主键查询户室列表 走的是jkgl配置的接口
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/lpbModel/ychslist")
    @CheckAccessToken
    @CheckParam(hasValue = {"fwDcbIndex"})
    @ApiOperation(value = "根据幢主键查询户室列表服务", notes = "根据幢主键查询户室列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询", czjkms = "根据幢主键查询户室列表服务")
    public ResponseMainEntity ychslist(@RequestBody RequestMainEntity requestData) {
        Long beginTime = System.currentTimeMillis();
        String code = "0007";
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        RequestHslistMainEntity hslist = new RequestHslistMainEntity();
        List<ResponseHslistMainEntity> fwhsList = null;
        Map<String, Object> responseMap = new HashMap<>();
        if (map != null) {
            // A blank head region code falls back to Constants.register_dwdm, and that value is
            // also used for the sort step below.
            String xzqydm = requestData.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // The JkglModel is looked up once for this key and region and reused for every
            // building key in the loop.
            String jkgjz = "wwsq.query.ychslist.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            String qjgldm = CommonUtil.formatEmptyValue(map.get("qjgldm"));
            List<String> strList = (List<String>) PublicUtil.getBeanByJsonObj(map.get("fwDcbIndex"), List.class);
            if (CollectionUtils.isNotEmpty(strList)) {
                for (Object str : strList) {
                    hslist.setQjgldm(qjgldm);
                    hslist.setFwDcbIndex(String.valueOf(str));
                    Long fwListBeginTime = System.currentTimeMillis();
                    // Queries through the interface described by jkglModel instead of queryHslist.
                    fwhsList = queryService.ychslist(hslist, jkglModel);
                    logger.info("----获取房屋集合信息耗时----execTime:{}", (System.currentTimeMillis() - fwListBeginTime));
                    Long getSortBeginTime = System.currentTimeMillis();
                    // Merges into the same shared responseMap as initFwData does, keyed by the
                    // building key.
                    hsxxService.getSortHsListInfo(fwhsList, responseMap, str,xzqydm);
                    logger.info("----获取排序户室信息耗时----execTime:{}", (System.currentTimeMillis() - getSortBeginTime));
                }
            }
        }
        if (responseMap != null)
            code = "0000";
        logger.info("----户室列表查询controller返参----responseMap：{}", JSON.toJSONString(responseMap, SerializerFeature.DisableCircularReferenceDetect));
        Long endTime = System.currentTimeMillis();
        logger.info("----查询户室列表数据耗时----totalTime：{}", endTime - beginTime);
        return new ResponseMainEntity(code, responseMap);
    }

    /**
     * @description 根据幢主键查询户室是否存在 走的是jkgl配置的接口
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/lpbModel/ychsexist")
    @CheckAccessToken
    @CheckParam(hasValue = {"fwDcbIndex"})
    @Rzgl(czlx = "600008", czlxmc = "登记系统信息查询", czjkms = "根据幢主键查询户室列表服务")
    @ApiOperation(value = "根据幢主键查询户室列表服务", notes = "根据幢主键查询户室列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity ychsexist(@RequestBody RequestMainEntity requestData) {
        // No per-key loop here: the whole data map is forwarded with the resolved JkglModel, and
        // the service's map is returned as the data.
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String xzqydm = requestData.getHead().getXzqydm();
        // Same fallback as ychslist: a blank head region code becomes Constants.register_dwdm.
        if (org.apache.commons.lang3.StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz = "wwsq.query.ychsexist.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        Map data = queryService.ychsexist(map,jkglModel);

        // Result code is fixed at "0000"; whatever map the service returned, including null, is
        // the payload.
        return new ResponseMainEntity("0000", data);
    }
}
