/*
 * Runs the paged total query. Paging values and nonblank filter fields are copied into a map and
 * serialized to one JSON string for BdcTotalQueryService.getAllInfoByPage. The result map's rows,
 * total and records are then copied into a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcTotalQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/totalQuery")
public class BdcTotalQueryController {
    @Autowired
    private BdcTotalQueryService bdcTotalQueryService;

    /**
     * @return Response对象
     */
    @ResponseBody
    @RequestMapping(value = "/getAllInfo/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getAllInfo(@RequestBody Map<String, Object> param) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        //page 页数，rows 一页多少条数据
        Integer page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        Integer rows = Integer.valueOf(param.get("rows") != null ? param.get("rows").toString() : "10");

        String qlr = CommonUtil.ternaryOperator(param.get("qlr"));
        String zl = CommonUtil.ternaryOperator(param.get("zl"));
        String cqzh = CommonUtil.ternaryOperator(param.get("cqzh"));
        String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String qszt = CommonUtil.ternaryOperator(param.get("qszt"));
        String bdclx = CommonUtil.ternaryOperator(param.get("bdclx"));
        String cxtype = CommonUtil.ternaryOperator(param.get("cxtype"));
        String sord = CommonUtil.ternaryOperator(param.get("sord"));
        String sidx = CommonUtil.ternaryOperator(param.get("sidx"));

        // Blank filters are left out of the map rather than sent empty; deleteWhitespace strips
        // inner spaces too, so a qlr of "A B" is sent as "AB".
        if(StringUtils.isNotBlank(qlr)){
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if(StringUtils.isNotBlank(zl)){
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if(StringUtils.isNotBlank(cqzh)){
            map.put("cqzh", StringUtils.deleteWhitespace(cqzh));
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
        }
        if(StringUtils.isNotBlank(qszt)){
            map.put("qszt", StringUtils.deleteWhitespace(qszt));
        }
        if(StringUtils.isNotBlank(bdclx)){
            map.put("bdclx", StringUtils.deleteWhitespace(bdclx));
        }
        if(StringUtils.isNotBlank(cxtype)){
            map.put("cxtype", StringUtils.deleteWhitespace(cxtype));
        }
        if(StringUtils.isNotBlank(sord)){
            map.put("sord", StringUtils.deleteWhitespace(sord));
        }
        if(StringUtils.isNotBlank(sidx)){
            map.put("sidx", StringUtils.deleteWhitespace(sidx));
        }
        map.put("page",page);
        map.put("rows",rows);

        // The service takes every filter as one JSON text, for example
        // {"qlr":"AB","page":1,"rows":10}; key order follows the HashMap and is not fixed.
        String smap =JSONObject.fromObject(map).toString();

        Map<String, Object> result = bdcTotalQueryService.getAllInfoByPage(smap);
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setRows(result.get("rows"));
        responseEntity.setPage(page);
        // A missing records or total falls back to 0; a present value must parse as an int.
        // success is set to true whatever the service returned.
        responseEntity.setRecords(Integer.parseInt(result.get("records")!=null?result.get("records").toString():"0"));
        responseEntity.setTotal(Integer.parseInt(result.get("total")!=null?result.get("total").toString():"0"));
        responseEntity.setSuccess(true);

        return responseEntity;
    }
}
