/*
 * Spring MVC controller serving /queryBdczs/queryBdczsJson for the cn.syvatec.exchange
 * BdczsService: the optional qlr and slbh parameters go to queryBdcqzJson, and its string becomes
 * the response body through @ResponseBody.
 */
package cn.syvatec.exchange.web;

import cn.syvatec.exchange.service.BdczsService;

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
        // On any exception the error is logged and rethrown, so the request fails instead of
        // returning a body.
        try {
            msg = bdczsService.queryBdcqzJson(qlr,slbh);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The wrapper keeps the original exception as its cause, while its own message stays
            // the same whatever failed.
            throw new IllegalStateException("Query failed", e);
        }

        return msg;
    }
}
