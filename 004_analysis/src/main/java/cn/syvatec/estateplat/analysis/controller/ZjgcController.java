/*
 * Passes a paged search body unchanged to BdcZjgcQueryService and wraps the returned rows and
 * counts in a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcZjgcQueryService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/zjgcQuery")
public class ZjgcController extends BaseController {
    @Autowired
    private BdcZjgcQueryService bdcZjgcQueryService;

    @SuppressWarnings("unchecked")
    @ResponseBody
    @RequestMapping(value = "/search/list", method = RequestMethod.POST, produces = { "application/json;charset=UTF-8" })
    public Object queryBdcqz(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        String page = params.get("page") != null ? params.get("page").toString() : "1";
        // Converting through Integer normalizes the page, so "02" becomes "2", and a non-integer
        // page throws NumberFormatException before the service is called. The service still sees
        // the original map.
        page = Integer.valueOf(page)+"";

        Map<String, Object> result = bdcZjgcQueryService.getZjgcxx(params);

        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The result must hold rows, total and records; total and records are parsed as long from
        // their text, and qtime is fixed at 1.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(Integer.parseInt(page));
        responseEntity.setQtime(1L);
        return responseEntity;
    }
}
