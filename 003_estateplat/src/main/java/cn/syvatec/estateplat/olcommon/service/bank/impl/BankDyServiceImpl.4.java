package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    OrganizeDao organizeDao;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    DzzzService dzzzService;
    @Autowired
    private GxYyRzService gxYyRzService;

    /**
     * Copies source values only into fields that are blank on the target, and only when the source
     * value is not blank. If either argument is null, the first one is returned unchanged.
     */
    private ResponeDyZxCqxxEntity copyBdcCqzxx(ResponeDyZxCqxxEntity responeDyZxCqxxEntity, ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, String zdmj) {
        if (null != responeDyZxCqxxEntity && null != responseCqzxxDataDetailEntity) {
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwjg()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjg()))
                responeDyZxCqxxEntity.setFwjg(responseCqzxxDataDetailEntity.getFwjg());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwjgmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjgMc()))
                responeDyZxCqxxEntity.setFwjgmc(responseCqzxxDataDetailEntity.getFwjgMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getSzc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getSzc()))
                responeDyZxCqxxEntity.setSzc(responseCqzxxDataDetailEntity.getSzc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZcs()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZcs()))
                responeDyZxCqxxEntity.setZcs(responseCqzxxDataDetailEntity.getZcs());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwxz()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxz()))
                responeDyZxCqxxEntity.setFwxz(responseCqzxxDataDetailEntity.getFwxz());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwxzmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxzMc()))
                responeDyZxCqxxEntity.setFwxzmc(responseCqzxxDataDetailEntity.getFwxzMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwlx()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlx()))
                responeDyZxCqxxEntity.setFwlx(responseCqzxxDataDetailEntity.getFwlx());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwlxmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlxMc()))
                responeDyZxCqxxEntity.setFwlxmc(responseCqzxxDataDetailEntity.getFwlxMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getGhyt()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhyt()))
                responeDyZxCqxxEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getGhytmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc()))
                responeDyZxCqxxEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getMj()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getMj()))
                responeDyZxCqxxEntity.setMj(responseCqzxxDataDetailEntity.getMj());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdyt()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdyt()))
                responeDyZxCqxxEntity.setZdyt(responseCqzxxDataDetailEntity.getZdyt());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdytmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc()))
                responeDyZxCqxxEntity.setZdytmc(responseCqzxxDataDetailEntity.getZdytmc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdqlxz()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdqlxz()))
                responeDyZxCqxxEntity.setZdqlxz(responseCqzxxDataDetailEntity.getZdqlxz());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdqlxzmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdqlxzmc()))
                responeDyZxCqxxEntity.setZdqlxzmc(responseCqzxxDataDetailEntity.getZdqlxzmc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdzhmj())) {
                // zdmj picks the source of zdzhmj. "zdmj" takes getZdmj, "zdzhmj" takes getZdzhmj,
                // and any other value leaves it blank.
                if (StringUtils.equals(zdmj, "zdmj") && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdmj()))
                    responeDyZxCqxxEntity.setZdzhmj(responseCqzxxDataDetailEntity.getZdmj());
                else if (StringUtils.equals(zdmj, "zdzhmj") && StringUtils.isNotBlank((responseCqzxxDataDetailEntity.getZdzhmj())))
                    responeDyZxCqxxEntity.setZdzhmj(responseCqzxxDataDetailEntity.getZdzhmj());
            }
            // 其他可能需要补充的字段
            responeDyZxCqxxEntity.setQxdm(responseCqzxxDataDetailEntity.getQxdm());
            // From here on, fields are overwritten unconditionally, even with null values from the
            // source.
            responeDyZxCqxxEntity.setQxmc(zdService.getRedisUtilsDictMcByDm("XZQH", responseCqzxxDataDetailEntity.getQxdm()));
            responeDyZxCqxxEntity.setXzjddm(responseCqzxxDataDetailEntity.getXzjddm());
            responeDyZxCqxxEntity.setXzjdmc(responseCqzxxDataDetailEntity.getXzjdmc());
            responeDyZxCqxxEntity.setFjh(responseCqzxxDataDetailEntity.getFjh());
            // jzmj always takes the source mj, even when the target kept its own mj above.
            responeDyZxCqxxEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());
            responeDyZxCqxxEntity.setTnjzmj(responseCqzxxDataDetailEntity.getTnjzmj());
        }
        return responeDyZxCqxxEntity;
    }

    @Override
    public HashMap queryZmhByPage(HashMap param, boolean isNew,boolean isExport) {
        HashMap resultMap = new HashMap<>();
        List<String> qlrList = new ArrayList<>();
        String qlr = CommonUtil.formatEmptyValue(param.get("qlr"));
        // Blank parts are dropped, so "A,,B" gives [A, B]. An empty qlr gives an empty list.
        String[] qlrArr = qlr.split(",");
        for (String val : qlrArr) {
            if (StringUtils.isNotBlank(val)) qlrList.add(val);
        }
        // For dwdm 341802 the value "qb" for qlzt or iscf becomes an empty string before the
        // request is sent.
        if(StringUtils.equals("341802",Constants.register_dwdm)){
            if(StringUtils.equals("qb",CommonUtil.formatEmptyValue(param.get("qlzt"))))
                param.put("qlzt","");
            if(StringUtils.equals("qb",CommonUtil.formatEmptyValue(param.get("iscf"))))
                param.put("iscf","");
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        // "本行" anywhere in the comma-separated qlr replaces both the qlr parameter and the whole
        // name list with the login organization's name. Otherwise alias names are only appended,
        // never duplicated.
        if (qlrList.contains("本行")) {
            param.put("qlr", userAndOrganize.getOrganizeName());
            qlrList.clear();
            qlrList.add(userAndOrganize.getOrganizeName());
        } else {
            if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                // Matched against the whole raw qlr string, not the split names, among child
                // organizations of the login organization.
                Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(param.get("qlr")));
                if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                    List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                    if (CollectionUtils.isNotEmpty(orgDzList)) {
                        for (GxYyOrganizeDz dz : orgDzList) {
                            if (!qlrList.contains(dz.getOrgNameDz()))
                                qlrList.add(dz.getOrgNameDz());
                        }
                    }
                }
                // The login organization's own alias names are always added when it has an orgId.
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if (CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)) {
                    for (GxYyOrganizeDz dz : oneselfOrgDzList) {
                        if (!qlrList.contains(dz.getOrgNameDz()))
                            qlrList.add(dz.getOrgNameDz());
                    }
                }
                String dwdm = AppConfig.getProperty("register.dwdm");
                // Only for dwdm 320281 are the alias names of the login organization and its
                // sub-organizations added as well.
                if (StringUtils.equals(dwdm, "320281")) {
                    List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(userAndOrganize.getOrgId());
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize org : gxYyOrganizeList) {
                            List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(org.getOrgId());
                            if (CollectionUtils.isNotEmpty(orgDzList)) {
                                for (GxYyOrganizeDz dz : orgDzList) {
                                    if (!qlrList.contains(dz.getOrgNameDz()))
                                        qlrList.add(dz.getOrgNameDz());
                                }
                            }
                        }
                    }
                }
            }
        }
        param.put("qlrList", qlrList);
        if (!param.containsKey("proids")) {
            param.put("proids", new ArrayList<>());
            param.put("ydycx", "yes");
        }
        // This block always decides ydycx and overrides the value set above. An isydy of "yes" or
        // "no" gives ydycx "no". Anything else, including absent, gives ydycx "yes" and forces
        // isydy to "no".
        if (param.get("isydy") != null && StringUtils.equals("yes", param.get("isydy").toString())) {
            param.put("ydycx", "no");
        } else if (param.get("isydy") != null && StringUtils.equals("no", param.get("isydy").toString())) {
            param.put("ydycx", "no");
        } else {
            param.put("ydycx", "yes");
            param.put("isydy", "no");
        }
        // Reads qlr after the "本行" replacement, so in that case bankname is the login
        // organization's name.
        param.put("bankname", CommonUtil.formatEmptyValue(param.get("qlr")));
        String result = "";
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        if(isNew){
            // When isNew is set, the URL comes from configuration. Otherwise it comes from the
            // interface record for the region code. With no record, the URL is an empty string.
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.yhtxBdcqzmhByPage")),null,null);
        }else{
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.bdcqzmhByPage");
            String queryUrl = "";
            if(null!=jkglModel){
                queryUrl = jkglModel.getJkdz();
            }
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null,queryUrl,null,null);
        }


        // A non-JSON response yields an empty map. records is renamed to totalNum, and total,
        // itemSize and status are removed. Export requests skip row completion.
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, HashMap.class);
            resultMap.remove("total");
            if (resultMap.containsKey("records")) {
                resultMap.put("totalNum", resultMap.get("records"));
                resultMap.remove("records");
            }
            resultMap.remove("itemSize");
            resultMap.remove("status");
            if (resultMap.containsKey("rows") && !isExport) {
                resultMap.put("rows", completeZmhData((List<Map>) resultMap.get("rows"), xzqydm));
            }
        }
        return resultMap;
    }

    /**
     * Only dwdm 320800 gets the download state XZZT. Every other dwdm gets xzqydm and its XZQH
     * dictionary name on each row. A null or empty list is returned as given.
     */
    private List<Map> completeZmhData(List<Map> rows, String xzqydm) {
        if (StringUtils.equals(Constants.register_dwdm, "320800") && CollectionUtils.isNotEmpty(rows)) {
            List<Map> zmhData=new ArrayList<>();
            // A new pool of 10 threads on every call. It is shut down below once all rows have
            // been submitted.
            ExecutorService service = Executors.newFixedThreadPool(10);
            for (Map row : rows) {
                String bdcdjzmh = CommonUtil.formatEmptyValue(row.get("BDCDJZMH"));
                if (StringUtils.isNotBlank(bdcdjzmh)) {
                    // Each task writes only into its own row map. The zmhData list is built on the
                    // calling thread alone.
                    service.execute(() -> {
                        // 查询证号对应的电子证照，存在下载日志时标记为已下载
                        ResponseDzzzxxEntity responseDzzzxxEntity = dzzzService.getDzzzxxByBdcqzh(bdcdjzmh, xzqydm);
                        if (responseDzzzxxEntity != null && CollectionUtils.isNotEmpty(responseDzzzxxEntity.getData())) {
                            for (ResponseDzzzxxDataEntity datum : responseDzzzxxEntity.getData()) {
                                if (StringUtils.isNotBlank(datum.getZzbs())) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("czlx", "700021");
                                    param.put("cznr", "下载电子证照标识:" + datum.getZzbs());
                                    List<AuditLogDto> auditLogDtos = gxYyRzService.queryLogList(param);
                                    // Any audit log entry of operation type 700021 whose content
                                    // names this certificate's zzbs marks the row as downloaded.
                                    // If the certificate has several data entries, one match is
                                    // enough.
                                    if (CollectionUtils.isNotEmpty(auditLogDtos)) {
                                        row.put("XZZT", "1");
                                    }
                                }
                            }
                        }
                    });
                }
                // putIfAbsent rather than put, because the lookup task for this row may already
                // have set XZZT to "1", and a plain put would overwrite it. Rows without a
                // certificate number always end up with "0".
                row.putIfAbsent("XZZT", "0");
                zmhData.add(row);
            }
            service.shutdown();
            try {
                // Waits with no time limit until every lookup task has finished, so the returned
                // rows carry their final XZZT values. If the wait is interrupted, the flag is
                // restored and the rows are returned with only the tasks finished so far applied.
                service.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return zmhData;
        } else {
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Map row : rows) {
                    row.put("xzqydm", xzqydm);
                    row.put("xzqymc", zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                }
            }
            return rows;
        }
    }

    /**
     * Every returned row gets the request's xzqydm and its XZQH dictionary name.
     */
    @Override
    public List getQlrAndYwrList(HashMap param) {
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.qlrAndYwrList");
        String queryUrl = "";
        if(null!=jkglModel){
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl,"public.query.qlrAndYwrList",null);
        try {
            List<Map> resultMap = JSON.parseArray(result, Map.class);
            if(CollectionUtils.isNotEmpty(resultMap)){
                for(Map map:resultMap){
                    map.put("xzqydm",xzqydm);
                    map.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                }
            }
            return resultMap;
        } catch (Exception e) {
            // Any failure to parse the response becomes an AppException with code 2001.
            throw new AppException(Integer.parseInt("2001"));
        }
    }

    /**
     * Every returned row gets the request's xzqydm and its XZQH dictionary name.
     */
    @Override
    public List zlList(HashMap param) {
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.zlList");
        String queryUrl = "";
        if(null!=jkglModel){
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl,"public.query.zlList",null);
        try {
            List<Map> resultMap = JSON.parseArray(result, Map.class);
            if(CollectionUtils.isNotEmpty(resultMap)){
                for(Map map:resultMap){
                    map.put("xzqydm",xzqydm);
                    map.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                }
            }
            return resultMap;
        } catch (Exception e) {
            // Any failure to parse the response becomes an AppException with code 2001.
            throw new AppException(Integer.parseInt("2001"));
        }
    }

    /**
     * Makes two requests: the rights-status list, then the progress list. Each parse failure
     * throws AppException 2001.
     */
    @Override
    public List getQzltAndJd(HashMap param) {
        List<Map> resultMap = null;
        List<Map> bjList = null;
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        // 获取权利状态
        String jkgjz = "public.query.qlztList";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        if (null != jkglModel) {
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl, jkgjz, null);
        try {
            resultMap = (List<Map>) JSONArray.parse(result);
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }

        // 获取进度名称
        String jkgjzBjjd = "public.query.getBjjdV2";
        JkglModel jkglModelBjjd = jkglModelService.getJkglModel(xzqydm, jkgjzBjjd);
        String queryUrlBjjd = "";
        if (null != jkglModelBjjd) {
            queryUrlBjjd = jkglModelBjjd.getJkdz();
        }
        String result1 = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrlBjjd, jkgjzBjjd, null);
        try {
            bjList = (List<Map>) JSONArray.parse(result1);
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }

        // JDMC, xzqydm and xzqymc are added only when both lists are non-empty. Otherwise the
        // status list is returned as parsed.
        if (CollectionUtils.isNotEmpty(resultMap) && CollectionUtils.isNotEmpty(bjList)) {
            for (Map map : resultMap) {
                for (Map map1 : bjList) {
                    // Matched on PROID. When several progress entries share a PROID, the last
                    // one's JDMC wins.
                    if (map.get("PROID").equals(map1.get("PROID"))) {
                        map.put("JDMC", map1.get("JDMC"));
                    }
                }
                map.put("xzqydm", xzqydm);
                map.put("xzqymc", zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
            }
        }
        return resultMap;
    }

}
