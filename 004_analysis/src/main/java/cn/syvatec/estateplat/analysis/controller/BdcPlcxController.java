/*
 * Spring MVC controller for a batch property query under /bdcPlcx. It copies type, builds an SQL
 * condition fragment from zjh and xm with single quotes doubled, and normalizes paging. It then
 * hands all of this to GbTdFccxService.queryGbFcxxByPage.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.GbTdFccxService;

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
 * 不动产批量查询Controller
 */
@Controller
@RequestMapping("/bdcPlcx")
public class BdcPlcxController extends cn.syvatec.estateplat.ret.common.core.web.BaseController {

    @Autowired
    GbTdFccxService gbTdFccxService;

    @ResponseBody
    @RequestMapping(value = "/plsearch/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object fcsearch(@RequestBody Map<String, Object> params
    ) {
        Map<String,Object>param=new HashMap<>();
        param.put("type",StringUtils.trim(params.get("type")!=null?params.get("type").toString():""));
        // Missing page and rows default to 1 and 10. A value of 0 is also reset to these defaults
        // further down, while non-numeric values throw NumberFormatException.
        int page = Integer.parseInt(params.get("page")!=null?params.get("page").toString():"1");
        int pageSize = Integer.parseInt(params.get("rows")!=null?params.get("rows").toString():"10");
        StringBuilder tdBuilder = new StringBuilder();
        // The casts require zjh and xm to be strings; any other type throws ClassCastException.
        String sfzh = StringUtils.trim((String) params.get("zjh"));
        String name = StringUtils.trim((String) params.get("xm"));
        // The fragment is built only when both name and ID number are present; otherwise tdBuilder
        // stays empty.
        if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(sfzh)) {
            // 单引号转义后再拼入SQL条件
            tdBuilder.append(" and ");
            tdBuilder.append(" (((c.qlrzjh ='").append(StringUtils.replace(sfzh, "'", "''")).append("' )");
            if(18 == sfzh.length()) {
                // 18位身份证号同时匹配对应的15位旧号码
                String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                tdBuilder.append("   or c.qlrzjh = '").append(StringUtils.replace(oldSfzh, "'", "''")).append("'");
            }
            tdBuilder.append(" ) and  c.qlrmc='").append(StringUtils.replace(name, "'", "''")).append("' )");

        }
        // The StringBuilder object itself is stored, not its string.
        param.put("tdBuilder", tdBuilder);

        if(page==0){
            page=1;
        }
        if(pageSize==0){
            pageSize=10;
        }
        return gbTdFccxService.queryGbFcxxByPage(page,pageSize,param);
    }
}
