/*
 * Builds registration push payloads from the stored records of one slbh and posts them as JSON to
 * addresses taken from interface management. doWork chooses the builder: initPushPams for every
 * sqlx code except 99904073, which uses initPushPams2 and a separate finance address. Both
 * builders walk push's Sqxx list and rewrite local codes through dictionary entries whose type is
 * the interface record's prefix tableDz plus a suffix such as QLLX, keeping the local value when
 * no entry matches. They map the results with Dozer XML files, change the fetched entities and the
 * caller's Sqlx in place, and add base64 attachments from zhInitSqxxDataEntity and fee lines from
 * assembleSfxx.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wf;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.PushReturn;
import cn.syvatec.estateplat.olcommon.entity.push.PushSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjDyxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFwxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjHtxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSfxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSqrxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjWsxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjckBdcxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjckData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjckSqxxData;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.sort.WindowsExplorerStringComparator;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDzpj;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean for one push channel; callers reach it through PushCoreService.doWork, which calls
 * the other public methods of this class as helpers.
 */
@Service
public class PushTzDjZtTyServiceImpl implements PushCoreService {

    /**
     * Static so that the static helper createFile can log through it as well.
     */
    public static final Logger logger = LoggerFactory.getLogger(PushTzDjZtTyServiceImpl.class);

    /**
     * Copies entities into request objects according to the XML mapping files under tzdjtycj/, so
     * the outgoing field layout is defined in those files rather than in this class.
     */
    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    QlrService qlrService;

    @Autowired
    TdxxService tdxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    TokenModelService tokenModelService;
    /**
     * Source of every code translation here: getRedisGxYyZdDzByDmMc maps a local code under a
     * prefixed dictionary type to a target code (sjdm) and name (sjmc), and
     * getRedisUtilsDictMcByDm returns a plain name for a code.
     */
    @Autowired
    ZdService zdService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    /**
     * Performs the HTTP post in pushTzDjUrl, using the address and settings held in a JkglModel.
     */
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    WctJySqrxxService sqrxxService;

    /**
     * Returns interface management records by a code and a configuration key; doWork reads the
     * address, the dictionary prefix and the token from the record it returns.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Queried by assembleSfxx for WctJySfssxx rows matching one slbh and one qlrlb value.
     */
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    /**
     * Order rows read by assembleSfxx to find ddsj and ddbh for each sqid of an applicant.
     */
    @Resource
    private WctJyDdxxDao ddxxDao;

