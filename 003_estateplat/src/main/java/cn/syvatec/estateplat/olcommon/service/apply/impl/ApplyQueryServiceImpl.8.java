package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Application queries for the phone client.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    Repo repository;
    @Autowired
    UserDao userDao;
    @Autowired
    EvaluateService evaluateService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;

    /**
     * Pages the current user's applications and enriches each row with review, evaluation,
     * housing, fee and signing data, using one concurrent task per row. Rows are changed in place
     * and returned inside the page.
     */
    @Override
    public Page<Map> queryMySqxxForPhone(Map map) {
        //用户信息查询
        User user = null;
        if (null != map.get("userId")) {
            user = userDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(map.get("userId")));
            if (user == null) {
                throw new WwException("未查到用户信息");
            }
            // With wdhyAndFrhy set to "true", the user's name and certificate number also filter
            // as legal representative.
            if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                map.put("fddbrhfzr", user.getRealName());
                map.put("fddbrhfzrzjh", user.getUserZjid());
            }

            // The configured list is comma-separated, e.g. "a,b" becomes ["a", "b"]. Setting it
            // also lets the user match as agent.
            if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                String[] dlrhySqlxStr = dlrhySqlx.split(",");
                map.put("dlrmc", user.getRealName());
                map.put("dlrzjh", user.getUserZjid());
                map.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
            }


            map.put("qlrmc", user.getRealName());
            map.put("qlrzjh", user.getUserZjid());
            map.put("CREATE_USER", user.getUserGuid());
        }
        String origin = CommonUtil.formatEmptyValue(map.get("origin"));
        String userZjid=user.getUserZjid();
        //获取分页对象
        Pageable pageable = PublicUtil.getPageable(map);
        // Falls back to the first page of ten rows when the map carries no paging.
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }

        Page<Map> listPage = null;

        String cxSqxxSj = AppConfig.getProperty("cx.sqxx.sj");
        log4j.info("queryMySqxxForPhoneByPage:{}，：{}",map,cxSqxxSj);
        // When cx.sqxx.sj is set, a separate query runs on cxMap. cxMap is built only from
        // configuration and the user's name and certificate number, so other filters in the
        // incoming map are not passed to that query.
        if (StringUtils.isNotBlank(cxSqxxSj)) {
            String isheyanlist = MapUtils.getString(map, "isheyanlist", "");
            //多查询条件 游离字段
            Map cxMap = new HashMap(3);
            String frhySqlx = AppConfig.getProperty("cx.sqxx.sj.frhy.sqlx");
            if (StringUtils.isNoneBlank(frhySqlx)) {
                cxMap.put("frhySqlx", frhySqlx);
                cxMap.put("fddbrhfzr", user.getRealName());
                cxMap.put("fddbrhfzrzjh", user.getUserZjid());
            }
            String dlrhySqlx = AppConfig.getProperty("cx.sqxx.sj.dlrhy.sqlx");
            if (StringUtils.isNoneBlank(dlrhySqlx)) {
                cxMap.put("dlrhySqlx", dlrhySqlx);
                cxMap.put("dlrmc", user.getRealName());
                cxMap.put("dlrzjh", user.getUserZjid());
            }
            String sqxxSlzt = AppConfig.getProperty("cx.sqxx.sj.slzt");
            // When isheyanlist is "true", cx.sqxx.sj.shslzt replaces cx.sqxx.sj.slzt as the status
            // filter.
            if (StringUtils.equals("true", isheyanlist)) {
                sqxxSlzt = AppConfig.getProperty("cx.sqxx.sj.shslzt");
            }
            if (StringUtils.isNoneBlank(sqxxSlzt)) {
                cxMap.put("sqxxSlzt", sqxxSlzt);
            }
            String sqxxSqlx = AppConfig.getProperty("cx.sqxx.sj.sqlx");
            if (StringUtils.isNoneBlank(sqxxSqlx)) {
                cxMap.put("sqxxSqlx", sqxxSqlx);
            }
            cxMap.put("qlrmc", user.getRealName());
            cxMap.put("qlrzjh", user.getUserZjid());
            log4j.info("querySqxxForPhoneByPage:{}", cxMap);
            listPage = repository.selectPaging("querySqxxForPhoneByPage", cxMap, pageable);
        } else {
            listPage = repository.selectPaging("queryMySqxxForPhoneByPage", map, pageable);
        }
        // The pool gets one thread per row, so the page size bounds the thread count. All tasks
        // add to slbhList, which is why it is a synchronized list.
        if (CollectionUtils.isNotEmpty(listPage.getRows())) {
            //创建线程池
            ExecutorService executorService = Executors.newFixedThreadPool(listPage.getRows().size());
            //创建任务集合
            List<Callable<Map>> callableList = new ArrayList<>();
            // 任务在多个线程中并发写入
            List<String> slbhList = Collections.synchronizedList(Lists.newArrayList());
            for (Map slbhMap : listPage.getRows()) {
                //特定申请类型去掉受理信息的第一段
                boolean flag = ("20004050".equals(slbhMap.get("sqlx"))
                        || "20004038".equals(slbhMap.get("sqlx"))) && (slbhMap.containsKey("slxx") || slbhMap.containsKey("SLXX"));
                // For these two application types, the text up to the first comma is dropped:
                // "a,b,c" becomes "b,c", and a value with no comma becomes "".
                if (flag) {
                    String slxxStr = slbhMap.get("slxx") == null ? "" : slbhMap.get("slxx").toString();
                    String[] split = slxxStr.split(",", 2);
                    slbhMap.put("slxx", split.length > 1 ? split[1] : "");
                }
                //查询收件信息
                cxsqSqxx(slbhMap);
                // Each task reads and writes only its own row map. cxsqSqxx and the slxx trimming
                // run on the calling thread before the task is built.
                Callable<Map> callable = () -> {
                    /**
                     * 是否过期字段
                     */
                    String gqts = AppConfig.getProperty("sqxx.create.date.gqts");
                    String createDateSqxx = CommonUtil.formatEmptyValue(slbhMap.get("create_date"));
                    String slzt = CommonUtil.formatEmptyValue(slbhMap.get("slzt"));
                    if (StringUtils.isNoneBlank(gqts, createDateSqxx)) {
                        // A new formatter is built inside each task because SimpleDateFormat is
                        // not thread-safe and these tasks run concurrently.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date createDate = simpleDateFormat.parse(createDateSqxx);
                            int xcts = differentDaysByMillisecond(new Date(), createDate);
                            slbhMap.put("sfgq", "1");
                            // sfgq is "1" unless xcts exceeds gqts; e.g. gqts "30" with xcts 31
                            // gives "0", while xcts 30 keeps "1". A non-numeric gqts throws after
                            // "1" is already set, so the row keeps "1". An unparsable create_date
                            // leaves sfgq unset.
                            if (Integer.valueOf(gqts) < xcts) {
                                slbhMap.put("sfgq", "0");
                            }
                        } catch (ParseException e1) {
                            log4j.error("queryMySqxxForPhoneByPage,gqts:{},createDateSqxx：{}", gqts, createDateSqxx);
                        } catch (NumberFormatException e1) {
                            log4j.error("queryMySqxxForPhoneByPage,gqts:{},createDateSqxx：{}", gqts, createDateSqxx);
                        }
                    }
                    HashMap paramMap = new HashMap();
                    paramMap.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
                    //根据条件查询评价信息
                    List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
                    //查询房屋信息
                    GxYyFwXx gxYyFwXx = fwXxService.selectFwXxBySlbh(CommonUtil.formatEmptyValue(slbhMap.get("slbh")));

                    Map recall = new HashMap();
                    // Only the first evaluation is kept.
                    recall.put("pj", CollectionUtils.isNotEmpty(gxYyEvaluateList) ? gxYyEvaluateList.get(0) : null);
                    recall.put("fwxx", gxYyFwXx);
                    recall.put("sqid", CommonUtil.formatEmptyValue(slbhMap.get("sqid")));
                    recall.put("zl", CommonUtil.formatEmptyValue(slbhMap.get("zl")));
                    Map jdxxReslut = new HashMap(4);
                    // Progress information is filled only for unit 320600; elsewhere jdxx is an
                    // empty map.
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        jdxxReslut = getJdxxMap(slbhMap);
                    }

                    recall.put("jdxxReslut", jdxxReslut);
                    // sfhywc becomes "1" only when every returned record has sfrz "0"; with no
                    // records it stays "0". Only rows with slzt "0" in the listed regions get this
                    // field.
                    if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && StringUtils.equals("0", slzt)) {
                        slbhMap.put("sfhywc", "0");
                        List<Map> sqxxhqMaps = sqxxHqService.getApplyHqBySlbh(paramMap);
                        if (CollectionUtils.isNotEmpty(sqxxhqMaps)) {
                            List<Map> sqxxhqRzwc = sqxxhqMaps.stream().filter(sqxxhqMap -> StringUtils.equals("0", CommonUtil.formatEmptyValue(sqxxhqMap.get("sfrz")))).collect(Collectors.toList());
                            if (sqxxhqRzwc.size() == sqxxhqMaps.size()) {
                                slbhMap.put("sfhywc", "1");
                            }
                        }
                    }
                    //查询审批信息
                    HashMap result1 = new HashMap<>();
                    //事件来源
                    List sjlyList = new ArrayList<>();
                    // Sources "1" and "4" select the registration and tax review records that the
                    // loop below reads.
                    sjlyList.add("1");
                    sjlyList.add("4");
                    result1.put("sjlyList", sjlyList);
                    result1.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
                    List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxxMaxDate(result1);
                    String djzt = "";
                    String swzt = "";
                    String djztmc = "";
                    String spztmc = "";
                    String djspyj = "";
                    String swspyj = "";
                    HashMap spxxMap = new HashMap();
                    // Statuses are taken only when at least two records come back. With one record
                    // or none, djzt and swzt stay blank, no branch below matches, and spxx is an
                    // empty map. When several records share a source, the last one wins.
                    if (CollectionUtils.isNotEmpty(spxxList) && spxxList.size() >= 2) {
                        for (GxYySqxxSpxx sqxxSpxx : spxxList) {
                            if (StringUtils.isNotBlank(sqxxSpxx.getSjly())) {
                                if (StringUtils.equals(sqxxSpxx.getSjly(), "1")) {
                                    djzt = sqxxSpxx.getSpzt();
                                    djspyj = sqxxSpxx.getSpxx();
                                    djztmc = sqxxSpxx.getSpztmc();
                                }
                                if (StringUtils.equals(sqxxSpxx.getSjly(), "4")) {
                                    swzt = sqxxSpxx.getSpzt();
                                    swspyj = sqxxSpxx.getSpxx();
                                    spztmc = sqxxSpxx.getSpztmc();
                                }
                            }
                        }
                    }
                    // djzt holds the registration result (source "1") and swzt the tax result
                    // (source "4"). Every branch that checks swzt "2" shows the tax rejection
                    // reason. Only djzt "3" together with swzt "3" yields the pass message. A djzt
                    // other than 1, 2, 3 or 5 leaves spxx empty.
                    if ("1".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else if ("3".equals(swzt)) {
                            spxxMap.put("spztmc", "预审中");
                            spxxMap.put("spxx", "");
                        } else {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "");
                        }
                    } else if ("2".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "登记审核不通过原因：" + djspyj + "。税务审核不通过原因：" + swspyj);
                        } else {
                            spxxMap.put("spztmc", djztmc);
                            spxxMap.put("spxx", "登记审核不通过原因：" + djspyj);
                        }
                    } else if ("3".equals(djzt)) {
                        if ("1".equals(swzt)) {
                            spxxMap.put("spztmc", "预审中");
                            spxxMap.put("spxx", "");
                        } else if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else if ("3".equals(swzt)) {
                            spxxMap.put("spztmc", "审核通过");
                            spxxMap.put("spxx", "请携带相关资料，凭申请编号至窗口办理");
                        } else {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "");
                        }
                    } else if ("5".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else {
                            spxxMap.put("spztmc", djztmc);
                            spxxMap.put("spxx", "");
                        }
                    }
                    HashMap jfztMap = new HashMap();
                    String slbh = CommonUtil.formatEmptyValue(slbhMap.get("slbh"));
                    // Only applications whose sfrz differs from the unverified constant are
                    // collected for the batch verification lookup that runs after all tasks
                    // finish.
                    if(StringUtils.isNotBlank(slbh) && !StringUtils.equals(Constants.SQXX_HQ_SFRZ_WRZ.toString(),
                            CommonUtil.formatEmptyValue(slbhMap.get("sfrz")))) {
                        slbhList.add(slbh);
                    }
                    // A blank region code falls back to the registration unit code, so the region
                    // check below still applies.
                    String xzqydm = CommonUtil.formatEmptyValue(slbhMap.get("qydm"));
                    if (StringUtils.isBlank(xzqydm)) {
                        xzqydm = Constants.register_dwdm;
                    }
                    boolean yzsfdySfssxx = StringUtils.equals(xzqydm, "320623") && StringUtils.isNotBlank(slbh);
                    if (yzsfdySfssxx) {
                        jfztMap = querysfxxForRd(slbh);
                    }
                    recall.put("sfssxxJfzt", jfztMap);
                    recall.put("spxx", spxxMap);
                    if (StringUtils.isNotBlank(cxSqxxSj)) {
                        String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                        String sqdjlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqdjlx"));
                        String swztdm = CommonUtil.formatEmptyValue(slbhMap.get("swzt"));
                        String jfztdm = CommonUtil.formatEmptyValue(slbhMap.get("jfzt"));
                        if (StringUtils.isNotBlank(sqlxdm)) {
                            Sqlx sqlxmc = sqlxService.getSqlxByDm(sqlxdm);
                            if (sqlxmc != null && StringUtils.isNotBlank(sqlxmc.getMc())) {
                                recall.put("sqlxmc", sqlxmc.getMc());
                                recall.put("sfycjf", sqlxmc.getSfycjf());
                                //如果申请类型和申请登记类型相同，则设置登记类型名字
                                if (StringUtils.equals(sqlxdm, sqdjlxdm)) {
                                    recall.put("sqdjlxmc", sqlxmc.getMc());
                                }
                            }
                            if (sqlxmc != null && StringUtils.isNotBlank(sqlxmc.getSfdy())) {
                                slbhMap.put("sqlxsfdy", sqlxmc.getSfdy());
                            }
                        }
                        if (StringUtils.isNotBlank(sqdjlxdm) && !StringUtils.equals(sqlxdm, sqdjlxdm)) {
                            Sqlx sqdjlxmc = sqlxService.getSqlxByDm(sqdjlxdm);
                            if (sqdjlxmc != null && StringUtils.isNotBlank(sqdjlxmc.getMc())) {
                                recall.put("sqdjlxmc", sqdjlxmc.getMc());
                            }
                        }
                        if (StringUtils.isNotBlank(swztdm)) {
                            String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", swztdm);
                            recall.put("swztmc", swztmc);
                        }
                        if (StringUtils.isNotBlank(jfztdm)) {
                            String jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfztdm);
                            recall.put("jfztmc", jfztmc);
                        }
                        recall.put("jfztmc", result1.get("jfztmc"));
                    }
                    //凭证
                    if(StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))){
                        String sqlx = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                        if(StringUtils.equals("15", sqlx) || StringUtils.equals("20004028", sqlx)){
                            recall.put("sfqdButtonShow", false);
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh",slbhMap.get("slbh"));
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
                                recall.put("sfqdButtonShow", true);
                            }
                        }
                    }
                    // yqslzt is "0" while any record with sfqz "0" exists for this slbh, and "8"
                    // otherwise.
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        Map sqxxhqMap = new HashMap<>();
                        sqxxhqMap.put("slbh", slbh);
                        sqxxhqMap.put("sfqz", "0");
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                        if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                            recall.put("yqslzt", "0");
                        } else {
                            recall.put("yqslzt", "8");
                        }
                    }
                    String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                    String qsurl = "";
                    Map yqReqMap = new HashMap(2);
                    yqReqMap.put("slbh",slbh);
                    // Without a certificate number, the attachment lookup filters by slbh alone
                    // and no qsurlfs is set. Only the first record's qsurl is used.
                    if(StringUtils.isNotBlank(userZjid)){
                        recall.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"gr",origin));
                        yqReqMap.put("qlrzjh",userZjid);
                    }
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        qsurl = gxYyFjYqList.get(0).getQsurl();
                    }
                    if (StringUtils.isNotBlank(qsurl)) {
                        recall.put("qsurl",qsurl);
                    }
                    String slztmc = zdService.getRedisUtilsDictMcByDm("SLZT", slzt);
                    recall.put("slztmc", slztmc);
                    return recall;
                };
                //将任务添加到集合中
                callableList.add(callable);
            }
            // invokeAll blocks until every task has finished, so slbhList is complete and visible
            // when it is read below, unless the wait is interrupted. Results are matched back to
            // rows by sqid, not by position. An ExecutionException from one task stops the merge
            // at that future, and rows belonging to later futures keep their unenriched values.
            try {
                //开启任务
                List<Future<Map>> futures = executorService.invokeAll(callableList);
                //一、遍历 futures
                for (Future future : futures) {
                    //异步任务通过get获取结果
                    Map result = (Map) future.get();
                    //二、二层遍历分页数据
                    for (Map m : listPage.getRows()) {
                        boolean isSqr = false;
                        cxsqSqxx(m);
                        // isSqr is true only when the row's createUser equals the user's login
                        // name.
                        if (user != null && StringUtils.equals(user.getUserName(), (String) m.get("createUser"))) {
                            isSqr = true;
                        }
                        m.put("isSqr", isSqr);
                        //三、匹配 id字段
                        if (StringUtils.equals(CommonUtil.formatEmptyValue(m.get("sqid")), CommonUtil.formatEmptyValue(result.get("sqid")))) {
                            //四、赋值字段
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("sqlxmc")))) {
                                m.put("sqlxmc", result.get("sqlxmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("swztmc")))) {
                                m.put("swztmc", result.get("swztmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("sqdjlxmc")))) {
                                m.put("sqdjlxmc", result.get("sqdjlxmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("jfztmc")))) {
                                m.put("jfztmc", result.get("jfztmc"));
                            }
                            // These fields are copied unconditionally, so a key the task did not
                            // set overwrites the row's value with null.
                            m.put("yqslzt", result.get("yqslzt"));
                            m.put("sfycjf", result.get("sfycjf"));
                            m.put("qsurlfs", result.get("qsurlfs"));
                            m.put("qsurl", result.get("qsurl"));
                            m.put("pj", result.get("pj"));
                            m.put("fwxx", result.get("fwxx"));
                            m.put("spxx", result.get("spxx"));
                            m.put("jdxx", result.get("jdxxReslut"));
                            m.put("sfqdButtonShow",result.get("sfqdButtonShow"));
                        String ywxtslbh = CommonUtil.formatEmptyValue(m.get("ywxtslbh"));
                        String xzqydm = CommonUtil.formatEmptyValue(m.get("qydm"));
                        if (StringUtils.isBlank(xzqydm)) {
                            xzqydm = Constants.register_dwdm;
                        }
                        // sfssxxJfzt is always a map here. Whether jfzt and jfztmc are replaced
                        // therefore depends only on the region, a non-blank ywxtslbh, and
                        // non-blank values.
                        boolean yzsfthslzt = StringUtils.equals(xzqydm, "320623") && StringUtils.isNotBlank(ywxtslbh) && result.get("sfssxxJfzt") != null;
                        if (yzsfthslzt) {
                            HashMap jfztMap = (HashMap) result.get("sfssxxJfzt");
                            if (jfztMap != null) {
                                String jfzt = CommonUtil.formatEmptyValue(jfztMap.get("jfzt"));
                                String jfztmc = CommonUtil.formatEmptyValue(jfztMap.get("jfztmc"));
                                if (StringUtils.isNotBlank(jfzt)) {
                                    m.put("jfzt", jfzt);
                                }
                                if (StringUtils.isNotBlank(jfztmc)) {
                                    m.put("jfztmc", jfztmc);
                                }
                            }
                        }
                        m.put("slztmc", result.get("slztmc"));
                        }
                    }
                }
                executorService.shutdown();
            } catch (InterruptedException e) {
                log4j.error("InterruptedException!:{}", e);
                //重置中断状态
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                log4j.error("ExecutionException!:{}", e);
            }
            // A single batch query fetches verification status for every collected slbh. Its
            // identity filters follow the same configuration branch as the page query. A row's
            // sfrz is replaced only when the returned value is non-blank.
            if (CollectionUtils.isNotEmpty(slbhList)) {
                Map hqQueryMap = Maps.newHashMap();
                if (StringUtils.isNotBlank(cxSqxxSj)) {
                    String frhySqlx = AppConfig.getProperty("cx.sqxx.sj.frhy.sqlx");
                    if(StringUtils.isNoneBlank(frhySqlx)){
                        hqQueryMap.put("fddbrhfzrzjh",user.getUserZjid());
                    }
                    String dlrhySqlx = AppConfig.getProperty("cx.sqxx.sj.dlrhy.sqlx");
                    if(StringUtils.isNoneBlank(dlrhySqlx)){
                        hqQueryMap.put("dlrzjh",user.getUserZjid());
                    }
                } else {
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        hqQueryMap.put("fddbrhfzrzjh", user.getUserZjid());
                    }
                    if(StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))){
                        hqQueryMap.put("dlrzjh", user.getUserZjid());
                    }
                }
                // The certificate filter and the unverified status are always part of the batch
                // lookup.
                hqQueryMap.put("qlrzjh",user.getUserZjid());
                hqQueryMap.put("sfrz", Constants.SQXX_HQ_SFRZ_WRZ);
                hqQueryMap.put("slbhList",slbhList);
                log4j.info("getApplyHqRzBySlbh,hqQueryMap:{}", JSONObject.toJSONString(hqQueryMap));
                List<Map> hqxxList = sqxxHqService.getApplyHqRzBySlbh(hqQueryMap);
                log4j.info("getApplyHqRzBySlbh,result:{}", JSONObject.toJSONString(hqxxList));
                if (CollectionUtils.isNotEmpty(hqxxList)) {
                    for (Map hq : hqxxList) {
                        for (Map m : listPage.getRows()) {
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(hq.get("slbh")), CommonUtil.formatEmptyValue(m.get("slbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hq.get("sfrz")))) {
                                m.put("sfrz", hq.get("sfrz"));
                            }
                        }
                    }
                }
            }
        }

        return listPage;
    }
}
