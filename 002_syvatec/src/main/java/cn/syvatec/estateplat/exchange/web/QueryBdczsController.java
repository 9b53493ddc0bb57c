/*
 * Spring MVC controller serving /queryBdczs/queryBdczsJson: it forwards the optional qlr and slbh
 * request parameters to the injected BdczsService and writes the returned string unchanged as the
 * response body through @ResponseBody.
 */
package cn.syvatec.estateplat.exchange.web;

import cn.syvatec.estateplat.exchange.service.BdczsService;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryBdczs")
public class QueryBdczsController {
    private static final Log log = LogFactory.getLog(QueryBdczsController.class);
    @Autowired
    BdczsService bdczsService;
    @ResponseBody
    @RequestMapping(value = "/queryBdczsJson")
    public String queryBdczsJson(@RequestParam(value = "qlr", required = false) String qlr,
                                 @RequestParam(value = "slbh", required = false) String slbh) {
        HashMap map = new HashMap();
        String msg = "";
        // Any exception is logged with its stack trace and passed on, so the caller receives
        // an error instead of an empty string.
        try {
            msg = bdczsService.queryBdcqzJson(qlr,slbh);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // A null from the service is returned as is.
        return msg;
    }
}
