/*
 * Spring MVC controller for one list endpoint under /bdcpostxm. It strips all whitespace from slbh
 * and passes the whole request map to BdcXmService.getWorkFlowPostList, then returns the paged
 * result as a ResponseEntity. Unlike the other controllers shown, it does not extend
 * BaseController.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

//待办件查询
@Controller
@RequestMapping("/bdcpostxm")
public class BdcPostXmQueryController {

    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcXmService bdcXmService;

    //获取待办件列表 支持分页查询以及条件查询
    @ResponseBody
    @RequestMapping("/postList/list")
    public ResponseEntity getBdcPostXmList(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // page is parsed outside the try, so a missing or non-numeric value throws before the
        // query runs.
        int page = Integer.parseInt(params.get("page").toString());
        String slbh = CommonUtil.ternaryOperator(params.get("slbh"));
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
        }
        // slbh is written back in every case, replacing the original value in the map sent to the
        // service.
        params.put("slbh",slbh);
        String message = "";
        try {
            Map<String, Object> result = bdcXmService.getWorkFlowPostList(params);
            responseEntity.setRows(result.get("rows"));
            responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
            responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        } catch (Exception e) {
            // On any failure the total and records are 0, rows is left unset, and the message
            // carries the error text.
            responseEntity.setTotal(0L);
            responseEntity.setRecords(0L);
            message = "待办件查询失败";
            logger.info(e);
            logger.error("msg",e);
        }
        responseEntity.setMessage(message);
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }
}
