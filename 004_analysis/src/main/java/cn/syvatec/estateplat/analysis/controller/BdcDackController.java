/*
 * Looks up the archive linked to a right (权利) for one request map. The same map goes to two
 * services: one returns the archive id and the other the right-type record. The response always
 * has both keys, with archiveName set to an empty string when no right type is found.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcGdxxService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcdack")
public class BdcDackController {

    @Autowired
    private BdcGdxxService bdcGdxxService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    /**
     * 通过权利ID获取关联档案ID及档案名称
     */
    @ResponseBody
    @RequestMapping(value = "/getdaxx/daid/archivemodel", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Map<String, Object> getBdcDaxxBydaidAndArchivemodel(@RequestBody Map<String, Object> param) {
        String daid = bdcGdxxService.getBdcGdxxByQlid(param);
        BdcZdQllx bdcZdQllx = bdcZdGlService.getQllxBYQlid(param);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("daid", daid);
        map.put("archiveName", bdcZdQllx != null ? bdcZdQllx.getArchiveName() : "");
        return map;
    }
}
