/*
 * Turns the Sqxx records found by a push's slbh into one PDF rendered from the bdcdjsqbKfsty.ftl
 * template, may sign it through AhCaPdfSignService, writes it under the upload or Tomcat data
 * directory and records it as an attachment through FjService. doWork walks the records once. It
 * sums jzmj over all of them and collects mortgage fields, but fills the sqxx, sqrxx, bdcxx and
 * qmxx maps from the first record that qualifies only, using QlrService data decrypted with SM4 or
 * AES. After the loop it puts a QR code of slbh, the current date and config-driven values into a
 * root map, renders the PDF and then deletes the temporary QR image. changeStringBufferFxg and
 * zdzfchh format the slash-joined party and certificate strings for the template, and doWork
 * always returns null.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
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
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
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
 * Registered as a Spring service implementing PushCoreService; its fields are only the logger and
 * injected services, so each doWork call builds its own maps and buffers.
 */
@Service
public class PushPdfBdcdjsqsKfstyServiceImpl implements PushCoreService {


    private static final Logger logger = LoggerFactory.getLogger(PushPdfBdcdjsqsKfstyServiceImpl.class);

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
    FjService fjService;

    /**
     * Used only in the 340100 signature flow, where the returned string serves as a prefix to
     * which each Qlr's qlrid and .png are appended.
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Used only in the esignAnswszwfwpt or 340521/340522/340523 branch, where its getQzZjhMap
     * result goes into the template data in place of the per-party signature lists.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("调用生成PDF 不动产登记申请书非涉税服务实现 {}", slbh);
        // Every later step depends on this list; when it is empty nothing is built or written and
        // the method returns null.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The first record's type code is used for all signature and third-party signing
            // checks, even when later records carry other codes.
            String sqlxdm = sqxxList.get(0).getSqlx();
            String sqid = "";
            String createUser = "";
            // A blank upload.path puts the attachment under catalina.home's egov-home directory
            // and keeps the QR image in the webapp's static images folder.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            // These five maps become the template's sqxx, sqrxx, bdcxx, qmxx and dyxx entries.
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            Map qmxxMap = new HashMap();
            Map dyxxMap = new HashMap();
            List<Map> qlrxxList = new ArrayList<Map>();
            List<Map> ywrxxList = new ArrayList<Map>();
            // Shared across iterations, but each of these three only receives values from the
            // single record that runs the fill block, plus a possible trailing 等.
            StringBuffer ybdcqzsh = new StringBuffer();
            StringBuffer zl = new StringBuffer();
            StringBuffer bdcdyh = new StringBuffer();
            // Running total of building area over every record, not just the one shown on the
            // form.
            BigDecimal jzmj = new BigDecimal("0");
            // scpdf turns true once a record fills the maps and gates PDF creation. fZhPl marks a
            // multi-record batch whose type lookup fails or whose sfzh is not 0, and adds the 等
            // suffix. fZhPlHtxx starts true and drops to false after the first fill, so the fill
            // block runs at most once. zzsjHtxx is never reset, so once set every later record
            // also qualifies, but fZhPlHtxx stops them.
            boolean scpdf = false;
            boolean fZhPl = false;
            boolean fZhPlHtxx = true;
            boolean zzsjHtxx = false;
            for (Sqxx sqxx : sqxxList) {
                // Area comes from Sqxx.mj when present, otherwise from the GxYyFwXx row matched on
                // slbh and sqid, whose string jzmj is parsed by the BigDecimal constructor, which
                // throws on non-numeric text; a record with neither adds nothing.
                if (sqxx.getMj() != null) {
                    BigDecimal mj = BigDecimal.valueOf(sqxx.getMj().doubleValue());
                    jzmj = jzmj.add(mj);
                } else {
                    HashMap fwxxMap = new HashMap();
                    fwxxMap.put("slbh", slbh);
                    fwxxMap.put("sqid", sqxx.getSqid());
                    GxYyFwXx gxYyFwXx = fwXxService.selectFwXxByParam(fwxxMap);
                    if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                        BigDecimal mj = new BigDecimal(gxYyFwXx.getJzmj());
                        jzmj = jzmj.add(mj);
                    }

                }
                // A single record always qualifies. With several, the record's Sqlx decides: sfzh
                // equal to 0 leads to a second lookup, and anything else, including a missing
                // Sqlx, sets fZhPl and qualifies the record.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                        // The second lookup prefers sqdjlx and falls back to sqlx. An sfdy of 1
                        // qualifies the record; otherwise the record only writes mortgage fields
                        // into dyxxMap, and a later such record overwrites the earlier values.
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                        if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            zzsjHtxx = true;
                        } else {
                            //记录抵押信息
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                                BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                                // The numeric field gets the amount divided by 10000 through
                                // double6ToStr, while the dx field is built by NumberToCnUtil from
                                // the undivided value; e.g. 1500000 passes 150.0 to double6ToStr.
                                dyxxMap.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                                dyxxMap.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                            } else {
                                dyxxMap.put("bdbzqsedx", "");
                                dyxxMap.put("bdbzqse", "");
                            }
                            dyxxMap.put("dyfw", sqxx.getDyfw());
                            // Dates are formatted with DateUtils.DATE_FORMAT only when
                            // formatEmptyValue gives non-blank text; otherwise an empty string is
                            // stored.
                            dyxxMap.put("zwlxqxksrq", StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq())) ? DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT) : "");
                            dyxxMap.put("zwlxqxjsrq", StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq())) ? DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT) : "");
                        }
                    } else {
                        fZhPl = true;
                        zzsjHtxx = true;
                    }
                }

                // Fill block: the first qualifying record supplies every value on the form except
                // the area total and the mortgage fields.
                if (zzsjHtxx && fZhPlHtxx) {
                    zl.append(sqxx.getZl());
                    bdcdyh.append(sqxx.getBdcdyh());
                    scpdf = true;
                    // sjr and createUser stay empty when no user matches the record's createUser
                    // login; createUser also keys the attachment path and the duplicate check
                    // below.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // Flags are rewritten to display text on the Sqxx object itself; any value
                    // other than 1, including null, takes the second label.
                    if (StringUtils.equals(sqxx.getSffbcz(), "1")) {
                        sqxx.setSffbcz("是");
                    } else {
                        sqxx.setSffbcz("否");
                    }
                    if (StringUtils.equals(sqxx.getSszsbs(), "1")) {
                        sqxx.setSszsbs("集成版");
                    } else {
                        sqxx.setSszsbs("单一版");
                    }
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    // When the dictionary lookup returns nothing, djyyMc keeps whatever the record
                    // already held.
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());

                    }
                    sqxxMap.put("sqlxdm", sqxx.getSqlx());
                    sqxxMap.put("bh", sqxx.getSlbh());
                    sqxxMap.put("sszsbs", sqxx.getSszsbs());
                    sqxxMap.put("sqfbcz", sqxx.getSffbcz());
                    sqxxMap.put("djyy", sqxx.getDjyyMc());

                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjlx = new StringBuffer();
                    StringBuffer qlrzjhm = new StringBuffer();
                    StringBuffer qlrlxdh = new StringBuffer();
                    StringBuffer qlrfddbrhfzr = new StringBuffer();
                    StringBuffer qlrdlrmc = new StringBuffer();
                    StringBuffer qlrdlrlxdh = new StringBuffer();
                    StringBuffer qlrdljgmc = new StringBuffer();


                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrzjlx = new StringBuffer();
                    StringBuffer ywrzjhm = new StringBuffer();
                    StringBuffer ywrlxdh = new StringBuffer();
                    StringBuffer ywrfddbrhfzr = new StringBuffer();
                    StringBuffer ywrdlrmc = new StringBuffer();
                    StringBuffer ywrdlrlxdh = new StringBuffer();
                    StringBuffer ywrdljgmc = new StringBuffer();

                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    // With no Qlr rows every buffer stays empty, so each sqrxx and qmxx field
                    // becomes a single space.
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        //判断是否走电子签名流程
                        String dzqmUrl = "";
                        // The signature URL is fetched only for register_dwdm 340100 and the four
                        // listed type codes, the same condition under which dzqmUrl is read below.
                        if (StringUtils.equals("340100", Constants.register_dwdm)
                                && StringUtils.equalsAny(sqlxdm, "20004003", "99904006", "99904007", "99904016")) {
                            dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            // A non-blank SECRET_KEY selects SM4 ECB decryption of name, ID
                            // number, phone, agent name, agent phone and representative fields;
                            // otherwise DecryptNull with AES_KEY covers ID number, phone,
                            // representative phone, agent ID number and agent phone, leaving names
                            // as stored.
                            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                qlr.setQlrmc(SM4Util.decryptData_ECB(qlr.getQlrmc()));
                                qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                                qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));

                                qlr.setDlrmc(SM4Util.decryptData_ECB(qlr.getDlrmc()));
                                qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                                qlr.setFddbrhfzr(SM4Util.decryptData_ECB(qlr.getFddbrhfzr()));
                                qlr.setFddbrhfzrdh(SM4Util.decryptData_ECB(qlr.getFddbrhfzrdh()));
                            } else {
                                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                                qlr.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                                qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            // The length test reads qlrmc after the decryption above. Names
                            // outside 2 to 6 characters, and ID types 6, 7 and 8, get
                            // no signature entry.
                            boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 &&
                                    !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            //电子签名 签章处显示
                            if (StringUtils.equals("340100", Constants.register_dwdm) && Boolean.TRUE.equals(sryzYz)) {

                                // Under 340100 and the four type codes, a qlrlx 1 party passing
                                // the name and ID-type test gets a ywrxxList entry whose imgSrc is
                                // dzqmUrl plus qlrid.png; these entries later drive third-party
                                // signing.
                                if (StringUtils.equalsAny(sqlxdm, "20004003", "99904006", "99904007", "99904016")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }
                            }

                            // For 341802 each qlrlx 1 party gets a qlrxxList entry whose imgSrc is
                            // the name plus a fixed suffix, with no name-length or ID-type test.
                            if (StringUtils.equals("341802", Constants.register_dwdm)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("imgSrc", qlr.getQlrmc() + "签字区");
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);
                                }
                            }


                            // Certificate numbers are deduplicated by substring test, so a number
                            // contained in one already added is skipped as well; e.g. A12 is
                            // skipped after A123.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !ybdcqzsh.toString().contains(qlr.getFczh())) {
                                ybdcqzsh.append("/").append(qlr.getFczh());
                            }
                            // Resolves the ID type code to its display name through the ZJLX
                            // dictionary.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));

                            // Only qlrlx 1 and 2 feed these buffers; other types still add
                            // certificate numbers but appear nowhere else on the form.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.append("/").append(qlr.getQlrmc());
                                qlrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                                qlrlxdh.append("/").append(qlr.getQlrlxdh());
                                qlrzjhm.append("/").append(qlr.getQlrzjh());
                                qlrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                                qlrdlrmc.append("/").append(qlr.getDlrmc());
                                qlrdlrlxdh.append("/").append(qlr.getDlrdh());
                                qlrdljgmc.append("/").append(qlr.getDljgmc());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.append("/").append(qlr.getQlrmc());
                                ywrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                                ywrlxdh.append("/").append(qlr.getQlrlxdh());
                                ywrzjhm.append("/").append(qlr.getQlrzjh());
                                ywrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                                ywrdlrmc.append("/").append(qlr.getDlrmc());
                                ywrdlrlxdh.append("/").append(qlr.getDlrdh());
                                ywrdljgmc.append("/").append(qlr.getDljgmc());
                            }
                        }
                    }
                    // qmxx lists names comma-separated, while sqrxx keeps slashes and breaks ID
                    // numbers and phones after each slash; e.g. /A/B becomes A,B in qmxx and
                    // A/<br/>B for ID numbers.
                    qmxxMap.put("qlrmc", changeStringBufferFxg(qlrmc).replace("/", ","));
                    qmxxMap.put("ywrmc", changeStringBufferFxg(ywrmc).replace("/", ","));
                    sqrxxMap.put("qlrmc", changeStringBufferFxg(qlrmc));
                    sqrxxMap.put("qlrzjlx", changeStringBufferFxg(qlrzjlx));
                    sqrxxMap.put("qlrzjhm", changeStringBufferFxg(qlrzjhm).replace("/", "/<br/>"));
                    sqrxxMap.put("qlrfddbrhfzr", changeStringBufferFxg(qlrfddbrhfzr));
                    sqrxxMap.put("qlrlxdh", changeStringBufferFxg(qlrlxdh).replace("/", "/<br/>"));
                    sqrxxMap.put("qlrdlrmc", changeStringBufferFxg(qlrdlrmc));
                    sqrxxMap.put("qlrdlrlxdh", changeStringBufferFxg(qlrdlrlxdh));
                    sqrxxMap.put("qlrdljgmc", changeStringBufferFxg(qlrdljgmc));

                    sqrxxMap.put("ywrmc", changeStringBufferFxg(ywrmc));
                    sqrxxMap.put("ywrzjlx", changeStringBufferFxg(ywrzjlx));
                    sqrxxMap.put("ywrzjhm", changeStringBufferFxg(ywrzjhm).replace("/", "/<br/>"));
                    sqrxxMap.put("ywrfddbrhfzr", changeStringBufferFxg(ywrfddbrhfzr));
                    sqrxxMap.put("ywrlxdh", changeStringBufferFxg(ywrlxdh).replace("/", "/<br/>"));
                    sqrxxMap.put("ywrdlrmc", changeStringBufferFxg(ywrdlrmc));
                    sqrxxMap.put("ywrdlrlxdh", changeStringBufferFxg(ywrdlrlxdh));
                    sqrxxMap.put("ywrdljgmc", changeStringBufferFxg(ywrdljgmc));
                    // zl and bdcdyh are stored as the live StringBuffers, so the 等 appended after
                    // the loop appears even without the later puts.
                    bdcxxMap.put("zl", zl);
                    bdcxxMap.put("bdcdyh", bdcdyh);
                    bdcxxMap.put("bdclx", sqxx.getBdclx());
                    bdcxxMap.put("zdmj", "");
                    // This is the running total up to this record; it is replaced with the full
                    // total only when fZhPl is set after the loop, otherwise the form keeps this
                    // partial sum.
                    bdcxxMap.put("jzmj", jzmj);
                    // A non-blank yt that PublicUtil.isChinese rejects is treated as a code and
                    // translated through the FWYT dictionary; text it accepts is shown as is.
                    if (StringUtils.isNotBlank(sqxx.getYt()) && !PublicUtil.isChinese(sqxx.getYt())) {
                        sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                    }
                    bdcxxMap.put("fwyt", sqxx.getYt());
                    bdcxxMap.put("tdyt", "");
                    // Inserts <br/> every 15 characters; the leading slash from the first append
                    // is kept and counts toward the first 15.
                    bdcxxMap.put("ybdcqzsh", zdzfchh(ybdcqzsh.toString(), 15));
                    bdcxxMap.put("yhlx", "");
                    bdcxxMap.put("gzwlx", sqxx.getGzwlx());
                    bdcxxMap.put("lz", "");
                    // Closes the fill block for the rest of the loop.
                    fZhPlHtxx = false;
                }
            }
            // Appends 等 to each list field and writes the full area total over the partial one.
            if (fZhPl) {
                ybdcqzsh.append("等");
                zl.append("等");
                bdcdyh.append("等");
                bdcxxMap.put("zl", zl);
                bdcxxMap.put("bdcdyh", bdcdyh);
                bdcxxMap.put("jzmj", jzmj);
                bdcxxMap.put("ybdcqzsh", zdzfchh(ybdcqzsh.toString(), 15));
            }
            // No PDF is made when no record qualified, which happens only when several records all
            // have sfzh 0 and none has sfdy 1.
            if (scpdf) {
                Map root = new HashMap();

                root.put("qlrxx", qlrxxList);
                root.put("ywrxx", ywrxxList);
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                // For esignAnswszwfwpt or the three listed register_dwdm values, the template gets
                // qzMap and empty party lists; the local ywrxxList is left as is for the signing
                // step.
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)
                        || StringUtils.equals("340521", Constants.register_dwdm)
                        || StringUtils.equals("340522", Constants.register_dwdm)
                        || StringUtils.equals("340523", Constants.register_dwdm)) {
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrxx", new ArrayList<Map>());
                    root.put("ywrxx", new ArrayList<Map>());
                }
                Calendar Cal = Calendar.getInstance();
                // Template and QR paths hang off the Tomcat install: catalina.home/webapps plus
                // the olcommon property.
                String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                String codeImgPath = tomcatPath + "/static/images/";
                if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.isNotBlank(uploadPath)) {
                    codeImgPath = uploadPath + "/static/images/";
                }
                // Makes sure catalina.home/temp exists before rendering; a mkdirs failure is only
                // logged at debug level.
                File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                if (!tempPath.exists()) {
                    boolean mkdirs = tempPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // Writes a 200x200 PNG QR code of slbh into codeImgPath and returns its file name;
                // the image is deleted after the PDF step.
                String codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
                // The template loads the QR image through a local file URL when it sits under the
                // upload path, else through PRINTFTL_URL and the static images path.
                if (StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(uploadPath)) {
                    root.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                } else {
                    root.put("imgSrc", UrlUtils.PRINTFTL_URL + "/static/images/" + codeFileName);
                }
                root.put("sqxx", sqxxMap);
                root.put("year", String.valueOf(Cal.get(Calendar.YEAR)));
                // Calendar months are zero-based, hence the +1; e.g. March gives 2 and is shown as
                // 3.
                root.put("month", String.valueOf(Cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(Cal.get(Calendar.DATE)));
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("qmxx", qmxxMap);

                root.put("dyxx", dyxxMap);

                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                String qydm = Constants.register_dwdm;
                root.put("qydm", qydm);
                //模板路径
                String ftlName = "bdcdjsqbKfsty.ftl";
                // Both attachment records share the generated xmid and the sqid of the filling
                // record; fjlx 997 also keys the duplicate check below.
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                File parentPath = null;
                // Relative path under fileCenterSqxxSqbd grouped by sqid and creator, with date
                // directories added by FilePathUtil; it is stored on fjxx so the file can be
                // located later.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // sfczSqbd decides whether attachment records are saved. It turns false when this
                // sqid already has a type 997 attachment by the same creator, so a rerun still
                // writes the PDF but adds no duplicate records, and also when PDF creation throws.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // The ftl template is resolved against the webapp's WEB-INF directory.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                try {
                    byte[] bytes;
                    // pdf.is.use.waterMark set to true picks a watermarked render, image or text
                    // per pdf.waterMark.is.image; any other value renders plain.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }

                    //第三方签章
                    boolean flag = StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx) &&
                            (StringUtils.equals(sqlxdm, "99904006") || StringUtils.equals(sqlxdm, "99904007") || StringUtils.equals(sqlxdm, "99904016") || StringUtils.equals(sqlxdm, "20004003"));
                    // Third-party signing needs dsf.qm true, a dsf.qm.lx other than
                    // esignAnswszwfwpt, one of the four type codes and at least one ywrxxList
                    // entry.
                    if (flag && CollectionUtils.isNotEmpty(ywrxxList)) {
                        // Each signature is 40x40 at y 480; x moves 45 right before each signing,
                        // so the first lands at 210, the second at 255 and the third at 300.
                        Float leftBottomX = 165F;
                        Float leftBottomY = 480F;
                        for (Map<String, String> ywrMap : ywrxxList) {
                            leftBottomX = leftBottomX + 45F;
                            String imagePath = ywrMap.get("imgSrc");
                            byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\抵押不动产登记申请书" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 2, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                            // A null result keeps the previous bytes, so that signature is left
                            // out and the loop goes on with the rest.
                            if (bytesQm != null) {
                                bytes = bytesQm;
                            }
                        }
                    }
                    // The final bytes are written under parentPath with a file name built from
                    // slbh.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    // Any exception from rendering, signing or writing is logged with the full
                    // template data and only blocks the attachment records; the QR cleanup below
                    // still runs.
                    logger.error("PushPdfBdcdjsqsfssServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    sfczSqbd = false;
                }

                logger.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                // Removes the temporary QR image whether or not the PDF was written; a failed
                // delete is only logged.
                File tempCodeName = new File(codeImgPath + codeFileName);
                if (tempCodeName.exists()) {
                    if (!tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败 codeImgPath:{},codeFileName :{}", codeImgPath, codeFileName);
                    }
                }
                // Attachment names use slbh while the directory uses sqid and creator.
                fjxx.setFjmc("不动产登记申请表" + slbh + ".pdf");
                fjxx.setFilemc("不动产登记申请表" + slbh);
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFilepath(filepath);
                // fjxm is saved before fjxx, both sharing the xmid set above, with fjly 5 on fjxx.
                if (sfczSqbd) {
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    //不动产附件增加来源
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }


        // Always null: results go to disk and the attachment tables, not back to the caller.
        return null;
    }

    /**
     * Turns a buffer of /-prefixed items into display text: if only slashes and literal null
     * remain it returns a single space, otherwise it drops the first slash and every null
     * substring; e.g. /A/null/B becomes A//B and /null/null becomes a space.
     */
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }

    /**
     * 每隔指定长度插入换行
     *
     * @param hhzfc 需换行的字符串
     * @param zdwz  指定位置
     * @return 插入换行后的字符串
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Null and blank input is returned as is.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // Each earlier "<br/>" adds 5 characters, so the i-th insert point is shifted by
                // (i-1)*5. For a 32-character string and zdwz 15, the inserts land at 15 and 35.
                // That gives 15 characters, a break, 15 characters, a break, then 2 characters. A
                // length that is an exact multiple, such as 30, gets no trailing "<br/>". A
                // length of 15 or less is returned unchanged.
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
