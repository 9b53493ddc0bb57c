/*
 * Exposes two endpoints that each take an optional receipt number "slbh", wrap it in a one-entry
 * map under the key "slbh", and pass that map to DzdjzmQueryService. The download endpoint returns
 * the service's byte-array response entity as the reply. The view endpoint lets the service write
 * straight into the servlet response. The controller keeps no state beyond the injected service
 * and its logger.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.reconstruction.olcommon.service.third.DzdjzmQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 电子登记证明相关控制类
 */
@Controller
@RequestMapping("/api")
@Api(value = "DzdjzmModel", description = "电子登记证明模块", produces = "application/json")
public class DzdjzmQueryController {
    private static final Logger logger = LoggerFactory.getLogger(DzdjzmQueryController.class);

    @Autowired
    DzdjzmQueryService dzdjzmQueryService;


    @RequestMapping({"/v2/dzdjzm/dzdjzmXz"})
    @ResponseBody
    @ApiOperation(value = "电子登记证明下载", notes = "电子登记证明下载", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseEntity<byte[]> dzdjzmXz(@RequestParam(value = "slbh", required = false) String slbh, HttpServletRequest request) {
        logger.info(" /v2/dzdjzm/dzdjzmXz 电子登记证明下载: slbh:{}", slbh);
        ResponseEntity<byte[]> pdf = null;
        HashMap paramMap = new HashMap();
        paramMap.put("slbh", slbh);
        pdf = dzdjzmQueryService.dzdjzmXz(paramMap);
        return pdf;
    }

    @RequestMapping({"/v2/dzdjzm/dzdjzmCk"})
    @ResponseBody
    @ApiOperation(value = "电子登记证明查看v2版", notes = "电子登记证明查看v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    public void dzdjzmCk(@RequestParam(value = "slbh", required = false) String slbh, HttpServletResponse response) {
        logger.info(" /v2/dzdjzm/dzdjzmCk 电子登记证明查看: slbh:{}", slbh);
        HashMap paramMap = new HashMap();
        paramMap.put("slbh", slbh);
        dzdjzmQueryService.getDzdjzmOutPutStream(paramMap, response);
    }

}
