/*
 * Renders the log list view and serves its paging requests, turning the optional operator-name and
 * operation-date filters into a parameter map for the shared query service's "getRzxxByPage"
 * query.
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
@RequestMapping("fcjyCyztRz")
public class QueryFcjyCyztRzController extends BaseController {
    @Autowired
    CommonQueryService commonQueryService;

    @RequestMapping("rzList")
    public String rzList(Model model) {
        return super.getPath("query/dwdm/cyztRzList");
    }

    /**
     * 按操作人名称和操作日期分页查询
     */
    @ResponseBody
    @RequestMapping("/getRzxxByPage")
    public Object getRzxx(int page, int rows,String czrmc,String czrq)throws Exception{
        // A filter that is null, empty or whitespace-only gets no map key at all, rather than
        // being sent as an empty value.
        HashMap<String,Object> map=new HashMap<String,Object>();
        if(StringUtils.isNoneBlank(czrmc)){
            map.put("czrmc",czrmc);
        }
        if(StringUtils.isNoneBlank(czrq)){
            map.put("czrq",czrq);
        }
        // The page number is lowered by one here, so page=1, rows=20 passes 0 and 20.
        return commonQueryService.queryDataByPage("getRzxxByPage", map,page-1, rows);
    }
}
