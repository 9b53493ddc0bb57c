/*
 * Serves /queryBdczs/queryBdczsJson, handing the optional qlr and slbh parameters to BdczsService
 * and returning its possibly encrypted JSON string directly as the response body.
 */
package cn.syvatec.estateplat.pub.web.wechat;

import cn.syvatec.estateplat.pub.service.wechat.BdczsService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/queryBdczs")
public class QueryBdczsController {
    private static final Log log = LogFactory.getLog(QueryBdczsController.class);

    @Autowired
    BdczsService bdczsService;

    @ResponseBody
    @RequestMapping(value = "/queryBdczsJson")
    public String queryBdczsJson(
            @RequestParam(value = "qlr",required = false) String qlr,
            @RequestParam(value = "slbh",required = false) String slbh) {
        Map<String,Object> map=new HashMap<String, Object>();
        String msg="";
        try {
            // Either parameter may be null; a null qlr fails inside the service once any record is
            // found, and that failure ends up in the catch below.
            msg=bdczsService.queryBdcqzJson(qlr,slbh);
        } catch (Exception e) {
            // The exception is logged, then rethrown wrapped in RuntimeException, so the caller
            // gets an error response rather than a JSON result.
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
        return msg;
    }

}
