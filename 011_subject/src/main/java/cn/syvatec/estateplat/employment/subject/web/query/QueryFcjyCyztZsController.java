/*
 * Renders the enterprise and personnel certificate list pages and serves their paging requests.
 * Each paging endpoint copies non-blank filters into a string map and passes it to a
 * CommonQueryService named query.
 */
package cn.syvatec.estateplat.employment.subject.web.query;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("queryZs")
public class QueryFcjyCyztZsController extends BaseController {
    @Autowired
    CommonQueryService commonQueryService;

    /**
     * 企业证书列表页面
     */
    @RequestMapping("qyzsList")
    public String qyzsList(Model model) {
        return super.getPath("query/dwdm/qyzsList");
    }
    /**
     * 人员证书列表页面
     */
    @RequestMapping("ryzsList")
    public String  ryzsList(Model model) {
        return super.getPath("query/dwdm/ryzsList");
    }
    @ResponseBody
    @RequestMapping("/getQyzsByPage")
    public Object getQyzsByPage(int page, int rows,String qybh,String qymc)throws Exception{
        // qybh and qymc are added only when non-blank, so with both blank the query receives an
        // empty map.
        HashMap<String,String> map=new HashMap<String,String>();
        if(StringUtils.isNotBlank(qybh)){
            map.put("qybh",qybh);
        }
        if(StringUtils.isNotBlank(qymc)){
            map.put("qymc",qymc);
        }
        // The page is lowered by one here, so page=2, rows=15 passes 1 and 15.
        return commonQueryService.queryDataByPage("getQyzsByPage", map, page - 1, rows);
    }

    @ResponseBody
    @RequestMapping("/getRyzsByPage")
    public Object getRyzsByPage(int page, int rows,String rybh,String xm)throws Exception{
        // Personnel filtering works the same way: rybh and xm are each optional, and a
        // whitespace-only xm counts as absent.
        HashMap<String,String> map=new HashMap<String,String>();
        if(StringUtils.isNotBlank(rybh)){
            map.put("rybh",rybh);
        }
        if(StringUtils.isNotBlank(xm)){
            map.put("xm",xm);
        }
        return commonQueryService.queryDataByPage("getRyzsByPage", map, page - 1, rows);
    }
}
