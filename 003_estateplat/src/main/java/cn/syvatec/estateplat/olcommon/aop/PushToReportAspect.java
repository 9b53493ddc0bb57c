/*
 * Runs after any method annotated with PushToReport returns normally and, when the gjyc.sfsb
 * setting is exactly "true", reports that method's first argument to an external interface on a
 * background thread. doAfter reads the annotation's flags and picks one sender. Each sender turns
 * the argument into a String, a Map or a List of Maps, checks or looks up the related record, and
 * builds a RequestMainEntity whose data holds a "ywh" entry. sendPost then resolves the interface
 * address from a configuration key and posts the JSON. Exceptions raised inside the background
 * task are logged and do not reach the advised call.
 */
package cn.syvatec.estateplat.olcommon.aop;

import cn.syvatec.estateplat.olcommon.annotion.PushToReport;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description  推送上报
 */
@Aspect
public class PushToReportAspect {

    public static Logger logger = LoggerFactory.getLogger(PushToReportAspect.class);

    /**
     * These injected services are used only from the background task started in doAfter, never on
     * the caller's thread.
     */
    @Autowired
    YyxxService yyxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ApplyApprovalService applyApprovalService;

    /**
     * 定义切点
     */
    @Pointcut(value = "@annotation(cn.syvatec.estateplat.olcommon.annotion.PushToReport)")
    public void doCount() {
    }

    /**
     * 拦截方法
     * @param point
     */
    @AfterReturning(pointcut = "@annotation(cn.syvatec.estateplat.olcommon.annotion.PushToReport)")
    public void doAfter(JoinPoint point) {
        // Reporting stays off unless the property equals "true" exactly; StringUtils.equals is
        // null-safe and case-sensitive, so a missing property or "TRUE" both return here.
        String sfsb = AppConfig.getProperty("gjyc.sfsb");
        if (!StringUtils.equals("true",sfsb)) {
            return;
        }
        Object[] paras = point.getArgs();
        String code = "0000";
        // 获取执行切点方法上的annotation
        Signature signature = point.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method targetMethod = methodSignature.getMethod();
        // 获取方法上的注释
        PushToReport publicMethodLog = targetMethod.getAnnotation(PushToReport.class);
        // Only the first argument is reported, so the annotated method is expected to take at
        // least one argument.
        Object o = paras[0];
        // A new single-thread pool per call moves the upload off the caller's thread; its one-slot
        // queue and discard-oldest policy never come into play, since only one task is submitted
        // to each pool.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1,1,10L, TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(1),new ThreadPoolExecutor.DiscardOldestPolicy());
        threadPool.execute(()->{
            try{
                // The flags are tested in this order and only the first true one runs, so an
                // annotation with several flags set triggers just one sender.
                if(true == publicMethodLog.yyxx()){
                    //推送预约信息
                    sendYyxx(o);
                }else if(true == publicMethodLog.yyxxQx()){
                    sendYyxxQx(o);
                }else if(true == publicMethodLog.sqxx()){
                    sendSqxx (o);
                }else if(true == publicMethodLog.sqxxBljd()){
                    sendBljd (o);
                }else if(true == publicMethodLog.zszmAndJdcx()){
                    sendZszmAndJdcx (o);
                }
            }catch (Exception e){
                e.printStackTrace();
                logger.info("上报失败，失败原因{}",e.getMessage());
            }finally {
                // Shutting down from inside the task lets the pool's core thread end once this
                // task finishes; without it the idle core thread would stay alive after each call.
                threadPool.shutdown();
            }

        });
    }

