/*
 * Exposes one endpoint that asks the default project service to add the units in bdcdyhs to the
 * projects named by yxmids under wiid. It answers "成功" or "失败".
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.server.service.CreatProjectService;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcdy")
public class BdcdyController extends BaseController {
    @Resource(name = "creatProjectDefaultService")
    CreatProjectService creatProjectDefaultService;


    @ResponseBody
    @RequestMapping("/addBdcdy")
    public String saveDywqd(@RequestParam(value = "yxmids", required = false) String yxmids,
                            @RequestParam(value = "wiid", required = false) String wiid,
                            @RequestParam(value = "ydjxmly", required = false) String ydjxmly,
                            @RequestParam(value = "bdcdyhs", required = false) String bdcdyhs) {
        String msg="失败";
        try {
            // The arguments are passed in the service's order (yxmids, bdcdyhs, wiid, ydjxmly),
            // not the order they are declared.
            creatProjectDefaultService.addBdcdyToDyByYxmids(yxmids,bdcdyhs,wiid,ydjxmly);
            msg = "成功";
        } catch (Exception e) {
            msg = "失败";
        }
        return  msg;
    }
}
