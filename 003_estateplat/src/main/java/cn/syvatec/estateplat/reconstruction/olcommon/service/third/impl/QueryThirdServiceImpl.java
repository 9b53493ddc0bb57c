/*
 * Fans one third-party query out into one task per region that has an interface configured, runs
 * the tasks together and merges their replies into one typed list. getResultListMultithread picks
 * the task type from queryThirdType ("apply", "daxx", "fwtc" or "xzql"), looks up each region's
 * JkglModel by region code and interface key, and asks the matching dispatcher service for the
 * concrete service named by that model's jksxlmc. It passes the tasks to
 * CallableTaskFrameWork.submitsAll and reads each reply's "resultKey" entry, which may hold one
 * record or an array of records. The "xzql" type builds its tasks in getXzqlMessageHander, which
 * makes one task per region for each entry of the request's "xzqlList".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.CallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ICallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdMessageHander;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.QueryThirdDaxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxMessageHander;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.QueryThirdFwtcService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl.QueryThirdFwtcMessageHander;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl.QueryThirdFwtcServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.QueryThirdXzqlService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl.QueryThirdXzqlMessageHander;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl.QueryThirdXzqlServiceImpl;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryThirdServiceImpl implements QueryThirdService {

    /**
     * Public, so other classes can log through it as well.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryThirdServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    ApplyQueryThirdServiceImpl applyQueryThirdService;

    @Autowired
    QueryThirdDaxxServiceImpl queryThirdDaxxService;

    @Autowired
    QueryThirdFwtcServiceImpl queryThirdFwtcService;

    @Autowired
    QueryThirdXzqlServiceImpl queryThirdXzqlService;

    @Override
    public <T> List<T> getResultListMultithread(String queryThirdType, Map<String, Object> requestCs, String jkgjz, List<String> xzqydmList, Class<T> clazz) {
        List<T> resultNewList = new ArrayList<>();
        LOGGER.info("getResultListMultithread：queryThirdType:{},jkgjz:{},requestCs{}", queryThirdType, jkgjz, PublicUtil.getBeanByJsonObj(requestCs, Object.class));

        // queryThirdType and jkgjz are both required, because the type picks the task class and
        // the key is needed for every region lookup.
        if (StringUtils.isAnyBlank(queryThirdType, jkgjz)) {
            return resultNewList;
        }

        // When the caller names no regions, every region configured for this interface key is
        // queried.
        if (CollectionUtils.isEmpty(xzqydmList)) {
            xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
        }

        if (CollectionUtils.isNotEmpty(xzqydmList)) {
            LOGGER.info("getResultListMultithread：xzqydmList:{}", StringUtils.join(xzqydmList, ","));
            // 结果集保存成map
            ICallableTaskFrameWork callableTaskFrameWork = new CallableTaskFrameWork();
            // 查询合并成几条调用
            List<AbstractCallableTemplate<Map<String, Object>>> tasks = new ArrayList<>();

            // The four type checks exclude each other, so at most one branch adds tasks; an
            // unknown type leaves the task list empty.
            if (StringUtils.equals(queryThirdType, "apply")) {
                ApplyQueryThirdMessageHander applyQueryThirdMessageHander = null;
                for (String xzqhdm : xzqydmList) {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
                    // Regions with no model, or with a blank jksxlmc, are skipped. For example,
                    // with three region codes where only two have a jksxlmc, two tasks are built.
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
                        // The jksxlmc value picks which concrete apply-query service this region's
                        // task calls.
                        ApplyQueryThirdService applyQueryThirdServiceMap = applyQueryThirdService.getApplyQueryThirdService((jkglModel.getJksxlmc()));
                        applyQueryThirdMessageHander = new ApplyQueryThirdMessageHander(requestCs, jkglModel, applyQueryThirdServiceMap);
                        tasks.add(applyQueryThirdMessageHander);
                    }
                }
            }

            if (StringUtils.equals(queryThirdType, "daxx")) {
                QueryThirdDaxxMessageHander queryThirdDaxxMessageHander = null;
                for (String xzqhdm : xzqydmList) {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
                        QueryThirdDaxxService queryThirdDaxxServiceMap = queryThirdDaxxService.getQueryThirdDaxxServiceMap((jkglModel.getJksxlmc()));
                        queryThirdDaxxMessageHander = new QueryThirdDaxxMessageHander(requestCs, jkglModel, queryThirdDaxxServiceMap);
                        tasks.add(queryThirdDaxxMessageHander);
                    }
                }
            }

            if (StringUtils.equals(queryThirdType, "fwtc")) {
                QueryThirdFwtcMessageHander queryThirdFwtcMessageHander = null;
                for (String xzqhdm : xzqydmList) {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
                        QueryThirdFwtcService queryThirdFwtcServiceMap = queryThirdFwtcService.getQueryThirdFwtcServiceMap((jkglModel.getJksxlmc()));
                        queryThirdFwtcMessageHander = new QueryThirdFwtcMessageHander(requestCs, jkglModel, queryThirdFwtcServiceMap);
                        tasks.add(queryThirdFwtcMessageHander);
                    }
                }
            }

            // The whole list is replaced here, which is harmless because none of the earlier
            // branches can have run for this type.
            if (StringUtils.equals(queryThirdType, "xzql")) {
                tasks = getXzqlMessageHander(requestCs, jkgjz, xzqydmList);
            }

            List<Map<String, Object>> results = null;

            // If submitsAll throws, results stays null, the merge below is skipped and whatever
            // has been collected so far (nothing) is returned.
            try {
                results = callableTaskFrameWork.submitsAll(tasks);
            } catch (InterruptedException e) {
                LOGGER.error("getResultListMultithread:{}, InterruptedException:{}", jkgjz, e);
            } catch (ExecutionException e) {
                LOGGER.error("getResultListMultithread:{}, ExecutionException:{}", jkgjz, e);
            }

            // Replies with no "resultKey" entry, or a null one, add nothing to the merged list.
            if (CollectionUtils.isNotEmpty(results)) {
                for (Map<String, Object> map : results) {
                    if (map.get("resultKey") != null) {
                        // 判断返回结果为单条还是集合
                        Object listArray = JSON.parseObject(PublicUtil.getBeanByJsonObj(map, String.class)).get("resultKey");
                        // An array value adds every element converted to clazz. A single object
                        // adds one converted bean. Any other JSON value, such as a string or a
                        // number, is dropped.
                        if (listArray instanceof JSONArray) {
                            List<T> resultList = PublicUtil.getBeanListByJsonArray(map.get("resultKey"), clazz);
                            if (CollectionUtils.isNotEmpty(resultList)) {
                                resultNewList.addAll(resultList);
                            }
                        } else if (listArray instanceof JSONObject) {
                            T result = PublicUtil.getBeanByJsonObj(map.get("resultKey"), clazz);
                            if (result != null) {
                                resultNewList.add(result);
                            }
                        }
                    }
                }
            }
        }

        return resultNewList;
    }


    /**
     * 按区划和xzqlList中的每条请求分别创建查询任务
     *
     * @param requestCs  请求参数，含xzqlList
     * @param jkgjz      接口关键字
     * @param xzqydmList 行政区域代码集合
     * @return 查询任务集合
     */
    public List<AbstractCallableTemplate<Map<String, Object>>> getXzqlMessageHander(Map<String, Object> requestCs, String jkgjz, List<String> xzqydmList) {
        // Unlike the other task types, a region's model does not need a non-blank jksxlmc here.
        // Each region multiplies the number of tasks: two regions and a three-entry xzqlList give
        // six tasks.
        List<AbstractCallableTemplate<Map<String, Object>>> tasks = new ArrayList<>();
        QueryThirdXzqlMessageHander queryThirdXzqlMessageHander = null;
        for (String xzqhdm : xzqydmList) {
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
            if (jkglModel != null) {
                // requestCs must hold a "xzqlList" that is an ArrayList, or this cast fails. When
                // the list is missing or empty, the region adds no task.
                List<Map> xzqlList = (ArrayList<Map>) requestCs.get("xzqlList");
                if (CollectionUtils.isNotEmpty(xzqlList)) {
                    for (Map requestXzql : xzqlList) {
                        // Each task receives only its own xzqlList entry as its request, not the
                        // full requestCs.
                        QueryThirdXzqlService queryThirdFwtcServiceMap = queryThirdXzqlService.getQueryThirdXzqlServiceMap((jkglModel.getJksxlmc()));
                        queryThirdXzqlMessageHander = new QueryThirdXzqlMessageHander(requestXzql, jkglModel, queryThirdFwtcServiceMap);
                        tasks.add(queryThirdXzqlMessageHander);
                    }
                }
            }
        }

        return tasks;
    }
}
