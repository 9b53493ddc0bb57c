/*
 * Handles a POST query for a legal person's land records. It reads the page number, drops blank
 * parameters, strips whitespace from the remaining values and passes the map to
 * BdcFcTdcxService.getCorpTdxxByPage. The rows, total and records of the result fill a
 * ResponseEntity, and the page number is echoed from the request.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcFcTdcxService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 查询法人土地信息
 */
@Controller
@RequestMapping("/corpTdxxQuery")
public class CorpTdxxQuery extends BaseController{

    @Autowired
    BdcFcTdcxService bdcFcTdcxService;

    /**
     * 查询权利人信息
     * */
    @ResponseBody
    @RequestMapping(value = "/tdQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params){
        // page must be present in the request body; a missing value throws NullPointerException
        // before any query runs.
        ResponseEntity responseEntity = new ResponseEntity();
        //当前页码
        int page = Integer.parseInt(params.get("page").toString());
        //移除空参数
        Iterator it = params.entrySet().iterator();
        Map.Entry entry;
        List<String> keyToDelete = new ArrayList<String>();
        // Blank keys are only collected here and removed after the loop, because removing entries
        // while iterating the entry set would throw ConcurrentModificationException. Replacing the
        // value of an existing key is not a structural change, so it is allowed inside the loop.
        while(it.hasNext()){
            entry = (Map.Entry) it.next();
            // Non-blank values are rewritten as strings, so a numeric page of 2 reaches the
            // service as "2".
            if(entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))){
                keyToDelete.add(entry.getKey().toString());
            }else{
                //清空空格
                params.put(String.valueOf(entry.getKey()),  StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        //移除map中的空参数
        for(String str : keyToDelete){
            params.remove(str);
        }
        //查询数据
        Map<String,Object> result = bdcFcTdcxService.getCorpTdxxByPage(params);
        //拼装数据
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // total and records must be present in the service result, because toString on a missing
        // value throws. The query time is always reported as 1.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }

}