    @Autowired
    UserService userService;
    /**
     * Generic mapper used with an Example query to find the electronic bill row for an order
     * number.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Sends one push and records the outcome on push itself: the result goes through
     * push.setResult, and the method always returns null. The qydm comes from the first Sqxx; when
     * the list is empty or push is null the interface lookup uses an empty string. A reply that is
     * not JSON, including the null from a failed post, leaves push's result unset.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        logger.debug("推送登记 单个申请登记");
        PushReturn pushReturn = new PushReturn();

        String xzqydm = "";
        // An empty string, not null, is passed on when there is no first Sqxx, so the interface
        // lookup below still runs.
        if (push != null && push.getSqxxList() != null && CollectionUtils.isNotEmpty(push.getSqxxList())) {
            xzqydm = push.getSqxxList().get(0).getQydm();
        }
        if (push == null) {
            push = new Push();
        }
        // 接口管理-申请登记信息--查询单个接口管理
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.url");
        // tableDz is the dictionary prefix handed to every change* helper; all three values stay
        // empty when no interface record exists, and the translations then look up bare suffixes
        // such as QLLX.
        String tableDz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // initPushPams is skipped for the one code that sends initPushPams2's payload instead, so
        // its side effects (attachment sequence numbers and the sqlx.sfzh rewrite) do not happen
        // first, and initPushPams2 reads the original sfzh.
        RequestPushTzDjTycjData requestPushTzDjTycjData = "99904073".equals(push.getSqlx().getDm()) ? null : initPushPams(push, tableDz);
        String result = "";
        // This code posts to the finance record found under Constants.register_dwdm, not to the
        // record fetched above, so a missing regional record does not stop it; pushTzDjUrl logs
        // and returns null when the finance record is missing.
        if ("99904073".equals(push.getSqlx().getDm())) {
            logger.info("=====99904073=======");
            RequestPushTzDjTycjckData requestPushTzDjTycjckData = initPushPams2(push, tableDz);

            String jsonStr = JSON.toJSONString(requestPushTzDjTycjckData, SerializerFeature.WriteMapNullValue);
            //--------- 传输数据给财务部门-----
            JkglModel cwJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.ts.sqxxcw.url");
            result = pushTzDjUrl(jsonStr, cwJkglModel);
        } else if (requestPushTzDjTycjData != null && StringUtils.isNotBlank(requestPushTzDjTycjData.getSid())) {
            // sid is the comma-joined list of djsqlxdm values, so it is blank when no GxYyXtTssz
            // record matched any Sqxx; in that case nothing is sent and result stays the empty
            // string.
            String jsonStr = JSON.toJSONString(requestPushTzDjTycjData, SerializerFeature.WriteMapNullValue);
            if (Objects.nonNull(jkglModel)) {
                result = pushTzDjUrl(jsonStr, jkglModel);
            } else {
                logger.error("wwsq.ts.sqxx.url接口配置为空");
            }
        }
        // PublicUtil.isJson guards the parse; the empty string from a skipped send and the null
        // from a failed post both skip this block.
        if (PublicUtil.isJson(result)) {
            Map resultPushTzDj = (Map) JSON.parseObject(result, HashMap.class);
            logger.info("登记返回result" + result);
            if (resultPushTzDj != null && resultPushTzDj.get("msg") != null) {
                pushReturn.setMsg(resultPushTzDj.get("msg").toString());
            }
            // The receiver's success code is 0 as text; it becomes this module's 0000. Example: a
            // reply with code 0 and msg ok gives code 0000 and msg ok, while code 1 stores msg and
            // the raw reply but leaves PushReturn's code unset.
            if (resultPushTzDj != null && resultPushTzDj.get("code") != null && StringUtils.equals("0", resultPushTzDj.get("code").toString())) {
                pushReturn.setCode("0000");
            }
            pushReturn.setDjfhxx(result);
            push.setResult(pushReturn);
        }
        logger.info("PushTzDjZtTyServiceImpl:{}", JSONObject.toJSONString(pushReturn));
        return null;
    }

    /**
     * Posts jsonStr with the given interface record and returns the reply text, or null when the
     * record or its address is blank or the post throws; exceptions are logged and not rethrown,
     * so callers must treat null as a failed send.
     */
    public String pushTzDjUrl(String jsonStr, JkglModel jkglModel) {
        String result = null;
        if (jkglModel != null && StringUtils.isNoneBlank(jkglModel.getJkdz())) {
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
     * 组织推送登记通用1.0参数
     */
    public RequestPushTzDjTycjData initPushPams(Push push, String tableDz) {
        // Fills one request from every Sqxx under slbh. Values that several entries share, such as
        // fwxx, sqrxx, mmhth and yywh, take the value from the last entry that supplies one, while
        // sid, wwdjlxmc and dyxx gain one element per matching entry. When the Sqxx list is empty
        // the object is returned unfilled.
        logger.info("组织推送登记通用1.0参数");
        RequestPushTzDjTycjData tzDjTycjData = new RequestPushTzDjTycjData();
        String slbh = push.getSlbh();
        List<Sqxx> sqxxList = push.getSqxxList();
        logger.info("sqxxList:" + JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // jfzt of the first Sqxx stands for the whole slbh and is passed to every assembleSfxx
            // call below.
            String jfzt = sqxxList.get(0).getJfzt(); // 缴费状态
            Sqlx sqlx = push.getSqlx();
            // pushSqxxModel is one object reused across all loop iterations: each Dozer mapping
            // reads whatever sqxx, qlrList, tdxx and fwxx it holds at that moment, so a value set
            // for an earlier entry stays visible to later ones unless it is overwritten.
            PushSqxxModel pushSqxxModel = new PushSqxxModel();
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectGxYyFwXxBySlbh(slbh);
            // Translated before the sqlx check below, so fwjgmc already holds the target-side name
            // when it is copied into fwjg.
            changeGxYyFwXxZd(gxYyFwXx, tableDz);

            pushSqxxModel.setGxYyFwXx(gxYyFwXx);
            // For sqlx codes 40004008 and 40004010 the fwjg field carries the translated fwjgmc
            // instead of the translated code.
            boolean flag = StringUtils.equalsAny(sqlx.getDm(), "40004008", "40004010") && Objects.nonNull(pushSqxxModel.getGxYyFwXx());
            if (flag) {
                pushSqxxModel.getGxYyFwXx().setFwjg(pushSqxxModel.getGxYyFwXx().getFwjgmc());
            }
            // For each of these three the last non-blank value across the Sqxx list wins; they
            // stay empty strings when no entry supplies one.
            String mmhth = "";
            String barq = "";
            String yywh = "";
            // sid and wwdjlxmc are kept parallel, a code and its name at the same index, and both
            // are comma-joined at the end.
            ArrayList<String> sid = new ArrayList<> ();
            ArrayList<String> wwdjlxmc = new ArrayList<> ();
            List<RequestPushTzDjTycjDyxxData> dyxxDataList = new ArrayList<> ();
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    mmhth = sqxx.getMmhth();
                }
                // Defaults sqdjlx to sqlx, so the lookups below have a value when only sqlx is
                // filled.
                if (StringUtils.isBlank(sqxx.getSqdjlx())) {
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                if (StringUtils.isNotBlank(sqxx.getBarq())) {
                    barq = sqxx.getBarq();
                }
                if (StringUtils.isNotBlank(sqxx.getXmid())) {
                    yywh = sqxx.getXmid();
                }
                boolean sfdy = false; // 是否抵押申请（申请-抵押）
                // When sfzh is 0 each entry is classified by its own sqdjlx: a GxYyXtTssz record
                // with a djsqlxdm, for a type whose sfdy is 0, marks the entry as mortgage and
                // appends its code; any other found record is inserted at index 0. Example: entry
                // A (mortgage, code M) then entry B (code T) give sid T,M, so non-mortgage codes
                // come first.
                if (StringUtils.isNotBlank(sqlx.getSfzh()) && StringUtils.equals("0", sqlx.getSfzh()) && StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                    Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    Map xtTsszMap = new HashMap();
                    xtTsszMap.put("xzqydm", sqxx.getQydm());
                    xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                    xtTsszMap.put("djyydm", sqxx.getDjyy());
                    GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(
                            xtTsszMap
                    );
                    if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm()) && StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        sfdy = true;
                        sid.add(gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(gxYyXtTssz.getDjsqlxmc());
                    } else if (gxYyXtTssz != null) {
                        sid.add(0, gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(0, gxYyXtTssz.getDjsqlxmc());
                    }
                } else {
                    // Otherwise the mortgage flag comes from the push-level Sqlx, the GxYyXtTssz
                    // lookup uses the entry's sqlx rather than sqdjlx, and found codes are
                    // appended in list order.
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        sfdy = true;
                    }
                    Map xtTsszMap = new HashMap();
                    xtTsszMap.put("xzqydm", sqxx.getQydm());
                    xtTsszMap.put("sqlxdm", sqxx.getSqlx());
                    xtTsszMap.put("djyydm", sqxx.getDjyy());
                    GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                    if (gxYyXtTssz != null) {
                        sid.add(gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(gxYyXtTssz.getDjsqlxmc());
                    }
                }
                String sqid = sqxx.getSqid();
                if (sfdy) {
                    // Category used to select fee rows: set to 6 or 3 by the last Qlr whose qlrlx
                    // is 1, and left empty otherwise, in which case assembleSfxx returns no fee
                    // lines.
                    String qlrlx = "";
                    //抵押申请
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // Reads qlrlx before changeGxYyQlr in the same iteration rewrites it,
                            // so the test sees the local code. Example: dyqrlb 1 gives 6; dyqrlb 2
                            // or blank gives 3; any other dyqrlb keeps the value set by an earlier
                            // Qlr.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                if (StringUtils.equals("1", qlr.getDyqrlb())) {
                                    qlrlx = "6";
                                } else if (StringUtils.equals("2", qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb())) {
                                    qlrlx = "3";
                                }
                            }
                            // Passing 0 lets changeGxYyQlr fall back to turning qlrlx 1 into 3 and
                            // 2 into 4 when no RYZL entry exists for this sqdjlx.
                            changeGxYyQlr(qlr, tableDz, "0", sqxx.getSqdjlx());
                        }
                        // Set only when the query returns Qlr rows; otherwise the model keeps the
                        // list of an earlier entry.
                        pushSqxxModel.setQlrList(qlrList);
                    }
                    Map mapDyxx = new HashMap();
                    mapDyxx.put("slbh", slbh);
                    mapDyxx.put("sqid", sqid);
                    List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
                    if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                        // Each GxYySqxxDyxx record overlays its non-empty fields onto the same
                        // sqxx, so a field a later record leaves empty keeps the value from an
                        // earlier one, and every record yields its own dyxx element.
                        for (GxYySqxxDyxx gxYySqxxDyxx : sqxxDyxxList) {
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                                // Both dyfsdm and dyfs receive the local code here;
                                // changeGxYySqxxDyxx then reads dyfs to find the target code and
                                // name.
                                sqxx.setDyfsdm(gxYySqxxDyxx.getDyfsdm());
                                sqxx.setDyfs(gxYySqxxDyxx.getDyfsdm());
                            }
                            if (gxYySqxxDyxx.getDysw() != null) {
                                sqxx.setDysw(gxYySqxxDyxx.getDysw());
                            }
                            if (gxYySqxxDyxx.getDyje() != null) {
                                sqxx.setBdbzzqse(gxYySqxxDyxx.getDyje());
                            }
                            if (gxYySqxxDyxx.getDyjssj() != null) {
                                sqxx.setZwlxqxjsrq(DateUtils.parse(gxYySqxxDyxx.getDyjssj()));
                            }
                            if (gxYySqxxDyxx.getDykssj() != null) {
                                sqxx.setZwlxqxksrq(DateUtils.parse(gxYySqxxDyxx.getDykssj()));
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw())) {
                                sqxx.setDyfw(gxYySqxxDyxx.getDbfw());
                            }
                            // Appends midnight to a date-only value; a value already containing
                            // 00:00:00 is kept as it is, so repeated records do not append it
                            // twice.
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyhtqdrq()) && !gxYySqxxDyxx.getDyhtqdrq().contains("00:00:00")) {
                                sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq() + " 00:00:00");
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYwxl())) {
                                sqxx.setYwxl(gxYySqxxDyxx.getYwxl());
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYwxlmc())) {
                                sqxx.setYwxlmc(gxYySqxxDyxx.getYwxlmc());
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYxmid())) {
                                sqxx.setXmid(gxYySqxxDyxx.getYxmid());
                            }
                            // Runs after the overlay, so the dictionary lookups see this record's
                            // codes.
                            changeGxYySqxxDyxx(sqxx, tableDz);
                            pushSqxxModel.setSqxx(sqxx);

                            // Mapped once per record from the model's current contents; fj and
                            // sfxzzr are then taken straight from the record rather than through
                            // the mapping file.
                            RequestPushTzDjTycjDyxxData dyxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjDyxxData.class, "tzdjtycj/PushTzDjTycjDyxxDozer.xml");
                            dyxxData.setFj(gxYySqxxDyxx.getFj());
                            dyxxData.setSfxzzr(gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                            // Values are sent divided by 10000 with six decimals. Example: 1500000
                            // becomes 150.000000, and 5000 becomes .500000 because the # integer
                            // pattern drops a leading zero. Division by 10000 always terminates,
                            // so BigDecimal.divide without a scale does not throw here.
                            DecimalFormat df = new DecimalFormat("#.000000");
                            if (sqxx.getBdbzzqse() != null) {
                                Double bdbzzqse = (BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                                dyxxData.setBdbzzqse(df.format(bdbzzqse));
                            }
                            if (sqxx.getBdcjz() != null) {
                                Double bdcjz = (BigDecimal.valueOf(sqxx.getBdcjz().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                                dyxxData.setBdcjz(df.format(bdcjz));
                            }
                            //组织现申请的附件
                            List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqid, slbh, tableDz);
                            // Every record of this Sqxx gets the attachments of the same sqid, and
                            // each call rewrites the stored wjzxSxh numbers.
                            dyxxData.setFjxx(fjxxLsit);
                            // qlrlx from the Qlr loop selects the fee rows; an empty qlrlx yields
                            // an empty list.
                            List<RequestPushTzDjTycjSfxxData> dySfxxList = assembleSfxx(slbh, jfzt, tableDz, qlrlx);
                            dyxxData.setSfxxInputs(dySfxxList);
                            dyxxDataList.add(dyxxData);
                        }
                    } else {
                        // Without GxYySqxxDyxx records the dyxx element is built from sqxx alone,
                        // with fj taken from sqxx instead of a record.
                        changeGxYySqxxDyxx(sqxx, tableDz);
                        pushSqxxModel.setSqxx(sqxx);

                        RequestPushTzDjTycjDyxxData dyxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjDyxxData.class, "tzdjtycj/PushTzDjTycjDyxxDozer.xml");
                        DecimalFormat df = new DecimalFormat("#.000000");
                        if (sqxx.getBdbzzqse() != null) {
                            Double bdbzzqse = (BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                            dyxxData.setBdbzzqse(df.format(bdbzzqse));
                        }
                        dyxxData.setFj(sqxx.getFj());
                        if (sqxx.getBdcjz() != null) {
                            Double bdcjz = (BigDecimal.valueOf(sqxx.getBdcjz().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                            dyxxData.setBdcjz(df.format(bdcjz));
                        }
                        //组织现申请的附件
                        List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqid, slbh, tableDz);
                        dyxxData.setFjxx(fjxxLsit);
                        List<RequestPushTzDjTycjSfxxData> dySfxxList = assembleSfxx(slbh, jfzt, tableDz, qlrlx);
                        dyxxData.setSfxxInputs(dySfxxList);
                        dyxxDataList.add(dyxxData);
                    }
                    // For a single Sqxx, or when sfzh is 1, the mortgage path also fills the
                    // top-level fwxx, built from this sqid's GxYyTdxx and the current sqxx.
                    if (sqxxList.size() == 1 || StringUtils.equals("1", sqlx.getSfzh())) {
                        //tdxx
                        GxYyTdxx gxYyTdxx = tdxxService.selectTdxxBySqid(sqid);
                        changeGxYyTdxxZd(gxYyTdxx, tableDz);
                        pushSqxxModel.setGxYyTdxx(gxYyTdxx);

                        pushSqxxModel.setSqxx(sqxx);
                        RequestPushTzDjTycjFwxxData fwxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjFwxxData.class, "tzdjtycj/PushTzDjTycjFwxxDozer.xml");
                        tzDjTycjData.setFwxx(fwxxData);
                    }
                } else {
                    //tdxx
                    GxYyTdxx gxYyTdxx = tdxxService.selectTdxxBySqid(sqid);
                    changeGxYyTdxxZd(gxYyTdxx, tableDz);
                    pushSqxxModel.setGxYyTdxx(gxYyTdxx);

                    //qlr
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // Passing 1 disables the mortgage fallback, so a Qlr without a RYZL
                            // entry keeps its local qlrlx.
                            changeGxYyQlr(qlr, tableDz, "1", sqxx.getSqdjlx());
                        }
                    }
                    // Only qllx is translated on this path, while the mortgage path also
                    // translates dyfs and djyy.
                    changeGxYySqxxFwxx(sqxx, tableDz);
                    pushSqxxModel.setSqxx(sqxx);
                    RequestPushTzDjTycjFwxxData fwxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjFwxxData.class, "tzdjtycj/PushTzDjTycjFwxxDozer.xml");
                    tzDjTycjData.setFwxx(fwxxData);
                    // 申请人信息(qlr转化)
                    List<RequestPushTzDjTycjSqrxxData> sqrxx = dozerUtils.CopyClassAToClassBListByXml(qlrList, RequestPushTzDjTycjSqrxxData.class, "tzdjtycj/PushTzDjTycjSqrxxDozer.xml");
                    tzDjTycjData.setSqrxx(sqrxx);
                }

            }
            // Only the first GxYyHtxx row is used, and its mmhth and barq are replaced by the
            // values gathered from the Sqxx list, empty strings included.
            List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                gxYyHtxx.setMmhth(mmhth);
                gxYyHtxx.setBarq(barq);
                // barq gains 00:00:00 inside changeGxYyHtxx without a guard, so this object must
                // go through that method only once.
                changeGxYyHtxx(gxYyHtxx, tableDz);
                RequestPushTzDjTycjHtxxData fwxxData = dozerUtils.CopyClassAToClassBByXml(gxYyHtxx, RequestPushTzDjTycjHtxxData.class, "tzdjtycj/PushTzDjTycjHtxxDozer.xml");
                tzDjTycjData.setHtxx(fwxxData);
            }

            HashMap<Object, Object> map = new HashMap<>();
            map.put("slbh", slbh);
            // Taxation rows for slbh are mapped as a list; wsxx stays unset when there are none.
            List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(map);
            if (CollectionUtils.isNotEmpty(taxationEntities)) {
                List<RequestPushTzDjTycjWsxxData> wsxxData = dozerUtils.CopyClassAToClassBListByXml(taxationEntities, RequestPushTzDjTycjWsxxData.class, "tzdjtycj/PushTzDjTycjWsxxDozer.xml");
                tzDjTycjData.setWsxx(wsxxData);
            }
            ArrayList<String> tzr = new ArrayList<> ();
            ArrayList<String> tzrdh = new ArrayList<> ();
            ArrayList<String> lzdz = new ArrayList<> ();
            Map rcMap = new HashMap();
            rcMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    // Each SqxxWlxx row can add an sjr triple and an lzr triple; the three lists
                    // always receive elements together, so positions match across tzr, tzrdh and
                    // lzdz. A triple is added when any one of its parts is non-blank, and a null
                    // part is then joined as the text null by String.join.
                    if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz())) {
                        tzr.add(sqxxWlxx.getSjrmc());
                        tzrdh.add(sqxxWlxx.getSjrlxdh());
                        lzdz.add(sqxxWlxx.getSjrxxdz());
                    }
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())) {
                        tzr.add(sqxxWlxx.getLzrmc());
                        tzrdh.add(sqxxWlxx.getLzrlxdh());
                        lzdz.add(sqxxWlxx.getLzxxdz());
                    }
                }
            }
            // tsr and tsrlxfs come from the user who created the first Sqxx; jsrid and jsrmc come
            // from the JSRID dictionary keyed by that user's userName and stay unset when no entry
            // exists.
            User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
            if (user != null) {
                tzDjTycjData.setTsr(user.getRealName());
                tzDjTycjData.setTsrlxfs(user.getLxDh());

                GxYyZdDz jsrGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JSRID", user.getUserName(), "");
                if (Objects.nonNull(jsrGxYyZdDz)) {
                    tzDjTycjData.setJsrid(jsrGxYyZdDz.getSjdm());
                    tzDjTycjData.setJsrmc(jsrGxYyZdDz.getSjmc());
                }
            }
            tzDjTycjData.setTzr(changeStringByArrayList(tzr));
            tzDjTycjData.setTzrdh(changeStringByArrayList(tzrdh));
            tzDjTycjData.setLzdz(changeStringByArrayList(lzdz));
            tzDjTycjData.setDyxx(dyxxDataList);
            tzDjTycjData.setSid(changeStringByArrayList(sid));
            tzDjTycjData.setWwdjlxmc(changeStringByArrayList(wwdjlxmc));
            tzDjTycjData.setWwywh(slbh);
            tzDjTycjData.setYywh(yywh);
            // Uses sfzh before it is flipped below: with sfzh 1 and sfdy 1 the request gets every
            // attachment under slbh, fetched by slbh because sqid is passed as an empty string.
            if (StringUtils.equals("1", sqlx.getSfzh()) && StringUtils.equals("1", sqlx.getSfdy())) {
                List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity("", slbh, tableDz);
                tzDjTycjData.setFjxx(fjxxLsit);
            }
            // Flips sfzh on the shared Sqlx and sends the flipped value as djlb: 0 becomes 1,
            // anything else, blank included, becomes 0. With sfzh 0, fjxx is replaced by the
            // attachments of the sqid returned for slbh. Because push.getSqlx() is changed in
            // place, a second build from the same push would see the flipped value.
            if (StringUtils.isNotBlank(sqlx.getSfzh()) && StringUtils.equals("0", sqlx.getSfzh())) {
                sqlx.setSfzh("1");
                String sqidzy = sqxxService.getSqxxSqidBySlbh(slbh);
                List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqidzy, slbh, tableDz);
                tzDjTycjData.setFjxx(fjxxLsit);
            } else {
                sqlx.setSfzh("0");
            }
            tzDjTycjData.setDjlb(sqlx.getSfzh());
            // Default sqjly is 0; the first Sqxx's sfyhzl decides the switch below.
            tzDjTycjData.setSqjly("0");

            // 收件渠道为5
            if (StringUtils.equals(sqxxList.get(0).getSfyhzl(), "1")) {
                tzDjTycjData.setSqjly("5");
            }

            // Only when Constants.register_dwdm is 321200 does the request also carry top-level
            // fee lines, selected with qlrlb 1.
            if (StringUtils.equals("321200", Constants.register_dwdm)) {
                List<RequestPushTzDjTycjSfxxData> qlrSfxxList = assembleSfxx(slbh, jfzt, tableDz, "1");
                tzDjTycjData.setSfxxInputs(qlrSfxxList);
            }

            // Runs after every field has been set; a field assigned after this call would not pass
            // through nullToEmpty.
            BeanHelper.nullToEmpty(tzDjTycjData);
            // Logged only when the property equals true; the payload holds base64 attachments and
            // decrypted Qlr numbers. DisableCircularReferenceDetect makes fastjson write repeated
            // objects in full instead of as $ref references.
            String yzLog = AppConfig.getProperty("wwsq.ts.sqxx.url.log");
            if (StringUtils.equals(yzLog, "true")) {
                logger.info( "PushTzDjZtTyServiceImpl 开始调用时间：{} initPushPams JSON:{}", LocalDateTime.now(), JSON.toJSONString(tzDjTycjData, SerializerFeature.DisableCircularReferenceDetect) );
            }
        }
        return tzDjTycjData;

    }

    /**
     * Builds the payload for code 99904073 along the same steps as initPushPams, with these
     * differences: exactly one sqxx element is sent, holding htxx and a single bdcxx; fwxx, wsxx,
     * tsr and the jsr fields are not filled; and the 40004008 rule for fwjg is absent. bdcxxData
     * is reassigned for every GxYySqxxDyxx record, so only the last record of the last mortgage
     * entry survives; when no entry is mortgage the element carries the empty bdcxx created below.
     */
    public RequestPushTzDjTycjckData initPushPams2(Push push, String tableDz) {
        logger.info("泰州车库组织推送登记通用1.0参数");
        RequestPushTzDjTycjckData tzDjTycjckData = new RequestPushTzDjTycjckData();
        String slbh = push.getSlbh();
        List<Sqxx> sqxxList = push.getSqxxList();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String jfzt = sqxxList.get(0).getJfzt(); // 缴费状态
            Sqlx sqlx = push.getSqlx();
            PushSqxxModel pushSqxxModel = new PushSqxxModel();
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectGxYyFwXxBySlbh(slbh);
            changeGxYyFwXxZd(gxYyFwXx, tableDz);

            pushSqxxModel.setGxYyFwXx(gxYyFwXx);
            String mmhth = "";
            String barq = "";
            String yywh = "";
            ArrayList<String> sid = new ArrayList<> ();
            ArrayList<String> wwdjlxmc = new ArrayList<> ();
            // Holds exactly one element, added after the loop.
            List<RequestPushTzDjTycjckSqxxData> sqxxDataList = new ArrayList<> ();
            // sqxx
            RequestPushTzDjTycjckSqxxData sqxxData = new RequestPushTzDjTycjckSqxxData();
            // bdcxx
            RequestPushTzDjTycjckBdcxxData bdcxxData = new RequestPushTzDjTycjckBdcxxData();
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    mmhth = sqxx.getMmhth();
                }
                if (StringUtils.isBlank(sqxx.getSqdjlx())) {
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                if (StringUtils.isNotBlank(sqxx.getBarq())) {
                    barq = sqxx.getBarq();
                }
                if (StringUtils.isNotBlank(sqxx.getXmid())) {
                    yywh = sqxx.getXmid();
                }
                boolean sfdy = false; // 是否抵押申请（申请-抵押）
                logger.info("gxYyXtTsszgxYyXtTssz000000000==" + JSON.toJSONString(sqlx));
                // Same classification as in initPushPams: codes of non-mortgage entries go to the
                // front of sid, mortgage codes are appended.
                if (StringUtils.isNotBlank(sqlx.getSfzh()) && StringUtils.equals("0", sqlx.getSfzh()) && StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                    Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    Map xtTsszMap = new HashMap();
                    xtTsszMap.put("xzqydm", sqxx.getQydm());
                    xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                    xtTsszMap.put("djyydm", sqxx.getDjyy());
                    GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(
                            xtTsszMap
                    );
                    logger.info("gxYyXtTsszgxYyXtTssz111==" + JSON.toJSONString(gxYyXtTssz));
                    if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm()) && StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        sfdy = true;
                        logger.info("gxYyXtTsszgxYyXtTssz222==" + JSON.toJSONString(gxYyXtTssz));
                        sid.add(gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(gxYyXtTssz.getDjsqlxmc());
                    } else if (gxYyXtTssz != null) {
                        logger.info("gxYyXtTsszgxYyXtTssz333==" + JSON.toJSONString(gxYyXtTssz));
                        sid.add(0, gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(0, gxYyXtTssz.getDjsqlxmc());
                    }
                } else {
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        sfdy = true;
                    }
                    Map xtTsszMap = new HashMap();
                    xtTsszMap.put("xzqydm", sqxx.getQydm());
                    xtTsszMap.put("sqlxdm", sqxx.getSqlx());
                    xtTsszMap.put("djyydm", sqxx.getDjyy());
                    GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(
                            xtTsszMap
                    );
                    if (gxYyXtTssz != null) {
                        sid.add(gxYyXtTssz.getDjsqlxdm());
                        wwdjlxmc.add(gxYyXtTssz.getDjsqlxmc());
                    }
                }
                String sqid = sqxx.getSqid();
                // qlrlx here selects the fee rows attached to bdcxx; an empty value gives an empty
                // sfxxInputs list.
                if (sfdy) {
                    String qlrlx = "";
                    //抵押申请
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                if (StringUtils.equals("1", qlr.getDyqrlb())) {
                                    qlrlx = "6";
                                } else if (StringUtils.equals("2", qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb())) {
                                    qlrlx = "3";
                                }
                            }
                            changeGxYyQlr(qlr, tableDz, "0", sqxx.getSqdjlx());
                        }
                        pushSqxxModel.setQlrList(qlrList);
                    }
                    Map mapDyxx = new HashMap();
                    mapDyxx.put("slbh", slbh);
                    mapDyxx.put("sqid", sqid);
                    List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
                    if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                        for (GxYySqxxDyxx gxYySqxxDyxx : sqxxDyxxList) {
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                                sqxx.setDyfsdm(gxYySqxxDyxx.getDyfsdm());
                                sqxx.setDyfs(gxYySqxxDyxx.getDyfsdm());
                            }
                            if (gxYySqxxDyxx.getDysw() != null) {
                                sqxx.setDysw(gxYySqxxDyxx.getDysw());
                            }
                            if (gxYySqxxDyxx.getDyje() != null) {
                                sqxx.setBdbzzqse(gxYySqxxDyxx.getDyje());
                            }
                            if (gxYySqxxDyxx.getDyjssj() != null) {
                                sqxx.setZwlxqxjsrq(DateUtils.parse(gxYySqxxDyxx.getDyjssj()));
                            }
                            if (gxYySqxxDyxx.getDykssj() != null) {
                                sqxx.setZwlxqxksrq(DateUtils.parse(gxYySqxxDyxx.getDykssj()));
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw())) {
                                sqxx.setDyfw(gxYySqxxDyxx.getDbfw());
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyhtqdrq()) && !gxYySqxxDyxx.getDyhtqdrq().contains("00:00:00")) {
                                sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq() + " 00:00:00");
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYwxl())) {
                                sqxx.setYwxl(gxYySqxxDyxx.getYwxl());
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYwxlmc())) {
                                sqxx.setYwxlmc(gxYySqxxDyxx.getYwxlmc());
                            }
                            if (StringUtils.isNotBlank(gxYySqxxDyxx.getYxmid())) {
                                sqxx.setXmid(gxYySqxxDyxx.getYxmid());
                            }
                            changeGxYySqxxDyxx(sqxx, tableDz);
                            pushSqxxModel.setSqxx(sqxx);
                            // Replaces bdcxxData for each record, so the amounts, fjxx and
                            // sfxxInputs built for earlier records are dropped.
                            bdcxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjckBdcxxData.class, "tzdjtycj/PushTzDjTycjckBdcxxDozer.xml");
                            DecimalFormat df = new DecimalFormat("#.000000");
                            if (sqxx.getBdbzzqse() != null) {
                                Double bdbzzqse = (BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                                bdcxxData.setBdbzzqse(df.format(bdbzzqse));
                            }
                            if (sqxx.getBdcjz() != null) {
                                Double bdcjz = (BigDecimal.valueOf(sqxx.getBdcjz().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                                bdcxxData.setBdcjz(df.format(bdcjz));
                            }
                            // fj comes from the record itself, after the mapping has run.
                            bdcxxData.setFj(gxYySqxxDyxx.getFj());
                            //组织现申请的附件
                            List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqid, slbh, tableDz);
                            bdcxxData.setFjxx(fjxxLsit);
                            List<RequestPushTzDjTycjSfxxData> dySfxxList = assembleSfxx(slbh, jfzt, tableDz, qlrlx);
                            bdcxxData.setSfxxInputs(dySfxxList);
                        }
                    } else {
                        changeGxYySqxxDyxx(sqxx, tableDz);
                        pushSqxxModel.setSqxx(sqxx);

                        bdcxxData = dozerUtils.CopyClassAToClassBByXml(pushSqxxModel, RequestPushTzDjTycjckBdcxxData.class, "tzdjtycj/PushTzDjTycjckBdcxxDozer.xml");
                        DecimalFormat df = new DecimalFormat("#.000000");
                        if (sqxx.getBdbzzqse() != null) {
                            Double bdbzzqse = (BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                            bdcxxData.setBdbzzqse(df.format(bdbzzqse));
                        }
                        bdcxxData.setFj(sqxx.getFj());
                        if (sqxx.getBdcjz() != null) {
                            Double bdcjz = (BigDecimal.valueOf(sqxx.getBdcjz().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                            bdcxxData.setBdcjz(df.format(bdcjz));
                        }
                        //组织现申请的附件
                        List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqid, slbh, tableDz);
                        bdcxxData.setFjxx(fjxxLsit);
                        List<RequestPushTzDjTycjSfxxData> dySfxxList = assembleSfxx(slbh, jfzt, tableDz, qlrlx);
                        bdcxxData.setSfxxInputs(dySfxxList);
                    }
                } else {
                    //tdxx
                    GxYyTdxx gxYyTdxx = tdxxService.selectTdxxBySqid(sqid);
                    changeGxYyTdxxZd(gxYyTdxx, tableDz);
                    pushSqxxModel.setGxYyTdxx(gxYyTdxx);
                    //qlr
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            changeGxYyQlr(qlr, tableDz, "1", sqxx.getSqdjlx());
                        }
                    }
                    changeGxYySqxxFwxx(sqxx, tableDz);
                    pushSqxxModel.setSqxx(sqxx);
                    // 申请人信息(qlr转化)
                    List<RequestPushTzDjTycjSqrxxData> sqrxx = dozerUtils.CopyClassAToClassBListByXml(qlrList, RequestPushTzDjTycjSqrxxData.class, "tzdjtycj/PushTzDjTycjSqrxxDozer.xml");
                    tzDjTycjckData.setSqrxx(sqrxx);
                }
            }
            List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                gxYyHtxx.setMmhth(mmhth);
                gxYyHtxx.setBarq(barq);
                changeGxYyHtxx(gxYyHtxx, tableDz);
                RequestPushTzDjTycjHtxxData fwxxData = dozerUtils.CopyClassAToClassBByXml(gxYyHtxx, RequestPushTzDjTycjHtxxData.class, "tzdjtycj/PushTzDjTycjHtxxDozer.xml");
                // htxx goes inside the single sqxx element instead of at the top level.
                sqxxData.setHtxx(fwxxData);
            }
            ArrayList<String> tzr = new ArrayList<> ();
            ArrayList<String> tzrdh = new ArrayList<> ();
            ArrayList<String> lzdz = new ArrayList<> ();
            Map rcMap = new HashMap();
            rcMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz())) {
                        tzr.add(sqxxWlxx.getSjrmc());
                        tzrdh.add(sqxxWlxx.getSjrlxdh());
                        lzdz.add(sqxxWlxx.getSjrxxdz());
                    }
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())) {
                        tzr.add(sqxxWlxx.getLzrmc());
                        tzrdh.add(sqxxWlxx.getLzrlxdh());
                        lzdz.add(sqxxWlxx.getLzxxdz());
                    }
                }
            }
            // Attached after the loop, so the bdcxx kept is the one assigned last.
            sqxxData.setBdcxx(bdcxxData);
            sqxxDataList.add(sqxxData);
            tzDjTycjckData.setTzr(changeStringByArrayList(tzr));
            tzDjTycjckData.setTzrdh(changeStringByArrayList(tzrdh));
            tzDjTycjckData.setLzdz(changeStringByArrayList(lzdz));
            tzDjTycjckData.setSqxx(sqxxDataList);
            tzDjTycjckData.setSid(changeStringByArrayList(sid));
            tzDjTycjckData.setWwdjlxmc(changeStringByArrayList(wwdjlxmc));
            tzDjTycjckData.setWwywh(slbh);
            tzDjTycjckData.setYywh(yywh);
            if (StringUtils.equals("1", sqlx.getSfzh()) && StringUtils.equals("1", sqlx.getSfdy())) {
                List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity("", slbh, tableDz);
                tzDjTycjckData.setFjxx(fjxxLsit);
            }
            // Flips sfzh on the shared Sqlx as initPushPams does, 0 to 1 and anything else to 0,
            // and sends the flipped value as djlb.
            if (StringUtils.isNotBlank(sqlx.getSfzh()) && StringUtils.equals("0", sqlx.getSfzh())) {
                sqlx.setSfzh("1");
                String sqidzy = sqxxService.getSqxxSqidBySlbh(slbh);
                List<RequestPushTzDjTycjFjxxData> fjxxLsit = zhInitSqxxDataEntity(sqidzy, slbh, tableDz);
                tzDjTycjckData.setFjxx(fjxxLsit);
            } else {
                sqlx.setSfzh("0");
            }
            tzDjTycjckData.setDjlb(sqlx.getSfzh());
            tzDjTycjckData.setSqjly("0");

            // 收件渠道为5
            if (StringUtils.equals(sqxxList.get(0).getSfyhzl(), "1")) {
                tzDjTycjckData.setSqjly("5");
            }

            if (StringUtils.equals("321200", Constants.register_dwdm)) {
                List<RequestPushTzDjTycjSfxxData> qlrSfxxList = assembleSfxx(slbh, jfzt, tableDz, "1");
                tzDjTycjckData.setSfxxInputs(qlrSfxxList);
            }

            BeanHelper.nullToEmpty(tzDjTycjckData);
            String yzLog = AppConfig.getProperty("wwsq.ts.sqxx.url.log");
            if (StringUtils.equals(yzLog, "true")) {
                logger.info( "PushTzDjZtTyServiceImpl 开始调用时间：{} initPushPams JSON:{}", LocalDateTime.now(), JSON.toJSONString(tzDjTycjckData, SerializerFeature.DisableCircularReferenceDetect) );
            }
        }

        return tzDjTycjckData;
    }

    /**
     * Collects the attachments of one sqid, or of the whole slbh when sqid is blank, as base64
     * data URIs. Fjxm types can be narrowed by the comma list in ztbdcdj.select.fjlx; a blank
     * property sends every type. Within a type files are sorted by name and numbered from 1, and
     * each sent file's number is written back as wjzxSxh, so every call updates stored rows. A
     * file missing on disk, or one whose compression fails, is skipped but still uses up a number.
     */
    public List<RequestPushTzDjTycjFjxxData> zhInitSqxxDataEntity(String sqid, String slbh, String tableDz) {
        List<RequestPushTzDjTycjFjxxData> fjxxDataList = new ArrayList<> ();
        List<Fjxm> fjxmList;
        if (StringUtils.isNotBlank(sqid)) {
            fjxmList = fjService.getFjxmBySqid(sqid, "");
        } else {
            fjxmList = fjService.getFjxmBySlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            List<String> fjlxList = new ArrayList<> ();
            String fjlxdmYz = CommonUtil.formatEmptyValue(AppConfig.getProperty("ztbdcdj.select.fjlx"));
            if (StringUtils.isNotBlank(fjlxdmYz)) {
                logger.info("ztbdcdj.select.fjlx:{}", fjlxdmYz);
                // The parts are not trimmed, so a list written as a, b holds a leading space
                // before b and would not match the code b.
                fjlxList = Arrays.asList(fjlxdmYz.split(","));
            }
            for (Fjxm fjxm : fjxmList) {
                // An empty list means no filter; otherwise the Fjxm dm must appear in the list
                // exactly.
                boolean flag = CollectionUtils.isEmpty(fjlxList) ||
                        (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));
                if (flag) {
                    // wjjmc is sent as the target-side name from the FJZL dictionary; without an
                    // entry the Fjxm keeps its own fjlx.
                    GxYyZdDz fjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FJZL", fjxm.getDm(), "");
                    if (fjzlGxYyZdDz != null) {
                        fjxm.setFjlx(fjzlGxYyZdDz.getSjmc());
                    }

                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    int i = 0;
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        // Sorted before numbering, so sxh follows the order defined by
                        // GxYyFjxxSortFjxxFjmc rather than the query order.
                        Collections.sort(fjxxList, new WindowsExplorerStringComparator.GxYyFjxxSortFjxxFjmc());
                        for (Fjxx fjxx : fjxxList) {
                            logger.info("PushTzDjZtTyServiceImpl zhInitSqxxDataEntity slbh:{} fjid:{}", slbh, fjxx.getFjid());
                            i++;
                            RequestPushTzDjTycjFjxxData fjxxData = new RequestPushTzDjTycjFjxxData();
                            fjxxData.setWjjmc(fjxm.getFjlx());
                            fjxxData.setWjmc(fjxx.getFjmc());
                            fjxxData.setSxh(String.valueOf(i));
                            String fjdz = "";
                            String fjPath = fjModelService.getFjPathByFjid(fjxx.getFjid());

                            File file = new File(fjPath);
                            if (null != file && file.exists()) {
                                // Files that ImageIO cannot decode, such as PDFs, are sent
                                // unchanged at any size; decodable images up to 2 MiB are also
                                // sent unchanged.
                                if (!isImage(file)) {
                                    byte[] bytes = fjModelService.image2byte(fjPath);
                                    fjdz = Base64.getEncoder().encodeToString(bytes);
                                } else if(checkFileSizeIsLimit(file.length(), 2, "M")) {
                                    byte[] bytes = fjModelService.image2byte(fjPath);
                                    fjdz = Base64.getEncoder().encodeToString(bytes);
                                } else {
                                    //判断图片大小 限制大小为2M 超过之后的图片做压缩
                                    logger.info("PushTzDjZtTyServiceImpl 文件大于2M 压缩 slbh:{} fjid:{}", slbh, fjxx.getFjid());
                                    // The compressed copy goes to a thumbnailator folder inserted
                                    // after each fileCenter, fileCenterSqxxSqbd or
                                    // fileCenterSqxxWxbl folder in the path. Example with / as
                                    // separator: /data/fileCenter/a/b.jpg becomes
                                    // /data/fileCenter/thumbnailator/a/b.jpg.
                                    String toPic = fjPath.replace("fileCenter" + File.separator, "fileCenter" + File.separator + "thumbnailator" + File.separator)
                                            .replace("fileCenterSqxxSqbd" + File.separator, "fileCenterSqxxSqbd" + File.separator + "thumbnailator" + File.separator)
                                            .replace("fileCenterSqxxWxbl" + File.separator, "fileCenterSqxxWxbl" + File.separator + "thumbnailator" + File.separator);
                                    // Creates the folders and an empty target file before
                                    // Thumbnails writes to it.
                                    createFile(toPic);
                                    // The scale applies to width and height: 0.8 above 2 MiB and
                                    // 0.5 above 4 MiB, which cuts the pixel count to about 64 or
                                    // 25 percent. A 3 MiB image uses 0.8 and a 5 MiB image uses
                                    // 0.5.
                                    double swbl = 0.8f; //压缩比例
                                    if(!checkFileSizeIsLimit(file.length(), 4, "M")) {
                                        logger.info("PushTzDjZtTyServiceImpl 文件大于4M 压缩 slbh:{} fjid:{}", slbh, fjxx.getFjid());
                                        swbl = 0.5f; //压缩比例
                                    }
                                    try {
                                        Thumbnails.of(fjPath).scale(swbl).toFile(toPic);
                                        byte[] bytes = fjModelService.image2byte(toPic);
                                        fjdz = Base64.getEncoder().encodeToString(bytes);
                                    } catch (IOException e) {
                                        // After this the loop continues, so the attachment is left
                                        // out of the result and its number is not written back.
                                        logger.error("fjPath,:{},toPic:{},Thumbnails:{}", fjPath, toPic, e);
                                        continue;
                                    }

                                }
                                // The data URI prefix comes from the original file name even when
                                // the compressed copy was read.
                                fjxxData.setFj(getDataImage(fjxx.getFjmc()) + fjdz);
                                fjxxData.setWjlx(getWjlx(fjxx.getFjmc()));
                                Fjxx fjxxUpdate = new Fjxx();
                                fjxxUpdate.setFjid(fjxx.getFjid());
                                // Stores the number sent as sxh, so the saved order matches this
                                // push.
                                fjxxUpdate.setWjzxSxh(i);
                                fjService.updateFjxxByFjid(fjxxUpdate);
                                fjxxDataList.add(fjxxData);
                            }
                        }
                    }
                } else {
                    logger.info("zhInitSqxxDataEntity,不满足推送条件：{}", fjxm.getDm());
                }
            }
        }
        return fjxxDataList;
    }

    /**
     * Creates the parent folders and an empty file for src. src must contain File.separator,
     * because the parent is everything before its last occurrence and substring throws without
     * one. Failures are logged, not thrown, and an existing file is left untouched.
     */
    public static void createFile(String src){
        String path = src.substring(0, src.lastIndexOf(File.separator));
        String fileName = src.substring(src.lastIndexOf(File.separator)+1,src.length());
        logger.error("src:{},createFile:{}",path,fileName);

        //目录创建
        File f = new File(path);
        if(!f.exists()){
            boolean mkdirs = f.mkdirs();
            logger.debug("mkdirs:{}",mkdirs);
        }
        //文件创建
        File file = new File(f, fileName);
        if(!file.exists()){
            try {
                boolean res = file.createNewFile();
                if(!res){
                    logger.error("创建失败！:{}",path);
                }
            } catch (IOException e) {
                logger.error("createFile:{}",e);
            }
        }
    }

    /**
     * Treats a file as an image only when ImageIO decodes it to a picture with positive width and
     * height; formats ImageIO cannot read, where read returns null, and any exception give false.
     * The whole file is decoded, so each call costs a full image read.
     */
    private static boolean isImage(File file) {
        if(!file.exists()){
            return false;
        }

        BufferedImage image = null;

        try {
            image = ImageIO.read(file);
            if(image == null || image.getWidth() <= 0 || image.getHeight() <= 0){
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 描述：判断一个文件大小是否在限定的范围之类
     * @param fileLen 文件字节总长度
     * @param fileSize 文件最大字节长度
     * @param fileUnit 说明:<br>
     * <b>K:</b>代表1024个字节(如1K，代表1024个字节);<br>
     * <b>M:</b>代表1024*1024个字节(如1M,代表1024K);<br>
     * <b>G:</b>代表1024*1024*1024个字节(如1G,代表1024M);<br>
     * <b>B:</b>代表字节(如1024B,代表1024个字节);<br>
     * @return 类型:boolean<br>
     * true:文件大小符合限定范围<br>
     * false:文件大小不符合限定范围
     */
    public static boolean checkFileSizeIsLimit(Long fileLen, int fileSize,
                                               String fileUnit){
        // An unrecognised unit leaves the size at 0, so any length passes. The test is strictly
        // greater, so a file exactly at the limit passes: 2097152 bytes with 2 and M gives 2.0 and
        // true, one byte more gives false.
        double fileSizeCom = 0;
        if ("B".equalsIgnoreCase(fileUnit))
        {
            fileSizeCom = fileLen;
        }
        else if ("K".equalsIgnoreCase(fileUnit))
        {
            fileSizeCom = (fileLen / 1024d);
        }
        else if ("M".equalsIgnoreCase(fileUnit))
        {
            fileSizeCom = (fileLen / (1024d * 1024d));
        }
        else if ("G".equalsIgnoreCase(fileUnit))
        {
            fileSizeCom = (fileLen / (1024d * 1024d * 1024d));
        }
        if (fileSizeCom > fileSize)// 控制文件大小
        {
            return false;
        }
        return true;
    }

    /**
     * Picks the data URI prefix from the text after the last dot, compared in lower case, so PNG
     * gives the png prefix. jpeg, bmp, or a name without a dot, which is then taken whole, fall
     * back to the jpeg prefix and are logged. fjmc must not be null.
     */
    public String getDataImage(String fjmc) {
        String data = "";
        String fjtype = fjmc.substring(fjmc.lastIndexOf(".") + 1);
        if (StringUtils.isNotBlank(fjtype)) {
            fjtype = fjtype.toLowerCase();
        }
        if ("jpg".equals(fjtype)) {
            data = "data:image/jpeg;base64,";
        } else if ("png".equals(fjtype)) {
            data = "data:image/png;base64,";
        } else if ("gif".equals(fjtype)) {
            data = "data:image/gif;base64,";
        } else if ("pdf".equals(fjtype)) {
            data = "data:application/pdf;base64,";
        } else {
            data = "data:image/jpeg;base64,";
            logger.info("获取文件类型失败,fjmc:{}", fjmc);
        }
        return data;
    }

    /**
     * The result keeps the dot, so "a.pdf" gives ".pdf". A name without a dot gives "".
     */
    public String getWjlx(String fjmc) {
        String wjlx = "";
        // Case is kept, unlike getDataImage, so A.PDF gives .PDF; a blank or null name also gives
        // an empty string.
        if (StringUtils.isNotBlank(fjmc) && fjmc.contains(".")) {
            wjlx = fjmc.substring(fjmc.lastIndexOf("."));
        }
        return wjlx;
    }

    /**
     * Translates only qllx, through the QLLX dictionary; used on the non-mortgage path.
     */
    public void changeGxYySqxxFwxx(Sqxx sqxx, String tableDz) {
        if (sqxx != null) {
            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLLX", sqxx.getQllx(), "");
            if (qllxGxYyZdDz != null) {
                sqxx.setQllx(qllxGxYyZdDz.getSjdm());
            }
        }
    }

    /**
     * Translates jyfsdm and jyfsmc through JYFS, appends midnight to barq and fills htjeString
     * with htje divided by 10000 at four decimals, so 1234567 gives 123.4567. barq has no guard
     * against an existing time, so one GxYyHtxx object must pass through here only once.
     */
    public void changeGxYyHtxx(GxYyHtxx gxYyHtxx, String tableDz) {
        if (gxYyHtxx != null) {
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", gxYyHtxx.getJyfsdm(), "");
            if (jyfsGxYyZdDz != null) {
                gxYyHtxx.setJyfsdm(jyfsGxYyZdDz.getSjdm());
                gxYyHtxx.setJyfsmc(jyfsGxYyZdDz.getSjmc());
            }
            if (StringUtils.isNotBlank(gxYyHtxx.getBarq())) {
                gxYyHtxx.setBarq(gxYyHtxx.getBarq() + " 00:00:00");
            }

            DecimalFormat df = new DecimalFormat("#.0000");
            if (gxYyHtxx.getHtje() != null) {
                Double bdbzzqse = (BigDecimal.valueOf(gxYyHtxx.getHtje().doubleValue()).divide(BigDecimal.valueOf(10000))).doubleValue();
                gxYyHtxx.setHtjeString(df.format(bdbzzqse));
            }
        }
    }

    /**
     * Translates dyfs, qllx and djyy of sqxx in place. dyfs is read as the local code and then
     * overwritten with the target name, while dyfsdm takes the target code. A djyy missing from
     * the DJYY dictionary keeps its code and takes djyyMc from the first ZdDjyyEntity row for this
     * sqlx and djyy.
     */
    public void changeGxYySqxxDyxx(Sqxx sqxx, String tableDz) {
        if (sqxx != null) {
            GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
            if (dyfsGxYyZdDz != null) {
                sqxx.setDyfsdm(dyfsGxYyZdDz.getSjdm());
                sqxx.setDyfs(dyfsGxYyZdDz.getSjmc());
            }
            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLLX", sqxx.getQllx(), "");
            if (qllxGxYyZdDz != null) {
                sqxx.setQllx(qllxGxYyZdDz.getSjdm());
            }
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");
            if (djyyGxYyZdDz != null) {
                sqxx.setDjyy(djyyGxYyZdDz.getSjdm());
                sqxx.setDjyyMc(djyyGxYyZdDz.getSjmc());
            } else {
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if(CollectionUtils.isNotEmpty(djyyList)) {
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                    sqxx.setDjyy(sqxx.getDjyy());
                }
            }
            // Guarded like the overlay in the builders, so midnight is added only once.
            if (StringUtils.isNotBlank(sqxx.getHtqdrq()) && !sqxx.getHtqdrq().contains("00:00:00")) {
                sqxx.setHtqdrq(sqxx.getHtqdrq() + " 00:00:00");
            }
        }
    }

    /**
     * Converts one Qlr to target codes in place. sqdjlx selects the dictionary RYZL_ followed by
     * that type, so the same local qlrlx can map differently per type. When that dictionary has no
     * entry and sfdy is 0, qlrlx 1 becomes 3 and 2 becomes 4; other values stay.
     */
    public void changeGxYyQlr(Qlr qlr, String tableDz, String sfdy, String sqdjlx) {
        if (qlr != null) {
            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (qlrsfzjzlGxYyZdDz != null) {
                qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getSjdm());
                qlr.setQlrsfzjzlMc(qlrsfzjzlGxYyZdDz.getSjmc());
            }
            GxYyZdDz ryzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(), "");

            if (ryzlGxYyZdDz != null) {
                qlr.setQlrlx(ryzlGxYyZdDz.getSjdm());
            } else if (StringUtils.equals("0", sfdy)) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlr.setQlrlx("3");
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    qlr.setQlrlx("4");
                }
            }
            // Runs after the conversion above, so when dlrmc is present dlrzl copies the converted
            // qlrlx.
            if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                qlr.setDlrzl(qlr.getQlrlx());
            }
            qlr.setGxrzldm(qlr.getGxrzldm());
            qlr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlr.getGyfs(), "");
            if (gyfsGxYyZdDz != null) {
                qlr.setGyfs(gyfsGxYyZdDz.getSjdm());
                qlr.setGyfsMc(gyfsGxYyZdDz.getSjmc());
            }

            // A plain number becomes a percentage through Double.parseDouble: 50 becomes 50.0%.
            // Values containing a slash, such as 1/2, are kept, while other non-numeric text, 50%
            // included, makes parseDouble throw, so a Qlr must pass through here only once.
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

            // Decrypts the four fields in place with Constants.AES_KEY; since the fields are
            // overwritten, a second pass over the same object would treat plain text as cipher
            // text.
            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
            qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));

        }
    }

    /**
     * Translates tdyt through TDYT and rewrites the three area strings to four decimals: 120.5
     * becomes 120.5000 and 0.25 becomes .2500. A non-numeric value throws NumberFormatException.
     */
    public void changeGxYyTdxxZd(GxYyTdxx gxYyTdxx, String tableDz) {
        if (gxYyTdxx != null) {
            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "TDYT", gxYyTdxx.getTdyt(), "");
            if (tdytGxYyZdDz != null) {
                gxYyTdxx.setTdyt(tdytGxYyZdDz.getSjdm());
                gxYyTdxx.setTdytmc(tdytGxYyZdDz.getSjmc());
            }
            DecimalFormat df = new DecimalFormat("#.0000");
            if (StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                gxYyTdxx.setTdsyqmj(df.format(Double.parseDouble(gxYyTdxx.getTdsyqmj())));
            }
            if (StringUtils.isNotBlank(gxYyTdxx.getFttdmj())) {
                gxYyTdxx.setFttdmj(df.format(Double.parseDouble(gxYyTdxx.getFttdmj())));
            }
            if (StringUtils.isNotBlank(gxYyTdxx.getDytdmj())) {
                gxYyTdxx.setDytdmj(df.format(Double.parseDouble(gxYyTdxx.getDytdmj())));
            }

        }
    }


    /**
     * Translates ghytdm, fwxz, fwjg and qlxzdm through their dictionaries, formats the area
     * strings as changeGxYyTdxxZd does, and fills ywxlmc and qdfsmc from the plain YWXL and QDFS
     * dictionaries.
     */
    public void changeGxYyFwXxZd(GxYyFwXx gxYyFwXx, String tableDz) {
        if (gxYyFwXx != null) {
            GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GHYT", gxYyFwXx.getGhytdm(), "");
            if (ghytGxYyZdDz != null) {
                gxYyFwXx.setGhytdm(ghytGxYyZdDz.getSjdm());
                gxYyFwXx.setGhytmc(ghytGxYyZdDz.getSjmc());
            }
            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWXZ", gxYyFwXx.getFwxz(), "");
            if (fwxzGxYyZdDz != null) {
                gxYyFwXx.setFwxz(fwxzGxYyZdDz.getSjdm());
                gxYyFwXx.setFwxzmc(fwxzGxYyZdDz.getSjmc());
            }
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
            if (fwjgGxYyZdDz != null) {
                gxYyFwXx.setFwjg(fwjgGxYyZdDz.getSjdm());
                gxYyFwXx.setFwjgmc(fwjgGxYyZdDz.getSjmc());
            }
            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLXZ", gxYyFwXx.getQlxzdm(), "");
            if (qlxzGxYyZdDz != null) {
                gxYyFwXx.setQlxzdm(qlxzGxYyZdDz.getSjdm());
                gxYyFwXx.setQlxzmc(qlxzGxYyZdDz.getSjmc());
            }
            DecimalFormat df = new DecimalFormat("#.0000");
            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                gxYyFwXx.setJzmj(df.format(Double.parseDouble(gxYyFwXx.getJzmj())));
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getSctnmj())) {
                gxYyFwXx.setSctnmj(df.format(Double.parseDouble(gxYyFwXx.getSctnmj())));
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getScftmj())) {
                gxYyFwXx.setScftmj(df.format(Double.parseDouble(gxYyFwXx.getScftmj())));
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                gxYyFwXx.setJzmj(df.format(Double.parseDouble(gxYyFwXx.getJzmj())));
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getYwxl())) {
                gxYyFwXx.setYwxlmc(zdService.getRedisUtilsDictMcByDm("YWXL", gxYyFwXx.getYwxl()));
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getQdfs())) {
                gxYyFwXx.setQdfsmc(zdService.getRedisUtilsDictMcByDm("QDFS", gxYyFwXx.getQdfs()));
            }
        }
    }


    /**
     * Comma-joins without spaces; an empty list gives the empty string.
     */
    private String changeStringByArrayList(ArrayList<String> cats) {
        return String.join(",", cats.toArray(new String[cats.size()]));
    }

    /**
     * Builds fee lines for one slbh and one qlrlb value; either one blank returns an empty list
     * before any query. It walks the WctJySfssxx rows, their WctJySqrxx rows and orders to find
     * jfdw, jfbh and skrq, then turns every WctJyJfxx row under those accounts into one line. jfbh
     * and skrq hold the last values found across the whole walk and are shared by all lines, while
     * jfdw lists every sqrmc found.
     */
    public List<RequestPushTzDjTycjSfxxData> assembleSfxx(String slbh, String jfzt, String tableDz, String qlrlx) {
        List<RequestPushTzDjTycjSfxxData> list = new ArrayList<> ();
        logger.info("assembleSfxx,slbh:{}, jfzt:{}, tableDz:{}, qlrlx:{}", slbh, jfzt, tableDz, qlrlx);
        if (!StringUtils.isNoneBlank(slbh, qlrlx)) {
            return list;
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String jfbh = "", jfztmc = "", skrq = "";
        Set<String> jfdwSet = new HashSet<> ();
        List<WctJyJfxx> sfxxmxTotalList = new ArrayList<> ();
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        searchSfssxxMap.put("qlrlb", qlrlx);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);

        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            List<String> sfssxxidList = new ArrayList<> ();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // Each sfssxxid is processed once; blank and repeated ids are skipped, so a
                // repeated row does not double its fee rows.
                if (StringUtils.isBlank(wctJySfssxx.getSfssxxid()) || sfssxxidList.contains(wctJySfssxx.getSfssxxid())) {
                    continue;
                }
                sfssxxidList.add(wctJySfssxx.getSfssxxid());
                HashMap sqrMap = Maps.newHashMap();
                sqrMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> sqrList = sqrxxService.getWctJySqrxxByMap(sqrMap);
                if (CollectionUtils.isNotEmpty(sqrList)) {
                    // The HashSet drops duplicate names but keeps no order, so the joined jfdw may
                    // list names in any order.
                    sqrList.forEach(wctJySqrxx -> jfdwSet.add(wctJySqrxx.getSqrmc()));
                    List<String> sqidList = new ArrayList<> ();
                    for (WctJySqrxx sqrxx : sqrList) {
                        // Each sqid is handled once per account.
                        if (StringUtils.isBlank(sqrxx.getSqid()) || sqidList.contains(sqrxx.getSqid())) {
                            continue;
                        }
                        sqidList.add(sqrxx.getSqid());
                        HashMap searchDdxxMap = Maps.newHashMap();
                        searchDdxxMap.put("slbh", slbh);
                        searchDdxxMap.put("sqid", sqrxx.getSqid());
                        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap(searchDdxxMap);
                        if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                            // Only the first order row is read: its ddsj becomes skrq in
                            // yyyy-MM-dd HH:mm:ss form and its ddbh looks up the electronic bill.
                            if (wctJyDdxxList.get(0).getDdsj() != null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                skrq = sdf.format(wctJyDdxxList.get(0).getDdsj());
                            }
                            if (StringUtils.isNotBlank(wctJyDdxxList.get(0).getDdbh())) {
                                Example example = new Example(WctJyDzpj.class);
                                example.createCriteria().andEqualTo("ddbh", wctJyDdxxList.get(0).getDdbh());
                                List<WctJyDzpj> wctJyDzpjList = entityMapper.selectByExample(example);
                                if (CollectionUtils.isNotEmpty(wctJyDzpjList)) {
                                    jfbh = wctJyDzpjList.get(0).getDzpjph();
                                }//缴费编号=电子票据中的电子票据编号
                            }
                        } else {
                            // Without any order row, jfbh falls back to 费 followed by slbh; a
                            // later sqid with an order can overwrite it.
                            jfbh = "费" + slbh;
                        }
                    }
                }
                // A blank jfzt is taken from the first WctJySfssxx row and then kept for later
                // accounts, because the parameter itself is reassigned.
                if (StringUtils.isBlank(jfzt)) {
                    if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                        jfzt = wctJySfssxxList.get(0).getJfzt();
                    } else {
                        jfzt = "0";
                    }
                }
                if (StringUtils.equals("1", jfzt)) {
                    jfztmc = "已缴费";
                } else {
                    jfztmc = "未缴费";
                }
                //收费项信息主表
                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                // WctJyDjxx rows of the account lead to their WctJyJfxx rows, matched by sfxxid
                // and the row's own slbh; all of them go into one list before any line is built.
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                            sfxxmxTotalList.addAll(sfxxmxList);

                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(sfxxmxTotalList)) {
                for (WctJyJfxx wctJyJfxx : sfxxmxTotalList) {
                    RequestPushTzDjTycjSfxxData tempRequestPushTzDjTycjSfxxData = new RequestPushTzDjTycjSfxxData();
                    // sflxdm and sfxmdm are translated through SFLX and SFXM; without an entry the
                    // matching fields stay unset.
                    GxYyZdDz sfxmlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "SFLX", wctJyJfxx.getSflxdm(), "");
                    if (sfxmlxGxYyZdDz != null) {
                        tempRequestPushTzDjTycjSfxxData.setSfxmlx(sfxmlxGxYyZdDz.getSjdm());
                        tempRequestPushTzDjTycjSfxxData.setSfxmlxmc(sfxmlxGxYyZdDz.getSjmc());
                    }
                    GxYyZdDz sfxmGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "SFXM", wctJyJfxx.getSfxmdm(), "");
                    if (sfxmGxYyZdDz != null) {
                        tempRequestPushTzDjTycjSfxxData.setSfxm(sfxmGxYyZdDz.getSjdm());
                        tempRequestPushTzDjTycjSfxxData.setSfxmmc(sfxmGxYyZdDz.getSjmc());
                    }
                    // txdz is the zl of the first Sqxx under slbh, queried again for every line.
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        tempRequestPushTzDjTycjSfxxData.setTxdz(sqxxList.get(0).getZl());
                    }
                    tempRequestPushTzDjTycjSfxxData.setJfdw(StringUtils.join(jfdwSet.toArray(), ","));
                    // 计量单位
                    String sldwmc = zdService.getRedisUtilsDictMcByDm("SLDW", wctJyJfxx.getSldwdm());
                    if (StringUtils.isNotBlank(sldwmc)) {
                        tempRequestPushTzDjTycjSfxxData.setJldw(sldwmc);
                    }
                    tempRequestPushTzDjTycjSfxxData.setSl(wctJyJfxx.getSl());
                    // 原始金额
                    if (wctJyJfxx.getYsje() != null) {
                        // Values use ##0.00, so 80 becomes 80.00 and 0.5 becomes 0.50, and a blank
                        // hsje is sent as 0.00; hsje is filled only when ysje is present.
                        tempRequestPushTzDjTycjSfxxData.setYsje(decimalFormat.format(new BigDecimal(CommonUtil.formatEmptyValue(wctJyJfxx.getYsje()))));
                        String hsje = StringUtils.isBlank(CommonUtil.formatEmptyValue(wctJyJfxx.getHsje())) ? "0" : CommonUtil.formatEmptyValue(wctJyJfxx.getHsje());
                        tempRequestPushTzDjTycjSfxxData.setHsje(decimalFormat.format(new BigDecimal(hsje)));
                    }
                    tempRequestPushTzDjTycjSfxxData.setSfzk(wctJyJfxx.getSfbl());

                    // The code is inverted for the receiver: jfzt 1 is sent as 0 with 已缴费,
                    // anything else as 1 with 未缴费.
                    if (StringUtils.isNotBlank(jfzt) && StringUtils.equals("1", jfzt)) {
                        tempRequestPushTzDjTycjSfxxData.setJfzt("0");
                        tempRequestPushTzDjTycjSfxxData.setJfztmc("已缴费");
                    } else {
                        tempRequestPushTzDjTycjSfxxData.setJfzt("1");
                        tempRequestPushTzDjTycjSfxxData.setJfztmc("未缴费");
                    }
                    tempRequestPushTzDjTycjSfxxData.setSfsm("无");
                    tempRequestPushTzDjTycjSfxxData.setJfbh(jfbh);
                    tempRequestPushTzDjTycjSfxxData.setSkrq(skrq);
                    // The last assignment wins, so sfsm carries sfsmmc rather than 无.
                    tempRequestPushTzDjTycjSfxxData.setSfsm(wctJyJfxx.getSfsmmc());

                    list.add(tempRequestPushTzDjTycjSfxxData);
                }
            }
        }
        return list;
    }
}
