/*
 * Exposes two lookups backed by TyxxcxService. The paged search reads paging values and up to nine
 * optional filters from a JSON body and removes whitespace from each filter. It passes the service
 * a JSON string and copies the returned rows and counts into a ResponseEntity. The second endpoint
 * passes a bdcdyh query parameter to a single service lookup.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.TyxxcxService;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tyxxcx")
public class TyxxcxController extends BaseController {

    @Autowired
    private TyxxcxService tyxxcxService;

    @SuppressWarnings("unchecked")
    @ResponseBody
    @RequestMapping(value = "/search/list", method = RequestMethod.POST, produces = { "application/json;charset=UTF-8" })
    public Object queryBdcqz(@RequestBody Map<String, Object> param) {
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> map = new HashMap<String, Object>();
        // Paging defaults to page 1 with 10 rows, and the body's rows key carries the page size. A
        // filter key that is missing or null leaves its variable null.
        String page = param.get("page") != null ? param.get("page").toString() : "1";
        String pagesize = param.get("rows") != null ? param.get("rows").toString() : "10";
        String slbh = param.get("slbh") != null ? param.get("slbh").toString() : null;
        String cqr = param.get("cqr") != null ? param.get("cqr").toString() : null;
        String qlrzjh = param.get("qlrzjh") != null ? param.get("qlrzjh").toString() : null;
        String cqzh = param.get("cqzh") != null ? param.get("cqzh").toString() : null;
        String bdcdyh = param.get("bdcdyh") != null ? param.get("bdcdyh").toString() : null;
        String ycqr = param.get("ycqr") != null ? param.get("ycqr").toString() : null;
        String ycqzh = param.get("ycqzh") != null ? param.get("ycqzh").toString() : null;
        String zl = param.get("zl") != null ? param.get("zl").toString() : null;
        String sqlx = param.get("sqlx") != null ? param.get("sqlx").toString() : null;

        // Only non-blank filters reach the service, each with every whitespace character removed,
        // inner ones included, so " AB 12 " becomes "AB12". Blank filters are left out rather than
        // sent empty.
        if (StringUtils.isNotBlank(slbh)) {
            map.put("slbh", StringUtils.deleteWhitespace(slbh));
        }
        if (StringUtils.isNotBlank(cqr)) {
            map.put("cqr", StringUtils.deleteWhitespace(cqr));
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            map.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjh));
        }
        if (StringUtils.isNotBlank(cqzh)) {
            map.put("cqzh", StringUtils.deleteWhitespace(cqzh));
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
        }
        if (StringUtils.isNotBlank(ycqr)) {
            map.put("ycqr", StringUtils.deleteWhitespace(ycqr));
        }
        if (StringUtils.isNotBlank(ycqzh)) {
            map.put("ycqzh", StringUtils.deleteWhitespace(ycqzh));
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(sqlx)) {
            map.put("sqlx", StringUtils.deleteWhitespace(sqlx));
        }
        map.put("page",page);
        map.put("rows",pagesize);
        // The service receives JSON text, not the map, and page and rows are always present in it.
        String smap = JSONObject.fromObject(map).toString();
        Map<String, Object> result = tyxxcxService.getTyxxcx(smap);

        responseEntity.setMessage("");
        // The result must contain rows, total and records; total and records are parsed as long
        // from their string form. A page that is not an integer makes parseInt throw after the
        // query has already run.
        responseEntity.setRows(result.get("rows"));
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(Integer.parseInt(page));
        // Query time is a fixed 1, not a measured value.
        responseEntity.setQtime(1L);
        return responseEntity;
    }


    @ResponseBody
    @RequestMapping(value = "/getLjzIdByBdcdyh", method = RequestMethod.GET)
    public Object queryBdcqz(String bdcdyh) {
        String ljzid="";
        // A blank or missing bdcdyh skips the service and returns an empty string.
        if(StringUtils.isNotBlank(bdcdyh)){
            ljzid = tyxxcxService.getLjzIdByBdcdyh(bdcdyh);
        }
        return ljzid;
    }
}
