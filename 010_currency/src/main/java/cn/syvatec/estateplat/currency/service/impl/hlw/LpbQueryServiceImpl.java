/*
 * Answers house and building lookups for the internet channel. Each public method takes a JSON
 * string, parses it into RequestParam, puts the checked fields into a query map, and calls a
 * mapper, a service or the paged repository. Results go back as a JSON envelope built by
 * responseEntity: code 200 and "success" from responseSuccess, or code 400 and "fail" from
 * responseFail. A blank body or a missing required field gives the 400 envelope, while in most
 * methods an empty result still gives 200. The two paged lists share one offset-to-page rule, and
 * the class keeps no state between calls beyond its injected beans and the shared filter.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.DjsjFwMapper;
import cn.syvatec.estateplat.currency.core.model.check.CheckBdcxx;
import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.check.CheckRequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.check.CheckResult;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.CheckResponseData;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.CheckResponseResult;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.RequestParam;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseData;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.service.GxWwSqCheckService;
import cn.syvatec.estateplat.currency.service.hlw.LpbQueryService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 互联网接口查询服务实现类
 */
@Service
public class LpbQueryServiceImpl implements LpbQueryService {

    @Autowired
    private DjsjFwMapper djsjFwMapper;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private DjsjService djsjService;
    @Autowired
    private WwsqInitXmDataService wwsqInitXmDataService;
    @Autowired
    private GxWwSqCheckService gxWwSqCheckService;
    @Autowired
    private DjsjFwService djsjFwService;
    /**
     * Repo runs the named paged statements getBuildingListByPage and getFwxxListByPage; the other
     * lookups go through the mapper or the services above.
     */
    @Autowired
    private Repo repository;

