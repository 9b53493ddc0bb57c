/*
 * Answers an online applicant's lookups for rights, notices, contracts, land, buildings, houses
 * and family members. Each lookup returns a list of SqxxModelNew records, built by converting
 * external interface responses with DozerUtils and a named XML mapping file. Most single-region
 * queries choose a backend by comparing xzqydm, or the configured register_dwdm, with fixed code
 * sets. They then load that region's JkglModel interface settings from JkglModelService by a
 * config key such as wwsq.query.cqzs.url and call one of the ApplyQueryDj*Service helpers. The
 * All* queries pass the request map and key to QueryThirdService.getResultListMultithread, while
 * ybhqSqxxModelNews and getSqxxModelNewMultithread fan out one task per region and merge the
 * lists. getQlrmcAndQlrzjh fills the applicant's name and ID from the login and must run before
 * the user-based queries; qxsqcx and queryJtcyxxList stand apart.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.CallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ICallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.RequestJtcyBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.ResponseJtcyListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.RequestJtcyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.ResponseJtcyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjHtxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjTdxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdMessageHander;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdServiceImpl;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3ClfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3SpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3YgxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzLpxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzTdxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请端第三方接口补充申请信息
 */
@Service
public class ApplyQueryDjServiceImpl implements ApplyQueryDjService {


    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryDjServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    ApplyQueryDjCqxxService applyQueryDjCqxxService;
    @Autowired
    ApplyQueryDjHtxxService applyQueryDjHtxxService;
    @Autowired
    ApplyQueryDjTdxxService applyQueryDjTdxxService;
    @Autowired
    UserService userService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyQqxxService gxYyQqxxService;
    /**
     * Injected as the concrete class because getSqxxModelNewMultithread calls
     * getApplyQueryThirdService on it to pick a per-region ApplyQueryThirdService by the
     * interface's jksxlmc value.
     */
    @Autowired
    ApplyQueryThirdServiceImpl applyQueryThirdService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    PublicModelService publicModelService;

    /**
     * This field is static, so every instance shares it. ybhqSqxxModelNews creates and shuts down
     * its own local pool instead of using it.
     */
    private static ExecutorService pool;

