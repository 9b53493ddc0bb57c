/*
 * Builds a registration application form as a PDF for one processing number (slbh) and records it
 * as an attachment of type "997". doWork loads the application records for slbh and picks the ones
 * that supply the form data. It gathers from them and from their parties the form's applicant,
 * obligor, property, contract and tax-basis maps, plus taxpayer groups that merge parties with
 * their family members. It then chooses a template and layout values from configuration, renders
 * the PDF, and may stamp a signature image for each party. Finally it writes the file and saves
 * Fjxm/Fjxx rows, unless the same creator already owns such an attachment. Two private helpers
 * tidy the comma-joined party columns and insert "<br/>" breaks; doWork returns null on every
 * path.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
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
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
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
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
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
 * 生成不动产登记申请书
 */
@Service
public class PushPdfBdcdjsqsssServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfBdcdjsqsssServiceImpl.class);

    /**
     * Supplies the application records for slbh, which drive the whole form.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Looked up only when slbh has two records, to read each record type's sfdy flag.
     */
    @Autowired
    SqlxService sqlxService;

    /**
     * Stamps signature images into the rendered PDF bytes, one party per call.
     */
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;

    /**
     * Resolves the record's creator login name to a display name and a user guid.
     */
    @Autowired
    UserService userService;

    /**
     * Translates code values (FKFS, FWYT) to display names and looks up registration reasons.
     */
    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    /**
     * Fallback source of building use and area when the record itself lacks them.
     */
    @Autowired
    GxYyFwXxService fwXxService;

    /**
     * Reads existing type-997 attachments and saves the new Fjxm/Fjxx rows.
     */
    @Autowired
    FjService fjService;

    /**
     * Provides a per-record URL prefix for signature images, used only when the flag computed
     * inside doWork holds.
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Used only to test whether sqlxdm is in the configured eqb.yc.dzqmUrl.sqlx list.
     */
    @Autowired
    private ApplyTsService applyTsService;

    /**
     * Supplies qzMap for the template in three cases: dsf.qm.lx is "esignAnswszwfwpt" or "esign",
     * or the register code is "341600".
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * 生成不动产登记申请书PDF并保存为附件
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // slbh keys every lookup here and is also embedded in the PDF file name.
        String slbh = push.getSlbh();
        logger.info("调用生成PDF 不动产登记申请书涉税服务实现 {}", slbh);
        // When no records come back, nothing is rendered or saved and the method falls through to
        // return null.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // These accumulators live across the record loop. Scalar map entries are overwritten
            // by each qualifying record, while the party and taxpayer lists keep growing. sqid and
            // createUser therefore come from the last qualifying record.
            String sqid = "";
            String createUser = "";
            String skjm ="";
            // sqlxdm always comes from the first record, even when another record is the one that
            // qualifies. It feeds the signature-URL check, the signing switches and the template's
            // sqlxdm and checkQt values.
            String sqlxdm = sqxxList.get(0).getSqlx();
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            Map htxx = new HashMap();
            Map jsyj = new HashMap();
            List<Map> qlrnssbList = new ArrayList<>();
            List<Map> ywrnssbList = new ArrayList<>();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            String djyy = "";
            String checkQt = "";
            // Stays false unless some record qualifies. With three or more records none can
            // qualify, so no PDF is produced.
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                // Selection rule: with a single record it is always used. With two, only those
                // whose Sqlx has sfdy "1" are used, so both, one or neither may fill the form.
                boolean zzsjHtxx = false;
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx) {
                    scpdf = true;
                    // If the login name is unknown, sjr is left out and createUser stays "". That
                    // empty value then goes into the file path and the attachment's creator.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        //经办人
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }
                    //申请基本信息
                    sqid = sqxx.getSqid();
                    //付款方式
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        // Stores the dictionary name in fkfsMc, which later fills htxx.fkfs; a
                        // blank code leaves fkfsMc as loaded.
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    //是否抵押
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Normalises sfdy on the entity in memory: "0" or "抵押" becomes "抵押", and
                        // "1" or "非抵押" becomes "无抵押". Any other value passes through unchanged.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    //登记原因
                    Map queryMap = Maps.newHashMap();
                    // The reason name is taken from the first dictionary match for this record
                    // type and reason code. If there is no match, djyyMc keeps whatever the entity
                    // held, possibly blank, which later makes checkQt "买卖".
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("bh", sqxx.getSlbh());
                    sqxxMap.put("qllx", "权力类型");
                    sqxxMap.put("djlx", "登记类型");
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    djyy = sqxx.getDjyyMc();
                    // Each buffer gathers one form column as ",v1,v2". changeStringBufferFh strips
                    // the leading comma and any "null" text that null fields append.
                    StringBuffer qlrmc = new StringBuffer();//权利人
                    StringBuffer qlrzjlx = new StringBuffer();//证件类型
                    StringBuffer qlrlxdh = new StringBuffer();//联系电话
                    StringBuffer qlrzjhm = new StringBuffer();//证件号码
                    StringBuffer qlrgyfs = new StringBuffer();//共有方式
                    StringBuffer qlrgyfe = new StringBuffer();//共有份额
                    StringBuffer qlrdlrmc = new StringBuffer();//代理人名称
                    StringBuffer qlrdlrlxdh = new StringBuffer();//代理人联系电话
                    StringBuffer qlrdlrsfzjzl = new StringBuffer();//代理人身份证件种类
                    StringBuffer qlrdlrzjhm = new StringBuffer();//代理人证件号码
                    StringBuffer qlrhyzk = new StringBuffer();//婚姻状况
                    StringBuffer qlrhjszd = new StringBuffer();//户籍所在地
                    StringBuffer qlrfwtc = new StringBuffer();

                    StringBuffer ywrmc = new StringBuffer();//义务人
                    StringBuffer ywrzjlx = new StringBuffer();//证件类型
                    StringBuffer ywrlxdh = new StringBuffer();//联系电话
                    StringBuffer ywrzjhm = new StringBuffer();//证件号码
                    StringBuffer ywrdlrmc = new StringBuffer();//代理人名称
                    StringBuffer ywrdlrlxdh = new StringBuffer();//代理人联系电话
                    StringBuffer ywrdlrsfzjzl = new StringBuffer();//代理人身份证件种类
                    StringBuffer ywrdlrzjhm = new StringBuffer();//代理人证件号码
                    StringBuffer ywrmwwy = new StringBuffer();//税款是否减免
                    StringBuffer ywrhyzk = new StringBuffer();//婚姻状况
                    StringBuffer mmsfzxqs = new StringBuffer();
                    StringBuffer ywrjsjg = new StringBuffer();//计税价格

                    // The order of this list decides which party founds a taxpayer group and which
                    // is merged into an earlier one.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        //记录权利人+家庭成员集合
                        StringBuffer qlrjtcyStringBuffer = new StringBuffer();
                        //记录义务人+家庭成员集合
                        StringBuffer ywrjtcyStringBuffer = new StringBuffer();
                        //判断是否需要电子签名
                        boolean sfYcdzqmUrl = applyTsService.yzSqlx(AppConfig.getProperty("eqb.yc.dzqmUrl.sqlx"), sqlxdm);
                        String dzqmUrl = "";
                        // Java binds && tighter than ||, so the last clause means "dsf.qm.lx is
                        // not esign, or sfYcdzqmUrl is false". The flag also needs the configured
                        // register.dwdm to differ from "340300" and Constants.register_dwdm to
                        // differ from the five listed codes.
                        boolean flag = !StringUtils.equals("340300", AppConfig.getProperty("register.dwdm")) &&
                                !StringUtils.equals("340521", Constants.register_dwdm) &&
                                !StringUtils.equals("340522", Constants.register_dwdm) &&
                                !StringUtils.equals("340523", Constants.register_dwdm) &&
                                !StringUtils.equals("341600", Constants.register_dwdm) &&
                                !StringUtils.equals("341802", Constants.register_dwdm) &&
                                (StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")) && !sfYcdzqmUrl|| !StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")));
                        if (flag) {
                            // The returned prefix is combined with each party's qlrid and ".png"
                            // to form its signature image path.
                            dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            // A party qualifies for signing only if its name is 2 to 6 characters
                            // long and its id type is not "6", "7" or "8". For example, a
                            // 3-character name with type "1" qualifies, but a 7-character name
                            // does not. qlrmc must be non-null here.
                            boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if (Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                // imgSrc is chosen in order: a URL-prefix image when dzqmUrl is
                                // set, a "<name>签字区" text label for the five listed area codes,
                                // and otherwise "".
                                if (StringUtils.isNotBlank(dzqmUrl)) {
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                }else if (StringUtils.equals("340300", AppConfig.getProperty("register.dwdm")) ||
                                        StringUtils.equals("341802", Constants.register_dwdm) ||
                                        StringUtils.equals("340521", Constants.register_dwdm) ||
                                        StringUtils.equals("340522", Constants.register_dwdm) ||
                                        StringUtils.equals("340523", Constants.register_dwdm)) {
                                    qlrxx.put("imgSrc", qlr.getQlrmc() + "签字区");
                                } else {
                                    qlrxx.put("imgSrc", "");
                                }
                                // Only qlrlx "1" and "2" are routed. A qualifying party with any
                                // other type goes into neither signing list.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            // Sets the label used in the qlrhjszd column; values other than "1"
                            // and "0" leave sfbdhjMc as loaded.
                            if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "1")) {
                                qlr.setSfbdhjMc("本地");
                            } else if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "0")) {
                                qlr.setSfbdhjMc("外地");
                            }
                            // Holds this party's member maps as text. It is copied into the role's
                            // membership buffer only when the party founds a new group.
                            StringBuffer jtcyStringBuffer = new StringBuffer();
                            //获取家庭成员信息
                            if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && (StringUtils.equals("0", qlr.getSfczjtcy()))) {
                                Map hashMapQlrJtgx = new HashMap<>();
                                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                                hashMapQlrJtgx.put("sftm", "N");
                                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                    //纳税申报人家庭成员信息
                                    List<Map> nssbrJtcy = new ArrayList<>();
                                    // Each member becomes a two-key map, both kept in the group's
                                    // list and appended as text to jtcyStringBuffer.
                                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                        Map jtcyxx = new HashMap();
                                        jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                        jtcyStringBuffer.append(jtcyxx.toString());
                                        nssbrJtcy.add(jtcyxx);
                                    }
                                    //如果权利人家庭成员不为空，将如果权利人和他的家庭成员作为一个家庭成员
                                    Map qlrnssb = new HashMap();
                                    qlrnssb.put("nssbr", qlr.getQlrmc());
                                    qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                                    qlrnssb.put("nssbrJtcy", nssbrJtcy);
                                    // 当权利人为权利人时
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        // 判断集合是否存在内容
                                        if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                                            //判断本人在不在之前的家庭成员中
                                            Map qlrAddJtcy = new HashMap();
                                            // This map is the same text form used in the
                                            // membership buffers, so the contains test below
                                            // matches on both id and name.
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // The current person already appears as a family
                                            // member of an earlier filer. Their own group is not
                                            // added. Instead, their members, minus any with the
                                            // same jtcyzjh and jtcymc, are appended to each group
                                            // in qlrnssbList that lists them as a member. The
                                            // removals act on a separate copy of nssbrJtcy for
                                            // each such group.
                                            // qlrjtcyStringBuffer is not extended in this branch.
                                            if (qlrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                logger.debug(" 本人在之前的权利人家庭成员中");
                                                //存在从权利人集合中，取出相同的,与家庭成员合为一体
                                                for (int i = 0; i < qlrnssbList.size(); i++) {
                                                    //根据权利人的家庭成员
                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                    boolean sfzz = false;
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        // sfzz is set only when group i lists the current
                                                        // party by both id and name. Groups that do not list
                                                        // it are skipped.
                                                        if (StringUtils.equals(qlr.getQlrzjh(), String.valueOf(menuEntity.get("jtcyzjh"))) && StringUtils.equals(qlr.getQlrmc(), String.valueOf(menuEntity.get("jtcymc")))) {
                                                            sfzz = true;
                                                        }
                                                    }
                                                    if (!sfzz) {
                                                        continue;
                                                    }
                                                    List<Map> jtcyCopy = new ArrayList<>(nssbrJtcy);
                                                    //遍历权利人的家庭成员
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        Iterator<Map> iterator = jtcyCopy.iterator();
                                                        while (iterator.hasNext()) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                if (StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                    iterator.remove();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Example: group A has members [B, C], and the
                                                    // current party B has members [C, D]. The copy [C,
                                                    // D] loses C, then D is appended, so A's members
                                                    // become [B, C, D].
                                                    nssbrJtcyCheck.addAll(jtcyCopy);
                                                    qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                }
                                            } else {
                                                //当前权利人不在全部家庭成员中,判断家庭成员有没有和在全部权利人相同
                                                Boolean sfbh = false;
                                                // sfbh becomes true when any of the current party's
                                                // members equals an earlier group's filer by name
                                                // and id.
                                                for (Map menuEntity : nssbrJtcy) {
                                                    Iterator<Map> iterator = qlrnssbList.iterator();
                                                    while (iterator.hasNext()) {
                                                        Map next = iterator.next();
                                                        if ((StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString())) && (StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString()))) {
                                                            sfbh = true;
                                                        }
                                                    }
                                                }
                                                if (sfbh) {
                                                    // First the current party is appended to every group
                                                    // whose filer is among its members. Then, for every
                                                    // group i, entries matching group i's filer or any
                                                    // of group i's members are removed from nssbrJtcy
                                                    // itself. What remains is appended to that group, so
                                                    // removals carry over to later groups.
                                                    for (int i = 0; i < qlrnssbList.size(); i++) {
                                                        //存在权利人和家庭成员相同,将相同的权利人添加到该家庭成员中
                                                        for (Map menuEntity : nssbrJtcy) {
                                                            if (StringUtils.equals(qlrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(qlrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                nssbrJtcyCheck.add(qlrAddJtcy);
                                                                qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                            }
                                                        }
                                                        // 将该家庭成员中与集合中存在着相同的权利人删除，将剩下不相同的记录成家庭成员
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
                                                            Iterator<Map> iterator = nssbrJtcy.iterator();
                                                            while (iterator.hasNext()) {
                                                                Map next = iterator.next();
                                                                // Example: group A has members [B], and the current
                                                                // party C has members [A, D]. A's members become [B,
                                                                // C], A is removed from C's list, and D is appended,
                                                                // giving A the members [B, C, D]. C's own group is
                                                                // not added.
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
                                                    logger.debug(" 第二个家庭成员包含第一个权利人,");
                                                } else {
                                                    logger.debug(" 第二个家庭成员不包含第一个权利人");
                                                    // No overlap was found, so the party founds a new
                                                    // group. Its members and its own entry are recorded
                                                    // as text, so that later parties can detect that
                                                    // they are already covered.
                                                    qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                    qlrnssbList.add(qlrnssb);
                                                }
                                            }
                                        } else {
                                            //集合中不存在内容
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // The first party with family members in this role
                                            // always founds a group and seeds the membership
                                            // buffer.
                                            qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            qlrnssbList.add(qlrnssb);
                                        }
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        // 当权利人为义务人时,与上方权利人的操作相同
                                        // 判断集合是否存在内容
                                        if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                                            //判断本人在不在之前的家庭成员中
                                            Map qlrAddJtcy = new HashMap();
                                            // For obligors, the same text form is used to test
                                            // whether this party is already a member of an earlier
                                            // group.
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // In this branch every group in ywrnssbList is
                                            // extended, not only groups that list the current
                                            // party. Removals also act on nssbrJtcy itself, so a
                                            // member dropped for one group stays dropped for later
                                            // groups.
                                            if (ywrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                logger.debug(" 本人在之前的权利人家庭成员中");
                                                //存在从权利人集合中，取出相同的,与家庭成员合为一体
                                                for (int i = 0; i < ywrnssbList.size(); i++) {
                                                    //根据权利人的家庭成员
                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                    //遍历权利人的家庭成员
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        Iterator<Map> iterator = nssbrJtcy.iterator();
                                                        while (iterator.hasNext()) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                if (StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                    iterator.remove();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    nssbrJtcyCheck.addAll(nssbrJtcy);
                                                    ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                }
                                            } else {
                                                //当前权利人不在全部家庭成员中,判断家庭成员有没有和在全部权利人相同
                                                Boolean sfbh = false;
                                                // As on the rights-holder side, sfbh records whether
                                                // any member of this obligor equals an earlier
                                                // obligor group's filer.
                                                for (Map menuEntity : nssbrJtcy) {
                                                    Iterator<Map> iterator = ywrnssbList.iterator();
                                                    while (iterator.hasNext()) {
                                                        Map next = iterator.next();
                                                        if ((StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString())) && (StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString()))) {
                                                            sfbh = true;
                                                        }
                                                    }
                                                }
                                                // First this obligor joins each group whose filer is
                                                // among its members. Then every group has its own
                                                // filer and members removed from nssbrJtcy, and
                                                // receives what is left; the two removal tests run
                                                // in the opposite order from the rights-holder side.
                                                if (sfbh) {
                                                    for (int i = 0; i < ywrnssbList.size(); i++) {
                                                        //存在权利人和家庭成员相同,将相同的权利人添加到该家庭成员中
                                                        for (Map menuEntity : nssbrJtcy) {
                                                            if (StringUtils.equals(ywrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(ywrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                nssbrJtcyCheck.add(qlrAddJtcy);
                                                                ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                            }
                                                        }
                                                        // 将该家庭成员中与集合中存在着相同的权利人删除，将剩下不相同的记录成家庭成员
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
                                                            Iterator<Map> iterator = nssbrJtcy.iterator();
                                                            while (iterator.hasNext()) {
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
                                                    logger.debug(" 第二个家庭成员包含第一个权利人,将第二个权利人和家庭成员信息放入");
                                                } else {
                                                    logger.debug(" 第二个家庭成员不包含第一个权利人");
                                                    // A new obligor group is recorded, and its member
                                                    // texts plus its own entry extend
                                                    // ywrjtcyStringBuffer.
                                                    ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                    ywrnssbList.add(qlrnssb);
                                                }
                                            }
                                        } else {
                                            //集合中不存在内容
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            ywrnssbList.add(qlrnssb);
                                        }
                                    }
                                }
                            }
                            // Every party of type "1" or "2" adds to the joined columns, whether
                            // or not it qualified for signing or has family members.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {//权利人字段拼接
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
                                qlrfwtc.append(",").append(qlr.getFwtcMc());
                                // sfzxqs is rewritten on the entity: "1" becomes "是" and "0"
                                // becomes "否". Other values are joined as they are.
                                if (StringUtils.isNotBlank(qlr.getSfzxqs())) {
                                    if (StringUtils.equals("1", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("是");
                                    } else if (StringUtils.equals("0", qlr.getSfzxqs())) {
                                        qlr.setSfzxqs("否");
                                    }
                                }
                                mmsfzxqs.append(",").append(qlr.getSfzxqs());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {//义务人字段拼接
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrzjlx.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrlxdh.append(",").append(qlr.getQlrlxdh());
                                ywrzjhm.append(",").append(qlr.getQlrzjh());
                                ywrdlrmc.append(",").append(qlr.getDlrmc());
                                ywrdlrlxdh.append(",").append(qlr.getDlrdh());
                                ywrdlrsfzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                                ywrdlrzjhm.append(",").append(qlr.getDlrzjh());
                                ywrhyzk.append(",").append(qlr.getHyztMc());
                                // skjm is mapped the same way. The local skjm keeps the last
                                // obligor's value and later moves both signature rows up when it
                                // equals "是".
                                if (StringUtils.isNotBlank(qlr.getSkjm())) {
                                    if (StringUtils.equals("1", qlr.getSkjm())) {
                                        qlr.setSkjm("是");
                                    } else if (StringUtils.equals("0", qlr.getSkjm())) {
                                        qlr.setSkjm("否");
                                    }
                                }
                                ywrmwwy.append(",").append(qlr.getSkjm());
                                ywrjsjg.append(",").append("");

                                //计税依据
                                jsyj.put("qsmln", qlr.getQsmln());//契税免征优惠
                                skjm = qlr.getSkjm();
                                jsyj.put("skjm", qlr.getSkjm());//税款是否减免

                            }
                        }
                    }
                    //权利人、义务人信息
                    sqrxxMap.put("qsqlrmc", insertLineBreaks(changeStringBufferFh(qlrmc), 10));//取全称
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

                    // The obligor full names wrap every 7 characters instead of 10.
                    sqrxxMap.put("grsdsywrmc", insertLineBreaks(changeStringBufferFh(ywrmc), 7));//取全称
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

                    //不动产权证书或号
                    bdcxxMap.put("zl", sqxx.getZl());
                    // A blank or null fczh or bdcdyh passes through insertLineBreaks unchanged.
                    bdcxxMap.put("ybdcqzh", insertLineBreaks(sqxx.getFczh(), 15));
                    bdcxxMap.put("bdcdyh", insertLineBreaks(sqxx.getBdcdyh(), 20));
                    bdcxxMap.put("fczfzsj", "");
                    bdcxxMap.put("mffwqdsj", "");
                    // jzmj is set from the record only when mj is non-null and its text is
                    // non-blank. Otherwise the building fallback below may fill it.
                    if(sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())){
                        bdcxxMap.put("jzmj", sqxx.getMj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        // A use value that is not Chinese is treated as a FWYT code and replaced
                        // on the entity with its dictionary name.
                        if (!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        bdcxxMap.put("ghyt", sqxx.getYt());
                    }
                    // 用途或面积为空时根据slbh及sqid获取房屋信息
                    if (StringUtils.isBlank(sqxx.getYt()) || sqxx.getMj()== null || StringUtils.isBlank(sqxx.getMj().toString())){
                        HashMap fwMap = new HashMap();
                        fwMap.put("slbh", sqxx.getSlbh());
                        fwMap.put("sqid", sqxx.getSqid());
                        GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                        if (fwxx != null){
                            if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())){
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                            if (StringUtils.isNotBlank(fwxx.getFwmj())){
                                bdcxxMap.put("jzmj", fwxx.getFwmj());
                            }
                            if (StringUtils.isNotBlank(fwxx.getGhytmc())){
                                bdcxxMap.put("ghyt", fwxx.getGhytmc());
                            }
                        }
                    }
                    //合同信息
                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("qszsh", sqxx.getFczh());
                    htxx.put("fwzl", sqxx.getZl());
                    if (sqxx.getJyjg() != null) {
                        // The price is divided by 10000 before formatting; for example, 1250000
                        // becomes 125.0 and is then passed to double6ToStr. A null price gives "".
                        htxx.put("jyjg", TransformUtil.double6ToStr(sqxx.getJyjg() / 10000.0));
                    } else {
                        htxx.put("jyjg", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                }
            }
            if (scpdf) {
                // With no groups, the template gets this placeholder: one map with an empty
                // "nullmap" and a one-element nssbrJtcy holding an empty map. The same list serves
                // both qlrnssb and ywrnssb.
                List<Map> nullnssbList = new ArrayList<>();
                Map nullmap = new HashMap();
                nullmap.put("nullmap", "");
                Map nullnssbrJtcymap = new HashMap();
                List<Map> nullnssbrJtcyList = new ArrayList<>();
                nullnssbrJtcyList.add(nullnssbrJtcymap);
                nullmap.put("nssbrJtcy", nullnssbrJtcyList);
                nullnssbList.add(nullmap);
                //设置freemark参数
                Map root = new HashMap();
                // With dsf.qm set to "true" and sqlxdm other than "20004008", the template gets
                // empty party lists. The local qlrxxList and ywrxxList are still used for stamping
                // below.
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "20004008")) {
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                } else {
                    root.put("qlrxx", qlrxxList);
                    root.put("ywrxx", ywrxxList);
                }
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                //政数电子签名取值
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    // For this signature type the template gets qzMap and always receives empty
                    // party lists, overriding the choice just made.
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }
                // Calendar.MONTH is zero-based, hence the +1 below; the printed date is the
                // server's current date.
                Calendar cal = Calendar.getInstance();
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("htxx", htxx);
                root.put("jsyj", jsyj);
                if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                    root.put("qlrnssb", qlrnssbList);
                    //页面展示时权利人及家庭成员一共行距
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
                if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                    root.put("ywrnssb", ywrnssbList);
                    //页面展示时权利人及家庭成员一共行距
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
                logger.info("20004030和20004029===" + sqlxdm);
                if (StringUtils.equals(sqlxdm, "20004030") || StringUtils.equals(sqlxdm, "20004029")) {
                    root.put("checkQt", "true");
                } else {
                    root.put("checkQt", "false");
                }
                //签章时间
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                //判断是不是买卖
                if (StringUtils.isBlank(djyy)) {
                    checkQt = "买卖";
                } else if (StringUtils.contains(djyy, "买卖")) {
                    checkQt = "买卖";
                } else if (StringUtils.contains(djyy, "赠与")) {
                    checkQt = "赠与";
                } else if (StringUtils.contains(djyy, "交换")) {
                    checkQt = "交换";
                } else {
                    checkQt = "其他";
                }
                root.put("checkQt", checkQt);
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                logger.info("20004030和20004029root===" + JSON.toJSONString(root));
                //模板名称
                String ftlName = "bdcdjsqb.ftl";
                // The configured register.dwdm picks between the two base templates.
                // Constants.register_dwdm "341600" then overrides with the template in the bozhou
                // subdirectory and adds qzMap.
                if (StringUtils.equals("340300", AppConfig.getProperty("register.dwdm"))) {
                    ftlName = "bdcdjsqbBb.ftl";
                } else {
                    ftlName = "bdcdjsqb.ftl";
                }
                if (StringUtils.equals("341600", Constants.register_dwdm)) {
                    ftlName = "bozhou" + File.separator + "bdcdjsqbClf.ftl";
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                }
                if (StringUtils.equals("esign", dsfQmLx)) {
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                }
                Fjxm fjxm = new Fjxm();
                // Fjxm gets a fresh 32-character hex id, and Fjxx shares its xmid, sqid and type
                // "997".
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                //附件信息
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // This relative path is what is stored in Fjxx. The file itself goes under the
                // root chosen below, so readers must resolve the path against that same root.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"
                        + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // The storage root is upload.path when configured, otherwise
                // catalina.home/egov-home/bdc/data.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // sfczSqbd turns false when an existing type-997 attachment for this sqid has the
                // same creator. In that case the PDF is still written, but no new Fjxm/Fjxx rows
                // are saved.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                // A failed mkdirs is only logged at debug level; the later write then runs against
                // the missing directory.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // Template lookup is rooted at catalina.home/webapps plus the olcommon property
                // plus /WEB-INF.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                logger.info("PushPdfBdcdjsqsssServiceImpl打印数据为：" + JSON.toJSONString(root));
                try {
                    byte[] bytes;
                    // When pdf.is.use.waterMark is "true", pdf.waterMark.is.image selects a
                    // background-image render or a text-watermark render. Otherwise the plain
                    // render is used.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    //为不动产登记申请签名
                    if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "20004008") && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            // Rights-holder stamps are 40 by 40 at y 530, or 350 when skjm is "是".
                            // x starts at 385 and steps by 45, so three parties land at 385, 430
                            // and 475.
                            Float leftBottomY = 530f;
                            if (StringUtils.equals(skjm, "是")) {
                                leftBottomY = 350f;
                            }
                            Float leftBottomX = 340f;
                            for (Map<String, String> qlrMap : qlrxxList) {
                                leftBottomX = leftBottomX + 45f;
                                String imagePath = qlrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, leftBottomY, 40f, 40f, 2, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                // Each call stamps onto the previous result. A null return keeps
                                // the earlier bytes, so a failed stamp leaves that party unsigned.
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                        //20004029 在配置的属地中不为义务人签名
                        if (StringUtils.equals(sqlxdm, "20004029") && StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && (AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))){
                            logger.info("ywrxxList:{}", JSONObject.toJSONString(ywrxxList));
                            ywrxxList = null;
                        }
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            Float leftBottomX = 340f;
                            // Obligor stamps use the same x steps, 60 units higher than the
                            // rights-holder row: y 590, or 410 when skjm is "是".
                            Float leftBottomY = 590f;
                            if (StringUtils.equals(skjm, "是")) {
                                leftBottomY = 410f;
                            }
                            for (Map<String, String> ywrMap : ywrxxList) {
                                leftBottomX = leftBottomX + 45f;
                                String imagePath = ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40f, 40f, 2, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }
                    }
                    logger.info("存量房pdf保存不动产登记申请表开始解码");
                    // The final bytes go to "不动产登记申请表<slbh>.pdf" inside parentPath. Any exception
                    // while rendering, stamping or writing is logged with the template data and
                    // returns null, with no attachment rows saved.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                    logger.info("存量房pdf保存不动产登记申请表结束解码");
                } catch (Exception e) {
                    logger.error("PushPdfBdcdjsqsssServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }
                logger.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                logger.info("存量房pdf保存不动产登记申请表开始");
                // Display and file names both embed slbh, so every run for the same slbh targets
                // the same file name.
                fjxx.setFjmc("不动产登记申请表" + slbh + ".pdf");
                fjxx.setFilemc("不动产登记申请表" + slbh);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                if (sfczSqbd) {
                    // Fjxm is saved before Fjxx; Fjxx carries fjly "5".
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
                logger.info("存量房pdf保存不动产登记申请表结束");
            }
        }
        // Callers always receive null, both after saving and when no record qualifies.
        return null;
    }

    /**
     * 去除StringBuffer内容首部逗号
     *
     * @param stringBuffer
     * @return
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        // Example: ",张三,李四" becomes "张三,李四". A buffer holding only commas and "null", such as
        // ",null,null", becomes a single space.
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null",""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null","");
        }
        return str;
    }

    /**
     * 每interval个字符插入一个换行符
     *
     * @param text
     * @param interval
     * @return
     */
    private String insertLineBreaks(String text, int interval) {
        // Blank text, null included, and text of at most interval characters are returned
        // unchanged.
        if (StringUtils.isNotBlank(text)&&text.length() > interval) { // 如果文本为空或长度小于等于interval，不需要处理
            StringBuilder sb = new StringBuilder(text);
            int num = text.length();
            // The loop inserts (length - 1) / interval breaks. For example, 21 characters with
            // interval 10 give two breaks, leaving parts of 10, 10 and 1 characters.
            for (int i = 1; i <= (num - 1) / interval; i++) {
                // Each inserted "<br/>" is five characters long, so the i-th break sits (i - 1) *
                // 5 further right than interval * i. For a 25-character text with interval 10,
                // breaks go in at 10 and 25, giving 10 characters, a break, 10 characters, a
                // break, 5 characters. When the length is an exact multiple of interval, no break
                // lands at the very end of the text.
                sb.insert(interval * i + (i - 1) * 5, "<br/>");
            }
            text = sb.toString();
        }
        return text;
    }
}
