package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseJfztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseJfztEntity;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseFjxx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseFjxxClnr;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseJfxxcx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseJsxx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseSfxm;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    Repo repository;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    FjModelService fjModelService;

    @Override
    public Map querySqxxYlqhList(HashMap map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            // Without paging parameters, the first page of 10 rows is returned.
            pageable = new PageRequest(0, 10);
        }
        Page<Map> list = repository.selectPaging("querySqxxYlqhListByPage", map, pageable);
        resultMap.put("sqxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }

    @Override
    public List queryYbdcqzhGgzfxx(Map param) {
        List<Map> result = sqxxService.queryYbdcqzhGgzfxx(param);
        if (CollectionUtils.isNotEmpty(result)) {
            // A null finishTime becomes an empty string, and other values must be Dates. The
            // formatter is created per call and used only inside this sequential loop.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
            result.forEach(map -> {
                map.put("finishTime", map.get("finishTime") == null ? "" : sdf.format((Date) map.get("finishTime")));
                map.put("sqlxMc", CommonUtil.formatEmptyValue(map.get("sqlxMc")));
                map.put("bdcqzh", CommonUtil.formatEmptyValue(map.get("bdcqzh")));
                map.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
            });
        }
        return result;
    }

    @Override
    public Map queryDelSqxx(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // The caller's map is modified. Any spzt it passed is replaced by "3".
        map.put("spzt", "3");
        Page<ApplyDelCountModel> list = repository.selectPaging("getApplyDelCountModelByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryDelSqxxTjtj(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        map.put("spzt", "3");
        Page<Map> list = repository.selectPaging("getApplyDelCountModelTjtjByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        result.put("page", pageable.getPageNumber());
        result.put("size", pageable.getPageSize());
        String uuid = PublicUtil.hex32();

        // The effective query conditions, including the forced spzt, are cached under "id:" plus a
        // random hex id. The expiry is Constants.session_expire * 60, so a caller can later re-run
        // or export the same query by that id.
        redisUtils.set("id:" + uuid, map, Constants.session_expire * 60L);
        result.put("id", uuid);
        return result;
    }

    @Override
    public Map queryYhbmryByOrgid(HashMap map) {
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        HashMap resultMap = new HashMap();
        String code = "0000";
        //过滤特定实例状态
        List slztList = new ArrayList();
        String slztYzs = AppConfig.getProperty("hlw.qyba.validate.slzt");
        if (StringUtils.isNotBlank(slztYzs)) {
            slztList = Arrays.asList(slztYzs.split(","));
        }
        // The filter is added only when states are configured, so an absent or blank setting
        // applies no state filter.
        if (CollectionUtils.isNotEmpty(slztList)) {
            map.put("slztList", slztList);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = new ArrayList<>();
        // A non-blank slbh selects the direct lookup. Otherwise the department/personnel query is
        // used.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxList = sqxxService.getSqxxxListByMap(map);
        }
        if (StringUtils.isBlank(slbh)) {
            sqxxList = queryYhbmrySqxxList(map);
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                //申请类型名称转换
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                    sqxx.setSqlxmc(sqlx.getMc());
                }

                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                queryMap.put("xzqydm", sqxx.getQydm());

                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    // Only the first matching registration reason is used for the name.
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                }

                SqxxModel sqxxModel = new SqxxModel();
                //查询申请人列表
                List<Qlr> qlrxxList = qlrService.selectQlrBySqid(sqxx.getSqid());

                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    for (Qlr qlr : qlrxxList) {
                        Map sqxxQlrRole = new HashMap();
                        sqxxQlrRole.put("qlrid", qlr.getQlrid());
                        List<GxYySqxxQlrRole> gxYySqxxQlrRoles = sqxxQlrRoleService.querySqxxQlrRoleByMap(sqxxQlrRole);
                        qlr.setQlrRole(gxYySqxxQlrRoles);
                    }
                }
                //没有申请人列表状态提示
                if (CollectionUtils.isEmpty(qlrxxList)) {
                    // Once any record has no applicants, the code stays "2003" for the whole
                    // response. Later records with applicants do not reset it.
                    code = "2003";
                }
                sqxxModel.setSlbh(sqxx.getSlbh());
                sqxxModel.setSqxx(sqxx);
                sqxxModel.setQlrList(qlrxxList);

                sqxxModelList.add(sqxxModel);
            }
        }
        if (CollectionUtils.isEmpty(sqxxList)) {
            // An empty search result overrides any earlier code with "200211". A "2003" from a
            // record without applicants is kept only when records exist.
            code = "200211";
        }
        resultMap.put("sqxxList", sqxxModelList);
        resultMap.put("code", code);
        return resultMap;
    }

    public List<Sqxx> queryYhbmrySqxxList(HashMap hashMap) {
        return sqxxService.queryYhbmrySqxxList(hashMap);
    }

    @Override
    public Map queryJfxxBySlbh(HashMap map) {
        String code = "2001";
        Map resultMap = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<ResponseJfxxcx> jfxxList = new ArrayList<ResponseJfxxcx>();

        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                ResponseJfxxcx responseJfxxcx = new ResponseJfxxcx();
                String sfxxId = wctJyDjxx.getSfxxid();
                // Registration rows without a sfxxid are skipped entirely and do not appear in
                // sfxxlist.
                if (StringUtils.isNotBlank(sfxxId)) {
                    responseJfxxcx.setJfzt(wctJyDjxx.getJfzt());
                    //缴费状态转换
                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:JFZT", wctJyDjxx.getJfzt(), "");
                    if (jfztGxYyZdDz != null) {
                        responseJfxxcx.setJfzt(jfztGxYyZdDz.getSjdm());
                    }
                    //收费项目明细列表
                    List<ResponseSfxm> sfxmList = new ArrayList<>();
                    Map searchSfxxmxMap = Maps.newHashMap();
                    searchSfxxmxMap.put("sfxxid", sfxxId);
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                    responseJfxxcx.setSfxxid(sfxxId);
                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                        for (WctJyJfxx jfxx : wctJyJfxxList) {
                            ResponseSfxm responseSfxm = new ResponseSfxm();
                            responseSfxm.setJfxxid(jfxx.getJfxxid());
                            responseSfxm.setJfzt(jfxx.getJfzt());
                            responseSfxm.setSfje(String.valueOf(jfxx.getSfje()));
                            responseSfxm.setSfxmmc(jfxx.getSfxmmc());
                            sfxmList.add(responseSfxm);
                        }
                        // The success code is set only when at least one fee detail row was found.
                        // Registration rows alone, tax state or attachments leave the default
                        // "2001".
                        code = "0000";
                    }

                    responseJfxxcx.setSfxmlist(sfxmList);
                    jfxxList.add(responseJfxxcx);
                }
            }
        }

        List<ResponseJsxx> jsxxList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        // Only the first application with this slbh is used, and only when its tax state is
        // non-blank.
        if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getSwzt())) {
            ResponseJsxx responseJsxx = new ResponseJsxx();
            responseJsxx.setWszt(sqxxList.get(0).getSwzt());
            //完税状态转换
            GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SWZT", sqxxList.get(0).getSwzt(), "");
            if (swztGxYyZdDz != null) {
                responseJsxx.setWszt(swztGxYyZdDz.getSjdm());
            }
            jsxxList.add(responseJsxx);
        }

        List<ResponseFjxx> fjxxList = new ArrayList<>();
        String fjlxs = AppConfig.getProperty("wwsq.jfxxcx.fjlxdm");
        // Attachments are listed only when both the configured type list and slbh are non-blank.
        // Each comma-separated type is queried separately.
        if (StringUtils.isNoneBlank(fjlxs, slbh)) {
            String[] fjlxList = fjlxs.split(",");
            for (String fjlxdm : fjlxList) {
                fjxxList.addAll(zhResponseFjxx(slbh, fjlxdm));
            }
        }

        resultMap.put("fjxx", fjxxList);
        resultMap.put("jsxxlist", jsxxList);
        resultMap.put("sfxxlist", jfxxList);
        resultMap.put("code", code);
        return resultMap;
    }

    public List<ResponseFjxx> zhResponseFjxx(String slbh, String fjlx) {
        List<ResponseFjxx> responseFjxxes = new ArrayList();
        List<Fjxm> fjxmList;
        // A blank type means all attachment items of the application are returned.
        if (fjlx != null && StringUtils.isNotBlank(fjlx)) {
            Map map = new HashMap(2);
            map.put("slbh", slbh);
            map.put("fjlx", fjlx);
            fjxmList = this.fjService.getFjxmBySlbhFjlxMap(map);
        } else {
            fjxmList = this.fjService.getFjxmBySlbh(slbh);
        }

        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            // running number prefixed to every attachment name across all items
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                ResponseFjxx responseFjxx = new ResponseFjxx();
                //附件材料类型转换
                GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("BDCDJ:FJDM", fjxm.getDm(), "");
                if (bdclxGxYyZdDz != null) {
                    responseFjxx.setClmc(bdclxGxYyZdDz.getMc());
                } else {
                    responseFjxx.setClmc(fjxm.getFjlx());
                }
                List<ResponseFjxxClnr> clnrList = new ArrayList();
                List<Fjxx> fjxxList = this.fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        // The counter is shared by all attachment items and is not reset per item.
                        // For example, two files under the first item and one under the second are
                        // named 1_, 2_ and 3_.
                        ++i;
                        ResponseFjxxClnr clnr = new ResponseFjxxClnr();
                        clnr.setFjmc(i + "_" + fjxx.getFjmc());
                        String fjurl = "";
                        // When check.upload.path is configured, it forms the base of the download
                        // link. Otherwise the resolved olcommon.url is used.
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        if (StringUtils.isNotBlank(checkUploadPath)) {
                            fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else {
                            fjurl = AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url")) + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        }
                        clnr.setFjurl(fjurl);
                        String bytes = null;
                        // A failed byte lookup is logged and leaves bytes null. The attachment is
                        // still listed with its name and URL.
                        try {
                            bytes = this.fjModelService.getBytesByFjid(fjxx.getFjid());
                        } catch (Exception e) {
                            log4j.error("{}:zhResponseFjxx,获取图片字节错误:{}", fjxx.getFjid(), e);
                        }
                        clnr.setBytes(bytes);
                        clnrList.add(clnr);
                    }
                }
                responseFjxx.setClnr(clnrList);
                responseFjxxes.add(responseFjxx);
            }
        }

        return responseFjxxes;
    }

    @Override
    public HashMap getJfztByBdczmh(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap jfztMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // Both the interface address and jkzddz must be set. If not, no request is sent and an
        // empty map is returned.
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String bdczmh = params.get("bdczmh");
            Map data = new HashMap();
            data.put("bdczmh", bdczmh);
            data.put("slbh", params.get("slbh"));
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);
            // When whole.test.data is "true", a fixed sample reply is used instead of calling the
            // remote service.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":{\"jfzt\":2,\"ajzt\":2,\"bdczmh\":\"皖(2020)蜀山区不动产权第6090000号\"}}";
            } else {
                // The endpoint is the trimmed base address with the token appended directly, with
                // no separator added.
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }
        } else {
            log4j.error("getJfztByBdczmh,wwsq.query.jfztbybdczmh.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            ResponseJfztEntity responseJfztEntity = (ResponseJfztEntity) PublicUtil.getBeanByJsonObj(result, ResponseJfztEntity.class);
            if (responseJfztEntity != null) {
                AcceptanceHeadEntity head = responseJfztEntity.getHead();
                // The reply counts as successful when either returncode or statusCode is "0000".
                // Otherwise the returned map stays empty.
                if (head != null && StringUtils.equalsAny("0000", head.getReturncode(), head.getStatusCode())) {
                    ResponseJfztDataEntity data = responseJfztEntity.getData();
                    if (data != null) {
                        jfztMap.put("jfzt", data.getJfzt());
                        // A missing or null jfzt in an otherwise successful reply is reported as
                        // "2". Checking the raw text as well as the field also covers a reply with
                        // no jfzt key at all.
                        if (!result.contains("jfzt") || data.getJfzt() == null) {
                            jfztMap.put("jfzt", "2");
                        }
                        jfztMap.put("ajzt", data.getAjzt());
                        jfztMap.put("bdczmh", data.getBdczmh());
                    }
                }
            }
        }
        return jfztMap;
    }

}