    /**
     * 获取权利信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyCqxxList(Map<String, String> requestCqxx) {
        List<SqxxModelNew> sqxxModelNewList = null;
        // requestCqxx must not be null. Region codes 321281, 321204, 321200 and 321201 select the
        // getTz* methods, and any other value, including a missing one, selects the getNjGt*
        // methods. Within each group, sfyg equal to "0" selects the notice (Ygxx) query and every
        // other sfyg value selects the rights query. Example: xzqydm 321204 with sfyg "1" goes to
        // getTzCqxxList, and xzqydm 320100 with sfyg "0" goes to getNjGtCqxxYgxxList.
        String xzqydm = requestCqxx.get("xzqydm");
        if (StringUtils.equals("321281", xzqydm) || StringUtils.equals("321204", xzqydm) || StringUtils.equals("321200", xzqydm) || StringUtils.equals("321201", xzqydm)) {
            if (requestCqxx.get("sfyg") != null && StringUtils.equals(requestCqxx.get("sfyg"), "0")) {
                sqxxModelNewList = getTzCqxxYgxxList(requestCqxx);
            } else {
                sqxxModelNewList = getTzCqxxList(requestCqxx);
            }
        } else {
            if (requestCqxx.get("sfyg") != null && StringUtils.equals(requestCqxx.get("sfyg"), "0")) {
                sqxxModelNewList = getNjGtCqxxYgxxList(requestCqxx);
            } else {
                sqxxModelNewList = getNjGtDjCqxxList(requestCqxx);
            }
        }
        return sqxxModelNewList;

    }

    /**
     * 获取权利信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyAllCqxxList(Map requestCqxx) {
        String xzqydm = CommonUtil.formatEmptyValue(requestCqxx.get("xzqydm"));
        // The config key names the interface definition. The "apply" first argument and the
        // SqxxModelNew.class target are the same in every QueryThirdService call in this class.
        String jkgjz = "wwsq.query.cqzs.url";
        List<String> xzqydmList = new ArrayList<>();
        // The region code is optional. When it is blank, an empty region list is passed instead of
        // a list with one code.
        if (StringUtils.isNotBlank(xzqydm)) {
            xzqydmList.add(xzqydm);
        }
        List<SqxxModelNew> sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestCqxx, jkgjz, xzqydmList, SqxxModelNew.class);
        return sqxxModelNewList;
    }

    /**
     * 查询全部地区的多源异构的登记预告证明信息
     *
     * @param requestCqxx
     * @return
     */
    @Override
    public List<SqxxModelNew> queryApplyAllYgxxList(Map requestCqxx) {
        String xzqydm = CommonUtil.formatEmptyValue(requestCqxx.get("xzqydm"));
        // Same flow as queryApplyAllCqxxList, using the notice-query key wwsq.query.ygcx.url in
        // place of the rights key.
        String jkgjz = "wwsq.query.ygcx.url";
        List<String> xzqydmList = new ArrayList<>();
        if (StringUtils.isNotBlank(xzqydm)) {
            xzqydmList.add(xzqydm);
        }
        List<SqxxModelNew> sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestCqxx, jkgjz, xzqydmList, SqxxModelNew.class);
        return sqxxModelNewList;
    }

    /**
     * 获取权利信息（通过权利人）
     *
     * @param requestQlrxx
     * @param userGuid
     * @param role
     * @param xzqydm
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyCqxxListByUser(Map requestQlrxx, String userGuid, Integer role, String xzqydm) {
        // The result must be reassigned because getQlrmcAndQlrzjh creates a new map when
        // requestQlrxx is null. When the user or organization is found, that method replaces any
        // caller-supplied qlrmc and qlrzjh with values from the login.
        requestQlrxx = getQlrmcAndQlrzjh(requestQlrxx, userGuid, role);
        requestQlrxx.put("xzqydm",xzqydm);
        String jkgjz = "wwsq.query.cqzxx.qlr.url";
        // The region list is null here, so the region travels only as the xzqydm entry that was
        // just put into the map.
        List<SqxxModelNew> sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestQlrxx, jkgjz, null, SqxxModelNew.class);
        return sqxxModelNewList;
    }

    /**
     * Runs one query per region code on a private pool and joins the per-region lists in the order
     * of xzqydmList, because invokeAll returns futures in task order. It returns an empty list
     * when xzqydmList is empty or null. It returns null when waiting is interrupted, any task
     * fails, or building the pool throws.
     */
    public List<SqxxModelNew> ybhqSqxxModelNews(String jkgjz, List<String> xzqydmList, Map<String, String> requestQlrxx) {
        //开启线程池，按地区并行查询
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        ExecutorService pool = null;
        try {
            // The pool has 2 core threads, up to 4 threads, a 1000 ms keep-alive for the extra
            // threads and a queue of 5. CallerRunsPolicy runs overflow work on the calling thread.
            // Example with 12 regions: tasks 1-2 start core threads, 3-7 wait in the queue, 8-9
            // start the extra threads, and 10-12 run on the caller while invokeAll is still
            // submitting.
            pool = new ThreadPoolExecutor(2, 4, 1000,
                    TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>
                    (5), new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    // Each new worker thread is named "threadPool" plus the hash code of the first
                    // runnable it gets, and its creation is printed to standard output.
                    System.out.println("线程" + r.hashCode() + "创建");
                    Thread th = new Thread(r, "threadPool" + r.hashCode());
                    return th;
                }
            }, new ThreadPoolExecutor.CallerRunsPolicy()) {
                // These hooks only print progress to standard output. terminated runs once
                // shutdown in the finally block has been called and all queued work has ended.
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    System.out.println("准备执行：");
                }


                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    System.out.println("执行完毕：");
                }

                @Override
                protected void terminated() {
                    System.out.println("线程池退出");
                }


            };

            int i = 0;
            List<Callable<List<SqxxModelNew>>> callableList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(xzqydmList)) {
                for (String xzqydm : xzqydmList) {
                    // Each lambda captures its own loop value of xzqydm plus the shared
                    // requestQlrxx map, which the tasks only read, so tasks running in parallel
                    // see the same applicant.
                    Callable<List<SqxxModelNew>> callable = () -> {
                        List<SqxxModelNew> sqxxModelNews = new ArrayList<>();

                        // Regions 321281, 321200 and 321201 query by name and ID through
                        // getTzCqxxListByCqzs with uppercase keys and the caller's jkgjz. Every
                        // other region sends gxrmc/gxrzjh to the fixed key
                        // wwsq.query.cqzxx.qlr.url, whatever jkgjz was given.
                        if (StringUtils.equals("321281", xzqydm) || StringUtils.equals("321200", xzqydm) || StringUtils.equals("321201", xzqydm)) {
                            List<ResponseTzDjzlDataEntity> tzDjzlDataEntityList = null;
                            Map<String, String> requestOneDjzl = new HashMap<>();
                            requestOneDjzl.put("QLRMC", requestQlrxx.get("qlrmc"));
                            requestOneDjzl.put("QLRZJH", requestQlrxx.get("qlrzjh"));
                            tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestOneDjzl, xzqydm, jkgjz);
                            // A region with no hits returns its initial empty list, so the later
                            // addAll adds nothing for it and never sees a null.
                            if (CollectionUtils.isNotEmpty(tzDjzlDataEntityList)) {
                                sqxxModelNews = dozerUtils.CopyClassAToClassBListByXml(tzDjzlDataEntityList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjCqxxTzDozer.xml");
                            }
                        } else {
                            Map<String, String> requestCqzsOne = new HashMap<String, String>();
                            requestCqzsOne.put("gxrmc", requestQlrxx.get("qlrmc"));
                            requestCqzsOne.put("gxrzjh", requestQlrxx.get("qlrzjh"));
                            //获取接口信息，然后调用
                            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                            List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                            if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                                sqxxModelNews = dozerUtils.CopyClassAToClassBListByXml(njGtDjCqxxList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjCqxxDozer.xml");
                            }
                        }
                        // Prints the region, the interface key and the worker thread's name, which
                        // shows whether a task ran on a pool thread or on the caller.
                        System.out.println("xzqydm:" + xzqydm + "TaskName:" + jkgjz + "---ThreadName:" + Thread.currentThread().getName());
                        return sqxxModelNews;

                    };
                    callableList.add(callable);
                    i++;
                }
            }
            try {
                // The elapsed time is logged in whole seconds through integer division. For
                // example, 1999 ms logs 1 and 800 ms logs 0.
                long begin = System.currentTimeMillis();
                // invokeAll blocks until every task has completed or failed. With
                // CallerRunsPolicy, some tasks may already have run on this thread during
                // submission.
                List<Future<List<SqxxModelNew>>> futures = pool.invokeAll(callableList);
                long end = System.currentTimeMillis();
                LOGGER.info("补充申请信息及转化花费的时间：" + (end - begin) / 1000);
                for (Future future : futures) {
                    // get rethrows a task's exception as ExecutionException. Collection stops at
                    // that region, and null is returned.
                    sqxxModelNewList.addAll((List<SqxxModelNew>) future.get());
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is restored so that callers further up still see the
                // interruption after it has been caught here.
                Thread.currentThread().interrupt();
                sqxxModelNewList = null;
            } catch (ExecutionException e) {
                e.printStackTrace();
                sqxxModelNewList = null;
            }
        } catch (Exception e) {

            // Any other exception, such as one thrown while building the pool, also makes the
            // method return null after logging.
            e.printStackTrace();
            sqxxModelNewList = null;
            LOGGER.error("zxcqqq  executor.submit：{}", e);
        } finally {
            if (pool != null) {
                // shutdown stops the pool from accepting tasks so its threads can end. Without it,
                // each call would leave its core threads alive, since core threads do not time out
                // by default.
                pool.shutdown();
            }
        }
        return sqxxModelNewList;
    }

    public class ThreadWithCallback implements Callable {
        private String taskName;//获取哪个第三方的
        private String xzqhdm;
        private String jkgjz;

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getXzqhdm() {
            return xzqhdm;
        }

        public void setXzqhdm(String xzqhdm) {
            this.xzqhdm = xzqhdm;
        }

        public String getJkgjz() {
            return jkgjz;
        }

        public void setJkgjz(String jkgjz) {
            this.jkgjz = jkgjz;
        }

        /**
         * @param name    可用来输出当时线程的名字
         * @param xzqhdm  区域代码
         * @param jkgjz   接口关键字
         */
        public ThreadWithCallback(String name, String xzqhdm, String jkgjz) {
            this.setTaskName(name);
            this.setXzqhdm(xzqhdm);
            this.setJkgjz(jkgjz);
        }

        @Override
        public List<SqxxModelNew> call() throws Exception {
            //TODO 调不同的接口，转换每个地区的DTO 地区之间可以合并
            List<SqxxModelNew> sqxxModelNews = new ArrayList<SqxxModelNew>();
            return sqxxModelNews;
        }
    }

    /**
     * 获取权利人名称和权利人证件号
     *
     * @param requestQlrxx
     * @param userGuid
     * @param role
     * @return
     * @see
     */
    @Override
    public Map getQlrmcAndQlrzjh(Map<String, String> requestQlrxx, String userGuid, Integer role) {
        // A null map is replaced, so the returned map is never null. Callers must use the returned
        // reference because it may be a new object.
        if (requestQlrxx == null) {
            requestQlrxx = new HashMap<String, String>();
        }
        // role must not be null, since intValue is called on it. Role 2 takes the real name and ID
        // number from the user record; every other role goes through the organization lookup.
        if (2 == role.intValue()) {
            User user = userService.selectByPrimaryKey(userGuid);
            requestQlrxx.put("qlrmc", user.getRealName());
            requestQlrxx.put("qlrzjh", user.getUserZjid());

        } else {
            //非自然人，获取登录数据的权利名称和人证件号（统一信用代码）
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userGuid, role);
            // If no organization is logged in, or its orgId is blank, the map is returned without
            // changes to qlrmc, qlrzjh or orgId.
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                requestQlrxx.put("qlrmc", userAndOrg.getOrganizeName());
                requestQlrxx.put("qlrzjh", userAndOrg.getOrganizeTyXyDm());
                //按编码查自己有没权限
                if (requestQlrxx.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestQlrxx.get("orgId")))
                        && !StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(requestQlrxx.get("orgId")))
                        ) {
                    GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestQlrxx.get("orgId")));
                    // The requested organization is accepted only if it is a direct child of the
                    // user's organization, meaning its parentOrgId equals the user's orgId.
                    // Example: user org A and request orgId B whose parent is A gives B's name
                    // with A's credit code. If B's parent is C, both values are blanked.
                    if (organize == null || StringUtils.isBlank(organize.getParentOrgId())
                            || !StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId())) {
                        // Empty strings are written instead of removing the keys. Later
                        // isNoneBlank checks, such as the one in queryApplyHtxxListByUser, then
                        // fail and no query is sent for anyone.
                        requestQlrxx.put("qlrmc", "");
                        requestQlrxx.put("qlrzjh", "");
                        LOGGER.info("userGuid:{} role：{} 部门非法:{}", userGuid, role, "0035");
                    } else {
                        requestQlrxx.put("qlrmc", organize.getOrgName());
                        requestQlrxx.put("qlrzjh", userAndOrg.getOrganizeTyXyDm());
                    }
                }
                // In this branch orgId is always reset to the logged-in organization's id. Any
                // requested sub-organization id is overwritten after it has been checked.
                requestQlrxx.put("orgId", userAndOrg.getOrgId());
            }

        }
        return requestQlrxx;
    }

    /**
     * 获取登记指令信息
     *
     * @param requestDjzl
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> getTzCqxxDjzlList(Map<String, String> requestDjzl) {
        // Returns an empty list rather than null when nothing is found. Only the name and ID are
        // sent, under the uppercase keys QLRMC and QLRZJH, to the wwsq.query.djzl.url interface.
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestDjzl.get("xzqydm");
        List<ResponseTzDjzlDataEntity> tzDjzlDataEntityList = null;
        Map<String, String> requestOneDjzl = new HashMap<>();
        requestOneDjzl.put("QLRMC", requestDjzl.get("qlrmc"));
        requestOneDjzl.put("QLRZJH", requestDjzl.get("qlrzjh"));
        tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestOneDjzl, xzqydm, "wwsq.query.djzl.url");
        if (CollectionUtils.isNotEmpty(tzDjzlDataEntityList)) {
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(tzDjzlDataEntityList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjCqxxTzDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 获取南京共图系统权利信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getNjGtDjCqxxList(Map<String, String> requestCqxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<SqxxModelNew>();
        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = null;
        String xzqydm = requestCqxx.get("xzqydm");

        // True only when the same.dwdm.enum.ah property is set, lists the current register_dwdm,
        // and the request carries a zl. It is one of the alternatives that enables the second
        // query branch below.
        boolean xuanChengFlag = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)
                && StringUtils.isNotEmpty(requestCqxx.get("zl"));


        // There are two query modes. With both name and ID present, a name-based query on
        // wwsq.query.cqzxx.qlr.url sends every supported filter. Otherwise a property query on
        // wwsq.query.cqzcx.url needs a zl, a bdcdyh, or both cqzh and zl. Example: a request with
        // only cqzh matches neither mode, so no call is made and an empty list is returned.
        if (StringUtils.isNotEmpty(requestCqxx.get("qlrmc")) && StringUtils.isNotEmpty(requestCqxx.get("qlrzjh"))) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            // When the register.dwdm property is 321283, the name and ID are left out of the
            // request, even though both had to be present to enter this branch.
            if (!StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321283")) {
                requestCqzsOne.put("gxrmc", requestCqxx.get("qlrmc"));
                requestCqzsOne.put("gxrzjh", requestCqxx.get("qlrzjh"));
            }
            requestCqzsOne.put("bdcdyh", requestCqxx.get("bdcdyh"));
            requestCqzsOne.put("zl", requestCqxx.get("zl"));
            requestCqzsOne.put("cqzh", requestCqxx.get("cqzh"));
            requestCqzsOne.put("cqzhjc", requestCqxx.get("cqzhjc"));
            requestCqzsOne.put("xmid", requestCqxx.get("xmid"));
            requestCqzsOne.put("zljq", requestCqxx.get("zljq"));
            requestCqzsOne.put("cxlx", requestCqxx.get("cxlx"));

            // In this mode bdcdybh is sent under its own name. The caller's qlrmcmh and qlrzjhmh
            // are sent as gxrmcmh and gxrzjhmh.
            requestCqzsOne.put("bdcdybh", requestCqxx.get("bdcdybh"));
            requestCqzsOne.put("gxrmcmh", requestCqxx.get("qlrmcmh"));
            requestCqzsOne.put("gxrzjhmh", requestCqxx.get("qlrzjhmh"));


            //获取接口信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
            njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
        } else if (StringUtils.isNoneBlank(requestCqxx.get("cqzh"), requestCqxx.get("zl")) || StringUtils.isNotEmpty(requestCqxx.get("bdcdyh")) || StringUtils.isNotEmpty(requestCqxx.get("zl")) || xuanChengFlag) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            requestCqzsOne.put("bdcdyh", requestCqxx.get("bdcdyh"));
            requestCqzsOne.put("zl", requestCqxx.get("zl"));
            requestCqzsOne.put("cqzh", requestCqxx.get("cqzh"));
            // In the property mode bdcdybh is sent as fwbm instead.
            requestCqzsOne.put("fwbm", requestCqxx.get("bdcdybh"));
            requestCqzsOne.put("cqzhjc", requestCqxx.get("cqzhjc"));
            //获取接口信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzcx.url");
            njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
        }
        // A null or empty result from either mode leaves the initial empty list. Hits are
        // converted with ApplyQueryDjCqxxDozer.xml.
        if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(njGtDjCqxxList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjCqxxDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 获取统一版权利信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getTzCqxxList(Map<String, String> requestCqxx) {
        String xzqydm = requestCqxx.get("xzqydm");
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        List<ResponseTzDjzlDataEntity> tzDjzlDataEntityList = null;

        // This starts a lookup cascade: bdcdyh, then bdcdybh sent as FWDM, then cqzh, then zl.
        // Each attempt sends a single-key request and runs only while earlier attempts have found
        // nothing. Example: with no bdcdyh, an unmatched bdcdybh and a matching cqzh, the cascade
        // stops at cqzh and zl is never sent.
        if (requestCqxx != null && StringUtils.isNotEmpty(requestCqxx.get("bdcdyh"))) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            //根据不动产单元号获取
            requestCqzsOne.put("BDCDYH", requestCqxx.get("bdcdyh"));
            tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestCqzsOne, xzqydm, "wwsq.query.cqzs.url");
        }
        //根据不动产单元编号获取
        if (CollectionUtils.isEmpty(tzDjzlDataEntityList) && requestCqxx != null && StringUtils.isNotEmpty(requestCqxx.get("bdcdybh"))) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            requestCqzsOne.put("FWDM", requestCqxx.get("bdcdybh"));
            tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestCqzsOne, xzqydm, "wwsq.query.cqzs.url");
        }
        if (CollectionUtils.isEmpty(tzDjzlDataEntityList) && requestCqxx != null && StringUtils.isNotEmpty(requestCqxx.get("cqzh"))) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            requestCqzsOne.put("CQZH", requestCqxx.get("cqzh"));
            tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestCqzsOne, xzqydm, "wwsq.query.cqzs.url");
        }
        if (CollectionUtils.isEmpty(tzDjzlDataEntityList) && requestCqxx != null && StringUtils.isNotEmpty(requestCqxx.get("zl"))) {
            Map<String, String> requestCqzsOne = new HashMap<String, String>();
            requestCqzsOne.put("ZL", requestCqxx.get("zl"));
            tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestCqzsOne, xzqydm, "wwsq.query.cqzs.url");
        }
        if (CollectionUtils.isNotEmpty(tzDjzlDataEntityList)) {
            // Every attempt uses the same wwsq.query.cqzs.url key, so the result converts the same
            // way whichever key matched.
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(tzDjzlDataEntityList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjCqxxTzDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 获取统一版预告信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getTzCqxxYgxxList(Map<String, String> requestCqxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestCqxx.get("xzqydm");

        List<ResponseTzDjzlDataEntity> tzDjzlDataEntityList = null;
        // All six filters go into one request under uppercase keys. Inputs that are absent are put
        // in as null values rather than left out.
        Map<String, String> requestYgxx = new HashMap<>();
        requestYgxx.put("YGZMH", requestCqxx.get("ygzmh"));
        requestYgxx.put("FWDM", requestCqxx.get("bdcdybh"));
        requestYgxx.put("BDCDYH", requestCqxx.get("bdcdyh"));
        requestYgxx.put("FWZL", requestCqxx.get("zl"));
        requestYgxx.put("YGQLR", requestCqxx.get("qlrmc"));
        requestYgxx.put("ZJHM", requestCqxx.get("qlrzjh"));
        tzDjzlDataEntityList = applyQueryDjCqxxService.getTzCqxxListByCqzs(requestYgxx, xzqydm, "wwsq.query.ygcx.url");
        if (CollectionUtils.isNotEmpty(tzDjzlDataEntityList)) {
            // Notice results use their own mapping file, ApplyQueryDjCqxxTzYgDozer.xml, not the
            // one used for rights records.
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(tzDjzlDataEntityList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjCqxxTzYgDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 获取南京共图系统预告信息
     *
     * @param requestCqxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getNjGtCqxxYgxxList(Map<String, String> requestCqxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();

        String xzqydm = requestCqxx.get("xzqydm");

        List<ResponseDj3YgxxDataEntity> dj3YgxxDataEntities = null;
        Map<String, String> requestYgxx = new HashMap<>();
        requestYgxx.put("gxrmc", requestCqxx.get("qlrmc"));
        requestYgxx.put("gxrzjh", requestCqxx.get("qlrzjh"));
        requestYgxx.put("ygzmh", requestCqxx.get("ygzmh"));
        requestYgxx.put("bdcdyh", requestCqxx.get("bdcdyh"));
        requestYgxx.put("zl", requestCqxx.get("zl"));
        requestYgxx.put("xmid", requestCqxx.get("xmid"));
        requestYgxx.put("ygzmhjc", requestCqxx.get("ygzmhjc"));
        // The interface takes a list of request maps, so a single-element list is built for this
        // one request.
        List<Map> requestYgxxList = new ArrayList<>();
        requestYgxxList.add(requestYgxx);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygcx.url");
        dj3YgxxDataEntities = applyQueryDjCqxxService.getNjGtCqxxYgxxList(requestYgxxList, jkglModel);
        if (CollectionUtils.isNotEmpty(dj3YgxxDataEntities)) {
            // Each response entity holds a nested ygxx list, which is converted on its own. The
            // entity's top-level flags and house fields are then copied onto every record
            // converted from it.
            for (ResponseDj3YgxxDataEntity dj3YgxxDataEntity : dj3YgxxDataEntities) {
                List<SqxxModelNew> sqxxModelNews = dozerUtils.CopyClassAToClassBListByXml(dj3YgxxDataEntity.getYgxx(), SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjCqxxYgDozer.xml");
                if (CollectionUtils.isNotEmpty(sqxxModelNews)) {
                    for (SqxxModelNew sqxxModelNew : sqxxModelNews) {
                        //解译顶层是否抵押是否查封
                        sqxxModelNew.getSqxx().setSfdy(dj3YgxxDataEntity.getSfdy());
                        sqxxModelNew.getSqxx().setSfcf(dj3YgxxDataEntity.getSfcf());

                        if (StringUtils.isBlank(dj3YgxxDataEntity.getSfdy())) {
                            sqxxModelNew.getSqxx().setSfdy("1");
                            if (CollectionUtils.isNotEmpty(sqxxModelNew.getDyxxList())) {
                                sqxxModelNew.getSqxx().setSfdy("0");
                            }
                        }

                        if (StringUtils.isBlank(dj3YgxxDataEntity.getSfcf())) {
                            sqxxModelNew.getSqxx().setSfcf("1");
                            if (CollectionUtils.isNotEmpty(sqxxModelNew.getCfxxList())) {
                                sqxxModelNew.getSqxx().setSfcf("0");
                            }
                        }
                        //解译顶层 房屋信息
                        sqxxModelNew.getSqxx().setZl(dj3YgxxDataEntity.getZl());
                        sqxxModelNew.getSqxx().setBdcdyh(dj3YgxxDataEntity.getBdcdyh());
                        sqxxModelNew.getSqxx().setBdcdybh(dj3YgxxDataEntity.getBdcdybh());
                        // Records from all response entities are added to one flat list in
                        // response order.
                        sqxxModelNewList.add(sqxxModelNew);
                    }
                }
            }
        }

        return sqxxModelNewList;
    }

    /**
     * 获取合同信息
     * 通过用户
     *
     * @param requestHtxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyHtxxListByUser(Map<String, String> requestHtxx, String userGuid, Integer role, String xzqydm) {
        List<SqxxModelNew> sqxxModelNewList = null;
        // The name and ID come from the login. If the organization check blanked them, yzHtxx
        // below is false and null is returned without any query.
        requestHtxx = getQlrmcAndQlrzjh(requestHtxx, userGuid, role);
        // The xzqydm argument is only a fallback, used when the map has no non-blank region code
        // of its own.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(requestHtxx.get("xzqydm")))){
            requestHtxx.put("xzqydm", xzqydm);
        }

        //验证合同信息
        boolean yzHtxx = requestHtxx != null && StringUtils.isNoneBlank(requestHtxx.get("qlrmc"), requestHtxx.get("qlrzjh"), requestHtxx.get("jyhtlx"));
        if (yzHtxx) {
            // jyhtlx "1" goes to getClfHtxxListByUser and "2" to getSpfXfHtxxListByUser. "3" and
            // every other value are only logged and leave the result null.
            if (StringUtils.equals("1", requestHtxx.get("jyhtlx"))) {
                sqxxModelNewList = getClfHtxxListByUser(requestHtxx);

            } else if (StringUtils.equals("2", requestHtxx.get("jyhtlx"))) {
                sqxxModelNewList = getSpfXfHtxxListByUser(requestHtxx);

            } else if (StringUtils.equals("3", requestHtxx.get("jyhtlx"))) {
                LOGGER.error("queryApplyHtxxListByUser 暂未开发:{}", requestHtxx.get("jyhtlx"));
            } else {
                LOGGER.error("queryApplyHtxxListByUser 暂未开发", requestHtxx.get("jyhtlx"));
            }
        }

        return sqxxModelNewList;
    }

    /**
     * 获取合同信息
     *
     * @param requestHtxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyHtxxList(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = null;

        //验证合同信息
        boolean yzHtxx = requestHtxx != null && StringUtils.isNoneBlank(requestHtxx.get("htbh"), requestHtxx.get("jyhtlx"));
        if (yzHtxx) {
            if (StringUtils.equals("1", requestHtxx.get("jyhtlx"))) {
                sqxxModelNewList = getClfHtxxListByHtbh(requestHtxx);

            } else if (StringUtils.equals("2", requestHtxx.get("jyhtlx"))) {
                sqxxModelNewList = getSpfXfHtxxListByHtbh(requestHtxx);

            } else if (StringUtils.equals("3", requestHtxx.get("jyhtlx"))) {
                sqxxModelNewList = getSpfQfHtxxListByHtbh(requestHtxx);

            } else {
                LOGGER.error("queryApplyHtxxList 暂未开发");
            }
        }

        return sqxxModelNewList;
    }

    /**
     * 获取合同信息
     *
     * @param requestHtxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyHtxxAllList(Map requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = null;
        String jyhtlx = CommonUtil.formatEmptyValue(requestHtxx.get("jyhtlx"));
        String htbh = CommonUtil.formatEmptyValue(requestHtxx.get("htbh"));
        //验证合同信息
        boolean yzHtxx = requestHtxx != null && StringUtils.isNoneBlank(jyhtlx, htbh);
        if (yzHtxx) {
            if (StringUtils.equals("1", jyhtlx)) {
                String jkgjz = "wwsq.query.bahtxx.htbh.url";
                sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestHtxx, jkgjz, null, SqxxModelNew.class);
            } else if (StringUtils.equals("2", jyhtlx)) {
                String jkgjz = "wwsq.query.bahtxx.spf.url";
                sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestHtxx, jkgjz, null, SqxxModelNew.class);
            } else if (!StringUtils.equals("3", jyhtlx)) {
                LOGGER.error("queryApplyHtxxList 暂未开发:{}", requestHtxx);
            }
        }

        return sqxxModelNewList;
    }

    @Override
    public List<SqxxModelNew> queryApplyDyHtxxList(Map requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = null;
        String jyhtlx = CommonUtil.formatEmptyValue(requestHtxx.get("jyhtlx"));
        //验证合同信息
        boolean yzHtxx = requestHtxx != null && StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(requestHtxx.get("dyhtbh")), jyhtlx);
        if (yzHtxx) {
            String xzqydm = CommonUtil.formatEmptyValue(requestHtxx.get("xzqydm"));
            List<String> xzqydmList = new ArrayList<>();
            if (StringUtils.isNotBlank(xzqydm)) {
                xzqydmList.add(xzqydm);
            }
            if (StringUtils.equals("1", jyhtlx)) {
                String jkgjz = "wwsq.query.dyhtxx.clf.url";
                // The request map alone carries any region code, since the region list argument is
                // null.
                sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestHtxx, jkgjz, null, SqxxModelNew.class);
            } else if (StringUtils.equals("2", jyhtlx)) {
                String jkgjz = "wwsq.query.dyhtxx.spf.url";
                sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestHtxx, jkgjz, null, SqxxModelNew.class);
            } else if (!StringUtils.equals("3", jyhtlx)) {
                LOGGER.error("queryApplyHtxxList 暂未开发:{}", requestHtxx);
            }
        }

        return sqxxModelNewList;
    }

    public List<SqxxModelNew> getClfHtxxListByHtbh(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestHtxx.get("xzqydm");
        // The interface settings are fetched once, before branching, and passed to whichever
        // backend is chosen.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.htbh.url");
        // Seven fixed region codes select the Tz backend. When the configured register_dwdm is
        // 321200, every region except 321283 is also forced onto it. Example: with register_dwdm
        // 321200, xzqydm 321283 keeps tzYzHt false and ends up in the NjGt call.
        boolean tzYzHt = StringUtils.equals("321200", xzqydm)
                || StringUtils.equals("321204", xzqydm) || StringUtils.equals("321206", xzqydm)
                || StringUtils.equals("321281", xzqydm)
                || StringUtils.equals("321282", xzqydm) || StringUtils.equals("321202", xzqydm)
                || StringUtils.equals("321203", xzqydm);
        if (StringUtils.equals(Constants.register_dwdm, "321200") && !StringUtils.equals("321283", xzqydm)) {
            tzYzHt = true;
        }

        if (tzYzHt) {
            List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getTzClfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjHtxxTzDozer.xml");
            }
        } else if (StringUtils.equals("320281", xzqydm)) {
            LOGGER.error("320281江阴市1:存量房合同");
        } else {
            // Remaining regions use getNjgtDjClfHtxxListByHtbh and convert hits with
            // ApplyQueryNjgtDjClfHtxxDozer.xml.
            List<ResponseDj3ClfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getNjgtDjClfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryNjgtDjClfHtxxDozer.xml");
            }
        }
        return sqxxModelNewList;
    }

    public List<SqxxModelNew> getSpfXfHtxxListByHtbh(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestHtxx.get("xzqydm");

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.spf.url");
        // Six region codes, plus every region except 321283 when register_dwdm is 321200, use
        // getTzSpfHtxxListByHtbh. Its hits are converted with the same ApplyQueryDjHtxxTzDozer.xml
        // file that the Clf path uses.
        boolean yzTzSpfHtxx = StringUtils.equals("321281", xzqydm) || StringUtils.equals("321200", xzqydm)
                || StringUtils.equals("321201", xzqydm) || StringUtils.equals("321282", xzqydm)
                || StringUtils.equals("321204", xzqydm) || StringUtils.equals("321206", xzqydm);
        if (StringUtils.equals(Constants.register_dwdm, "321200") && !StringUtils.equals("321283", xzqydm)) {
            yzTzSpfHtxx = true;
        }

        if (yzTzSpfHtxx) {
            List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getTzSpfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjHtxxTzDozer.xml");
            }
        } else if (StringUtils.equals("321283", xzqydm)) {
            List<ResponseDj3ClfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getNjgtDjClfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryNjgtDjClfHtxxDozer.xml");
            }
        } else if (StringUtils.equals("320281", xzqydm)) {
            //TODO 目前就江阴的
            List<ResponseSpfwqDataEntity> jyspfbacxList = applyQueryDjHtxxService.getJySpfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(jyspfbacxList)) {
            }
        } else {
            // Every region not matched above uses the NjGt Spf lookup and its own mapping file.
            List<ResponseDj3SpfHtxxDataEntity> dj3SpfHtxxDataEntityList = applyQueryDjHtxxService.getNjgtDjSpfHtxxListByHtbh(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(dj3SpfHtxxDataEntityList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(dj3SpfHtxxDataEntityList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryNjgtDjSpfHtxxDozer.xml");
            }
        }
        return sqxxModelNewList;
    }

    public List<SqxxModelNew> getClfHtxxListByUser(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();

        String xzqydm = requestHtxx.get("xzqydm");
        // The interface key here is wwsq.bahtxx.clf.qlr.url, with no query segment, unlike the
        // keys of the by-htbh lookups.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.bahtxx.clf.qlr.url");
        // Only these six region codes are served, and register_dwdm does not widen the set. Other
        // regions are logged and give an empty list.
        boolean tzYzHt = StringUtils.equals("321200", xzqydm)
                || StringUtils.equals("321204", xzqydm)
                || StringUtils.equals("321281", xzqydm)
                || StringUtils.equals("321282", xzqydm) || StringUtils.equals("321202", xzqydm)
                || StringUtils.equals("321203", xzqydm);
        if (tzYzHt) {
            List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getTzHtxxListByUser(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjHtxxTzDozer.xml");
            }
        } else {
            LOGGER.error("getClfHtxxListByUser");
        }
        return sqxxModelNewList;
    }

    public List<SqxxModelNew> getSpfXfHtxxListByUser(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestHtxx.get("xzqydm");

        // Same region set and same getTzHtxxListByUser call as getClfHtxxListByUser. The only
        // difference is the interface key, so the JkglModel passed in decides which interface is
        // queried.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.bahtxx.spf.qlr.url");
        boolean tzYzHt = StringUtils.equals("321200", xzqydm)
                || StringUtils.equals("321204", xzqydm)
                || StringUtils.equals("321281", xzqydm)
                || StringUtils.equals("321282", xzqydm) || StringUtils.equals("321202", xzqydm)
                || StringUtils.equals("321203", xzqydm);
        if (tzYzHt) {
            List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = applyQueryDjHtxxService.getTzHtxxListByUser(requestHtxx, jkglModel);
            if (CollectionUtils.isNotEmpty(bdcspfbacxList)) {
                sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(bdcspfbacxList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjHtxxTzDozer.xml");
            }
        } else {
            LOGGER.error("getClfHtxxListByUser");
        }
        return sqxxModelNewList;
    }


    public List<SqxxModelNew> getSpfQfHtxxListByHtbh(Map<String, String> requestHtxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        String xzqydm = requestHtxx.get("xzqydm");
        if (StringUtils.equals("321200", xzqydm)) {
        }
        LOGGER.error("getSpfQfHtxxListByHtbh 暂未开发");
        return sqxxModelNewList;
    }

    /**
     * 获取土地信息
     *
     * @param requestTdxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyTdxxList(Map<String, String> requestTdxx) {
        List<SqxxModelNew> sqxxModelNewList = null;
        // Land queries run only when the configured register_dwdm is 321200. Otherwise the call is
        // logged and null is returned, not the empty list the helper methods give.
        if (StringUtils.equals("321200", Constants.register_dwdm)) {
            sqxxModelNewList = getTzTdxxList(requestTdxx);
        } else {
            LOGGER.error("queryApplyTdxxList 暂未开发");
        }
        return sqxxModelNewList;
    }

    public List<SqxxModelNew> getTzTdxxList(Map requestTdxx) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        List<ResponseTzTdxxDataEntity> tzTdxxDataEntityList = new ArrayList<>();
        Map<String, String> requesTdxxOne = new HashMap<String, String>();
        // zddm takes priority. Without it, the first 19 characters of the trimmed bdcdyh are sent
        // as ZDDM. Example: a 28-character bdcdyh sends only its first 19 characters, and a
        // shorter one is sent whole. With neither value, an empty request map is still sent.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestTdxx.get("zddm")))) {
            requesTdxxOne.put("ZDDM", CommonUtil.formatEmptyValue(requestTdxx.get("zddm")));
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestTdxx.get("bdcdyh")))) {
            String zddm = StringUtils.left(CommonUtil.formatEmptyValue(requestTdxx.get("bdcdyh")).trim(), 19);
            requesTdxxOne.put("ZDDM", zddm);
        }
        ResponseTzTdxxDataEntity responseTzTdxxDataEntity = applyQueryDjTdxxService.getTzTdxxListByZddm(requesTdxxOne);
        // The single response counts as found only when its zddm is non-blank, so the result holds
        // zero or one record.
        if (responseTzTdxxDataEntity != null && StringUtils.isNotBlank(responseTzTdxxDataEntity.getZddm())) {
            tzTdxxDataEntityList.add(responseTzTdxxDataEntity);
        }
        if (CollectionUtils.isNotEmpty(tzTdxxDataEntityList)) {
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(tzTdxxDataEntityList, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjTdxxTzDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 查询全部地区的楼盘信息
     *
     * @param requestLpxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyAllLpxxList(Map requestLpxx) {
        String jkgjz = "wwsq.query.lpcx.url";
        // Only the request map and the wwsq.query.lpcx.url key are passed, with a null region
        // list.
        List<SqxxModelNew> sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestLpxx, jkgjz, null, SqxxModelNew.class);
        return sqxxModelNewList;
    }

    /**
     * 楼盘信息
     *
     * @param requestLpxx
     * @return
     * @see
     */
    @Override
    public List<SqxxModelNew> queryApplyLpxxList(Map<String, String> requestLpxx) {
        List<SqxxModelNew> sqxxModelNewList = null;

        String xzqydm = requestLpxx.get("xzqydm");
        // Codes 321281, 321200 and 321201 use getTzLpxxList with the lpcx interface. Every other
        // region goes to getNjgtHsxxList, which loads its own interface settings.
        if (StringUtils.equals("321281", xzqydm) || StringUtils.equals("321200", xzqydm) || StringUtils.equals("321201", xzqydm)) {
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.lpcx.url");
            sqxxModelNewList = getTzLpxxList(requestLpxx, jkglModel);
        } else {
            sqxxModelNewList = getNjgtHsxxList(requestLpxx, xzqydm);
        }
        return sqxxModelNewList;
    }

    /**
     * 获取统一楼盘信息
     *
     * @param requestLpxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getTzLpxxList(Map<String, String> requestLpxx, JkglModel jkglModel) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<SqxxModelNew>();

        List<ResponseTzLpxxDataEntity> tzLpxxDataEntityList = new ArrayList<>();
        // bdcdybh is sent as FWDM, alongside BDCDYH and ZL.
        Map<String, String> requesLpxxOne = new HashMap<String, String>();
        requesLpxxOne.put("FWDM", requestLpxx.get("bdcdybh"));
        requesLpxxOne.put("BDCDYH", requestLpxx.get("bdcdyh"));
        requesLpxxOne.put("ZL", requestLpxx.get("zl"));

        ResponseTzLpxxDataEntity tzLpxxDataEntity = applyQueryDjCqxxService.getTzLpxxListByFwxx(requesLpxxOne, jkglModel);
        // A response without a zl is treated as not found, so the list holds at most one record.
        if (tzLpxxDataEntity != null && StringUtils.isNotBlank(tzLpxxDataEntity.getZl())) {
            SqxxModelNew sqxxModelNew = dozerUtils.CopyClassAToClassBByXml(tzLpxxDataEntity, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjLpxxTzDozer.xml");
            if (sqxxModelNew != null) {
                sqxxModelNewList.add(sqxxModelNew);
            }
        }
        return sqxxModelNewList;
    }

    /**
     * 获取南京共图系统户室信息
     *
     * @param requestLpxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getNjgtHsxxList(Map<String, String> requestLpxx, String xzqydm) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();

        // When register_dwdm is 341600 or 320400, getNjgtSchsxx is skipped and getNjgtYchsxx is
        // used directly. Elsewhere getNjgtYchsxx runs only when getNjgtSchsxx returns nothing.
        if (!StringUtils.equals("341600", Constants.register_dwdm) && !StringUtils.equals("320400", Constants.register_dwdm)) {
            sqxxModelNewList = getNjgtSchsxx(requestLpxx, xzqydm);
        }
        if (CollectionUtils.isEmpty(sqxxModelNewList)) {
            sqxxModelNewList = getNjgtYchsxx(requestLpxx, xzqydm);
        }
        return sqxxModelNewList;
    }

    /**
     * 先获取实测户室信息
     *
     * @param requestHsxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getNjgtSchsxx(Map<String, String> requestHsxx, String xzqydm) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        Map<String, String> requestHsxxOne = new HashMap<>();
        // fwDcbIndex, bdcdybh and zl are passed under their input names to the
        // wwsq.query.hslist.url interface. Unlike getNjgtYchsxx, the result may hold several
        // records.
        requestHsxxOne.put("fwDcbIndex", requestHsxx.get("fwDcbIndex"));
        requestHsxxOne.put("bdcdybh", requestHsxx.get("bdcdybh"));
        requestHsxxOne.put("zl", requestHsxx.get("zl"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.hslist.url");
        List<ResponseHslistMainEntity> hslistMainEntityList = applyQueryDjCqxxService.getNjgtSchsxx(requestHsxxOne, jkglModel);

        if (CollectionUtils.isNotEmpty(hslistMainEntityList)) {
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(hslistMainEntityList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjScHsxxDozer.xml");
        }
        return sqxxModelNewList;
    }

    /**
     * 预测户信息
     *
     * @param requestHsxx
     * @return
     * @see
     */
    public List<SqxxModelNew> getNjgtYchsxx(Map<String, String> requestHsxx, String xzqydm) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<SqxxModelNew>();
        List<ResponseYcFwxxEntity> tzLpxxDataEntityList = new ArrayList<>();
        Map<String, String> requestHsxxOne = new HashMap<String, String>();
        requestHsxxOne.put("bdcdyh", requestHsxx.get("bdcdyh"));
        // Here bdcdybh is sent as ysfwbm. A single response is returned only when it carries a zl.
        requestHsxxOne.put("ysfwbm", requestHsxx.get("bdcdybh"));
        requestHsxxOne.put("zl", requestHsxx.get("zl"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ychsxx.url");
        ResponseYcFwxxEntity tzLpxxDataEntity = applyQueryDjCqxxService.getNjgtYchsxx(requestHsxxOne, jkglModel);
        if (tzLpxxDataEntity != null && StringUtils.isNotBlank(tzLpxxDataEntity.getZl())) {
            SqxxModelNew sqxxModelNew = dozerUtils.CopyClassAToClassBByXml(tzLpxxDataEntity, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjYcHsxxDozer.xml");
            if (sqxxModelNew != null) {
                sqxxModelNewList.add(sqxxModelNew);
            }
        }
        return sqxxModelNewList;
    }

    /**
     * 权限申请撤销
     *
     * @param map
     * @return
     */
    @Override
    public String qxsqcx(Map<String, String> map) {
        // "0001" is returned when no non-blank ID was processed. Any failed update sets the code to
        // "0005", which later successes do not overwrite; otherwise a success sets "0000". For
        // example, [fails, succeeds] gives "0005".
        String code = "0001";
        List<String> qxUuidList = (List<String>) MapUtils.getObject(map, "qxUuidList");
        if (CollectionUtils.isNotEmpty(qxUuidList)) {
            for (String qxUuid : qxUuidList) {
                // With one argument, isNoneBlank is a non-blank check. Blank IDs are skipped and
                // leave the code unchanged.
                if (StringUtils.isNoneBlank(qxUuid)) {
                    GxYyQqxx gxYyQqxx = new GxYyQqxx();
                    // Each record is matched by qquuid and updated with the current time as qxsj
                    // and qqzt "1".
                    gxYyQqxx.setQxsj(new Date());
                    gxYyQqxx.setQquuid(qxUuid);
                    gxYyQqxx.setQqzt("1");
                    // Failures are caught per ID, so one failed update does not stop the remaining
                    // IDs from being processed.
                    try {
                        gxYyQqxxService.updateGxYyQqxx(gxYyQqxx);
                        if (!StringUtils.equals("0005", code)) {
                            code = "0000";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = "0005";

                        LOGGER.error("qxsqcx:{},error:{}", PublicUtil.getBeanByJsonObj(gxYyQqxx, Object.class), e);
                    }
                }
            }
        }
        return code;
    }

    @Override
    public List<ResponseJtcyDTO> queryJtcyxxList(RequestJtcyDTO requestJtcyDTO) {
        List<ResponseJtcyDTO> responseJtcyDTOList = new ArrayList<>();
        String result;
        // When the WHOLE_TEST_DATA constant is "true", a fixed embedded JSON payload is used and
        // no request is sent.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            //测试数据
            result = "{\"responseDataDTOList\":[{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000001\",\"hh\":\"000000000000001\",\"xb\":\"1\",\"xbzw\":\"男\",\"xm\":\"张伟\",\"yhzgx\":\"22\",\"yhzgxZw\":\"长子\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000002\",\"hh\":\"000000000000001\",\"xb\":\"2\",\"xbzw\":\"女\",\"xm\":\"张敏\",\"yhzgx\":\"32\",\"yhzgxZw\":\"长女\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000003\",\"hh\":\"000000000000001\",\"xb\":\"2\",\"xbzw\":\"女\",\"xm\":\"张静\",\"yhzgx\":\"34\",\"yhzgxZw\":\"三女\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000004\",\"hh\":\"000000000000001\",\"xb\":\"2\",\"xbzw\":\"女\",\"xm\":\"李芳\",\"yhzgx\":\"12\",\"yhzgxZw\":\"妻\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000005\",\"hh\":\"000000000000002\",\"xb\":\"1\",\"xbzw\":\"男\",\"xm\":\"王强\",\"yhzgx\":\"02\",\"yhzgxZw\":\"户主\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000006\",\"hh\":\"000000000000002\",\"xb\":\"2\",\"xbzw\":\"女\",\"xm\":\"刘霞\",\"yhzgx\":\"12\",\"yhzgxZw\":\"妻\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000007\",\"hh\":\"000000000000002\",\"xb\":\"1\",\"xbzw\":\"男\",\"xm\":\"王磊\",\"yhzgx\":\"22\",\"yhzgxZw\":\"长子\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000008\",\"hh\":\"000000000000002\",\"xb\":\"2\",\"xbzw\":\"女\",\"xm\":\"王婷\",\"yhzgx\":\"30\",\"yhzgxZw\":\"女\"},{\"cxrq\":\"\",\"gmsfhm\":\"000000000000000009\",\"hh\":\"000000000000001\",\"xb\":\"1\",\"xbzw\":\"男\",\"xm\":\"张勇\",\"yhzgx\":\"02\",\"yhzgxZw\":\"户主\"}],\"total\":\"9\"}";
        } else {
            String jkgjz = "wwsq.query.jtcyxx.url";
            // The interface is looked up with a null region code. The post URL is jkdz followed
            // directly by jktoken, with no separator added here.
            JkglModel jkglModel = jkglModelService.getJkglModel(null, jkgjz);
            RequestJtcyBO requestJtcyBO = PublicUtil.getBeanByJsonObj(requestJtcyDTO, RequestJtcyBO.class);
            // The request is converted to RequestJtcyBO and posted as a JSON string body.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestJtcyBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
        }
        // A reply that is not JSON leaves the empty list. A JSON reply is read as
        // ResponseJtcyListBO, and its responseDataDTOList is converted to ResponseJtcyDTO entries.
        if (PublicUtil.isJson(result)) {
            ResponseJtcyListBO responseJtcyListBO = PublicUtil.getBeanByJsonObj(result, ResponseJtcyListBO.class);
            responseJtcyDTOList = PublicUtil.getBeanListByJsonArray(responseJtcyListBO.getResponseDataDTOList(), ResponseJtcyDTO.class);
        }
        return responseJtcyDTOList;

    }

    @Override
    public List<SqxxModelNew> queryApplyDyAllList(Map requestDyxx) {
        String jkgjz = "wwsq.query.dycx.url";
        // Uses the wwsq.query.dycx.url key with a null region list, like the other All* queries.
        List<SqxxModelNew> sqxxModelNewList = queryThirdService.getResultListMultithread("apply", requestDyxx, jkgjz, null, SqxxModelNew.class);
        return sqxxModelNewList;
    }

    /**
     * 按地区多线程调用三方接口，合并各地区的申请信息
     *
     * @param requestCqxx
     * @param jkgjz
     * @param xzqydmList 为空时按接口关键字获取全部地区
     * @return
     */
    public List<SqxxModelNew> getSqxxModelNewMultithread(Map<String, String> requestCqxx, String jkgjz, List<String> xzqydmList) {
        // Stays null only when no region codes exist even after the lookup below. Once tasks
        // exist, a non-null list is returned, even when they fail.
        List<SqxxModelNew> sqxxModelNewList = null;

        LOGGER.info("getSqxxModelNewMultithread入参：jkgjz:{},requestCqxx{}", jkgjz, PublicUtil.getBeanByJsonObj(requestCqxx, Object.class));
        // A null or empty xzqydmList is replaced by the region codes configured for jkgjz.
        if (CollectionUtils.isEmpty(xzqydmList)) {
            xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
        }
        if (CollectionUtils.isNotEmpty(xzqydmList)) {
            ICallableTaskFrameWork callableTaskFrameWork = new CallableTaskFrameWork();
            List<AbstractCallableTemplate<Map<String, Object>>> tasks = new ArrayList<AbstractCallableTemplate<Map<String, Object>>>();
            ApplyQueryThirdMessageHander applyQueryThirdMessageHander = null;
            for (String xzqhdm : xzqydmList) {
                //获取接口信息
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
                //TODO 调不同的接口，转换每个地区的DTO 地区之间可以合并
                ApplyQueryThirdService applyQueryThirdServiceMap = applyQueryThirdService.getApplyQueryThirdService(jkglModel.getJksxlmc());
                // One handler is built per region, and all of them share the same requestCqxx map.
                applyQueryThirdMessageHander = new ApplyQueryThirdMessageHander(requestCqxx, jkglModel, applyQueryThirdServiceMap);
                tasks.add(applyQueryThirdMessageHander);
            }
            List<Map<String, Object>> results = null;
            try {
                // submitsAll may throw InterruptedException or ExecutionException. Either one is
                // logged, results stays null, and an empty list is returned.
                results = callableTaskFrameWork.submitsAll(tasks);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LOGGER.error("getSqxxModelNewMultithread:{}, InterruptedException:{}",jkgjz,e);

            } catch (ExecutionException e) {
                e.printStackTrace();
                LOGGER.error("getSqxxModelNewMultithread:{}, ExecutionException:{}",jkgjz,e);
            }
            sqxxModelNewList = new ArrayList<>();
            if (results != null) {
                for (Map<String, Object> map : results) {
                    // Each task's records are read from the resultKey entry. Maps without it, or
                    // with an empty list, add nothing.
                    if (map.get("resultKey") != null) {
                        List<SqxxModelNew> sqxxModelNews = (List<SqxxModelNew>) map.get("resultKey");
                        if (CollectionUtils.isNotEmpty(sqxxModelNews)) {
                            sqxxModelNewList.addAll(sqxxModelNews);
                        }
                    }
                }
            }
        }
        return sqxxModelNewList;

    }

}
