/*
 * Builds a PDF 确认书 for every Sqxx record under one slbh and records it as a Fjxm/Fjxx attachment.
 * doWork loads the Sqxx records and uses the first one's sqlx code to choose which of them to
 * read. It merges their holders, locations, unit numbers, certificate numbers and mortgage data
 * into maps for the hefei/qrs.ftl template, and changeStringBufferFh and insertBreakTags turn the
 * comma-joined holder columns into display strings. AppConfig switches pick watermarking and
 * whether obligor signature images are stamped through AhCaPdfSignService before the file is
 * written under the upload directory. doWork returns null on every path, including failures.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Spring bean that implements PushCoreService; all of its work happens in doWork, and it keeps no
 * state between calls apart from the injected services.
 */
@Service
public class PushPdfHfQrsServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfHfQrsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Stamps each obligor's signature image onto the rendered PDF when third-party signing is
     * switched on.
     */
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;

    @Autowired
    UserService userService;

    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    FjService fjService;

    /**
     * Produces the signature image location for a Sqxx record; the image path of each holder is
     * that location followed by the qlrid and ".png".
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Used only to fetch qzMap for the template when dsf.qm.lx is "esignAnswszwfwpt".
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * Reads everything from push.getSlbh(). If no Sqxx record exists for that slbh, or the
     * special-code branch finds no matching record, nothing is rendered or saved.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh=push.getSlbh();
        logger.info("调用生成PDF 确认书服务实现 {}",slbh);

        // All Sqxx records sharing the slbh; their order decides which record's values win
        // wherever a later iteration overwrites an earlier one.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        Map dyxxMap = new HashMap();
        dyxxMap.put("slbh",slbh);
        sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            // Only the first record's sqlx code is used, both to choose the branch below and later
            // to decide on third-party signing.
            String sqlxdm=sqxxList.get(0).getSqlx();
            String sqid = "";
            String createUser = "";
            Map sqrxx = new HashMap();
            Map bdcxx = new HashMap();
            Map dyxx = new HashMap();
            Map sqxxMap = new HashMap();
            StringBuffer ywrmc = new StringBuffer();//义务人名称
            StringBuffer ywrZjh = new StringBuffer();//义务人证件号
            StringBuffer ywrZjzl = new StringBuffer();//义务人证件种类
            StringBuffer ywrDlrmc=new StringBuffer();
            StringBuffer ywrDlrdh=new StringBuffer();
            StringBuffer ywrDlrzjzl=new StringBuffer();
            StringBuffer ywrDlrzjh=new StringBuffer();
            StringBuffer qlrmc = new StringBuffer();//权利人名称
            StringBuffer qlrZjh = new StringBuffer();//权利人证件号
            StringBuffer qlrZjzl = new StringBuffer();//权利人证件种类
            StringBuffer qlrDlrmc=new StringBuffer();
            StringBuffer qlrDlrzjh=new StringBuffer();
            StringBuffer qlrDlrzjzl=new StringBuffer();
            StringBuffer qlrDlrdh=new StringBuffer();
            StringBuffer zl = new StringBuffer();//坐落
            StringBuffer bdcdyh = new StringBuffer();//不动产单元号
            StringBuffer bdcqzh = new StringBuffer();//不动产证号
            // ywrxxList collects {imgSrc, userName, idCard} maps for the obligors whose signature
            // images go into the template or are stamped later; qlrxxList is passed to the
            // template as it stands.
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            // Becomes true once at least one Sqxx record has been read; PDF generation and saving
            // are skipped while it stays false.
            boolean scpdf = false;
            // Ordinary codes read every Sqxx record and merge them. The two codes 99904006 and
            // 99904016 take the else branch, which reads only one chosen record.
            if(!"99904006".equals(sqlxdm) && !"99904016".equals(sqlxdm)){
                for (Sqxx sqxx : sqxxList) {
                    scpdf = true;
                    //修改sqlxmc的中文内容
                    String sqlxmc = "";
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())) {
                        sqlxmc = sqxx.getSqlxmc();
                    } else {
                        sqlxmc = zdService.getZdMcByDm("GX_YY_ZD_SQLX", sqxx.getSqlx());
                    }
                    // Collapses the type name for the template. A name containing 抵押 but not 注销
                    // becomes "抵押", and one containing both becomes "注销". sqxxMap is rewritten on
                    // each iteration, so the last record's name is the one used.
                    if (sqlxmc.contains("抵押") && !sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "抵押");
                    } else if (sqlxmc.contains("抵押") && sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "注销");
                    } else {
                        sqxxMap.put("sqlxmc", sqlxmc);
                    }
                    // createUser is replaced only when the login name resolves to a user. A record
                    // whose creator is unknown keeps the guid from an earlier record, or "" if
                    // none was found.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    // sqid ends as the last record's id; the file name and the attachment records
                    // are tied to that one Sqxx.
                    sqid = sqxx.getSqid();
                    // The first record sets the value, and the second adds "等" once; after that
                    // the "等" blocks any further change. Example: three records with certificates
                    // A, B and C give "A等". The same scheme applies to zl and bdcdyh below.
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {//循环核实一个申请拼接上多个不动产证号任然只有等
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {//首次拼接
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
                    /**
                     * 电子签名
                     */
                    String dzqmUrl = "";
                    // Inside this branch sqlxdm is never 99904006 or 99904016, so only "16" and
                    // "99904007" can reach the signature service here.
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016")) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }
                    //查询所有权利人去核实
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // Signature entries are built only under the same "340100" and code
                            // condition as above, and only for holder names of 2 to 4 characters;
                            // only qlrlx "2" entries are kept.
                            boolean flag = StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016") && qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 4;
                            //合肥义务人签名增加到这边
                            if (flag) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());

                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }


                            // Extra certificate numbers from holders are appended with a comma
                            // only until a "等" has been added. Example: "A" plus holder
                            // certificate B gives "A,B", and the next record then makes it "A,B等".
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            //同一个证件号只拼接一次
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            // A holder is added only if its ID number does not already appear in
                            // the accumulated ID string for its side (qlrlx "2" obligor, "1" right
                            // holder). The same person on several records is therefore listed
                            // once, and holders of any other qlrlx are skipped.
                            boolean flag2 = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            // Each accepted holder adds exactly one comma-prefixed entry to all
                            // seven buffers of its side, even when a value is null. This keeps the
                            // name, ID, ID-type and agent columns aligned entry by entry.
                            if (flag2) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrDlrmc.append(",").append(qlr.getDlrmc());
                                ywrDlrdh.append(",").append(qlr.getDlrdh());
                                ywrDlrzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                ywrDlrzjh.append(",").append(qlr.getDlrzjh());
                            } else if (flag1) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrDlrmc.append(",").append(qlr.getDlrmc());
                                qlrDlrzjh.append(",").append(qlr.getDlrzjh());
                                qlrDlrzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                qlrDlrdh.append(",").append(qlr.getDlrdh());
                            }
                        }

                    }
                    //填充数据实体
                    bdcxx.put("fwmj", sqxx.getMj());
                    //抵押信息

                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        // Both amount strings come from the full bdbzzqse. The plain value is
                        // divided by 10000 before formatting (1500000 becomes 150.0), and the
                        // Chinese-capital text uses the undivided amount.
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        dyxx.put("bdbzqsedx", "");
                        dyxx.put("bdbzqse", "");
                    }
                    // In this branch the mortgage method is translated through the DYFS
                    // dictionary; the special-code branch stores the raw code instead.
                    dyxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));

                    // The term dates are put only when present, so the template sees a missing key
                    // rather than an empty string.
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());
                    //登记原因
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    // The first dictionary match for this sqlx and djyy pair replaces djyyMc. With
                    // no match, the record's existing djyyMc is used as it is.
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());

                    sqxxMap.put("zl", sqxx.getZl());
                }
            }
            else{
                Sqxx sqxx = null;
                // There is no break, so if several records carry one of these sqdjlx codes, the
                // last one is used.
                for (Sqxx sqxxtemp : sqxxList) {
                    if("9990400602".equals(sqxxtemp.getSqdjlx()) ||  "9990401602".equals(sqxxtemp.getSqdjlx()) ){
                        sqxx = sqxxtemp;
                    }
                }
                // When no record matches, scpdf stays false and the method ends without generating
                // anything.
                if(sqxx != null) {
                    logger.info("sqxx---qrs---"+JSON.toJSONString(sqxx));
                    scpdf = true;
                    //修改sqlxmc的中文内容
                    String sqlxmc = "";
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())) {
                        sqlxmc = sqxx.getSqlxmc();
                    } else {
                        sqlxmc = zdService.getZdMcByDm("GX_YY_ZD_SQLX", sqxx.getSqlx());
                    }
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
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {//循环核实一个申请拼接上多个不动产证号任然只有等
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {//首次拼接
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

                    /**
                     * 电子签名
                     */
                    String dzqmUrl = "";
                    // Here the signature service runs for every "340100" configuration, with no
                    // extra sqlx check, because this branch is reached only for the two special
                    // codes.
                    if (StringUtils.equals("340100", Constants.register_dwdm)) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }
                    //查询所有权利人去核实
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // Holders qualify for a signature image when the name has 2 to 6
                            // characters and the ID type is not "6", "7" or "8"; only qlrlx "2"
                            // holders are then kept.
                            boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            //合肥义务人签名增加到这边
                            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    Map qlrxx = new HashMap();

                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());

                                    if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }
                            }
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            //同一个证件号只拼接一次
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            boolean flag = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            if (flag) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrDlrmc.append(",").append(qlr.getDlrmc());
                                ywrDlrzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                ywrDlrzjh.append(",").append(qlr.getDlrzjh());
                                ywrDlrdh.append(",").append(qlr.getDlrdh());
                            } else if (flag1) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrDlrmc.append(",").append(qlr.getDlrmc());
                                qlrDlrzjh.append(",").append(qlr.getDlrzjh());
                                qlrDlrzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                qlrDlrdh.append(",").append(qlr.getDlrdh());
                            }
                        }

                    }
                    //填充数据实体
                    bdcxx.put("fwmj", sqxx.getMj());
                    //抵押信息

                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        dyxx.put("bdbzqsedx", "");
                        dyxx.put("bdbzqse", "");
                    }
                    // The raw dyfs code goes to the template here, without the dictionary lookup
                    // used in the other branch.
                    dyxx.put("dyfs", sqxx.getDyfs());

                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());
                    //登记原因
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    // dbfw is supplied to the template only in this branch.
                    sqxxMap.put("dbfw", sqxx.getDbfw());
                    sqxxMap.put("zl", sqxx.getZl());
                }
            }
            // Each buffer starts with a comma per entry, so it passes through changeStringBufferFh
            // before any break tags are added.
            if(scpdf){

                // Names are broken every 30 characters, and most other columns every 10 (qlrDlrdh
                // every 11); see insertBreakTags for where the tags land.
                sqrxx.put("ywrmc", insertBreakTags(changeStringBufferFh(ywrmc),30));
                // ID numbers break after every separator instead, so ",A,B" becomes "A,<br/>B".
                sqrxx.put("ywrZjh",changeStringBufferFh(ywrZjh).replace(",",",<br/>"));
                sqrxx.put("ywrZjzl", insertBreakTags(changeStringBufferFh(ywrZjzl),10));
                sqrxx.put("ywrDlrmc",insertBreakTags(changeStringBufferFh(ywrDlrmc),10));
                sqrxx.put("ywrDlrdh",insertBreakTags(changeStringBufferFh(ywrDlrdh),10));
                sqrxx.put("ywrDlrzjzl",insertBreakTags(changeStringBufferFh(ywrDlrzjzl),10));
                sqrxx.put("ywrDlrzjh",insertBreakTags(changeStringBufferFh(ywrDlrzjh),10));
                sqrxx.put("qlrmc",insertBreakTags(changeStringBufferFh(qlrmc),30));
                sqrxx.put("qlrZjh", changeStringBufferFh(qlrZjh).replace(",",",<br/>"));
                sqrxx.put("qlrZjzl",insertBreakTags(changeStringBufferFh(qlrZjzl),10));
                sqrxx.put("qlrDlrmc",insertBreakTags(changeStringBufferFh(qlrDlrmc),10));
                sqrxx.put("qlrDlrzjh",insertBreakTags(changeStringBufferFh(qlrDlrzjh),10));
                sqrxx.put("qlrDlrzjzl",insertBreakTags(changeStringBufferFh(qlrDlrzjzl),10));
                sqrxx.put("qlrDlrdh",insertBreakTags(changeStringBufferFh(qlrDlrdh),11));

                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                //启用第三方签名时模板中不放签名图片
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002")) {
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                } else {
                    root.put("ywrxx", ywrxxList);
                    root.put("qlrxx", qlrxxList);
                }
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                // In this mode qzMap replaces the signature lists whatever dsf.qm is, and the
                // stamping step is skipped as well, so no signature image comes from this class.
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxx);
                root.put("dyxx", dyxx);
                // The date parts come from the server clock at generation time; Calendar.MONTH
                // counts from 0, so March is 2 and is stored as "3".
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                // The template path is relative to basePath; on Windows it uses a backslash, as
                // File.separator does.
                String ftlName = "hefei" + File.separator + "qrs.ftl";
                //生成附件

                Fjxm fjxm = new Fjxm();
                // The Fjxm and its Fjxx share one freshly generated xmid and the sqid of the last
                // record read, with attachment type "977".
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("977");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // This relative path is stored on the Fjxx, while the file is written under
                // parentPath, which adds the upload.path root or a default under catalina.home. If
                // no creator user was found, the user segment is empty.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");

                File parentPath;
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home" + "/bdc/data/" + filepath);
                }
                //判断是否已经保存过附件记录，如果保存过则不再保存
                Boolean sfczSqbd = true;
                // The records are saved only if no existing "977" attachment for this sqid has the
                // same creator. The PDF is still written, with the same name, so a rerun
                // overwrites the file without adding duplicate rows.
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "977");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }

                // The result of mkdirs is only logged; if the directory cannot be created, the
                // write below fails inside the try and the method returns null.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}",mkdirs);
                }
                // PDFExportUtil resolves ftlName against this WEB-INF directory of the deployed
                // olcommon application.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName,basePath);
                    // Failures while building, signing or writing the PDF are logged and
                    // no attachment record is saved.
                    try {

                        byte[] bytes;
                        //添加水印
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {

                            // 是否是图片
                            if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                                // With pdf.is.use.waterMark on, pdf.waterMark.is.image chooses
                                // between a background image and a text watermark; otherwise the
                                // PDF is plain.
                                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                            } else {
                                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                            }
                        } else {
                            bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                        }
                        //第三方签名
                        if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002") && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                            // With no qualifying obligors, the rendered bytes are written
                            // unsigned.
                            if (CollectionUtils.isNotEmpty(ywrxxList)) {
                                //添加义务人的签名信息
                                Float leftBottomX = 430f;
                                // Each image is 40x40 at y 510, and x moves 45 before every stamp,
                                // so the first three land at 475, 520 and 565.
                                Float leftBottomY = 510f;
                                //循环ywrxxList 开始签名图片
                                for (Map<String, String> ywrMap : ywrxxList) {
                                    // Each call signs the current bytes, so the stamps accumulate
                                    // in order.
                                    leftBottomX += 45;
                                    String imagePath = ywrMap.get("imgSrc");
                                    byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "确认书" + sqid + ".pdf", bytes
                                            , "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);

                                    // If the signer returns null, the previous bytes are kept and
                                    // that obligor's stamp is left out.
                                    if (bytesQm != null) {
                                        bytes = bytesQm;
                                    }
                                }
                            }
                        }
                        // The final bytes are handed to decoderByteFile along with the full target
                        // file path and its directory.
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "确认书" + sqid + ".pdf", parentPath.getPath());
                    } catch (Exception e) {
                        logger.error("PushPdfDyBdcdjsqsServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root),e);
                        // The early return skips the attachment records, so nothing refers to a
                        // file that was not written.
                        return null;
                    }

                    logger.info("保存确认书附件 保存路径:{} ", parentPath.getPath());

                    // fjmc carries the .pdf extension and filemc does not; both repeat the name
                    // used for the file above.
                    fjxx.setFjmc("确认书" + sqid + ".pdf");
                    fjxx.setFilemc("确认书" + sqid);//无扩展名
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);

                    // fjly "5" is set only on rows that are actually inserted.
                    if (sfczSqbd) {
                        fjService.saveFjxm(fjxm);
                        fjxx.setFjly("5");
                        fjService.saveFjxx(fjxx, "");
                    }
                }
        }
        // doWork returns null both after success and when nothing was generated.
        return null;
    }

    /**
     * Turns a comma-prefixed buffer into a display string by dropping the leading comma and every
     * "null". Example: ",A,B" gives "A,B", ",A,null" gives "A," (the separator stays, so positions
     * still line up), and ",null,null" gives a single space.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str=stringBuffer.toString();
        // A buffer with nothing left once commas and "null" are removed becomes " " rather than
        // "", so the template gets a non-empty blank cell.
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))) {
            str=" ";
        } else {
            str=str.replaceFirst(",","").replace("null","");
        }
        return str;
    }


    /**
     * Inserts "<br/>" after every zdwz characters of the original text. The (i-1)*5 term skips the
     * five characters of each tag already inserted. Example: zdwz 10 and a 25-character string get
     * tags at offsets 10 and 25, so breaks fall after the 10th and 20th original characters. A
     * length that is an exact multiple, such as 20, gets no trailing tag. Blank input, and
     * input no longer than zdwz, is returned unchanged.
     */
    private String insertBreakTags(String hhzfc, int zdwz){

        if(StringUtils.isNotBlank(hhzfc)){
            if(hhzfc.length() > zdwz){
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                // (num-1)/zdwz counts the tags needed; for length 25 and zdwz 10 it gives 2, and
                // for length 20 it gives 1, which is why no tag follows the last full block.
                for(int i = 1; i <= (num-1)/zdwz; i++){
                    sb.insert(zdwz*i+(i-1)*5, "<br/>");
                }
                hhzfc = sb.toString();

            }

        }
        return hhzfc;
    }


}
