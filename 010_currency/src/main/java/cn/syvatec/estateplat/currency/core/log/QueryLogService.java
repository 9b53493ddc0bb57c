/*
 * Writes query logs and reads them back for a log search page, and resends failed pushes to REST
 * endpoints. saveLog inserts a QueryXtLog through the gx entity mapper, and reads go through
 * QueryXtLogMapper. queryInfo runs the page's filter search and then passes the rows to
 * dealLogResult, which swaps each row's stored JSON for its request parameter. restSb turns
 * project ids into distinct workflow ids and picks an endpoint from the controller text. It then
 * resends each workflow either with fixed parameters or with parameters rebuilt from that
 * workflow's first matching log.
 */
package cn.syvatec.estateplat.currency.core.log;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.QueryXtLog;
import cn.syvatec.estateplat.currency.core.mapper.gx.QueryXtLogMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class QueryLogService {
    /**
     * Used only by saveLog for inserts; every read in this class goes through queryXtLogMapper
     * instead.
     */
    @Autowired
    @Qualifier(value="gxEntityMapper")
    EntityMapper gxEntityMapper;
    @Autowired
    QueryXtLogMapper queryXtLogMapper;
    /**
     * Used by restSb to turn each proid into its BdcXm, from which the workflow id is taken.
     */
    @Autowired
    private BdcXmService bdcXmService;


    /**
     * Accepts only an exact QueryXtLog class token. Any other class, including a subclass, throws
     * IllegalArgumentException before anything is written.
     */
    public <T> void saveLog(T obj, Class<T> clazz) {
        if (clazz.equals(QueryXtLog.class)) {
            QueryXtLog queryLog = (QueryXtLog) obj;
            // The caller's object is changed in place, so after the call it carries the generated
            // logid.
            if (StringUtils.isBlank(queryLog.getLogid())) {
                queryLog.setLogid(UUIDGenerator.generate18());
            }
            gxEntityMapper.insertSelective(queryLog);
        } else {
            throw new IllegalArgumentException("不支持此日志类型");
        }
    }


    /**
     * 按照前端页面入参查询对应日志信息
     *
     * @param parms
     * @return
     */
    public List<QueryXtLog> queryInfo(Map parms){
        // Returns null rather than an empty list when the map is empty or all seven filter keys
        // are empty.
        if(MapUtils.isNotEmpty(parms)) {
            //开始时间
            String beginTime = MapUtils.getString(parms, "beginTime", "");
            //结束时间
            String endTime = MapUtils.getString(parms, "endTime", "");
            //操作人
            String czr = MapUtils.getString(parms, "czr", "");
            //查询地址
            String jkdz = MapUtils.getString(parms, "jkdz", "");
            //查询编号
            String cxbh = MapUtils.getString(parms, "cxbh", "");
            //查询服务名称
            String servername = MapUtils.getString(parms, "servername", "");
            String ip = MapUtils.getString(parms, "ip", "");
            StringBuilder conditions = new StringBuilder();
            conditions.append(beginTime).append(endTime).append(czr).append(jkdz).append(cxbh).append(servername).append(ip);
            if (conditions.length() > 0) {
                List<QueryXtLog> lists = queryXtLogMapper.getRz(parms);
                return dealLogResult(lists);
            }
        }
        return null;
    }
    //将日志中记录的整个json参数信息替换为其中的请求参数
    private <T extends BdcXtLog> List<T> dealLogResult(List<T> arg){
        // Changes the logs in place and returns the same list. Each parmjson must be a JSON object
        // whose "操作内容" array holds entries with parameterType and parameterValue. The first entry
        // whose parameterType equals RequestJsonParm's fully qualified class name replaces
        // parmjson. Logs with no match keep their original text.
        if(CollectionUtils.isNotEmpty(arg)){
          for (T log :arg) {
               String paramjson = log.getParmjson();
                 if(StringUtils.isNotEmpty(paramjson)){
                     // Text that is not a JSON object makes parseObject throw, which fails the
                     // whole queryInfo call.
                     JSONObject jsonObject=JSON.parseObject(paramjson);
                     JSONArray jsonArray = jsonObject.getJSONArray("操作内容");
                     if(CollectionUtils.isNotEmpty(jsonArray)){
                         for (int i = 0; i < jsonArray.size(); i++) {
                             JSONObject cznr=jsonArray.getJSONObject(i);
                             String requestParamStr = MapUtils.getString(cznr,"parameterValue");
                             String parameterType=MapUtils.getString(cznr,"parameterType");
                             if(StringUtils.equals(parameterType, RequestJsonParm.class.getName())){
                                 // If the matched entry has no parameterValue, parmjson becomes
                                 // null. The break makes any later matching entries be ignored.
                                 log.setParmjson(requestParamStr);
                                 break;
                             }
                         }
                     }
                 }
          }
        }
        return arg;
    }

    /**
     * 通过工作流实例id查询对应外部接口传入参数
     * @param wiid
     * @return
     */
    public List<QueryXtLog> getQueryXtLogByWiid(String wiid){
        // A blank wiid returns null without calling the mapper.
        if(StringUtils.isNotBlank(wiid)){
            return queryXtLogMapper.getQueryXtLogByWiid(wiid);
        }
        return null;
    }

    /**
     * 重新推送失败的推送数据
     *
     * @param param
     */
    public void restSb(Map<String, Object> param) {
        // A set, so several proids of the same workflow lead to one push only.
        Set<String> wiidSet = new HashSet<>();
        String url = "";
        String controller = CommonUtil.formatEmptyValue(param.get("controller"));

        // Cast without a check: a value that is not a List throws ClassCastException, and a
        // missing key just skips the lookup.
        List<String> proidList = (List<String>) param.get("proidArray");
        if(CollectionUtils.isNotEmpty(proidList)){
            for (String proid : proidList) {
                // A proid with no BdcXm is skipped without any error.
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                if(bdcXm != null){
                    wiidSet.add(bdcXm.getWiid());
                }
            }
        }

        // Chooses the endpoint under currency.url. Any controller text other than the two named
        // values, including an empty one, goes to pushSfxx.
        if (StringUtils.equals("江阴推送房屋状态信息给交易系统", controller)) { //江阴--交易服务
            url = AppConfig.getProperty("currency.url") + "/rest/v1.0/jy/jiangyin/tsJyFwzt";
        }else if(StringUtils.equals("推送行权网登记办件信息", controller)){
            url = AppConfig.getProperty("currency.url") + "/rest/v1.0/sjgx/pushDjbjxx";
        } else {
            url = AppConfig.getProperty("currency.url") + "/rest/v1.0/sjgx/pushSfxx";
        }


        // With no workflow ids resolved, nothing is sent, whatever the controller is.
        if(CollectionUtils.isNotEmpty(wiidSet)){
            //江阴发送房屋状态信息给交易系统 tslx:20
            if (StringUtils.equals("江阴推送房屋状态信息给交易系统", controller)) { //江阴--交易服务
                // This branch does not read any logs; each workflow gets a GET with just wiid and
                // tslx.
                for (String wiid : wiidSet) {
                    Map paramMap = Maps.newHashMap();
                    paramMap.put("wiid", wiid);
                    paramMap.put("tslx", "20");
                    HttpRequestUtils.sendGet(url, paramMap);
                }
            }else{
                for (String wiid : wiidSet) {
                    Map paramMap = Maps.newHashMap();
                    paramMap.put("wiid", wiid);
                    paramMap.put("controller", controller);

                    // Finds logs by wiid and controller, and only the first row returned is
                    // replayed. Which row that is depends on the mapper query's ordering.
                    List<QueryXtLog> queryXtLogList = getQueryXtLogByMap(paramMap);
                    if (CollectionUtils.isNotEmpty(queryXtLogList)) {
                        QueryXtLog queryXtLog = queryXtLogList.get(0);
                        String parmjson = queryXtLog.getParmjson();
                        if (StringUtils.isNotBlank(parmjson)) {
                            Map parmMap = Maps.newHashMap();
                            JSONObject paramJSON = JSONObject.parseObject(parmjson);
                            JSONArray jsonArray = paramJSON.getJSONArray("操作内容");
                            if (CollectionUtils.isNotEmpty(jsonArray)) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject cznr = jsonArray.getJSONObject(i);
                                    String requestParamStr = MapUtils.getString(cznr, "parameterValue");
                                    String parameterName = MapUtils.getString(cznr, "parameterName");
                                    // Rebuilds the original request as name-to-value pairs. A
                                    // repeated parameterName keeps the last value, and an entry
                                    // with no name is stored under a null key.
                                    parmMap.put(parameterName, requestParamStr);
                                }
                            }
                            // Sent only when the log has non-blank parmjson. The response is not
                            // looked at, so a failed resend is not reported back to the caller.
                            HttpRequestUtils.sendGet(url, parmMap);
                        }
                    }
                }
            }
        }
    }


    /**
     * Passes the map straight to the mapper; restSb fills only the wiid and controller keys.
     */
    public List<QueryXtLog> getQueryXtLogByMap(Map paramMap){
        return  queryXtLogMapper.getQueryXtLogByMap(paramMap);
    }
}
