/*
 * Builds one PDF for an acceptance number (slbh) from its application records, optionally stamps
 * it with CA signatures, and stores it as an attachment. doWork picks one record per rule and
 * copies its house, contract, price and party data into a field map. It renders that map into the
 * hefei/spfwsrgbaqrd.ftl template through PDFExportUtil, with a QR code image when a contract
 * number is present. It then signs the bytes once per signer, chaining each signed result into the
 * next call. Finally it writes the bytes under the upload directory and registers the file through
 * FjxxService; the static helpers measure and cut strings by a byte count.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfYqSpfMmhtsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfYqSpfMmhtsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    SqxxHqService sqxxHqService;
    /**
     * Supplies the qzMap entry of the template model for the same slbh.
     */
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    /**
     * Resolves the comma-separated individual and enterprise signature types from an application
     * type code.
     */
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    FjxxService fjxxService;

    /**
     * Returns null in every path; its results are the written PDF file and the attachment record
     * saved at the end. Nothing is produced when no record exists for the slbh, or when no record
     * is chosen in the loop below.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = push.getSlbh();
        logger.info("调用生成PushPdfYqSpfMmhtsqsServiceImpl商品房网上认购备案确认单申请书服务实现 {}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Only the first record's sqlx picks the signature types for every party. A value such
            // as "a,b" gives grQzlx "a" and qyQzlx "b"; a value without a comma leaves qyQzlx
            // empty.
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
            if (StringUtils.isNotBlank(grqyQzlx)) {
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }
            String sqid = "";
            String createUser = "";
            boolean scpdf = false;
            // datemap gathers the plain template fields and is merged into root, the model passed
            // to the template, just before rendering.
            Map<String, String> datemap = new HashMap<String, String>();
            Map<String, String> imgmap = new HashMap<String, String>();
            // These two lists hold the parties to be signed through AhCaPdfSignService after
            // rendering; qlrxx takes qlrlx "1" parties and ywrxx takes qlrlx "2" parties.
            List<Map> qlrxxList = new ArrayList();
            List<Map> ywrxxList = new ArrayList();

            // These "hlw" lists are not signed here; they are placed in the template model as
            // qlrxx and ywrxx so the template itself shows those parties.
            List<Map> qlrxxListHlw = new ArrayList();
            List<Map> ywrxxListHlw = new ArrayList();

            Map root = new HashMap();
            // Holds the mmhth of the chosen record; when it is non-blank a QR code of it is
            // rendered into the PDF.
            String badh = "";
            for (Sqxx sqxx : sqxxList) {
                // The default "0" is set only when no record has set dyje yet, so a value set by an
                // earlier record is kept.
                datemap.putIfAbsent("dyje", "0");
                // A single record is always chosen. With two records, the one whose sqlx has sfdy
                // "1" is chosen, and a record with sfdy "0" only supplies dyje from its bdbzzqse.
                // With three or more records none is chosen, so scpdf stays false and no PDF is
                // made. If both of two records qualify, the later one overwrites the shared
                // fields.
                boolean zzsjHtxx = false;
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    } else if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy()) && sqxx.getBdbzzqse() != null) {
                        datemap.put("dyje", sqxx.getBdbzzqse().toString());
                    }
                }
                if (zzsjHtxx) {
                    datemap.put("htbh", sqxx.getSlbh());
                    badh = sqxx.getMmhth();
                    datemap.put("badh", badh);
                    datemap.put("spfysxkzbh", "");
                    String zl = sqxx.getZl();
                    datemap.put("zl", sqxx.getZl());
                    // Long addresses are split at 40 bytes for two template lines. Chinese
                    // characters count 2 bytes each, so a 25-character Chinese address (50 bytes)
                    // is cut after 20 characters into zl.0 and zl.1. A null zl gives length 0 and
                    // takes the else branch.
                    if (40 < getStrZjLength(zl)) {
                        int beginIndex = getStrJqLength(zl, 40);
                        datemap.put("zl.0", zl.substring(0, beginIndex));
                        datemap.put("zl.1", zl.substring(beginIndex));
                        datemap.put("fwzl.0", zl.substring(0, beginIndex));
                        datemap.put("fwzl.1", zl.substring(beginIndex));
                    } else {
                        datemap.put("zl.0", zl);
                        datemap.put("fwzl.0", zl);
                    }
                    // The record's own area wins; the house record's fwmj is used only when mj is
                    // absent or blank.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        datemap.put("fwjzmj", sqxx.getMj().toString());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        // A use value that is not Chinese text is taken as a code and replaced by
                        // its name from the FWYT dictionary.
                        boolean chinese = PublicUtil.isChinese(sqxx.getYt());
                        if (!chinese) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        datemap.put("fwyt", sqxx.getYt());
                    }
                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh", sqxx.getSlbh());
                    fwMap.put("sqid", sqxx.getSqid());
                    GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                    if (fwxx != null) {
                        if (StringUtils.isNotBlank(fwxx.getFwyt())) {
                            boolean chinese = PublicUtil.isChinese(fwxx.getFwyt());
                            if (!chinese) {
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                        }
                        // Room number and floor always come from the house record when one exists;
                        // its use and area fill in only what the application record left blank.
                        datemap.put("fwsh", fwxx.getFwfh());
                        datemap.put("fwszc", fwxx.getFwszc());

                        if (StringUtils.isBlank(sqxx.getYt())) {
                            datemap.put("fwyt", fwxx.getFwytmc());
                        }
                        if (sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString())) {
                            datemap.put("fwjzmj", fwxx.getFwmj());
                        }
                        datemap.put("fwtnmj", fwxx.getSctnmj());
                        datemap.put("fwgtmj", fwxx.getScftmj());
                    }
                    GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
                    logger.info("gxYyHtxx 合同信息：{}", JSON.toJSONString(gxYyHtxx));
                    if (gxYyHtxx != null) {
                        // The unit price is formatted through TransformUtil.double6ToStr before it
                        // goes into the template.
                        datemap.put("fwcsdj", TransformUtil.double6ToStr(gxYyHtxx.getDj()));
                        datemap.put("bz", gxYyHtxx.getJfjfzbz());
                    }
                    // The transaction price is written as a number and also as an amount in
                    // Chinese capital form built by NumberToCnUtil from the same value.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                        datemap.put("zgfj", sqxx.getJyjg().toString());
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        datemap.put("zgfjdx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }
                    datemap.put("barq", sqxx.getBarq());
                    String cqzh = sqxx.getFczh();
                    // The certificate number uses the same byte-based split as the address, but at
                    // 20 bytes.
                    if (20 < getStrZjLength(cqzh)) {
                        int beginIndex = getStrJqLength(cqzh, 20);
                        datemap.put("cqzh.0", cqzh.substring(0, beginIndex));
                        datemap.put("cqzh.1", cqzh.substring(beginIndex));
                    } else {
                        datemap.put("cqzh.0", cqzh);
                    }
                    datemap.put("fczh", sqxx.getFczh());
                    // Once a record is chosen the flag stays true for the rest of the loop.
                    scpdf = true;
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    // The chosen record's sqid is later attached to the Fjxm and the saved
                    // attachment.
                    sqid = sqxx.getSqid();
                    String msr = "";
                    String msrZjh = "";
                    String msrZjzl = "";
                    String msrGyfs = "";
                    // qtMsr collects every buyer except the one kept in msr; cmr collects seller
                    // names, each followed by ";".
                    StringBuffer qtMsr = new StringBuffer();
                    StringBuffer cmr = new StringBuffer();
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成1");
                        String dzqmUrl = "";//电子签章地址 默认为空
                        // The signature image base is fetched only when either signature type is
                        // CA or hlw; otherwise it stays blank and every party's imgSrc is an empty
                        // string.
                        if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw")
                                || StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                            dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            sqxxhqMap.put("sfqz", "0");
                            // A party is a signer only when a SqxxHq row exists for its qlrid and
                            // this slbh with sfqz "0".
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                xyqzYz = true;
                            }
                            logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成2");
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            // Fallback classification used only when the party has no gxrzldm; the
                            // code then becomes "1" or "2" by the name-length and document-type
                            // rule written below.
                            if (StringUtils.isBlank(gxrzldm)) {
                                logger.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                //名称长度在2到6之间且证件种类不是6、7、8时判断为个人，反之为企业；
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    gxrzldm = "1";
                                } else {
                                    gxrzldm = "2";
                                }
                            }
                            // Within each block, the enterprise check comes before the individual
                            // check and is joined by else-if. A given type string cannot equal
                            // both "ahcakhdpdfqz" and "hlw", so each signer enters at most one of
                            // the four lists.
                            if (xyqzYz.equals(Boolean.TRUE)) {
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    // All enterprise codes "2" through "6" are stored as "2"; the
                                    // signing loop uses this to choose a 60-point image instead of
                                    // 40.
                                    qlrxx.put("gxrzldm", "2");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    // Parties whose qlrlx is neither "1" nor "2" are not added to
                                    // any signing list.
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }

                                // Same classification as above but for the "hlw" type, filling the
                                // lists that go into the template model.
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "2");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }
                                }

                            }
                            // Sellers (qlrlx "2") only add their name to cmr; the document fields
                            // below are filled only for buyers (qlrlx "1").
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                cmr.append(qlr.getQlrmc()).append(";");
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                                // The document number is decrypted only here, after the signing
                                // maps above already took the value as it was read, so idCard in
                                // those maps is the undecrypted value.
                                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                // The first buyer fills the msr fields; each later buyer either
                                // takes over msr or is appended to qtMsr.
                                if (StringUtils.isBlank(msr)) {
                                    msr = qlr.getQlrmc();
                                    msrZjh = qlr.getQlrzjh();
                                    msrZjzl = qlr.getQlrsfzjzlMc();
                                    msrGyfs = getQlrGyfsZfc(qlr);
                                } else {
                                    // A later buyer with zcqrbz "1" pushes the current msr buyer
                                    // into qtMsr and becomes msr itself. With buyers A, then B
                                    // marked "1", msr ends as B and qtMsr holds A.
                                    if (StringUtils.isNotBlank(msr) && StringUtils.equals("1", qlr.getZcqrbz())) {
                                        qtMsr.append("姓名：").append(msr).append(" ");
                                        qtMsr.append("证件类型：").append(msrZjzl).append(" ");
                                        qtMsr.append("证件号码：").append(msrZjh).append(" ");
                                        qtMsr.append(msrGyfs).append(" ");
                                        // The HTML line break is added only for the
                                        // esignAnswszwfwpt individual type; other types get
                                        // space-separated entries.
                                        if (StringUtils.equals("esignAnswszwfwpt", grQzlx)) {
                                            qtMsr.append("<br/>");
                                        }
                                        msrGyfs = getQlrGyfsZfc(qlr);
                                        msr = qlr.getQlrmc();
                                        msrZjh = qlr.getQlrzjh();
                                        msrZjzl = qlr.getQlrsfzjzlMc();
                                    } else {
                                        qtMsr.append("姓名：").append(qlr.getQlrmc()).append(" ");
                                        qtMsr.append("证件类型：").append(qlr.getQlrsfzjzlMc()).append(" ");
                                        qtMsr.append("证件号码：").append(qlr.getQlrzjh()).append(" ");
                                        qtMsr.append(getQlrGyfsZfc(qlr)).append(" ");
                                        if (StringUtils.equals("esignAnswszwfwpt", grQzlx)) {
                                            qtMsr.append("<br/>");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成3");
                    // Written once per chosen record; with no parties the fields are empty
                    // strings.
                    datemap.put("msr", msr);
                    datemap.put("msrZjh", msrZjh);
                    datemap.put("msrZjzl", msrZjzl);
                    datemap.put("qtMsr", qtMsr.toString());
                    datemap.put("cmr", cmr.toString());
                }
            }
            logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成4");
            // Calendar.MONTH is zero-based, so one is added to give the month the reader expects;
            // rq joins the three parts with 年, 月 and 日.
            Calendar cal = Calendar.getInstance();
            datemap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            datemap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            datemap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            datemap.put("rq", cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日");

            if (scpdf) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                // Templates are read from the web application's WEB-INF folder. When
                // whole.test.data is "true", the classpath root with "classes/" removed is used
                // instead.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    basePath = PushPdfWxblServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成5");


                String codeImgPath = "";//二维码文件位置
                String codeFileName = "";//二维码文件名

                // The QR code is made only when the chosen record had a contract number; otherwise
                // the template gets no imgSrc.
                if (StringUtils.isNotBlank(badh)) {
                    logger.info("PushPdfYqBdcdjsqsssServiceImpl,监测合肥个人商品房随机不生成6");
                    String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                    codeImgPath = tomcatPath + "/static/images/";
                    // The Tomcat temp folder is created if missing before the image is generated.
                    File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                    if (!tempPath.exists()) {
                        boolean mkdirs = tempPath.mkdirs();
                        logger.debug("mkdirs:{}", mkdirs);
                    }
                    logger.info("PushPdfYqBdcdjsqsssServiceImpl,生成二维码图片:{}", codeImgPath);
                    codeFileName = PDFExportUtil.generateQRCode(badh, 200, 200, "png", codeImgPath);
                    imgmap.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                    root.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                }

                // Only the generated id, sqid and fjlx of this object are used below; fjlx also
                // names the last folder of the output path.
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("998");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                // filepath is relative and is used both to build the output folder and as the path
                // stored with the attachment record.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                File parentPath;
                // Files go under upload.path when it is set, else under the Tomcat egov-home data
                // folder; the folder is created when missing.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                String ftlName = "hefei" + File.separator + "spfwsrgbaqrd.ftl";
                // datemap has no imgSrc key, so the QR image entry put into root earlier is kept
                // after the merge.
                root.putAll(datemap);
                Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
                // The template's party lists are the hlw lists; the CA lists are used only for
                // stamping below.
                root.put("ywrxx", ywrxxListHlw);
                root.put("qlrxx", qlrxxListHlw);
                root.put("slbh", slbh);
                byte[] bytes;
                // pdf.is.use.waterMark "true" renders with a background image or a text watermark
                // depending on pdf.waterMark.is.image; any other value renders plain.
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                        bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                    } else {
                        bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                    }
                } else {
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
                logger.info("PushPdfYqBdcdjsqsssServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                logger.info("PushPdfYqBdcdjsqsssServiceImpl,保存商品房网上认购备案确认单附件 保存路径:{} ", parentPath.getPath());
                // Any exception during signing is logged and not rethrown. The PDF is still saved
                // with whatever signatures were applied before the failure.
                try {
                    // Stamping runs only when either signature type is "ahcakhdpdfqz"; otherwise
                    // the rendered bytes are saved unsigned.
                    if (StringUtils.equals("ahcakhdpdfqz", grQzlx) || StringUtils.equals("ahcakhdpdfqz", qyQzlx)) {
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            // Default page and coordinates, used when the keyword cannot be found
                            // or its search throws IOException.
                            Float leftBottomX = 330.0f;
                            Float leftBottomY = 320.0f;
                            int pageNum = 1;
                            String keyword = "签字区_权利人";
                            List<float[]> positions = null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // When the keyword appears several times, the last match sets page and
                            // coordinates, since each pass of the loop overwrites them.
                            if (CollectionUtils.isNotEmpty(positions)) {
                                logger.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            // Each signer moves 45 points right before stamping, so with the
                            // default X of 330 the first image sits at 375 and the second at 420.
                            for (Map<String, String> qlrMap : qlrxxList) {

                                leftBottomX += 45;
                                String imagePath = qlrMap.get("imgSrc");
                                String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                // Individuals get a 40 by 40 image and all others 60 by 60,
                                // following the gxrzldm stored when the list was built.
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40.0f;
                                    imgHeight = 40.0f;
                                } else {
                                    imgWidth = 60.0f;
                                    imgHeight = 60.0f;
                                }

                                byte[] bytesQm = null;
                                // The file name passed to the signing service depends on
                                // register_dwdm and matches the name chosen for saving below.
                                if (StringUtils.equals("340100", Constants.register_dwdm)) {
                                    bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\商品房买卖合同" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                } else {
                                    bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\商品房网上认购备案确认单" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                }
                                // Each call signs the output of the previous one; a null result
                                // keeps the current bytes so later signers still build on them.
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }

                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            // The obligor pass has its own defaults, but it searches the same
                            // keyword in the already signed bytes; when found, its images start
                            // from that position rather than following the first pass.
                            Float leftBottomX = 320.0f;
                            Float leftBottomY = 130.0f;
                            int pageNum = 1;
                            String keyword = "签字区_权利人";
                            List<float[]> positions = null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                logger.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }

                            for (Map<String, String> ywrMap : ywrxxList) {
                                leftBottomX += 45;
                                String imagePath = ywrMap.get("imgSrc");
                                String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40.0f;
                                    imgHeight = 40.0f;
                                } else {
                                    imgWidth = 60.0f;
                                    imgHeight = 60.0f;
                                }

                                byte[] bytesQm = null;
                                if (StringUtils.equals("340100", Constants.register_dwdm)) {
                                    bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\商品房买卖合同" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                } else {
                                    bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\商品房网上认购备案确认单" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                }
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }


                    }
                } catch (Exception e) {
                    logger.error("PushPdfYqBdcdjsqsssServiceImpl,签章失败 slbh:{}", slbh, e);
                }
                // The saved file name is the same prefix-plus-slbh string used for the signing
                // calls, without the extension.
                String filemc = "";
                if (StringUtils.equals("340100", Constants.register_dwdm)) {
                    filemc = "商品房买卖合同" + slbh;
                } else {
                    filemc = "商品房网上认购备案确认单" + slbh;
                }
                // Writes the final, possibly signed, bytes to the output folder.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                // The QR image is deleted only after the PDF is written, since the renderer read
                // it from disk; a failed delete is only logged.
                if (StringUtils.isNoneBlank(badh, codeImgPath, codeFileName)) {
                    File tempCodeName = new File(codeImgPath + codeFileName);
                    if (tempCodeName.exists()) {
                        boolean delete = tempCodeName.delete();
                        if (!delete) {
                            logger.info("PushPdfYqBdcdjsqsssServiceImpl,临时二维码图片删除失败:codeImgPath :{}codeFileName :{}", codeImgPath, codeFileName);
                        }
                    }
                }
                // Registers the saved PDF under this slbh and sqid with the fixed operator 管理员,
                // the relative filepath and the fjlx set above.
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjxm.getFjlx(), filepath);
            }
        }
        return null;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Any exception is logged and null is
     * returned; both streams are closed in finally.
     */
    public static byte[] getBytesByFile(String filePath) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] data = bos.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getBytesByFile:{}", e);
        } finally {
            //关流
            try {
                if (fis != null) {
                    fis.close();
                }
                bos.close();
            } catch (IOException e) {
                logger.error("getBytesByFile 关流:{} ", e);
            }
        }
        return null;
    }

    /**
     * Builds the share text for one party. A qlbl containing "/" or "%" is used as written;
     * otherwise it is read as a fraction, so "0.5" gives 共有份额：50.0%. A qlbl that is not a number
     * is logged and gives an empty string. A blank qlbl falls back to the GYFS dictionary name,
     * which is also stored on the party; a null party gives an empty string.
     */
    private String getQlrGyfsZfc(Qlr qlr) {
        String qlrGyfsZfc = "";
        if (qlr != null && StringUtils.isNotBlank(qlr.getQlbl())) {
            if (qlr.getQlbl().contains("/")) {
                qlrGyfsZfc = "共有份额：" + qlr.getQlbl();
            } else if (qlr.getQlbl().contains("%")) {
                qlrGyfsZfc = "共有份额：" + qlr.getQlbl();
            } else {
                try {
                    qlrGyfsZfc = "共有份额：" + (Double.parseDouble(qlr.getQlbl()) * 100) + "%";
                } catch (NumberFormatException e) {
                    logger.error("getQlrGyfsZfc:{}", qlr.getQlbl());
                }
            }
        } else if (qlr != null) {
            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
            qlrGyfsZfc = "共有方式：" + qlr.getGyfsMc();
        }
        return qlrGyfsZfc;
    }

    /**
     * 计算字符串字节长度，大于\u00FF的字符按2个字节计
     *
     * @param str
     * @return
     */
    public static int getStrZjLength(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        int len = 0, j = str.length();
        for (int i = 0; i < j; i++) {
            len += str.charAt(i) > '\u00FF' ? 2 : 1;
        }
        return len;
    }

    /**
     * 返回累计字节长度不超过zjcd时的截取下标，未达到返回0
     *
     * @param str
     * @param zjcd
     * @return
     */
    public static int getStrJqLength(String str, int zjcd) {
        // Returns the end index of the longest prefix whose byte total does not exceed zjcd.
        // Example: "ab中文" with zjcd 4 gives 3. Returns 0 when the total never reaches zjcd, and
        // also for null or empty input.
        if (str == null || str.length() == 0) return 0;
        int len = 0, j = str.length();
        for (int i = 0; i < j; i++) {
            len += str.charAt(i) > '\u00FF' ? 2 : 1;
            if (len >= zjcd) {
                // When a 2-byte character carries the total past zjcd, i leaves that character
                // out. For "a中" with zjcd 2, the total jumps from 1 to 3 at index 1, so 1 is
                // returned.
                return len == zjcd ? i + 1 : i;
            }
        }
        return 0;
    }

    /**
     * 空字符串转化为空格
     *
     * @param stringBuffer
     * @return
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        // When nothing is left after removing commas and "null", a single space is returned.
        // Otherwise the first comma and every "null" are removed, so ",A,B" becomes "A,B".
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }

}
