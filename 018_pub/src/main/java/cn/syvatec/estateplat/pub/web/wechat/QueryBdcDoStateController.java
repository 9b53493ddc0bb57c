/*
 * Serves /queryBdcDoState/queryBdcDoStateJson, passing the optional slbh parameter to
 * BdcDoStateService and writing the returned, possibly encrypted, string straight into the
 * response body.
 */
package cn.syvatec.estateplat.pub.web.wechat;

import cn.syvatec.estateplat.pub.service.wechat.BdcDoStateService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/queryBdcDoState")
public class QueryBdcDoStateController {
    private static final Log log = LogFactory.getLog(QueryBdcDoStateController.class);

    @Autowired
    BdcDoStateService bdcDoStateService;

    @ResponseBody
    @RequestMapping(value = "/queryBdcDoStateJson")
    public String queryBdcDoStateJson(
            @RequestParam(value = "slbh",required = false) String slbh) {
        String msg = "";
        try {
            // slbh is null when the request omits it and is passed on unchecked.
            msg = bdcDoStateService.queryBdcDoStateJson(slbh);
        } catch (Exception e) {
            // A failure is logged with its stack trace and rethrown wrapped in RuntimeException,
            // so the client receives an error response instead of a msg code.
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
        return msg;
    }


}
