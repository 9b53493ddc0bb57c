/*
 * Returns real-estate units matching a comma-separated list of unit ids and an optional type as
 * JSON. The request body is reduced to a new filter map, passed to BdcdyService, and the returned
 * rows are wrapped in a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcdyService;

import java.util.ArrayList;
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
@RequestMapping("/bdcdyList")
public class BdcdyListController {

    @Autowired
    BdcdyService bdcdyService;

    @ResponseBody
    @RequestMapping(value = "/bdcdy/list", method = RequestMethod.POST)
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // page is parsed up front, so a missing or non-numeric page fails before any query runs.
        int page = Integer.parseInt(params.get("page").toString());
        HashMap<String, Object> map = new HashMap<>();
        String bdcdyid = params.get("bdcdyid") != null ? params.get("bdcdyid").toString() : "";
        String bdclx = params.get("bdclx") != null ? params.get("bdclx").toString() : "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            List<String> bdcdyidList = new ArrayList<>();
            // The ids are split on commas without trimming. Example: "a,b" gives the list [a, b],
            // while "a, b" keeps the leading space in " b".
            String[] bdcdyidArray = bdcdyid.split(",");
            for (int i = 0; i < bdcdyidArray.length; i++) {
                bdcdyidList.add(bdcdyidArray[i]);
            }
            map.put("bdcdyidList", bdcdyidList);
        }
        if (StringUtils.isNotBlank(bdclx)) {
            // All whitespace is removed from the type, so "1 0" is sent as "10".
            map.put("bdclx", StringUtils.deleteWhitespace(bdclx));
        }
        // page and rows are forwarded unparsed, in whatever form the client sent them.
        map.put("page", params.get("page"));
        map.put("rows", params.get("rows"));
        List<Map<String, Object>> result = bdcdyService.getBdcdyByBdcdyid(map);
        responseEntity.setMessage("");
        responseEntity.setRows(result);
        // Total and records both equal the number of rows returned by this call, not a count
        // across all pages.
        responseEntity.setTotal(result.size());
        responseEntity.setRecords(result.size());
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }

}
