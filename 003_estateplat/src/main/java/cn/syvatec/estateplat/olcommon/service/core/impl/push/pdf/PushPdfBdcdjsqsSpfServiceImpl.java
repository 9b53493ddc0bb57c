/*
 * Turns one push, found by its slbh, into an application-form PDF and saves it as an attachment
 * record. doWork loads the Sqxx records and picks which of them feed the form. From the picked
 * records it gathers Qlr, family-member, property, contract and tax fields into a model for the
 * bdcdjspfsqb.ftl template, which PDFExportUtil renders. When the dsf.qm setting is "true", each
 * qlrlx "1" signature is stamped onto the rendered bytes afterwards through AhCaPdfSignService.
 * The file is written under an upload directory, and a Fjxm/Fjxx pair with fjlx "997" is saved
 * unless the same creator already has one for that sqid. wrapWithBreaks inserts "<br/>" tags so
 * that long joined values wrap in the template.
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
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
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
 * @Description 不动产登记申请书
 */
@Service
public class PushPdfBdcdjsqsSpfServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfBdcdjsqsSpfServiceImpl.class);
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
     * Used twice below: once to get the base URL for each Qlr's signature image, and once to look
     * up the stamp coordinates template for the dsf.qm branch.
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Every path returns null, including the exception path, so a caller cannot tell from the
     * result whether a PDF was produced. Nothing is built when getSqidsBySlbh finds no Sqxx for
     * the slbh.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PDF,不动产登记申请书商品房,bdcdjspfsqb.ftl,997:{}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // 申请ID
            String sqid = "";
            String createUser= "";
            // Taken from the first record whether or not that record is picked below; it later
            // selects the stamp coordinates template, not the form content.
            String sqlxdm = sqxxList.get(0).getSqlx();
            String djyy="";
            // Set only after the loop, from djyy, to choose which application item the template
            // ticks.
            String checkQt = "";
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            Map htxx = new HashMap();
            Map jsyj = new HashMap();
            // Each entry holds a nssbr name, a nssbrzjh and a nssbrJtcy member list. The merge
            // logic below keeps one entry per family group across all qlrlx "1" Qlr records.
            List<Map> qlrnssbList = new ArrayList<>();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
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
            // Becomes true as soon as any record is picked; without a picked record no PDF or
            // attachment is created.
            boolean scpdf = false;
            // These maps and lists are declared outside the loop. If two records are picked, their
            // Qlr lists accumulate, while sqxxMap, bdcxxMap, htxx, sqid and djyy keep the values
            // of the later record.
            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                // Record selection: a single record is always used. With exactly two, each record
                // is used only if its Sqlx has sfdy "1". With three or more, none is used, scpdf
                // stays false, and no PDF is made.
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
                    // createUser holds the creator's userGuid, not the login name. It stays "" if
                    // no user is found, and the attachment path and the duplicate check use that
                    // value.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Normalises sfdy on the record itself to a display word: "0" or "抵押"
                        // becomes "抵押", and "1" or "非抵押" becomes "无抵押". Any other value passes
                        // through unchanged.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    // Only the first dictionary hit for the (sqlx, djyy) pair is used. With no
                    // hit, djyyMc keeps whatever the record already held, and a blank value later
                    // makes checkQt fall back to "买卖".
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("bh", sqxx.getSlbh());
                    // qllx and djlx are fixed literal texts, not values looked up for the record.
                    sqxxMap.put("qllx", "权力类型");
                    sqxxMap.put("djlx", "登记类型");
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    djyy=sqxx.getDjyyMc();

                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        StringBuffer qlrjtcyStringBuffer = new StringBuffer();
                        String dzqmUrl = "";
                        // Signature image URLs are fetched for every register_dwdm except the five
                        // listed. 341600 is excluded here but is absent from the placeholder list
                        // further down, so its Qlr records get an empty imgSrc.
                        if (!StringUtils.equals("341802", Constants.register_dwdm)
                                && !StringUtils.equals("340521", Constants.register_dwdm)
                                && !StringUtils.equals("340522", Constants.register_dwdm)
                                && !StringUtils.equals("340523", Constants.register_dwdm)
                                && !StringUtils.equals("341600", Constants.register_dwdm)) {
                            dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            // A signature entry is made only for a name of 2 to 6 characters whose
                            // qlrsfzjzl is not "6", "7" or "8". Everyone still reaches the column
                            // lists further down.
                            boolean sryzYz = (qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if (Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.isNotBlank(dzqmUrl)) {
                                    // The image URL is the returned base plus the qlrid and
                                    // ".png". For example, a base ending in "/" and qlrid "a1"
                                    // give ".../a1.png".
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                } else if (StringUtils.equals("341802", Constants.register_dwdm) || StringUtils.equals("340521", Constants.register_dwdm) || StringUtils.equals("340522", Constants.register_dwdm) || StringUtils.equals("340523", Constants.register_dwdm)) {
                                    qlrxx.put("imgSrc", qlr.getQlrmc() + "签字区");
                                } else {
                                    qlrxx.put("imgSrc", "");
                                }
                                // qlrlx "1" entries go to qlrxx and qlrlx "2" entries to ywrxx.
                                // Any other qlrlx gets a built entry that is not added anywhere.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            // sfbdhjMc is set only for "1" and "0"; other values leave whatever
                            // the getter already returns, and that value fills the qlrhjszd
                            // column.
                            if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "1")) {
                                qlr.setSfbdhjMc("本地");
                            } else if (StringUtils.isNotBlank(qlr.getSfbdhj()) && StringUtils.equals(qlr.getSfbdhj(), "0")) {
                                qlr.setSfbdhjMc("外地");
                            }
                            // Holds each member's key string (jtcyzjh and jtcymc only). The whole
                            // list's toString is appended to qlrjtcyStringBuffer, so later
                            // containment checks match on name plus id, regardless of jtgxmc.
                            List<String> jtcyStringBuffer = new ArrayList<>();
                            // Family members are queried only when sfczjtcy is "0" and sqid and
                            // qlrid are both present, with sftm "N" passed as a query filter.
                            if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                                Map hashMapQlrJtgx = new HashMap();
                                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                                hashMapQlrJtgx.put("sftm", "N");
                                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                    List<Map> nssbrJtcy = new ArrayList<>();
                                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                        Map jtcyxx = new HashMap();
                                        jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                        jtcyxx.put("jtgxmc", qlrJtcy.getJtgxmc());
                                        Map jtcyKey = new HashMap();
                                        jtcyKey.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyKey.put("jtcymc", qlrJtcy.getJtcymc());
                                        jtcyStringBuffer.add(jtcyKey.toString());
                                        nssbrJtcy.add(jtcyxx);
                                    }
                                    Map qlrnssb = new HashMap();
                                    qlrnssb.put("nssbr", qlr.getQlrmc());
                                    qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                                    qlrnssb.put("nssbrJtcy", nssbrJtcy);
                                    // Only qlrlx "1" records join the family-group merge.
                                    // qlrjtcyStringBuffer is recreated for each picked Sqxx, while
                                    // qlrnssbList persists across them.
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        //判断之前有权利人家庭成员list
                                        if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            //包含自己
                                            if (qlrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                                LOGGER.debug(" 本人在之前的权利人家庭成员中");
                                                // In this branch no new group is added and the
                                                // buffer is left unchanged. This Qlr's members,
                                                // minus any already present, are appended to each
                                                // existing group, not only the group that contains
                                                // this Qlr.
                                                for (int i = 0; i < qlrnssbList.size(); i++) {
                                                    //取家庭成员
                                                    List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                    for (Map menuEntity : nssbrJtcyCheck) {
                                                        Iterator<Map> iterator = nssbrJtcy.iterator();
                                                        while (iterator.hasNext()) {
                                                            Map next = iterator.next();
                                                            // Members are matched by both jtcyzjh and jtcymc.
                                                            // Removing through the iterator avoids a
                                                            // ConcurrentModificationException while nssbrJtcy is
                                                            // being pruned.
                                                            if (StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString()) && StringUtils.equals(next.get("jtcymc").toString(), menuEntity.get("jtcymc").toString())) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    nssbrJtcyCheck.addAll(nssbrJtcy);
                                                    // The merged list is written back under nssbrJtcy,
                                                    // so the stored group reflects the merge whatever
                                                    // getBeanByJsonObj returns.
                                                    qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                }
                                            } else {
                                                Boolean sfbh = false;
                                                    //取家庭成员
                                                    for (Map menuEntity : nssbrJtcy) {
                                                        Iterator<Map> iterator = qlrnssbList.iterator();
                                                        while (iterator.hasNext()) {
                                                            Map next = iterator.next();
                                                            if (StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(next.get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                sfbh = true;
                                                            }
                                                        }

                                                    }
                                                if (sfbh) {
                                                    // Only groups whose head is among this Qlr's members
                                                    // are touched; all others are skipped by the
                                                    // continue. Each such group gains this Qlr as a
                                                    // member, once for every matching member entry.
                                                    for (int i = 0; i < qlrnssbList.size(); i++) {
                                                        boolean sfgl = false;
                                                        for (Map menuEntity : nssbrJtcy) {
                                                            if (StringUtils.equals(qlrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString()) && StringUtils.equals(qlrnssbList.get(i).get("nssbrzjh").toString(), menuEntity.get("jtcyzjh").toString())) {
                                                                List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                                nssbrJtcyCheck.add(qlrAddJtcy);
                                                                qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                                sfgl = true;
                                                            }
                                                        }
                                                        if (!sfgl) {
                                                            continue;
                                                        }
                                                        // The list is re-read after the append above. From
                                                        // this Qlr's members, the pruning removes the group
                                                        // head and anyone already listed, and the rest are
                                                        // appended.
                                                        List<Map> nssbrJtcyCheck = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                                                        for (Map menuEntity : nssbrJtcyCheck) {
                                                            Iterator<Map> iterator = nssbrJtcy.iterator();
                                                            while (iterator.hasNext()) {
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
                                                    // A family not linked to any earlier group starts
                                                    // its own group. Its key strings, including this
                                                    // Qlr's own key, are recorded so that later Qlr
                                                    // records can find it.
                                                    qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                                    qlrnssbList.add(qlrnssb);
                                                }
                                            }
                                        } else {
                                            Map qlrAddJtcy = new HashMap();
                                            qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                            qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                            // The first qualifying Qlr always starts the first
                                            // group, and its members and own key seed the
                                            // containment buffer.
                                            qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            qlrnssbList.add(qlrnssb);
                                        }
                                    }
                                }
                            }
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
                                // sfzxqs is rewritten on the Qlr itself, "1" to "是" and "0" to
                                // "否", before being listed. Other values go through unchanged.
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
                                if (StringUtils.isNotBlank(qlr.getSkjm())) {
                                    if (StringUtils.equals("1", qlr.getSkjm())) {
                                        qlr.setSkjm("是");
                                    } else if (StringUtils.equals("0", qlr.getSkjm())) {
                                        qlr.setSkjm("否");
                                    }
                                }
                                ywrmwwy.add(qlr.getSkjm());
                                // An empty string is added for each qlrlx "2" Qlr, so ywrjsjg
                                // joins to a run of commas with one slot per person.
                                ywrjsjg.add("");
                                // jsyj is overwritten by each qlrlx "2" Qlr, so the template sees
                                // the qsmln and skjm of the last one processed.
                                jsyj.put("qsmln", qlr.getQsmln());
                                jsyj.put("skjm", qlr.getSkjm());
                            }
                        }
                    }
                    // Each column joins its values with commas and is then wrapped at a fixed
                    // width. For example, "张三,李四" (5 chars) stays unchanged at width 14, while a
                    // 30-char join gains a "<br/>" after the 14th and the 28th character.
                    sqrxxMap.put("qlrmc", wrapWithBreaks(StringUtils.join(qlrmc, ","), 14));
                    sqrxxMap.put("qlrzjlx", wrapWithBreaks(StringUtils.join(qlrzjlx, ","),10));
                    sqrxxMap.put("qlrlxdh", wrapWithBreaks(StringUtils.join(qlrlxdh, ","),28));
                    // Id numbers are not width-wrapped; every comma instead becomes ",<br/>", so
                    // each id sits on its own line.
                    sqrxxMap.put("qlrzjhm", StringUtils.join(qlrzjhm, ",").replace(",", ",<br/>"));
                    sqrxxMap.put("qlrgyfs", wrapWithBreaks(StringUtils.join(qlrgyfs, ","), 14));
                    sqrxxMap.put("qlrgyfe", wrapWithBreaks(StringUtils.join(qlrgyfe, ","), 10));
                    sqrxxMap.put("qlrdlrmc", wrapWithBreaks(StringUtils.join(qlrdlrmc, ","), 14));
                    sqrxxMap.put("qlrdlrlxdh", wrapWithBreaks(StringUtils.join(qlrdlrlxdh, ","), 20));
                    sqrxxMap.put("qlrdlrsfzjzl", wrapWithBreaks(StringUtils.join(qlrdlrsfzjzl, ","), 14));
                    sqrxxMap.put("qlrdlrzjhm", wrapWithBreaks(StringUtils.join(qlrdlrzjhm, ","), 20));
                    sqrxxMap.put("qlrhyzk", wrapWithBreaks(StringUtils.join(qlrhyzk, ","),14));
                    sqrxxMap.put("qlrhjszd", wrapWithBreaks(StringUtils.join(qlrhjszd, ","),14));
                    sqrxxMap.put("qlrfwtc", wrapWithBreaks(StringUtils.join(qlrfwtc, ","), 10));
                    sqrxxMap.put("ywrmc", wrapWithBreaks(StringUtils.join(ywrmc, ","),90));
                    sqrxxMap.put("ywrzjlx", wrapWithBreaks(StringUtils.join(ywrzjlx, ","),90));
                    sqrxxMap.put("ywrlxdh",wrapWithBreaks(StringUtils.join(ywrlxdh, ","),90));
                    sqrxxMap.put("ywrzjhm", StringUtils.join(ywrzjhm, ",").replace(",", ",<br/>"));
                    sqrxxMap.put("ywrdlrmc", wrapWithBreaks(StringUtils.join(ywrdlrmc, ","),90));
                    sqrxxMap.put("ywrdlrlxdh",wrapWithBreaks(StringUtils.join(ywrdlrlxdh, ","),90));
                    sqrxxMap.put("ywrdlrsfzjzl", wrapWithBreaks(StringUtils.join(ywrdlrsfzjzl, ","),90));
                    sqrxxMap.put("ywrdlrzjhm", wrapWithBreaks(StringUtils.join(ywrdlrzjhm, ","), 90));
                    sqrxxMap.put("ywrmwwy",wrapWithBreaks(StringUtils.join(ywrmwwy, ","),90));
                    sqrxxMap.put("ywrhyzk",  wrapWithBreaks(StringUtils.join(ywrhyzk, ","),90));
                    sqrxxMap.put("mmsfzxqs", wrapWithBreaks(StringUtils.join(mmsfzxqs, ","),90));
                    sqrxxMap.put("ywrjsjg",wrapWithBreaks(StringUtils.join(ywrjsjg, ","),90));


                    bdcxxMap.put("zl", sqxx.getZl());
                    bdcxxMap.put("ybdcqzh",wrapWithBreaks(sqxx.getFczh(),15));
                    bdcxxMap.put("bdcdyh", wrapWithBreaks(sqxx.getBdcdyh(),23));
                    bdcxxMap.put("fczfzsj", "");
                    bdcxxMap.put("mffwqdsj", "");
                    // jzmj comes from the record when its mj is present; the FwXx lookup below may
                    // replace it.
                    if(sqxx.getMj()!=null && StringUtils.isNotBlank(sqxx.getMj().toString())){
                        bdcxxMap.put("jzmj", sqxx.getMj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        // A non-Chinese yt is treated as a dictionary code and replaced on the
                        // record by its FWYT name, so a later reader of sqxx sees the name.
                        if(!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        bdcxxMap.put("ghyt", sqxx.getYt());
                    }
                    // The house-info record is consulted only when the use or the area is missing.
                    // A non-blank fwmj or ghytmc from it overrides the values set above.
                    if(StringUtils.isBlank(sqxx.getYt()) || sqxx.getMj()==null || StringUtils.isBlank(sqxx.getMj().toString())){
                        HashMap fwMap = new HashMap();
                        fwMap.put("slbh",sqxx.getSlbh());
                        fwMap.put("sqid",sqxx.getSqid());
                        GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                        if(fwxx!=null){
                            if(StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())){
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                            if(StringUtils.isNotBlank(fwxx.getFwmj())){
                                bdcxxMap.put("jzmj",fwxx.getFwmj());
                            }
                            if(StringUtils.isNotBlank(fwxx.getGhytmc())){
                                bdcxxMap.put("ghyt",fwxx.getGhytmc());
                            }

                        }
                    }


                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("qszsh", sqxx.getFczh());
                    htxx.put("fwzl", sqxx.getZl());
                    if (sqxx.getJyjg() != null) {
                        // jyjg is divided by 10000 before formatting. For example, 1250000 becomes
                        // 125.0, which TransformUtil.double6ToStr then renders.
                        htxx.put("jyjg", TransformUtil.double6ToStr(sqxx.getJyjg()/10000d));
                    } else {
                        htxx.put("jyjg", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                }
            }
            if (scpdf) {
                // When there are no family groups, this placeholder gives the template one group
                // with one empty member, so the table still renders a blank row.
                List<Map> nullnssbList = new ArrayList<>();
                Map nullmap = new HashMap();
                nullmap.put("nullmap", "");
                Map nullnssbrJtcymap = new HashMap();
                List<Map> nullnssbrJtcyList = new ArrayList<>();
                nullnssbrJtcyList.add(nullnssbrJtcymap);
                nullmap.put("nssbrJtcy", nullnssbrJtcyList);
                nullnssbList.add(nullmap);

                //模板数据
                Map root = new HashMap();
                // With dsf.qm "true", the template gets empty signature lists because the
                // signatures are stamped onto the PDF afterwards; otherwise the template draws
                // each imgSrc itself.
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }else{
                    root.put("qlrxx", qlrxxList);
                    root.put("ywrxx", ywrxxList);
                }
                Calendar cal = Calendar.getInstance();
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("htxx", htxx);
                root.put("jsyj", jsyj);
                int  qlrnssbSize =2;
                if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                    root.put("qlrnssb", qlrnssbList);
                    // qlrnssbSize is 1 plus the total number of members across all groups. For
                    // example, groups with 2 and 1 members give 4. With no groups it stays 2, and
                    // the stamp offset further down reuses it.
                    int size=1;
                    for (int i = 0; i < qlrnssbList.size(); i++) {
                        //取家庭成员
                        List<Map> mapList = (List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"), List.class);
                         size += mapList.size();
                    }
                    qlrnssbSize = size;
                    root.put("qlrnssbSize",size );
                } else {
                    root.put("qlrnssb", nullnssbList);
                    root.put("qlrnssbSize", 2);
                }
                root.put("year", cal.get(Calendar.YEAR) + "");
                // Calendar.MONTH is zero-based, hence the +1; January gives "1".
                root.put("month",  (cal.get(Calendar.MONTH) + 1) + "");
                root.put("date", cal.get(Calendar.DATE) + "");
                //根据登记原因勾选申请登记事项：买卖、赠与、交换、其他
                if(StringUtils.isBlank(djyy)){
                    checkQt="买卖";
                }else if(StringUtils.contains(djyy,"买卖")){
                    checkQt="买卖";
                }else if(StringUtils.contains(djyy,"赠与")){
                    checkQt="赠与";
                }else if(StringUtils.contains(djyy,"交换")){
                    checkQt="交换";
                }else {
                    checkQt="其他";
                }
                root.put("checkQt", checkQt);
                //业务区域
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                String ftlName = "bdcdjspfsqb.ftl";

                //生成附件信息实体
                Fjxm fjxm = new Fjxm();
                // fjxm and fjxx share one fresh xmid and the sqid of the last picked record, which
                // ties the two saved rows together.
                fjxm.setXmid(PublicUtil.hex32());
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
                // The relative path is built from the sqid and the creator's userGuid; the same
                // string is saved as filepath so that the file can be found again.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // The files go under upload.path when that setting is set, otherwise under
                // catalina.home's egov-home data directory.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                //默认新增附件
                Boolean sfczSqbd = true;
                //同一创建人已存在申请表时不再新增
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                // A single existing "997" attachment by the same createUser suppresses the save.
                // The PDF file is still regenerated and written at the same name.
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                // The directories must exist before the PDF is written to parentPath.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                // Template directory: the web application's WEB-INF, under catalina.home/webapps
                // plus the olcommon setting.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                LOGGER.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfBdcdjsqsSpfServiceImpl打印数据为：" + JSON.toJSONString(root));
                byte[] bytes;
                try {
                    // Three rendering modes: a background image when both watermark settings are
                    // "true", a text watermark when only pdf.is.use.waterMark is "true", and a
                    // plain render otherwise.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    boolean dsfQzYz = StringUtils.equals("true", AppConfig.getProperty("dsf.qm"));
                    if (Boolean.TRUE.equals(dsfQzYz)) {
                        // Stamping needs at least one qlrlx "1" signature entry; without any, the
                        // unstamped PDF is written.
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            //默认签章坐标
                            Float leftBottomY = 600F;
                            Float leftBottomX = 340F;
                            Map qzmbMap=new HashMap(4);
                            qzmbMap.put("sqlx",sqlxdm);
                            qzmbMap.put("pdfmc",ftlName);
                            qzmbMap.put("qlrlx","1");
                            qzmbMap.put("qzlx",1);
                            GxYyZdQzmb gxYyZdQzmb=dzqzService.selectGxYyZdQzmbByMap(qzmbMap);
                            // The stored coordinates replace the defaults (x 340, y 600) only when
                            // both x and y are set, and syzbX or syzbY take precedence when
                            // present. A non-numeric value throws and ends in the catch below with
                            // no file written.
                            if(gxYyZdQzmb!=null&& StringUtils.isNoneBlank(gxYyZdQzmb.getX(),gxYyZdQzmb.getY())){
                                //表格转pdf  y取表格转pdf的
                                if(StringUtils.isNotBlank(gxYyZdQzmb.getSyzbY())){
                                    gxYyZdQzmb.setY(gxYyZdQzmb.getSyzbY());
                                }
                                //表格转pdf  x取表格转pdf的
                                if(StringUtils.isNotBlank(gxYyZdQzmb.getSyzbX())){
                                    gxYyZdQzmb.setX(gxYyZdQzmb.getSyzbX());
                                }
                                leftBottomY = Float.parseFloat(gxYyZdQzmb.getY());
                                leftBottomX =Float.parseFloat(gxYyZdQzmb.getX());
                            }
                            //家庭成员较多时下移签章位置
                            int pageNum = 2;
                            // Each member row beyond two moves the stamps down 20, and each extra
                            // qlrlx "1" id line moves them down 10. For example, qlrnssbSize 4
                            // with 2 ids gives 600 - 40 - 10 = 550.
                            if(qlrnssbSize>=3){
                               leftBottomY = leftBottomY - (qlrnssbSize-2)*20;
                            }
                            leftBottomY = leftBottomY-(qlrzjhm.size()-1)*10;
                            // X grows by 45 before each stamp, so with the defaults the first
                            // signature lands at 385, the next at 430, and so on, each 40 by 40 on
                            // page 2.
                            for (Map<String,String> qlrMap : qlrxxList) {
                                leftBottomX = leftBottomX + 45F;
                                String imagePath = qlrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                // A null result keeps the previous bytes, so a failed stamp is
                                // skipped while the other signers are still applied.
                                if (bytesQm != null) {
                                    bytes=bytesQm;
                                }
                            }
                        }
                    }
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    LOGGER.error("PushPdfBdcdjsqsssServiceImpl,生成附件异常:root,{},ERROR:{} ", JSON.toJSONString(root), e);
                    // On any failure nothing is saved and null is returned, which is the same
                    // result as on success.
                    return null;
                }
                // If building, stamping or writing throws, the error is logged and no record
                // below is saved.
                LOGGER.info("保存不动产登记申请表路径:{}", parentPath.getPath());
                //持久化附件信息
                fjxx.setFjmc("不动产登记申请表" + slbh + ".pdf");
                fjxx.setFilemc("不动产登记申请表" + slbh);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                // The Fjxm and Fjxx rows are inserted together, and only when no earlier "997"
                // attachment by the same creator exists; fjly is set only on the record being
                // saved.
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
     * Returns the text with "<br/>" after every zdwz characters. Null, blank or text no longer
     * than zdwz comes back unchanged. Length counts chars, not display width. When the length is
     * an exact multiple, e.g. 28 with zdwz 14, no tag lands at the very end of the string.
     */
    private String wrapWithBreaks(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            // The builder is modified while the loop bound is computed from the original length,
            // so each insert position must allow for tags already added.
            StringBuilder sb = new StringBuilder(hhzfc);;
            int num = hhzfc.length();
            // Runs (length - 1) / zdwz times. For example, length 30 with zdwz 14 runs twice, and
            // length 28 runs once, which leaves no trailing tag.
            for (int i = 1; i <=  (num-1)/zdwz; i++) {
                // 动态调整插入位置
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
