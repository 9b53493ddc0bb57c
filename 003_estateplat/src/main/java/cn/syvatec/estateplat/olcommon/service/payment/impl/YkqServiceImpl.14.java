package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Operations on the payment records of one application, all keyed by the slbh in the request map.
 * Methods that return a code give "0000" on success and "200211" when no application matches the
 * slbh. hlwTsjkmx and the checks report failure by throwing WwException instead.
 */
@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    QuerySwxtService querySwxtService;


    @Override
    public String hlwTsjkmx(Map dataMap) {
        String code = "0000";
        logger.info("hlwTsjkmx -->dataMap:" + JSON.toJSONString(dataMap));
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));

        Map requestMap = Maps.newHashMap();
        Map data = Maps.newHashMap();

        data.put("nwslbh", slbh);
        List<Map<String, String>> sysList = new ArrayList<Map<String, String>>();
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(data);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> wctJyHsxxTempList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxTempList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxTempList) {
                        // A tax record is sent only when nsrsbh, swjgdm and sphm are all
                        // non-blank. Incomplete records are skipped without an error.
                        if (StringUtils.isNoneBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSwjgdm(), wctJyHsxx.getSphm())) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            tempMap.put("swjgdm", wctJyHsxx.getSwjgdm());
                            tempMap.put("nsrsbh", wctJyHsxx.getNsrsbh());
                            tempMap.put("sphm", wctJyHsxx.getSphm());
                            sysList.add(tempMap);
                        }
                    }

                }
            }
            // When no record qualifies, the sysxx key is left out rather than sent as an empty
            // list.
            if (CollectionUtils.isNotEmpty(sysList)) {
                data.put("sysxx", sysList);
            }
            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            // xtType "hlw" is added only when the application type matches the configured
            // ykq.hqjfmx.hlw.sqlx setting.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if(Boolean.TRUE.equals(sqlxYz)){
                data.put("xtType","hlw");
            }
            requestMap.put("head", Maps.newHashMap());
            requestMap.put("data", data);

            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tsjkmx.url"));
            String accessToken = getYkqToken();
            if (StringUtils.isBlank(url)) {
                throw new WwException("0024");
            }
            // The token travels as a query parameter. The JSON body carries an empty head and the
            // data map.
            Map result = publicModelService.getPostData(JSON.toJSONString(requestMap), (url + "?token=" + accessToken), Map.class, null, null);
            if (result == null) {
                throw new WwException("9999", "请求一卡清，返回信息为空");
            }

            Map resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
            // Any response whose data.code is not "0" counts as a failed push, including one with
            // no code at all.
            if (resultData.containsKey("code") && StringUtils.equals("0", CommonUtil.formatEmptyValue(resultData.get("code")))) {
                boolean jkjgFlag = false;
                boolean jsjgFlag = false;
                boolean fsjgFlag = false;

                String jksbm = "";

                // A missing jsmx counts as passed. When jsmx is present, one entry with jsjg "0"
                // is enough, and an empty list fails.
                if (resultData.containsKey("jsmx")) {
                    List<Map> jsmxList = PublicUtil.getBeanListByJsonArray(resultData.get("jsmx"), Map.class);

                    for (Map map : jsmxList) {
                        if (map.containsKey("jsjg") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("jsjg")))) {
                            jsjgFlag = true;
                        }
                    }
                } else {
                    jsjgFlag = true;
                }

                // fsjg follows the same rule as jsmx. jksbm comes from the last entry that carries
                // the key, whether or not that entry passed.
                if (resultData.containsKey("fsmx")) {
                    List<Map> fsmxList = PublicUtil.getBeanListByJsonArray(resultData.get("fsmx"), Map.class);
                    for (Map map : fsmxList) {
                        if (map.containsKey("fsjg") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("fsjg")))) {
                            fsjgFlag = true;
                        }
                        if (map.containsKey("jksbm")) {
                            jksbm = CommonUtil.formatEmptyValue(map.get("jksbm"));
                        }
                    }
                } else {
                    fsjgFlag = true;
                }

                if (fsjgFlag && jsjgFlag) {
                    jkjgFlag = true;
                }

                // Both checks and a non-blank jksbm are needed, so a passing response without
                // jksbm still throws.
                if (jkjgFlag && StringUtils.isNotBlank(jksbm)) {
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(slbh);
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);

                    // Only the first existing row for the slbh is updated. When none exists, a new
                    // row with a fresh 32-character hex id is inserted.
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        gxYySqxxJkxx = gxYySqxxJkxxList.get(0);
                        gxYySqxxJkxx.setJkzt("1");
                        gxYySqxxJkxx.setJksbm(jksbm);
                        gxYySqxxJkxxService.updateGxYySqxxJkxx(gxYySqxxJkxx);
                    } else {
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        gxYySqxxJkxx.setJkzt("1");
                        gxYySqxxJkxx.setJksbm(jksbm);
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                } else {
                    throw new WwException("9999", "请检查缴库返回信息");
                }
            } else {
                throw new WwException("9999", "一卡清推送缴库失败");
            }
        }else{
            // With no sfssxx rows for the slbh there is nothing to push, so no request is sent.
            throw new WwException("2001");
        }

        return code;
    }

    @Override
    public String qyYkqjf(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyykq", "1");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    // The same map is reused for every row, so only sqid changes between updates.
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyykq("1");
                sqxxService.saveYstzZt(ystzzt);
            }
        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public String cancelYkq(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
        logger.info("cancelYkq sqxxList:" + JSONObject.toJSONString(sqxxList));

        if(CollectionUtils.isNotEmpty(sqxxList)){
            logger.info("cancelYkq开始清空一卡清保存信息 slbh:"+slbh);
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                logger.info("cancelYkq,wctJySfssxxList:{}"+ JSON.toJSONString(wctJySfssxxList));
                // For each sfssxx row, applicant rows are deleted only when its zsdwdm is blank.
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    //当前节点的申请人信息
                    if(StringUtils.isBlank(wctJySfssxx.getZsdwdm())) {
                        logger.info("cancelYkq开始删除申请人信息 sfssxxid:"+wctJySfssxx.getSfssxxid());
                        wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
                    }
                }
            }

            //删除登记费信息
            logger.info("cancelYkq开始删除登记费 slbh:"+slbh);
            if (StringUtils.isNotEmpty(slbh)) {
                HashMap deleteSfxxmxMap = Maps.newHashMap();
                deleteSfxxmxMap.put("slbh", slbh);
                jyDjxxService.deleteDjxx(deleteSfxxmxMap);
            }
            //删除缴费信息
            logger.info("cancelYkq开始删除缴费信息 slbh:"+slbh);
            HashMap deleteJyJfxxMap = Maps.newHashMap();
            deleteJyJfxxMap.put("slbh",slbh);
            jyJfxxService.delByMap(deleteJyJfxxMap);
            logger.info("cancelYkq开始删除缴费信息 slbh:"+slbh);
            //删除原一体化收费信息
            wctJySfssxxDao.deleteSfssxx(slbh);

            //清空一体化推送状态
            String sqid = sqxxList.get(0).getSqid();
            // Only the status row of the first application's sqid is reset to "0". Unlike qyYkqjf,
            // this leaves other rows under the same slbh with their flag unchanged.
            logger.info("cancelYkq 开始清空 sfqyykq:"+sqid);
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            searchYstzMap.put("sqid",sqid);
            GxYyYstzzt gxYyYstzzt = sqxxService.getYstzByMap(searchYstzMap);
            if (gxYyYstzzt != null) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyykq", "0");
                updateYstzztMap.put("slbh", slbh);
                updateYstzztMap.put("sqid", sqid);
                sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
            }
        }else{
            code = "200211";
        }
        return code;
    }

    @Override
    public String qyYcsl(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyycsl", "1");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyycsl("1");
                sqxxService.saveYstzZt(ystzzt);
            }
        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public String qxYcsl(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyycsl", "0");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                    // For rows already in PUSH_COMPLETION_STATUS, the tax cancellation is called
                    // with the application's sqid and jyid, not the row's sqid. Its returned code
                    // replaces "0000", so the last cancellation's code is what this method
                    // returns.
                    if(gxYyYstzzt.getZt().equals(Constants.PUSH_COMPLETION_STATUS)){
                        LOGGER.info("如果一窗数据信息已推送给税务，取消时则自动调一下税务作废接口把推送税务的数据自动作废。slbh:"+slbh);
                        Map<String,String> paramsMap = new HashMap<>();
                        paramsMap.put("slbh",slbh);
                        paramsMap.put("sqid",sqid);
                        paramsMap.put("jyuuid",sqxx.getJyid());
                        Map map = querySwxtService.dkCancels(paramsMap);
                        code = CommonUtil.formatEmptyValue(map.get("code"));
                    }
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyycsl("0");
                sqxxService.saveYstzZt(ystzzt);
            }

        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public void checkBeforeHqjfmx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String source = CommonUtil.formatEmptyValue(map.get("requestSource"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001","");
        }

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));
        if(CollectionUtils.isEmpty(sqxxList)){
            throw new WwException("200211", "");
        }
        // Only the first application's type and sqid are used.
        String sqlx = sqxxList.get(0).getSqlx();
        logger.info("sqlx:" + sqlx);
        map.put("sqlxdm", sqlx);

        //缴登记费
        if (StringUtils.equals(sqlx, "16") || StringUtils.equals(sqlx, "641426")) {
            checkDjfHsxxmx(slbh, "djf");
        }

        //缴登记费和交换税信息
        if (StringUtils.equals(sqlx, "10") || StringUtils.equals(sqlx, "2000420")) {
            String sqid = sqxxList.get(0).getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            searchYstzMap.put("sqid", sqid);
            GxYyYstzzt gxYyYstzzt = sqxxService.getYstzByMap(searchYstzMap);
            logger.info("gxYyYstzzt:" + JSON.toJSONString(gxYyYstzzt));
            // Without a status row, these types pass with no records checked.
            if(gxYyYstzzt != null){
                //启用一窗受理时同时检查税信息，否则只检查缴登记费
                if (StringUtils.equals("1", gxYyYstzzt.getSfqyycsl())) {
                    checkDjfHsxxmx(slbh, "djfAndHsxx");
                    // Applies only to requests whose source is "web". Every SqxxHq row must have
                    // sfqr "1", and having no rows at all also fails with 80114.
                    if (StringUtils.isNotBlank(source) && "web".equals(source)) {
                        boolean sfqrFlag = true;
                        Map sqxxHqMap = new HashMap();
                        sqxxHqMap.put("slbh", slbh);
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
                        logger.info("sqxxHqList:" + sqxxHqList);
                        if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                            for (SqxxHq sqxxHq : sqxxHqList) {
                                if (StringUtils.isNotBlank(sqxxHq.getSfqr()) && StringUtils.equals("1", sqxxHq.getSfqr())) {
                                    continue;
                                }
                                sfqrFlag = false;
                            }
                        } else {
                            sfqrFlag = false;
                        }

                        //是否勾选确认
                        if (sfqrFlag == false) {
                            throw new WwException("80114", "");
                        }
                    }
                }else {
                    checkDjfHsxxmx(slbh, "djf");
                }
            }

        }
    }


    /**
     * Throws when the slbh has no sfssxx rows, or when the records required by type are missing
     * across all of them combined. One sfssxx row having records is enough. The error code is
     * 80110 for "djf" and 80111 for "djfAndHsxx".
     */
    public void checkDjfHsxxmx(String slbh, String type) {
        String code = "";
        if (StringUtils.equals("djf", type)) {
            code = "80110";
        }
        if (StringUtils.equals("djfAndHsxx", type)) {
            code = "80111";
        }

        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isEmpty(wctJySfssxxList)) {
            throw new WwException(code, "");
        }
        if (StringUtils.equals("djf", type) || StringUtils.equals("djfAndHsxx", type)) {
            List<WctJyDjxx> wctJySfxxList = new ArrayList<WctJyDjxx>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> sfxxTempList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                wctJySfxxList.addAll(sfxxTempList);
            }
            if (wctJySfxxList.size() == 0) {
                throw new WwException(code, "");
            }
        }

        if (StringUtils.equals("hsxx", type) || StringUtils.equals("djfAndHsxx", type)) {
            List<WctJyHsxx> wctJyHsxxTempList = new ArrayList<WctJyHsxx>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> hsxxTempList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                wctJyHsxxTempList.addAll(hsxxTempList);
            }
            if (wctJyHsxxTempList.size() == 0) {
                throw new WwException(code, "");
            }
        }

    }

}
