/*
 * Rebuilds four exchange tables in turn: sqxx, cf, dy and yy. For each, it first clears the table
 * through the matching ZzBdcDataService, then fills it with type "1" data and then with type "3"
 * data. The service is picked from the injected set by code through InterfaceCodeBeanFactory.
 * instrData counts the source rows, lets ThreadParameter split the count into loops of ranges, and
 * hands each loop's ZzGxDataThread workers to ThreadEngine. The table steps are issued one after
 * another from the calling thread.
 */
package cn.syvatec.estateplat.currency.service.impl.zhsj;

import cn.syvatec.estateplat.currency.service.ZhBdcDataService;
import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.ThreadEngine;
import cn.syvatec.estateplat.currency.thread.ZzGxDataThread;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteLoop;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.currency.thread.par.ThreadParameter;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZhBdcDataServiceImpl implements ZhBdcDataService{
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private ThreadEngine threadEngine;
    @Autowired
    private Set<ZzBdcDataService> zzBdcDataServices;
    /**
     * Each table is cleared before its two inserts, and the type "3" fill follows the type "1"
     * fill, so both land in the same emptied table.
     */
    @Override
    public void zhBdcData() {
        logger.error("转换数据开始");
        //删除t_gx_ycsl_sqxx表数据
        deleteData("sqxx");
        logger.error("开始转换GxYcslSqxx表数据");
        //生成t_gx_ycsl_sqxx表的登记数据
        instrData("sqxx","1");
        //生成t_gx_ycsl_sqxx表的过渡数据
        instrData("sqxx","3");
        //删除t_gx_ycsl_cf表的数据
        deleteData("cf");
        logger.error("开始转换GxYcslCf表数据");
        //生成t_gx_ycsl_cf表的登记数据
        instrData("cf","1");
        //生成t_gx_ycsl_cf表的过渡数据
        instrData("cf","3");
        //删除t_gx_ycsl_dyaq表的数据
        deleteData("dy");
        logger.error("开始转换GxYcslDyaq表数据");
        //生成t_gx_ycsl_dyaq表的登记数据
        instrData("dy","1");
        //生成t_gx_ycsl_dyaq表的过渡数据
        instrData("dy","3");
        //删除t_gx_ycsl_yy表的数据
        deleteData("yy");
        logger.error("开始转换GxYcslYy表数据");
        //生成t_gx_ycsl_yy表的登记数据
        instrData("yy","1");
        //生成t_gx_ycsl_yy表的过渡数据
        instrData("yy","3");
    }


    @Override
    public void instrData(String bsm,String lx){
        // bsm must equal a bean's interface code, such as "cf" or "dy" for the services named that
        // way.
        ZzBdcDataService zzBdcDataService = InterfaceCodeBeanFactory.getBean(zzBdcDataServices, bsm);
        // Only lx "1" (queryCount) and "3" (queryGdCount) set a count. Any other lx leaves total
        // at 0.
        int total = 0;
        if(StringUtils.equals(lx,"1")){
            total = zzBdcDataService.queryCount();
        }
        if(StringUtils.equals(lx,"3")){
            total = zzBdcDataService.queryGdCount();
        }
        // All batching comes from ThreadParameter; only its loop list and per-range start and end
        // values are used below.
        ThreadParameter threadParameter = new ThreadParameter(total, 5, 300, false);
        if (threadParameter.getLoopTotal() > 0) {
            List<ThreadExecuteLoop> threadExecuteLoopList = threadParameter.getThreadExecuteLoopList();
            for (int i = 0; i < threadExecuteLoopList.size(); i++) {
                ThreadExecuteLoop threadExecuteLoop = threadExecuteLoopList.get(i);
                if (CollectionUtils.isNotEmpty(threadExecuteLoop.getThreadExecuteParameterList())) {
                    List<ThreadExecuteParameter> threadExecuteParameterList = threadExecuteLoop.getThreadExecuteParameterList();
                    List<ZzGxDataThread> zzGxDataThreadArrayList = Lists.newArrayList();
                    for (int j=0;j<threadExecuteParameterList.size();j++){
                        ThreadExecuteParameter threadExecuteParameter = threadExecuteParameterList.get(j);
                        // A range whose start or end is 0 gets no worker.
                        if (threadExecuteParameter.getStarnum() == 0 || threadExecuteParameter.getOvernum() == 0) {
                            continue;
                        }
                        // lx is handed to each worker together with the service and its range.
                        ZzGxDataThread zzGxDataThread  = new ZzGxDataThread(zzBdcDataService,threadExecuteParameter,lx);
                        zzGxDataThreadArrayList.add(zzGxDataThread);
                    }
                    // One engine call per loop, so the loops are dispatched one after another.
                    threadEngine.excuteThread(zzGxDataThreadArrayList,true);
                }
            }
        }
    }

    @Override
    public void deleteData(String bsm) {
        // Clearing is delegated entirely to the service selected by bsm.
        ZzBdcDataService zzBdcDataService = InterfaceCodeBeanFactory.getBean(zzBdcDataServices, bsm);
        zzBdcDataService.deleteData();
    }
}
