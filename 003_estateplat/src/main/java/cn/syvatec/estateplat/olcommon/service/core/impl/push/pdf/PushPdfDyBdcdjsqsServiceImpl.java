/*
 * Builds the mortgage real-estate registration application form as a PDF for one acceptance
 * number, writes it to disk and records it as an attachment. doWork loads the application records
 * for that number. Depending on the first record's type code, it merges all of them or picks one
 * sub-record, and collects party, property, mortgage and application details into four maps. Those
 * maps, the current date, the print-area setting and signature data fill the template
 * bdcdjDySqb.ftl through PDFExportUtil. When configured, obligor signature images are then stamped
 * onto the bytes one after another. The file is written under a date-based directory, and
 * attachment records are saved unless the same creator already has an attachment of that type.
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
 * Spring service reached through the PushCoreService interface; it keeps no state of its own
 * besides the injected services, so each doWork call builds fresh maps and buffers.
 */
@Service
public class PushPdfDyBdcdjsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfDyBdcdjsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Stamps each obligor's signature image onto the rendered PDF bytes.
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
    /**
     * Looks up existing attachments by application id and type, and saves the new attachment
     * project and attachment records.
     */
    @Autowired
    FjService fjService;
    /**
     * Supplies the base URL under which the per-party signature images are found, keyed by
     * application id and acceptance number.
     */
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Used only when the signing platform setting is esignAnswszwfwpt, to fetch the signature map
     * handed to the template.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;


    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("调用生成PDF 抵押不动产登记申请书服务实现 {}", slbh);
        // 申请信息
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)){
            // The first record's type code alone decides which branch runs below, and it is
            // checked again against 40004001 and 100004002 when deciding whether signatures are
            // stamped.
            String sqlxdm = sqxxList.get(0).getSqlx();
            // sqid and createUser keep the values of the last record processed; sqid names the
            // output file and createUser owns the attachment and forms part of its directory.
            String sqid = "";
            String createUser = "";
            //申请人信息
            Map sqrxx = new HashMap();
            // 不动产信息
            Map bdcxx = new HashMap();
            // 抵押信息
            Map dyxx = new HashMap();
            // 申请信息
            Map sqxxMap = new HashMap();

            // Each accepted party adds ",value" to these buffers, so they always start with a
            // comma that changeStringBufferFh strips later; the two ID-number buffers also serve
            // as the duplicate check.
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
            // zl, bdcdyh and bdcqzh hold the first record's value, followed by a single "等" once a
            // second record is seen.
            StringBuffer zl = new StringBuffer();
            StringBuffer bdcdyh = new StringBuffer();
            StringBuffer bdcqzh = new StringBuffer();

            List<Map> qlrxxList = new ArrayList();

            // Collects obligors (qlrlx "2") with signature image path, name and ID number; it
            // feeds the template and the stamping loop after rendering.
            List<Map> ywrxxList = new ArrayList();

            // Stays false only when the special-type branch finds no matching sub-record, in which
            // case nothing is rendered or saved and null is returned.
            boolean scpdf = false;
            // Types 99904006 and 99904016 use one chosen sub-record; every other type merges all
            // records of the acceptance number into one form.
            if (!"99904006".equals(sqlxdm) && !"99904016".equals(sqlxdm)){
                // Single values such as sqlxmc, djyy, fwmj, the mortgage amount, sqid and
                // createUser are overwritten on each pass, so the last record wins. The text
                // buffers accumulate across records. The debt dates are written only when
                // non-null, so an earlier record's date can remain.
                for (Sqxx sqxx:sqxxList) {
                    scpdf = true;
                    //申请类型
                    String sqlxmc = "";
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())){
                        sqlxmc = sqxx.getSqlxmc();
                    }else {
                        sqlxmc = zdService.getZdMcByDm("GX_YY_ZD_SQLX", sqxx.getSqlx());
                    }
                    // Collapses type names: any name containing 抵押 becomes 抵押, or 注销 if it also
                    // contains 注销 (for example 抵押权注销登记 becomes 注销); names without 抵押 pass through
                    // unchanged.
                    if (sqlxmc.contains("抵押")&&!sqlxmc.contains("注销")){
                        sqxxMap.put("sqlxmc","抵押");
                    }else if (sqlxmc.contains("抵押")&&sqlxmc.contains("注销")){
                        sqxxMap.put("sqlxmc","注销");
                    }else {
                        sqxxMap.put("sqlxmc",sqlxmc);
                    }

                    //创建者
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();

                    }

                    sqid = sqxx.getSqid();

                    // With locations "A", "B", "C": the first call sees a blank buffer and appends
                    // "A", the second sees no "等" and gives "A等", and the third finds "等" and
                    // appends "". bdcdyh follows the same rule; for bdcqzh, party certificate
                    // numbers appended below also count as content.
                    bdcqzh.append(StringUtils.isNotBlank(bdcqzh.toString())&&!bdcqzh.toString().contains("等")?"等":StringUtils.isBlank(bdcqzh.toString())?sqxx.getFczh():"");
                    zl.append(StringUtils.isNotBlank(zl.toString())&&!zl.toString().contains("等")?"等":StringUtils.isBlank(zl.toString())?sqxx.getZl():"");
                    bdcdyh.append(StringUtils.isNotBlank(bdcdyh.toString())&&!bdcdyh.toString().contains("等")?"等":StringUtils.isBlank(bdcdyh.toString())?sqxx.getBdcdyh():"");

                    String dzqmUrl = "";
                    // The signature image base URL is fetched only for region 340100 with one of
                    // the listed type codes; otherwise it stays empty and image paths become just
                    // the party id plus ".png".
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, new CharSequence[]{"16", "99904006", "99904007", "99904016"})) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }

                    //权利人信息
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr:qlrList) {
                            // A signature entry is built only under the same region and type
                            // condition, and only when the party name is 2 to 4 characters long.
                            boolean sryzYz = StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, new CharSequence[]{"16", "99904006", "99904007", "99904016"}) && qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 4;
                            if (sryzYz) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            // Adds the party's property certificate number after a comma when it
                            // is not blank, not already present in the text, and the "等" marker
                            // has not been added yet. Once a second record has been seen, no more
                            // numbers are added.
                            bdcqzh.append(StringUtils.isNotBlank(qlr.getFczh())&&!bdcqzh.toString().contains(qlr.getFczh())&&!bdcqzh.toString().contains("等")?"," + qlr.getFczh():"");
                            // Turns the ID-type code into its display name from the ZJLX
                            // dictionary, since that name is what gets appended below.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            //权利人 义务人 代理人数据拼接
                            boolean flag2 = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            if (flag2) {
                                // All five fields are appended together, so the n-th entry in each
                                // buffer belongs to the same party; a null field becomes the text
                                // "null", which changeStringBufferFh removes.
                                ywrmc.append("," + qlr.getQlrmc());
                                ywrZjh.append("," + qlr.getQlrzjh());
                                ywrZjzl.append("," + qlr.getQlrsfzjzlMc());
                                ywrDlrmc.append("," + qlr.getDlrmc());
                                ywrDlrdh.append("," + qlr.getDlrdh());
                            } else if (flag1) {
                                qlrmc.append("," + qlr.getQlrmc());
                                qlrZjh.append("," + qlr.getQlrzjh());
                                qlrZjzl.append("," + qlr.getQlrsfzjzlMc());
                                qlrDlrmc.append("," + qlr.getDlrmc());
                                qlrDlrdh.append("," + qlr.getDlrdh());
                            }
                        }
                    }
                    //不动产信息
                    bdcxx.put("fwmj",sqxx.getMj());
                    //抵押信息
                    //被担保债权数额
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr((sqxx.getBdbzzqse()/10000)));
                        dyxx.put("bdbzqsedx",NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }else{
                        dyxx.put("bdbzqsedx","");
                        dyxx.put("bdbzqse","");
                    }

                    //抵押方式
                    dyxx.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
                    //债务履行期限开始时间
                    if(sqxx.getZwlxqxksrq()!=null){
                        dyxx.put("zwlxqxksrq",DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
                    }
                    //债务履行期限结束时间
                    if(sqxx.getZwlxqxjsrq()!=null){
                        dyxx.put("zwlxqxjsrq",DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                    }
                    //不动产抵押证明号
                    dyxx.put("bdcdjzmh",sqxx.getDyzmh());

                    Map queryMap = Maps.newHashMap();
                    //申请类型
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    //登记原因
                    queryMap.put("djyy", sqxx.getDjyy());
                    // Finds the registration-reason name by type code and reason code, using the
                    // first match; with no match the record keeps whatever djyyMc it already had.
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                }
            }else {
                // The loop does not stop early, so the last record whose sqdjlx is 9990400602 or
                // 9990401602 is chosen; if none matches, scpdf stays false.
                Sqxx sqxx = null;
                for (Sqxx sqxxtemp : sqxxList) {
                    if ("9990400602".equals(sqxxtemp.getSqdjlx())||"9990401602".equals(sqxxtemp.getSqdjlx())) {
                        sqxx = sqxxtemp;
                    }
                }
                if (sqxx!=null){
                    scpdf = true;
                    //申请类型
                    String sqlxmc = "";
                    if (StringUtils.isNotBlank(sqxx.getSqlxmc())){
                        sqlxmc = sqxx.getSqlxmc();
                    }else {
                        sqlxmc = zdService.getZdMcByDm("GX_YY_ZD_SQLX", sqxx.getSqlx());
                    }
                    if (sqlxmc.contains("抵押")&&!sqlxmc.contains("注销")){
                        sqxxMap.put("sqlxmc","抵押");
                    }else if (sqlxmc.contains("抵押")&&sqlxmc.contains("注销")){
                        sqxxMap.put("sqlxmc","注销");
                    }else {
                        sqxxMap.put("sqlxmc",sqlxmc);
                    }

                    //创建者
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();

                    }

                    sqid = sqxx.getSqid();

                    bdcqzh.append(StringUtils.isNotBlank(bdcqzh.toString())&&!bdcqzh.toString().contains("等")?"等":StringUtils.isBlank(bdcqzh.toString())?sqxx.getFczh():"");
                    zl.append(StringUtils.isNotBlank(zl.toString())&&!zl.toString().contains("等")?"等":StringUtils.isBlank(zl.toString())?sqxx.getZl():"");
                    bdcdyh.append(StringUtils.isNotBlank(bdcdyh.toString())&&!bdcdyh.toString().contains("等")?"等":StringUtils.isBlank(bdcdyh.toString())?sqxx.getBdcdyh():"");

                    String dzqmUrl = "";
                    // Unlike the merging branch, this one fetches the image URL for region 340100
                    // whatever the type code.
                    if (StringUtils.equals("340100", Constants.register_dwdm)) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }

                    //权利人信息
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr:qlrList) {
                             // Here names may be 2 to 6 characters and ID-type codes 6, 7 and 8
                             // are excluded; the region is checked on the next line.
                             boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")&& !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if (StringUtils.equals("340100", Constants.register_dwdm) && Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            bdcqzh.append(StringUtils.isNotBlank(qlr.getFczh())&&!bdcqzh.toString().contains(qlr.getFczh())&&!bdcqzh.toString().contains("等")?"," + qlr.getFczh():"");
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            //权利人 义务人 代理人数据拼接
                            boolean flag = StringUtils.equals("2", qlr.getQlrlx()) && (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh()));
                            boolean flag1 = StringUtils.equals("1", qlr.getQlrlx()) && (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh()));
                            if (flag) {
                                ywrmc.append("," + qlr.getQlrmc());
                                ywrZjh.append("," + qlr.getQlrzjh());
                                ywrZjzl.append("," + qlr.getQlrsfzjzlMc());
                                ywrDlrmc.append("," + qlr.getDlrmc());
                                ywrDlrdh.append("," + qlr.getDlrdh());
                            } else if (flag1) {
                                qlrmc.append("," + qlr.getQlrmc());
                                qlrZjh.append("," + qlr.getQlrzjh());
                                qlrZjzl.append("," + qlr.getQlrsfzjzlMc());
                                qlrDlrmc.append("," + qlr.getDlrmc());
                                qlrDlrdh.append("," + qlr.getDlrdh());
                            }
                        }
                    }
                    //不动产信息
                    bdcxx.put("fwmj",sqxx.getMj());
                    //抵押信息
                    //被担保债权数额
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dyxx.put("bdbzqse", TransformUtil.double6ToStr((sqxx.getBdbzzqse()/10000)));
                        dyxx.put("bdbzqsedx",NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }else{
                        dyxx.put("bdbzqsedx","");
                        dyxx.put("bdbzqse","");
                    }

                    //抵押方式
                    dyxx.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
                    //债务履行期限开始时间
                    if(sqxx.getZwlxqxksrq()!=null){
                        dyxx.put("zwlxqxksrq",DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
                    }
                    //债务履行期限结束时间
                    if(sqxx.getZwlxqxjsrq()!=null){
                        dyxx.put("zwlxqxjsrq",DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                    }
                    //不动产抵押证明号
                    dyxx.put("bdcdjzmh",sqxx.getDyzmh());

                    Map queryMap = Maps.newHashMap();
                    //申请类型
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    //登记原因
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                }
            }
            if (scpdf){
                    // Formats the joined text for the template: certificate numbers break every 50
                    // characters, party names every 30, ID numbers after every comma, and the
                    // other party fields every 10 (right-holder agent phones every 11).
                    bdcxx.put("zl", zl.toString());
                    bdcxx.put("bdcdyh", bdcdyh.toString());
                    bdcxx.put("bdcqzh", insertLineBreaks(bdcqzh.toString(), 50));
                    sqrxx.put("ywrmc",insertLineBreaks(changeStringBufferFh(ywrmc),30));
                    // For example "A,B" becomes "A,<br/>B", which puts each ID number on its own
                    // line.
                    sqrxx.put("ywrZjh",changeStringBufferFh(ywrZjh).replace(",",",<br/>"));
                    sqrxx.put("ywrZjzl",insertLineBreaks(changeStringBufferFh(ywrZjzl),10));
                    sqrxx.put("ywrDlrmc",insertLineBreaks(changeStringBufferFh(ywrDlrmc),10));
                    sqrxx.put("ywrDlrdh",insertLineBreaks(changeStringBufferFh(ywrDlrdh),10));
                    sqrxx.put("qlrmc",insertLineBreaks(changeStringBufferFh(qlrmc),30));
                    sqrxx.put("qlrZjh",changeStringBufferFh(qlrZjh).replace(",",",<br/>"));
                    sqrxx.put("qlrZjzl",insertLineBreaks(changeStringBufferFh(qlrZjzl),10));
                    sqrxx.put("qlrDlrmc",insertLineBreaks(changeStringBufferFh(qlrDlrmc),10));
                    sqrxx.put("qlrDlrdh",insertLineBreaks(changeStringBufferFh(qlrDlrdh),11));
                    // 存储数据
                    Map root = new HashMap(14);
                    // 获取日期
                    Calendar cal = Calendar.getInstance();
                    //隐名签电子签名
                    if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))
                            && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002")) {
                        root.put("qlrxx", new ArrayList<>());
                        root.put("ywrxx", new ArrayList<>());
                    } else {
                        root.put("ywrxx", ywrxxList);
                        root.put("qlrxx", qlrxxList);
                    }
                    //其他类型签名
                    String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                    //安徽数字政府平台签名
                    if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                        root.put("qzMap", qzMap);
                        root.put("qlrxx", new ArrayList<>());
                        root.put("ywrxx", new ArrayList<>());
                    }
                    // 导入申请信息
                    root.put("sqxx", sqxxMap);
                    root.put("sqrxx",sqrxx);
                    root.put("bdcxx",bdcxx);
                    root.put("dyxx",dyxx);
                    // 导入日期
                    root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                    // Calendar.MONTH counts from 0, so 1 is added to print January as 1.
                    root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                    root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    //打印区域
                    String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                    root.put("area",area);

                    String ftlName = "bdcdjDySqb.ftl";
                    Fjxm fjxm = new Fjxm();
                    fjxm.setXmid(UUIDGenerator.generate());
                    fjxm.setSqid(sqid);
                    // The attachment type defaults to 997 and is 970 for regions 340100 and
                    // 341802; the duplicate check below uses the same type.
                    fjxm.setFjlx("997");
                    if (StringUtils.equals("340100", Constants.register_dwdm) || StringUtils.equals("341802", Constants.register_dwdm)) {
                        fjxm.setFjlx("970");
                    }
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    //生成附件信息
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(createUser);
                    // Relative path under fileCenterSqxxSqbd/<sqid>/<createUser> with date
                    // directories added by FilePathUtil; this relative path is stored on the
                    // record, while parentPath below is the absolute directory.
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    // The absolute root is upload.path when set, otherwise
                    // <catalina.home>/egov-home/bdc/data/.
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = new File(uploadPath + "/" + filepath);
                    } else {
                        parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    //同一创建者已存在该类型附件时不再保存附件记录
                    boolean sfczSqbd = true;
                    // If any existing attachment with this sqid and type has the same creator, the
                    // PDF is still rendered and written but no new records are saved.
                    List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjxm.getFjlx());
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx1 : fjxxList) {
                            if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                                sfczSqbd = false;
                            }
                        }
                    }
                    // Directories are created before writing; the mkdirs result is only logged.
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        logger.debug("mkdirs:{}", mkdirs);
                    }
                    // Templates are read from the web application's WEB-INF folder under
                    // catalina.home, using the olcommon property as the context path.
                    String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                    logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                    byte[] bytes;
                    try {
                        // Three rendering modes are chosen by configuration: background-image
                        // watermark, text watermark, or plain.
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                            if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                            } else {
                                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false ,"");
                            }
                        } else {
                            bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                        }
                        //隐名签电子PDF签名
                        if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))
                                && !StringUtils.equals(sqlxdm, "40004001") && !StringUtils.equals(sqlxdm, "100004002")
                                && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx) && CollectionUtils.isNotEmpty(ywrxxList)) {
                            // Signatures sit in a row at y 210 with size 40 by 40; x grows by 45
                            // before each use, so the first is at 375, the second at 420 and the
                            // third at 465.
                            float leftBottomX = 330, leftBottomY = 210;
                            for (Map<String, String> ywrMap : ywrxxList) {
                                leftBottomX += 45;
                                String imagePath = ywrMap.get("imgSrc");
                                // Each call receives the bytes from the previous stamp; a null
                                // result keeps the earlier bytes, so only that signature is left
                                // out.
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "抵押不动产登记申请书" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                        // Writes the final bytes to <parentPath>/抵押不动产登记申请书<sqid>.pdf, the same
                        // path passed to the signing calls.
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押不动产登记申请书" + sqid + ".pdf", parentPath.getPath());
                    } catch (Exception e) {
                        logger.error("PushPdfDyBdcdjsqsServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                        return null;
                    }
                    logger.info("保存抵押不动产登记申请书附件 保存路径:{} ", parentPath.getPath());
                    // fjmc carries the .pdf extension and filemc does not; fjid is a fresh value
                    // from PublicUtil.hex32.
                    fjxx.setFjmc("抵押不动产登记申请书" + sqid + ".pdf");
                    fjxx.setFilemc("抵押不动产登记申请书" + sqid);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);
                    // The attachment project is saved before the attachment that refers to its
                    // xmid; the source flag fjly is set to "5".
                    if (sfczSqbd) {
                        fjService.saveFjxm(fjxm);
                        fjxx.setFjly("5");
                        fjService.saveFjxx(fjxx, "");
                    }
                }
        }
            // Every path returns null; the results are the written file and the saved records.
            return null;
    }
    //StringBuffer 去除首个逗号及null
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null",""))) {
            str = " ";
        }else {
            str = str.replaceFirst(",", "").replace("null","");
        }
        return str;
    }
    //超过指定长度时按长度插入换行
    private String insertLineBreaks(String hhzfc,int zdwz){
        if (StringUtils.isNotBlank(hhzfc)&&hhzfc.length()>zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i =1;i<=(num-1)/zdwz;i++){
                // Each inserted "<br/>" adds 5 characters, so the i-th break moves right by
                // (i-1)*5 to stay every zdwz original characters. With length 25 and zdwz 10,
                // breaks go at 10 and 25, giving "10 chars<br/>10 chars<br/>5 chars". When the
                // length is an exact multiple of zdwz, no break lands at the very end.
                sb.insert((zdwz*i)+(i-1)*5,"<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
