/*
 * For one acceptance number (slbh), this code loads the application records and picks a main
 * record. It gathers that record's applicant, obligor, property, contract and tax-flag values into
 * local maps. The values become a flat list of named string fields and checkbox patterns, which
 * PushWordYqSaveServiceImpl saves against the bdcdjycslsqs.docx template. The code then calls
 * downWjxx with a directory built from the main record's sqid and its creating user. Only when
 * that call returns "0000" is the file recorded as an attachment of type "997", either under an
 * existing attachment item for the application or under a new one. Nothing is kept between calls,
 * since all working data lives in doWork's locals.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqZjhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Spring bean for PushCoreService whose only behaviour is doWork. Apart from the injected services
 * and the static logger it declares no fields, so each call works only on its own local maps and
 * lists.
 */
@Service

public class PushWordYqBdcdjycslsqsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushWordYqBdcdjycslsqsServiceImpl.class);

    /**
     * Supplies the application records that share an acceptance number; doWork reads them once, at
     * the start.
     */
    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    /**
     * Looked up for each record only when exactly two records share the acceptance number, so that
     * the type's sfdy flag can pick the main record.
     */
    @Autowired
    SqlxService sqlxService;
    /**
     * Resolves the main record's creating login name to a user, whose real name goes on the form
     * and whose guid becomes the owner of the saved attachment.
     */
    @Autowired
    UserService userService;
    /**
     * Dictionary lookups that turn payment-method codes, registration-reason codes and house-use
     * codes into display names.
     */
    @Autowired
    ZdService zdService;
    /**
     * Loads the parties of one application and, for parties whose sfczjtcy is "0", their family
     * members.
     */
    @Autowired
    QlrService qlrService;
    /**
     * Fallback source of building area and use when the application record lacks a use or an area.
     */
    @Autowired
    GxYyFwXxService fwXxService;
    /**
     * Reads and writes attachment items (Fjxm) and attachment files (Fjxx) once the document has
     * been produced.
     */
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    private ApplyTsService applyTsService;
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    PublicModelService publicModelService;
    /**
     * Builds every XmlData field through zzData, saves the assembled page with
     * saveOfficeDataToPrintXml and is then called through downWjxx with the result map.
     */
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;

    /**
     * Every path returns null, so the work shows only as side effects: a document file in the
     * upload directory and attachment records. If no records exist for the acceptance number, or
     * none of them qualifies as the main record, nothing is written.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PushWordYqBdcdjycslsqsServiceImpl不动产登记申请书涉税服务实现 {}", slbh);
        // All records tied to this acceptance number; a combined application yields more than one.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        // An empty or null list skips everything and falls through to the null return.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Both values are defaults that the main record overwrites. sqid stays empty until a
            // main record is seen, and createUser keeps the first record's creator id unless the
            // login-name lookup below finds a user.
            String sqid = "";
            String createUser = sqxxList.get(0).getCreateUserid();
            sqxxList.get(0).getSqlx();
            // These maps gather values across the loop, and a later main record overwrites keys
            // set by an earlier one.
            Map sqxxMap = new HashMap();//申请信息
            Map sqrxxMap = new HashMap();//权利人、义务人信息
            Map bdcxxMap = new HashMap();//不动产信息
            Map htxx = new HashMap();//合同信息
            Map jsyj = new HashMap();//缴税依据
            // Tax-filer entries for rights holders and obligors. Each entry has nssbr, nssbrzjh
            // and an nssbrJtcy list of family-member maps, and the merging below keeps one entry
            // per household where it can.
            List<Map> qlrnssbList = new ArrayList<>();
            List<Map> ywrnssbList = new ArrayList<>();
            // Set only when some record is chosen as main. With three or more records, none is
            // chosen, so no document is made for that acceptance number.
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                // Only a main record contributes data. Any record that is not main is skipped
                // entirely.
                boolean zzsjHtxx = false;//主证书及合同信息取出
                //组合申请时取申请类型sfdy为1的申请作为主申请
                if (sqxxList.size() == 1) {
                    // A lone record is always the main one.
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    // With two records, a record is main when its type exists and that type's sfdy
                    // is "1". If both types have "1", both are processed in list order and the
                    // second one's values win. If neither has it, no document is produced.
                    if (sqlx1 != null && StringUtils.equals("1", sqlx1.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx) {
                    scpdf = true;
                    // Looked up by login name (getCreateUser), which is a different field from the
                    // creator id read as the default above.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();//获取附件保存人员
                    }
                    // Used later as the directory component and as the owning application of the
                    // saved attachment.
                    sqid = sqxx.getSqid();//获取附件保存申请ID

                    //付款方式、抵押码表值
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        // Dictionary name for the payment method. The contract section and the
                        // payment-method checkbox rely on it matching one of three exact names.
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Normalises the application's own sfdy: "0" or "抵押" becomes "抵押", and "1"
                        // or "非抵押" becomes "无抵押". Any other value is left as it is. This field is
                        // separate from the type's sfdy used to choose the main record.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    //登记原因码值
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    // The registration-reason name is looked up by type code and reason code
                    // together, and the first match is used. With no match, djyyMc keeps whatever
                    // the record already held.
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }

                    sqxxMap.put("bh", sqxx.getSlbh());
                    // Fixed literals stored under qllx and djlx.
                    sqxxMap.put("qllx", "权力类型");
                    sqxxMap.put("djlx", "登记类型");
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    //权利人 义务人信息
                    List<String> qlrmc = new ArrayList<>();
                    List<String> qlrzjlx = new ArrayList<>();
                    List<String> qlrlxdh = new ArrayList<>();
                    List<String> qlrzjhm = new ArrayList<>();
                    List<String> qlrgyfs = new ArrayList<>();
                    List<String> qlrgyfe = new ArrayList<>();
                    List<String> qlrdlrmc = new ArrayList<>();
                    List<String> qlrdlrlxdh = new ArrayList<>();
                    List<String> qlrdlrsfzjzl = new ArrayList<>();
                    List<String> qlrdlrzjhm = new ArrayList<>();
                    List<String> qlrhyzk = new ArrayList<>();
                    List<String> qlrhjszd = new ArrayList<>();
                    List<String> qlrfwtc = new ArrayList<>();
                    List<String> ywrmc = new ArrayList<>();

                    List<String> ywrzjlx = new ArrayList<>();
                    List<String> ywrlxdh = new ArrayList<>();
                    List<String> ywrzjhm = new ArrayList<>();
                    List<String> ywrdlrmc = new ArrayList<>();
                    List<String> ywrdlrlxdh = new ArrayList<>();
                    List<String> ywrdlrsfzjzl = new ArrayList<>();
                    List<String> ywrdlrzjhm = new ArrayList<>();
                    List<String> ywrmwwy = new ArrayList<>();
                    List<String> ywrhyzk = new ArrayList<>();
                    List<String> mmsfzxqs = new ArrayList<>();
                    List<String> ywrjsjg = new ArrayList<>();
                    // Parties of the main application only. A qlrlx of "1" marks a rights holder
                    // and "2" marks an obligor, and any other value is ignored below.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // These buffers hold the toString form of every family-member map, and of
                        // each filer as a member, already recorded for that side. A substring test
                        // against them tells whether a later party already appears in an earlier
                        // household.
                        StringBuffer qlrjtcyStringBuffer = new StringBuffer();
                        StringBuffer ywrjtcyStringBuffer = new StringBuffer();
                        for (Qlr qlr : qlrList) {
                            // Registered-residence flag becomes a display name: "1" becomes "本地",
                            // "0" becomes "外地", and any other value leaves the name unset.
                            if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "1")) {
                                qlr.setSfbdhjMc("本地");
                            } else if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "0")) {
                                qlr.setSfbdhjMc("外地");
                            }
                            // Collects this party's own family maps as text, and is appended to
                            // the side buffer only when the party becomes a new filer.
                            StringBuffer jtcyStringBuffer = new StringBuffer();
                            // Family data is read only when sfczjtcy, sqid and qlrid are all
                            // non-blank, and only when sfczjtcy is "0".
                            if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid())) {
                                if (StringUtils.equals("0", qlr.getSfczjtcy())) {
                                    Map hashMapQlrJtgx = new HashMap();
                                    hashMapQlrJtgx.put("sqid", qlr.getSqid());
                                    hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                                    // Extra query condition passed with the party keys; how the
                                    // query uses it is not visible here.
                                    hashMapQlrJtgx.put("sftm", "N");
                                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                        List<Map> nssbrJtcy = new ArrayList<>();
                                        // Each member becomes a two-key map of id number and name.
                                        // Two such maps with equal values print the same text,
                                        // which is what the buffer containment test relies on.
                                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                            Map jtcyxx = new HashMap();
                                            jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                            jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                            jtcyStringBuffer.append(jtcyxx.toString());
                                            nssbrJtcy.add(jtcyxx);
                                        }
                                        // The filer entry for this party, with the family list
                                        // attached.
                                        Map qlrnssb = new HashMap();
                                        qlrnssb.put("nssbr", qlr.getQlrmc());
                                        qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                                        qlrnssb.put("nssbrJtcy", nssbrJtcy);
                                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                                            // A side with no filers yet takes the else branch:
                                            // this party becomes the first filer, and the party
                                            // itself is added to the buffer text.
                                            if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                                                Map qlrAddJtcy = new HashMap();
                                                qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                                qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                                // Case where the party is already a family member of
                                                // an earlier filer. For each earlier filer, the
                                                // party's members who already appear in that filer's
                                                // list are removed, and the remainder is appended to
                                                // that filer, so the party does not become a filer.
                                                // Because nssbrJtcy shrinks as it goes, each later
                                                // filer receives only the members still left.
                                                if (qlrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                    LOGGER.debug(" 本人在之前的权利人家庭成员中");
                                                    for (int i = 0; i < qlrnssbList.size(); i++) {
                                                        // The stored list is re-read through
                                                        // PublicUtil.getBeanByJsonObj and written back under
                                                        // the same key after the merge.
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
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
                                                    // Otherwise, this checks whether any of the party's
                                                    // family members matches an earlier filer by both
                                                    // name and id number.
                                                    Boolean sfbh = false;
                                                    for (Map menuEntity : nssbrJtcy) {
                                                        for (Iterator<Map> iterator = qlrnssbList.iterator(); iterator.hasNext(); ) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                sfbh = true;
                                                            }
                                                        }
                                                    }
                                                    // A match adds the party itself to the matching
                                                    // filer's list. Then, for every filer, the code
                                                    // drops from the party's members anyone equal to
                                                    // that filer or already in its list, and appends the
                                                    // rest. Example: filer A lists B, and the new party
                                                    // C names A and D; A gains C and D, and A itself is
                                                    // dropped as a member.
                                                    if (sfbh) {
                                                        for (int i = 0; i < qlrnssbList.size(); i++) {
                                                            for (Map menuEntity : nssbrJtcy) {
                                                                if (StringUtils.equals(qlrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(qlrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                    nssbrJtcyCheck.add(qlrAddJtcy);
                                                                    qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                                }
                                                            }
                                                            List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                            for (Map menuEntity : nssbrJtcyCheck) {
                                                                for (Iterator<Map> iterator = nssbrJtcy.iterator(); iterator.hasNext(); ) {
                                                                    Map next = iterator.next();
                                                                    if (StringUtils.equals(next.get("jtcyzjh").toString(), qlrnssbList.get(i).get("nssbrzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), qlrnssbList.get(i).get("nssbr").toString())) {
                                                                        iterator.remove();
                                                                    }
                                                                    if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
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
                                                        qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                        qlrnssbList.add(qlrnssb);
                                                    }
                                                }
                                            } else {
                                                // First filer on this side: the party's own map is
                                                // recorded in the buffer so that a later party
                                                // listing it can be detected.
                                                Map qlrAddJtcy = new HashMap();
                                                qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                                qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                                qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());

                                                qlrnssbList.add(qlrnssb);
                                            }
                                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                            // Obligor side, with the same merge rules as above run
                                            // against ywrnssbList and ywrjtcyStringBuffer. In the
                                            // second pass the two removal checks come in the
                                            // opposite order.
                                            if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                                                Map qlrAddJtcy = new HashMap();
                                                qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                                qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                                if (ywrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                    LOGGER.debug(" 本人在之前的权利人家庭成员中");
                                                    for (int i = 0; i < ywrnssbList.size(); i++) {
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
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
                                                    Boolean sfbh = false;
                                                    for (Map menuEntity : nssbrJtcy) {
                                                        for (Iterator<Map> iterator = ywrnssbList.iterator(); iterator.hasNext(); ) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                sfbh = true;
                                                            }
                                                        }
                                                    }
                                                    if (sfbh) {
                                                        for (int i = 0; i < ywrnssbList.size(); i++) {
                                                            for (Map menuEntity : nssbrJtcy) {
                                                                if (StringUtils.equals(ywrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(ywrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                    nssbrJtcyCheck.add(qlrAddJtcy);
                                                                    ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                                }
                                                            }
                                                            List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                            for (Map menuEntity : nssbrJtcyCheck) {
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
                            }
                            // Rights-holder columns, one entry per holder and in party order.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.add(qlr.getQlrmc());
                                qlrzjlx.add(qlr.getQlrsfzjzlMc());
                                qlrlxdh.add(qlr.getQlrlxdh());
                                qlrzjhm.add(qlr.getQlrzjh());
                                qlrgyfs.add(qlr.getGyfsMc());
                                qlrgyfe.add(qlr.getQlbl());
                                qlrdlrmc.add(qlr.getDlrmc());
                                qlrdlrlxdh.add(qlr.getDlrdh());
                                qlrdlrsfzjzl.add(qlr.getDlrsfzjzlMc());
                                qlrdlrzjhm.add(qlr.getDlrzjh());
                                qlrhyzk.add(qlr.getHyztMc());
                                qlrhjszd.add(qlr.getSfbdhjMc());
                                qlrfwtc.add(qlr.getFwtcMc());
                                // Mutates the entity: "1" becomes "是" and "0" becomes "否", and
                                // other values pass through unchanged. The result fills mmsfzxqs,
                                // which belongs to the holder side even though the field name
                                // groups it with the obligor fields.
                                if (StringUtils.isNotBlank(qlr.getSfzxqs())) {
                                    if (StringUtils.equals("1", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("是");
                                    } else if (StringUtils.equals("0", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("否");
                                    }
                                }
                                mmsfzxqs.add(qlr.getSfzxqs());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.add(qlr.getQlrmc());

                                ywrzjlx.add(qlr.getQlrsfzjzlMc());
                                ywrlxdh.add(qlr.getQlrlxdh());
                                ywrzjhm.add(qlr.getQlrzjh());
                                ywrdlrmc.add(qlr.getDlrmc());
                                ywrdlrlxdh.add(qlr.getDlrdh());
                                ywrdlrsfzjzl.add(qlr.getDlrsfzjzlMc());
                                ywrdlrzjhm.add(qlr.getDlrzjh());
                                ywrhyzk.add(qlr.getHyztMc());
                                // Same "1"/"0" to "是"/"否" conversion applied to skjm before it is
                                // stored.
                                if (StringUtils.isNotBlank(qlr.getSkjm())) {
                                    if (StringUtils.equals("1", qlr.getSkjm())) {
                                        qlr.setSkjm("是");
                                    } else if (StringUtils.equals("0", qlr.getSkjm())) {
                                        qlr.setSkjm("否");
                                    }
                                }
                                ywrmwwy.add(qlr.getSkjm());
                                // A blank entry keeps ywrjsjg the same length as the other obligor
                                // lists, so with three obligors it joins to ",,".
                                ywrjsjg.add("");
                                // Overwritten by each obligor, so the last obligor's qsmln and
                                // skjm decide the two tax checkboxes.
                                jsyj.put("qsmln", qlr.getQsmln());
                                jsyj.put("skjm", qlr.getSkjm());
                            }
                        }
                    }
                    // Commons-lang join writes a null element as an empty string, so a missing
                    // value keeps its slot. For example, ["A", null, "C"] gives "A,,C".
                    sqrxxMap.put("qsqlrmc", StringUtils.join(qlrmc, ","));
                    sqrxxMap.put("qlrmc", StringUtils.join(qlrmc, ","));
                    sqrxxMap.put("qlrzjlx", StringUtils.join(qlrzjlx, ","));
                    sqrxxMap.put("qlrlxdh", StringUtils.join(qlrlxdh, ","));
                    sqrxxMap.put("qlrzjhm", StringUtils.join(qlrzjhm, ","));
                    sqrxxMap.put("qlrgyfs", StringUtils.join(qlrgyfs, ","));
                    sqrxxMap.put("qlrgyfe", StringUtils.join(qlrgyfe, ","));
                    sqrxxMap.put("qlrdlrmc", StringUtils.join(qlrdlrmc, ","));
                    sqrxxMap.put("qlrdlrlxdh", StringUtils.join(qlrdlrlxdh, ","));
                    sqrxxMap.put("qlrdlrsfzjzl", StringUtils.join(qlrdlrsfzjzl, ","));
                    sqrxxMap.put("qlrdlrzjhm", StringUtils.join(qlrdlrzjhm, ","));
                    sqrxxMap.put("qlrhyzk", StringUtils.join(qlrhyzk, ","));
                    sqrxxMap.put("qlrhjszd", StringUtils.join(qlrhjszd, ","));
                    sqrxxMap.put("qlrfwtc", StringUtils.join(qlrfwtc, ","));
                    // Same content as ywrmc, kept under a second key for a separate template
                    // field; qsqlrmc likewise repeats qlrmc.
                    sqrxxMap.put("grsdsywrmc", StringUtils.join(ywrmc, ","));
                    sqrxxMap.put("ywrmc", StringUtils.join(ywrmc, ","));

                    sqrxxMap.put("ywrzjlx", StringUtils.join(ywrzjlx, ","));
                    sqrxxMap.put("ywrlxdh", StringUtils.join(ywrlxdh, ","));
                    sqrxxMap.put("ywrzjhm", StringUtils.join(ywrzjhm, ","));
                    sqrxxMap.put("ywrdlrmc", StringUtils.join(ywrdlrmc, ","));
                    sqrxxMap.put("ywrdlrlxdh", StringUtils.join(ywrdlrlxdh, ","));
                    sqrxxMap.put("ywrdlrsfzjzl", StringUtils.join(ywrdlrsfzjzl, ","));
                    sqrxxMap.put("ywrdlrzjhm", StringUtils.join(ywrdlrzjhm, ","));
                    sqrxxMap.put("ywrmwwy", StringUtils.join(ywrmwwy, ","));
                    sqrxxMap.put("ywrhyzk", StringUtils.join(ywrhyzk, ","));
                    sqrxxMap.put("mmsfzxqs", StringUtils.join(mmsfzxqs, ","));
                    sqrxxMap.put("ywrjsjg", StringUtils.join(ywrjsjg, ","));
                    //不动产信息
                    bdcxxMap.put("zl", sqxx.getZl());
                    bdcxxMap.put("ybdcqzh", sqxx.getFczh());
                    // The unit number goes through PdfCreateUtils.zdzfchhWord with 20 as the
                    // second argument before being placed on the form.
                    bdcxxMap.put("bdcdyh", PdfCreateUtils.zdzfchhWord(sqxx.getBdcdyh(), 20));
                    // These two dates are always blank on the form.
                    bdcxxMap.put("fczfzsj", "");
                    bdcxxMap.put("mffwqdsj", "");
                    // Area is taken from the application only when it is present and its text is
                    // non-blank.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        bdcxxMap.put("jzmj", sqxx.getMj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        // Use text that is not Chinese is treated as an FWYT dictionary code and
                        // swapped for its name before it goes on the form.
                        if (!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        bdcxxMap.put("ghyt", sqxx.getYt());
                    }
                    //用途或面积为空时取房屋信息中的面积，用途
                    if (StringUtils.isBlank(sqxx.getYt()) || sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString())) {
                        HashMap fwMap = new HashMap();
                        fwMap.put("slbh", sqxx.getSlbh());
                        fwMap.put("sqid", sqxx.getSqid());
                        GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                        if (fwxx != null) {
                            if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                                // Converts the house record's own use code, which does not by
                                // itself change ghyt.
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                            if (StringUtils.isNotBlank(fwxx.getFwmj())) {
                                bdcxxMap.put("jzmj", fwxx.getFwmj());
                            }
                            // Precedence for ghyt: fwytmc beats ghytmc, and both beat the
                            // application's yt, because each later put overwrites the earlier one.
                            if (StringUtils.isNotBlank(fwxx.getGhytmc())) {
                                bdcxxMap.put("ghyt", fwxx.getGhytmc());
                            }
                            if (StringUtils.isNotBlank(fwxx.getFwytmc())) {
                                bdcxxMap.put("ghyt", fwxx.getFwytmc());
                            }
                        }
                    }

                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("qszsh", sqxx.getFczh());
                    htxx.put("fwzl", sqxx.getZl());
                    if (sqxx.getJyjg() != null) {
                        // The price is divided by 10000 before formatting, so 1,250,000 becomes
                        // 125.0 before double6ToStr renders it. A null price gives an empty
                        // string.
                        htxx.put("jyjg", TransformUtil.double6ToStr(sqxx.getJyjg() / 10000.0));
                    } else {
                        htxx.put("jyjg", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                }
            }
            //生成word
            if (scpdf) {
                LOGGER.info("sqxxMap:{}", JSON.toJSONString(sqxxMap));
                LOGGER.info("sqrxxMap:{}", JSON.toJSONString(sqrxxMap));
                LOGGER.info("bdcxxMap:{}", JSON.toJSONString(bdcxxMap));
                LOGGER.info("htxx:{}", JSON.toJSONString(htxx));
                OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
                OfficeXmlPage officeXmlPage = new OfficeXmlPage();
                List<XmlData> dataSourceDataList = new ArrayList<>();

                // Each field is a named String entry built by zzData with its value wrapped by
                // CommonUtil.formatEmptyValue; the names must match the fields in the
                // bdcdjycslsqs.docx template.
                dataSourceDataList.add(pushWordYqSaveService.zzData("sqxxbh", "String", CommonUtil.formatEmptyValue(sqxxMap.get("bh"))));//申请信息编号

                //权利人信息
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrzjlx", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrzjlx"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrlxdh", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrlxdh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrzjhm", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrzjhm"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrgyfs", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrgyfs"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrgyfe", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrgyfe"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrdlrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrdlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrdlrlxdh", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrdlrlxdh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrdlrsfzjzl", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrdlrsfzjzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrdlrzjhm", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrdlrzjhm"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrhyzk", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrhyzk"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrhjszd", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrhjszd"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qlrfwtc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qlrfwtc"))));

                //义务人信息
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrzjlx", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrzjlx"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrlxdh", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrlxdh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrzjhm", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrzjhm"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrdlrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrdlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrdlrlxdh", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrdlrlxdh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrdlrsfzjzl", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrdlrsfzjzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrdlrzjhm", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrdlrzjhm"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrmwwy", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrmwwy"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrhyzk", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrhyzk"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("mmsfzxqs", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("mmsfzxqs"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ywrjsjg", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrjsjg"))));

                //不动产信息
                dataSourceDataList.add(pushWordYqSaveService.zzData("zl", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("zl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ybdcqzh", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("ybdcqzh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("HH_bdcdyh", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("bdcdyh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jzmj", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("jzmj"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ghyt", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("ghyt"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("fczfzsj", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("fczfzsj"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("mffwqdsj", "String", CommonUtil.formatEmptyValue(bdcxxMap.get("mffwqdsj"))));

                //合同信息
                dataSourceDataList.add(pushWordYqSaveService.zzData("htdsr", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("ywrmc")) + ";" + CommonUtil.formatEmptyValue(sqrxxMap.get("qlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("fwzl", "String", CommonUtil.formatEmptyValue(htxx.get("fwzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jyjg", "String", CommonUtil.formatEmptyValue(htxx.get("jyjg"))));
                // Transfer share and transaction time are always blank.
                dataSourceDataList.add(pushWordYqSaveService.zzData("zrfe", "String", ""));
                dataSourceDataList.add(pushWordYqSaveService.zzData("cjsj", "String", ""));

                //申请信息其他
                dataSourceDataList.add(pushWordYqSaveService.zzData("djyy", "String", CommonUtil.formatEmptyValue(sqxxMap.get("djyy"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("qsqlrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("qsqlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("grsdsywrmc", "String", CommonUtil.formatEmptyValue(sqrxxMap.get("grsdsywrmc"))));
                // CHECKBOX# fields take a pattern string with an underscore, listing codes before
                // it and codes after it. These four are fixed and do not depend on the
                // application.
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#sqsx", "String", "01,02,03_"));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#qllx", "String", "01,06_02,03,04,05,07,08,09,10,11,12"));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#djlx", "String", "01_"));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#zrlx", "String", "01_02,03,04"));

                String fkfsdmYz = CommonUtil.formatEmptyValue(htxx.get("fkfs"));
                // The payment-method name picks which of the codes 01 to 04 goes before the
                // underscore, with the other three after it. Any other name, blank included, gives
                // "04_01,02,03".
                if (StringUtils.equals(fkfsdmYz, "一次性付款")) {
                    fkfsdmYz = "01_02,03,04";

                } else if (StringUtils.equals(fkfsdmYz, "分期付款")) {
                    fkfsdmYz = "02_01,03,04";
                } else if (StringUtils.equals(fkfsdmYz, "按揭付款")) {
                    fkfsdmYz = "03_01,02,04";
                } else {
                    fkfsdmYz = "04_01,02,03";
                }
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#fkfs", "String", fkfsdmYz));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#zzs", "String", "_01,02"));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#grsdsyj", "String", "_01,02"));

                String qsmln = CommonUtil.formatEmptyValue(jsyj.get("qsmln"));
                String skjm = CommonUtil.formatEmptyValue(jsyj.get("skjm"));//税款减免
                // qsmln "1" puts 01 before the underscore, and any other value, blank included,
                // puts it after.
                if (StringUtils.equals(qsmln, "1")) {
                    qsmln = "01_";
                } else {
                    qsmln = "_01";
                }
                // skjm has already been turned into "是"/"否" above. "否" puts 02 first and "是" puts
                // 01 first; otherwise all four codes go after the underscore.
                if (StringUtils.equals(skjm, "否")) {
                    skjm = "02_01,03,04";
                } else if (StringUtils.equals(skjm, "是")) {
                    skjm = "01_02,03,04";
                } else {
                    skjm = "_01,02,03,04";
                }
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#qsmln", "String", qsmln));
                dataSourceDataList.add(pushWordYqSaveService.zzData("CHECKBOX#grsds", "String", skjm));

                // Uses the JVM default time zone, and the same date string fills rq, jfrq and
                // yfrq.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String nowDate = sdf.format(new Date());
                dataSourceDataList.add(pushWordYqSaveService.zzData("rq", "String", nowDate));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfrq", "String", nowDate));
                dataSourceDataList.add(pushWordYqSaveService.zzData("yfrq", "String", nowDate));
                officeXmlPage.setData(dataSourceDataList);
                officeDataToPrintXml.setPage(officeXmlPage);
                //生成word保存附件
                new HashMap();
                Calendar.getInstance();
                // The acceptance number is appended to the file name, so each acceptance number
                // gets its own document name.
                String filemc = "不动产登记申请表" + slbh;
                Map wordMap = new HashMap();
                wordMap.put("slbh", slbh);
                wordMap.put("fjlxdm", "997");
                // Template and attachment type that saveOfficeDataToPrintXml receives; its
                // returned map is extended below and handed to downWjxx.
                wordMap.put("ftlName", "bdcdjycslsqs.docx");
                wordMap.put("fileName", filemc);
                Map wordExportMap = pushWordYqSaveService.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);

                // Both settings are read on every call. A blank upload.path switches to the
                // catalina.home tree below.
                String queryUrl = AppConfig.getProperty("wjxz.url");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                // The relative path is built from sqid and the resolved creator and passed through
                // FilePathUtil.addDateDirectoriesToFilePath. The same relative value is later
                // stored on the attachment record, so the stored path and the file location agree.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
                File parentPath;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + File.separator + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
                }
                // The result of mkdirs is only logged, so a failed create is not stopped here.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }

                // Tells downWjxx where to put the file and what to name it, using the same name as
                // the attachment record's fjmc.
                wordExportMap.put("filePath", parentPath.getPath());
                wordExportMap.put("fjmc", filemc + ".docx");
                String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, "wjxz.url", slbh);
                // Any code other than "0000" skips all attachment bookkeeping and only logs the
                // target path.
                if (StringUtils.equals(code, "0000")) {
                    //保存申请表附件
                    Fjxm fjxm = new Fjxm();
                    // Fresh item id with counts of "1". If an item of type "997" already exists
                    // for this application, its id and counts replace these defaults below.
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx("997");
                    fjxm.setClfs("1");
                    fjxm.setClys("1");

                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    // The file record uses the resolved creator: the user guid when the login name
                    // was found, otherwise the record's creator id.
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(createUser);
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                    // When whole.test.data is "true", the base path comes from the classpath root
                    // with "classes/" removed.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        basePath = PushPdfWxblServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                    }

                    LOGGER.info("PushWordYqBdcdjycslsqsServiceImpl,保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                    LOGGER.info("PushWordYqBdcdjycslsqsServiceImpl,存量房pdf保存不动产登记申请表开始");
                    // The file name must equal the name used for the download, because the
                    // duplicate check below compares fjmc.
                    fjxx.setFjmc("不动产登记申请表" + slbh + ".docx");
                    fjxx.setFilemc("不动产登记申请表" + slbh);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);
                    boolean sfczSqbd = false;
                    boolean sfczFjxm = false;
                    // Existing files of type "997" reveal the item they belong to. The new file
                    // joins the first one's item, and sfczSqbd is set when a file with the same
                    // name already exists.
                    List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        sfczFjxm = true;
                        fjxm.setXmid(fjxxList.get(0).getXmid());
                        fjxx.setXmid(fjxm.getXmid());
                        for (Fjxx fjxx1 : fjxxList) {
                            if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                                sfczSqbd = true;
                            }
                        }
                    }
                    // With no files yet, an existing empty item of type "997" can still be reused.
                    if (CollectionUtils.isEmpty(fjxxList)) {
                        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
                        if (CollectionUtils.isNotEmpty(fjxmList)) {
                            sfczFjxm = true;
                            fjxm.setXmid(fjxmList.get(0).getXmid());
                            fjxx.setXmid(fjxm.getXmid());
                        }
                    }
                    // A same-named file is never saved twice, so regenerating for the same
                    // acceptance number adds no duplicate record.
                    if (Boolean.FALSE.equals(sfczSqbd)) {
                        fjService.saveFjxx(fjxx, "");
                    }
                    // A new file under an existing item copies that item's stored counts and
                    // increases each by one. Example: stored clfs "2" and clys "3" become 3 and 4.
                    // A non-numeric stored value makes Integer.parseInt throw
                    // NumberFormatException.
                    if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                        List<Fjxm> ycFjxmList = fjService.getFjxmBySqid(sqid, "997");
                        if (CollectionUtils.isNotEmpty(ycFjxmList)) {
                            for (Fjxm ycFjxm : ycFjxmList) {
                                if (StringUtils.equals(ycFjxm.getXmid(), fjxm.getXmid())) {
                                    if (StringUtils.isNotBlank(ycFjxm.getClfs())) {
                                        fjxm.setClfs(ycFjxm.getClfs());
                                    }
                                    if (StringUtils.isNotBlank(ycFjxm.getClys())) {
                                        fjxm.setClys(ycFjxm.getClys());
                                    }
                                }
                            }
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                        hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                        hashMap.put("xmid", fjxm.getXmid());
                        fjService.updateFjxmByMap(hashMap);
                    } else if (Boolean.FALSE.equals(sfczFjxm)) {
                        fjService.saveFjxm(fjxm);
                    }

                    LOGGER.info("PushWordYqBdcdjycslsqsServiceImpl,存量房pdf保存不动产登记申请表结束");
                } else {
                    LOGGER.error("PushWordYqBdcdjycslsqsServiceImpl,保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                }
            }
        }
        // The result map is always null; callers can see the outcome only through the files and
        // attachment records.
        return null;
    }
}
