/*
 * Spring MVC controller serving /queryBdcDoState/queryBdcDoStateJson: it passes the optional slbh
 * parameter to the injected BdcDoStateService and writes the service's string unchanged as the
 * response body.
 */
package cn.syvatec.exchange.web;

import cn.syvatec.exchange.service.BdcDoStateService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryBdcDoState")
public class QueryBdcDoStateController {
    private static final Log log = LogFactory.getLog(QueryBdcDoStateController.class);
    @Autowired
    BdcDoStateService bdcDoStateService;

    @ResponseBody
    @RequestMapping(value = "/queryBdcDoStateJson")
    public String queryBdcDoStateJson(@RequestParam(value = "slbh", required = false) String slbh) {
        String msg = "";
        // Exceptions are logged with their stack trace and then rethrown.
        try {
            msg = bdcDoStateService.queryBdcDoStateJson(slbh);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // With BdcDoStateServiceImpl the body is the encrypted string rather than plain JSON.
        return msg;
    }
}
