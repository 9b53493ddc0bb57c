package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxQlrDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.model.FjModel;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Prepares the data for bank-related PDF forms and writes the rendered PDF to the HTTP response.
 */
@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    FjService fjService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ZdService zdService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    /**
     * Rewrites each entry of the given list in place and returns it together with today's date as
     * cxrq. A null or empty list is still returned under scdjxx, with only the date added.
     */
    private Map getdBdcqszmsMap(List<ResponseScdjxxDataEntity> scdjxx) {

        if (CollectionUtils.isNotEmpty(scdjxx)) {
            for (ResponseScdjxxDataEntity scdjxxDataEntity : scdjxx) {
                // Holder names are joined with commas only when qlrmcs is blank, so a preset value
                // wins. Holders A and B give "A,B".
                if (CollectionUtils.isNotEmpty(scdjxxDataEntity.getQlrlist()) && StringUtils.isBlank(scdjxxDataEntity.getQlrmcs())) {
                    List<String> qlrmcs = new ArrayList<>();
                    for (ResponseScdjxxQlrDataEntity qlr : scdjxxDataEntity.getQlrlist()) {
                        qlrmcs.add(qlr.getQlrmc());
                    }
                    scdjxxDataEntity.setQlrmcs(String.join(",", qlrmcs));
                }
                scdjxxDataEntity.setQlrmcs(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQlrmcs(), 45));
                scdjxxDataEntity.setFwbm(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getFwbm(), 34));
                scdjxxDataEntity.setZl(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getZl(), 45));
                scdjxxDataEntity.setFwjgmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getFwjgmc(), 6));
                scdjxxDataEntity.setGhytmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getGhytmc(), 6));
                scdjxxDataEntity.setZdytmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getZdytmc(), 4));
                scdjxxDataEntity.setQsxzmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQsxzmc(), 6));
                scdjxxDataEntity.setQlxzmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQlxzmc(), 6));
                // Runs after the zdzfchh calls, so it sees their results.
                BeanHelper.nullToEmpty(scdjxxDataEntity);
            }
        }

        Map resultMap = new HashMap();
        resultMap.put("scdjxx", scdjxx);
        // Creating a formatter on each call keeps the non-thread-safe SimpleDateFormat out of this
        // singleton service's shared state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        resultMap.put("cxrq", sdf.format(new Date()));
        return resultMap;
    }

    /**
     * Nothing is written to the response when slbh is blank.
     */
    @Override
    public void getBankSqdOutPutStream(String slbh, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbanksqd.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = getBankSqdBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    /**
     * Returns an empty map when slbh is blank or no sqxx is found. Otherwise it holds the fields
     * for the bank application template.
     */
    private Map getBankSqdBySlbh(Map<String, String> map) {
        String slbh = map.get("slbh");
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList;
            // If no sqid is mapped to this slbh, the slbh itself is used as the sqid lookup key.
            // Only the first returned record feeds the form.
            String sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
            if (StringUtils.isNotBlank(sqid)) {
                sqxxList = sqxxService.getSqxxBySqid(sqid);
            } else {
                sqxxList = sqxxService.getSqxxBySqid(slbh);
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = sqxxList.get(0);
                String dyfs = sqxx.getDyfs();
                // A blank dyfs on the sqxx falls back to the dyfsdm of the first dyxx row for the
                // same sqid. It stays blank if there are no rows.
                if (StringUtils.isBlank(dyfs)) {
                    Map mapDyxx = new HashMap();
                    mapDyxx.put("sqid", sqxx.getSqid());
                    List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
                    if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                        GxYySqxxDyxx gxYySqxxDyxx = sqxxDyxxList.get(0);
                        dyfs = gxYySqxxDyxx.getDyfsdm();
                    }
                }
                //抵押方式名称
                String dyfsmc = zdService.getRedisUtilsDictMcByDm("DYFS", dyfs);
                String sqlxmc = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null) {
                    sqlxmc = sqlx.getMc();
                }
                //申请日期
                java.util.Date creatDate = sqxx.getCreateDate();
                String sqrq = "";
                if (creatDate != null) {
                    sqrq = DateUtils.dateToString(creatDate, "yyyy-MM-dd");
                }
                List<Map> fjxxList = new ArrayList<>();
                int xh = 1;
                // Preset to 0 and then replaced by the computed count below.
                resultMap.put("fjcount", 0);
                List<FjModel> fjxmList = fjService.getFjInfoBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    for (FjModel fjclxx : fjxmList) {
                        Map<String, Object> fjxx = new HashMap<>(2);
                        fjxx.put("xh", xh);
                        fjxx.put("fjlxmc", fjclxx.getClmc());
                        fjxxList.add(fjxx);
                        xh++;
                    }
                }
                // fjcount is half the attachment count rounded up: 5 attachments give 3, 4 give 2,
                // and 0 gives 0.
                resultMap.put("fjcount", fjxmList.size() % 2 > 0 ? fjxmList.size() / 2 + 1 : fjxmList.size() / 2);
                User user;
                // The creator is looked up by user id when one is stored, and otherwise by login
                // name.
                if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                    user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                } else {
                    user = userService.getUserByLoginName(sqxx.getCreateUser());
                }
                String orgName = "";
                String realName = "";
                String lxdh = "";
                String dz = "";

                // Without a user, orgName, realName, lxdh and dz stay "". The organization fields
                // also stay "" when the user has no organization.
                if (user != null) {
                    GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
                    if (organize != null) {
                        orgName = organize.getOrgName();
                        // The organization phone is stored encrypted and is decrypted with the
                        // shared AES key before it is placed on the form.
                        lxdh = AESEncrypterUtil.Decrypt(organize.getOrgLxdh(), Constants.AES_KEY);
                        dz = organize.getOrgDz();
                    }
                    realName = user.getRealName();
                }
                //受理编号二维码
                resultMap.put("imgSrc", "");
                String pathName = "";
                if (StringUtils.isNotBlank(sqxx.getSlbh())) {
                    pathName = pdfPrintService.getErmUrl(sqxx.getSlbh());
                    resultMap.put("imgSrc", "file:///" + pathName);
                }
                //交易订单地址的二维码
                if (StringUtils.equals("99904058", sqxx.getSqlx())) {
                    HashMap queryMap = new HashMap();
                    queryMap.put("slbh", slbh);
                    List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        int i = 1;
                        List<String> urlList = new ArrayList<>();
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                            // Only distinct order URLs are processed, and i counts only those, so
                            // keys run imgJfm1, imgJfm2 and so on. imgSrcEwm is overwritten on
                            // each pass, so the last distinct URL wins. For URLs [a, a, b]:
                            // imgJfm1 comes from a, imgJfm2 from b, and imgSrcEwm from b.
                            if (!urlList.contains(wctJyDdxx.getUrl())) {
                                urlList.add(wctJyDdxx.getUrl());
                                String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                                LOGGER.info("tomcatPath{}", tomcatPath);
                                String codeImgPath = tomcatPath + "/static/images/";
                                LOGGER.info("codeImgPath{}", codeImgPath);
                                LOGGER.info("wctJyDdxx.getUrl(){}", wctJyDdxx.getUrl());
                                String codeFileName = PDFExportUtil.generateQRCodeOtherName(slbh, wctJyDdxx.getUrl(), 200, 200, "png", codeImgPath);
                                resultMap.put("imgSrcEwm", "file:///" + codeImgPath + File.separator + codeFileName);
                                String imgJfm = pdfPrintService.getErmUrl(wctJyDdxx.getUrl());
                                resultMap.put("imgJfm" + i, "file:///" + imgJfm);
                                i++;
                            }
                        }
                    }
                }
                //公众号二维码
                String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.banksqd.wxgzh");
                if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                    resultMap.put("wxgzhImgSrc", "file:///" + bcddjbcxzmWxgzh);
                } else {
                    resultMap.put("wxgzhImgSrc", "");
                }
                // qymc is replaced by the region dictionary name only when qydm is set and found.
                // Otherwise the stored qymc is kept.
                if (StringUtils.isNotBlank(sqxx.getQydm())) {
                    HashMap qyMap = Maps.newHashMap();
                    qyMap.put("dm", sqxx.getQydm());
                    List<GxYyZdXzqy> qyList = zdService.getGxYyZdXzqy(qyMap);
                    if (CollectionUtils.isNotEmpty(qyList)) {
                        sqxx.setQymc(qyList.get(0).getMc());
                    }
                }
                resultMap.put("qymc", sqxx.getQymc());
                resultMap.put("dyzmh", sqxx.getDyzmh());
                resultMap.put("slbh", sqxx.getSlbh());
                resultMap.put("sqlxmc", sqlxmc);
                resultMap.put("sqlxdm", sqxx.getSqlx());
                resultMap.put("dyfsmc", dyfsmc);
                resultMap.put("sqrq", sqrq);
                resultMap.put("zl", sqxx.getZlTm());
                resultMap.put("qlrmc", sqxx.getQlrmc());
                resultMap.put("ywrmc", sqxx.getYwrmc());
                resultMap.put("fjxxList", fjxxList);
                resultMap.put("orgName", orgName);
                resultMap.put("realName", realName);
                resultMap.put("lxdh", lxdh);
                resultMap.put("dz", dz);
                //商品房转移和抵押登记的抵押方式名称
                if (sqlx != null && StringUtils.equals("99904058", sqlx.getDm())) {
                    resultMap.put("dyfsmc", "商品房转移和抵押登记（网）");
                }

            }
        }
        return resultMap;
    }


    @Override
    public void getBankSjdOutPutStream(String fjId, String xzqydm, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbanksjd.ftl";
        if (StringUtils.isNotBlank(fjId)) {
            // The form data is read back from the cached entry under this key. When it is missing
            // or has expired, nothing is written to the response.
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            Map fwtcCxMap = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if (fwtcCxMap != null) {
                LOGGER.info("getExpire:{},bdcdjbPdfByZl:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
                // The xzqydm from the request replaces any value stored in the cached map.
                fwtcCxMap.put("xzqydm", xzqydm);
                Map<String, Object> root = getBankSjdBySlbh(fwtcCxMap);
                LOGGER.info("getBankSjdOutPutStream打印模板==" + ftlName);
                LOGGER.info("getBankSjdOutPutStream打印数据==" + JSON.toJSONString(root));
                outPutStream(ftlName, root, httpServletResponse, null);
            }
        }

    }

    /**
     * Returns an empty map when the cached slbh is blank.
     */
    private Map getBankSjdBySlbh(Map<String, String> map) {
        String slbh = map.get("slbh");
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            String zzmc = CommonUtil.formatEmptyValue(map.get("zzmc"));
            String czztmc = CommonUtil.formatEmptyValue(map.get("czztmc"));
            List<Map> fjxxList = new ArrayList<>();
            resultMap.put("fjcount", 0);
            int xh = 1;
            Map querySqxxMap = new HashMap();
            querySqxxMap.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
            // Sqxx details are filled only when the first record has a qydm. Otherwise the map
            // carries just slbh, bdczmh, the organization fields, fjcount and the two QR keys.
            if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                resultMap.put("xzqymc", zdService.getXzqhMcByDm(sqxxList.get(0).getQydm()));
                resultMap.put("sqsj", DateUtils.dateToString(sqxxList.get(0).getCreateDate(), "yyyy-MM-dd"));
                // dyfsmc is left out of the map entirely when the record has no dyfs.
                if (StringUtils.isNotBlank(sqxxList.get(0).getDyfs())) {
                    resultMap.put("dyfsmc", zdService.getRedisUtilsDictMcByDm("DYFS", sqxxList.get(0).getDyfs()));
                }
                resultMap.put("sqlxdm", sqxxList.get(0).getSqlx());
                String sqlxmc = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null) {
                    sqlxmc = sqlx.getMc();
                }
                resultMap.put("sqlxmc", sqlxmc);
                if (StringUtils.isNotBlank(sqxxList.get(0).getCreateUserid())) {
                    User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
                    if (user != null) {
                        resultMap.put("realName", user.getRealName());
                    }
                }
                //权利人义务人
                String qlrmc = "";
                String ywrmc = "";
                // The last record whose sqdjlx type has sfdy "0" supplies qlrmc and ywrmc. Both
                // stay "" when no record matches.
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    boolean sfdy = StringUtils.equals("0", sqlx1.getSfdy());
                    if (sfdy) {
                        qlrmc = sqxx.getQlrmc();
                        ywrmc = sqxx.getYwrmc();
                    }
                }
                resultMap.put("qlrmc", qlrmc);
                resultMap.put("ywrmc", ywrmc);
                //坐落
                resultMap.put("zl", sqxxList.get(0).getZl());
                List<FjModel> fjxmList = fjService.getFjInfoBySlbh(slbh);
                for (FjModel fjclxx : fjxmList) {
                    Map<String, Object> fjxx = new HashMap<>(2);
                    fjxx.put("xh", xh);
                    fjxx.put("fjlxmc", fjclxx.getClmc());
                    fjxxList.add(fjxx);
                    xh++;
                }
            }
            // Same rounded-up half as in the application form, but taken from fjxxList. It stays 0
            // when no sqxx with a qydm was found, because the list is then never filled.
            resultMap.put("fjcount", fjxxList.size() % 2 > 0 ? fjxxList.size() / 2 + 1 : fjxxList.size() / 2);
            resultMap.put("slbh", slbh);
            resultMap.put("bdczmh", zzmc);
            resultMap.put("fjxxList", fjxxList);
            // A fresh instance is used when czztmc is blank, so orgName, lxdh and dz then take its
            // unset values.
            GxYyOrganize organize = new GxYyOrganize();
            if (StringUtils.isNotBlank(czztmc)) {
                organize = organizeService.selectOrganizeByOrgName(czztmc);
            }
            resultMap.put("orgName", organize.getOrgName());
            resultMap.put("lxdh", organize.getOrgLxdh());
            resultMap.put("dz", organize.getOrgDz());
            //受理编号二维码
            resultMap.put("imgSrc", "");
            String pathName = "";
            if (StringUtils.isNotBlank(slbh)) {
                pathName = pdfPrintService.getErmUrl(slbh);
                resultMap.put("imgSrc", "file:///" + pathName);
            }
            //公众号二维码
            String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.banksqd.wxgzh");
            if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                resultMap.put("wxgzhImgSrc", "file:///" + bcddjbcxzmWxgzh);
            } else {
                resultMap.put("wxgzhImgSrc", "");
            }
        }
        return resultMap;
    }

    /**
     * Nothing is written to the response when zzmc is blank.
     */
    @Override
    public void getBankBdcdjZmfbOutPutStream(String zzmc, String xzqydm, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbankzmfb.ftl";
        if (StringUtils.isNotBlank(zzmc)) {
            HashMap searchMap = new HashMap();
            searchMap.put("zzmc", zzmc);
            searchMap.put("xzqydm", xzqydm);
            Map<String, Object> root = getBankBdcdjZmfbBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    @Override
    public void showBdcdjDyhtjPdf(String id, HttpServletResponse hsr) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJDYHT:" + id), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            String fczh = "";
            // Of the records whose sqlx has sfdy "1", the last one in list order supplies fczh. It
            // stays "" if none match or sqlx is null.
            for (SqxxModel sqxxModel : sqxxModelList) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                    fczh = sqxxModel.getSqxx().getFczhList();
                }
            }
            // This pass must run after the fczh pass above, because every record with sfdy "0"
            // gets that fczh written into dywxx.bdcqzh. Each matching record renders the template
            // to the same response.
            for (SqxxModel sqxxModel : sqxxModelList) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                    List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                    String ftlName = "tz/bdcdjdyhtTz.ftl";
                    Map<String, Object> root = new HashMap<>();
                    // Only the first dyxx row of the record is passed to the template builder.
                    root = pdfBdcdjDyhtService.bdcdjdyhtTzMap(sqxxModel.getSqxx(), gxYySqxxDyxxList.get(0), sqxxModel.getQlrList());
                    Map map = (Map) root.get("dywxx");
                    map.put("bdcqzh", fczh);
                    root.put("dywxx", map);
                    outPutStream(ftlName, root, hsr, null);
                }
            }
        }
    }
}
