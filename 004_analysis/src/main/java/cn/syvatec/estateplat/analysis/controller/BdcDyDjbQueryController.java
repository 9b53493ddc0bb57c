/*
 * Mortgage register-book query endpoint. It reads page and rows from the JSON body, with defaults
 * of 1 and 10. Each non-blank filter is copied in with its whitespace removed. The map is
 * serialized to a JSON string for the service, and the rows, total and records from the service
 * result are copied into a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcDyaqcxService;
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
@RequestMapping("/bdcDyDjb")
public class BdcDyDjbQueryController extends BaseController {

    @Autowired
    private BdcDyaqcxService bdcDyaqcxService;

    /**
     * 抵押登记簿查询
     **/
    @ResponseBody
    @RequestMapping(value = "/dyDjbQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        //TODO 异常处理
        String page = Integer.valueOf(params.get("page") != null ? params.get("page").toString() : "1").toString();
        String rows = Integer.valueOf(params.get("rows") != null ? params.get("rows").toString() : "10").toString();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // ternaryOperator turns each raw body value into a String for the blank checks below.
        String djh = CommonUtil.ternaryOperator(params.get("djh"));
        String zl = CommonUtil.ternaryOperator(params.get("zl"));
        String ywr = CommonUtil.ternaryOperator(params.get("ywr"));
        String cxType = CommonUtil.ternaryOperator(params.get("cxType"));
        String czType = CommonUtil.ternaryOperator(params.get("czType"));
        if (StringUtils.isNotBlank(djh)) {
            map.put("djh", StringUtils.deleteWhitespace(djh));
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(ywr)) {
            map.put("ywr", StringUtils.deleteWhitespace(ywr));
        }
        if (StringUtils.isNotBlank(cxType)) {
            map.put("cxType", StringUtils.deleteWhitespace(cxType));
        }
        if (StringUtils.isNotBlank(czType)) {
            map.put("czType", StringUtils.deleteWhitespace(czType));
        }
        map.put("page", page);
        map.put("rows", rows);
        // The service takes a JSON string, not a map, so the filters and paging are serialized
        // together.
        String smap = JSONObject.fromObject(map).toString();
        Map<String, Object> result = bdcDyaqcxService.getBdcDyDjbByPage(smap);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must contain total and records; a missing key makes toString throw a
        // NullPointerException.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(Integer.parseInt(page));
        responseEntity.setQtime(1L);
        return responseEntity;
    }
}
