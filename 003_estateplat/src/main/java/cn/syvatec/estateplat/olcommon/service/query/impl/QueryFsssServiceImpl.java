/*
 * Sends a list of bdcdyh values out as parallel queries and merges their results into one typed
 * list. getResultListMultithread builds one QueryFsssMessageHander per value, submits them all to
 * a new CallableTaskFrameWork, and converts each task's "resultKey" list into the requested class.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.service.query.QueryFsssService;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.AbstractCallableTemplate;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.CallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ICallableTaskFrameWork;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl.QueryThirdServiceImpl;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryFsssServiceImpl implements QueryFsssService {

    public final static Logger LOGGER = LoggerFactory.getLogger(QueryThirdServiceImpl.class);

    @Autowired
    QueryFsssService queryFsssService;
    @Autowired
    QueryFsssApplyService queryFsssApplyService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryFsssApplyService queryfsssapplyServiceImpl;

    /**
     * Every task uses the interface settings stored under the key wwsq.query.fsssbybdcdyh.url for
     * the given xzqydm. A null or empty requestCs submits an empty task list. If submission
     * throws, results stays null and the method returns an empty list.
     */
    @Override
    public <T> List<T> getResultListMultithread(List<String> requestCs, String xzqydm, Class<T> clazz) {
        List<T> resultNewList = new ArrayList<>();

        LOGGER.info("getResultListMultithread：requestCs{}", PublicUtil.getBeanByJsonObj(requestCs, Object.class));
        String jkgjz = "wwsq.query.fsssbybdcdyh.url";

        ICallableTaskFrameWork callableTaskFrameWork = new CallableTaskFrameWork();
        QueryFsssMessageHander queryFsssMessageHander = null;
        List<AbstractCallableTemplate<Map<String, Object>>> tasks = new ArrayList<>();
        if (requestCs != null && CollectionUtils.isNotEmpty(requestCs)) {
            for (String bdcdyh : requestCs) {
                // The model is fetched again for each value, with the same xzqydm and key each
                // time.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                // Tasks call the queryfsssapplyServiceImpl field, not queryFsssApplyService.
                queryFsssMessageHander = new QueryFsssMessageHander(bdcdyh, jkglModel, queryfsssapplyServiceImpl);
                tasks.add(queryFsssMessageHander);
            }

        }
        List<Map<String, Object>> results = null;
        try {
            results = callableTaskFrameWork.submitsAll(tasks);
        } catch (InterruptedException e) {
            LOGGER.error("getResultListMultithread:{}, InterruptedException:{}", jkgjz, e);
            // Restores the interrupt flag, which catching InterruptedException clears, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Execution failures are only logged; results stays null and the merge loop below is
            // skipped.
            LOGGER.error("getResultListMultithread:{}, ExecutionException:{}", jkgjz, e);
        }
        if (CollectionUtils.isNotEmpty(results)) {
            for (Map<String, Object> map : results) {
                if (map.get("resultKey") != null) {
                    // Entities are converted to clazz through PublicUtil's JSON conversion. A map
                    // with no list, or with an empty one, adds nothing.
                    List<T> resultList = PublicUtil.getBeanListByJsonArray(map.get("resultKey"), clazz);
                    if (CollectionUtils.isNotEmpty(resultList)) {
                        resultNewList.addAll(resultList);
                    }
                }
            }
        }

        return resultNewList;
    }
}
