package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;


    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;


    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Resource
    private WctJyDdxxDao ddxxDao;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;


    /**
     * Asks the payment service to create orders and returns a map with "scdd" (the order list) and
     * "code". The code is "0000" only when head.statusCode is "0000" and data is a non-empty
     * array. Otherwise it stays "61002" with an empty list, and "msg" carries head.msg when one is
     * given.
     */
    private Map sendYkqScdd(RequestScddEntity requestScddEntity, JkglModel jkglModel, Map ddxxMap) {
        Map resultMap = Maps.newHashMap();
        // 默认为生成订单信息失败
        List<Map> resultData = new ArrayList<>();
        String code = "61002";
        Map params = Maps.newHashMap();
        params.put("data", requestScddEntity);
        Map headMap = new HashMap<>();
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        params.put("head", headMap);
        String result = "";
        //一体化测试数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":[{\"ddbh\":\"20200302001001\",\"sfglid\":\"20200302001001\",\"sfglidlx\":\"20200302001001\",\"jfzt\":\"\",\"code\":\"0000\",\"ddjlid\":\"0000\",\"dsfddbh\":\"0000\",\"jkm\":\"\",\"jfewm\":\"\",\"jfurl\":\"http://www.baidu.con\"}]}";
        } else {
            // The endpoint is jkdz with jktoken appended directly, e.g. jkdz "a/" and jktoken "b"
            // give "a/b".
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.scdd.url", null);
        }
        // A non-JSON reply sets no "msg", so the caller sees only code "61002".
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            //判断请求状态
            if (jsonObject.get("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) && jsonObject.get("data") != null && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"))) {
                resultData = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);
                code = "0000";
                // This runs before saveWctJyDdxx rewrites jfzt, so the cached copy keeps the
                // upstream status codes. The key is "SCDD:" + slbh + "_" + qlrlb (slbh "A1" and
                // qlrlb "1" give "SCDD:A1_1"), and it expires after 5 * 60 = 300 seconds.
                if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                    redisUtils.set("SCDD:" + ddxxMap.get("slbh") + "_" + ddxxMap.get("qlrlb"), JSON.toJSONString(resultData), 5 * 60L);
                }
                // A failure while saving is only logged, and only with nwslbh, so the caller still
                // gets code "0000" and the order list.
                try {
                    saveWctJyDdxx(resultData, ddxxMap);

                    // Registration payment details are written only when register_dwdm is
                    // "320600".
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        saveWctJyDjxx(resultData,ddxxMap);
                    }
                } catch (Exception e) {
                    logger.info("更新缴费状态失败：" + CommonUtil.formatEmptyValue(ddxxMap.get("nwslbh")));
                }
            } else {
                if (jsonObject.get("head") != null && StringUtils.isNotBlank(jsonObject.getJSONObject("head").getString("msg"))) {
                    resultMap.put("msg", jsonObject.getJSONObject("head").getString("msg"));
                }
            }
        }
        resultMap.put("scdd", resultData);
        resultMap.put("code", code);
        return resultMap;
    }

    //老订单失效
    private void saveWctJyDdxx(List<Map> resultData, Map ddxxMap) {
        String slbh = CommonUtil.formatEmptyValue(ddxxMap.get("slbh"));
        String jffs = CommonUtil.formatEmptyValue(ddxxMap.get("jffs"));
        String ze = CommonUtil.formatEmptyValue(ddxxMap.get("ze"));
        String sqid = CommonUtil.formatEmptyValue(ddxxMap.get("sqid"));
        String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
        String userGuid  = CommonUtil.formatEmptyValue(ddxxMap.get("userGuid") );
        for (Map m : resultData) {
            String ddbh = CommonUtil.formatEmptyValue(m.get("ddbh"));
            // An entry with a blank ddbh is neither stored nor has its jfzt rewritten.
            if (StringUtils.isBlank(ddbh)) {
                continue;
            }
            HashMap ddxxParam = new HashMap<>();
            ddxxParam.put("qlrlb", qlrlb);
            ddxxParam.put("slbh", slbh);
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    if (StringUtils.equals(wctJyDdxx.getDdbh(), ddbh)) {
                        LOGGER.info("删除订单信息:{}",JSON.toJSONString(wctJyDdxx));
                        jyDdxxService.deleteByDdbh(wctJyDdxx.getDdbh());
                    } else {
                        wctJyDdxx.setDdzt("0");
                        LOGGER.info("关闭订单信息:{}",JSON.toJSONString(wctJyDdxx));
                        jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                    }
                }
            }
            WctJyDdxx ddxx = new WctJyDdxx();
            ddxx.setDdbh(ddbh);
            ddxx.setUrl(CommonUtil.formatEmptyValue(m.get("jfurl")));
            ddxx.setSlbh(slbh);
            ddxx.setQlrlb(qlrlb);
            ddxx.setDdzt("1");
            // Upstream jfzt codes are rewritten to local codes in the map itself, so the "scdd"
            // list returned by sendYkqScdd carries the local codes. Both "1" and "7" become "0". A
            // blank or unlisted code passes through unchanged.
            String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
            if(StringUtils.equals("1", jfzt)){
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if(StringUtils.equals("2",jfzt)){
                m.put("jfzt", "1");
                m.put("jfztmc", "已缴费");
            } else if(StringUtils.equals("3",jfzt)){
                m.put("jfzt", "5");
                m.put("jfztmc", "部分缴费");
            } else if(StringUtils.equals("4",jfzt)){
                m.put("jfzt", "3");
                m.put("jfztmc", "退款中");
            } else if(StringUtils.equals("5",jfzt)){
                m.put("jfzt", "2");
                m.put("jfztmc", "已退款");
            } else if(StringUtils.equals("6",jfzt)){
                m.put("jfzt", "6");
                m.put("jfztmc", "退款失败");
            } else if(StringUtils.equals("7",jfzt)){
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if(StringUtils.equals("8",jfzt)){
                m.put("jfzt", "4");
                m.put("jfztmc", "已取消");
            } else if(StringUtils.equals("9",jfzt)){
                m.put("jfzt", "8");
                m.put("jfztmc", "部分缴税");
            }
            ddxx.setJfzt(CommonUtil.formatEmptyValue(m.get("jfzt")));
            ddxx.setDdsj(new Date());
            ddxx.setDsfddbh(CommonUtil.formatEmptyValue(m.get("dsfddbh")));
            ddxx.setJffs(jffs);
            // A blank ze is stored as 0. A non-numeric ze throws NumberFormatException, which the
            // caller's catch swallows.
            ddxx.setDdje(Double.parseDouble(StringUtils.isBlank(ze) ? "0" : ze));
            ddxx.setDdly("2");
            ddxx.setSqid(sqid);
            ddxx.setJfrdm(userGuid);
            LOGGER.info("保存订单信息:{}",JSON.toJSONString(ddxx));
            ddxxDao.saveDdxx(ddxx);
        }
    }

    /**
     * Only the first returned entry and the first matching record are used. Matching is by slbh,
     * sqid and qlrlx, with qlrlx filled from qlrlb. A blank jfurl or jkm leaves the stored value
     * as it is, and no record is created when none matches.
     */
    private void saveWctJyDjxx(List<Map> dataList,Map ddxxMap){
        logger.info("***saveWctJyDjxx dataList:"+ JSONObject.toJSONString(dataList)+"***ddxxMap:"+JSONObject.toJSONString(ddxxMap));
        if(CollectionUtils.isNotEmpty(dataList)){
            String slbh = CommonUtil.formatEmptyValue(ddxxMap.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(ddxxMap.get("sqid"));
            String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
            Map data = dataList.get(0);
            String jfurl =  MapUtils.getString(data,"jfurl","");
            String jkm =  MapUtils.getString(data,"jkm","");
            HashMap params = Maps.newHashMap();
            params.put("slbh", slbh);
            params.put("sqid", sqid);
            params.put("qlrlx", qlrlb);
            List<WctJyDjxx>  djxxList =  jyDjxxService.getWctJyDjxxByMap(params);
            logger.info("***saveWctJyDjxx djxxList:"+JSONObject.toJSONString(djxxList));
            if(CollectionUtils.isNotEmpty(djxxList)){
                WctJyDjxx wctJyDjxx  = djxxList.get(0);
                if(StringUtils.isNotBlank(jfurl)){
                    wctJyDjxx.setJfsewmurl(jfurl);
                }
                if(StringUtils.isNotBlank(jkm)){
                    wctJyDjxx.setJfsbm(jkm);
                }
                // The record is saved or updated under its own sfxxid.
                entityMapper.saveOrUpdate(wctJyDjxx,wctJyDjxx.getSfxxid());
            }
        }
    }

    /**
     * Queries the payment status for an application and returns jkm only when the status resolves
     * to paid ("1"); otherwise it returns "". It throws WwException("61003") on a missing result,
     * a missing head, or a head with neither returncode nor statusCode. Any other non-"0000" code
     * is thrown as is.
     */
    @Override
    public String cxJksbm(Map paramsMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(paramsMap.get("slzt"));

        String ywxtslbh = CommonUtil.formatEmptyValue(paramsMap.get("ywxtslbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(paramsMap.get("sqlxdm"));
        String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
        Map data = Maps.newHashMap();
        boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
        String jfzt = "";
        boolean flag = false;
        String jkm = "";

        // Application types listed in ykq.hqjfmx.hlw.sqlx are queried by slbh in DK mode. All
        // others are queried by ywxtslbh.
        if(Boolean.TRUE.equals(sqlxYz)){
            data.put("jfType", "DK");
            data.put("xtType", "hlw");
            data.put("nwslbh", slbh);
        }else{
            data.put("nwslbh", ywxtslbh);
        }

        // This is a substring check on the property text, so any register_dwdm that appears inside
        // it matches. Here a non-hlw type gets DK mode only if it is listed in
        // ykq.hqjfmx.ywxt.sqlx and jffs.sfdk is "true".
        if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)){
            if(Boolean.TRUE.equals(sqlxYz)){
                data.put("jfType", "DK");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:" + ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    if(StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk,"true")){
                        data.put("jfType", "DK");
                    }
                }
            }
        }

        Map params = Maps.newHashMap();
        params.put("data", data);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        // Placeholders in the configured URL are resolved, and the token is passed as the query
        // parameter "token".
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        Map result = new HashMap<>();
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        if (StringUtils.equals("true", wholeTestData)) {
            result.put("head",JSON.parseObject("{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}",Map.class));
            result.put("data",JSON.parseArray("[{\"yhtszt\":\"0\",\"ddly\":\"hlw\",\"jfzt\":\"2\",\"ddbh\":\"b6b45b9f0213483fa58917f69d672872\",\"ze\":80.0,\"fsjkm\":\"34030023090436459173\",\"jkm\":\"34030023090436459173\",\"sfcj\":\"DK\",\"ddzt\":\"0\",\"ddid\":\"01876f7e46b30414fbfc8682af0a4c84\",\"ddje\":80.0,\"jffs\":\"2\",\"ddsj\":1681202761000,\"nwslbh\":\"W202304100267\"}]",Map.class));
        }else{
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        if (result == null) {
            throw new WwException("61003");
        }
        logger.info("cxJksbm：-result:{}" + result);
        Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        } else {
            if (head.containsKey("returncode") == false && head.containsKey("statusCode") == false) {
                throw new WwException("61003");
            }
        }
        // A non-blank returncode takes precedence over statusCode.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (StringUtils.equals("0000", code)) {
            List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
            if (CollectionUtils.isNotEmpty(resultData)) {
//                将订单状态结果抽出
                for (Map ddxxMap : resultData) {
                    String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                    String jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                    if(StringUtils.isNoneBlank(jfztupdate) ){
                        // Each upstream status is translated through the "YKQ:JFZT" dictionary. An
                        // entry that is missing or has a blank dm or mc is only logged.
                        GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                        logger.info("cxJksbm：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                        if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                            // In DK mode, jfzt becomes "1" once any order maps to dm "1" and never
                            // goes back. jkm comes from the last such order.
                            if(StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")){
                                if(StringUtils.equals("1", jfztGxYyZdDz.getDm())){
                                    jfzt = "1";
                                    jkm = jkmupdate;
                                }
                            } else {
                                // flag is overwritten by every resolvable order, so the last one
                                // decides. jkm is kept from any order that mapped to paid.
                                flag = StringUtils.equals("1",jfztGxYyZdDz.getDm());
                                if(flag){
                                    jkm = jkmupdate;
                                }
                            }

                        }else{
                            logger.info("cxJksbm：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                        }
                    }
                }


                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                // Payment records for the slbh are created or updated only in DK mode.
                if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    logger.info("cxJksbm：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        logger.info("cxJksbm：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                        for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                            jkxx = gxYySqxxJkxxList.get(0);
                            if(StringUtils.equals("1", jfzt) ){
                                // The hand-over to acceptance runs only when the stored status
                                // moves from "0" to paid, so repeated queries do not trigger it
                                // again. Status "1" is reset to "0" when the query no longer
                                // reports paid.
                                if(StringUtils.equals(jkxx.getJkzt(),"0") ){
                                    yjfTransSqxxToAcceptance(slbh, sqlxdm, slzt);
                                }
                                jkxx.setJkzt("1");
                            }else{
                                jkxx.setJkzt("0");
                            }
                            if (StringUtils.isNotBlank(jkm)) {
                                jkxx.setJksbm(jkm);
                            }
                            gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                        }
                    } else {
                        logger.info("cxJksbm：-新增gxYySqxxJkxx");
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        if(StringUtils.equals("1", jfzt) ){
                            // A newly created record that is already paid triggers the hand-over
                            // straight away.
                            yjfTransSqxxToAcceptance(slbh, sqlxdm, slzt);
                            gxYySqxxJkxx.setJkzt("1");
                        }else{
                            gxYySqxxJkxx.setJkzt("0");
                        }
                        if (StringUtils.isNotBlank(jkm)) {
                            gxYySqxxJkxx.setJksbm(jkm);
                        }
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                }

                //如果单一申请人已缴费，就更新所有人的缴费状态与
                if(flag){
                    jfzt = "1";
                }

                if (Boolean.TRUE.equals(sqlxYz)) {
                    // jfzt is only ever "" or "1" here, so the application's payment status is
                    // written only when it is paid.
                    if (StringUtils.isNoneBlank( jfzt, slbh)) {
                        //更新sqxx缴费状态 如果是单人申请人 更新slbh下所有的申请人缴费状态
                        HashMap updateMap = new HashMap<>(3);
                        updateMap.put("slbh", slbh);
                        updateMap.put("jfzt", jfzt);

                        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("cxJksbm,ah.yzjffs:{}", ahYzJffs);
                        // In the region listed in same.dwdm.enum.ah, with ah.yzjffs configured,
                        // each application is updated on its own. One whose jffs is blank or not
                        // contained in ah.yzjffs gets jfzt, and one whose jffs is contained there
                        // is set to "0".
                        if(isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            //根据受理编号获取申请信息
                            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                            logger.info("cxJksbm,更新缴费信息sqxxList" + JSON.toJSONString(sqxxList));
                            for (Sqxx sqxx : sqxxList) {
                                String jffs = StringUtils.isBlank(sqxx.getJffs()) ? "" : sqxx.getJffs();
                                LOGGER.info("cxJksbm,jffs:{}", jffs);
                                if (StringUtils.isBlank(jffs) || !ahYzJffs.contains(jffs)) {
                                    updateMap = new HashMap<>();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                } else {
                                    updateMap = new HashMap<>();
                                    updateMap.put("jfzt", "0");
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                }
                            }
                        }else{
                            logger.info("cxJksbm：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                            // Otherwise every application under the slbh is updated in one call.
                            sqxxService.updateSqxxJfztBySlbh(updateMap);
                        }
                    }
                }
            }
            if(StringUtils.equals("1", jfzt)){
                return jkm ;
            }else{
                return "";
            }
        } else {
            throw new WwException(code);
        }
    }

}
