/*
 * Serves paged registration-status queries as JSON. The posted filter map is augmented with the
 * configured pfUserName and passed to BdcdjZzQkQueryService. The service's rows, total and records
 * are copied into a ResponseEntity alongside the requested page.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcdjZzQkQueryService;

import com.alnerex.config.AppConfig;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcdjZzQk")
public class BdcdjZzQkQuery {
    @Autowired
    private BdcdjZzQkQueryService bdcdjZzQkQueryService;

    /**
     * 分页查询，查询参数中附带配置的pfUserName
     */
    @ResponseBody
    @RequestMapping(value = "/search/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryFcdacx(@RequestBody Map<String, Object> param) {
        // The configured value overwrites any pfUserName the client sent in the body.
        String pfUserName = AppConfig.getProperty("pfUserName");
        param.put("pfUserName", pfUserName);
        ResponseEntity responseEntity = new ResponseEntity();
        // The body must carry a numeric page, or this throws before the service is called.
        int page = Integer.parseInt(param.get("page").toString());
        Map<String, Object> result = bdcdjZzQkQueryService.getBdcdjZzQk(param);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must contain total and records entries with numeric text; a missing
        // entry causes a NullPointerException here.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        // qtime is always reported as the constant 1.
        responseEntity.setQtime(1L);
        return responseEntity;
    }
}
