/*
 * Accepts a paged query for predicted building tables, turns the request body into a filter map
 * and passes it with page and pageSize to BdcLpbService.queryBdcYcLpbByPage. The filters come from
 * specific named keys, and the caller's region code is added when available.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcLpbService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/yclpb")
public class BdcYcLpbController extends BaseController {
    @Autowired
    private BdcLpbService bdcLpbService;

    /**
     * 分页查询预测楼盘表
     */
    @ResponseBody
    @RequestMapping(value = "/queryLpb/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getLpbPagesJson(@RequestBody Map<String, Object> param) {
        // Page defaults to 1 and page size to 10; a non-numeric value throws a
        // NumberFormatException.
        int page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        int pageSize = Integer.valueOf(param.get("rows") != null ? param.get("rows").toString() : "10");
        String fwmc = param.get("fwmc") != null ? param.get("fwmc").toString() : null;
        String zdh = param.get("zdh") != null ? param.get("zdh").toString() : null;
        String zl = param.get("zl") != null ? param.get("zl").toString() : null;
        String dcxc = param.get("dcxc") != null ? param.get("dcxc").toString() : null;
        String zdtzm = param.get("zdtzm") != null ? param.get("zdtzm").toString() : null;
        String isFilter = param.get("isFilter") != null ? param.get("isFilter").toString() : null;
        HashMap<String, Object> map = new HashMap<>();
        // A non-blank dcxc is used alone, and fwmc, zl and zdh are then ignored. Each kept value
        // has all whitespace removed.
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        } else {
            if (StringUtils.isNotBlank(fwmc)) {
                map.put("fwmc", StringUtils.deleteWhitespace(fwmc));
            }
            if (StringUtils.isNotBlank(zl)) {
                map.put("zl", StringUtils.deleteWhitespace(zl));
            }
            if (StringUtils.isNotBlank(zdh)) {
                map.put("zdh", StringUtils.deleteWhitespace(zdh));
            }
        }
        if (StringUtils.isNotBlank(zdtzm)) {
            // Passed as an array. StringUtils.split drops empty tokens, so "A,,B" becomes ["A",
            // "B"].
            map.put("zdtzm", StringUtils.split(zdtzm, ","));
        }
        // Only the exact text "true" enables the filter, and it is stored under the lowercase key
        // isfilter.
        if (StringUtils.isNotBlank(isFilter) && StringUtils.equals(isFilter, "true")) {
            map.put("isfilter", isFilter);
        }
        //获得当前用户的登记单位
        String userDwdm = super.getWhereXzqdm();
        // Unlike the project queries, the region filter is applied whenever the user has a region
        // code, with no configuration switch.
        if (StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        return bdcLpbService.queryBdcYcLpbByPage(page, pageSize, map);
    }
}
