/*
 * Returns the history of unit changes for a unit id and optional type as JSON. Unlike the unit
 * list endpoint, the id is passed as a single whitespace-stripped string. Results come from
 * BdcdyLsBgService and are wrapped in a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcdyLsBgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcdyLsBg")
public class BdcdyLsBgController {

    @Autowired
    BdcdyLsBgService bdcdyLsBgService;

    @ResponseBody
    @RequestMapping(value = "/dyLsBg/list", method = RequestMethod.POST)
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // A missing or non-numeric page throws here, before the filter is built.
        int page = Integer.parseInt(params.get("page").toString());
        HashMap<String, Object> map = new HashMap<>();
        String bdcdyid = params.get("bdcdyid") != null ? params.get("bdcdyid").toString() : "";
        String bdclx = params.get("bdclx") != null ? params.get("bdclx").toString() : "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            // Whitespace is removed from the id rather than splitting it. Example: " 12 34 "
            // becomes "1234", and commas are kept as part of the value.
            map.put("bdcdyid", StringUtils.deleteWhitespace(bdcdyid));
        }
        if (StringUtils.isNotBlank(bdclx)) {
            map.put("bdclx", StringUtils.deleteWhitespace(bdclx));
        }
        // page and rows are passed through as received so the service can page the query.
        map.put("page", params.get("page"));
        map.put("rows", params.get("rows"));
        List<Map<String, Object>> result = bdcdyLsBgService.getLsbdcdyBgRel(map);
        responseEntity.setMessage("");
        responseEntity.setRows(result);
        // Total and records are both set to the size of the returned list, so they reflect only
        // the rows in this response.
        responseEntity.setTotal(result.size());
        responseEntity.setRecords(result.size());
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }

}
