/*
 * Builds a PDF log of file materials for one acceptance number (slbh) and records it as an
 * attachment of the first application under that number. doWork loads the applications and may
 * filter them by application type. For each application it collects the obligees and obligors into
 * maps that hold names, ID numbers, signature image paths and the times of their identity steps,
 * and inserts an SqxxRzda row per person when none exists yet. These maps fill the model for the
 * sqxxRzda.ftl template rendered by PDFExportUtil. Depending on configuration and region code,
 * each eligible person's signature is then stamped through AhCaPdfSignService, each call taking
 * the bytes returned by the one before. The file is written under a dated directory, and the Fjxm
 * and Fjxx rows are saved only when the same creator has no type 996 attachment for that
 * application yet.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.SqxxRzda;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxRzdaService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfDaclrzServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfDaclrzServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    SqxxRzdaService sqxxRzdaService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Used only to fetch the signature map that goes into the model when dsf.qm.lx is
     * esignAnswszwfwpt.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Returns null whether the PDF was produced, skipped or failed, so the result tells callers
     * nothing and failures show only in the log.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF 档案材料日志服务实现 {}", slbh, slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // sqid and sqlx come from the first record before any filtering. The attachment is
            // filed under this sqid, and the later type checks use this sqlx, even if that record
            // is removed below.
            String sqid = sqxxList.get(0).getSqid();
            String sqlx = sqxxList.get(0).getSqlx();
            // Work happens only for type 99904081 or for a single application. Several
            // applications of any other type produce no PDF and save nothing.
            if (StringUtils.equals("99904081", sqlx) || sqxxList.size() == 1) {
                if (StringUtils.equals("99904081", sqlx)) {
                    logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF 99904081 {}", slbh, slbh);
                    // An explicit iterator is used so records can be removed during the loop;
                    // calling list.remove inside a for-each would throw
                    // ConcurrentModificationException.
                    Iterator<Sqxx> sqxxIterater = sqxxList.iterator();
                    while (sqxxIterater.hasNext()) {
                        Sqxx sqxx = sqxxIterater.next();
                        logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF sqlxXl jdlx {}", slbh, StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                        // The type lookup prefers the registration subtype sqdjlx and falls back
                        // to sqlx. Records whose type has sfdy "0" are dropped; records whose code
                        // finds no type are kept.
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                        if (null != sqlxXl) {
                            logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF sqlxXl {}", slbh, JSON.toJSONString(sqlxXl));
                            if (StringUtils.equals(sqlxXl.getSfdy(), "0")) {
                                logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF sqxx remove {}", slbh, sqxx.getSqid());
                                sqxxIterater.remove();
                            }
                        }
                    }
                    logger.info("PushPdfDaclrzServiceImpl slbh {},调用生成PDF 99904081 sqxxList {}", slbh, CollectionUtils.isNotEmpty(sqxxList));
                }
                String createUser = "";
                // The creator of the first remaining record becomes createUser. If filtering
                // emptied the list or no user has that login name, createUser stays empty and the
                // attachment is recorded with an empty creator.
                User user = CollectionUtils.isNotEmpty(sqxxList) ? userService.getUserByLoginName(sqxxList.get(0).getCreateUser()) : null;
                if (user != null) {
                    createUser = user.getUserGuid();
                }
                List<Map> qlrxxList = new ArrayList();
                List<Map> ywrxxList = new ArrayList();
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx : sqxxList) {
                        // dzqmUrl is a prefix: each person's signature image path is this prefix
                        // plus the qlrid plus ".png", as built below.
                        String dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("sfzjzl", qlr.getQlrsfzjzl());
                                //姓名每4个字插入<br/>换行显示
                                qlrxx.put("mc", insertLineBreaks(qlr.getQlrmc(), 4));
                                String qlrUserGuid = "";
                                String zjh = "";
                                // The user lookup uses the encrypted ID number, never the plain
                                // one. SM4 in ECB mode is used when SECRET_KEY is set, and AES
                                // under AES_KEY otherwise.
                                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                    zjh = SM4Util.encryptData_ECB(qlr.getQlrzjh());
                                } else {
                                    zjh = AESEncrypterUtil.Encrypt(qlr.getQlrzjh(), Constants.AES_KEY);
                                }
                                User qlrUser = userService.getUserByZjh(zjh);
                                if (qlrUser != null) {
                                    qlrUserGuid = qlrUser.getUserGuid();
                                }
                                String rlrzTime = "";
                                String sfdlrzTime = "";
                                String sqxxrzTime = "";
                                String tjsqxxrzTime = "";
                                // A person with no matching account gets blank times and no
                                // SqxxRzda row.
                                if (StringUtils.isNotBlank(qlrUserGuid)) {
                                    // The record queried here is the one inserted at the end of
                                    // this block. The insert runs only when no record exists yet.
                                    SqxxRzda sqxxRzda = new SqxxRzda();
                                    sqxxRzda.setUserGuid(qlrUserGuid);
                                    sqxxRzda.setSlbh(slbh);
                                    SqxxRzda yzSqxxRzda = sqxxRzdaService.selectSqxxRzda(sqxxRzda);
                                    if (yzSqxxRzda != null && StringUtils.isNotBlank(yzSqxxRzda.getId())) {
                                        // Each time is shown only when its flag is "1" and its
                                        // timestamp is set; otherwise that field stays blank.
                                        if (yzSqxxRzda.getSfdlrzTime() != null && StringUtils.equals(yzSqxxRzda.getSfdlrz(), "1")) {
                                            sfdlrzTime = DateUtils.formatTime(yzSqxxRzda.getSfdlrzTime(), DateUtils.DATETIME_FORMAT);
                                        }
                                        if (yzSqxxRzda.getSqxxrzTime() != null && StringUtils.equals(yzSqxxRzda.getSqxxrz(), "1")) {
                                            sqxxrzTime = DateUtils.formatTime(yzSqxxRzda.getSqxxrzTime(), DateUtils.DATETIME_FORMAT);
                                        }
                                        if (yzSqxxRzda.getTjsqxxrzTime() != null && StringUtils.equals(yzSqxxRzda.getTjsqxxrz(), "1")) {
                                            tjsqxxrzTime = DateUtils.formatTime(yzSqxxRzda.getTjsqxxrzTime(), DateUtils.DATETIME_FORMAT);
                                        }
                                    }
                                    SqxxWxbl wx = new SqxxWxbl();
                                    wx.setSlbh(slbh);
                                    wx.setUserGuid(qlrUserGuid);
                                    SqxxWxbl wxbl = sqxxWxblService.selectSqxxWxbl(wx);
                                    // The face-authentication time from SqxxWxbl fills rlrzTime
                                    // and is also copied into the new record as the tjsqxxrz time
                                    // with flag "1". When a record already exists these copied
                                    // values are not written, and only the displayed value
                                    // changes.
                                    if (wxbl != null && StringUtils.isNotBlank(wxbl.getSlbh()) && wxbl.getRlrzTime() != null) {
                                        rlrzTime = DateUtils.formatTime(wxbl.getRlrzTime(), DateUtils.DATETIME_FORMAT);
                                        sqxxRzda.setTjsqxxrzTime(wxbl.getRlrzTime());
                                        sqxxRzda.setTjsqxxrz("1");
                                    }
                                    if (yzSqxxRzda == null || StringUtils.isBlank(yzSqxxRzda.getId())) {
                                        sqxxRzdaService.insertSqxxRzda(sqxxRzda);
                                    }
                                }
                                qlrxx.put("sfrzdlsj", sfdlrzTime);
                                qlrxx.put("sqxzsj", sqxxrzTime);
                                Map hqxx = new HashMap();
                                hqxx.put("slbh", slbh);
                                hqxx.put("qlrid", qlr.getQlrid());
                                List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(hqxx);
                                String rzTime = "";
                                // A time is shown only when exactly one SqxxHq row matches the
                                // number and person; zero or several matches leave it blank.
                                if (CollectionUtils.isNotEmpty(sqxxHqList) && sqxxHqList.size() == 1 && null != sqxxHqList.get(0).getRzTime()) {
                                    rzTime = DateUtils.formatTime(sqxxHqList.get(0).getRzTime(), DateUtils.DATETIME_FORMAT);
                                }
                                qlrxx.put("hydjsqsj", rzTime);
                                qlrxx.put("rlrzTime", rlrzTime);
                                // A person counts as the creator only when both the real name and
                                // the ID number equal the creating user's. Only then is the
                                // application's create date shown as the time the application was
                                // created.
                                if (user != null && StringUtils.equals(user.getRealName(), qlr.getQlrmc()) && StringUtils.equals(user.getUserZjid(), qlr.getQlrzjh())) {
                                    qlrxx.put("cjdjsqsj", DateUtils.formatTime(sqxx.getCreateDate(), DateUtils.DATETIME_FORMAT));
                                    qlrxx.put("sfcjr", "1");
                                } else {
                                    qlrxx.put("sfcjr", "0");
                                    qlrxx.put("cjdjsqsj", "");
                                }

                                // qlrlx "1" goes to the obligee list and "2" to the obligor list.
                                // Any other value is left out of both lists and is never signed.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);

                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);

                                }

                            }
                        }
                    }
                }
                //340100 下这两种申请类型不输出权利人、义务人信息
                if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlx, "20004031", "99904086")) {
                    // Replacing both lists also means the stamping loop below finds no one to sign
                    // for these two types.
                    qlrxxList = new ArrayList<>();
                    ywrxxList = new ArrayList<>();
                }
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                // With dsf.qm "true" the template's signature sections are empty, but qlrxxList
                // and ywrxxList keep their entries, so the stamping step can still sign for these
                // people.
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                    root.put("qlrQmxx", new ArrayList<>());
                    root.put("ywrQmxx", new ArrayList<>());
                } else {
                    root.put("qlrQmxx", qlrxxList);
                    root.put("ywrQmxx", ywrxxList);
                }

                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                // This mode supplies signatures through qzMap and empties the signature sections
                // whatever dsf.qm says. It also turns stamping off unless the region is 340100.
                if(StringUtils.equals("esignAnswszwfwpt",dsfQmLx)){
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrQmxx", new ArrayList<>());
                    root.put("ywrQmxx", new ArrayList<>());
                }

                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                if (StringUtils.equals("340100", Constants.register_dwdm)) {
                    root.put("xzqmc", "市辖区");
                } else {
                    root.put("xzqmc", "主城区");
                }
                root.put("area", area);
                root.put("qlrxx", qlrxxList);
                root.put("ywrxx", ywrxxList);
                // The date fields come from the server's current calendar. MONTH is zero-based, so
                // 1 is added to get the month as printed.
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));

                String printTplName = "sqxxRzda.ftl";
                Fjxm fjxm = new Fjxm();
                String xmid = UUIDGenerator.generate();
                fjxm.setXmid(xmid);
                fjxm.setSqid(sqid);
                fjxm.setFjlx("996");
                fjxm.setClfs("1");
                fjxm.setClys("1");

                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // The relative path is what gets stored in fjxx. The absolute directory is built
                // below from upload.path, or under catalina.home when that property is blank.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

                File parentPath;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // sfczSqbd becomes false when any existing type 996 attachment of this application
                // has the same creator. Example: existing creators A and B with createUser B gives
                // false. The PDF is then still rendered and written, but no new Fjxm or Fjxx rows
                // are saved, so a repeated push registers no duplicate.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "996");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }

                // The directories must exist before the file is written; the result of mkdirs is
                // only logged.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("PushPdfDaclrzServiceImpl slbh {},ftlName:{} 模板路径:{} 参数:{} ", slbh, printTplName, basePath, JSONObject.toJSONString(root));
                try {
                    byte[] bytes;
                    String isUseWatermark = AppConfig.getProperty("pdf.is.use.waterMark");
                    String isWaterMarkImage = AppConfig.getProperty("pdf.waterMark.is.image");
                    // With watermarking on, an image setting of "true" renders with a background
                    // image and any other value with a text watermark; with watermarking off the
                    // plain template is rendered.
                    if (StringUtils.equals("true", isUseWatermark)) {
                        if (StringUtils.equals("true", isWaterMarkImage)) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, printTplName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, printTplName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, printTplName, root);
                    }
                    Float leftBottomX;
                    Float leftBottomY;
                    int sxh = 1;
                    // Stamping runs when dsf.qm is "true" outside esignAnswszwfwpt mode, or always
                    // in region 340100.
                    boolean flag = (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) || StringUtils.equals("340100", Constants.register_dwdm);
                    if (flag) {
                        // Row heights depend on the total head count. Example: one obligee and one
                        // obligor give 2, so obligees sign at Y 380 − 140 = 240 and obligors at
                        // 440 − 140 = 300.
                        int leftBottomYy = ywrxxList.size() + qlrxxList.size();
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            leftBottomX = 340.0F;
                            leftBottomY = 380.0F - leftBottomYy * 70.0F;
                            for (Map<String, String> qlrMap : qlrxxList) {
                                //人员验证
                                boolean sryzYz = qlrMap.get("userName").length() >= 2 && qlrMap.get("userName").length() <= 6 &&
                                        !StringUtils.equals(qlrMap.get("sfzjzl"),  "6") && !StringUtils.equals(qlrMap.get("sfzjzl"),  "7") && !StringUtils.equals(qlrMap.get("sfzjzl"),  "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    // X moves 45 to the right before each eligible signer, so the
                                    // first lands at 385 and the second at 430. Skipped people
                                    // leave no gap.
                                    leftBottomX = leftBottomX + 45.0F;
                                    String imagePath = qlrMap.get("imgSrc");
                                    byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "档案材料日志附件" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40f, 40f, 1, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                    // A null result keeps the previous bytes, so one failed
                                    // signature does not discard the ones already stamped.
                                    if (bytesQm != null) {
                                        bytes = bytesQm;
                                        sxh = sxh + 1;
                                    }
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            leftBottomX = 340.0F;
                            // The obligor row uses a Y value 60 larger than the obligee row and
                            // restarts at the same X.
                            leftBottomY = 440.0F - leftBottomYy * 70.0F;
                            for (Map<String, String> ywrMap : ywrxxList) {
                                //人员验证
                                boolean sryzYz = ywrMap.get("userName").length() >= 2 && ywrMap.get("userName").length() <= 6 &&
                                        !StringUtils.equals(ywrMap.get("sfzjzl"),  "6") && !StringUtils.equals(ywrMap.get("sfzjzl"),  "7") && !StringUtils.equals(ywrMap.get("sfzjzl"),  "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    leftBottomX = leftBottomX + 45.0F;
                                    String imagePath = ywrMap.get("imgSrc");
                                    byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "档案材料日志附件" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40f, 40f, 1, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                    if (bytesQm != null) {
                                        bytes = bytesQm;
                                        sxh = sxh + 1;
                                    }
                                }
                            }
                        }
                    }
                    // Receives the bytes after every successful signature, together with the
                    // target file path and its directory.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "档案材料日志附件" + slbh + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    // Any failure in rendering, stamping or writing returns before the attachment
                    // fields are set and before any Fjxm or Fjxx row is saved.
                    logger.error("PushPdfDaclrzServiceImpl slbh {},生成附件异常:root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
                    return null;
                }

                logger.info("PushPdfDaclrzServiceImpl slbh {},保存生成PDF 档案材料日志附件 保存路径:{} fjmc:{}", slbh, parentPath.getPath(), "档案材料日志附件" + slbh + ".pdf");
                fjxx.setFjmc("档案材料日志附件" + slbh + ".pdf");
                fjxx.setFilemc("档案材料日志附件" + slbh);
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFilepath(filepath);
                // The type 996 item and its attachment row are saved together, only when no
                // same-creator attachment was found, with source fjly "5".
                if (sfczSqbd) {
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }
        return null;
    }

    /**
     * Removes the first comma and then every "null". Example: ",A,B" becomes "A,B". Input that
     * holds only commas and "null", such as ",null", becomes a single space.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (org.apache.commons.lang3.StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "")
                    .replace("null", "");
        }
        return str;
    }

    /**
     * Inserts "<br/>" after every step characters of the original text, but never at the very end.
     * Blank text, or text no longer than step, is returned unchanged. Example with step 4: a
     * 9-character text runs (9 − 1) / 4 = 2 times and becomes "abcd<br/>efgh<br/>i"; an
     * 8-character text runs once and gets no trailing break.
     */
    private String insertLineBreaks(String text, int step) {
        if(StringUtils.isNotBlank(text)){
            if (text.length()>step){
                StringBuilder sb=new StringBuilder(text);
                int length=text.length();
                for(int i=1;i<=(length-1)/step;i++){
                    // The (i − 1) × 5 term skips the five characters of each "<br/>" already
                    // inserted. For i = 2 with step 4 the insert goes at 13, which is right after
                    // the eighth original character.
                    sb.insert(step*i+(i-1)*5,"<br/>");
                }
                text=sb.toString();
            }
        }
        return text;
    }
}
