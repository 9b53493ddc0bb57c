package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    QlrService qlrService;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * 生成缴费订单
     *
     * @param map 订单参数，含slbh、nwslbh、qlrlb等
     * @return 订单列表
     */
    @Override
    public List<Map> scdd(Map map) {
        // Stays 0000 until a head code is read.
        String code = "0000";
        //请求地址
        String url ="";
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.scdd.url");
        //请求地址
        url = jkglModel.getJkdz()+"?token=";
        String sqlxdm ="";
        //南通
        if (StringUtils.equals("320600", Constants.register_dwdm)) {
            logger.info("存量房买卖转移登记流程（20004011）需要增加控制卖方先缴税："+JSON.toJSONString(map));
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
            sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
            if (StringUtils.isBlank(sqlxdm)) {
                // sqlxdm is taken from the first Sqxx for this slbh when the caller did not pass
                // one.
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlxdm = sqxxList.get(0).getSqlx();
                }
            }
            // A buyer (qlrlb 1) on sqlx 20004011 may only order once every active seller order
            // (qlrlb 2) has jfzt 1 or 8. No seller order at all also gives 61009.
            if (StringUtils.equals("1", qlrlb) && StringUtils.equals("20004011", sqlxdm)) {
                HashMap ddxxMap = new HashMap();
                ddxxMap.put("slbh", slbh);
                ddxxMap.put("ddzt", "1");
                ddxxMap.put("qlrlb", "2");
                List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                if (CollectionUtils.isEmpty(ddxxList)) {
                    //卖方无有效订单
                    throw new WwException("61009");
                }
                if (CollectionUtils.isNotEmpty(ddxxList)) {
                    for (WctJyDdxx wctJyDdxx : ddxxList) {
                        //卖方未缴费
                        if (!StringUtils.equals("1", wctJyDdxx.getJfzt()) && !StringUtils.equals("8", wctJyDdxx.getJfzt())) {
                            throw new WwException("61009");
                        }
                    }
                }
            }
            // When this slbh and qlrlb already have an active order (ddzt 1), the stored orders
            // are returned and the remote service is not called. Their jfzt is the local code
            // written by saveDdxx.
            HashMap ddxxMap = new HashMap();
            ddxxMap.put("slbh", slbh);
            ddxxMap.put("ddzt", "1");
            ddxxMap.put("qlrlb", qlrlb);
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                List<Map> resultData = new ArrayList<>();
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    Map resultMap = new HashMap();
                    resultMap.put("ddbh", wctJyDdxx.getDdbh());
                    resultMap.put("jfzt", wctJyDdxx.getJfzt());
                    resultMap.put("jfurl", wctJyDdxx.getUrl());
                    resultData.add(resultMap);
                }
                return resultData;
            }
        }
        // 获取token
        String accessToken = getYkqToken();
        Map params = Maps.newHashMap();
        // 内网受理编号为空时取受理编号
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("nwslbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            // The caller's map is modified. nwslbh falls back to slbh and is used as the
            // business-system number from here on.
            map.put("nwslbh", map.get("slbh"));
        }
        //安徽地区按申请类型判断是否走代扣
        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
            logger.info("scdd.sqxxList="+sqxxList.size());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // For Anhui, sqlxdm is always replaced by the type of the first Sqxx for this
                // slbh.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                sqlxdm = sqlx.getDm();
            }
            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            logger.info("ykqHqjfmxHlwSqlx:"+ykqHqjfmxHlwSqlx);
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            String ybchYj="yj";
            //非互联网申请类型且内网受理编号不含yj
            if (!Boolean.TRUE.equals(sqlxYz) && CommonUtil.formatEmptyValue(map.get("nwslbh")).indexOf(ybchYj) <= -1) {
                //业务系统
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:"+ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    // Withholding is flagged only when jffs.sfdk is exactly "true".
                    if (StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk, "true")) {
                        //走代扣流程标识
                        map.put("jfType", "DK");
                    }
                }
            } else {
                //走代扣流程标识
                map.put("jfType", "DK");
                map.put("xtType", "hlw");
            }
        }
        // This runs after the token request. Thanks to the fallback above, a blank nwslbh here
        // means slbh is blank too.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("nwslbh"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            throw new WwException("61002");
        }
        List<String> sqidList = new ArrayList<>();
        if(map.containsKey("slbh") && StringUtils.isNotBlank((CharSequence)map.get("slbh")) && StringUtils.equals("320281", Constants.register_dwdm)){
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for(Sqxx sqxx : sqxxList){
                    // ykq.scdd.sqlx is a comma-separated list. sqidList is sent even when empty,
                    // but only for 320281.
                    if(StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isNotBlank(AppConfig.getProperty("ykq.scdd.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("ykq.scdd.sqlx"),",")).contains(sqxx.getSqlx())){
                        sqidList.add(sqxx.getSqid());
                    }
                }
            }
            params.put("sqidList",sqidList);
        }
        //合肥 HfFkfs为1时走代扣
        if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equals("1", CommonUtil.formatEmptyValue(map.get("HfFkfs"))) ) {
            map.put("jfType", "DK");
        }
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        //南通
        if (StringUtils.equals("320600", Constants.register_dwdm) ) {
            logger.info("南通开始组织生成订单入参："+JSON.toJSONString(map));
            Map queryParam = Maps.newHashMap();
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
            queryParam.put("slbh", slbh);
            queryParam.put("qlrlx", qlrlb);
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(queryParam);
            logger.info("wctJyDjxxList:"+JSON.toJSONString(wctJyDjxxList));
            // ze totals hj over the matching Djxx rows, e.g. 120.5 and 30 give ze and ddje 150.5.
            // fsjkm comes from the first row only.
            Double ze = 0.0;
            List<String> qlrmc = new ArrayList<>();
            List<String> qlrzjh = new ArrayList<>();
            String fsjkm = "";
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                fsjkm = wctJyDjxxList.get(0).getJfsbm();
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    ze = ze + wctJyDjxx.getHj();
                    qlrmc.add(wctJyDjxx.getQlrmc());
                }
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            for (Qlr qlr : qlrList) {
                if (StringUtils.equals(qlrlb, qlr.getQlrlx())) {
                    qlrzjh.add(qlr.getQlrmc());
                }
            }
            map.put("ze", ze);
            // Fixing jffs and sfcj here keeps the config fallbacks below from applying to 320600.
            map.put("jffs", "3");
            map.put("sfyj", "0");
            map.put("jkrqc", StringUtils.join(qlrmc, ","));
            map.put("wwslbh", slbh);
            map.put("jkrzjh", StringUtils.join(qlrzjh, ","));
            map.put("fsjkm", fsjkm);
            map.put("htbh", CommonUtil.formatEmptyValue(map.get("htbh")));
            map.put("qxdm", CommonUtil.formatEmptyValue(map.get("qydm")));
            map.put("sfcj", "NYYH");
            Map ddxxMap = Maps.newHashMap();
            ddxxMap.put("ddje", ze);
            map.put("ddxx", ddxxMap);
        }
        //sfcj为空时取配置项
        String sfcj = CommonUtil.formatEmptyValue(map.get("sfcj"));
        if(StringUtils.isBlank(sfcj)){
            String pzxKey = "ykq.scdd.sfcj";
            String yzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,yzPzxValue);
            if(StringUtils.isNotBlank(yzPzxValue)){
                map.put("sfcj",yzPzxValue);
            }
        }
        // jkrlxdm always mirrors qlrlb, for every unit.
        map.put("jkrlxdm", qlrlb);
        //缴费方式
        String jffs = CommonUtil.formatEmptyValue(map.get("jffs"));
        if(StringUtils.isBlank(jffs)){
            //默认缴费方式
            String pzxKeyjffs = "ykq.scdd.jffs.mr";
            String yzPzxValuejffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyjffs);
            LOGGER.info("配置{}:{}",pzxKeyjffs,yzPzxValuejffs);
            if (StringUtils.isNotBlank(yzPzxValuejffs)) {
                map.put("jffs",yzPzxValuejffs);
            }
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String xzqydm = sqxxList.get(0).getQydm();
            map.put("xzqdm", xzqydm);
            //合肥按区县取接口地址和token
            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                logger.info("合肥区县调用第三方登记系统");
                // The interface address is looked up again by the first Sqxx district code, not by
                // register_dwdm.
                jkglModel = jkglModelService.getJkglModel(xzqydm, "ykq.scdd.url");
                //请求地址
                url = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
        }
        // The whole mutated input map, including the keys added above, is sent as data.
        params.put("data", map);
        params.put("head", Maps.newHashMap());
        Map result = this.publicModelService.getPostData(JSON.toJSONString(params), url+accessToken, Map.class, null, null);
        logger.info(JSON.toJSONString(result));
        if (result == null) {
            throw new WwException("61002");
        }
        Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"),Map.class);
        if (head == null) {
            throw new WwException("61002");
        }
        // A head with neither key gives 61002, not the default 0000.
        if (head.containsKey("returncode") || head.containsKey("statusCode")) {
            // returncode wins over statusCode when both are present. A code other than 0000 leaves
            // the if and is thrown as the WwException code below.
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
            if ("0000".equals(code)) {
                List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
                try {
                    HashMap updateMap = Maps.newHashMap();
                    updateMap.put("jfzt", "5");
                    // This branch only marks the Sqxx rows jfzt 5 by nwslbh and saves no orders.
                    // 321000, and 340100 with jffs 4, fall to the last branch, which saves orders
                    // only when data is non-empty.
                    if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300")) {
                        updateMap.put("slbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                        sqxxService.updateSqxxJfztBySlbh(updateMap);
                    } else if (!StringUtils.equals("321000", AppConfig.getProperty("register.dwdm"))
                        && !(StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) && "4".equals(CommonUtil.formatEmptyValue(map.get("jffs"))))) {
                        //南通
                        if (StringUtils.equals("320600", Constants.register_dwdm)) {
                            logger.info("南通保存订单信息："+JSON.toJSONString(resultData));
                            saveDdxx(resultData, map);
                            updateMap.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
                            sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                        } else {
                            updateMap.put("ywxtslbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                            sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                        }
                    } else if (CollectionUtils.isNotEmpty(resultData)) {
                        saveDdxx(resultData, map);
                        updateMap.put("ywxtslbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                        sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                    }
                    //安徽地区先删除该受理编号的旧订单再保存
                    boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                    // For Anhui units, every order row for the local slbh is deleted and the
                    // result saved again. Units that already went through saveDdxx above are
                    // written twice.
                    if (isAh && CollectionUtils.isNotEmpty(resultData)) {
                        Example example = new Example(WctJyDdxx.class);
                        example.createCriteria().andEqualTo("slbh", slbh);
                        entityMapper.deleteByExample(example);
                        saveDdxx(resultData, map);
                    }
                } catch (Exception e) {
                    logger.info("更新缴费状态失败："+CommonUtil.formatEmptyValue(map.get("nwslbh")));
                }
                // saveDdxx rewrites jfzt and jfztmc inside these same maps, so when it has run,
                // the values tested here are already the local codes it stored, not the ones the
                // remote service returned.
                for (int i = 0; i < resultData.size(); i++) {
                    if (StringUtils.equals("1", CommonUtil.formatEmptyValue(resultData.get(i).get("jfzt")))) {
                        resultData.get(i).put("jfztmc", "未缴费");
                    } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(resultData.get(i).get("jfzt")))) {
                        resultData.get(i).put("jfztmc", "已缴费");
                    }
                }
                return resultData;
            }
        } else {
            throw new WwException("61002");
        }
        throw new WwException(code);
    }

    /**
     * Saves one WctJyDdxx per returned order and rewrites jfzt and jfztmc in each entry to the
     * local codes. Orders are stored with ddly 2 and ddzt 1.
     */
    private void saveDdxx(List<Map> resultData, Map map) {
        for (Map m : resultData) {
            WctJyDdxx ddxx = new WctJyDdxx();
            // Deleting by ddbh first lets a repeated call replace the same order instead of adding
            // a duplicate row.
            ddxxDao.deleteByDdbh(CommonUtil.formatEmptyValue(m.get("ddbh")));
            ddxx.setDdbh(CommonUtil.formatEmptyValue(m.get("ddbh")));
            ddxx.setUrl(CommonUtil.formatEmptyValue(m.get("jfurl")));
            // 320600 keys orders by slbh and qlrlb. Other units key them by nwslbh.
            ddxx.setSlbh(CommonUtil.formatEmptyValue(map.get("nwslbh")));
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                ddxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
                ddxx.setQlrlb(CommonUtil.formatEmptyValue(map.get("qlrlb")));
            }
            ddxx.setDdzt("1");
            String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
            // Remote jfzt is mapped to local codes 1→0, 2→1, 3→5, 4→3, 5→2, 6→6, 7→0, 8→4, 9→8.
            // Any other value is stored unchanged.
            if (StringUtils.equals("1", jfzt)) {
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if (StringUtils.equals("2", jfzt)) {
                m.put("jfzt", "1");
                m.put("jfztmc", "已缴费");
            } else if (StringUtils.equals("3", jfzt)) {
                m.put("jfzt", "5");
                m.put("jfztmc", "部分缴费");
            } else if (StringUtils.equals("4", jfzt)) {
                m.put("jfzt", "3");
                m.put("jfztmc", "退款中");
            } else if (StringUtils.equals("5", jfzt)) {
                m.put("jfzt", "2");
                m.put("jfztmc", "已退款");
            } else if (StringUtils.equals("6", jfzt)) {
                m.put("jfzt", "6");
                m.put("jfztmc", "退款失败");
            } else if (StringUtils.equals("7", jfzt)) {
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if (StringUtils.equals("8", jfzt)) {
                m.put("jfzt", "4");
                m.put("jfztmc", "已取消");
            } else if (StringUtils.equals("9", jfzt)) {
                m.put("jfzt", "8");
                m.put("jfztmc", "部分缴税");
            }
            ddxx.setJfzt(CommonUtil.formatEmptyValue(m.get("jfzt")));
            ddxx.setDdsj(new Date());
            ddxx.setDsfddbh(CommonUtil.formatEmptyValue(m.get("dsfddbh")));
            ddxx.setJffs(CommonUtil.formatEmptyValue(map.get("jffs")));
            // A blank ze is stored as 0. A non-numeric ze makes parseDouble throw.
            ddxx.setDdje(Double.parseDouble(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("ze"))) ? "0" : CommonUtil.formatEmptyValue(map.get("ze"))));
            ddxx.setDdly("2");
            ddxx.setSqid(CommonUtil.formatEmptyValue(map.get("sqid")));
            // czjkm is set only when the response carries a non-blank jkm.
            if(m.containsKey("jkm") && StringUtils.isNotBlank((CharSequence)m.get("jkm"))){
                ddxx.setCzjkm(String.valueOf(m.get("jkm")));
            }
            ddxxDao.saveDdxx(ddxx);
        }
    }
}
