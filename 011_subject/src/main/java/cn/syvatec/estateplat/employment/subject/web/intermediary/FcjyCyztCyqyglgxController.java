/*
 * Exposes one POST action that changes the status of the relationship between the enterprises
 * given by zqyid and cqyid, answering "success" or the exception text under "msg".
 */
package cn.syvatec.estateplat.employment.subject.web.intermediary;

import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyglgxService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyCyztCyqyglgx")
public class FcjyCyztCyqyglgxController extends BaseController {
    private static final Log log = LogFactory.getLog(FcjyCyztCyqyglgxController.class);

    @Autowired
    private FcjyCyztCyqyglgxService fcjyCyztCyqyglgxService;
    
    /**
     * 启用或停用企业关系
     * @param zqyid
     * @param cqyid
     * @param glzt
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "changeCyqyglgxGlzt", method = RequestMethod.POST)
    public Map changeCyqyglgxGlzt(String zqyid, String cqyid, String glzt) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // All three values go to the service unchecked, so any validation and its failure text
            // come from the service.
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(zqyid,cqyid,glzt);
            returnvalue = "success";
        } catch (Exception e) {
            // The exception message replaces "fail" in the response. A message-less exception
            // leaves null under "msg".
            returnvalue = e.getMessage();
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }
}
