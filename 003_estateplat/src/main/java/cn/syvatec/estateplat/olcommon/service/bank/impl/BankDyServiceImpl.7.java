package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {
    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    JkglModelService jkglModelService;

    @Override
    public JSONObject queryJfxx(JSONObject pageInfo, JSONObject map) {
        JSONObject resultMap = new JSONObject();
        List<String> dyyhList = new ArrayList<>();
        String dyyh = (String) map.get("dyyh");
        int sumJfje = 0;
        // When no user is logged in or the orgId is blank, no names are collected, and an empty
        // "dyyh" list is sent.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        // With a bank name, only the matching child organization's alias names are used, followed
        // by the user's own. Without one, every child organization's name is used, followed by the
        // user's own.
        if (StringUtils.isNotEmpty(dyyh)) {
            if (null != userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                // Looks up the child of the user's organization whose name matches dyyh. When
                // there is no match, only the user's own alias names are collected.
                Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(dyyh));
                if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                    List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                    if(CollectionUtils.isNotEmpty(orgDzList)){
                        for(GxYyOrganizeDz dz: orgDzList){
                            // The contains checks keep the names unique while preserving the order
                            // they were first seen. They cost O(n²), which stays cheap for short
                            // alias lists.
                            if(!dyyhList.contains(dz.getOrgNameDz())){
                                dyyhList.add(dz.getOrgNameDz());
                            }
                        }
                    }
                }
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)){
                    for(GxYyOrganizeDz dz: oneselfOrgDzList){
                        if(!dyyhList.contains(dz.getOrgNameDz())){
                            dyyhList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
        } else {
            if(null!=userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrgId())){
                List<Map> orgDzList = organizeDzService.selectOrganizeByParentOrgId(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(orgDzList)){
                    if(CollectionUtils.isNotEmpty(orgDzList)){
                       for(Map dz: orgDzList){
                            String orgNameDz = (String) dz.get("orgNameDz");
                            if(!dyyhList.contains(orgNameDz)){
                                dyyhList.add(orgNameDz);
                            }
                        }
                    }
                }
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)){
                    for(GxYyOrganizeDz dz: oneselfOrgDzList){
                        if(!dyyhList.contains(dz.getOrgNameDz())){
                            dyyhList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
        }
        // Overwrites the caller's "dyyh" entry: the incoming string becomes the collected list, so
        // the caller's map is changed.
        map.put("dyyh", dyyhList);

        Map requestParam = new HashMap();
        requestParam.put("data",map);
        Map head = new HashMap();
        // regionCode and orgid are always sent as empty strings. Only "data" and "pageInfo" carry
        // the query.
        head.put("regionCode","");
        head.put("orgid","");
        requestParam.put("head",head);
        requestParam.put("pageInfo",pageInfo);
        // The endpoint comes from the "wwsq.jfxx.queryByPage" property, with placeholders resolved
        // by AppConfig.
        String result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.jfxx.queryByPage")), null, null);
        if (PublicUtil.isJson(result)) {
            resultMap = (JSONObject) JSON.parseObject(result, HashMap.class).get("data");
        }
        return resultMap;
    }

    /**
     * Fills the four caller-owned output lists in place and returns nothing. Rows are appended,
     * never cleared, so the caller's lists must start empty if only this call's rows are wanted.
     */
    private void init(List dyaqList, HashMap queryMap,List gdFwCqxxList,List gdTdCqxxList, List bdcFwCqxxList, List bdcTdCqxxList, String xzqydm){
        String proid = CommonUtil.formatEmptyValue(queryMap.get("proid"));
        String bdcdyid=CommonUtil.formatEmptyValue(queryMap.get("bdcdyid"));
        // The branch depends only on whether dyaqList is empty. An empty or null list runs the
        // four "...ByGdDy" and "gdDyBdc..." queries, and any other list runs the "...ByBdcDy"
        // queries.
        if (CollectionUtils.isEmpty(dyaqList)) {
            // The Redis value under "DYCX:<name>:" + proid + "_" + bdcdyid is only a fallback. A
            // configured interface replaces it with the live HTTP result. For example, proid "P1"
            // and bdcdyid "B2" give "DYCX:DYGDGDFWCQXX:P1_B2".
            String dyGdGdFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYGDGDFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdFwCqxxByGdDy = "public.query.getGdFwCqxxByGdDy";
            JkglModel jkglModelGdFwCqxxByGdDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdFwCqxxByGdDy);
            if (jkglModelGdFwCqxxByGdDy != null) {
                String queryUrlGdFwCqxxByGdDy = jkglModelGdFwCqxxByGdDy.getJkdz();
                dyGdGdFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdFwCqxxByGdDy, jkgjzGdFwCqxxByGdDy, null);
            }
            // When the parse yields null or an empty array, the emptiness check below adds
            // nothing.
            List<Map> dyGdGdFwCqxxList = (List<Map>) JSONArray.parse(dyGdGdFwCqxx);
            if (CollectionUtils.isNotEmpty(dyGdGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyGdGdFwCqxxList);
            }
            String dyGdGdTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYGDGDTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdTdCqxxByGdDy = "public.query.getGdTdCqxxByGdDy";
            JkglModel jkglModelGdTdCqxxByGdDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdTdCqxxByGdDy);
            if (jkglModelGdTdCqxxByGdDy != null) {
                String queryUrlGdTdCqxxByGdDy = jkglModelGdTdCqxxByGdDy.getJkdz();
                dyGdGdTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdTdCqxxByGdDy, jkgjzGdTdCqxxByGdDy, null);
            }
            List<Map> dyGdGdTdCqxxList = (List<Map>) JSONArray.parse(dyGdGdTdCqxx);
            if (CollectionUtils.isNotEmpty(dyGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyGdGdTdCqxxList);
            }
            String gdDyBdcFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:GDDYBDCFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdDyBdcFwCqxxList = "public.query.getgdDyBdcFwCqxxList";
            JkglModel jkglModelGdDyBdcFwCqxxList = jkglModelService.getJkglModel(xzqydm, jkgjzGdDyBdcFwCqxxList);
            if (jkglModelGdDyBdcFwCqxxList != null) {
                String queryUrlGdDyBdcFwCqxxList = jkglModelGdDyBdcFwCqxxList.getJkdz();
                gdDyBdcFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdDyBdcFwCqxxList, jkgjzGdDyBdcFwCqxxList, null);
            }
            List<Map> gdDyBdcFwCqxxList = (List<Map>) JSONArray.parse(gdDyBdcFwCqxx);
            if (CollectionUtils.isNotEmpty(gdDyBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(gdDyBdcFwCqxxList);
            }
            String gdDyBdcTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:GDDYBDCTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdDyBdcTdCqxxList = "public.query.getgdDyBdcTdCqxxList";
            JkglModel jkglModelGdDyBdcTdCqxxList = jkglModelService.getJkglModel(xzqydm, jkgjzGdDyBdcTdCqxxList);
            if (jkglModelGdDyBdcTdCqxxList != null) {
                String queryUrlGdDyBdcTdCqxxList = jkglModelGdDyBdcTdCqxxList.getJkdz();
                gdDyBdcTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdDyBdcTdCqxxList, jkgjzGdDyBdcTdCqxxList, null);
            }
            List<Map> gdDyBdcTdCqxxList = (List<Map>) JSONArray.parse(gdDyBdcTdCqxx);
            if (CollectionUtils.isNotEmpty(gdDyBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(gdDyBdcTdCqxxList);
            }
        } else {
            // Same pattern as the other branch: a cached value, overwritten when the interface is
            // configured, with rows added only when non-empty.
            String dyBdcBdcFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCBDCFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzBdcFwCqxxByBdcDy = "public.query.getBdcFwCqxxByBdcDy";
            JkglModel jkglModelBdcFwCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzBdcFwCqxxByBdcDy);
            if (jkglModelBdcFwCqxxByBdcDy != null) {
                String queryUrlBdcFwCqxxByBdcDy = jkglModelBdcFwCqxxByBdcDy.getJkdz();
                dyBdcBdcFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlBdcFwCqxxByBdcDy, jkgjzBdcFwCqxxByBdcDy, null);
            }
            List<Map> dyBdcBdcFwCqxxList = (List<Map>) JSONArray.parse(dyBdcBdcFwCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(dyBdcBdcFwCqxxList);
            }
            String dyBdcBdcTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCBDCTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzBdcTdCqxxByBdcDy = "public.query.getBdcTdCqxxByBdcDy";
            JkglModel jkglModelBdcTdCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzBdcTdCqxxByBdcDy);
            if (jkglModelBdcTdCqxxByBdcDy != null) {
                String queryUrlBdcTdCqxxByBdcDy = jkglModelBdcTdCqxxByBdcDy.getJkdz();
                dyBdcBdcTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlBdcTdCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcBdcTdCqxxList = (List<Map>) JSONArray.parse(dyBdcBdcTdCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(dyBdcBdcTdCqxxList);
            }
            String dyBdcGdFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCGDFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdFwCqxxByBdcDy = "public.query.getGdFwCqxxByBdcDy";
            JkglModel jkglModelGdFwCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdFwCqxxByBdcDy);
            if (jkglModelGdFwCqxxByBdcDy != null) {
                String queryUrlGdFwCqxxByBdcDy = jkglModelGdFwCqxxByBdcDy.getJkdz();
                dyBdcGdFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdFwCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcGdFwCqxxList = (List<Map>) JSONArray.parse(dyBdcGdFwCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyBdcGdFwCqxxList);
            }
            String dyBdcGdTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCGDTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdTdCqxxByBdcDy = "public.query.getGdTdCqxxByBdcDy";
            JkglModel jkglModelGdTdCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdTdCqxxByBdcDy);
            if (jkglModelGdTdCqxxByBdcDy != null) {
                String queryUrlGdTdCqxxByBdcDy = jkglModelGdTdCqxxByBdcDy.getJkdz();
                dyBdcGdTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdTdCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcGdTdCqxxList = (List<Map>) JSONArray.parse(dyBdcGdTdCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyBdcGdTdCqxxList);
            }

        }
    }

    /**
     * Counts the result rows for the certificate numbers in "bdcqzhs". Returns 0 when the key is
     * absent or blank, or when the response has no rows.
     */
    public Integer getDyaqNumber(Map map,String xzqydm) {
        Map mapTem=new JSONObject();
        int dyaqNum = 0;
        // The value must be non-null here because toString() is called on it. It also needs at
        // least two characters, or the substring below throws.
        if (map.containsKey("bdcqzhs") && !"".equals(map.get("bdcqzhs")) && StringUtils.isNoneBlank(map.get("bdcqzhs").toString())) {
            // bdcqzhs is a bracketed list text; strip the brackets and split entries and "/"-joined numbers
            String[] tempTem = map.get("bdcqzhs").toString().substring(1, map.get("bdcqzhs").toString().length() - 1).split(", ");
            List arrayBdcqzhList=new ArrayList();
            // For example, "[A/B, C]" becomes the entries "A/B" and "C", and then the flat list
            // [A, B, C].
            for(int i=0;i<tempTem.length;i++){
                String[] arrtem=tempTem[i].split("/");
                for(int j=0;j<arrtem.length;j++){
                arrayBdcqzhList.add(arrtem[j]);
                }
            }
            mapTem.put("bdcdyh","");
            mapTem.put("bdcqzhs",arrayBdcqzhList.toArray());
            String jkgjz = "public.query.dyaq";
            String queryUrl ="";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            // Without an interface configured for "public.query.dyaq", the post goes to an empty
            // URL.
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }
            String result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl, jkgjz, null);
            List<Map> resultList = (List<Map>) JSONArray.parse(result);
            if (CollectionUtils.isNotEmpty(resultList)) {
                dyaqNum = resultList.size();
            } else {
                dyaqNum = 0;
            }
        }
        return dyaqNum;
    }
}
