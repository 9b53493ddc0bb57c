/*
 * Builds the mortgage registration application PDF for one acceptance number (slbh) and files it
 * as an attachment. doWork loads the application records, their parties and their mortgage rows,
 * and folds them into the sqxx, sqrxx, bdcxx and dyxx maps under one root map. It renders the
 * hefei/bdcdjDySqb.ftl template through PDFExportUtil, may stamp each obligor's signature through
 * AhCaPdfSignService, and writes the file to disk. It then saves Fjxm and Fjxx records unless this
 * creator already has one. changeStringBufferFh and zdzfchh turn the comma-joined buffers into
 * template text, and doWork always returns null, so its effects are only the file and the records.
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
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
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

@Service
public class PushPdfHfDyBdcdjsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfHfDyBdcdjsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Used only for third-party signing, which stamps each obligor's image onto the rendered PDF
     * bytes at fixed page coordinates.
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
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Called only when dsf.qm.lx is esignAnswszwfwpt, to fetch the signing data that goes into the
     * template as qzMap.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Override
    public Map<String, Object> doWork(Push push) {

        String slbh= push.getSlbh();
        //根据受理编号获取申请信息
        logger.info("调用生成PDF 抵押不动产登记申请书服务实现 {}",slbh);
        // The first record's sqlx decides which branch below runs. With an empty list nothing is
        // generated and the method falls through to return null.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        logger.info("调用生成PDF 抵押不动产登记申请书服务实现sqxxList {}", JSON.toJSONString(sqxxList));
        //查询抵押信息
        Map dyxxMap = new HashMap<>();
        dyxxMap.put("slbh", slbh);
        // Queried before the empty check. Only the first row's sfjzdyqjdywzrdm is used, after both
        // branches.
        List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqlxdm = sqxxList.get(0).getSqlx();
            String sqid = "";
            String createUser = "";
            Map sqrxx = new HashMap<>();
            Map bdcxx = new HashMap<>();
            Map dyxx = new HashMap<>();
            Map sqxxMap = new HashMap<>();

            // These buffers collect one comma-prefixed entry per party, e.g. ",A,B", and
            // changeStringBufferFh later drops the leading comma. ywr buffers hold parties with
            // qlrlx "2" and qlr buffers those with qlrlx "1".
            StringBuffer ywrmc = new StringBuffer();
            StringBuffer ywrZjh = new StringBuffer();
            StringBuffer ywrZjzl = new StringBuffer();
            StringBuffer ywrDlrmc = new StringBuffer();
            StringBuffer ywrDlrdh = new StringBuffer();
            StringBuffer ywrDlrzjzl = new StringBuffer();
            StringBuffer ywrDlrzjh = new StringBuffer();

            StringBuffer qlrmc = new StringBuffer();
            StringBuffer qlrZjh = new StringBuffer();
            StringBuffer qlrZjzl = new StringBuffer();
            StringBuffer qlrDlrmc = new StringBuffer();
            StringBuffer qlrDlrzjh = new StringBuffer();
            StringBuffer qlrDlrzjzl = new StringBuffer();
            StringBuffer qlrDlrdh = new StringBuffer();
            StringBuffer zl = new StringBuffer();
            StringBuffer bdcdyh = new StringBuffer();
            StringBuffer bdcqzh = new StringBuffer();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            // Set true as soon as a record is processed. Only the first branch can leave it false,
            // when no record has a matching sqdjlx, and then no PDF is made.
            boolean scpdf = false;
            logger.info("调用生成PDF sqlxdm {}", JSON.toJSONString(sqlxdm));
            // For these two application types just one record feeds the document. Every other type
            // merges all records of the slbh.
            if("99904006".equals(sqlxdm)||"99904016".equals(sqlxdm)){
                //取最后一条申请登记类型为9990400602或9990401602的申请信息
                Sqxx sqxx = null;
                for (Sqxx sqxxtemp:sqxxList) {
                    if("9990400602".equals(sqxxtemp.getSqdjlx()) || "9990401602".equals(sqxxtemp.getSqdjlx())) {
                        sqxx = sqxxtemp;
                    }
                }
                // Without a matching record the maps stay empty and scpdf stays false, so the code
                // after the branches only copies the mortgage flag.
                if(sqxx != null){
                    scpdf = true;
                    String sqlxmc = "";
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())) {
                        sqlxmc = sqxx.getSqlxmc();
                    } else {
                        sqlxmc = zdService.getZdMcByDm("GX_YY_ZD_SQLX", sqxx.getSqlx());
                    }
                    // Folds the type name into the two words the template knows. A name with 抵押
                    // and no 注销 becomes "抵押", one with both becomes "注销", and any other name
                    // passes through unchanged.
                    if (sqlxmc.contains("抵押") && !sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "抵押");
                    } else if (sqlxmc.contains("抵押") && sqlxmc.contains("注销")) {
                        sqxxMap.put("sqlxmc", "注销");
                    } else {
                        sqxxMap.put("sqlxmc", sqlxmc);
                    }
                    // createUser stays "" when no user has this login name. It is later both a
                    // directory level in the file path and the creator on the attachment.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // In this branch only one sqxx passes through, so the buffers are still empty
                    // and the sqxx values are copied, with null taken as empty.
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {
                        bdcqzh.append(StringUtils.defaultString(sqxx.getFczh()));
                    }
                    if (StringUtils.isNotBlank(zl.toString()) && !zl.toString().contains("等")) {
                        zl.append("等");
                    } else if (StringUtils.isBlank(zl.toString())) {
                        zl.append(StringUtils.defaultString(sqxx.getZl()));
                    }
                    if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                        bdcdyh.append("等");
                    } else if (StringUtils.isBlank(bdcdyh.toString())) {
                        bdcdyh.append(StringUtils.defaultString(sqxx.getBdcdyh()));
                    }

                    String dzqmUrl = "";
                    // Only region 340100 gets a signature URL. Elsewhere dzqmUrl stays "", so
                    // imgSrc is just the party id plus ".png".
                    if (StringUtils.equals("340100", Constants.register_dwdm)) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {

                            // The name must be 2 to 6 characters and the ID type not 6, 7 or 8 for
                            // a signature entry to be built. Only entries for obligors (qlrlx "2")
                            // are kept.
                            boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                    && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                    && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                    && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if (StringUtils.equals("340100", Constants.register_dwdm) && Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            // Adds each party's certificate number once, comma separated, after
                            // the record's own fczh. Once the text holds "等", nothing more is
                            // added.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            // Must run before the appends below, because both buffer groups write
                            // getQlrsfzjzlMc, which this sets from the ZJLX dictionary.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));

                            // A party is skipped when its ID number already occurs as a substring
                            // of the joined ID text for its side. A qlrlx other than "1" or "2"
                            // matches neither flag and adds nothing.
                            boolean flag2 = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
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
                    // In this branch each map entry comes from the single chosen record.
                    bdcxx.put("fwmj", sqxx.getMj());
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        // The secured amount is stored in yuan and shown in units of ten thousand,
                        // so 1500000 becomes 150 before double6ToStr formats it. The uppercase
                        // Chinese form uses the full amount.
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));// 万元
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));// 大写
                    } else {
                        dyxx.put("bdbzqsedx", "");// 大写
                        dyxx.put("bdbzqse", "");// 万
                    }
                    dyxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    // Dates are put only when present, so a missing date leaves no key at all in
                    // dyxx.
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());
                    Map queryMap =Maps.newHashMap();
                    queryMap.put("sqlxdm",sqxx.getSqlx());
                    queryMap.put("djyy",sqxx.getDjyy());
                    // Looks up the registration reason by application type and reason code. The
                    // first match's name overwrites djyyMc; with no match, whatever djyyMc the
                    // record already had goes to the template.
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if(CollectionUtils.isNotEmpty(djyyList)){
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy",sqxx.getDjyyMc());
                    sqxxMap.put("dbfw",sqxx.getDbfw());
                }
            }else{
                // Every record is processed in list order. Plain map entries such as sqlxmc, fwmj
                // and the dyxx fields are overwritten each time, so the last record wins, and sqid
                // ends up as the last record's id.
                for (Sqxx sqxx : sqxxList) {
                    scpdf = true;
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
                    // The first record fills the text. The second finds it non-blank without "等"
                    // and appends "等", e.g. "A,B" becomes "A,B等", and later records leave it
                    // unchanged. zl and bdcdyh follow the same rule.
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {
                        bdcqzh.append(StringUtils.defaultString(sqxx.getFczh()));
                    }
                    if (StringUtils.isNotBlank(zl.toString()) && !zl.toString().contains("等")) {
                        zl.append("等");
                    } else if (StringUtils.isBlank(zl.toString())) {
                        zl.append(StringUtils.defaultString(sqxx.getZl()));
                    }
                    if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                        bdcdyh.append("等");
                    } else if (StringUtils.isBlank(bdcdyh.toString())) {
                        bdcdyh.append(StringUtils.defaultString(sqxx.getBdcdyh()));
                    }

                    String dzqmUrl = "";
                    // Signature images are prepared only for region 340100 and these application
                    // type codes.
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016")) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {

                            // This branch uses a 2 to 4 character name limit and no ID type check,
                            // unlike the single-record branch.
                            boolean flag = StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016") && qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 4;
                            if (flag) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));

                            boolean flag2 = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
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
                    bdcxx.put("fwmj", sqxx.getMj());
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));// 万元
                        dyxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));// 大写
                    } else {
                        dyxx.put("bdbzqsedx", "");// 大写
                        dyxx.put("bdbzqse", "");// 万
                    }
                    dyxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    }
                    dyxx.put("bdcdjzmh", sqxx.getDyzmh());
                    Map queryMap =Maps.newHashMap();
                    queryMap.put("sqlxdm",sqxx.getSqlx());
                    queryMap.put("djyy",sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if(CollectionUtils.isNotEmpty(djyyList)){
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy",sqxx.getDjyyMc());
                    sqxxMap.put("dbfw",sqxx.getDbfw());
                }
            }
            if(CollectionUtils.isNotEmpty(dyxxList)) {
                dyxx.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
            }
            logger.info("调用生成PDF scpdf {}", JSON.toJSONString(scpdf));
            // Everything below needs at least one processed record. sqid, createUser and the maps
            // come from the last record handled.
            if(scpdf) {
                bdcxx.put("zl", zl.toString());
                bdcxx.put("bdcdyh", bdcdyh.toString());
                // zdzfchh breaks long values into lines with "<br/>": every 50 characters for
                // certificate numbers, 30 for names and 10 for most other fields.
                bdcxx.put("bdcqzh", zdzfchh(bdcqzh.toString(), 50));

                sqrxx.put("ywrmc", zdzfchh(changeStringBufferFh(ywrmc), 30));
                // ID numbers go one per line, with a break after each comma instead of at a fixed
                // width. An empty buffer gives " ", which has no comma.
                sqrxx.put("ywrZjh", changeStringBufferFh(ywrZjh).replace(",", ",<br/>"));
                sqrxx.put("ywrZjzl", zdzfchh(changeStringBufferFh(ywrZjzl), 10));
                sqrxx.put("ywrDlrmc", zdzfchh(changeStringBufferFh(ywrDlrmc), 10));
                sqrxx.put("ywrDlrdh", zdzfchh(changeStringBufferFh(ywrDlrdh), 10));
                sqrxx.put("ywrDlrzjzl", zdzfchh(changeStringBufferFh(ywrDlrzjzl), 10));
                sqrxx.put("ywrDlrzjh", zdzfchh(changeStringBufferFh(ywrDlrzjh), 10));
                sqrxx.put("qlrmc", zdzfchh(changeStringBufferFh(qlrmc), 30));
                sqrxx.put("qlrZjh", changeStringBufferFh(qlrZjh).replace(",", ",<br/>"));
                sqrxx.put("qlrZjzl", zdzfchh(changeStringBufferFh(qlrZjzl), 10));
                sqrxx.put("qlrDlrmc", zdzfchh(changeStringBufferFh(qlrDlrmc), 10));
                sqrxx.put("qlrDlrzjh", zdzfchh(changeStringBufferFh(qlrDlrzjh), 10));
                sqrxx.put("qlrDlrzjzl", zdzfchh(changeStringBufferFh(qlrDlrzjzl), 10));
                // Uses a width of 11, not 10, so a typical 11-digit phone number stays on one
                // line.
                sqrxx.put("qlrDlrdh", zdzfchh(changeStringBufferFh(qlrDlrdh), 11));






                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                //开启第三方签名且申请类型不是40004001、100004002时，模板中不放签名信息
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002")) {

                    // Empty lists keep the keys present while leaving the signature areas of the
                    // template blank.
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                } else {
                    root.put("ywrxx", ywrxxList);
                    root.put("qlrxx", qlrxxList);
                }
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                //esignAnswszwfwpt签名，获取签字信息
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    // This signing type overrides the choice above. The template gets qzMap and
                    // always empty party lists.
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }

                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxx);
                root.put("bdcxx", bdcxx);
                root.put("dyxx", dyxx);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar months start at 0, so 1 is added to get the printed month.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);

                //模板路径
                String ftlName = "hefei" + File.separator + "bdcdjDySqb.ftl";


                // A new attachment project with a fresh UUID, tied to the sqid chosen above. Its
                // type defaults to 997, and regions 340100 and 341802 use 970.
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                if(StringUtils.equals("340100",Constants.register_dwdm) || StringUtils.equals("341802",Constants.register_dwdm)) {
                    fjxm.setFjlx("970");
                }
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                //构造file存放基本路径
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // Falls back to a folder under catalina.home when upload.path is not configured.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // When an attachment of this sqid and type from the same creator already exists,
                // the PDF is still rendered and written, but no new Fjxm or Fjxx is saved.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(),fjxm.getFjlx());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1:fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser())) {sfczSqbd=false;}
                    }
                }
                // The result of mkdirs is only logged. A missing directory shows up later as a
                // failure to write the file.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // Template root: the web app's WEB-INF folder, with the app path taken from the
                // olcommon property.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                byte[] bytes;
                try {
                    // One of three render modes: a background-image watermark, a text watermark
                    // with an empty text, or a plain PDF.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {//使用水印
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            //使用ＰＤＦ水印
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    //开启第三方签名、申请类型不是40004001、100004002且不是esignAnswszwfwpt签名时，为义务人逐个签名
                    if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002") && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            // The stamp X coordinate grows by 45 before each signature, so the
                            // first 40 by 40 stamp sits at 375 and the second at 420, both at Y
                            // 210. A null result keeps the bytes from the previous step, so that
                            // signer is left out.
                            Float leftBottomX = 330.0f;
                            Float leftBottomY = 210.0f;
                            //第三方签名
                            for (Map ywrMap : ywrxxList) {
                                leftBottomX += 45;
                                String imagePath = (String) ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "抵押不动产登记申请书" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40f, 40f, 1, (String) ywrMap.get("userName"), (String) ywrMap.get("idCard"), null, null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                    }
                    // The file is written only after signing, so it carries the stamps. A failure
                    // in rendering, signing or writing is logged, and no attachment record is
                    // saved.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押不动产登记申请书" + sqid + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    logger.error("PushPdfDyBdcdjsqsServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    // Rendering, signing or writing errors stop here, before any attachment record
                    // is saved.
                    return null;
                }
                logger.info("保存抵押不动产登记申请书附件 保存路径:{} ", parentPath.getPath());
                // File names include sqid, so running again for the same application targets the
                // same file name.
                fjxx.setFjmc("抵押不动产登记申请书" + sqid + ".pdf");
                fjxx.setFilemc("抵押不动产登记申请书" + sqid);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                // fjly "5" marks where the attachment came from. Both records are saved together,
                // only when no matching attachment was found above.
                if (sfczSqbd) {
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }

    // Reached both when nothing was generated and after a successful save, so callers can't tell
    // the outcomes apart from the return value.
    return null;
}

    /**
     * stringbuffer去首逗号，去null字符串，内容为空时返回空格
     * @param stringBuffer
     * @return
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        // Examples: ",null,null" gives " ", and ",A,B" gives "A,B". A single space, not an empty
        // string, is returned for empty input, so the template cell still gets a value.
        String str=stringBuffer.toString();
        // Blankness is judged after removing commas and the text "null", because appending a null
        // field puts the word "null" into the buffer.
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))){
            str =" ";
        }else{
            // replaceFirst removes only the first comma, the one in front of the first entry. All
            // "null" words are then dropped.
            str=str.replaceFirst(",","").replace("null","");
        }
        return str;
    }

    /**
     * 固定字符串在规定位置插入换行符
     * @param hhzfc
     * @param zdwz 规定位置
     * @return
     */
    private String zdzfchh(String hhzfc,int zdwz){
        // Null, blank, or strings no longer than zdwz come back unchanged.
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length()>zdwz){
            StringBuilder sb=new StringBuilder(hhzfc);
            int num =hhzfc.length();
            // (num-1)/zdwz inserts: a 30-character string with zdwz 30 gets none, and a
            // 31-character one gets one, at index 30.
            for(int i=1;i<=(num-1)/zdwz;i++){
                // The offset adds 5 for each earlier insert because "<br/>" is five characters
                // long. With zdwz 30 and a 65-character string, breaks go in at index 30 and 65,
                // that is, after original characters 30 and 60. A length that is an exact multiple
                // of zdwz gets no break at the very end.
                sb.insert(zdwz*i+(i-1)*5,"<br/>");
            }
            hhzfc=sb.toString();
        }
        return hhzfc;
    }
}
