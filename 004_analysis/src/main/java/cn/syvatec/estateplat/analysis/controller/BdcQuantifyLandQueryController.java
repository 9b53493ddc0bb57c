/*
 * Exposes three endpoints under /quantifyLandQuery. Two are paged land and building queries that
 * delegate to BdcQuantifyLandQueryService and wrap its rows, records and total in a
 * ResponseEntity. The third pushes a building progress update to an external cadastral interface
 * over HTTP GET. The JSON-body query removes blank entries and whitespace from its parameters
 * before the service sees them. The update endpoint reads its base address from the AppConfig key
 * qjModifyUrl, sends one request per building number, and reports a combined error text when any
 * request fails.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcQuantifyLandQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 定量指标查询-根据不动产单元号查询土地数据
 *
 */
@Controller
@RequestMapping("/quantifyLandQuery")
public class BdcQuantifyLandQueryController {
    private Logger logger = Logger.getLogger(getClass());
    
    @Autowired
    private BdcQuantifyLandQueryService bdcQuantifyLandQueryService;

    /**
     * Used by the two paged queries, while saveGcjd logs through logger.
     */
    private Logger log = Logger.getLogger(getClass());

    @ResponseBody
    @RequestMapping(value="/getInfo/list",method=RequestMethod.POST,produces="application/json;charset=UTF-8")
    public Object quantifyLandQuery(@RequestBody Map<String, Object> param) {
        //分页
        Integer page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        //循环参数 过滤为空的值
        Map.Entry<String,Object> entry;
        // Blank keys are only collected during the loop and removed after it, because removing
        // from the map while iterating would break the iterator. Overwriting an existing key with
        // put does not change the map's structure.
        Iterator it = param.entrySet().iterator();
        String key;
        ResponseEntity responseEntity = new ResponseEntity();
        List<String> keyToDelete = new ArrayList<String>();
        while(it.hasNext()){
            entry = (Map.Entry<String,Object>)it.next();
            key = String.valueOf(entry.getKey());
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue())) ){
                keyToDelete.add(key);
                continue;
            }
            // Non-blank values become strings with all whitespace removed. For example, bdcdyh "
            // 3201 01 " becomes "320101", and a numeric page 2 becomes "2".
            param.put(String.valueOf(entry.getKey()),StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
        }
        // Removal happens after the loop, so an entry such as zl "" never reaches the service.
        for(String deleteKey:keyToDelete){
            param.remove(deleteKey);
        }
        try {
            Map<String,Object> result = bdcQuantifyLandQueryService.getQuantifyLand(param);
            responseEntity.setRows(result.get("rows"));
            // The page echoed back was parsed before cleaning and outside the try. It defaults to
            // 1 when absent, and a non-numeric page throws to the caller.
            responseEntity.setPage(page);
            responseEntity.setRecords(Integer.parseInt(result.get("records")!=null?result.get("records").toString():"0"));
            responseEntity.setTotal(Integer.parseInt(result.get("total")!=null?result.get("total").toString():"0"));
            responseEntity.setSuccess(true);
        }catch (Exception e){
            log.info(e);
            log.error("msg",e);
        }
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping("/getJsydZrzXx/list")
    public Object jsydZrzXxList(String djh,int page, int rows) {
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String,Object> param=new HashMap<String,Object>();
        param.put("page",page);
        param.put("rows",rows);
        param.put("djh",djh);
        try {
            Map<String,Object> result = bdcQuantifyLandQueryService.getJsydZrzxx(param);
            responseEntity.setRows(result.get("rows"));
            responseEntity.setPage(page);
            responseEntity.setRecords(Integer.parseInt(result.get("records")!=null?result.get("records").toString():"0"));
            responseEntity.setTotal(Integer.parseInt(result.get("total")!=null?result.get("total").toString():"0"));
            responseEntity.setSuccess(true);
        }catch (Exception e){
            log.info(e);
            log.error("msg",e);
        }
        return responseEntity;
    }


    /**
     * 调用权籍接口更新自然幢工程进度
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/saveGcjd", method=RequestMethod.POST)
    public Object saveGcjd(@RequestBody Map<String,Object> params) {
        // When no address is configured, no request is sent and only an error entry is returned.
        String url = AppConfig.getProperty("qjModifyUrl");
        JSONArray dcbindex = (JSONArray) params.get("dcbindex");
        JSONArray zrzindex = (JSONArray) params.get("zrzindex");
        //自然幢号
        JSONArray zrzhindex = (JSONArray) params.get("zrzhindex");

        //隶属宗地
        String lszd = CommonUtil.ternaryOperator(params.get("lszd"));
        //返回结果
        Map<String,Object> resultMap = new HashMap<String,Object>();
        if(StringUtils.isNotBlank(url)){
            // Success is set up front and removed below if any building fails.
            resultMap.put("success", "修改成功");
            // A new connection manager is created per call and shut down in the finally block, so
            // no connections outlive the request. The socket timeout is 300000 ms (300 s) and the
            // connect timeout is 250000 ms (250 s).
            HttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
            HttpConnectionManagerParams param = connectionManager.getParams();
            param.setSoTimeout(300000);
            param.setConnectionTimeout(250000);
            param.setMaxTotalConnections(256);
            param.setDefaultMaxConnectionsPerHost(32);
            HttpClient httpClient = new HttpClient(connectionManager);
            httpClient.getParams().setParameter(
                    "http.protocol.content-charset", "UTF-8");
            String responseXml=null;
            GetMethod getMethod=null;
            //请求地址
            String syncFwQlrUrl=null;
            //错误信息
            StringBuilder error=new StringBuilder();
            try {
            // A null zrzhindex throws here. The finally block still shuts the manager down, and
            // the exception propagates to the caller.
            for(int i=0;i<zrzhindex.size();i++){
                try {
                    // Each URL appends the encoded LSZD and ZRZH plus a fixed GCJD of 5. For
                    // example, lszd A1 and building 3 give the base address followed by
                    // "/&LSZD=A1&ZRZH=3&GCJD=5/".
                    syncFwQlrUrl = url + "/&LSZD="+URLEncoder.encode(lszd, "UTF-8")+"&ZRZH="+ URLEncoder.encode(CommonUtil.ternaryOperator(zrzhindex.get(i)), "UTF-8") + "&GCJD=5/";
                    getMethod = new GetMethod(syncFwQlrUrl);
                    httpClient.executeMethod(getMethod);
                    responseXml = getMethod.getResponseBodyAsString();
                    // A response that lacks the text 更新成功 counts as a failure, and its body is
                    // appended to the error text after the building number.
                    if (!StringUtils.contains(responseXml, "更新成功")) {
                        error.append(zrzhindex.get(i)+"更新失败"+responseXml);
                    }
                    getMethod.releaseConnection();
                } catch (Exception e) {
                    logger.error("msg",e);
                    logger.info(responseXml);
                    if (getMethod != null)
                        getMethod.releaseConnection();
                    error.append(zrzhindex.get(i)+"更新失败"+e.toString());
                }
            }
            } finally {
                ((MultiThreadedHttpConnectionManager) connectionManager).shutdown();
            }
            // Any accumulated error replaces the success entry, so the result holds exactly one of
            // the two keys.
            if(error.length()>0){
                resultMap.remove("success");
                resultMap.put("error",error);
            }

        }else{
            resultMap.put("error","权籍接口地址未配置");
        }
        return resultMap;
    }
}
