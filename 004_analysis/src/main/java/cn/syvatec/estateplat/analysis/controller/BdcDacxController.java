/*
 * Exposes three POST endpoints under /bdcdjdacx that take a JSON body as a map, turn its filter
 * fields into a fresh searchMap, and pass page number, page size and that map to one of three
 * BdcFcDaCxService list methods, returning the service result as the response body. In every
 * handler a non-blank dcxc replaces the field-by-field filters, while qlzt (and in cxFc also yg,
 * matchKey and gdfwStyle) is added whatever branch runs. No state is kept between requests apart
 * from the injected service.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.BdcFcDaCxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.ArrayList;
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
 * @description 不动产登记档案
 */

@Controller
@RequestMapping("/bdcdjdacx")
public class BdcDacxController {

    /**
     * Shared by all three handlers, each calling a different select method with the same pageNum,
     * pageSize, searchMap argument order.
     */
    @Autowired
    private BdcFcDaCxService bdcFcDaCxService;


    /**
     * 查询房产登记档案，只分页模式
     */
    @ResponseBody
    @RequestMapping(value = "/queryFcdacx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object cxFc(@RequestBody Map<String, Object> params) {
        Map<String, Object> searchMap = new HashMap<String, Object>();
        // Missing page or rows fall back to 1 and 10, so {"page":"3"} yields page 3 with 10 rows;
        // a non-numeric value makes Integer.parseInt throw NumberFormatException before any query
        // runs.
        int pageNum = Integer.parseInt(null != params.get("page") ? params.get("page").toString() : "1");
        int pageSize = Integer.parseInt(null != params.get("rows") ? params.get("rows").toString() : "10");
        String dcxc = CommonUtil.ternaryOperator(params.get("dcxc"));
        String qlzt = CommonUtil.ternaryOperator(params.get("qlzt"));
        String wdqlr = CommonUtil.ternaryOperator(params.get("wdqlr"));
        String wdqlrzjh = CommonUtil.ternaryOperator(params.get("wdqlrzjh"));
        String cqzh = CommonUtil.ternaryOperator(params.get("cqzh"));
        String sqlx = CommonUtil.ternaryOperator(params.get("sqlx"));
        String qlr = CommonUtil.ternaryOperator(params.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(params.get("qlrzjh"));
        String fwzl = CommonUtil.ternaryOperator(params.get("fwzl"));
        String yg = CommonUtil.ternaryOperator(params.get("yg"));
        ArrayList<String> home_xm;
        // Only an ArrayList value is kept as the name list; any other type, including a plain
        // String, leaves home_xm null so the list branch below is skipped.
        home_xm = null != params.get("home_xm")?(params.get("home_xm") instanceof ArrayList) ? (ArrayList<String>) params.get("home_xm"):null:null;
        ArrayList<String> home_sfzh;
        home_sfzh = null != params.get("home_sfzh") ? (params.get("home_sfzh") instanceof ArrayList) ? (ArrayList<String>) params.get("home_sfzh") : null : null;
        // A single String home_xm overwrites wdqlr, so it can satisfy the name-plus-number branch
        // instead of the list branch.
        if(null != params.get("home_xm")){
            if(params.get("home_xm") instanceof String){
                wdqlr = params.get("home_xm").toString();
            }
        }
        if(null != params.get("home_sfzh")){
            if(params.get("home_sfzh") instanceof String){
                wdqlrzjh = params.get("home_sfzh").toString();
            }
        }
        String matchKey = CommonUtil.ternaryOperator(params.get("matchKey"));
        String gdfwStyle = CommonUtil.ternaryOperator(params.get("gdfwStyle"));
        // The branches are exclusive and ordered by precedence: dcxc alone, then the
        // wdqlr/wdqlrzjh pair, then the two lists, and only otherwise the separate fields, so
        // sending dcxc together with cqzh drops cqzh from the search.
        if (StringUtils.isNotBlank(dcxc)){
            searchMap.put("dcxc",StringUtils.deleteWhitespace(dcxc));
            // Keys ending in 2 carry the value returned by RegexUtils.turnIdCardFrom18To15 for the
            // same whitespace-free input, giving the query a second form to match alongside the
            // first.
            searchMap.put("dcxc2",RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(dcxc)));
        }else if(StringUtils.isNotBlank(wdqlr) && StringUtils.isNotBlank(wdqlrzjh)){
            searchMap.put("wdqlr",StringUtils.deleteWhitespace(wdqlr));
            searchMap.put("wdqlrzjh",StringUtils.deleteWhitespace(wdqlrzjh));
            searchMap.put("wdqlrzjh2",RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(wdqlrzjh)));
        } else if(null != home_xm && null != home_sfzh){
            ArrayList<String> home_sfzh2 = new ArrayList<>();
            // Iterates by the length of home_xm and reads home_sfzh at the same index, so a
            // shorter home_sfzh throws IndexOutOfBoundsException and extra trailing numbers are
            // passed on without whitespace removal. Both request lists are modified in place.
            for(int i = 0; i < home_xm.size(); i++){
                home_xm.set(i, StringUtils.deleteWhitespace(home_xm.get(i)));
                home_sfzh.set(i, StringUtils.deleteWhitespace(home_sfzh.get(i)));
                home_sfzh2.add(i, RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(home_sfzh.get(i))));
            }
            searchMap.put("home_xm",home_xm);
            searchMap.put("home_sfzh",home_sfzh);
            searchMap.put("home_sfzh2",home_sfzh2);
        }else{
            // Free-text fields such as cqzh and qlr are only trimmed, keeping inner spaces,
            // whereas qlrzjh uses deleteWhitespace, so "A B" stays "A B" for qlr but becomes "AB"
            // for qlrzjh.
            if(StringUtils.isNotBlank(cqzh)){
                searchMap.put("cqzh",StringUtils.trim(cqzh));
            }
            if(StringUtils.isNotBlank(sqlx)){
                searchMap.put("sqlx",StringUtils.trim(sqlx));
            }
            if(StringUtils.isNotBlank(qlr)){
                searchMap.put("qlr", StringUtils.trim(qlr));
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                searchMap.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjh));
                searchMap.put("qlrzjh2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(qlrzjh)));
            }
            if(StringUtils.isNotBlank(fwzl)){
                searchMap.put("fwzl",StringUtils.trim(fwzl));
            }
        }
        if (StringUtils.isNotBlank(yg)){
            searchMap.put("yg",StringUtils.trim(yg));
        }else{
            // yg is always present in the map; a blank or missing value defaults to "yes".
            searchMap.put("yg","yes");
        }
        if(StringUtils.isNotBlank(matchKey)){
            // matchKey is passed without trimming.
            searchMap.put("matchKey", matchKey);
        }
        if (StringUtils.isNotBlank(gdfwStyle)) {
            searchMap.put("gdfwStyle", StringUtils.trim(gdfwStyle));
        }else{
            // gdfwStyle likewise always reaches the service, defaulting to "fwid".
            searchMap.put("gdfwStyle", "fwid");
        }
        if(StringUtils.isNotBlank(qlzt)){
            // qlzt is copied untrimmed and only when non-blank, so a blank value adds no key.
            searchMap.put("qlzt", qlzt);
        }

        return bdcFcDaCxService.selectFcDaxxList(pageNum,pageSize, searchMap);
    }

    /**
     * 查询房产档案抵押信息，只分页模式
     */
    @ResponseBody
    @RequestMapping(value = "/queryFcdadycx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object cxDyFc(@RequestBody Map<String, Object> params) {
        Map<String, Object> searchMap = new HashMap<String, Object>();
        int pageNum = Integer.parseInt(null != params.get("page") ? params.get("page").toString() : "1");
        int pageSize = Integer.parseInt(null != params.get("rows") ? params.get("rows").toString() : "10");
        String dcxc = CommonUtil.ternaryOperator(params.get("dcxc"));
        String qlzt = CommonUtil.ternaryOperator(params.get("qlzt"));
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String ywr = CommonUtil.ternaryOperator(params.get("ywr"));
        String dyzmh = CommonUtil.ternaryOperator(params.get("dyzmh"));
        String zl = CommonUtil.ternaryOperator(params.get("zl"));
        // As in cxFc, a non-blank dcxc suppresses bdcdyh, ywr, dyzmh and zl; unlike cxFc no second
        // dcxc2 form is added here.
        if (StringUtils.isNotBlank(dcxc)){
            searchMap.put("dcxc",StringUtils.deleteWhitespace(dcxc));
        }else{
            if(StringUtils.isNotBlank(bdcdyh)){
                searchMap.put("bdcdyh",StringUtils.trim(bdcdyh));
            }
            if(StringUtils.isNotBlank(ywr)){
                searchMap.put("ywr",StringUtils.trim(ywr));
            }
            if(StringUtils.isNotBlank(dyzmh)){
                searchMap.put("dyzmh", StringUtils.trim(dyzmh));
            }
            if(StringUtils.isNotBlank(zl)){
                // zl has all whitespace removed here, while the other three fields are only
                // trimmed.
                searchMap.put("zl",StringUtils.deleteWhitespace(zl));
            }
        }
        if(StringUtils.isNotBlank(qlzt)){
            searchMap.put("qlzt", qlzt);
        }
        return bdcFcDaCxService.selectFcDaDyxxList(pageNum, pageSize, searchMap);
    }

    /**
     * 查询房产档案查封信息，只分页模式
     */
    @ResponseBody
    @RequestMapping(value = "/queryFcdacfcx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object cxCfFc(@RequestBody Map<String, Object> params) {
        Map<String, Object> searchMap = new HashMap<String, Object>();
        int pageNum = Integer.parseInt(null != params.get("page") ? params.get("page").toString() : "1");
        int pageSize = Integer.parseInt(null != params.get("rows") ? params.get("rows").toString() : "10");
        String dcxc = CommonUtil.ternaryOperator(params.get("dcxc"));
        String qlzt = CommonUtil.ternaryOperator(params.get("qlzt"));
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String zl = CommonUtil.ternaryOperator(params.get("zl"));
        String cfwh = CommonUtil.ternaryOperator(params.get("cfwh"));
        String cflx = CommonUtil.ternaryOperator(params.get("cflx"));
        String cfjg = CommonUtil.ternaryOperator(params.get("cfjg"));
        String qlr = CommonUtil.ternaryOperator(params.get("qlr"));

        // Same precedence as the other handlers: a non-blank dcxc is the only filter besides qlzt.
        if(StringUtils.isNotBlank(dcxc)){
            searchMap.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }else{
            if(StringUtils.isNotBlank(bdcdyh)){
                searchMap.put("bdcdyh", StringUtils.trim(bdcdyh));
            }
            if(StringUtils.isNotBlank(zl)){
                searchMap.put("zl", StringUtils.trim(zl));
            }
            if(StringUtils.isNotBlank(cfwh)){
                searchMap.put("cfwh", StringUtils.trim(cfwh));
            }
            if(StringUtils.isNotBlank(cflx)){
                // cflx, cfjg and qlr lose inner whitespace, whereas bdcdyh, zl and cfwh keep it
                // and are only trimmed.
                searchMap.put("cflx", StringUtils.deleteWhitespace(cflx));
            }
            if(StringUtils.isNotBlank(cfjg)){
                searchMap.put("cfjg", StringUtils.deleteWhitespace(cfjg));
            }
            if(StringUtils.isNotBlank(qlr)){
                searchMap.put("qlr", StringUtils.deleteWhitespace(qlr));
            }
        }

        // qlzt is applied after the branch, so it narrows both the dcxc search and the field
        // search.
        if(StringUtils.isNotBlank(qlzt)){
            searchMap.put("qlzt", qlzt);
        }
        return bdcFcDaCxService.selectFcDaCfxxList(pageNum, pageSize, searchMap);
    }

    
}
