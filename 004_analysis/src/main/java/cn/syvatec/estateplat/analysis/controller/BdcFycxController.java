/*
 * Returns grid data for a property-right search. The JSON body goes to
 * BdcFcTdcxService.combineResult, and its rows, total and records are copied into a
 * ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcFcTdcxService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/bdcfycx")
public class BdcFycxController {

    @Autowired
    private BdcFcTdcxService bdcFcTdcxService;

    /**
     * 产权查询
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/cqserach/list")
    public ResponseEntity getBcxrList(@RequestBody Map<String,Object> param) {
        ResponseEntity responseEntity=new ResponseEntity();
        // param is passed as received; the page and rows defaults below are written into the same
        // map only after this call.
        Map<String,Object> result=bdcFcTdcxService.combineResult(param);

        String page=param.get("page")!=null?param.get("page").toString():"1";
        String rows=param.get("rows")!=null?param.get("rows").toString():"10";

        param.put("page", page);
        param.put("rows", rows);

        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // total and records must be present in the result, because toString on a missing entry
        // throws NullPointerException.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(Integer.parseInt(page));
        // qtime is always set to the fixed value 1.
        responseEntity.setQtime(1l);

        return responseEntity;
    }
}
