package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyKtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseKtxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyKtxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    QueryService queryService;
    @Autowired
    GxYyKtxxService gxYyKtxxService;
    @Autowired
    UserService userService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyTsService applyTsService;

    @Override
    public Fwtdxx getTdInfoByBdcdyh(Map<String, String> map) {
        String tdsyqr = CommonUtil.formatEmptyValue(map.get("tdsyqr"));
        map.remove("tdsyqr");
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        map.remove("userGuid");
        String qjgldm = CommonUtil.formatEmptyValue(map.get("qjgldm"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
        map.remove("sqlxdm");
        String result = null;
        // When whole.test.data is "true", no remote call is made and a fixed sample record is
        // parsed instead.
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result="{\"djh\":\"320684101203GB00019\",\"bdcdyh\":\"320684101203GB00019W00000000\",\"tdsyqr\":\"有限公司\",\"zdmj\":123,\"tdsyqssj\":\"2019-03-26\",\"tdsyjssj\":\"2019-03-28\",\"syqlx\":\"2\",\"zdyt\":\"1\",\"zl\":\"1\",\"fttdmj\":123,\"dytdmj\":123,\"tdsyqmj\":123,\"fj\":\"\"}";
        }else{
            String querytdxxUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.bdcdyh.tdxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.bdcdyh.tdxx.token.key")));
            result =publicModelService.httpClientPost(JSON.toJSONString(map),null,querytdxxUrl.trim() + accessToken,null,null);
        }
        if (StringUtils.isNotEmpty(result)) {
            Fwtdxx fwtdxx = JSON.parseObject(result, Fwtdxx.class);
            // When a caller-supplied tdsyqr differs from the owner in the response, the record is
            // treated as not found and null is returned. A blank tdsyqr skips this check.
            if (StringUtils.isNotBlank(tdsyqr) && !StringUtils.equals(tdsyqr, fwtdxx.getTdsyqr())) {
                return null;
            }
            fwtdxx.setQjgldm(qjgldm);
            // xzqhszdm falls back to xzqdm only when it is blank, so a value from the response is
            // never overwritten.
            if (StringUtils.isNotBlank(fwtdxx.getXzqdm()) && StringUtils.isBlank(fwtdxx.getXzqhszdm())) {
                fwtdxx.setXzqhszdm(fwtdxx.getXzqdm());
            }
            // Organisation details are keyed by the land user name from the response, not by the
            // tdsyqr the caller passed.
            Map qtcsMap = getQyxxMap(fwtdxx.getTdsyqr(), userGuid, sqlxdm);
            fwtdxx.setQtcsMap(qtcsMap);
            if (StringUtils.isNotBlank(fwtdxx.getSyqlx())) {
                // syqlx may arrive as a Chinese name or as a code. A name is swapped for its code,
                // keeping the name in syqlxmc, but only when the dictionary knows it. Otherwise
                // the name stays in syqlx.
                if (PublicUtil.isChinese(fwtdxx.getSyqlx())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("SYQLX", fwtdxx.getSyqlx());
                    if (StringUtils.isNotBlank(dm)) {
                        fwtdxx.setSyqlxmc(fwtdxx.getSyqlx());
                        fwtdxx.setSyqlx(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("SYQLX", fwtdxx.getSyqlx());
                    fwtdxx.setSyqlxmc(mc);
                }
            }
            if (StringUtils.isNotBlank(fwtdxx.getTdyt())) {
                // A tdyt code is replaced by its name. An unknown code is left unchanged.
                if (!PublicUtil.isChinese(fwtdxx.getTdyt())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("TDYT", fwtdxx.getTdyt());
                    if (StringUtils.isNotBlank(mc)) {
                        fwtdxx.setTdyt(mc);
                    }
                }
            }
            // 获取限制权利信息
            if (StringUtils.isNotBlank(fwtdxx.getBdcdyh())) {
                ResponseXzqlMainEntity responseXzqlMainEntity = null;
                RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                xzql.setBdcdyh(fwtdxx.getBdcdyh());
                responseXzqlMainEntity = queryService.queryXzql(xzql);
                fwtdxx.setXzxx(responseXzqlMainEntity);
            }
            return fwtdxx;
        }
        return null;
    }

    @Override
    public Map getQyxxMap(String orgName, String userGuid, String sqlxdm) {
        Map qtcsMap = new HashMap();
        // The configured application type is checked against sqlxdm before any lookup.
        applyTsService.yzSqlx(AppConfig.getProperty("hq.qyxx.sqlxdm"), sqlxdm);
        if (StringUtils.isNotBlank(orgName)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(orgName);
            if (gxYyOrganize != null) {
                // Phone and ID numbers are stored encrypted. They are decrypted before the bean is
                // turned into a map, so the map carries plain values.
                gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
                gxYyOrganize.setOrgLxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgDlrlxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrlxdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgDlrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrzjh(), Constants.AES_KEY));
                gxYyOrganize.setOrgZjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgZjlx()));
                gxYyOrganize.setOrgDlrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgDlrzjlx()));
                gxYyOrganize.setOrgFddbrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgFddbrzjlx()));
                qtcsMap = PublicUtil.getBeanByJsonObj(gxYyOrganize, Map.class);
                // sqwtsfjlxdm is added whenever userGuid is non-blank. zcly is added only when
                // that user exists.
                if (StringUtils.isNotBlank(userGuid)) {
                    User user = userService.selectByPrimaryKey(userGuid);
                    if (user != null) {
                        qtcsMap.put("zcly", user.getZcly());
                    }
                    qtcsMap.put("sqwtsfjlxdm", AppConfig.getProperty("fjxx.fjlxdm.sqwts"));
                }
            }
        }
        return qtcsMap;
    }

    @Override
    public Map getKtxx(Map map) {
        Map returnMap = Maps.newHashMap();
        List<GxYyKtxx> gxYyKtxxList = new ArrayList<GxYyKtxx>();
        String code = "2001";
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        int count = gxYyKtxxService.countTodayCxcsByCxyhid(userGuid);
        // The count is taken before querying. With three or more queries already recorded today
        // for this user, the request is rejected.
        if (count >= 3) {
            throw new WwException("80212");
        }
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        Map requestParam = Maps.newHashMap();
        requestParam.put("fczl", zl.trim());
        Date cxkssj = new Date();
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        // Only these two district codes use the paged house lookup. All others go to the ktxx
        // service. Here zl is sent untrimmed, while the other path sends the trimmed value.
        if(StringUtils.equals("320413",xzqydm)||StringUtils.equals("320481",xzqydm)){
            RequestFwxxTzEntity requestFwxxTzEntity = new RequestFwxxTzEntity();
            RequestPageInfoEntity pageInfo = new RequestPageInfoEntity();
            // Page 0 with size 999 fetches all matches in one request.
            pageInfo.setPageNumber("0");
            pageInfo.setPageSize("999");
            RequestFwxxTzDataEntity data = new RequestFwxxTzDataEntity();
            data.setQxdm(xzqydm);
            data.setZl(zl);
            requestFwxxTzEntity.setPageInfo(pageInfo);
            requestFwxxTzEntity.setData(data);
            ResponseFwxxTzDataEntity fwxxTzDataEntity = getFwxxByZl(requestFwxxTzEntity);
            if (fwxxTzDataEntity != null && CollectionUtils.isNotEmpty(fwxxTzDataEntity.getData())) {
                Date cxjsj = new Date();
                gxYyKtxxList = convertFromResponseFwxxTzDataDetailEntityList(fwxxTzDataEntity.getData(), userGuid, cxkssj, cxjsj);
                code = "0000";
            }
        }else{
            String result = null;
            if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result ="{\"head\":{\"message\":\"响应成功\"},\"data\":[{\"fczl\":\"样例小区1幢101室\",\"sfcf\":\"无\",\"zyjzmj\":91.39,\"sfyy\":\"无\",\"fl\":null,\"zcs\":\"31\",\"roomid\":4572318,\"sfcq\":\"无\",\"tnjzmj\":91.39,\"sfjz\":\"无\",\"bdcdyh\":\"320402001000GB04007F08540068\",\"ftjzmj\":28.15,\"szc\":\"10\",\"sfdy\":\"无\",\"fwjg\":\"钢混\",\"jzmj\":119.54}]}\n";
            }else{
                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ktxx.url"));
                String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ktxx.token.key")));
                result =publicModelService.httpClientPost(JSON.toJSONString(requestParam),null,url.trim() + accessToken,null,null);
            }
            if (StringUtils.isNotBlank(result)) {
                // A non-blank response that is not JSON gives "0007". A blank response leaves
                // "2001".
                if (PublicUtil.isJson(result)) {
                    // The end time is taken after the response arrives, so cxkssj to cxjsj spans
                    // the remote call.
                    Date cxjsj = new Date();
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    // The data node is read as a single ResponseKtxx, so this path saves at most
                    // one record.
                    if (resultMap.containsKey("data") && resultMap.get("data") != null) {
                        ResponseKtxx responseKtxx = PublicUtil.getBeanByJsonObj(resultMap.get("data"), ResponseKtxx.class);
                        if (responseKtxx != null) {
                            responseKtxx.setXzqydm(xzqydm);
                            GxYyKtxx gxYyKtxx = new GxYyKtxx();
                            gxYyKtxx.setId(PublicUtil.hex32());
                            gxYyKtxx.setCxkssj(cxkssj);
                            gxYyKtxx.setCxjssj(cxjsj);
                            gxYyKtxx.setCxrc(JSON.toJSONString(requestParam));
                            gxYyKtxx.setCxjg(JSON.toJSONString(responseKtxx));
                            gxYyKtxx.setCxyhid(userGuid);
                            Date crsj = new Date();
                            gxYyKtxx.setCrsj(crsj);
                            gxYyKtxx.setXgsj(crsj);
                            // The record is saved before the response is attached to it, so cxjg
                            // holds the stored JSON of the result.
                            gxYyKtxxService.insertGxYyKtxx(gxYyKtxx);
                            gxYyKtxx.setResponseKtxx(responseKtxx);
                            gxYyKtxxList.add(gxYyKtxx);
                            code = "0000";
                        }
                    }
                } else {
                    code = "0007";
                }
            }
        }

        returnMap.put("code", code);
        returnMap.put("gxYyKtxxList", gxYyKtxxList);
        return returnMap;
    }

    /**
     * Converts every detail entry and saves each one, one record per entry in list order.
     */
    private List<GxYyKtxx> convertFromResponseFwxxTzDataDetailEntityList(List<ResponseFwxxTzDataDetailEntity> data, String userGuid, Date cxkssj, Date cxjsj) {
        List<GxYyKtxx> gxYyKtxxlist = Lists.newArrayList();
        for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : data) {
            gxYyKtxxlist.add(convertFromResponseFwxxTzDataDetailEntity(responseFwxxTzDataDetailEntity, userGuid, cxkssj, cxjsj));
        }
        return gxYyKtxxlist;
    }

    /**
     * Maps one detail entry into a saved query record. The insert happens here, so converting an
     * entry also persists it.
     */
    private GxYyKtxx convertFromResponseFwxxTzDataDetailEntity(ResponseFwxxTzDataDetailEntity fwxxTzDataDetailEntity, String userGuid, Date cxkssj, Date cxjsj) {
        GxYyKtxx gxYyKtxx = new GxYyKtxx();
        ResponseKtxx responseKtxx = new ResponseKtxx();
        responseKtxx.setXzqydm(fwxxTzDataDetailEntity.getQxdm());
        // Both district name fields come from the same XZQH lookup on qxdm.
        responseKtxx.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", fwxxTzDataDetailEntity.getQxdm()));
        responseKtxx.setXzqmc(zdService.getRedisUtilsDictMcByDm("XZQH", fwxxTzDataDetailEntity.getQxdm()));
        responseKtxx.setFczl(fwxxTzDataDetailEntity.getZl());
        // Each flag becomes "有" only for "1". Any other value, null included, becomes "无".
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfcf(), "1"))
            responseKtxx.setSfcf("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfcf(), "1"))
            responseKtxx.setSfcf("无");
        // These sources give no value for zyjzmj or ftjzmj, so both are set to an empty string.
        responseKtxx.setZyjzmj("");
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfyy(), "1"))
            responseKtxx.setSfyy("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfyy(), "1"))
            responseKtxx.setSfyy("无");
        responseKtxx.setFl(fwxxTzDataDetailEntity.getFj());
        responseKtxx.setZcs(fwxxTzDataDetailEntity.getZcs());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfczzsdj(), "1"))
            responseKtxx.setSfcq("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfczzsdj(), "1"))
            responseKtxx.setSfcq("无");
        responseKtxx.setTnjzmj(fwxxTzDataDetailEntity.getTnjzmj());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfczjzq(), "1"))
            responseKtxx.setSfjz("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfczjzq(), "1"))
            responseKtxx.setSfjz("无");
        responseKtxx.setFtjzmj("");
        responseKtxx.setSzc(fwxxTzDataDetailEntity.getSzc());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfdy(), "1"))
            responseKtxx.setSfdy("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfdy(), "1"))
            responseKtxx.setSfdy("无");
        responseKtxx.setFwjg(fwxxTzDataDetailEntity.getFwjgmc());
        responseKtxx.setFwyt(fwxxTzDataDetailEntity.getGhytmc());
        responseKtxx.setJzmj(fwxxTzDataDetailEntity.getJzmj());
        responseKtxx.setZdmj(fwxxTzDataDetailEntity.getZdmj());
        responseKtxx.setTdyt(fwxxTzDataDetailEntity.getTdytmc());
        responseKtxx.setBdcdyh(fwxxTzDataDetailEntity.getBdcdyh());
        // roomid takes the bdcdyh, since these records carry no separate room id.
        responseKtxx.setRoomid(fwxxTzDataDetailEntity.getBdcdyh());
        gxYyKtxx.setId(PublicUtil.hex32());
        gxYyKtxx.setCxkssj(cxkssj);
        gxYyKtxx.setCxjssj(cxjsj);
        // No request payload is kept for this path, so cxrc is empty.
        gxYyKtxx.setCxrc("");
        gxYyKtxx.setCxjg(JSON.toJSONString(responseKtxx));
        gxYyKtxx.setCxyhid(userGuid);
        gxYyKtxx.setPath("");
        // crsj and xgsj come from separate Date calls and may differ by a few milliseconds.
        gxYyKtxx.setCrsj(new Date());
        gxYyKtxx.setXgsj(new Date());
        gxYyKtxxService.insertGxYyKtxx(gxYyKtxx);
        gxYyKtxx.setResponseKtxx(responseKtxx);
        return gxYyKtxx;
    }



}