    /**
     * 根据操作类型上报查询记录
     * @param o
     */
    private void sendZszmAndJdcx(Object o) {
        // The argument is normalised into one of three forms: a String is kept as is, a JSON
        // object becomes a Map and a JSON array becomes a List of Maps.
        Map map = null;
        List<Map> list = Lists.newArrayList();
        String param = "";
        if (o instanceof String) {
            param = CommonUtil.formatEmptyValue(o);
        } else if (PublicUtil.isJson(JSON.toJSONString(o))) {
            map = PublicUtil.getBeanByJsonObj(o, Map.class);
        } else if (PublicUtil.isJsonArray(JSON.toJSONString(o))) {
            list = PublicUtil.getBeanListByJsonArray(o, Map.class);
        }
        // Stops only when all three forms are empty, for example a blank string or an empty JSON
        // object {}.
        boolean blank = StringUtils.isBlank(param) && (map == null || map.size() < 1) && CollectionUtils.isEmpty(list);
        if (blank) {
            logger.info("申请信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        String jkgjc = "";
        // czlx is read only from the Map form, so a String or array argument always ends at the
        // next check with a blank czlx.
        String czlx = map == null ? "" : CommonUtil.formatEmptyValue(map.get("czlx"));

        if (StringUtils.isBlank(czlx)){
            logger.info("申请信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        // The operation code picks the configuration key: 600004 selects the jdcx key, and 600011,
        // 700011, 700012 or 700014 select the zszmcx key; any other code leaves jkgjc blank and
        // nothing is sent.
        if (StringUtils.equals("600004",czlx)){
            jkgjc = "gjyc.report.jdcx.url";
        }else if (StringUtils.equals("600011",czlx)||StringUtils.equals("700011",czlx)||StringUtils.equals("700012",czlx)||StringUtils.equals("700014",czlx)){
            jkgjc = "gjyc.report.zszmcx.url";
        }


        if (StringUtils.isNotBlank(jkgjc)){
            HashMap zszm = Maps.newHashMap();
            // rzid is sent as ywh, next to the czlx that chose the key.
            zszm.put("ywh", CommonUtil.formatEmptyValue(map.get("rzid")));
            zszm.put("czlx", CommonUtil.formatEmptyValue(map.get("czlx")));
            RequestMainEntity requestMainEntity = new RequestMainEntity();
            requestMainEntity.setData(zszm);
            sendPost(JSON.toJSONString(requestMainEntity),jkgjc);
        }

    }

    /**
     * 上报申请办理状态
     * @param o
     */
    private void sendBljd(Object o) {
        Map map = null;
        List<Map> list = Lists.newArrayList();
        String param = "";
        if (o instanceof String) {
            param = CommonUtil.formatEmptyValue(o);
        } else if (PublicUtil.isJson(JSON.toJSONString(o))) {
            map = PublicUtil.getBeanByJsonObj(o, Map.class);
        } else if (PublicUtil.isJsonArray(JSON.toJSONString(o))) {
            list = PublicUtil.getBeanListByJsonArray(o, Map.class);
        }
        // Same emptiness test as in sendZszmAndJdcx: only a blank string, an empty map and an
        // empty list together stop here.
        boolean blank = StringUtils.isBlank(param) && (map == null || map.size() < 1) && CollectionUtils.isEmpty(list);
        if (blank) {
            logger.info("申请信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        String jkgjc = "gjyc.report.sqxx.bljd.url";
        // Only the Map form reaches the report; a non-blank String or non-empty array passes the
        // test above but sends nothing.
        if (StringUtils.isNotBlank(jkgjc) && map != null) {
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String spzt = CommonUtil.formatEmptyValue(map.get("spzt"));
            String djslzt = CommonUtil.formatEmptyValue(map.get("djslzt"));
            HashMap bljd = Maps.newHashMap();
            bljd.put("ywh",slbh);
            // The approval status spzt is sent under the name slzt.
            bljd.put("slzt",spzt);
            RequestMainEntity requestMainEntity = new RequestMainEntity();
            requestMainEntity.setData(bljd);
            // djslzt acts only as a gate: the report goes out when it is non-blank, but its value
            // is not part of the payload.
            if (StringUtils.isNotBlank(djslzt)){
                sendPost(JSON.toJSONString(requestMainEntity),jkgjc);
            }
        }
    }

    /**
     * 上报申请信息
     * @param o
     */
    private void sendSqxx(Object o) {
        Map map = null;
        List<Map> list = Lists.newArrayList();
        String slbh = "";
        // slbh comes from the String itself, from the map's slbh entry, or from the first
        // element's slbh entry when the argument is an array.
        if (o instanceof String) {
            slbh = CommonUtil.formatEmptyValue(o);
        } else if (PublicUtil.isJson(JSON.toJSONString(o))) {
            map = PublicUtil.getBeanByJsonObj(o, Map.class);
            slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        } else if (PublicUtil.isJsonArray(JSON.toJSONString(o))) {
            list = PublicUtil.getBeanListByJsonArray(o, Map.class);
            slbh = CommonUtil.formatEmptyValue(list.get(0).get("slbh"));
        }
        if (StringUtils.isBlank(slbh)) {
            logger.info("申请信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        // The record is re-read by slbh so the decision uses the stored slzt rather than the
        // argument; only the first returned row is considered.
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList) ) {
            logger.info("未查询到申请信息：" + JSON.toJSONString(o));
            return;
        }
        String jkgjc = "";
        // Only slzt "1" or "2" leads to a report; slzt "3", for instance, leaves jkgjc blank and
        // the method ends without posting or writing anything.
        if (StringUtils.equals("1",CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt()))
                ||StringUtils.equals("2",CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt()))){
            jkgjc = "gjyc.report.sqxx.gjxx.url";
        }

        if (StringUtils.isNotBlank(jkgjc)){
            HashMap sqxx = Maps.newHashMap();
            sqxx.put("ywh",sqxxList.get(0).getSlbh());
            RequestMainEntity requestMainEntity = new RequestMainEntity();
            requestMainEntity.setData(sqxx);
            sendPost(JSON.toJSONString(requestMainEntity),jkgjc);
            // The insert below runs whether or not sendPost found an address or the post
            // succeeded, because sendPost returns nothing to check.
            Map spxxMap = new HashMap();
            spxxMap.put("slbh",slbh);
            spxxMap.put("spzt","1");
            // The query map carries this slbh with spzt "1"; a new approval row is written only
            // when that query returns no rows.
            List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
            if (CollectionUtils.isEmpty(spxxList)){
                GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                gxYySqxxSpxx.setSlbh(sqxxList.get(0).getSlbh());
                gxYySqxxSpxx.setUpdateTime(new Date());
                gxYySqxxSpxx.setSpztmc("审核中");
                gxYySqxxSpxx.setSpzt("1");
                // spid gets a fresh value from PublicUtil.hex32 for each inserted row.
                gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                gxYySqxxSpxx.setSpxx("推送登记系统创建");
                applyApprovalService.insertSpxx(gxYySqxxSpxx);

            }

        }


    }

    /**
     * 上报取消预约信息
     * @param o
     */
    private void sendYyxxQx(Object o) {
        Map map = null;
        List<Map> list = Lists.newArrayList();
        String param = "";
        if (o instanceof String) {
            param = CommonUtil.formatEmptyValue(o);
        } else if (PublicUtil.isJson(JSON.toJSONString(o))) {
            map = PublicUtil.getBeanByJsonObj(o, Map.class);
            // yyh is taken from the map, from the first array element, or from the String argument
            // itself.
            param = CommonUtil.formatEmptyValue(map.get("yyh"));
        } else if (PublicUtil.isJsonArray(JSON.toJSONString(o))) {
            list = PublicUtil.getBeanListByJsonArray(o, Map.class);
            param = CommonUtil.formatEmptyValue(list.get(0).get("yyh"));
        }
        if (StringUtils.isBlank(param)){
            logger.info("预约信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        GxyyYyxx gxyyYyxxByYyh = yyxxService.getGxyyYyxxByYyh(param);
        // A stored record must exist and carry a non-blank yyh before anything is reported.
        if (gxyyYyxxByYyh==null||StringUtils.isBlank(gxyyYyxxByYyh.getYyh())){
            logger.info("未查询到预约信息："+JSON.toJSONString(o));
            return;
        }
        // Only yyzt "1" is reported as a cancellation; any other value, including null, is logged
        // and skipped.
        if (!StringUtils.equals("1",gxyyYyxxByYyh.getYyzt())){
            logger.info("非取消预约："+JSON.toJSONString(o));
            return;
        }
        HashMap yyxx = Maps.newHashMap();
        // ywh carries the yyh taken from the argument, not the one on the fetched record.
        yyxx.put("ywh",param);
        RequestMainEntity requestMainEntity = new RequestMainEntity();
        requestMainEntity.setData(yyxx);
        sendPost(JSON.toJSONString(requestMainEntity),"gjyc.report.yyxx.qx.url");
    }

    /**
     * 推送预约信息
     * @param o
     */
    private void sendYyxx(Object o) {
        Map map = null;
        List<Map> list = Lists.newArrayList();
        String param = "";
        if (o instanceof String) {
            param = CommonUtil.formatEmptyValue(o);
        } else if (PublicUtil.isJson(JSON.toJSONString(o))) {
            map = PublicUtil.getBeanByJsonObj(o, Map.class);
            param = CommonUtil.formatEmptyValue(map.get("yyh"));
        } else if (PublicUtil.isJsonArray(JSON.toJSONString(o))) {
            list = PublicUtil.getBeanListByJsonArray(o, Map.class);
            param = CommonUtil.formatEmptyValue(list.get(0).get("yyh"));
        }
        if (StringUtils.isBlank(param)){
            logger.info("预约信息拦截，获取参数为空："+JSON.toJSONString(o));
            return;
        }
        // Same extraction and lookup as sendYyxxQx but with no yyzt check, so every found record
        // is reported under the yyxx key.
        GxyyYyxx gxyyYyxxByYyh = yyxxService.getGxyyYyxxByYyh(param);
        if (gxyyYyxxByYyh==null||StringUtils.isBlank(gxyyYyxxByYyh.getYyh())){
            logger.info("未查询到预约信息："+JSON.toJSONString(o));
            return;
        }
        HashMap yyxx = Maps.newHashMap();
        yyxx.put("ywh",param);
        RequestMainEntity requestMainEntity = new RequestMainEntity();
        requestMainEntity.setData(yyxx);
        sendPost(JSON.toJSONString(requestMainEntity),"gjyc.report.yyxx.url");
    }

    /**
     * Resolves the address by passing the register.dwdm setting and the given configuration key to
     * JkglModelService. A missing model or blank jkdz is logged and skipped. The JSON body is
     * posted through publicModelService.httpClientPost, and the result is only logged, so callers
     * cannot tell whether the report got through.
     */
    private void sendPost(String s,String jkgjz) {
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),jkgjz);
        if (jkglModel==null||StringUtils.isBlank(jkglModel.getJkdz())){
            logger.info("获取接口地址失败："+JSON.toJSONString(jkglModel));
            return;
        }
        String result =publicModelService.httpClientPost(s,null, jkglModel.getJkdz(), null,null);
        logger.info("调用上报接口，入参："+s+"   "+"返回结果："+result);
    }
}
