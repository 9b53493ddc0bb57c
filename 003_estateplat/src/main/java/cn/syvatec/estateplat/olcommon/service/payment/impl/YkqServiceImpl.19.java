package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Payment service: builds the pay URL for an order, renders and stores the 缴款通知书 PDF once per jkm,
 * and syncs payment status from the remote ykq order query into the order, application, sfssxx and
 * djxx records.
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
    ZdService zdService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    QlrService qlrService;

    @Resource
    private WctJyDdxxDao ddxxDao;
    @Resource
    private FjxxDao fjxxDao;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;

    @Override
    public Map getZfdz(Map<String, String> paramsMap) {
        Map<String, Object> resMap = new HashMap<>();
        StringBuilder payUrl = new StringBuilder();
        // When the whole-test-data switch is "true", a fixed placeholder URL is returned and no
        // order is read or created.
        if (StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")){
            //测试数据
            resMap.put("payUrl","123");
            return resMap;
        }
        String qlrlx = CommonUtil.formatEmptyValue(paramsMap.get("qlrlx"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        // A blank sqid is resolved from slbh and qlrlx when both are present. Otherwise, with
        // qlrmcList, the first applicant found with qlrlx 1 supplies the default sqid.
        if (StringUtils.isBlank(sqid) && StringUtils.isNoneBlank(qlrlx, slbh)) {
            sqid = queryJsswFcjyService.getQlrlxSqid(slbh, qlrlx);
            paramsMap.put("sqid", sqid);
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList")))) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                paramsMap.put("sqid", qlrList.get(0).getSqid());
                if (StringUtils.isNotBlank(qlrlx)) {
                    // qlrlx 6 picks an applicant whose dyqrlb is 1, and qlrlx 3 picks one whose
                    // dyqrlb is 2 or blank. Later matches overwrite earlier ones, so the last
                    // match wins; with no match the first applicant's sqid stays.
                    for (Qlr qlr : qlrList) {
                        boolean flag = StringUtils.equals("3", qlrlx) && (StringUtils.equals("2", qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb()));
                        if (StringUtils.equals("6", qlrlx) && StringUtils.equals("1", qlr.getDyqrlb())) {
                            paramsMap.put("sqid", qlr.getSqid());
                            continue;
                        }
                        if (flag) {
                            paramsMap.put("sqid", qlr.getSqid());
                        }
                    }
                }
            }
            // Removed so the order query is not filtered by qlrlx, which also drops the caller's
            // own qlrlx from the map.
            paramsMap.remove("qlrlx");
        }
        logger.info("ddxxDao.getWctJyDdxxByMap-->paramsMap=" + JSON.toJSONString(paramsMap));
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        logger.info("ddxxDao.getWctJyDdxxByMap-->wctJyDdxxList=" + JSON.toJSONString(wctJyDdxxList));
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            Map<String, String> params = new HashMap<>();
            params.put("slbh", paramsMap.get("slbh"));
            logger.info("scdzjkd-->params=" + JSON.toJSONString(params));
            //没有订单时先生成订单
            scdzjkd(params);
        }
        logger.info("getZfdz -->paramsMap=" + JSON.toJSONString(paramsMap));
        // The order was created from slbh alone, so this query with the full map can still come
        // back empty, which ends in 200713.
        wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        logger.info("getZfdz -->wctJyDdxxList=" + JSON.toJSONString(wctJyDdxxList));
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            throw new WwException("200713");
        } else {
            // Only the first order is used: for 321000 and 321283 its stored url, elsewhere
            // tz.fsxt.jf.url followed by its ddbh. The StringBuilder itself goes into the map, not
            // a String.
            if (StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm)) {
                payUrl.append(wctJyDdxxList.get(0).getUrl());
            } else {
                payUrl.append(AppConfig.getProperty("tz.fsxt.jf.url")).append(wctJyDdxxList.get(0).getDdbh());
            }
        }
        resMap.put("payUrl", payUrl);
        return resMap;
    }

    /**
     * data must hold a non-null jkm. Any existing attachment under xmid = jkm means the notice was
     * already made, and nothing is done.
     */
    @Override
    public void scjktzs(Map data) {
        List<Fjxx> fjxxList = fjxxDao.listByXmid(data.get("jkm").toString());
        //缴款通知书
        if (CollectionUtils.isEmpty(fjxxList)) {
            String skrzhlx = CommonUtil.formatEmptyValue(data.get("skrzhlx"));
            // Codes are replaced by their dictionary names before rendering, which also changes
            // the caller's data map.
            if (StringUtils.isNotBlank(skrzhlx)) {
                data.put("skrzhlx", zdService.getRedisUtilsDictMcByDm("SKRZHLX", skrzhlx));
            }
            String skqd = CommonUtil.formatEmptyValue(data.get("skqd"));
            if (StringUtils.isNotBlank(skqd)) {
                data.put("skqd", zdService.getRedisUtilsDictMcByDm("SKQD", skqd));
            }
            // Needs a servlet request bound to the current thread. Outside one,
            // getRequestAttributes returns null and this throws.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String ftlName = "tz" + File.separator + "tzjktzs.ftl";
            byte[] PdfOutputStream = PDFExportUtil.createPDFWithWatermark(request, ftlName, data, true, "非税系统");
            Map<String, Object> map = new HashMap<>();
            // time and xmid name the target directory, and the same two values rebuild the stored
            // filepath below. That path holds the directory only, with the file name kept in fjmc.
            map.put("time",String.valueOf(System.currentTimeMillis()));
            map.put("xmid",PublicUtil.hex32());
            map.put("name","缴款通知书.pdf");
            map.put("PdfOutputStream", PdfOutputStream);
            // uploadFile logs IO failures instead of throwing, so the attachment row below is
            // inserted even when the file was not written.
            uploadFile(map);
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(UUIDGenerator.generate());
            // Both sqid and xmid are jkm, which is what the listByXmid check above looks for on
            // the next call.
            fjxx.setSqid(data.get("jkm").toString());
            fjxx.setXmid(data.get("jkm").toString());
            fjxx.setCreateDate(new Date());
            fjxx.setFjmc("缴款通知书.pdf");
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + map.get("time").toString() + File.separator + map.get("xmid").toString(), "fileCenter");
            fjxx.setFilepath(filepath);
            fjxxDao.insertSelective(fjxx);
        }
    }

    @Override
    public Map getJktzs(Map<String, String> paramsMap) {
        Map jktzs = null;
        // With qlrmcList the notice is looked up by slbh plus the first matching applicant's sqid,
        // and no applicant gives 2001. qlrlx is set to 1 in the caller's map and left there.
        if (StringUtils.isNotBlank(paramsMap.get("qlrmcList"))) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isEmpty(qlrList)) {
                throw new WwException("2001");
            }
            Map jksParams=Maps.newHashMap();
            jksParams.put("slbh",paramsMap.get("slbh"));
            jksParams.put("sqid",qlrList.get(0).getSqid());
            List<Map> jktzsList = sqxxService.getJktzsByMap(jksParams);
            if (CollectionUtils.isNotEmpty(jktzsList)) {
                jktzs=jktzsList.get(0);
            }

        } else {
            jktzs = sqxxService.getJktzs(paramsMap.get("slbh"));
        }

        // A null result and an empty map both come back as null.
        if (jktzs == null || jktzs.isEmpty()) return null;
        logger.info("缴款书名称======:" + jktzs.get("fjmc"));
        return jktzs;
    }

    @Override
    public Map getJfzt(Map<String, String> paramsMap) {
        logger.info("getJfzt -->paramsMap=" + JSON.toJSONString(paramsMap));
        Map<String, Object> resMap = new HashMap<>(2);
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String qlrlx = CommonUtil.formatEmptyValue(paramsMap.get("qlrlx"));
        String sfyz = CommonUtil.formatEmptyValue(paramsMap.get("sfyz"));
        String qlrmcList = CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList"));
        // sqid is derived from slbh and qlrlx only for dwdm 321200. Elsewhere, without qlrmcList,
        // the order lookup uses paramsMap as given.
        if (StringUtils.isBlank(sqid) && StringUtils.isNoneBlank(slbh, qlrlx) && StringUtils.equals(Constants.register_dwdm, "321200")) {
            sqid = queryJsswFcjyService.getQlrlxSqid(slbh, qlrlx);
            paramsMap.put("sqid", sqid);
        } else if (StringUtils.isNotBlank(qlrmcList)) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                paramsMap.put("sqid", qlrList.get(0).getSqid());
                sqid = qlrList.get(0).getSqid();
            }
            // qlrlx was forced to 1 only for the applicant lookup and is removed so it does not
            // filter the order query. A blank sqid after that aborts with 0001.
            paramsMap.remove("qlrlx");
            if (StringUtils.isBlank(sqid)) {
                throw new WwException("0001");
            }
        }
        logger.info("getJfzt -->paramsMap=" + JSON.toJSONString(paramsMap));
        // The cast requires callers to pass a HashMap; any other Map type throws
        // ClassCastException.
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            throw new WwException("200713");
        }
        //需要验证时，已缴费或已退款的订单不再查询
        if(StringUtils.isBlank(sfyz)){
            sfyz = AppConfig.getProperty("ykq.getjfzt.sfyz");
        }
        // sfyz falls back to ykq.getjfzt.sfyz. Unless it is exactly "false" (a missing setting
        // counts as not false), an order already stored as paid (1) or refunded (4) is answered
        // locally without calling the remote service.
        if(StringUtils.equals("1", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals(sfyz,"false")){
            resMap.put("jfzt", "1");
            return resMap;
        }
        if (StringUtils.equals("4", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals(sfyz,"false")) {
            //退款
            resMap.put("jfzt", "4");
            return resMap;
        }
        String jfzt = "0";
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("ddbh",wctJyDdxxList.get(0).getDdbh());
        params.put("data",data);
        params.put("head",Maps.newHashMap());
        // The body is {"data":{"ddbh":...},"head":{}} for the first local order, and the token is
        // appended as the token query parameter.
        String accessToken = getYkqToken();
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params),null,url + accessToken,null,null);
        if(StringUtils.isBlank(result) || !PublicUtil.isJson(result)){
            throw new WwException("61003");
        } else {
            Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result,Map.class);
            Map resultHeadMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("head"),Map.class);
            // The reply counts only when head and data are both present and either statusCode or
            // returncode is "0000". Otherwise nothing is updated and jfzt "0" is returned rather
            // than an error.
            boolean existed = resultMap.get("head") != null && resultMap.get("data") != null && (
                    StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("statusCode"))) || StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultHeadMap.get("returncode"))));
            if (existed){
                List<Map> resultDataMapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);
               if (CollectionUtils.isNotEmpty(resultDataMapList)){
                   //更新订单状态，受理编号状态，受理对象状态
                   HashMap<String, Object> params2 = Maps.newHashMap();
                   params2.put("sqid", sqid);
                   //根据sqr找所有序列号
                   List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(params2);
                   // A Set, so applicants sharing one sfssxxid lead to a single update for it.
                   Set<String> sfssxxidList = new HashSet<>();
                   if (CollectionUtils.isNotEmpty(sqrList)) {
                       sqrList.forEach(wctJySqrxx -> sfssxxidList.add(wctJySqrxx.getSfssxxid()));
                   }
                   // Remote jfzt maps to local as 2→1 (also sets ddzt 0), 8→4, 5→2, 3→3, anything
                   // else→0. Every record updates the same first local order, so when several
                   // records come back the last one decides both the stored and the returned
                   // status.
                   for (Map map : resultDataMapList) {
                       String ykqJfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
                       if (StringUtils.equals("2",ykqJfzt)){
                           jfzt = "1";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("1");
                           ddxx.setDdzt("0");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "1");
                           // For 321200 the application is first marked 5 and only raised to 1
                           // once every order under this slbh has jfzt 1. For example, with two
                           // orders and one paid it stays 5, and paying the second sets it to 1.
                           // If the lookup finds no orders, the flag stays true and it is set to
                           // 1.
                           if (StringUtils.equals("321200", Constants.register_dwdm)) {
                               hashMap.put("jfzt", "5");
                           }
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                           //获取订单缴费状态 在通知申请信息表进行缴费状态的更新，只有当所有订单都成功了，才把总状态更新
                           if (StringUtils.equals("321200", Constants.register_dwdm)) {
                               boolean gxSqxxJfzt = true;
                               HashMap<String, Object> ddxxMap = new HashMap<>();
                               ddxxMap.put("slbh", slbh);
                               List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxMap);
                               if (CollectionUtils.isNotEmpty(ddxxList)) {
                                   for (WctJyDdxx wctJyDdxx : ddxxList) {
                                       if (!StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                           gxSqxxJfzt = false;
                                       }
                                   }
                               }
                               if (gxSqxxJfzt==true) {
                                   HashMap<String, Object> jfztMap = new HashMap<>();
                                   jfztMap.put("slbh", slbh);
                                   jfztMap.put("jfzt", "1");
                                   logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(jfztMap));
                                   sqxxService.updateSqxxJfztBySlbh(jfztMap);
                               }
                           }

                       } else if (StringUtils.equals("8", ykqJfzt)) {
                           jfzt = "4";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("4");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "4");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else if (StringUtils.equals("5",ykqJfzt)) {
                           jfzt = "2";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("2");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "2");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else if (StringUtils.equals("3",ykqJfzt)) {
                           jfzt = "3";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("3");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "3");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else {
                           jfzt = "0";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("0");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "0");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       }
                       //同步所有序列号的缴费状态
                       for (String sfssxxid : sfssxxidList) {
                           //每个序列号（非税税收信息）
                           WctJySfssxx wctJySfssxx = new WctJySfssxx();
                           // Runs once per remote record with the jfzt just derived, so every
                           // sfssxxid of the applicants under sqid ends with the last record's
                           // status.
                           wctJySfssxx.setJfzt(jfzt);
                           wctJySfssxx.setSfssxxid(sfssxxid);
                           wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);

                           //缴费信息表
                           HashMap djxx = Maps.newHashMap();
                           djxx.put("jfzt", jfzt);
                           djxx.put("sfssxxid", sfssxxid);
                           logger.info("getJfzt -->paramsMap,updateWctJyDjxxJfztBySfssxxid=" + JSON.toJSONString(djxx));
                           jyDjxxService.updateWctJyDjxxJfztBySfssxxid(djxx);
                       }
                   }
               }
            } else {
                logger.info("查询缴费状态失败");
            }
        }
        resMap.put("jfzt", jfzt);
        return resMap;
    }

    /**
     * Writes the PdfOutputStream bytes to the dated fileCenter/time/xmid directory plus name,
     * under upload.path or else catalina.home/egov-home/bdc/data. Only IOException is caught and
     * logged; other failures propagate.
     */
    private void uploadFile(Map paramsMap) {
        String time = paramsMap.get("time").toString();
        String xmid = paramsMap.get("xmid").toString();

        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator +xmid, "fileCenter");
        String parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + "/" + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath;
        }
        File file = new File(parentPath);
        // A failed mkdirs is only logged at debug and then surfaces as an IOException when the
        // file is opened.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        String name = "";
        if (paramsMap.get("name") != null) {
            name = paramsMap.get("name").toString();
        }
        parentPath = parentPath + File.separator + name;
        OutputStream out = null;
        try {
            out = new FileOutputStream(parentPath);
            byte[] byteArray = (byte[]) paramsMap.get("PdfOutputStream");
            //写入文件
            out.write(byteArray);
        } catch (IOException e) {
            logger.error("文件上传失败", e);
        } finally {
            // Flush and close have separate try blocks so a flush failure still lets close run.
            try {
                if (null != out) {
                    out.flush();
                }
            } catch (IOException e) {
                logger.error("输出流关闭失败", e);
            }
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error("输出流关闭失败", e);
            }
        }
        logger.info("saveFile  String time结束:" + time);
    }

}