    /**
     * Needs a non-blank zldz in the JSON, and zldz is the only filter passed to the mapper. A
     * blank body or a blank zldz gives the 400 envelope, while a null or empty match list still
     * gives 200 with rows left unset.
     */
    public String getZrzLb(String paramStr ) {

        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getZldz())) {
                Map querymap = new HashMap<>();
                querymap.put("zldz",param.getZldz());
                List<Map> zrzMapList = djsjFwMapper.getZrzLb(querymap);
                if(CollectionUtils.isNotEmpty(zrzMapList)) {
                    data.setRows(zrzMapList);
                }
                return responseSuccess(data);
            }
        }

        return responseFail();
    }

    /**
     * Same flow as getZrzLb, except that rows are set whenever the list is non-null, so an empty
     * list comes back as an empty rows value rather than an unset one.
     */
    public String getLjzLb(String paramStr) {

        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getZldz())) {
                Map querymap = new HashMap<>();
                querymap.put("zldz",param.getZldz());
                List<Map> ljzMapList = djsjFwMapper.getLjzLb(querymap);
                if(ljzMapList != null) {
                    data.setRows(ljzMapList);
                }
                return responseSuccess(data);
            }
        }
        return responseFail();
    }

    /**
     * ljzid reaches the mapper under the key fwDcbIndex. Unlike the methods above, the list itself
     * becomes data with no rows or total wrapper; a null list gives the 400 envelope, while an
     * empty one gives 200.
     */
    public String getMphListByLjzid(String paramStr) {

        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getLjzid())) {
                Map querymap = new HashMap<>();
                querymap.put("fwDcbIndex", param.getLjzid());
                List<Map> hsxxList = djsjFwMapper.getMphListByLjzid(querymap);
                if(hsxxList != null){
                    return responseSuccess(hsxxList);
                }
            }
        }
        return responseFail();
    }

    public String getBuildingList(String paramStr ) {

        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            Map querymap = new HashMap<>();

            // Every filter is optional: blank values are stored as null, so the paged statement
            // always receives all four keys whether or not they were sent.
            if(param != null) {
                querymap.put("xmmc", StringUtils.isNotBlank(param.getXmmc()) ? param.getXmmc():null);
                querymap.put("xmid", StringUtils.isNotBlank(param.getXmid()) ? param.getXmid():null);
                querymap.put("ljzmc", StringUtils.isNotBlank(param.getLjzmc()) ? param.getLjzmc():null);
                querymap.put("ljzid", StringUtils.isNotBlank(param.getLjzid()) ? param.getLjzid():null);
                // Every value of every map in xmidList is collected as a string into xmids,
                // whatever its key, so [{"a":"1"},{"b":"2","c":"3"}] gives the three ids 1, 2 and
                // 3.
                if(CollectionUtils.isNotEmpty(param.getXmidList())) {
                    List<String> xmidsList = new ArrayList<>();
                    for(Map<String, String> m:param.getXmidList()) {
                        for (String k : m.keySet()) {
                            Object ob = m.get(k);
                            xmidsList.add(ob.toString());
                        }
                    }
                    querymap.put("xmids", xmidsList);
                }
                // beginrow is a row offset; the page index is beginrow divided by the page size.
                // Negative values are clamped to 0. The page size is endrow minus beginrow, so
                // beginrow=20 and endrow=40 gives page 1 of 20 rows.
                int rows = param.getEndrow() - param.getBeginrow();
                int page = param.getBeginrow() > 0 && rows > 0 ? param.getBeginrow() / rows : 0;
                // PageRequest.of rejects a size below one, so endrow must be greater than
                // beginrow; equal values raise an IllegalArgumentException here.
                Pageable pageable = PageRequest.of(page, rows);
                Page<HashMap> dataPaging = repository.selectPaging("getBuildingListByPage", querymap, pageable);
                // total and rows are copied only when the page has a rows list; otherwise success
                // is returned with both left unset.
                if (dataPaging.getRows() != null) {
                    data.setTotal(dataPaging.getTotal());
                    data.setRows(dataPaging.getRows());
                }
                return responseSuccess(data);
            }
        }


        return responseFail();
    }
    
    /**
     * Only the first non-blank selector is used, in the order ljzid, bdcdyh, fwid, zldz, then the
     * owner search, so a request carrying both ljzid and bdcdyh is filtered by ljzid alone. If no
     * branch produces a query key, the 400 envelope is returned.
     */
    public String getFwxxList(String paramStr) {
        
        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            Map querymap = new HashMap<>();

            if(StringUtils.isNotBlank(param.getLjzid())) {

                // Each selector is stored under the key the paged statement expects, for example
                // ljzid as fwDcbIndex and zldz as zl.
                querymap.put("fwDcbIndex", param.getLjzid());
            }else if (StringUtils.isNotBlank(param.getBdcdyh())) {
                querymap.put("bdcdyh", param.getBdcdyh());
            }else if (StringUtils.isNotBlank(param.getFwid())) {
                querymap.put("fwid", param.getFwid());
            }else if (StringUtils.isNotBlank(param.getZldz())) {
                querymap.put("zl", param.getZldz());
            }else if (StringUtils.isNotBlank(param.getQlr()) || StringUtils.isNotBlank(param.getBdcqzh()) ||StringUtils.isNotBlank(param.getBdcqzmh())) {
                List<String> bdcdyhsList = new ArrayList<>();
                List<String> fwbmsList = new ArrayList<>();
                querymap.clear();
                // The owner search needs qlr together with a certificate number, and bdcqzh wins
                // over bdcqzmh when both are sent. qlr alone, or a number without qlr, leaves the
                // map empty and ends in the 400 envelope.
                if(StringUtils.isNotBlank(param.getQlr()) && StringUtils.isNotBlank(param.getBdcqzh())) {
                    querymap.put("qlr", param.getQlr());
                    querymap.put("cqzh", param.getBdcqzh());
                }else if(StringUtils.isNotBlank(param.getQlr()) && StringUtils.isNotBlank(param.getBdcqzmh())){
                    querymap.put("qlr", param.getQlr());
                    querymap.put("cqzmh", param.getBdcqzmh());
                }
                if(!querymap.isEmpty() && querymap.size() > 0) {
                    // Unit numbers are looked up from certificates first; the fwbm lookup through
                    // gdFwService runs only when that lookup returns no numbers.
                    bdcdyhsList = bdcZsService.getBdcdyhListByZhAndQlr(querymap);
                    if(bdcdyhsList.isEmpty()) {
                        fwbmsList = gdFwService.getFwbmListByCqzhAndQlr(querymap);
                    }
                }
                // The owner keys are dropped so the paged statement filters on the found bdcdyhs
                // or fwbms only; if both lookups found nothing, the map stays empty and the
                // request fails.
                querymap.clear();
                if (CollectionUtils.isNotEmpty(bdcdyhsList)) {
                    querymap.put("bdcdyhs", bdcdyhsList);
                }
                if(CollectionUtils.isNotEmpty(fwbmsList)){
                    querymap.put("fwbms", fwbmsList);
                }
            }

            if(!querymap.isEmpty() && querymap.size() > 0) {
                // Same paging rule as getBuildingList: beginrow is the row offset, and endrow
                // minus beginrow is the page size.
                int rows = param.getEndrow() - param.getBeginrow();
                int page = param.getBeginrow() > 0 && rows > 0 ? param.getBeginrow() / rows : 0;
                Pageable pageable = PageRequest.of(page, rows);
                Page<HashMap> dataPaging = repository.selectPaging("getFwxxListByPage", querymap, pageable);
                if (dataPaging.getRows() != null) {
                    data.setTotal(dataPaging.getTotal());
                    data.setRows(dataPaging.getRows());
                }
                return responseSuccess(data);
            }
        }

        return responseFail();
    }

    /**
     * Runs the business checks for one house. ids becomes the fwHsIndex of a single CheckBdcxx,
     * and djlx is mapped to an application type code through ReadXmlProps.getbdcSqlx, which is
     * left unset when blank. The request then goes through initProjectForCheck and getCheckMsg. A
     * null check result falls through to the 400 envelope.
     */
    public String getYwjyIsTg(String paramStr) {

        CheckResponseData checkResponseData = new CheckResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if (StringUtils.isNotBlank(param.getIds()) && StringUtils.isNotBlank(param.getDjlx())) {
                CheckRequestJsonParm checkRequestJsonParm = new CheckRequestJsonParm();
                List<CheckBdcxx> checkBdcxxList = new ArrayList<CheckBdcxx>();
                CheckBdcxx checkBdcxx = new CheckBdcxx();
                checkBdcxx.setFwHsIndex(param.getIds());
                checkBdcxxList.add(checkBdcxx);
                String bdcSqlx = ReadXmlProps.getbdcSqlx(param.getDjlx());
                if(StringUtils.isNotBlank(bdcSqlx)){
                    checkRequestJsonParm.setSqlxdm(bdcSqlx);
                }
                checkRequestJsonParm.setCheckBdcxxList(checkBdcxxList);
                Project project = wwsqInitXmDataService.initProjectForCheck(checkRequestJsonParm);
                CheckResult checkResult = gxWwSqCheckService.getCheckMsg(project);
                Boolean bs = true;
                Boolean flag = true;
                List<CheckResponseResult> checkResponseResultList = new ArrayList<>();
                if(checkResult != null){
                    if(CollectionUtils.isNotEmpty(checkResult.getCheckInfoList())) {
                        // Every reported item sets flag to false. The first item whose promptType
                        // is alert replaces the collected list and stops the loop, and bs=false
                        // marks that case. For items [A non-alert, B alert, C non-alert] the data
                        // is [B] with bs=false; for [A non-alert] it is [A] with bs=true and
                        // flag=false.
                        for(CheckInfo checkInfo:checkResult.getCheckInfoList()) {
                            CheckResponseResult checkResponseResult = new CheckResponseResult();
                            checkResponseResult.setLx(checkInfo.getCode());
                            checkResponseResult.setMessage(checkInfo.getErrorMsg());
                            flag = false;
                            checkResponseResult.setFlag(flag);
                            if ("alert".equals(checkInfo.getPromptType()) && bs) {
                                bs = false;
                                checkResponseResultList.clear();
                                checkResponseResultList.add(checkResponseResult);
                                break;
                            }
                            checkResponseResultList.add(checkResponseResult);
                        }
                        checkResponseData.setBs(bs);
                        checkResponseData.setFlag(flag);
                        if(CollectionUtils.isNotEmpty(checkResponseResultList)) {
                            checkResponseData.setData(checkResponseResultList);
                        }
                        return responseSuccess(checkResponseData);
                    }else if(StringUtils.isNotBlank(checkResult.getErrorMsg())){
                        return responseFail();
                    }else {
                        Map map = new HashMap<>();
                        map.put("flag", true);
                        return responseSuccess(map);
                    }
                }
            }
        }
        return responseFail();
    }
    
    public String getFwInfo(String paramStr) {
        
        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getFwids())) {
                // fwids is split on commas with no trimming, so "a, b" looks up "a" and " b". A
                // string of only commas such as ",," splits to an empty list, which the next check
                // turns into the 400 envelope.
                List<String> fwHsIndexs = Arrays.asList(param.getFwids().split(","));
                if(!fwHsIndexs.isEmpty()) {
                    Map querymap = new HashMap<>();
                    querymap.put("fwHsIndexs", fwHsIndexs);
                    List<FwInfoResponseParam> djsjFwhsList = djsjFwService.queryDjsjFwhsxxByFwHsIndex(querymap);
                    if(CollectionUtils.isNotEmpty(djsjFwhsList)) {
                        data.setRows(djsjFwhsList);
                    }
                    return responseSuccess(data);
                }
            }
        }

        return responseFail();
    }

    public String getProjectLandInfo(String paramStr) {

        ResponseData data = new ResponseData();
        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getZldz())) {
                Map querymap = new HashMap<>();
                querymap.put("zldz", param.getZldz());
                // Rows found by zldz have their map keys passed through
                // CommonUtil.MapKeyLowerToUpper before they are returned.
                List<Map> djsjZdxxList = djsjService.getZdxxByZl(querymap);
                if(CollectionUtils.isNotEmpty(djsjZdxxList)) {
                    data.setRows(CommonUtil.MapKeyLowerToUpper(djsjZdxxList));
                }
                return responseSuccess(data);
            }
        }



        return responseFail();
    }

    public String getFwmj(String paramStr) {

        if(StringUtils.isNotBlank(paramStr)) {
            RequestParam param = JSONArray.parseObject(paramStr, RequestParam.class);
            if(StringUtils.isNotBlank(param.getFwid())) {
                // fwid goes to the mapper as a bare argument rather than in a map. The single
                // result map becomes the data, and no match (null) gives the 400 envelope.
                Map fwmjMap = djsjFwMapper.getFwmj(param.getFwid());
                if(fwmjMap != null) {
                    return responseSuccess(fwmjMap);
                }
            }
        }

        return responseFail();
    }
    
    /**
     * Success responses are serialized with the null-to-empty-string filter, so null fields inside
     * data appear as "" rather than being dropped.
     */
    private String responseSuccess(Object data) {
        return JSONArray.toJSONString(responseEntity(200, "success", data), filter);
    }

    /**
     * 序列化时把 null 值替换为空字符串
     */
    public static ValueFilter filter = new ValueFilter() {
        @Override
        public Object process(Object obj, String s, Object v) {
            if (v == null)
                return "";
            return v;
        }
    };
    
    /**
     * Failure responses are written without the filter and with no data set, so fastjson's default
     * handling of null fields leaves data out of the output.
     */
    private String responseFail() {
        return JSONArray.toJSONString(responseEntity(400, "fail", null));
    }
    
    /**
     * data is set only when it is non-null, so a null argument leaves the entity's data field at
     * its default.
     */
    private ResponseEntity responseEntity(int code, String msg, Object data) {
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setCode(code);
        responseEntity.setMsg(msg);
        if(data != null) {
            responseEntity.setData(data);
        }
        return responseEntity;
    }
}
