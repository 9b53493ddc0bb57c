/*
 * Gathers the identifiers linked to a property, then asks each injected right-status query to mark
 * which rights and restrictions apply. initParam widens a QlztParam's unit numbers, archive
 * numbers, djh, gdid, yqlid and proid through cross lookups in QlztInitService. queryQlzt then
 * passes the id lists to all QueryQlztService beans, which write into the shared Qlzt on the
 * param. queryJyQlzt flattens that into a JyQlzt, adding house details and a second pass for the
 * land. threadInitParam splits a list into ranges run by QlztThread, which calls back into
 * initParam.
 */
package cn.syvatec.estateplat.currency.service.impl.qlzt;

import cn.syvatec.estateplat.currency.core.model.Qlzt.JyQlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.Qlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.QlztInitService;
import cn.syvatec.estateplat.currency.service.qlzt.QlztParamService;
import cn.syvatec.estateplat.currency.service.qlzt.QueryQlztService;
import cn.syvatec.estateplat.currency.thread.QlztThread;
import cn.syvatec.estateplat.currency.thread.ThreadEngine;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteLoop;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.currency.thread.par.ThreadParameter;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QlztParamServiceImpl implements QlztParamService {
    @Autowired
    private QlztInitService qlztInitService;
    @Autowired
    private ThreadEngine threadEngine;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private Set<QueryQlztService> queryQlztServices;

    /**
     * Both settings are read once at class load. sfgdsj defaults to true and turns on the archive
     * lookups, and threadCount defaults to 20 when threadPool.max is blank. A non-numeric
     * threadPool.max makes class initialisation fail with NumberFormatException.
     */
    private static boolean sfgdsj= AppConfig.getBooleanProperty("sfgdsj",true);
    private static int threadCount = StringUtils.isNotBlank(AppConfig.getProperty("threadPool.max"))?Integer.parseInt(AppConfig.getProperty("threadPool.max")) : 20;

    @Override
    public void threadInitParam(List<QlztParam> qlztParamList) {
        // Every QlztThread gets the whole list and this service, plus a ThreadExecuteParameter
        // that selects its slice. Each loop's threads are handed to the engine as one batch before
        // the next loop is built.
        ThreadParameter threadParameter = new ThreadParameter(qlztParamList.size(), threadCount, 3, false);
        if(threadParameter.getLoopTotal()>0){
            List<ThreadExecuteLoop> threadExecuteLoopList = threadParameter.getThreadExecuteLoopList();
            for(int i =0;i<threadExecuteLoopList.size();i++){
                ThreadExecuteLoop threadExecuteLoop=threadExecuteLoopList.get(i);
                if(CollectionUtils.isNotEmpty(threadExecuteLoop.getThreadExecuteParameterList())){
                    List<ThreadExecuteParameter> threadExecuteParameterList = threadExecuteLoop.getThreadExecuteParameterList();
                    List<QlztThread> qlztThreadList = Lists.newArrayList();
                    for(int j =0;j<threadExecuteParameterList.size();j++){
                        ThreadExecuteParameter threadExecuteParameter = threadExecuteParameterList.get(j);
                        QlztThread qlztThread =new QlztThread(qlztParamList,this,threadExecuteParameter);
                        qlztThreadList.add(qlztThread);
                    }
                    threadEngine.excuteThread(qlztThreadList,true);
                }
            }
        }
    }

    @Override
    public List<QlztParam> initParam(List<QlztParam> qlztParamList,ThreadExecuteParameter threadExecuteParameter) {
        // Starnum and overnum are 1-based and inclusive, so starnum 1 and overnum 3 process
        // elements 0, 1 and 2. Each element is filled in place and the same list is returned.
        for(int i =threadExecuteParameter.getStarnum(); i <=threadExecuteParameter.getOvernum(); i++){
            QlztParam qlztParam =qlztParamList.get(i-1);
            initParam(qlztParam);//初始化参数
            queryQlzt(qlztParam);
        }
        return qlztParamList;
    }

    //初始化权利状态参数
    @Override
    public QlztParam initParam(QlztParam qlztParam) {
        //先从不动产库初始化参数
        initParamByBdc(qlztParam);
        // The bdc and archive lookups alternate because each pass can only start from ids the
        // other one added; with sfgdsj false a single bdc pass is made. initParamQl runs last so
        // that proids come from the final unit number list.
        if(sfgdsj){
            //由归档库查询初始参数
            initParamByGd(qlztParam);
            //用归档库查询到的信息再去不动产库中补充参数
            initParamByBdc(qlztParam);
            //根据不动产库补充的信息再查询归档参数
            initParamByGd(qlztParam);
        }
        //查询不动产产权证等证书信息
        initParamQl(qlztParam);
        return qlztParam;
    }
    //查询权利信息
    @Override
    public void queryQlzt(QlztParam qlztParam) {
        // Only non-empty lists are put in, because each query service tests the keys with
        // containsKey. When all three lists are empty the map is empty, every service skips, and
        // the Qlzt stays as it was.
        ConcurrentMap queryMap = new ConcurrentHashMap();
        if (CollectionUtils.isNotEmpty(qlztParam.getProidList())) {
            queryMap.put("proidList", qlztParam.getProidList());
        }
        if (CollectionUtils.isNotEmpty(qlztParam.getGdidList())) {
            queryMap.put("gdidList", qlztParam.getGdidList());
        }
        if (CollectionUtils.isNotEmpty(qlztParam.getBdcdyhList())) {
            queryMap.put("bdcdyhList", qlztParam.getBdcdyhList());
        }
        // All services write into the same Qlzt on qlztParam, and the injected Set gives no fixed
        // order between them.
        for (QueryQlztService queryQlztService : queryQlztServices) {
            queryQlztService.queryQlzt(queryMap,qlztParam);
        }
    }

    @Override
    public JyQlzt queryJyQlzt(QlztParam qlztParam) {
        JyQlzt jyQlzt = new JyQlzt();
        queryQlzt(qlztParam);
        if(qlztParam.getQlzt()!=null){
            Qlzt qlzt = qlztParam.getQlzt();
            jyQlzt.setSfcf(qlzt.isSfcf());
            jyQlzt.setSfdy(qlzt.isSfdy());
            jyQlzt.setSfsd(qlzt.isSfsd());
            jyQlzt.setSfyg(qlzt.isSfyg());
            jyQlzt.setSfyy(qlzt.isSfyy());
            // sfzzdj is turned into the string "1" or "0".
            jyQlzt.setSfzzdj(qlzt.isSfzzdj() ? "1" : "0");
            jyQlzt.setZzbldjlx(qlzt.getZzbldjlx());
        }
        if(CollectionUtils.isNotEmpty(qlztParam.getBdcdyhList())){
            // Only the first unit number is used for the house details.
            DjsjFwHs djsjFwHs = djsjFwService.queryDjsjFwhsByBdcdyh(qlztParam.getBdcdyhList().get(0));
            if(djsjFwHs!=null){
                jyQlzt.setBdcdyh(djsjFwHs.getBdcdyh());
                jyQlzt.setZl(djsjFwHs.getZl());
                // A zero measured area counts as missing, so scjzmj 0 with ycjzmj 89.5 yields mj
                // "89.5", and when both are 0 mj stays unset. The floor follows the same pattern,
                // using dycs unless it is blank and otherwise a non-zero wlcs.
                if(djsjFwHs.getScjzmj()!=0){
                    jyQlzt.setMj(djsjFwHs.getScjzmj()+"");
                }
                if(StringUtils.isBlank(jyQlzt.getMj()) && (djsjFwHs.getYcjzmj()!=0)){
                    //实测面积为空时取预测建筑面积
                    jyQlzt.setMj(djsjFwHs.getYcjzmj()+"");
                }
                if(StringUtils.isNotBlank(djsjFwHs.getDycs())){
                    jyQlzt.setSzc(djsjFwHs.getDycs());
                }
                //定义层数为空时取物理层数
                if(StringUtils.isBlank(jyQlzt.getSzc())&& (djsjFwHs.getWlcs()!=0)){
                    jyQlzt.setSzc(djsjFwHs.getWlcs()+"");
                }

            }
        }
        //通过BDCDYH去查询TD
        getTdQlzt(qlztParam,jyQlzt);
        return jyQlzt;
    }

    /**
     * BDCDYH去查询TD
     * @param qlztParam
     * @param jyQlzt
     */
    private void getTdQlzt(QlztParam qlztParam, JyQlzt jyQlzt) {
        // This must run after the house lookup because it replaces the param's unit number and
        // proid lists with the land ones, and the caller sees that change too. gdidList is left
        // unchanged and still goes into the second query.
        if(CollectionUtils.isNotEmpty(qlztParam.getBdcdyhList())){
            List<String> tdBdcdyhList = qlztInitService.getTdBdcdyhByBdcdyh(qlztParam.getBdcdyhList());
            List<String> tdProidList = qlztInitService.getProidByBdcdyh(tdBdcdyhList);
            qlztParam.setBdcdyhList(tdBdcdyhList);
            qlztParam.setProidList(tdProidList);
            queryQlzt(qlztParam);
            if(qlztParam.getQlzt()!=null){
                Qlzt qlzt = qlztParam.getQlzt();
                jyQlzt.setTdsfcf(qlzt.isSfcf());
                jyQlzt.setTdsfdy(qlzt.isSfdy());
                jyQlzt.setTdsfsd(qlzt.isSfsd());
                jyQlzt.setTdsfyg(qlzt.isSfyg());
                jyQlzt.setTdsfyy(qlzt.isSfyy());
            }
        }
    }


    /**
     * 通过不动产查询到相关信息
     * @param qlztParam
     */
    private void initParamByBdc(QlztParam qlztParam) {
        /**
         * 通过现有的不动产单元号补充不动产单元号
         */
        qlztParam.addBdcdyh(qlztInitService.getBdcdyBh(qlztParam.getBdcdyhList()));
        //通过现有的档案号去查询不动产单元号
        qlztParam.addBdcdyh(qlztInitService.getBdcdyDah(qlztParam.getDahList()));
        /**
         *  通过档案号在登记数据中查询不动产单元号
         */
        qlztParam.addBdcdyh(qlztInitService.getDJsjBdcdyDah(qlztParam.getDahList()));
        //通过不动产单元号查询djh
        qlztParam.addDjh(qlztInitService.getDjhByBdcdyh(qlztParam.getBdcdyhList()));
        /**
         * 存在归档数据的情况下，通过不动产单元号获取档案号
         */
        if(sfgdsj){
            //获取房产档案号
            qlztParam.addDah(qlztInitService.getQjFcdah(qlztParam.getBdcdyhList()));
        }
    }

    /**
     * 查询归档相关参数
     * @param qlztParam
     */
    private void initParamByGd(QlztParam qlztParam) {
        // The first two steps add gdids, so the yqlid lookup runs on the enlarged gdid list.
        qlztParam.addGdid(qlztInitService.getGdidByQlid(qlztParam.getyQlidList()));
        qlztParam.addGdid(qlztInitService.getGdidByBdcdyh(qlztParam.getBdcdyhList()));
        qlztParam.addYqlid(qlztInitService.getQlidByGdid(qlztParam.getGdidList()));
    }
    //初始化权利查询参数
    private void initParamQl(QlztParam qlztParam) {
        // The land-id to house-id lookup reads the gdid list after the djh and archive-number
        // additions, and the gdid to unit number step runs after all three, so these steps depend
        // on their order.
        if(sfgdsj){
            //通过djh查询土地id
            qlztParam.addGdid(qlztInitService.selectTdidByDjh(qlztParam.getDjhList()));
            //通过档案号查询房屋id
            qlztParam.addGdid(qlztInitService.getFwidByDah(qlztParam.getDahList()));
            //通过土地id查询房屋id
            qlztParam.addGdid(qlztInitService.getFwidByTdid(qlztParam.getGdidList()));
            //通过gdid集合查询相关的不动产单元号
            qlztParam.addBdcdyh(qlztInitService.getBdcdyhByGdid(qlztParam.getGdidList()));
        }
        //通过不动产单元号获取proid
        qlztParam.addProid(qlztInitService.getProidByBdcdyh(qlztParam.getBdcdyhList()));
        /**
         * 根据不动产单元号查询原权利相关的proid
         */
        qlztParam.addProid(qlztInitService.getProidByYqlid(qlztParam.getBdcdyhList()));
    }
}
