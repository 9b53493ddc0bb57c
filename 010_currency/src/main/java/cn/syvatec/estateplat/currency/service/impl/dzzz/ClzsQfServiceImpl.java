/*
 * Runs certificate issuing (zsqf) and the PDF step (xzPdf) in parallel batches. Each entry point
 * first sets up the token, then loads the settings from pz/clzsQf.json into pzMap, which lives on
 * this shared service bean and is reused by later calls. A ThreadParameter built from total,
 * threadCount and executeCount splits the work into loops of numbered slices. Each loop queries up
 * to threadCount × executeCount records, hands each slice to its own ClzsQfThread or
 * ClzsXzPdfThread, and runs them through ThreadEngine or ThreadEngine2, with PlZsQfService doing
 * the per-record work inside the threads.
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.ClzsQfService;
import cn.syvatec.estateplat.currency.service.dzzz.PlZsQfService;
import cn.syvatec.estateplat.currency.service.dzzz.ZsQfService;
import cn.syvatec.estateplat.currency.thread.ClzsQfThread;
import cn.syvatec.estateplat.currency.thread.ClzsXzPdfThread;
import cn.syvatec.estateplat.currency.thread.ThreadEngine;
import cn.syvatec.estateplat.currency.thread.ThreadEngine2;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteLoop;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.currency.thread.par.ThreadParameter;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 多线程处理未签发的证书
 **/
@Service
public class ClzsQfServiceImpl implements ClzsQfService {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The config file and key names read by getQfPz; each Config entry's name becomes a key in
     * pzMap and its value the mapped value.
     */
    private static final String PZDZ = "pz/clzsQf.json";
    private static final String QFPZ = "qfpz";
    private static final String TOTAL = "total";
    private static final String EXECUTECOUNT = "executeCount";
    private static final String THREADCOUNT = "threadCount";
    private static final String NOQFSQLX = "noqfsqlx";
    private static final String OVERTIME = "overtime";
    private static final String TIMEOUT = "timeout";
    /**
     * Filled lazily by getQfPz and kept for the life of the bean; it stays empty, and is reloaded
     * on the next call, when the config yields no entries.
     */
    private Map pzMap = null;

    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private PlZsQfService plZsQfService;
    @Autowired
    private ThreadEngine threadEngine;
    @Autowired
    private ThreadEngine2 threadEngine2;

    @Autowired
    private ZsQfService zsQfService;

