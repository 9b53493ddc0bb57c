/*
 * A single POST endpoint that returns one page of 备案 records from BdcBaService. It passes the page
 * number, the page size and an optional dcxc filter with its whitespace removed.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcBaService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 不动产备案信息查询
 */
@Controller
@RequestMapping("/bdcBacx")
public class BdcBacxController {

    @Autowired
    private BdcBaService bdcbaService;

    /**
     * 分页获取不动产备案信息
     *
     * @param param     map集合，传入的查询信息
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcBaxx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object queryBdcbaxx(@RequestBody Map<String, Object> param) {
        HashMap<String, Object> map = new HashMap<>();
        // The page number defaults to 1 and rows, the page size, defaults to 10. A non-numeric
        // value throws NumberFormatException.
        int page = Integer.parseInt(param.get("page") != null ? param.get("page").toString() : "1");
        int pageSize = Integer.parseInt(param.get("rows") != null ? param.get("rows").toString() : "10");
        String dcxc = param.get("dcxc") != null ? param.get("dcxc").toString() : null;
        // Only dcxc is forwarded and every other request field is ignored. A blank dcxc leaves the
        // filter map empty.
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }

        return bdcbaService.queryBaxxList(page, pageSize, map);
    }
}
