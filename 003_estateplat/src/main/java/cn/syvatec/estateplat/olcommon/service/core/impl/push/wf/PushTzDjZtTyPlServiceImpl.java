/*
 * Builds one batch registration request from all Sqxx records carried by a Push and posts it as
 * JSON to an endpoint whose address, dictionary prefix and token come from a JkglModel chosen by
 * the first record's region code. doWork fetches that config, initPushPams assembles the payload
 * record by record, and pushTzDjUrl sends it; the reply is parsed into a PushReturn stored back on
 * the Push. Codes are translated through zdService dictionary lookups keyed by the prefix plus a
 * category name, and the Sqxx and Qlr objects are rewritten in place along the way. Nothing is
 * sent unless the assembled request carries a non-blank sid.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wf;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.PushReturn;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.RequestPushTzDjTsplcjBdcxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.RequestPushTzDjTsplcjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.RequestPushTzDjTsplcjSqxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSfxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSqrxxData;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送登记系统 批量申请登记
 */
@Service
public class PushTzDjZtTyPlServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushTzDjZtTyPlServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Single-record push service, used here only to build the fee and attachment lists.
     */
    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;
    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;
    @Autowired
    UserService userService;

    /**
     * Runs the whole push for one Push: reads config, assembles the request, posts it and records
     * the outcome on push. A null push is replaced by an empty one, which yields a request with a
     * blank sid, so nothing is posted. The method returns null; the outcome is kept only through
     * push.setResult, and only when the reply is JSON.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        logger.debug("推送登记 批量申请登记");
        PushReturn pushReturn = new PushReturn();
        String xzqydm = "";
        // The region code comes from the first record only; with no records it stays empty and the
        // config lookup runs with an empty region.
        if (push != null && push.getSqxxList() != null && CollectionUtils.isNotEmpty(push.getSqxxList())) {
            xzqydm = push.getSqxxList().get(0).getQydm();
        }
        if (push == null) {
            push = new Push();
        }
        // Config for the batch endpoint; its jkzddz becomes tableDz, the prefix put in front of
        // every dictionary category in initPushPams.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.pl.url");
        String tableDz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        //拼装参数
        RequestPushTzDjTsplcjData requestPushTzDjTsplcjData = initPushPams(push, tableDz);
        String result = "";
        // sid is filled only when initPushPams finds a request type mapping, so a missing mapping
        // skips the post and result stays empty.
        if (requestPushTzDjTsplcjData != null && StringUtils.isNotBlank(requestPushTzDjTsplcjData.getSid())) {
            // WriteMapNullValue keeps null-valued fields in the JSON as null instead of dropping
            // them.
            String jsonStr = JSON.toJSONString(requestPushTzDjTsplcjData, SerializerFeature.WriteMapNullValue);
            if (Objects.nonNull(jkglModel)) {
                result = pushTzDjUrl(jsonStr, jkglModel);
            } else {
                logger.error("wwsq.ts.sqxx.pl.url配置为空");
            }
        }
        if (PublicUtil.isJson(result)) {
            Map resultPushTzDj = JSON.parseObject(result, HashMap.class);
            logger.info("登记返回result" + result);
            // Only a reply code of exactly "0" becomes "0000"; any other code leaves pushReturn's
            // code unset, while msg and the raw reply are still copied.
            if (resultPushTzDj != null && resultPushTzDj.get("code") != null && StringUtils.equals("0", resultPushTzDj.get("code").toString()))
                pushReturn.setCode("0000");
            if (resultPushTzDj != null && resultPushTzDj.get("msg") != null)
                pushReturn.setMsg(resultPushTzDj.get("msg").toString());
            pushReturn.setDjfhxx(result);
            push.setResult(pushReturn);
        }
        logger.info("PushTzDjZtTyServiceImpl:{}", JSONObject.toJSONString(pushReturn));
        return null;
    }

    /**
     * @param jsonStr
     * @return java.lang.String
     * @description 推送数据到登记接口
     */
    public String pushTzDjUrl(String jsonStr, JkglModel jkglModel) {
        String result = null;
        if (StringUtils.isNoneBlank(jkglModel.getJkdz())) {
            try {
                result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
            } catch (Exception e) {
                logger.error("PushTzDjUrl 传送数据给{}的接口异常:{}", jkglModel.getJkdz(), e);
            }
        } else {
            logger.error("PushTzDjUrl wwsq.ts.sqxx.url或者wwsq.ts.sqxx.token.key 配置为空");
        }
        return result;
    }

    /**
     * @description 初始化推送请求参数
     */
    public RequestPushTzDjTsplcjData initPushPams(Push push, String tableDz) {
        RequestPushTzDjTsplcjData tzDjTycjData = new RequestPushTzDjTsplcjData();
        String slbh = push.getSlbh();
        logger.info("RequestPushTzDjTsplcjData,:{}", slbh);
        List<Sqxx> sqxxList = push.getSqxxList();
        logger.info("sqxxList:" + JSON.toJSONString(sqxxList));
        if (CollectionUtils.isEmpty(sqxxList))
            return tzDjTycjData;
        // 申请人信息只取第一条有权利人的申请
        boolean sqrxxYz = false;
        List<RequestPushTzDjTsplcjSqxxData> sqxxDataList = new ArrayList<>();
        for (Sqxx sqxx : sqxxList) {
            RequestPushTzDjTsplcjSqxxData tzDjTsplcjSqxxData = new RequestPushTzDjTsplcjSqxxData();
            RequestPushTzDjTsplcjBdcxxData tzDjTsplcjBdcxxData = new RequestPushTzDjTsplcjBdcxxData();
            // The pattern forces six decimals; with '#' as the integer part a value below one
            // prints without a leading zero, e.g. 0.5 becomes ".500000".
            DecimalFormat df = new DecimalFormat("#.000000");
            if (sqxx.getBdbzzqse() != null) {
                // The amount is scaled down by 10000 before formatting, e.g. 1500000 gives 150 and
                // prints as "150.000000". Dividing by a power of ten always terminates, so
                // BigDecimal.divide without a rounding mode cannot throw here.
                Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000)).doubleValue();
                tzDjTsplcjBdcxxData.setBdbzzqse(df.format(bdbzzqse));
            }
            // A lookup returns null when no mapping exists; the bdcxx field then stays unset
            // instead of falling back to the raw code.
            GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
            if (dyfsGxYyZdDz != null) {
                tzDjTsplcjBdcxxData.setDyfs(dyfsGxYyZdDz.getSjdm());
            }
            tzDjTsplcjBdcxxData.setDbfw(sqxx.getDyfw());
            // A hit rewrites sqxx.djyy with the mapped code, which matters for the first record
            // because the request type lookup near the end reads its djyy. On a miss the name is
            // looked up by request type and reason through getDjyy and the first match is used.
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");
            if (djyyGxYyZdDz != null) {
                sqxx.setDjyy(djyyGxYyZdDz.getSjdm());
                tzDjTsplcjBdcxxData.setDyyy(djyyGxYyZdDz.getSjmc());
            } else {
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    tzDjTsplcjBdcxxData.setDyyy(djyyList.get(0).getMc());
                    sqxx.setDjyy(sqxx.getDjyy());
                }
            }


            if (sqxx.getZwlxqxksrq() != null) {
                tzDjTsplcjBdcxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                tzDjTsplcjBdcxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
            }
            if (sqxx.getDysw() != null) {
                tzDjTsplcjBdcxxData.setDysx(String.valueOf(sqxx.getDysw()));
            }
            if (sqxx.getBdcjz() != null) {
                Double bdcjz = BigDecimal.valueOf(sqxx.getBdcjz().doubleValue()).divide(BigDecimal.valueOf(10000)).doubleValue();
                tzDjTsplcjBdcxxData.setBdcjz(df.format(bdcjz));
            }
            //债务人及申请人信息
            List<String> zwr = new ArrayList<>();
            List<String> zwrzjlx = new ArrayList<>();
            List<String> zwrzjhm = new ArrayList<>();
            // Qlr rows for this record: those with qlrlx "4" feed the zwr, zwrzjlx and zwrzjhm
            // lists, and those with "1" or "2" become applicants.
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                // This filter runs before changeGxYyQlr below, which may rewrite qlrlx of "1" or
                // "2" rows to "3" or "4"; the two groups are therefore disjoint and no row is
                // decrypted twice.
                List<Qlr> jkrList = qlrList.stream().filter(qlr -> StringUtils.equals("4", qlr.getQlrlx())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(jkrList)) {
                    for (Qlr jkr : jkrList) {
                        // A certificate type with no mapping keeps its original code; the number
                        // is decrypted in place before it is collected.
                        GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jkr.getQlrsfzjzl(), "");
                        if (qlrsfzjzlGxYyZdDz != null) {
                            jkr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getSjdm());
                            jkr.setQlrsfzjzlMc(qlrsfzjzlGxYyZdDz.getSjmc());
                        }
                        jkr.setQlrzjh(AESEncrypterUtil.DecryptNull(jkr.getQlrzjh(), Constants.AES_KEY));
                        zwr.add(jkr.getQlrmc());
                        zwrzjlx.add(jkr.getQlrsfzjzl());
                        zwrzjhm.add(jkr.getQlrzjh());
                    }
                }
                if (Boolean.FALSE.equals(sqrxxYz)) {
                    List<Qlr> qlrywrList = new ArrayList<>();
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx())) {
                            changeGxYyQlr(qlr, tableDz, "0", sqxx.getSqdjlx());
                            qlrywrList.add(qlr);
                        }
                    }
                    // Converts the translated rows with the named Dozer mapping file; only the
                    // first qualifying record's rows reach sqrxx.
                    List<RequestPushTzDjTycjSqrxxData> sqrxx = dozerUtils.CopyClassAToClassBListByXml(qlrywrList, RequestPushTzDjTycjSqrxxData.class, "tzdjtycj/PushTzDjTycjSqrxxDozer.xml");
                    tzDjTycjData.setSqrxx(sqrxx);
                    sqrxxYz = true;
                }
            }
            // Several matching qlrs join into comma-separated strings in the same order, e.g. two
            // names give "A,B"; with none, each field is an empty string.
            tzDjTsplcjBdcxxData.setZwr(StringUtils.join(zwr, ","));
            tzDjTsplcjBdcxxData.setZwrzjlx(StringUtils.join(zwrzjlx, ","));
            tzDjTsplcjBdcxxData.setZwrzjhm(StringUtils.join(zwrzjhm, ","));
            if (StringUtils.isNotBlank(sqxx.getHtqdrq())) {
                // A signing date without "00:00:00" gets " 00:00:00" appended to form a date-time
                // string; one already containing it passes through unchanged.
                if (!sqxx.getHtqdrq().contains("00:00:00"))
                    sqxx.setHtqdrq(sqxx.getHtqdrq() + " 00:00:00");
                tzDjTsplcjBdcxxData.setDyhtqdrq(sqxx.getHtqdrq());
            }
            tzDjTsplcjBdcxxData.setFwdm(sqxx.getBdcdybh());
            tzDjTsplcjBdcxxData.setBdcdyh(sqxx.getBdcdyh());
            tzDjTsplcjBdcxxData.setSfyc("");
            tzDjTsplcjBdcxxData.setZl(sqxx.getZl());
            tzDjTsplcjBdcxxData.setFzwdm("");
            //转换码值对照
            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLLX", sqxx.getQllx(), "");
            if (qllxGxYyZdDz != null) {
                sqxx.setQllx(qllxGxYyZdDz.getSjdm());
                tzDjTsplcjBdcxxData.setYqllx(sqxx.getQllx());
            }
            tzDjTsplcjBdcxxData.setYywh(sqxx.getXmid());
            tzDjTsplcjBdcxxData.setQlbid("");
            tzDjTsplcjBdcxxData.setBdczh(sqxx.getFczhList());
            Map mapDyxx = new HashMap();
            mapDyxx.put("slbh", slbh);
            mapDyxx.put("sqid", sqxx.getSqid());
            // Mortgage detail rows for this record and batch override the values taken from sqxx
            // above, and amount, dates, method and count are also written back into sqxx. With
            // several rows each non-blank value replaces the previous one, so the last row wins
            // per field.
            List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
            if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                for (GxYySqxxDyxx gxYySqxxDyxx : sqxxDyxxList) {
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw()))
                        tzDjTsplcjBdcxxData.setDbfw(gxYySqxxDyxx.getDbfw());
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())) {
                        // Dates are parsed into sqxx and reformatted with DATETIME_FORMAT, so the
                        // outgoing text uses that format whatever form the row stored.
                        sqxx.setZwlxqxjsrq(DateUtils.parse(gxYySqxxDyxx.getDyjssj()));
                        tzDjTsplcjBdcxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
                    }
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())) {
                        sqxx.setZwlxqxksrq(DateUtils.parse(gxYySqxxDyxx.getDykssj()));
                        tzDjTsplcjBdcxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
                    }
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyhtqdrq())) {
                        if (!gxYySqxxDyxx.getDyhtqdrq().contains("00:00:00"))
                            sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq() + " 00:00:00");
                        else
                            sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq());
                        tzDjTsplcjBdcxxData.setDyhtqdrq(sqxx.getHtqdrq());
                    }
                    // Set on every row without a blank check, so a later row with a null value
                    // clears an earlier one.
                    tzDjTsplcjBdcxxData.setSfxzzr(gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                        // The raw method code is stored in sqxx first, then translated; on a miss
                        // the DYFS value from the earlier lookup stays.
                        sqxx.setDyfs(gxYySqxxDyxx.getDyfsdm());
                        GxYyZdDz dyfsGxYyZdDzDy = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
                        if (dyfsGxYyZdDzDy != null) {
                            tzDjTsplcjBdcxxData.setDyfs(dyfsGxYyZdDzDy.getSjdm());
                        }
                    }
                    if (gxYySqxxDyxx.getDysw() != null) {
                        sqxx.setDysw(gxYySqxxDyxx.getDysw());
                        tzDjTsplcjBdcxxData.setDysx(String.valueOf(sqxx.getDysw()));
                    }
                    if (gxYySqxxDyxx.getDyje() != null) {
                        sqxx.setBdbzzqse(gxYySqxxDyxx.getDyje());
                        // Same divide-by-10000 and six-decimal formatting as the amount taken from
                        // sqxx.
                        Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000)).doubleValue();
                        tzDjTsplcjBdcxxData.setBdbzzqse(df.format(bdbzzqse));
                    }
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getYxmid())) {
                        tzDjTsplcjBdcxxData.setYywh(gxYySqxxDyxx.getYxmid());
                    }
                }
            }
            // House details looked up by sqid supply zfzwdm and zbdcdyh; without a row both stay
            // unset.
            GxYySqxxFwxx fwxx = gxYySqxxFwxxService.queryFwxxBySqid(sqxx.getSqid());
            if (fwxx != null) {
                tzDjTsplcjBdcxxData.setZfzwdm(fwxx.getZfzwdm());
                tzDjTsplcjBdcxxData.setZbdcdyh(fwxx.getZbdcdyh());
            }
            tzDjTsplcjSqxxData.setBdcxx(tzDjTsplcjBdcxxData);
            sqxxDataList.add(tzDjTsplcjSqxxData);
        }
        tzDjTycjData.setSqxx(sqxxDataList);
        List<String> tzr = new ArrayList<>();
        List<String> tzrdh = new ArrayList<>();
        List<String> lzdz = new ArrayList<>();
        Map rcMap = new HashMap();
        rcMap.put("slbh", slbh);
        // Delivery rows are read for the whole batch by slbh, not per record.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
        // 获取通知人、联系电话及领证地址
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                // A row adds its recipient trio when any of the three is non-blank, and its pickup
                // trio likewise; blank members of a trio are still added. Each list drops
                // duplicates on its own, so positions in tzr, tzrdh and lzdz need not line up,
                // e.g. two recipients sharing one phone give two names but one number.
                if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz())) {
                    if (!tzr.contains(sqxxWlxx.getSjrmc()))
                        tzr.add(sqxxWlxx.getSjrmc());
                    if (!tzrdh.contains(sqxxWlxx.getSjrlxdh()))
                        tzrdh.add(sqxxWlxx.getSjrlxdh());
                    if (!lzdz.contains(sqxxWlxx.getSjrxxdz()))
                        lzdz.add(sqxxWlxx.getSjrxxdz());
                }
                if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())) {
                    if (!tzr.contains(sqxxWlxx.getLzrmc()))
                        tzr.add(sqxxWlxx.getLzrmc());
                    if (!tzrdh.contains(sqxxWlxx.getLzrlxdh()))
                        tzrdh.add(sqxxWlxx.getLzrlxdh());
                    if (!lzdz.contains(sqxxWlxx.getLzxxdz()))
                        lzdz.add(sqxxWlxx.getLzxxdz());
                }
            }
        }
        //获取网上申请网名
        User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
        if (user != null) {
            GxYyZdDz jsrGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JSRID", user.getUserName(), "");
            if (Objects.nonNull(jsrGxYyZdDz)) {
                tzDjTycjData.setJsrid(jsrGxYyZdDz.getSjdm());
                tzDjTycjData.setJsrmc(jsrGxYyZdDz.getSjmc());
            }
        }
        tzDjTycjData.setTzr(StringUtils.join(tzr, ","));
        tzDjTycjData.setTzrdh(StringUtils.join(tzrdh, ","));
        tzDjTycjData.setLzdz(StringUtils.join(lzdz, ","));
        //获取申请类型
        Map xtTsszMap = new HashMap();
        // The request type is resolved from the first record's region, request type and its djyy
        // as possibly rewritten above; it supplies sid, which doWork requires before posting.
        Sqxx sqxx = sqxxList.get(0);
        xtTsszMap.put("xzqydm", sqxx.getQydm());
        xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
        xtTsszMap.put("djyydm", sqxx.getDjyy());
        GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
        if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm())) {
            tzDjTycjData.setSid(gxYyXtTssz.getDjsqlxdm());
            tzDjTycjData.setWwdjlxmc(gxYyXtTssz.getDjsqlxmc());
        }
        tzDjTycjData.setWwywh(slbh);
        // The source flag defaults to "0" and becomes "5" only when the first record's sfyhzl
        // equals "1".
        tzDjTycjData.setSqjly("0");
        if (StringUtils.equals(sqxx.getSfyhzl(), "1")) {
            tzDjTycjData.setSqjly("5");
        }
        //收费信息
        String jfzt = sqxxList.get(0).getJfzt();
        // Fee assembly is delegated to the single-record service, keyed by the batch slbh and the
        // first record's jfzt.
        List<RequestPushTzDjTycjSfxxData> qlrSfxxList = pushTzDjZtTyService.assembleSfxx(slbh, jfzt, tableDz, "3");
        tzDjTycjData.setSfxxInputs(qlrSfxxList);
        //附件信息
        List<RequestPushTzDjTycjFjxxData> fjxxLsit = pushTzDjZtTyService.zhInitSqxxDataEntity("", slbh, tableDz);
        tzDjTycjData.setFjxx(fjxxLsit);
        BeanHelper.nullToEmpty(tzDjTycjData);
        // Payload logging runs only when the property equals "true" exactly;
        // DisableCircularReferenceDetect makes fastjson write shared objects in full instead of
        // $ref references.
        String yzLog = AppConfig.getProperty("wwsq.ts.sqxx.url.log");
        if (StringUtils.equals(yzLog, "true")) {
            logger.info("PushTzDjZtTyServiceImpl 开始调用时间：{} initPushPams JSON:{}", LocalDateTime.now(), JSON.toJSONString(tzDjTycjData, SerializerFeature.DisableCircularReferenceDetect));
        }
        return tzDjTycjData;
    }

    /**
     * @description 转换权利人信息码值并解密证件号、电话
     */
    private void changeGxYyQlr(Qlr qlr, String tableDz, String sfdy, String sqdjlx) {
        if (qlr != null) {
            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (qlrsfzjzlGxYyZdDz != null) {
                qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getSjdm());
                qlr.setQlrsfzjzlMc(qlrsfzjzlGxYyZdDz.getSjmc());
            }
            // The role key includes the request type, as prefix + "RYZL_" + sqdjlx. On a miss with
            // sfdy "0", "1" becomes "3" and "2" becomes "4"; other codes, or other sfdy values,
            // keep the original.
            GxYyZdDz ryzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(), "");
            if (ryzlGxYyZdDz != null) {
                qlr.setQlrlx(ryzlGxYyZdDz.getSjdm());
            } else {
                if (StringUtils.equals("0", sfdy)) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlr.setQlrlx("3");
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlr.setQlrlx("4");
                    }
                }
            }
            // Runs after the qlrlx translation, so a present agent gets the final role code.
            if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                qlr.setDlrzl(qlr.getQlrlx());
            }
            qlr.setGxrzldm(qlr.getGxrzldm());
            // The role name comes from the BMROLE dictionary for gxrzldm.
            qlr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlr.getGyfs(), "");
            if (gyfsGxYyZdDz != null) {
                qlr.setGyfs(gyfsGxYyZdDz.getSjdm());
                qlr.setGyfsMc(gyfsGxYyZdDz.getSjmc());
            }
            // Runs after the lookup, so a gyfs still blank at this point falls back to code "0"
            // and its name.
            if (StringUtils.isBlank(qlr.getGyfs())) {
                qlr.setGyfs("0");
                qlr.setGyfsMc("单独所有");
            }
            // A numeric share gains a percent sign via Double, e.g. "50" becomes "50.0%"; a value
            // with "/" such as "1/2" is kept, while a value like "50%" without "/" makes
            // parseDouble throw NumberFormatException.
            if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                qlr.setQlbl(Double.parseDouble(qlr.getQlbl()) + "%");
            }
            GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
            if (dlrsfzjzlGxYyZdDz != null) {
                qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getSjdm());
                qlr.setDlrsfzjzlMc(dlrsfzjzlGxYyZdDz.getSjmc());
            }
            GxYyZdDz czfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "CZFS", qlr.getCzfs(), "");
            if (czfsGxYyZdDz != null) {
                qlr.setCzfs(czfsGxYyZdDz.getSjdm());
                qlr.setCzfsmc(czfsGxYyZdDz.getSjmc());
            }
            // Decrypts the four identity and phone fields in place, so the Dozer copy in
            // initPushPams receives the decrypted values.
            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
            qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
        }
    }
}
