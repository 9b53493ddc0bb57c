/*
 * Serves a paged JSON search for a grid. It reads cqzh, zl, cxtype, page and rows from the JSON
 * body and copies only the non-blank ones, with all whitespace removed, into a string map. That
 * map is serialized to a JSON string for BdcEducationQueryService.getBdcInfoList, and the returned
 * rows and counts are wrapped in a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcEducationQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/educationQuery")
public class BdcEducationQueryController extends BaseController {

    @Autowired
    private BdcEducationQueryService bdcEducationQueryService;

    @ResponseBody
    @RequestMapping(value = {"/getInfo/list"}, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getInfoPagesJson(@RequestBody Map<String, Object> param) {
        String cqzh = CommonUtil.ternaryOperator(param.get("cqzh"));
        String zl = CommonUtil.ternaryOperator(param.get("zl"));
        String cxtype = CommonUtil.ternaryOperator(param.get("cxtype"));
        String page = CommonUtil.ternaryOperator(param.get("page"));
        // The grid sends its page size under "rows", and it is forwarded under the same key.
        String pageSize = CommonUtil.ternaryOperator(param.get("rows"));
        Map<String, String> ps = new HashMap<>();

        // Absent or blank fields are left out of the map rather than sent empty; deleteWhitespace
        // also strips inner spaces, e.g. "A 12 3" becomes "A123".
        if (StringUtils.isNotBlank(cqzh)) {
            ps.put("cqzh", StringUtils.deleteWhitespace(cqzh));
        }
        if (StringUtils.isNotBlank(zl)) {
            ps.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(cxtype)) {
            ps.put("cxtype", StringUtils.deleteWhitespace(cxtype));
        }
        if (StringUtils.isNotBlank(page)) {
            ps.put("page", StringUtils.deleteWhitespace(page));
        }
        if (StringUtils.isNotBlank(pageSize)) {
            ps.put("rows", StringUtils.deleteWhitespace(pageSize));
        }

        ResponseEntity responseEntity = new ResponseEntity();
        String smap = JSONObject.fromObject(ps).toString();
        Map<String, Object> resultMap = bdcEducationQueryService.getBdcInfoList(smap);
        // page is set only when it was supplied, and a non-numeric page such as "x" makes parseInt
        // throw NumberFormatException after the service call.
        if (StringUtils.isNotBlank(page)) {
            responseEntity.setPage(Integer.parseInt(StringUtils.deleteWhitespace(page)));
        }
        responseEntity.setRows(resultMap.get("rows"));
        // A missing records or total in the service result is reported as 0 instead of failing.
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);

        return responseEntity;
    }
}
