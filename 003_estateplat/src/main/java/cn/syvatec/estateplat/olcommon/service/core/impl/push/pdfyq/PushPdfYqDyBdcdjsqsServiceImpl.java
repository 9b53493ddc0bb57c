/*
 * Builds the mortgage registration application PDF for the case named by the push's slbh and
 * stores it as an attachment of that case. doWork loads the case's Sqxx records and their Qlr
 * parties. It merges their applicant, property and mortgage fields into plain maps, and it also
 * collects signing entries for parties that still need a stamp. The maps are rendered through the
 * anhui/bdcdjDySqb.ftl template by PDFExportUtil, with an optional watermark. When CA signing is
 * configured, each obligor entry is stamped onto the PDF through AhCaPdfSignService before the
 * file is written under a date-based directory and registered through FjxxService. The two private
 * helpers only reshape the comma-joined party strings into HTML-friendly text for the template.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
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
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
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

/**
 * Spring singleton reached through the PushCoreService contract. All per-case data lives in locals
 * of doWork, so the injected services are the only state the instance holds.
 */
@Service
public class PushPdfYqDyBdcdjsqsServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqDyBdcdjsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Used only for getQzZjhMap, whose result goes into the template model unchanged as qzMap.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    SqxxHqService sqxxHqService;
    /**
     * Supplies the per-region signing configuration as one comma-separated string: the personal
     * signing type first, then the enterprise type.
     */
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    FjxxService fjxxService;

    @Override
    public Map<String, Object> doWork(Push push) {
        // Both stay empty when no signing configuration exists. That disables the signature-image
        // lookup, the signing entries and the CA stamping step.
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = push.getSlbh();
        LOGGER.info("PushPdfYqDyBdcdjsqsServiceImpl,抵押不动产登记申请书服务实现 {}", slbh);
        // The first record in this list decides the signing configuration and the branch below,
        // and it also supplies the region code for the area name.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqlxdm = sqxxList.get(0).getSqlx();
            //不同地区,ca签章类型配置(个人类型+法人类型)
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
            //个人签章类型
            if (StringUtils.isNotBlank(grqyQzlx)) {
                // Example: "ahcakhdpdfqz,hlw" gives CA signing for persons and hlw signing for
                // enterprises. A value without a comma sets only the personal type and leaves
                // enterprises without a signing type.
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                //法人签章类型
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }

            // sqid ends up as the sqid of the last record processed. It names the PDF file and the
            // attachment, and it is part of the storage path.
            String sqid = "";
            String createUser = "";
            // Template sections: sqrxx holds party text, bdcxx property text, dyxx mortgage text,
            // and sqxxMap the type label and registration reason.
            Map sqrxx = new HashMap();
            Map bdcxx = new HashMap();
            Map dyxx = new HashMap();
            Map sqxxMap = new HashMap();
            // Party fields are built as comma-prefixed lists such as ",A,B". changeStringBufferFh
            // later removes the leading comma.
            StringBuffer ywrmc = new StringBuffer();
            StringBuffer ywrZjh = new StringBuffer();
            StringBuffer ywrZjzl = new StringBuffer();
            StringBuffer ywrDlrmc = new StringBuffer();
            StringBuffer ywrDlrdh = new StringBuffer();
            StringBuffer qlrmc = new StringBuffer();
            StringBuffer qlrZjh = new StringBuffer();
            StringBuffer qlrZjzl = new StringBuffer();
            StringBuffer qlrDlrmc = new StringBuffer();
            StringBuffer qlrDlrdh = new StringBuffer();
            StringBuffer zl = new StringBuffer();
            StringBuffer bdcdyh = new StringBuffer();
            StringBuffer bdcqzh = new StringBuffer();
            // Signing entries are split by party role and by signing method. ywrxxList drives CA
            // stamping after rendering, while the two Hlw lists are handed to the template as
            // qlrxx and ywrxx.
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            List<Map> qlrxxListHlw = new ArrayList<>();
            List<Map> ywrxxListHlw = new ArrayList<>();
            // Set once any record is taken into the form; it gates all rendering, writing and
            // attachment saving below.
            boolean scpdf = false;
            Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlxdm);
            // When the main type's sfzh is "0", the form is built from a single record. Otherwise,
            // including when no Sqlx exists for sqlxdm, every record is merged in the else branch.
            if (gxYyZdSqlx != null && StringUtils.equals("0", gxYyZdSqlx.getSfzh())) {
                //取最后一个小类非抵押的申请信息
                Sqxx sqxx = null;
                for (Sqxx sqxxtemp : sqxxList) {
                    // Each record's sub-type (sqdjlx) is looked up separately. Because the loop
                    // keeps overwriting sqxx, the last record whose sub-type has sfdy "0" is the
                    // one used.
                    Sqlx gxYyZdSqlxXl = sqlxService.getSqlxByDm(sqxxtemp.getSqdjlx());
                    if (gxYyZdSqlxXl != null && StringUtils.equals("0", gxYyZdSqlxXl.getSfdy())) {
                        sqxx = sqxxtemp;
                    }
                }
                // With no matching record, scpdf stays false and no PDF is produced for the case.
                if (sqxx != null) {
                    scpdf = true;
                    // In this branch the record's own sqlxmc overrides the configured type name
                    // when it is not blank.
                    String sqlxmc = gxYyZdSqlx.getMc();
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())) {
                        sqlxmc = sqxx.getSqlxmc();
                    }
                    // Normalizes the type label. A name containing 抵押 becomes 抵押, or 注销 if it also
                    // contains 注销; a name without 抵押 is kept whole.
                    if (sqlxmc.contains("抵押") && !sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "抵押");
                    } else if (sqlxmc.contains("抵押") && sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "注销");
                    } else {
                        sqxxMap.put("sqlxmc", sqlxmc);
                    }
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // Only one record passes through this branch and the buffers start empty, so
                    // each of the three fields simply receives this record's value.
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {
                        bdcqzh.append(sqxx.getFczh());
                    }
                    if (StringUtils.isNotBlank(zl.toString()) && !zl.toString().contains("等")) {
                        zl.append("等");
                    } else if (StringUtils.isBlank(zl.toString())) {
                        zl.append(sqxx.getZl());
                    }
                    if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                        bdcdyh.append("等");
                    } else if (StringUtils.isBlank(bdcdyh.toString())) {
                        bdcdyh.append(sqxx.getBdcdyh());
                    }
                    //数字签名文件的路径
                    String dzqmUrl = "";
                    // The signature-image directory is resolved only when some signing type is
                    // configured. Otherwise dzqmUrl stays empty and every entry gets an empty
                    // imgSrc.
                    if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw")
                            || StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                        dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                    }
                    // Parties of this record, both rights holders (qlrlx "1") and obligors (qlrlx
                    // "2").
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());

                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            //查询是否需要签章
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            sqxxhqMap.put("sfqz", "0");
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                //需要签章
                                xyqzYz = true;
                            }
                            // gxrzldm classifies the party: "1" is treated as a person and "2" to
                            // "6" as an enterprise. Any other non-blank code matches neither check
                            // and gets no signing entry.
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            // A missing code is guessed. A name of 2 to 6 characters whose
                            // certificate type is not 6, 7 or 8 counts as a person. For example, a
                            // 3-character name with type 1 gives "1", while a 10-character name
                            // gives "2".
                            if (StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                //按名称长度和证件种类判断是否为个人
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    //个人
                                    gxrzldm = "1";
                                } else {
                                    //企业
                                    gxrzldm = "2";
                                }
                            }

                            // Enterprises are matched against qyQzlx and persons against grQzlx,
                            // and each type holds a single value. So at most one of the CA or hlw
                            // entries is added per party. Entries go to the qlr list for qlrlx
                            // "1", the ywr list for "2", and nowhere for any other role.
                            if (Boolean.TRUE.equals(xyqzYz)) {
                                //企业CA签章
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                                    // The entry's gxrzldm is normalized to "2" for every
                                    // enterprise code. The stamping step later sizes the signature
                                    // image from this value.
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //CA
                                    qlrxx.put("gxrzldm", "2");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        // The image is named by qlrid inside the directory
                                        // returned above. For example, directory d/ and qlrid Q
                                        // give d/Q.png.
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                                    //个人CA签章
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //CA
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

                                //企业互联网签名
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //hlw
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
                                    //个人互联网签名
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //hlw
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


                            // Adds each party's certificate number once unless the 等 marker is
                            // already present. The presence test is a substring check on the
                            // joined text.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            // The certificate-type code is replaced by its ZJLX dictionary name
                            // before being collected, so the printed type column shows names.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            // A party is appended only when its id number does not already occur
                            // in that role's collected ids, so a person listed on several records
                            // prints once.
                            boolean flag = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            if (flag) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                // Agent name and phone are appended even when null. The literal
                                // "null" text is stripped later by changeStringBufferFh.
                                ywrDlrmc.append(",").append(qlr.getDlrmc());
                                ywrDlrdh.append(",").append(qlr.getDlrdh());
                            } else if (flag1) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrDlrmc.append(",").append(qlr.getDlrmc());
                                qlrDlrdh.append(",").append(qlr.getDlrdh());
                            }
                        }
                    }

                    // Only the area is set for the property here; this branch never fills fwyt.
                    bdcxx.put("fwmj", sqxx.getMj());

                    // bdbzqse is the secured amount divided by 10000 and formatted by
                    // double6ToStr; for example, 1500000 becomes 150 before formatting. bdbzqsedx
                    // spells the full amount in Chinese currency words. A missing amount leaves
                    // both empty.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        dyxx.put("bdbzqsedx", "");
                        dyxx.put("bdbzqse", "");
                    }
                    // The mortgage method code becomes its DYFS dictionary name. The debt-term
                    // start and end dates are put only when present, so the keys may be absent.
                    dyxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());

                    //申请登记原因
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                }
            } else {
                // Every record is merged into the same maps. So sqxxMap, bdcxx, dyxx, sqid and the
                // signature directory end up with the last record's values, while party text and
                // signing entries accumulate across records.
                for (Sqxx sqxx : sqxxList) {
                    scpdf = true;
                    // Here the configured type name takes priority; the record's sqlxmc, or an
                    // empty string, is used only when no Sqlx was found.
                    String sqlxmc = gxYyZdSqlx != null ? gxYyZdSqlx.getMc() : StringUtils.defaultString(sqxx.getSqlxmc());
                    if (sqlxmc.contains("抵押") && !sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "抵押");
                    } else if (sqlxmc.contains("抵押") && sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "注销");
                    } else {
                        sqxxMap.put("sqlxmc", sqlxmc);
                    }
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // With several records, the first supplies the value and the second appends 等
                    // once; later records change nothing. For example, locations A, B, C give
                    // "A等".
                    if (sqxxList.size() > 1) {
                        if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                            bdcqzh.append("等");
                        } else if (StringUtils.isBlank(bdcqzh.toString())) {
                            bdcqzh.append(sqxx.getFczh());
                        }
                        if (StringUtils.isNotBlank(zl.toString()) && !zl.toString().contains("等")) {
                            zl.append("等");
                        } else if (StringUtils.isBlank(zl.toString())) {
                            zl.append(sqxx.getZl());
                        }
                        if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                            bdcdyh.append("等");
                        } else if (StringUtils.isBlank(bdcdyh.toString())) {
                            bdcdyh.append(sqxx.getBdcdyh());
                        }
                    } else {
                        // A single record's values are appended directly, without the 等 handling.
                        bdcdyh.append(sqxx.getBdcdyh());
                        zl.append(sqxx.getZl());
                        bdcqzh.append(sqxx.getFczh());
                    }
                    //数字签名文件的路径
                    String dzqmUrl = "";
                    if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw")
                            || StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                        dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    // The sub-type decides whether this is a mortgage record (sfdy "1"), which
                    // only matters for the 340100 rule below.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    //是否抵押申请类型
                    boolean sfdy = sqlx != null && StringUtils.equals("1", sqlx.getSfdy());
                    //合肥抵押登记申请书权利人(抵押权人)不做打印
                    if (StringUtils.equals("340100", Constants.register_dwdm) && sfdy) {
                        qlrList = new ArrayList<Qlr>();
                    }
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            //查询是否需要签章
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            sqxxhqMap.put("sfqz", "0");
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                //需要签章
                                xyqzYz = true;
                            }
                            // Same guess as above when the party-class code is missing.
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            if (StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                //按名称长度和证件种类判断是否为个人
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    //个人
                                    gxrzldm = "1";
                                } else {
                                    //企业
                                    gxrzldm = "2";
                                }
                            }
                            // As above, at most one CA or hlw entry per party, routed by qlrlx.
                            if (Boolean.TRUE.equals(xyqzYz)) {
                                //企业CA签章
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //CA
                                    qlrxx.put("gxrzldm", "2");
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
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                                    //个人CA签章
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //CA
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

                                //企业互联网签名
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //hlw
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
                                    //个人互联网签名
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    //hlw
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
                            // Certificate numbers from parties are added once each until the 等
                            // marker appears.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            // Same role-wise de-duplication by id number as in the single-record
                            // branch.
                            boolean flag = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            if (flag) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                // Unlike the single-record branch, agent name and phone are added
                                // only when non-blank, so these lists can hold fewer items than
                                // the name list.
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    ywrDlrmc.append(",").append(qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    ywrDlrdh.append(",").append(qlr.getDlrdh());
                                }
                            } else if (flag1) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    qlrDlrmc.append(",").append(qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    qlrDlrdh.append(",").append(qlr.getDlrdh());
                                }
                            }
                        }
                    }

                    bdcxx.put("fwmj", sqxx.getMj());
                    // A usage given as a code (non-Chinese text) is translated through the FWYT
                    // dictionary, and the record's yt is overwritten with the name. Chinese text
                    // is used as is.
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        if (!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        bdcxx.put("fwyt", sqxx.getYt());
                    }
                    Map dyxxMap = new HashMap();
                    dyxxMap.put("slbh", sqxx.getSlbh());
                    dyxxMap.put("sqid", sqxx.getSqid());
                    // Only the first mortgage-detail row for this slbh and sqid is read; without
                    // rows the flag key is not set.
                    List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        dyxx.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
                        //安徽版本不动产登记申请书抵押权需取其他取值
                        boolean ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
                        // In regions listed in same_dwdm_enum_ah, type 100004017 takes the flag
                        // from sfczyd instead and adds dbfw.
                        if (ah && "100004017".equals(sqxx.getSqlx())) {
                            dyxx.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfczyd());
                            dyxx.put("dbfw", dyxxList.get(0).getDbfw());
                        }
                    }
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        // Same amount handling as the single-record branch: divided by 10000 for
                        // bdbzqse, spelled in full for bdbzqsedx.
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        dyxx.put("bdbzqsedx", "");
                        dyxx.put("bdbzqse", "");
                    }
                    dyxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());

                    //申请登记原因
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                }
            }
            // Joined strings are wrapped for the template's HTML. Locations break every 25
            // characters, certificate numbers every 50, and names every 30. Types, agents and
            // phones break every 10 characters, or 11 for qlrDlrdh.
            if (scpdf) {
                bdcxx.put("zl", insertLineBreaks(CommonUtil.formatEmptyValue(zl), 25));
                bdcxx.put("bdcdyh", bdcdyh.toString());
                bdcxx.put("bdcqzh", insertLineBreaks(bdcqzh.toString(), 50));
                sqrxx.put("ywrmc", insertLineBreaks(changeStringBufferFh(ywrmc), 30));
                // Id numbers break after each comma instead, so each id gets its own line. For
                // example, ",A1,B2" becomes "A1,<br/>B2".
                sqrxx.put("ywrZjh", changeStringBufferFh(ywrZjh).replace(",", ",<br/>"));
                sqrxx.put("ywrZjzl", insertLineBreaks(changeStringBufferFh(ywrZjzl), 10));
                sqrxx.put("ywrDlrmc", insertLineBreaks(changeStringBufferFh(ywrDlrmc), 10));
                sqrxx.put("ywrDlrdh", insertLineBreaks(changeStringBufferFh(ywrDlrdh), 10));
                sqrxx.put("qlrmc", insertLineBreaks(changeStringBufferFh(qlrmc), 30));
                sqrxx.put("qlrZjh", changeStringBufferFh(qlrZjh).replace(",", ",<br/>"));
                sqrxx.put("qlrZjzl", insertLineBreaks(changeStringBufferFh(qlrZjzl), 10));
                sqrxx.put("qlrDlrmc", insertLineBreaks(changeStringBufferFh(qlrDlrmc), 10));
                sqrxx.put("qlrDlrdh", insertLineBreaks(changeStringBufferFh(qlrDlrdh), 11));


                // root is the data model handed to PDFExportUtil together with the template name.
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
                root.put("qlrxx", qlrxxListHlw);
                root.put("ywrxx", ywrxxListHlw);
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxx);
                root.put("bdcxx", bdcxx);
                root.put("dyxx", dyxx);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH is zero-based, hence the +1. The form is dated with the server's
                // current day.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

                // The area name comes from the first record's qydm through the XZQH dictionary.
                String xzqydm = sqxxList.get(0).getQydm();
                String area = zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm);
                root.put("area", area);

                //模板文件的路径
                String ftlName = "anhui" + File.separator + "bdcdjDySqb.ftl";
                //附件信息
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                // The attachment type is 997 by default and 970 when register_dwdm is 340100 or
                // 341802. The same type is used in the storage path and in the saved record.
                fjxm.setFjlx("997");
                if (StringUtils.equals("340100", Constants.register_dwdm) || StringUtils.equals("341802", Constants.register_dwdm)) {
                    fjxm.setFjlx("970");
                }
                // Relative path fileCenterSqxxSqbd/<sqid>/<fjlx> with date directories added by
                // FilePathUtil. It is stored with the attachment record, while parentPath is its
                // absolute location.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // Without upload.path, files go under catalina.home/egov-home/bdc/data.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // The result of mkdirs is only logged at debug level.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                // Template base directory passed to PDFExportUtil. It is normally the deployed
                // WEB-INF; when whole.test.data is true, it is the class-path root with "classes/"
                // removed.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    basePath = PushPdfYqDyBdcdjsqsServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqDyBdcdjsqsServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfYqDyBdcdjsqsServiceImpl,打印数据：" + JSON.toJSONString(root));
                try {
                    byte[] bytes;
                    //配置是否需要打水印(水印有文字水印和电子章水印,通过切换参数来进行选择)
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    //ca签名(安徽)
                    if ((StringUtils.equals("ahcakhdpdfqz", grQzlx) || StringUtils.equals("ahcakhdpdfqz", qyQzlx)) && CollectionUtils.isNotEmpty(ywrxxList)) {
                        //X轴坐标，数字越大，越靠右
                        float leftBottomX = 330;
                        //Y轴坐标，数字越大，越靠上
                        Float leftBottomY = 210F;
                        // Defaults used when the keyword is not found: page 1 at (330, 210).
                        int pageNum = 1;
                        String keyword = "抵押人签名";
                        List<float[]> positions = null;
                        try {
                            // A failure to search the PDF is only printed, leaving the defaults in
                            // place.
                            positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (CollectionUtils.isNotEmpty(positions)) {
                            LOGGER.info("PushPdfYqDyBdcdjsqsServiceImpl,positions:{}", JSON.toJSONString(positions));
                            // Each match overwrites the values, so the last occurrence of the
                            // keyword anchors the signatures.
                            for (float[] position : positions) {
                                pageNum = (int) position[0];
                                leftBottomX = position[1];
                                leftBottomY = position[2];
                            }
                        }
                        //签名位置右移、下移
                        leftBottomX = leftBottomX + 30;
                        // The net shift is +30 on x and -40 on y. Because each signature adds 45
                        // before use, signatures sit 45 apart, the first at 75 right of the
                        // anchor. For example, anchor (100, 300) puts the first two at (175, 260)
                        // and (220, 260).
                        leftBottomY = leftBottomY - 40;
                        // Only obligor CA entries are stamped, and only when at least one exists.
                        for (Map<String, String> ywrMap : ywrxxList) {
                            leftBottomX = leftBottomX + 45;
                            String imagePath = ywrMap.get("imgSrc");
                            String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                            //CA签名的高度和宽度
                            Float imgWidth;
                            Float imgHeight;
                            // Person signatures are 40 by 40 and enterprise ones 60 by 60, chosen
                            // from the entry's normalized gxrzldm.
                            if (StringUtils.equals(gxrzldm, "1")) {
                                imgWidth = 40F;
                                imgHeight = 40F;
                            } else {
                                imgWidth = 60F;
                                imgHeight = 60F;
                            }
                            // Each call signs the output of the previous one, so all obligor
                            // signatures accumulate in one PDF. A null result keeps the earlier
                            // bytes and the loop moves on to the next entry.
                            byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\抵押不动产登记申请书" + sqid + ".pdf", bytes, "",
                                    imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight,
                                    pageNum, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                            if (bytesQm != null) {
                                bytes = bytesQm;
                            }
                        }

                    }
                    // Writes the final bytes as 抵押不动产登记申请书<sqid>.pdf inside parentPath.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押不动产登记申请书" + sqid + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    LOGGER.error("PushPdfYqDyBdcdjsqsServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }
                LOGGER.info("PushPdfYqDyBdcdjsqsServiceImpl,保存抵押不动产登记申请书附件 保存路径:{}", parentPath.getPath());
                String filemc = "抵押不动产登记申请书" + sqid;
                // Registers the file with uploader 管理员, reusing the file name, attachment type and
                // relative path from above. It runs only after the write completed without an
                // exception.
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjxm.getFjlx(), filepath);
            }
        }
        return null;
    }

    /**
     * @description 多个申请人时去逗号处理
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        // Returns a single space when the buffer holds only commas and "null" text, for example an
        // empty buffer or ",null,null". Otherwise it drops the first comma and every "null"
        // substring, so ",A,B" gives "A,B".
        String s = stringBuffer.toString();
        if (StringUtils.isBlank(s.replace(",", "").replace("null", ""))) {
            s = " ";
        } else {
            s = s.replaceFirst(",", "").replace("null", "");
        }
        return s;
    }


    //每隔maxLength个字符插入一个<br/>换行
    private String insertLineBreaks(String str, int maxLength) {
        // Null, blank strings and strings not longer than maxLength come back unchanged. Breaks
        // are counted in characters, so one may fall inside a name or number.
        if (StringUtils.isNotBlank(str) && str.length() > maxLength) {
            StringBuilder sb = new StringBuilder(str);
            int num = str.length();
            for (int i = 1; i <= ((num - 1) / maxLength); i++) {
                // Each "<br/>" already inserted adds 5 characters, so the i-th break goes at
                // maxLength*i plus 5*(i-1). Example: 60 chars, maxLength 25 gives breaks at 25 and
                // 55, i.e. 25 chars, break, 25 chars, break, 10 chars. A length that is an exact
                // multiple gets no break at the very end: 50 chars with maxLength 25 does not end
                // in "<br/>".
                sb.insert((maxLength * i) + ((i - 1) * 5), "<br/>");
            }
            str = sb.toString();
        }
        return str;
    }
}
