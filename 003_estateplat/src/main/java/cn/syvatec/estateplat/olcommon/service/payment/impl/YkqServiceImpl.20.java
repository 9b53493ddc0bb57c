package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Client for the remote payment interface. Each call posts {"data": ..., "head": {}} as JSON and
 * appends a token to the configured URL after "?token=". A reply counts as successful when
 * head.statusCode or head.returncode is "0000".
 */
@Service
public class YkqServiceImpl implements YkqService {
    /**
     * 日志操作对象
     */
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    QlrService qlrService;


    @Resource
    private WctJyDdxxDao ddxxDao;

    @Autowired
    ApplySmsService applySmsService;

    @Autowired
    ApplyTsService applyTsService;



    /**
     * 接口名称 : 缴费识别码查询缴费信息列表：
     */
    @Override
    public List<String> cxJfsbm(Map map) {
        Map params = Maps.newHashMap();
        params.put("data", map);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        //接口名称 : 缴费识别码查询缴费信息列表：
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxjfsbm.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
        // A blank or non-JSON reply throws 61003. A rejected request or non-array data returns an
        // empty list, the same as a reply with no items.
        if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                Map head = (Map) PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                // Either field alone being "0000" is enough, even if the other holds a different
                // code.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                        || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                    if (PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                        return PublicUtil.getBeanListByJsonArray(resultMap.get("data"), String.class);
                    } else {
                        return Lists.newArrayList();
                    }
                } else {
                    return Lists.newArrayList();
                }
            } else {
                throw new WwException("61003");
            }
        } else {
            throw new WwException("61003");
        }
    }

    @Override
    public List<Map> qxdd(Map map) {
        Map params = Maps.newHashMap();
        // This falls back to slbh only when the key nwslbh is absent. A present but blank nwslbh
        // stays blank. The caller's map is modified.
        if (!map.containsKey("nwslbh") && map.containsKey("slbh")) {
            map.put("nwslbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        }
        // This overwrites any qlrlx the caller passed.
        map.put("qlrlx", "1");
        // At least one qlr is required, or 2003 is thrown. Only the first qlr's sqid is used from
        // here on.
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
        if (CollectionUtils.isEmpty(qlrList)){
            throw new WwException("2003");
        }
        HashMap ddxxParams = Maps.newHashMap();
        ddxxParams.put("slbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
        ddxxParams.put("sqid", qlrList.get(0).getSqid());
        // Only the first matching order is cancelled, even if several match.
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        if (CollectionUtils.isEmpty(ddxxList)){
            throw new WwException("200713");
        }
        HashMap dataParams = Maps.newHashMap();
        dataParams.put("ddbh", ddxxList.get(0).getDdbh());
        params.put("data", dataParams);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        //接口名称 : 取消订单
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.qxdd.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
        if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                Map head = (Map) PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                        || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                    // Even after a successful head, the data must be a JSON object with both
                    // nwslbh and ddbh present. Otherwise 200745 is thrown.
                    if (PublicUtil.isJson(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                        Map dataMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        String nwslbh = CommonUtil.formatEmptyValue(dataMap.get("nwslbh"));
                        String ddbh = CommonUtil.formatEmptyValue(dataMap.get("ddbh"));
                        if (StringUtils.isAnyBlank(nwslbh, ddbh)){
                            throw new WwException("200745");
                        }
                        // For unit code 321000 the local order row is removed. For other codes it
                        // is kept with jfzt "4". Both use the ddbh from the reply.
                        if (StringUtils.equals("321000", Constants.register_dwdm)) {
                            ddxxDao.deleteByDdbh(ddbh);
                        } else {
                            WctJyDdxx updateDdxx = new WctJyDdxx();
                            updateDdxx.setDdbh(ddbh);
                            updateDdxx.setJfzt("4");
                            ddxxDao.updateDdxx(updateDdxx);
                        }
                        HashMap jfqxParams =Maps.newHashMap();
                        jfqxParams.put("sqid",qlrList.get(0).getSqid());
                        // This is the caller's original slbh, not nwslbh.
                        jfqxParams.put("slbh",CommonUtil.formatEmptyValue(map.get("slbh")));
                        //短信通知缴费取消，失败不影响取消结果
                        try {
                            applySmsService.sendJfQxtzMsg(jfqxParams);
                        }catch (Exception e){
                            logger.info("缴费取消短信通知用户失败，短信取消流程sqid="+qlrList.get(0).getSqid());
                        }
                    } else {
                        throw new WwException("200745");
                    }
                }else{
                    throw new WwException("200745");
                }
            } else {
                throw new WwException("61003");
            }
        } else {
            throw new WwException("61003");
        }
        // Success always returns an empty list. Failures are reported only through exceptions.
        return Lists.newArrayList();
    }


    /**
     * 接口名称 : 查询缴费订单信息
     */
    @Override
    public List<Map> queryDdxxByMap(HashMap map, UserAndOrganize userAndOrganize) {
        // When qlrmcList is given, the first matching qlr's sqid narrows the order query. If
        // nothing matches, sqid is not set and the query is not narrowed by it.
        String qlrmcList = CommonUtil.formatEmptyValue(map.get("qlrmcList"));
        if (StringUtils.isNotBlank(qlrmcList)){
            HashMap qlrParams = Maps.newHashMap();
            qlrParams.put("qlrmcList",qlrmcList);
            qlrParams.put("qlrlx", "1");
            qlrParams.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
            if (CollectionUtils.isNotEmpty(qlrList)){
                map.put("sqid",qlrList.get(0).getSqid());
            }
        }

        //单位代码为 321000 时，只有与每个权利人相关的用户才能查看订单
        if (StringUtils.equals(Constants.register_dwdm, "321000")){
            HashMap qlrMap = Maps.newHashMap();
            qlrMap.put("slbh",CommonUtil.formatEmptyValue(map.get("slbh")));
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
            // Every qlr on the slbh must match the user, and a single mismatch returns an empty
            // list. When the slbh has no qlr, the loop does nothing and the orders are returned.
            for (Qlr qlr : qlrList) {
                // realName is compared with qlrmc, fddbrhfzr and dlrmc. organizeName is compared
                // with the same three fields only when it is not blank.
                boolean flag = StringUtils.equalsAny(userAndOrganize.getRealName(),qlr.getQlrmc(),qlr.getFddbrhfzr(),qlr.getDlrmc()) ||
                        (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.equalsAny(userAndOrganize.getOrganizeName(),qlr.getQlrmc(),qlr.getFddbrhfzr(),qlr.getDlrmc()));
                if (!flag){
                    return Lists.newArrayList();
                }
            }
        }
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(map);
        if (CollectionUtils.isNotEmpty(ddxxList)) {
            Boolean scdd =false;
            // Each order with a blank url triggers getZfdz with the same map. The list is then
            // read again once, after the loop.
            for (WctJyDdxx wctJyDdxx : ddxxList) {
                if (StringUtils.isBlank(wctJyDdxx.getUrl())){
                    logger.info("订单生成失败的情况下,重新生成订单:"+map);
                    //筛查一下，是否存在生成订单失败的，如果存在则重新生成一次
                    getZfdz(map);
                    scdd = true;
                }
            }
            if (Boolean.TRUE.equals(scdd)){
                ddxxList = ddxxDao.getWctJyDdxxByMap(map);
            }
            // jfurl carries a copy of url, so callers read a single field whichever path produced
            // the list.
            List<Map> result = PublicUtil.getBeanListByJsonArray(ddxxList, Map.class);
            result.forEach(map1 -> {
                map1.put("jfurl",CommonUtil.formatEmptyValue(map1.get("url")));
            });
            return result;
        } else {
            //订单库中没有数据时，先生成支付链接
            getZfdz(map);
            ddxxList = ddxxDao.getWctJyDdxxByMap(map);
            if (CollectionUtils.isNotEmpty(ddxxList)){
                List<Map> result = PublicUtil.getBeanListByJsonArray(ddxxList, Map.class);
                result.forEach(map1 -> {map1.put("jfurl",CommonUtil.formatEmptyValue(map1.get("url")));
                });
                return result;
            }
            List<String> slbhList = Lists.newArrayList();
            slbhList.add(CommonUtil.formatEmptyValue(map.get("slbh")));
            Map params = Maps.newHashMap();
            // The data field is a JSON array holding the single slbh.
            params.put("data", slbhList);
            params.put("head", Maps.newHashMap());
            String accessToken = getYkqToken();
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ddxxTz.url")) + "?token=";
            String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
            if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
                Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                    Map head = (Map) PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                    //缴费状态转换
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                            || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                        if (PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                            List<Map> ddxxMapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);
                            // The remote jfzt codes are mapped to local codes, with a matching
                            // jfztmc label: 1→0, 2→1, 3→5, 4→3, 5→2, 6→6, 7→0, 8→4. Both 1 and 7
                            // end up as 0. Any other code is left unchanged and gets no jfztmc.
                            for (Map m : ddxxMapList) {
                                String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
                                //将接口返回的缴费状态转换为本系统的缴费状态
                                m.put("jfurl", CommonUtil.formatEmptyValue(m.get("url")));
                                if (StringUtils.equals("1", jfzt)) {
                                    m.put("jfzt", "0");
                                    m.put("jfztmc","\u672a\u7f34\u8d39");
                                } else if (StringUtils.equals("2", jfzt)) {
                                    m.put("jfzt", "1");
                                    m.put("jfztmc","\u5df2\u7f34\u8d39");
                                } else if (StringUtils.equals("3", jfzt)) {
                                    m.put("jfzt", "5");
                                    m.put("jfztmc","\u90e8\u5206\u7f34\u8d39");
                                } else if (StringUtils.equals("4", jfzt)) {
                                    m.put("jfzt", "3");
                                    m.put("jfztmc","\u9000\u6b3e\u4e2d");
                                } else if (StringUtils.equals("5", jfzt)) {
                                    m.put("jfzt", "2");
                                    m.put("jfztmc","\u5df2\u9000\u6b3e");
                                } else if (StringUtils.equals("6", jfzt)) {
                                    m.put("jfzt","6");
                                    m.put("jfztmc","\u9000\u6b3e\u5931\u8d25");
                                } else if (StringUtils.equals("7", jfzt)) {
                                    m.put("jfzt","0");
                                    m.put("jfztmc","\u672a\u7f34\u8d39");
                                } else if (StringUtils.equals("8", jfzt)) {
                                    m.put("jfzt", "4");
                                    m.put("jfztmc","\u5df2\u53d6\u6d88");
                                }

                            }
                            // These remote rows are returned as they are and are not stored
                            // locally.
                            return ddxxMapList;
                        } else {
                            return Lists.newArrayList();
                        }
                    } else {
                        return Lists.newArrayList();
                    }
                } else {
                    throw new WwException("61003");
                }
            } else {
                throw new WwException("61003");
            }
        }
    }

    /**
     * 查询权利人和抵押权人的缴费状态
     */

    @Override
    public List<Map> getJfztList(RequestMainEntity requestMainEntity) {
        List<Map> resultList = Lists.newArrayList();
        // The same map is reused for both queries. Only qlrlx changes from "1" to "3", so all
        // other keys apply to both.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        data.put("qlrlx","1");
        List<WctJyDjxx> qlrJfxxList = jyDjxxService.getWctJyDjxxByMap(data);
        if (CollectionUtils.isNotEmpty(qlrJfxxList)) {
            HashMap params = Maps.newHashMap();
            // Only the first record's qlrmc is used for each group.
            params.put("qlrmcList", qlrJfxxList.get(0).getQlrmc());
            params.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            Map result = getJfzt(params);
            result.put("qlrlx", "1");
            result.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            result.put("qlrmcList", qlrJfxxList.get(0).getQlrmc());
            // The result holds at most two entries, qlrlx 1 before 3. A group with no records is
            // left out.
            resultList.add(result);
        }
        data.put("qlrlx","3");
        List<WctJyDjxx> dyqrJfxxList = jyDjxxService.getWctJyDjxxByMap(data);
        if (CollectionUtils.isNotEmpty(dyqrJfxxList)) {
            HashMap params = Maps.newHashMap();
            params.put("qlrmcList", dyqrJfxxList.get(0).getQlrmc());
            params.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            Map result = getJfzt(params);
            result.put("qlrlx", "3");
            result.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            result.put("qlrmcList", dyqrJfxxList.get(0).getQlrmc());
            resultList.add(result);
        }
        return resultList;
    }

    /**
     * 根据受理编号获取全量缴费明细
     * @param map
     * @return
     */
    @Override
    public List<YkqJfmxModel> hqAllJfmx(Map map){
        // This starts as "0000" but is always replaced from head or left unused when an exception
        // is thrown.
        String code = "0000";
        String ywxtslbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        Map result = null;
        // The fixed reply is used only when the property is exactly "true". If it is missing or
        // has any other value, the remote service is called.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            //测试用
            String resultJson = "{\"head\":{\"regionCode\":null,\"orgid\":null,\"statusCode\":\"0000\",\"msg\":\"成功\",\"returncode\":\"0000\",\"username\":null},\"data\":[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"1\",\"jedwmc\":\"元\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"\",\"sfxmdm\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmmc\":\"住宅房屋登记费\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sl\":\"\",\"ysje\":\"80.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"80.0\",\"jedw\":\"1\",\"jedwmc\":\"元\",\"jfrxm\":\"\",\"jfsbm\":\"\",\"jfsewmurl\":\"\",\"jkfs\":\"\",\"kpfs\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"\",\"sfdwmc\":\"\",\"sfrkhyh\":\"\",\"sfrkhyhwddm\":\"\",\"sfrxm\":\"\",\"sfrzh\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfztczrxm\":\"\",\"sfztmc\":\"\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"sqrmc\":\"张三\",\"zjh\":\"110101199001010000\",\"zjzl\":\"1\",\"zjzlmc\":\"身份证\"}],\"jfzt\":\"0\",\"qlrlb\":\"1\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358141\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwdm\":\"\",\"zsdwmc\":\"\"}]}";
            result = (Map) PublicUtil.getBeanByJsonObj(resultJson, Map.class);
        } else {
            // When the caller gives no sqlxdm, it is taken from the first sqxx for slbh. That
            // lookup also sets ywxtslbh, preferring the business-system number and falling back to
            // slbh. When sqlxdm is supplied, ywxtslbh is whatever the caller put in the map.
            String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
            if (StringUtils.isBlank(sqlxdm)) {
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(ywxtslbh);
                LOGGER.info("sqxxList:{}", JSON.toJSONString(sqxxList));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlxdm = sqxxList.get(0).getSqlx();
                    //优先使用业务系统受理编号
                    if (StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh())){
                        map.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
                    }else{
                        map.put("ywxtslbh", sqxxList.get(0).getSlbh());
                    }
                }
            }
            LOGGER.info("sqlxdm:{}", sqlxdm);
            LOGGER.info(":{}", JSON.toJSONString(map));

            Map params;
            Map data = Maps.newHashMap();
            // nwslbh defaults to the caller's slbh. The sqlx checks below may replace it.
            data.put("nwslbh", ywxtslbh);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))) {
                data.put("jkr", CommonUtil.formatEmptyValue(map.get("jkr")));
            }

            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            LOGGER.info("ykqHqjfmxHlwSqlx:{}",ykqHqjfmxHlwSqlx);
            // The hlw list is checked first. A match keeps slbh as nwslbh and adds xtType "hlw".
            // Otherwise a match on the ywxt list sends ywxtslbh instead. With no match on either
            // list, nwslbh stays slbh and no xtType is sent.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if (Boolean.TRUE.equals(sqlxYz)) {
                data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("slbh")));
                data.put("xtType", "hlw");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                LOGGER.info("ykqHqjfmxYwxtSqlx:{}",ykqHqjfmxYwxtSqlx);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("ywxtslbh")));
                }
            }
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.all.hqjfmx.url"))+ "?token=";
            String accessToken = getYkqToken();
            params = Maps.newHashMap();
            params.put("data", data);
            params.put("head", Maps.newHashMap());
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        // A missing reply, a missing head, or a head without returncode and statusCode all throw
        // 61001.
        if (result == null) {
            throw new WwException("61001");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61001");
        }
        // returncode wins when it is not blank, and statusCode is read only as a fallback. So
        // returncode "1001" with statusCode "0000" fails here, although the other methods would
        // accept it. Example: returncode "" with statusCode "0000" gives code "0000".
        if (head.containsKey("returncode") || head.containsKey("statusCode")) {
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode"))
                    : CommonUtil.formatEmptyValue(head.get("statusCode"));
        } else {
            throw new WwException("61001");
        }
        if (StringUtils.equals("0000", code)) {
            return PublicUtil.getBeanListByJsonArray(result.get("data"), YkqJfmxModel.class);
        } else {
            // The remote code itself becomes the exception code.
            throw new WwException(code);
        }
    }
}