    @Override
    public void clzsQf(String total,Map map) {
        // The token is set up before any worker is created, so every thread of this call starts
        // after it.
        zsQfService.initToken();
        getQfPz();
        // sfjx turns false on the first out-of-range index and then ends both the slice loop and
        // the round loop.
        boolean sfjx = true;//多线程数组越界
        if (MapUtils.isNotEmpty(pzMap)) {
            // Per-record timeout handed to every worker, with "10" as the fallback when the config
            // has no timeout entry; a non-numeric value makes Integer.parseInt throw.
            int timeout = Integer.parseInt(CommonUtil.ternaryOperator(pzMap.get(TIMEOUT), "10"));
            if (StringUtils.isBlank(total)) {
                // A blank argument falls back to the configured total, which must then parse as an
                // int at the thread-parameter step.
                total = CommonUtil.ternaryOperator(pzMap.get(TOTAL));
            }
            // noqfsqlx and overtime only filter the certificate query; the PDF path below has no
            // such filters.
            String noqfsqlx = CommonUtil.ternaryOperator(pzMap.get(NOQFSQLX));
            String overtime = CommonUtil.ternaryOperator(pzMap.get(OVERTIME));
            ThreadParameter threadParameter = initThreadParameter(Integer.parseInt(total));
            if (threadParameter != null && threadParameter.getLoopTotal() > 0) {
                List<ThreadExecuteLoop> threadExecuteLoopList = threadParameter.getThreadExecuteLoopList();
                for (int i = 0; i < threadExecuteLoopList.size() && sfjx; i++) {
                    ThreadExecuteLoop threadExecuteLoop = threadExecuteLoopList.get(i);
                    if (CollectionUtils.isNotEmpty(threadExecuteLoop.getThreadExecuteParameterList())) {
                        List<ThreadExecuteParameter> threadExecuteParameterList = threadExecuteLoop.getThreadExecuteParameterList();
                        // The same query runs afresh on each round instead of paging, asking for
                        // at most threadCount × executeCount rows; e.g. threadCount 5 and
                        // executeCount 20 ask for up to 100.
                        List<BdcZs> bdcZsList = bdcZsService.queryClzs(overtime, noqfsqlx, threadParameter.getThreadCount() * threadParameter.getExecuteCount(), map);
                        // An empty result skips this round but does not stop later rounds.
                        if (CollectionUtils.isNotEmpty(bdcZsList)) {
                            List<ClzsQfThread> clzsQfThreadList = Lists.newArrayList();
                            for (int j = 0; j < threadExecuteParameterList.size() && sfjx; j++) {
                                List<BdcZs> bdcZss = Lists.newArrayList();
                                ThreadExecuteParameter threadExecuteParameter = threadExecuteParameterList.get(j);
                                // starnum is 1-based and overnum an inclusive end, so starnum 21
                                // and overnum 40 take list indices 20 to 39, twenty records.
                                int x = threadExecuteParameter.getStarnum() - 1;
                                while (x < threadExecuteParameter.getOvernum()) {
                                    try {
                                        bdcZss.add(bdcZsList.get(x));
                                        x++;
                                    } catch (IndexOutOfBoundsException e) {
                                        logger.error("ClzsQfServiceImpl.clzsQf:数组越界", e);
                                        sfjx = false;
                                        break;
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(bdcZss)) {
                                    // Each non-empty slice gets its own worker, all sharing the
                                    // same PlZsQfService bean and timeout.
                                    ClzsQfThread clzsQfThread = new ClzsQfThread(bdcZss, plZsQfService, timeout);
                                    clzsQfThreadList.add(clzsQfThread);
                                }
                            }
                            // Workers gathered before a short read still run, because this check
                            // sits outside the slice loop.
                            if (CollectionUtils.isNotEmpty(clzsQfThreadList)) {
                                threadEngine.excuteThread(clzsQfThreadList, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same batching and short-read handling as clzsQf, but over BdcDzzzqf records from
     * queryBdcDzzzqf with no overtime or noqfsqlx filter, using ClzsXzPdfThread workers and
     * threadEngine2.
     */
    @Override
    public void clzsXzPdf(String total,Map map) {
        zsQfService.initToken();
        getQfPz();
        boolean sfjx = true;//多线程数组越界
        if (MapUtils.isNotEmpty(pzMap)) {
            int timeout = Integer.parseInt(CommonUtil.ternaryOperator(pzMap.get(TIMEOUT), "10"));
            if (StringUtils.isBlank(total)) {
                total = CommonUtil.ternaryOperator(pzMap.get(TOTAL));
            }
            ThreadParameter threadParameter = initThreadParameter(Integer.parseInt(total));
            if (threadParameter != null && threadParameter.getLoopTotal() > 0) {
                List<ThreadExecuteLoop> threadExecuteLoopList = threadParameter.getThreadExecuteLoopList();
                for (int i = 0; i < threadExecuteLoopList.size() && sfjx; i++) {
                    ThreadExecuteLoop threadExecuteLoop = threadExecuteLoopList.get(i);
                    if (CollectionUtils.isNotEmpty(threadExecuteLoop.getThreadExecuteParameterList())) {
                        List<ThreadExecuteParameter> threadExecuteParameterList = threadExecuteLoop.getThreadExecuteParameterList();
                        // Fetched afresh on each round, up to threadCount × executeCount rows.
                        List<BdcDzzzqf> bdcDzzzqfList = bdcZsService.queryBdcDzzzqf(threadParameter.getThreadCount() * threadParameter.getExecuteCount(), map);
                        if (CollectionUtils.isNotEmpty(bdcDzzzqfList)) {
                            List<ClzsXzPdfThread> clzsXzPdfThreadList = Lists.newArrayList();
                            for (int j = 0; j < threadExecuteParameterList.size() && sfjx; j++) {
                                List<BdcDzzzqf> bdcDzzzqfs = Lists.newArrayList();
                                ThreadExecuteParameter threadExecuteParameter = threadExecuteParameterList.get(j);
                                int x = threadExecuteParameter.getStarnum() - 1;
                                while (x < threadExecuteParameter.getOvernum()) {
                                    try {
                                        bdcDzzzqfs.add(bdcDzzzqfList.get(x));
                                        x++;
                                    } catch (IndexOutOfBoundsException e) {
                                        logger.error("ClzsQfServiceImpl.clzsXzPdf:数组越界", e);
                                        sfjx = false;
                                        break;
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(bdcDzzzqfs)) {
                                    ClzsXzPdfThread clzsQfThread = new ClzsXzPdfThread(bdcDzzzqfs, plZsQfService, timeout);
                                    clzsXzPdfThreadList.add(clzsQfThread);
                                }
                            }
                            if (CollectionUtils.isNotEmpty(clzsXzPdfThreadList)) {
                                threadEngine2.excuteThread(clzsXzPdfThreadList, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A zero total is replaced by the configured total (default 0). Missing executeCount or
     * threadCount become 0. Returns null when no config was loaded.
     */
    private ThreadParameter initThreadParameter(int total) {
        ThreadParameter threadParameter = null;
        if (MapUtils.isNotEmpty(pzMap)) {
            if (total == 0) {
                total = Integer.parseInt(CommonUtil.ternaryOperator(pzMap.get(TOTAL), "0"));
            }
            Integer executeCount = Integer.parseInt(CommonUtil.ternaryOperator(pzMap.get(EXECUTECOUNT), "0"));
            Integer threadCount = Integer.parseInt(CommonUtil.ternaryOperator(pzMap.get(THREADCOUNT), "0"));
            threadParameter = new ThreadParameter(total, threadCount, executeCount, true);

        }
        return threadParameter;
    }

    private Map getQfPz() {
        // Loads only while the map is empty, so a non-empty config is read once per bean and later
        // edits to the file are not picked up; a later duplicate name overwrites an earlier value.
        if (MapUtils.isEmpty(pzMap)) {
            pzMap = Maps.newHashMap();
            List<Config> qfpzList = ReadXmlProps.getConfig(PZDZ, QFPZ);
            if (CollectionUtils.isNotEmpty(qfpzList)) {
                for (Config config : qfpzList) {
                    pzMap.put(config.getName(), config.getValue());
                }
            }
        }
        return pzMap;
    }
}
