package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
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

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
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

/**
 * @Description ykq- Service
 */
@Service
public class YkqServiceImpl implements YkqService {

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    /**
     * 上传文件的根路径
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    /**
     * 本地根路径
     */
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    QlrService qlrService;

    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    GxYyZdSqlxService zdSqlxService;
    @Autowired
    FjService fjService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    public List<Fjxx> saveYkqfjxx(List<DzfpFjxx> ykqFjxxList, String sqid, String jkzddz, String mrfjlx) {
        List<Fjxx> fjxxes = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ykqFjxxList)) {
            // One uuid per call, so every attachment in the list shares one directory. Names must
            // therefore differ within a call, or a later file overwrites an earlier one on disk.
            String uuid = PublicUtil.hex32();
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + uuid, "fileCenter");
            File parentPath;
            if (StringUtils.isNotBlank(UPLOAD_PATH)) {
                parentPath = new File(UPLOAD_PATH + File.separator + filepath);
            } else {
                parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
            }
            for (DzfpFjxx dzfpFjxx : ykqFjxxList) {
                LOGGER.info("YKQ附件信息获取保存路径:FJMC:{},FJLX:{},{} ", dzfpFjxx.getFjmc(), mrfjlx, parentPath.getPath());
                // Strips ".<fjlx>" from the name so the extension is not doubled when it is
                // appended again. For example, fjmc "fp.pdf" with fjlx "pdf" becomes "fp".
                // String.replace removes every occurrence, not only the suffix.
                if(StringUtils.isNotBlank(dzfpFjxx.getFjmc())&&StringUtils.isNotBlank(dzfpFjxx.getFjlx())&&dzfpFjxx.getFjmc().contains(dzfpFjxx.getFjlx())){
                    dzfpFjxx.setFjmc(dzfpFjxx.getFjmc().replace(("."+dzfpFjxx.getFjlx()),""));
                }
                // Runs after the strip, so a blank fjlx never removes anything from the name and
                // the file gets the "pdf" extension.
                if(StringUtils.isBlank(dzfpFjxx.getFjlx())){
                    dzfpFjxx.setFjlx("pdf");
                }
                // Entries whose name would resolve outside parentPath, for example one containing
                // "../", are skipped, so no file is written and no record is saved for them.
                if (!isInsideDirectory(parentPath, new File(parentPath, dzfpFjxx.getFjmc() + "." + dzfpFjxx.getFjlx()))) {
                    LOGGER.warn("YKQ附件路径不在保存目录内,已跳过:FJMC:{},FJLX:{}", dzfpFjxx.getFjmc(), dzfpFjxx.getFjlx());
                    continue;
                }
                Fjxm fjxm = new Fjxm();
                // The first iteration creates the Fjxm when none exists for sqid and mrfjlx. Later
                // iterations reuse the first one found.
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, mrfjlx);
                if (CollectionUtils.isEmpty(fjxmList)) {
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx(mrfjlx);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjService.saveFjxm(fjxm);
                } else {
                    fjxm = fjxmList.get(0);
                }
                Map fjxxQueryParams= Maps.newHashMap();
                fjxxQueryParams.put("fjlx",fjxm.getFjlx());
                fjxxQueryParams.put("sqid",fjxm.getSqid());
                fjxxQueryParams.put("filemc",dzfpFjxx.getFjmc());
                // Match on fjlx, sqid and filemc. When a record already exists, the file is not
                // rewritten and the record is not added to the returned list.
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxQueryParams);
                if(CollectionUtils.isEmpty(fjxxList)){
                    // The directory is created only when a file is actually written.
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    PdfAndBase64ConvertUtil.base64StringToPDF(dzfpFjxx.getFjnr(), parentPath.getPath() + File.separator + dzfpFjxx.getFjmc() + "."+dzfpFjxx.getFjlx());
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser("管理员");
                    fjxx.setFjmc(dzfpFjxx.getFjmc() + "." + dzfpFjxx.getFjlx());
                    fjxx.setFilemc(dzfpFjxx.getFjmc());
                    fjxx.setFjid(PublicUtil.hex32());
                    // Stores the path relative to the upload root, not the absolute parentPath.
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                    fjxxes.add(fjxx);
                }
            }
        }
        // Holds only the newly saved records. It is empty for a null or empty input list, or when
        // every entry was skipped or already existed.
        return fjxxes;
    }

    /**
     * True only when file lies strictly below dir. Both paths are made absolute and "." and ".."
     * segments are removed before comparing. A target equal to dir itself is rejected. Symbolic
     * links are not resolved.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        Path base = dir.toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Keeps the maps whose "qlrlx" equals qlrlx. A blank qlrlx therefore matches nothing.
     * sfxxmxCommonList must not be null.
     */
    public List<Map> getQlrlxSfxxmxCommonList(List<Map> sfxxmxCommonList, String qlrlx) {
        List<Map> returnList = new ArrayList<>();
        for (Map tempMap : sfxxmxCommonList) {
            String value = CommonUtil.formatEmptyValue(tempMap.get("qlrlx"));
            if (StringUtils.isNotBlank(value) && StringUtils.equals(qlrlx, value)) {
                returnList.add(tempMap);
            }
        }
        return returnList;
    }

    @Override
    public void scdzjkd(Map<String,String> paramsMap) {
        logger.info("scdzjkd=" + JSON.toJSONString(paramsMap));
        String slbh =paramsMap.get("slbh");
        String sfsftj =CommonUtil.formatEmptyValue(paramsMap.get("sfsftj"));

        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if(CollectionUtils.isEmpty(sqxxList)){
            // Thrown when no application exists for slbh or its sqlx code is unknown.
            throw new WwException("2002");
        }
        logger.info("scdzjkd -->sqxxList=" + JSON.toJSONString(sqxxList));
        Sqlx sqlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx == null) {
            throw new WwException("2002");
        }
        logger.info("scdzjkd -->sqlx=" + JSON.toJSONString(sqlx));


        // When sfzh is "0", three calls are made for qlrlx 1, 3 and 6. Otherwise exactly one call
        // is made: qlrlx 3 when sfdy is "0", else 1. Each call decides for itself whether an order
        // is needed.
        if(StringUtils.equals("0",sqlx.getSfzh())) {
            // 按权利人、抵押权人、公积金抵押权人分别生成订单
            scdzjkdToYkq(slbh,"1",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_qlr");
            scdzjkdToYkq(slbh,"3",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_dyqr");
            scdzjkdToYkq(slbh,"6",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_dyqrGjj");
        }else{
            if(StringUtils.equals("0",sqlx.getSfdy())){
                scdzjkdToYkq(slbh,"3",sfsftj);
            }else{
                scdzjkdToYkq(slbh,"1",sfsftj);
            }
        }



    }

    /**
     * No order is created when there is no payment record for slbh and qlrlx, when the first
     * record has jfzt "1", or when any of its sqids already has an order whose jfzt is not "4".
     */
    private void scdzjkdToYkq(String slbh,String qlrlx,String sfsftj){
        // 查询缴费登记信息，已缴费或已存在有效订单时不再生成订单
        HashMap params=Maps.newHashMap();
        params.put("slbh",slbh);
        params.put("qlrlx",qlrlx);
        logger.info("scdzjkdToYkq -->params="+JSON.toJSONString(params));
        List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(params);
        logger.info("scdzjkdToYkq -->djxxList="+JSON.toJSONString(djxxList));
        List<String> sqidList=new ArrayList<>();
        if(CollectionUtils.isNotEmpty(djxxList)){
            for(WctJyDjxx wctJyDjxx : djxxList){
                if(!sqidList.contains(wctJyDjxx.getSqid())){
                    sqidList.add(wctJyDjxx.getSqid());
                }
            }
            // Only the first record's jfzt is checked.
            if(StringUtils.equals("1",djxxList.get(0).getJfzt())){
                return;
            }
            logger.info("scdzjkdToYkq -->sqidList="+JSON.toJSONString(sqidList));
            for(String sqid : sqidList){
                HashMap ddxxParams=Maps.newHashMap();
                ddxxParams.put("sqid",sqid);
                logger.info("scdzjkdToYkq -->ddxxParams="+JSON.toJSONString(ddxxParams));
                List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
                logger.info("scdzjkdToYkq -->ddxxList="+JSON.toJSONString(ddxxList));
                if(CollectionUtils.isNotEmpty(ddxxList)){
                    boolean  hasDdxx=false;
                    for(WctJyDdxx ddxx : ddxxList){
                        // Any order not in state "4" counts as existing and stops creation for the
                        // whole qlrlx.
                        if(!StringUtils.equals("4",ddxx.getJfzt())){
                            hasDdxx=true;
                        }
                    }
                    if(hasDdxx){
                        return;
                    }
                }
            }

        }else{
            return;
        }
        // Sums the non-null hj values. For example, 80.0, null and 20.0 give 100.0. The result is
        // null when every hj is null.
        Double ze = djxxList.stream().filter(WctJyDjxx1 -> WctJyDjxx1.getHj() != null).map(WctJyDjxx::getHj).reduce(Double::sum).orElse(null);

        Map paramMap= new HashMap<>();
        Map headMap = new HashMap<>();
        Map dataMap = new HashMap<>();
        //1 准备头部数据
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        paramMap.put("head", headMap);
        //2 准备数据信息
        dataMap.put("nwslbh", slbh);
        dataMap.put("ze", ze);

        dataMap.put("jkrlxdm",qlrlx);
        // The payer name comes from the first record only.
        dataMap.put("jkrqc", djxxList.get(0).getQlrmc());
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ykq.scdd.jffs.mr");
        if(StringUtils.isNotBlank(pzxValue)){
            dataMap.put("jffs", pzxValue);
        }
        if(StringUtils.equals("320800", Constants.register_dwdm)){
            // 按登记中心所属区域取区域代码
            GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
            if(yyxx != null){
                String djzxdm = yyxx.getDjzxdm();
                HashMap djzxMap=Maps.newHashMap();
                djzxMap.put("dm",djzxdm);
                List<GxyyDjzx> djzxList = zdService.getGxyyDjzxByMap(djzxMap);
                this.logger.info("haqydm===djzxList===" + JSON.toJSONString(djzxList));
                if (CollectionUtils.isNotEmpty(djzxList)){
                    String haqydm="";
                    if(StringUtils.isNotBlank(sfsftj)){
                        // A dictionary keyed by "HOLD1_" plus sfsftj is tried first. The plain
                        // "HOLD1" dictionary is the fallback when sfsftj is blank or gives no
                        // value.
                        haqydm = zdService.getRedisUtilsDictMcByDm("HOLD1_"+sfsftj, djzxList.get(0).getQydm());
                    }
                    if(StringUtils.isBlank(haqydm)){
                        haqydm = zdService.getRedisUtilsDictMcByDm("HOLD1", djzxList.get(0).getQydm());
                    }
                    this.logger.info("haqydm===haqydm===" + haqydm);
                    dataMap.put("haqydm", haqydm);
                }


            }
        }
        paramMap.put("data", dataMap);
        //3 准备url接口地址
        String url = AppConfig.getProperty("ykq.scdd.url");
        if(StringUtils.isNotBlank(url)){
             // The token is appended as the value of the "token" query parameter at call time.
             url= AppConfig.getPlaceholderValue(url)+"?token=";
        }
        this.logger.info("url===url===" + JSON.toJSONString(url));

        //4 准备token
        String accessToken = getYkqToken();

        //5 调用接口

        String result = "";
        // When whole.test.data is "true", no HTTP call is made and a fixed response is parsed
        // instead.
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            if (StringUtils.equals("321000", Constants.register_dwdm)) {
                result = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":[{\"code\":\"0000\",\"jfurl\":\"http://paytest.jscz.gov.cn/fntop/qrcode?billId=32100021101000017705\",\"jfzt\":\"1\",\"ddbh\":\"32100021101000017705\"}]}";
            } else {
                result = "[{\"zsdwmc\":\"\",\"jfztmc\":\"未缴费，已核验\",\"qxdm\":\"340521\",\"qlrlb\":\"\",\"zsdwdm\":\"\",\"jfzt\":\"0\",\"xmid\":\"57SE211291WTO69N\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"kpfs\":\"\",\"hj\":\"80.0\",\"jedwmc\":\"元\",\"qlrlb\":\"\",\"jfsbm\":\"\",\"cztxmbh\":\"\",\"sfrkhyhwddm\":\"\",\"bz\":\"\",\"sfrkhyh\":\"\",\"sfsj\":\"2021-07-28 08:09:10\",\"fph\":\"\",\"jfsewmurl\":\"\",\"jfdz\":\"http://pay.ahzwfw.gov.cn/ntis/cashier/toCashierWay.html?v=RjrnC4idt30Uk2ePDNl/kVAQUoz4A6b1&v1=FYfNcBJ3fTeEnklgrk7u1Q==&v2=9YgQQ%2Bte1II=\",\"sfdwdm\":\"\",\"fff\":\"\",\"qlrlbmc\":\"\",\"ddbh\":\"JF3405210152107281000002\",\"sfrzh\":\"\",\"jfrxm\":\"\",\"sfztczrxm\":\"\",\"sfrxm\":\"\",\"sfztmc\":\"\",\"sfdwmc\":\"\",\"hsje\":\"\",\"sfdcsr\":\"\",\"sfzt\":\"\",\"sfztczsj\":\"\",\"sfxxid\":\"cce464c9d7ed4b9e8e22a3d185217598\",\"sfdfsr\":\"\",\"jedw\":\"1\",\"jkfs\":\"\"},\"bdcSlSfxmDOS\":[{\"sfxmdm\":\"10304321002\",\"jedwmc\":\"元\",\"ffzd\":\"\",\"sfbl\":\"\",\"sfxmmc\":\"不动产登记费（住房）\",\"ysje\":\"80.0\",\"ssje\":\"80.0\",\"jmje\":\"\",\"sfxmid\":\"ce907a0ab99646e98de27132f140f234\",\"sfxmbz\":\"\",\"jsff\":\"\",\"sl\":\"1.0\",\"sfxxid\":\"cce464c9d7ed4b9e8e22a3d185217598\",\"jedw\":\"1\"}]}],\"slbh\":\"20210728142112767\",\"bdcSlSqrDOS\":[{\"sqrmc\":\"张示例\",\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000190001010000\",\"zjzl\":\"1\"}]}]";
            }
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url + accessToken, null, null);
            logger.info("scdzjkdToYkq -- >" + JSON.toJSONString(result));
        }
        //6 解析返回值
        if (!PublicUtil.isJson(result)) {
            throw new WwException("20073");
        }
        Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
        Map resultHeadMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
        // Despite its name, existed is true on failure: head or data is missing, or neither
        // statusCode nor returncode is "0000".
        boolean existed = resultMap.get("head") == null || resultMap.get("data") == null || !(StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("statusCode")))||StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("returncode"))));

        if (!existed) {
            List<Map> mapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);

            List<Qlr> qlrList = new ArrayList<>();
            // The sqid for new orders is taken from the first matching qlr with type 1. This
            // lookup is skipped for 321200, which uses the comma-joined sqids instead.
            if(!StringUtils.equals("321200", Constants.register_dwdm)) {
                Map qlrParams=Maps.newHashMap();
                qlrParams.put("slbh",slbh);
                qlrParams.put("qlrlx","1");
                qlrParams.put("qlrmcList",djxxList.get(0).getQlrmc());
                qlrList = qlrService.selectQlrBySlbh(qlrParams);
            }
            // The region check here reads register.dwdm from AppConfig, not
            // Constants.register_dwdm as elsewhere.
            if (StringUtils.equals("321000",AppConfig.getProperty("register.dwdm"))) {
                logger.info("scdzjkdToYkqYz -- >" + JSON.toJSONString(mapList));
                logger.info("scdzjkdToYkqYz2 -- >" + JSON.toJSONString(dataMap));
                if (CollectionUtils.isNotEmpty(mapList)) {
                    // All sqids are passed as one comma-joined string.
                    dataMap.put("sqid", StringUtils.join(sqidList, ","));
                    saveDdxx(mapList,dataMap);
                }

            }else{
                logger.info("scdzjkdToYkqJyJyJymapList -- >" + JSON.toJSONString(mapList));
                for (Map map : mapList) {
                    // Entries without a non-blank ddbh are ignored.
                    if (null != map.get("ddbh")&&StringUtils.isNotBlank(map.get("ddbh").toString())) {
                        // 更新订单号
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                        logger.info("scdzjkdToYkqJyJyJywctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                wctJyDjxx.setCzjkm((map.get("ddbh")).toString());
                                jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                            }
                        }
                        WctJyDdxx wctJyDdxx = new WctJyDdxx();
                        wctJyDdxx.setDdbh(map.get("ddbh").toString());
                        // A new order starts in jfzt "0". Because it is not "4", it blocks a
                        // second order for the same sqid on later calls.
                        wctJyDdxx.setJfzt("0");

                        if(null != map.get("jfurl")&&StringUtils.isNotBlank(map.get("jfurl").toString())) {
                            wctJyDdxx.setUrl(map.get("jfurl").toString());
                        }
                        wctJyDdxx.setDdsj(new Date());

                        wctJyDdxx.setSlbh(slbh);
                        wctJyDdxx.setQlrlb(qlrlx);
                        if(!StringUtils.equals("321200", Constants.register_dwdm)) {
                            // sqid becomes an empty string when no qlr was found.
                            wctJyDdxx.setSqid(CollectionUtils.isNotEmpty(qlrList) ? qlrList.get(0).getSqid() : "");
                        }else{
                            wctJyDdxx.setSqid(StringUtils.join(sqidList, ","));
                        }
                        ddxxDao.saveDdxx(wctJyDdxx);
                    }
                }
            }
            logger.info("缴费订单生成成功！");

        } else {
            // Failure is only logged. No exception reaches the caller.
            logger.info("缴费订单生成失败！");

        }

    }

}
