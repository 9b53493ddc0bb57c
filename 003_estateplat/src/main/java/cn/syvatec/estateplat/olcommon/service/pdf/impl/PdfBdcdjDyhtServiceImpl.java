/*
 * Assembles the nested maps that a PDF contract template is filled from, in two variants:
 * bdcdjdyhtTxMap loads everything through the injected services starting from an slbh, while
 * bdcdjdyhtTzMap works from an Sqxx, a GxYySqxxDyxx and a Qlr list handed in by the caller. Both
 * sort the Qlr records by qlrlx ("1", "2", "4") into deduplicated name, document-number and
 * document-type lists. They join those lists into display strings under "htxx" and keep unjoined
 * number lists under "htqzMap". Term dates, dyfs, amounts and the dyxx fields go under "dyqxx",
 * and location, unit and area figures go under "dywxx". Both then add the current year, month and
 * day and the configured "area" property, and no state survives between calls.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * Holds nothing but injected service references, so concurrent calls share no mutable data; every
 * map is created inside the method that returns it.
 */
@Service
public class PdfBdcdjDyhtServiceImpl implements PdfBdcdjDyhtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PdfBdcdjDyhtServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Picks which Sqxx records count, then fills the htxx, dyqxx, dywxx and htqzMap content from
     * each record that counts. Keys written by a later qualifying record replace an earlier one's,
     * while keys a later record skips (such as a null date) keep the earlier value. An empty or
     * null sqxxList triggers a reload by slbh; if that is still empty, only the slbh, date and
     * area entries are filled and the three sub-maps stay empty.
     */
    @Override
    public Map bdcdjdyhtTxMap(String slbh, List<Sqxx> sqxxList) {
        Map resultMap = new HashMap(3);
        if(CollectionUtils.isEmpty(sqxxList)){
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }
        Map htxxMap = new HashMap(3);
        Map dyqxxMap = new HashMap(3);
        Map dywxxMap = new HashMap(3);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            // Every branch below assigns this flag, so each record is judged afresh rather than
            // inheriting the previous record's result.
            boolean dysqxxYz = false;
            for (Sqxx sqxx:sqxxList) {
                // A lone record always counts, with no Sqlx lookup at all.
                if(sqxxList.size() == 1){
                    dysqxxYz = true;
                }else {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    LOGGER.info("sqlx:" + JSON.toJSONString(sqlx));
                    LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));
                    // With several records, a record whose Sqlx has sfzh "0" counts only if the
                    // Sqlx found for its sqdjlx (or its sqlx when sqdjlx is blank) has sfdy "0"; a
                    // record whose Sqlx is missing or has any other sfzh counts unconditionally.
                    if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx())?sqxx.getSqdjlx():sqxx.getSqlx());
                        LOGGER.info("sqlxXl:" + JSON.toJSONString(sqlxXl));
                        // A missing sqlxXl yields false, so the record is skipped.
                        dysqxxYz = sqlxXl!=null && StringUtils.equals("0",sqlxXl.getSfdy());
                    }else{
                        dysqxxYz = true;
                    }
                }
                if(Boolean.TRUE.equals(dysqxxYz)){
                    // dyhth starts as mmhth, or as an empty string so the key is always present;
                    // the GxYySqxxDyxx step further down may append to it.
                    if(StringUtils.isNotBlank(sqxx.getMmhth())){
                        htxxMap.put("dyhth",sqxx.getMmhth());
                    }else {
                        htxxMap.put("dyhth","");
                    }
                    // The Mc, Zjhm and Zjzl lists of each role are appended together under one
                    // dedup check, so their entries stay index-aligned per person.
                    List<String> dyqrMc = new ArrayList();
                    List<String> dyqrZjhm = new ArrayList();
                    List<String> dyqrZjzl = new ArrayList();
                    List<String> dyrMc = new ArrayList();
                    List<String> dyrZjhm = new ArrayList();
                    List<String> dyrZjzl = new ArrayList();
                    List<String> jkrMc = new ArrayList();
                    List<String> jkrZjhm = new ArrayList();
                    List<String> jkrZjzl = new ArrayList();
                    // qzMap carries the unjoined number lists, keeping each number as a separate
                    // element instead of the display strings built for htxx.
                    Map qzMap = new HashMap(6);
                    List<String> dyqrZjhList = new ArrayList();
                    List<String> dyrZjhList = new ArrayList();
                    List<String> jkrZjhList = new ArrayList();
                    List<String> dlrzjhsDyqr = new ArrayList<>();//抵押权人代理人电子证照
                    List<String> dlrzjhsDyr = new ArrayList<>();//抵押人代理人电子证照
                    List<String> dlrzjhsJkr = new ArrayList<>();//借款人代理人电子证照
                    // Only the parties of this record's sqid are read; qlrlx values other than
                    // "1", "2" and "4" are ignored.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    LOGGER.info("qlrList:" + JSON.toJSONString(qlrList));
                    if(CollectionUtils.isNotEmpty(qlrList)){
                        for (Qlr qlr:qlrList) {
                            //抵押人
                            if(StringUtils.equals("2",qlr.getQlrlx())){
                                // Dedup is by qlrzjh: a second Qlr with the same number adds
                                // nothing to the display lists, and a blank number keeps the party
                                // off them entirely, even when it has a name.
                                if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyrZjhm.contains(qlr.getQlrzjh())){
                                    dyrMc.add(qlr.getQlrmc());
                                    dyrZjhm.add(qlr.getQlrzjh());
                                    dyrZjzl.add(qlr.getQlrsfzjzlMc());
                                }
                                // A party with a dlrzjh contributes that number to dlrzjhsDyr
                                // instead of its own qlrzjh to dyrZjhList; the qlrlx "4" branch
                                // below follows the same either-or rule.
                                if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                                    if(!dlrzjhsDyr.contains(qlr.getDlrzjh())) {
                                        dlrzjhsDyr.add(qlr.getDlrzjh());
                                    }
                                }else{
                                    if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyrZjhList.contains(qlr.getQlrzjh())) {
                                        dyrZjhList.add(qlr.getQlrzjh());
                                    }
                                }
                            }else if(StringUtils.equals("1",qlr.getQlrlx())){
                                if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhm.contains(qlr.getQlrzjh())){
                                    dyqrMc.add(qlr.getQlrmc());
                                    dyqrZjhm.add(qlr.getQlrzjh());
                                    dyqrZjzl.add(qlr.getQlrsfzjzlMc());
                                }
                                // Unlike the other two roles, a qlrlx "1" party's own number goes
                                // into dyqrZjhList whether or not a dlrzjh is set, and its dlrzjh
                                // is added as well.
                                if(StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                    if(!dyqrZjhList.contains(qlr.getQlrzjh())){
                                        dyqrZjhList.add(qlr.getQlrzjh());
                                    }
                                }
                                if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh())){
                                    dlrzjhsDyqr.add(qlr.getDlrzjh());
                                }
                            }else if(StringUtils.equals("4",qlr.getQlrlx())){
                                // qlrzjh is decrypted with Constants.AES_KEY before the duplicate
                                // check and before storage, so jkrZjhm holds decrypted numbers and
                                // duplicates are detected on the decrypted form.
                                if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !jkrZjhm.contains(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY))){
                                    jkrMc.add(qlr.getQlrmc());
                                    LOGGER.info("借款人的证件号为qlr.getQlrzjh()");
                                    String jkrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);//解密
                                    jkrZjhm.add(jkrzjh);
                                    jkrZjzl.add(qlr.getQlrsfzjzlMc());
                                }
                                if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                                    if(!dlrzjhsJkr.contains(qlr.getDlrzjh())) {
                                        dlrzjhsJkr.add(qlr.getDlrzjh());
                                    }
                                }else{
                                    // jkrZjhList, by contrast, takes qlrzjh exactly as read,
                                    // without decryption.
                                    if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !jkrZjhList.contains(qlr.getQlrzjh())) {
                                        jkrZjhList.add(qlr.getQlrzjh());
                                    }
                                }
                            }
                        }
                    }
                    qzMap.put("dyqrZjhList",dyqrZjhList);
                    qzMap.put("dyrZjhList",dyrZjhList);
                    qzMap.put("jkrZjhList",jkrZjhList);
                    qzMap.put("dlrzjhsDyqr",dlrzjhsDyqr);//抵押权人代理人电子证照
                    qzMap.put("dlrzjhsDyr",dlrzjhsDyr);//抵押人代理人电子证照
                    qzMap.put("dlrzjhsJkr",dlrzjhsJkr);//借款人代理人电子证照
                    // Replaced on each qualifying record, like the sub-map keys.
                    resultMap.put("htqzMap",qzMap);
                    // Names join with commas, and numbers and types with <br/> for line breaks in
                    // the template: two parties with numbers A and B give "A<br/>B"; no parties
                    // give an empty string.
                    htxxMap.put("dyqrMc",StringUtils.join(dyqrMc,","));
                    htxxMap.put("dyqrZjhm",StringUtils.join(dyqrZjhm,"<br/>"));
                    htxxMap.put("dyqrZjzl",StringUtils.join(dyqrZjzl,"<br/>"));
                    htxxMap.put("jkrMc",StringUtils.join(jkrMc,","));
                    htxxMap.put("jkrZjhm",StringUtils.join(jkrZjhm,"<br/>"));
                    htxxMap.put("jkrZjzl",StringUtils.join(jkrZjzl,"<br/>"));
                    htxxMap.put("dyrMc",StringUtils.join(dyrMc,","));
                    htxxMap.put("dyrZjhm",StringUtils.join(dyrZjhm,"<br/>"));
                    htxxMap.put("dyrZjzl",StringUtils.join(dyrZjzl,"<br/>"));

                    // The term dates are written only when set, leaving the key absent otherwise.
                    if(sqxx.getZwlxqxksrq()!=null)
                        dyqxxMap.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
                    if(sqxx.getZwlxqxjsrq()!=null)
                        dyqxxMap.put("zwlxqxjsrq",DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                    // dyfs is stored as the dictionary name looked up for the code under "DYFS",
                    // not as the raw code.
                    dyqxxMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    // A null bdbzzqse becomes an empty string so the template field renders blank;
                    // the key is spelled bdbzqse.
                    if(sqxx.getBdbzzqse()!=null)
                        dyqxxMap.put("bdbzqse",TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                    else
                        dyqxxMap.put("bdbzqse","");
                    dyqxxMap.put("dysw",sqxx.getDyswmc());
                    Map dyxxQueryMap = new HashMap();
                    dyxxQueryMap.put("sqid",sqxx.getSqid());
                    List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryMap);
                    // Only the first GxYySqxxDyxx for the sqid is used; when there is none, zgzqe,
                    // dbfw and sfjzdyqjdywzrdm are left unset and dyhth keeps its mmhth value.
                    if(CollectionUtils.isNotEmpty(gxYySqxxDyxxList)){
                        dyqxxMap.put("sfjzdyqjdywzrdm",gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());
                        dyqxxMap.put("dbfw",gxYySqxxDyxxList.get(0).getDbfw());
                        dyqxxMap.put("zgzqe",TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getZgzqe()));
                        // A non-blank dybahth is appended after a slash: mmhth "H1" and dybahth
                        // "B2" give "H1/B2", while a blank mmhth leaves just "B2".
                        if(StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDybahth())){
                            if(htxxMap.containsKey("dyhth") && StringUtils.isNotBlank((String)htxxMap.get("dyhth"))){
                                htxxMap.put("dyhth",htxxMap.get("dyhth")+"/"+gxYySqxxDyxxList.get(0).getDybahth());
                            }else{
                                htxxMap.put("dyhth",gxYySqxxDyxxList.get(0).getDybahth());
                            }
                        }
                    }
                    dywxxMap.put("bdczl",sqxx.getZl());
                    dywxxMap.put("bdcdyh",sqxx.getBdcdyh());
                    // fwdymj takes precedence, and mj is the fallback when it is blank.
                    if(StringUtils.isNotBlank(sqxx.getFwdymj())){
                        dywxxMap.put("fwjzmj",sqxx.getFwdymj());
                    }else{
                        dywxxMap.put("fwjzmj",sqxx.getMj());
                    }
                    //设置地亩面积
                    List<SqxxModel> sqxxModelsList=applyModelService.getSqxxModelBySlbh(slbh);
                    LOGGER.info("bdcdjdyhtTxMap获取的申请信息为==="+JSON.toJSONString(sqxxModelsList));
                    for(SqxxModel sqxxModel:sqxxModelsList){
                        GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
                        LOGGER.info("bdcdjdyhtTxMap获取的tdxx=="+JSON.toJSONString(gxYyTdxx));
                        // tdsyqmj is set only when both area strings are non-blank; with several
                        // models, the last one that has both wins.
                        if(gxYyTdxx!=null){
                            //土地面积
                            if(StringUtils.isNotBlank(gxYyTdxx.getFttdmj()) && StringUtils.isNotBlank(gxYyTdxx.getDytdmj())){
                                //计算
                                BigDecimal fttdmj = new BigDecimal(gxYyTdxx.getFttdmj());
                                BigDecimal dytdmj = new BigDecimal(gxYyTdxx.getDytdmj());
                                // The sum is rounded half-up to two places: 12.345 plus 3.2 is
                                // 15.545, giving "15.55". A non-numeric area string makes the
                                // BigDecimal constructor throw NumberFormatException, which this
                                // method does not catch.
                                String tdsyqmj = fttdmj.add(dytdmj).setScale(2, RoundingMode.HALF_UP).toString();
                                LOGGER.info("bdcdjdyhtTxMap的tdsyqmj{}，fttdmj{}，dytdmj{}",tdsyqmj,fttdmj.toString(),dytdmj.toString());
                                dywxxMap.put("tdsyqmj",tdsyqmj);
                            }
                        }
                        // pgjz is taken from any model whose sqdjlx Sqlx has sfdy "0", so the
                        // value may come from a record other than the current one; the last such
                        // model wins.
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                        if(sqlx != null && StringUtils.equals("0",sqlx.getSfdy())) {
                            LOGGER.info("slbh:{},评估价值:{}",slbh,sqxxModel.getSqxx().getPgjz());
                            dywxxMap.put("pgjz",TransformUtil.yuanTransJe(sqxxModel.getSqxx().getPgjz()));
                        }
                    }
                    // fj, bdcqzh and dywzj come straight from the current record with no blank
                    // handling.
                    dywxxMap.put("fj",sqxx.getFj());
                    dywxxMap.put("bdcqzh",sqxx.getFczhList());
                    dywxxMap.put("dywzj",sqxx.getDywjz());
                }
            }
        }
        // These entries are set on every call, whether or not any record qualified.
        resultMap.put("slbh",slbh);
        resultMap.put("htxx",htxxMap);
        resultMap.put("dyqxx",dyqxxMap);
        resultMap.put("dywxx",dywxxMap);
        Calendar cal = Calendar.getInstance();
        resultMap.put("year",String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so one is added: March reads 2 and is written as "3". All
        // three values come from the current time in the default time zone, not from any record
        // date.
        resultMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
        resultMap.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        // The area text is read from application configuration on each call.
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area",area);
        LOGGER.info("bdcdjdyhtTxMap:{}",resultMap);
        return resultMap;
    }

    /**
     * 台账模式构造存量抵押模板模板pdf
     * @param sqxx
     * @param gxYySqxxDyxx
     * @param qlrList
     */
    @Override
    public Map<String,Object> bdcdjdyhtTzMap(Sqxx sqxx,GxYySqxxDyxx gxYySqxxDyxx,List<Qlr> qlrList ){
        // Needs both sqxx and gxYySqxxDyxx; if either is null, the sub-maps are returned empty and
        // no htqzMap is added. No service fetches parties or dyxx here; only dictionary names and,
        // when tddymj is blank, the land record are looked up.
        Map resultMap = new HashMap(3);
        Map htxxMap = new HashMap(3);
        Map dyqxxMap = new HashMap(3);
        Map dywxxMap = new HashMap(3);
        if(gxYySqxxDyxx!=null && sqxx != null){
            if(StringUtils.isNotBlank(sqxx.getMmhth())){
                htxxMap.put("dyhth",sqxx.getMmhth());
            }else {
                htxxMap.put("dyhth","");
            }
            List<String> dyqrMc = new ArrayList();
            List<String> dyqrZjhm = new ArrayList();
            List<String> dyqrZjzl = new ArrayList();
            List<String> dyrMc = new ArrayList();
            List<String> dyrZjhm = new ArrayList();
            List<String> dyrZjzl = new ArrayList();
            List<String> jkrMc = new ArrayList();
            List<String> jkrZjhm = new ArrayList();
            List<String> jkrZjzl = new ArrayList();
            Map qzMap = new HashMap(6);
            List<String> dyqrZjhList = new ArrayList();
            List<String> dyrZjhList = new ArrayList();
            List<String> jkrZjhList = new ArrayList();
            List<String> dlrzjhsDyqr = new ArrayList<>();//抵押权人代理人电子证照
            List<String> dlrzjhsDyr = new ArrayList<>();//抵押人代理人电子证照
            List<String> dlrzjhsJkr = new ArrayList<>();//借款人代理人电子证照
            if(CollectionUtils.isNotEmpty(qlrList)){
                for (Qlr qlr:qlrList) {
                    //抵押人
                    if(StringUtils.equals("2",qlr.getQlrlx())){
                        if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyrZjhm.contains(qlr.getQlrzjh())){
                            dyrMc.add(qlr.getQlrmc());
                            dyrZjhm.add(qlr.getQlrzjh());
                            // When the Qlr carries no type name, the name is resolved from the
                            // qlrsfzjzl code through the "zjlx" dictionary.
                            String sfzjzlmc = qlr.getQlrsfzjzlMc();
                            if(StringUtils.isBlank(sfzjzlmc))
                                sfzjzlmc = zdService.getRedisUtilsDictMcByDm("zjlx",qlr.getQlrsfzjzl());
                            // Type names for qlrlx "2" are deduplicated too, so this list no
                            // longer lines up with dyrMc: two parties with the same document type
                            // give two names but one type entry.
                            if(!dyrZjzl.contains(sfzjzlmc)){
                                dyrZjzl.add(sfzjzlmc);
                            }
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                            if(!dlrzjhsDyr.contains(qlr.getDlrzjh())) {
                                dlrzjhsDyr.add(qlr.getDlrzjh());
                            }
                        }else{
                            if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyrZjhList.contains(qlr.getQlrzjh())) {
                                dyrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }else if(StringUtils.equals("1",qlr.getQlrlx())){
                        if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhm.contains(qlr.getQlrzjh())){
                            dyqrMc.add(qlr.getQlrmc());
                            dyqrZjhm.add(qlr.getQlrzjh());
                            dyqrZjzl.add(qlr.getQlrsfzjzlMc());
                        }
                        if(StringUtils.isNotBlank(qlr.getQlrzjh())) {
                            if(!dyqrZjhList.contains(qlr.getQlrzjh())){
                                dyqrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh())){
                            dlrzjhsDyqr.add(qlr.getDlrzjh());
                        }
                    }else if(StringUtils.equals("4",qlr.getQlrlx())){
                        // Unlike bdcdjdyhtTxMap, qlrzjh is used as passed, without decryption, for
                        // both the duplicate check and the stored value.
                        if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !jkrZjhm.contains(qlr.getQlrzjh())){
                            jkrMc.add(qlr.getQlrmc());
                            jkrZjhm.add(qlr.getQlrzjh());
                            jkrZjzl.add(qlr.getQlrsfzjzlMc());
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                            if(!dlrzjhsJkr.contains(qlr.getDlrzjh())) {
                                dlrzjhsJkr.add(qlr.getDlrzjh());
                            }
                        }else{
                            if(StringUtils.isNotBlank(qlr.getQlrzjh()) && !jkrZjhList.contains(qlr.getQlrzjh())) {
                                jkrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }
                }
            }
            qzMap.put("dyqrZjhList",dyqrZjhList);
            qzMap.put("dyrZjhList",dyrZjhList);
            qzMap.put("jkrZjhList",jkrZjhList);
            qzMap.put("dlrzjhsDyqr",dlrzjhsDyqr);//抵押权人代理人电子证照
            qzMap.put("dlrzjhsDyr",dlrzjhsDyr);//抵押人代理人电子证照
            qzMap.put("dlrzjhsJkr",dlrzjhsJkr);//借款人代理人电子证照
            resultMap.put("htqzMap",qzMap);
            htxxMap.put("dyqrMc",StringUtils.join(dyqrMc,","));
            // Separators differ from bdcdjdyhtTxMap: numbers join with ",<br/>" and types with a
            // plain comma, so numbers A and B read "A,<br/>B".
            htxxMap.put("dyqrZjhm",StringUtils.join(dyqrZjhm,",<br/>"));
            htxxMap.put("dyqrZjzl",StringUtils.join(dyqrZjzl,","));
            htxxMap.put("jkrMc",StringUtils.join(jkrMc,","));
            htxxMap.put("jkrZjhm",StringUtils.join(jkrZjhm,",<br/>"));
            htxxMap.put("jkrZjzl",StringUtils.join(jkrZjzl,","));
            htxxMap.put("dyrMc",StringUtils.join(dyrMc,","));
            htxxMap.put("dyrZjhm",StringUtils.join(dyrZjhm,",<br/>"));
            htxxMap.put("dyrZjzl",StringUtils.join(dyrZjzl,","));

            if(sqxx.getZwlxqxksrq()!=null)
                dyqxxMap.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
            if(sqxx.getZwlxqxjsrq()!=null)
                dyqxxMap.put("zwlxqxjsrq",DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
            dyqxxMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
            if(sqxx.getBdbzzqse()!=null)
                dyqxxMap.put("bdbzqse",TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
            else
                dyqxxMap.put("bdbzqse","");
            Map dyxxQueryMap = new HashMap();
            dyxxQueryMap.put("sqid",sqxx.getSqid());
            // These come from the passed gxYySqxxDyxx rather than from a query by sqid, and this
            // variant adds no zgzqe.
            dyqxxMap.put("sfjzdyqjdywzrdm",gxYySqxxDyxx.getSfjzdyqjdywzrdm());
            dyqxxMap.put("dbfw",gxYySqxxDyxx.getDbfw());
            // Same slash-joining rule for dyhth as in bdcdjdyhtTxMap.
            if(StringUtils.isNotBlank(gxYySqxxDyxx.getDybahth())){
                if(htxxMap.containsKey("dyhth") && StringUtils.isNotBlank((String)htxxMap.get("dyhth"))){
                    htxxMap.put("dyhth",htxxMap.get("dyhth")+"/"+gxYySqxxDyxx.getDybahth());
                }else{
                    htxxMap.put("dyhth",gxYySqxxDyxx.getDybahth());
                }
            }
            dywxxMap.put("bdczl",sqxx.getZl());
            dywxxMap.put("bdcdyh",sqxx.getBdcdyh());
            if(StringUtils.isNotBlank(sqxx.getFwdymj())){
                dywxxMap.put("fwjzmj",sqxx.getFwdymj());
            }else{
                dywxxMap.put("fwjzmj",sqxx.getMj());
            }
            // Land area is chosen in this order: tddymj on the record, then tdsyqmj of the land
            // record found by sqid, then its zdmj; if none is non-blank, the key is left out.
            if(StringUtils.isNotBlank(sqxx.getTddymj())){
                dywxxMap.put("tdsyqmj",sqxx.getTddymj());
            }else {
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if(gxYyTdxx!=null){
                    if(StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())){
                        dywxxMap.put("tdsyqmj",gxYyTdxx.getTdsyqmj());
                    }else if(StringUtils.isNotBlank(gxYyTdxx.getZdmj())){
                        dywxxMap.put("tdsyqmj",gxYyTdxx.getZdmj());
                    }
                }
            }
            // Unlike the other variant, no dywzj or pgjz is added here.
            dywxxMap.put("fj",sqxx.getFj());
            dywxxMap.put("bdcqzh",sqxx.getFczhList());
        }
        // Guarded for null, since this line runs even when the block above was skipped.
        resultMap.put("slbh",sqxx != null ? sqxx.getSlbh() : null);
        resultMap.put("htxx",htxxMap);
        resultMap.put("dyqxx",dyqxxMap);
        resultMap.put("dywxx",dywxxMap);
        Calendar cal = Calendar.getInstance();
        resultMap.put("year",String.valueOf(cal.get(Calendar.YEAR)));
        resultMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
        resultMap.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area",area);
        LOGGER.info("bdcdjdyhtTxMap:{}",resultMap);

        // Added after the log call, so the logged map lacks sqlxdm.
        resultMap.put("sqlxdm",sqxx != null ? sqxx.getSqlx() : null);
        return resultMap;
    }
}
