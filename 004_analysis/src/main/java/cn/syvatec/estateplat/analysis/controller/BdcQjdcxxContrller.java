/*
 * Spring MVC controller with one paged query under /bdcqjdcxx. It removes blank values from the
 * request map and strips whitespace from the rest, then calls BdcQjdcxxService.selectQjdcxxList.
 * It reports the elapsed time in qtime through TimeUtil.getSecond. Unlike its sibling list
 * endpoints, it adds no cztype.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcQjdcxxService;
import cn.syvatec.estateplat.analysis.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcqjdcxx")
public class BdcQjdcxxContrller {

    @Autowired
    private BdcQjdcxxService bdcQjdcxxService;

    @ResponseBody
    @RequestMapping(value = "/qjdcxx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryQjdcxx(@RequestBody Map<String, Object> params) {
        // The timer starts before parsing, so qtime covers both map cleaning and the service call.
        long startTime = System.currentTimeMillis();
        ResponseEntity responseEntity = new ResponseEntity();
        // page is required; a missing value throws NullPointerException before any query runs.
        int page = Integer.parseInt(params.get("page").toString());
        for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Blank values are removed, and the others are trimmed and stripped of inner
            // whitespace, so " 12 3 " becomes "123".
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                it.remove();
            } else {
                params.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        Map<String, Object> result = bdcQjdcxxService.selectQjdcxxList(params);
        long endTime = System.currentTimeMillis();
        long qtime = TimeUtil.getSecond(startTime, endTime);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // total and records must both be present in the service result, or Long.valueOf is reached
        // through a null and throws.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        responseEntity.setQtime(qtime);
        return responseEntity;
    }
}
