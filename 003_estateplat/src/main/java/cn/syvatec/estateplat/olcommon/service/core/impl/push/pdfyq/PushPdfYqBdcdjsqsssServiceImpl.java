/*
 * Builds a PDF application form for one case number (slbh), optionally stamps CA signatures into
 * it, and files it as an attachment. doWork reads the case's application records and picks the one
 * or two that feed the form. For each selected record it folds the rights holders (qlrlx "1") and
 * obligors (qlrlx "2") into comma-joined display strings, tax-declaration family groups and signer
 * lists. It adds property, contract and date data to one root map, which PDFExportUtil renders
 * through the template anhui/bdcdjsqb.ftl. When a signature type is ahcakhdpdfqz, the bytes pass
 * signer by signer through AhCaPdfSignService at keyword-located positions, then are written under
 * a dated directory and recorded through FjxxService. The signature types parsed first decide both
 * which signer list each person lands in and whether stamping runs, so they must be read before
 * the holder loop.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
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
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成不动产登记申请表pdf并签章
 */
@Service
public class PushPdfYqBdcdjsqsssServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqBdcdjsqsssServiceImpl.class);

    /**
     * Supplies the application records for the case number; an empty result makes doWork do
     * nothing at all.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Resolves a registration type code to its Sqlx row; only the row's sfdy flag is read here, to
     * pick records and collect original certificate numbers.
     */
    @Autowired
    SqlxService sqlxService;

    /**
     * Stamps one signature image into the PDF bytes per call; a null return leaves the previous
     * bytes in use.
     */
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;

    @Autowired
    UserService userService;

    @Autowired
    ZdService zdService;

    /**
     * Loads the persons of one application and, separately, their family members for the
     * tax-declaration groups.
     */
    @Autowired
    QlrService qlrService;

    /**
     * Fallback source of floor area and use when the application record lacks them.
     */
    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    FjService fjService;

    /**
     * Returns the URL prefix of saved signature images; the per-person image path is this prefix
     * plus qlrid plus ".png".
     */
    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    private ApplyTsService applyTsService;

    /**
     * Provides the qzMap placed into the template root under "qzMap".
     */
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;

    /**
     * Read for the key "bdcdyh.hf.xzqy", whose value decides whether the unit number's prefix
     * replaces the record's area code.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Queried per person with sfqz "0"; any matching row puts that person into a signer list.
     */
    @Autowired
    SqxxHqService sqxxHqService;

    /**
     * Returns the signature types as one comma-separated string, individual type first and
     * organization type second.
     */
    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    FjxxService fjxxService;

    /**
     * Used only to gather original certificate numbers across all application models of the case.
     */
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Returns null on every path; the output is the PDF file written to disk and the attachment
     * record. Nothing is produced when no application record exists for slbh or when no record is
     * selected, and any exception while rendering, signing or writing is logged with the root map
     * and also ends in null, without saving the attachment record.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // Empty defaults match neither "ahcakhdpdfqz" nor "hlw", so with no configured type nobody
        // enters a signer list and no stamping runs.
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PushPdfYqBdcdjsqsssServiceImpl不动产登记申请书涉税服务实现 {}", slbh);
        // The first element's sqlx, qydm and bdcdyh are used for the signature types, the
        // template's sqlxdm and the area name, whatever record is later selected.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

        // Template flag for the transfer kind; set from the registration reason of the last
        // selected record.
        String checkQt = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //判断签章类型
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
            if (StringUtils.isNotBlank(grqyQzlx)) {
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }

            // These accumulators live outside the record loop, so when two records are selected
            // the second one overwrites every key the first one put, while the list-based ones
            // grow across both.
            String sqid = "";
            String createUser = "";
            String skjm = "";
            String sqlxdm = sqxxList.get(0).getSqlx();
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            Map htxx = new HashMap();
            Map jsyj = new HashMap();
            // Tax-declaration groups, one map per declarant with keys nssbr, nssbrzjh and
            // nssbrJtcy; the first holds rights holders and the second obligors.
            List<Map> qlrnssbList = new ArrayList<>();
            List<Map> ywrnssbList = new ArrayList<>();
            //权利人信息
            List<Map> qlrxxList = new ArrayList<>();
            //义务人信息
            List<Map> ywrxxList = new ArrayList<>();

            // Signer lists for the hlw path; these are the ones handed to the template as "qlrxx"
            // and "ywrxx".
            List<Map> qlrxxListHlw = new ArrayList<>();
            //义务人信息
            List<Map> ywrxxListHlw = new ArrayList<>();

            // Original certificate numbers are concatenated with no separator, so lists "A" and
            // "B" from two models give "AB".
            StringBuffer qszsh = new StringBuffer();

            // Walks every application model of the case, not just the selected records, so
            // certificate numbers of all models whose type has sfdy "1" end up on the form.
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
            LOGGER.info("sqxxModelList==" + JSON.toJSONString(sqxxModelList));
            for (SqxxModel sqxxModel : sqxxModelList) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                // A missing Sqlx row counts as sfdy not "1", so that model contributes no
                // certificate number.
                boolean sfdy = sqlx != null && StringUtils.equals("1", sqlx.getSfdy());
                if (sfdy) {
                    //原不动产权证号
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczhList())) {
                        qszsh.append(sqxxModel.getSqxx().getFczhList());
                    }
                    LOGGER.info("检查原不动产权证号qszsh:{}", qszsh);
                }
            }
            // Stays false when no record qualifies, which skips PDF creation entirely.
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                //判断是否由当前申请信息生成表单数据
                boolean zzsjHtxx = false;
                // Selection rule: a lone record is always used; of exactly two records, only those
                // whose sqdjlx type has sfdy "1" are used; with three or more records none is
                // selected and no PDF is produced.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx) {
                    scpdf = true;
                    //收件人
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }

                    // The last selected record's sqid becomes the attachment's owner.
                    sqid = sqxx.getSqid();
                    //付款方式
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        // Replaces the payment-method code with its FKFS dictionary name, which
                        // later fills htxx "fkfs".
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    //是否抵押
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Accepts both codes and already-converted text, so a repeated conversion
                        // keeps the same result: "0" or "抵押" give "抵押", "1" or "非抵押" give "无抵押";
                        // any other value stays as it is.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    // Looks up the registration reason by type code and reason code; only the
                    // first match's name is used, and with no match djyyMc keeps whatever it held.
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("bh", sqxx.getSlbh());
                    // These two keys are filled with fixed label text rather than record data.
                    sqxxMap.put("qllx", "权力类型");
                    sqxxMap.put("djlx", "登记类型");
                    sqxxMap.put("djyy", sqxx.getDjyyMc());//查字典
                    LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl的sqxx==" + JSON.toJSONString(sqxxList));
                    // Order matters: a blank reason counts as "买卖", and a name holding both "买卖"
                    // and "赠与" still yields "买卖" because that test comes first; "赠与转移" yields "赠与"
                    // and an unmatched name yields "其他".
                    if (StringUtils.isBlank(sqxx.getDjyyMc())) {
                        checkQt = "买卖";
                    } else if (StringUtils.containsAny(sqxx.getDjyyMc(), "买卖", "司法裁定")) {
                        checkQt = "买卖";
                    } else if (StringUtils.contains(sqxx.getDjyyMc(), "赠与")) {
                        checkQt = "赠与";
                    } else if (StringUtils.contains(sqxx.getDjyyMc(), "交换")) {
                        checkQt = "交换";
                    } else {
                        checkQt = "其他";
                    }
                    //权利人信息
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjlx = new StringBuffer();
                    StringBuffer qlrlxdh = new StringBuffer();
                    StringBuffer qlrzjhm = new StringBuffer();
                    StringBuffer qlrgyfs = new StringBuffer();
                    StringBuffer qlrgyfe = new StringBuffer();
                    StringBuffer qlrdlrmc = new StringBuffer();
                    StringBuffer qlrdlrlxdh = new StringBuffer();
                    StringBuffer qlrdlrsfzjzl = new StringBuffer();
                    StringBuffer qlrdlrzjhm = new StringBuffer();
                    StringBuffer qlrhyzk = new StringBuffer();
                    StringBuffer qlrhjszd = new StringBuffer();
                    StringBuffer qlrfwtc = new StringBuffer();
                    // Ends up holding the skjm of the last rights holder whose skjm is not blank.
                    String qirsfskjm = "";
                    //义务人信息
                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrzjlx = new StringBuffer();
                    StringBuffer ywrlxdh = new StringBuffer();
                    StringBuffer ywrzjhm = new StringBuffer();
                    StringBuffer ywrdlrmc = new StringBuffer();
                    StringBuffer ywrdlrlxdh = new StringBuffer();
                    StringBuffer ywrdlrsfzjzl = new StringBuffer();
                    StringBuffer ywrdlrzjhm = new StringBuffer();
                    StringBuffer ywrmwwy = new StringBuffer();
                    StringBuffer ywrhyzk = new StringBuffer();
                    StringBuffer mmsfzxqs = new StringBuffer();
                    StringBuffer ywrjsjg = new StringBuffer();
                    // Holds both rights holders and obligors; qlrlx tells them apart, and persons
                    // with any other qlrlx are ignored by every branch below.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());

                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // Text copies of every family member and declarant already grouped, used
                        // for substring membership tests; they are rebuilt per record, while the
                        // group lists span all selected records.
                        StringBuffer qlrjtcyStringBuffer = new StringBuffer();
                        StringBuffer ywrjtcyStringBuffer = new StringBuffer();
                        String dzqmUrl = "";
                        // The signature image prefix is fetched only if some signer path can use
                        // it; otherwise imgSrc entries are empty strings.
                        if (StringUtils.equals(grQzlx, "ahcakhdpdfqz")||StringUtils.equals(grQzlx, "hlw")||StringUtils.equals(qyQzlx, "ahcakhdpdfqz")||StringUtils.equals(qyQzlx, "hlw")) {
                            dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            Boolean xyqzYz = false;
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            // Any row matching this person with sfqz "0" makes the person a signer
                            // candidate below.
                            sqxxhqMap.put("sfqz", "0");
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                xyqzYz = true;
                            }
                            // Fallback when gxrzldm is blank: a name of 2 to 6 characters with an
                            // id type other than "6", "7" or "8" gives "1", anything else gives
                            // "2". Example: a 3-character name with id type "1" gives "1"; a
                            // 10-character name gives "2".
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            if (StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    gxrzldm = "1";
                                } else {
                                    gxrzldm = "2";
                                }
                            }
                            // Routing: gxrzldm "2" to "6" follows the organization type and "1"
                            // follows the individual type; ahcakhdpdfqz fills the CA lists and hlw
                            // fills the Hlw lists. Since each type holds one value, a person
                            // enters at most one list, with gxrzldm normalized to "1" or "2",
                            // which later sets the stamp size. Other codes enter none.
                            if (Boolean.TRUE.equals(xyqzYz)) {
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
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
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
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
                                }else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "hlw")) {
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
                            // "1" shows as "本地" and "0" as "外地"; any other value leaves sfbdhjMc
                            // unset, and it is then stripped as "null" from the joined string.
                            if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "1")) {
                                qlr.setSfbdhjMc("本地");
                            } else if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "0")) {
                                qlr.setSfbdhjMc("外地");
                            }
                            StringBuffer jtcyStringBuffer = new StringBuffer();
                            // Family members are loaded only when sfczjtcy is "0" and sqid and
                            // qlrid are present, and only rows queried with sftm "N".
                            if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                                Map hashMapQlrJtgx = new HashMap();
                                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                                hashMapQlrJtgx.put("sftm", "N");
                                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                    List<Map> nssbrJtcy = new ArrayList<>();
                                    // Each member map's toString is added to the text buffer; a
                                    // declarant map built with the same two keys prints the same
                                    // text for the same values, which is what the later contains
                                    // test relies on.
                                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                        Map jtcyxx = new HashMap();
                                        jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                        jtcyStringBuffer.append(jtcyxx.toString());
                                        nssbrJtcy.add(jtcyxx);
                                    }
                                    // A new group for this person; it is appended only when the
                                    // person is neither already a member of an earlier group nor
                                    // linked to an earlier declarant.
                                    Map qlrnssb = new HashMap();
                                    qlrnssb.put("nssbr", qlr.getQlrmc());
                                    qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                                    qlrnssb.put("nssbrJtcy", nssbrJtcy);

                                    // Merging for rights holders. If the person already appears in
                                    // the group text, this person's remaining members are added to
                                    // the existing groups. Otherwise, if an earlier declarant
                                    // appears among the person's members, the person joins those
                                    // groups. Failing both, the person starts a new group. The
                                    // first person always starts a group.
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        //检查权利人家庭成员信息
                                        if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // Example: A with members [B, C] came first; now B
                                            // with [C, D] arrives. B is in the text, so C, already
                                            // in A's list, is dropped and A's list becomes [B, C,
                                            // D]; B gets no group of its own.
                                            if (qlrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                LOGGER.debug(" 本人在之前的权利人家庭成员中");
                                                // Each existing group receives the leftover members,
                                                // and removals from nssbrJtcy carry over from one
                                                // group to the next.
                                                for (int i = 0; i < qlrnssbList.size(); i++) {
                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        //检查去除
                                                        for (Iterator<Map> iterator = nssbrJtcy.iterator(); iterator.hasNext(); ) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    nssbrJtcyCheck.addAll(nssbrJtcy);
                                                    qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                }
                                            } else {
                                                // Set when any member of this person equals an
                                                // earlier declarant by name and id number.
                                                Boolean sfbh = false;
                                                for (Map menuEntity : nssbrJtcy) {
                                                    //检查另一个家庭成员名字
                                                    for (Iterator<Map> iterator = qlrnssbList.iterator(); iterator.hasNext(); ) {
                                                        Map next = iterator.next();
                                                        if (StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                            sfbh = true;
                                                        }
                                                    }
                                                }
                                                // Example: A with [C] came first; now B with [A, D]
                                                // arrives. B becomes a member of A's group, giving
                                                // [C, B]; then A itself and C and B are removed from
                                                // B's list, leaving [D], so A's group ends as [C, B,
                                                // D].
                                                if (sfbh) {
                                                    //相互包含
                                                    for (int i = 0; i < qlrnssbList.size(); i++) {
                                                        for (Map menuEntity : nssbrJtcy) {
                                                            //检查去除
                                                            if (StringUtils.equals(qlrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(qlrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                nssbrJtcyCheck.add(qlrAddJtcy);
                                                                qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                            }
                                                        }
                                                        // The group list is read again here so the person
                                                        // just added is included when removing duplicates.
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
                                                            //检查去除
                                                            for (Iterator<Map> iterator = nssbrJtcy.iterator(); iterator.hasNext(); ) {
                                                                Map next = iterator.next();
                                                                if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                    iterator.remove();
                                                                }
                                                                if (StringUtils.equals(next.get("jtcyzjh").toString(), qlrnssbList.get(i).get("nssbrzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), qlrnssbList.get(i).get("nssbr").toString())) {
                                                                    iterator.remove();
                                                                }
                                                            }
                                                        }
                                                        nssbrJtcyCheck.addAll(nssbrJtcy);
                                                        qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                    }
                                                    LOGGER.debug(" 第二个家庭成员包含第一个权利人,");
                                                } else {
                                                    LOGGER.debug(" 第二个家庭成员不包含第一个权利人");
                                                    // Records this person and their members in the text
                                                    // buffer so later persons can be matched against
                                                    // them.
                                                    qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                    qlrnssbList.add(qlrnssb);
                                                }
                                            }
                                        } else {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // First group: the text buffer gets the members
                                            // followed by the declarant.
                                            qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            qlrnssbList.add(qlrnssb);
                                        }
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        //检查义务人人家庭成员信息
                                        if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // Same test as for rights holders: the obligor already
                                            // listed as someone's family member is merged, not
                                            // added as a group.
                                            if (ywrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                LOGGER.debug(" 本人在之前的权利人家庭成员中");
                                                for (int i = 0; i < ywrnssbList.size(); i++) {
                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        //检查去除
                                                        for (Iterator<Map> iterator = nssbrJtcy.iterator(); iterator.hasNext(); ) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    nssbrJtcyCheck.addAll(nssbrJtcy);
                                                    ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                }
                                            } else {
                                                // Set when any of this obligor's members is an
                                                // earlier obligor declarant.
                                                Boolean sfbh = false;
                                                for (Map menuEntity : nssbrJtcy) {
                                                    //检查另一个家庭成员名字
                                                    for (Iterator<Map> iterator = ywrnssbList.iterator(); iterator.hasNext(); ) {
                                                        Map next = iterator.next();
                                                        if (StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                            sfbh = true;
                                                        }
                                                    }
                                                }
                                                if (sfbh) {
                                                    //相互包含
                                                    for (int i = 0; i < ywrnssbList.size(); i++) {
                                                        for (Map menuEntity : nssbrJtcy) {
                                                            //检查去除
                                                            if (StringUtils.equals(ywrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(ywrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                nssbrJtcyCheck.add(qlrAddJtcy);
                                                                ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                            }
                                                        }
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
                                                            //检查去除
                                                            for (Iterator<Map> iterator = nssbrJtcy.iterator(); iterator.hasNext(); ) {
                                                                Map next = iterator.next();
                                                                if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                    iterator.remove();
                                                                }
                                                                if (StringUtils.equals(next.get("jtcyzjh").toString(), ywrnssbList.get(i).get("nssbrzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), ywrnssbList.get(i).get("nssbr").toString())) {
                                                                    iterator.remove();
                                                                }
                                                            }
                                                        }
                                                        nssbrJtcyCheck.addAll(nssbrJtcy);
                                                        ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                    }
                                                    LOGGER.debug(" 第二个家庭成员包含第一个权利人,将第二个权利人和家庭成员信息放入");
                                                } else {
                                                    LOGGER.debug(" 第二个家庭成员不包含第一个权利人");
                                                    // Unlinked obligor: recorded in the text buffer and
                                                    // added as a new group.
                                                    ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                    ywrnssbList.add(qlrnssb);
                                                }
                                            }
                                        } else {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            ywrnssbList.add(qlrnssb);
                                        }
                                    }
                                }
                            }
                            // Rights holder fields are appended in the same order for every
                            // holder, so position n in each joined string belongs to the same
                            // person.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrzjlx.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrlxdh.append(",").append(qlr.getQlrlxdh());
                                qlrzjhm.append(",").append(qlr.getQlrzjh());
                                qlrgyfs.append(",").append(qlr.getGyfsMc());
                                qlrgyfe.append(",").append(qlr.getQlbl());
                                qlrdlrmc.append(",").append(qlr.getDlrmc());
                                qlrdlrlxdh.append(",").append(qlr.getDlrdh());
                                qlrdlrsfzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                qlrdlrzjhm.append(",").append(qlr.getDlrzjh());
                                qlrhyzk.append(",").append(qlr.getHyztMc());
                                qlrhjszd.append(",").append(qlr.getSfbdhjMc());
                                LOGGER.info("权利人信息==" + JSON.toJSONString(qlr));
                                //安徽房屋套次处理
                                String ahDwdm = AppConfig.getProperty("same.dwdm.enum.ah");
                                String fwtc = StringUtils.isNotBlank(qlr.getSbfwtc())?qlr.getSbfwtc():qlr.getFwtc();
                                if(StringUtils.isNotBlank(qlr.getSkjm())){
                                    qirsfskjm=qlr.getSkjm();
                                }
                                qlr.getSkjm();
                                LOGGER.info("权利人信息的房屋套次==" + fwtc);
                                String qlrSbfwtc = zdService.getRedisUtilsDictMcByDm("FWTC", fwtc);
                                // When the configured unit-code list contains
                                // Constants.register_dwdm, the code is shifted by one and anything
                                // above 2 becomes 9: "0" gives 1, "1" gives 2, "2" gives 9. A
                                // non-numeric code throws NumberFormatException out of doWork,
                                // since this step is outside the try block.
                                if (StringUtils.isNotBlank(ahDwdm)&&ahDwdm.contains(Constants.register_dwdm)&&StringUtils.isNotBlank(fwtc)) {
                                    int sbfwtc = Integer.parseInt(fwtc) + 1;
                                    if(sbfwtc>2){
                                        sbfwtc = 9;
                                    }
                                    qlrSbfwtc = zdService.getRedisUtilsDictMcByDm("FWTC", String.valueOf(sbfwtc));
                                }
                                qlrfwtc.append(",").append(qlrSbfwtc);
                                // "1" shows as "是" and "0" as "否"; other values pass through
                                // unchanged.
                                if (StringUtils.isNotBlank(qlr.getSfzxqs())) {
                                    if (StringUtils.equals("1", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("是");
                                    } else if (StringUtils.equals("0", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("否");
                                    }
                                }
                                mmsfzxqs.append(",").append(qlr.getSfzxqs());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrzjlx.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrlxdh.append(",").append(qlr.getQlrlxdh());
                                ywrzjhm.append(",").append(qlr.getQlrzjh());
                                ywrdlrmc.append(",").append(qlr.getDlrmc());
                                ywrdlrlxdh.append(",").append(qlr.getDlrdh());
                                ywrdlrsfzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                ywrdlrzjhm.append(",").append(qlr.getDlrzjh());
                                ywrhyzk.append(",").append(qlr.getHyztMc());
                                if (StringUtils.isNotBlank(qlr.getSkjm())) {
                                    if (StringUtils.equals("1", qlr.getSkjm())) {
                                        qlr.setSkjm("是");
                                    } else if (StringUtils.equals("0", qlr.getSkjm())) {
                                        qlr.setSkjm("否");
                                    }
                                }
                                ywrmwwy.append(",").append(qlr.getSkjm());
                                // Appends an empty value per obligor, so the joined string holds
                                // only commas and changeStringBufferFh turns it into a single
                                // space.
                                ywrjsjg.append(",").append("");
                                // jsyj and skjm are overwritten per obligor, so the last obligor's
                                // values win; skjm equal to "是" later moves the default signature
                                // positions.
                                jsyj.put("qsmln", qlr.getQsmln());
                                skjm = qlr.getSkjm();
                                jsyj.put("skjm", qlr.getSkjm());
                            }
                        }
                    }
                    //权利人信息
                    sqrxxMap.put("qirsfskjm", qirsfskjm);
                    // The name list is passed with width 10 to PdfCreateUtils.zdzfchh; the
                    // id-number list instead gets "<br/>" after each comma so each number renders
                    // on its own line.
                    sqrxxMap.put("qsqlrmc", PdfCreateUtils.zdzfchh(changeStringBufferFh(qlrmc), 10));
                    sqrxxMap.put("qlrmc", changeStringBufferFh(qlrmc));
                    sqrxxMap.put("qlrzjlx", changeStringBufferFh(qlrzjlx));
                    sqrxxMap.put("qlrlxdh", changeStringBufferFh(qlrlxdh));
                    sqrxxMap.put("qlrzjhm", changeStringBufferFh(qlrzjhm).replace(",", ",<br/>"));
                    sqrxxMap.put("qlrgyfs", changeStringBufferFh(qlrgyfs));
                    sqrxxMap.put("qlrgyfe", changeStringBufferFh(qlrgyfe));
                    sqrxxMap.put("qlrdlrmc", changeStringBufferFh(qlrdlrmc));
                    sqrxxMap.put("qlrdlrlxdh", changeStringBufferFh(qlrdlrlxdh));
                    sqrxxMap.put("qlrdlrsfzjzl", changeStringBufferFh(qlrdlrsfzjzl));
                    sqrxxMap.put("qlrdlrzjhm", changeStringBufferFh(qlrdlrzjhm));
                    sqrxxMap.put("qlrhyzk", changeStringBufferFh(qlrhyzk));
                    sqrxxMap.put("qlrhjszd", changeStringBufferFh(qlrhjszd));
                    sqrxxMap.put("qlrfwtc", changeStringBufferFh(qlrfwtc));
                    //义务人信息
                    sqrxxMap.put("grsdsywrmc", PdfCreateUtils.zdzfchh(changeStringBufferFh(ywrmc), 7));
                    sqrxxMap.put("ywrmc", changeStringBufferFh(ywrmc));
                    sqrxxMap.put("ywrzjlx", changeStringBufferFh(ywrzjlx));
                    sqrxxMap.put("ywrlxdh", changeStringBufferFh(ywrlxdh));
                    sqrxxMap.put("ywrzjhm", changeStringBufferFh(ywrzjhm).replace(",", ",<br/>"));
                    sqrxxMap.put("ywrdlrmc", changeStringBufferFh(ywrdlrmc));
                    sqrxxMap.put("ywrdlrlxdh", changeStringBufferFh(ywrdlrlxdh));
                    sqrxxMap.put("ywrdlrsfzjzl", changeStringBufferFh(ywrdlrsfzjzl));
                    sqrxxMap.put("ywrdlrzjhm", changeStringBufferFh(ywrdlrzjhm));
                    sqrxxMap.put("ywrmwwy", changeStringBufferFh(ywrmwwy));
                    sqrxxMap.put("ywrhyzk", changeStringBufferFh(ywrhyzk));
                    sqrxxMap.put("mmsfzxqs", changeStringBufferFh(mmsfzxqs));
                    sqrxxMap.put("ywrjsjg", changeStringBufferFh(ywrjsjg));

                    //坐落
                    bdcxxMap.put("zl", sqxx.getZl());
                    //原不动产权证号
                    bdcxxMap.put("ybdcqzh", PdfCreateUtils.zdzfchh(qszsh.toString(), 15));
                    //单元号
                    bdcxxMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxx.getBdcdyh(), 20));
                    // Fixed empty values so the template finds these keys.
                    bdcxxMap.put("fczfzsj", "");
                    bdcxxMap.put("mffwqdsj", "");
                    // Area is set only when present; the house-info fallback below may still
                    // supply it.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        bdcxxMap.put("jzmj", sqxx.getMj());
                    }
                    // A code that is not Chinese text is replaced by its FWYT dictionary name
                    // before use.
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        if (!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        bdcxxMap.put("ghyt", sqxx.getYt());
                    }

                    // The fallback runs when either use or area is missing, so it can overwrite an
                    // area already set from the record; fwytmc is written after ghytmc and wins
                    // when both are present.
                    if (StringUtils.isBlank(sqxx.getYt()) || (sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString()))) {
                        HashMap fwMap = new HashMap();
                        fwMap.put("slbh", sqxx.getSlbh());
                        fwMap.put("sqid", sqxx.getSqid());
                        GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                        if (fwxx != null) {
                            if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                            if (StringUtils.isNotBlank(fwxx.getFwmj())) {
                                bdcxxMap.put("jzmj", fwxx.getFwmj());
                            }
                            if (StringUtils.isNotBlank(fwxx.getGhytmc())) {
                                bdcxxMap.put("ghyt", fwxx.getGhytmc());
                            }
                            if (StringUtils.isNotBlank(fwxx.getFwytmc())) {
                                bdcxxMap.put("ghyt", fwxx.getFwytmc());
                            }
                        }
                    }

                    //合同信息
                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("qszsh", qszsh.toString());
                    htxx.put("fwzl", sqxx.getZl());
                    if (sqxx.getJyjg() != null) {
                        // The price is divided by 10000.0 before formatting: 1250000 becomes
                        // 125.0, which TransformUtil.double6ToStr formats.
                        htxx.put("jyjg", TransformUtil.double6ToStr(sqxx.getJyjg() / 10000.0));
                    } else {
                        htxx.put("jyjg", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                }
            }

            // Placeholder group: one map with an empty "nullmap" entry and a single empty
            // family-member map, used when a group list is empty.
            if (scpdf) {
                List<Map> nullnssbList = new ArrayList<>();
                Map nullmap = new HashMap();
                nullmap.put("nullmap", "");
                Map nullnssbrJtcymap = new HashMap<>();
                List<Map> nullnssbrJtcyList = new ArrayList<>();
                nullnssbrJtcyList.add(nullnssbrJtcymap);
                nullmap.put("nssbrJtcy", nullnssbrJtcyList);
                nullnssbList.add(nullmap);
                Map root = new HashMap();
                root.put("qlrxx", qlrxxListHlw);
                root.put("ywrxx", ywrxxListHlw);
                Calendar cal = Calendar.getInstance();
                //申请信息
                root.put("sqxx", sqxxMap);
                //写入申请人信息数据
                root.put("sqrxx", sqrxxMap);
                //写入不动产信息
                root.put("bdcxx", bdcxxMap);
                //写入合同信息
                root.put("htxx", htxx);
                root.put("jsyj", jsyj);
                //权利人纳税申报信息
                if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                    root.put("qlrnssb", qlrnssbList);
                    //申请人所表格行跨度
                    int size = 1;
                    for (int i = 0; i < qlrnssbList.size(); i++) {
                        List<Map> mapList = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                        size += mapList.size();
                    }
                    root.put("qlrnssbSize", size);
                } else {
                    root.put("qlrnssb", nullnssbList);
                    root.put("qlrnssbSize", 2);
                }
                //义务人纳税申报信息
                if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                    root.put("ywrnssb", ywrnssbList);
                    //申请人所表格行跨度
                    int size = 2;
                    for (int i = 0; i < ywrnssbList.size(); i++) {
                        List<Map> mapList = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                        size += mapList.size();
                    }
                    root.put("ywrnssbSize", size);
                } else {
                    root.put("ywrnssbSize", 3);
                    root.put("ywrnssb", nullnssbList);
                }
                root.put("sqlxdm", sqlxdm);
                //当前日期
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                // The area name comes from the first record's qydm unless the config value
                // contains the first six characters of a unit number longer than 6: for
                // "123456789…" the prefix "123456" is used when the config text contains it.
                String xzqydm = sqxxList.get(0).getQydm();
                String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("bdcdyh.hf.xzqy");
                if (StringUtils.isNotBlank(pzxValue)) {
                    String bdcdyhQydm = "";
                    if (StringUtils.isNotBlank(sqxxList.get(0).getBdcdyh()) && sqxxList.get(0).getBdcdyh().length() > 6) {
                        bdcdyhQydm = sqxxList.get(0).getBdcdyh().substring(0, 6);
                    }
                    if (StringUtils.isNotBlank(bdcdyhQydm) && pzxValue.contains(bdcdyhQydm)) {
                        xzqydm = bdcdyhQydm;
                    }
                }
                String area = zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm);
                root.put("area", area);
                //模板名称
                String ftlName = "anhui" + File.separator + "bdcdjsqb.ftl";
                //签章信息
                Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
                root.put("checkQt", checkQt);
                //附件保存路径
                Fjxm fjxm = new Fjxm();
                // Each run creates a new attachment item with a fresh hex32 id and type "997"; the
                // relative path built from sqid and type gets date directories from FilePathUtil.
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // upload.path wins; without it the file goes under the servlet container's home. A
                // mkdirs failure is only logged, and the later write then fails inside the try
                // block.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }

                // Templates are read from the deployed web app's WEB-INF, or from the classpath
                // root with "classes/" removed when whole.test.data is "true".
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    basePath = PushPdfWxblServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl打印数据== " + JSON.toJSONString(root));
                byte[] bytes = null;
                try {
                    // Three render modes: an image background, a text watermark, or a plain PDF,
                    // chosen by the two watermark properties.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        //水印模式
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    //安徽CA电子签章
                    if (StringUtils.equals( "ahcakhdpdfqz",grQzlx) ||StringUtils.equals( "ahcakhdpdfqz",qyQzlx)) {
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            // Default position is page 2 at (340, 530), or (340, 350) when the
                            // last obligor's skjm is "是"; a keyword match replaces both.
                            Float leftBottomX = 340F;
                            Float leftBottomY = 530F;
                            if(StringUtils.equals(skjm, "是")){
                                leftBottomX=340F;
                                leftBottomY=350F;
                            }
                            int pageNum = 2;
                            String keyword = "签字区_权利人";
                            List<float[]> positions = null;
                            try {
                                // A search failure is only printed, leaving positions null so the
                                // defaults stay in effect.
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                // With several matches the last one wins.
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            for (Map<String, String> qlrMap : qlrxxList) {
                                //关键字 右 添加
                                leftBottomX = leftBottomX + 45F;
                                String imagePath = qlrMap.get("imgSrc");
                                String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                // Individuals get a 40-by-40 stamp, organizations 60-by-60.
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40F;
                                    imgHeight = 40F;
                                } else {
                                    imgWidth = 60F;
                                    imgHeight = 60F;
                                }
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"),null,null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                        // Obligor defaults are page 2 at (340, 590), or (340, 410) when skjm is
                        // "是", again replaced by the last match of its own keyword.
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            Float leftBottomX = 340F;
                            Float leftBottomY = 590F;
                            if(StringUtils.equals(skjm, "是")){
                                leftBottomX=340F;
                                leftBottomY=410F;
                            }
                            int pageNum = 2;
                            String keyword = "签字区_义务人";
                            List<float[]> positions = null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            for (Map<String, String> ywrMap : ywrxxList) {
                                //关键字 右 添加
                                leftBottomX = leftBottomX + 45F;
                                String imagePath = ywrMap.get("imgSrc");
                                String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40F;
                                    imgHeight = 40F;
                                } else {
                                    imgWidth = 60F;
                                    imgHeight = 60F;
                                }
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\不动产登记申请表" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                    }

                    LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,存量房pdf保存不动产登记申请表开始解码");
                    // The final bytes, signed or not, go to PublicUtil.decoderByteFile with the
                    // target file path and its directory.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                    LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,存量房pdf保存不动产登记申请表结束解码");
                } catch (Exception e) {
                    LOGGER.error("PushPdfYqBdcdjsqsssServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }

                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,存量房pdf保存不动产登记申请表开始");
                String filemc = "不动产登记申请表" + slbh;
                // The attachment is recorded only after the file write succeeds, using the
                // relative path and the fixed uploader label "管理员".
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjxm.getFjlx(), filepath);
                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,存量房pdf保存不动产登记申请表结束");
            }


        }

        return null;
    }


    /**
     * Drops the leading comma and every "null" text: ",A,B" gives "A,B", ",A,null" gives "A,", and
     * ",null,null" or "," gives a single space rather than an empty string. A value that itself
     * contains "null" loses that text too.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }

    /**
     * Inserts "<br/>" after every zdwz characters. The offset adds 5 for each tag already
     * inserted. "ABCDEFGHIJ" with zdwz 4 gives "ABCD<br/>EFGH<br/>IJ". A length that is an exact
     * multiple ends without a tag: "ABCDEFGH" gives "ABCD<br/>EFGH". Blank input, or input no
     * longer than zdwz, is returned unchanged.
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // For a 10-character input with zdwz 4 the loop runs (10-1)/4 = 2 times.
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // 5 is the length of "<br/>", so each earlier insertion shifts later positions by
                // five: the second tag goes at 8 + 5 = 13.
                sb.insert((zdwz * i) + ((i - 1) * 5), "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }


}
