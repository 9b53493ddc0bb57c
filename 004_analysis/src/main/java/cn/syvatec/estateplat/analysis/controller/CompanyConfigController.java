/*
 * Serves a query page and two endpoints that exercise data access. The root GET puts two
 * configured URLs on the model and returns the query/fccx view. /getCheck runs a fixed select,
 * insert, update and delete on bdc_xt_qy through NamedParameterJdbcTemplate. /getinfo/{xm} asks
 * DemoServer for one page of records filtered by name and returns its JSON text.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.service.DemoServer;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcConfig")
public class CompanyConfigController extends cn.syvatec.estateplat.ret.common.core.web.BaseController {
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    private DemoServer demoServer;

    /**
     * Only the paging endpoint uses the injected request, to read page and rows from the current
     * request.
     */
    @Autowired
    private HttpServletRequest request;

    /**
     * 查封区
     * @param model
     * @return
     */
    @RequestMapping(value="",method= RequestMethod.GET)
    public String index( Model model){
        // The analysis.url and report.url properties are read on each request and exposed to the
        // view as bdcdjUrl and reportUrl.
        String bdcdjUrl=AppConfig.getProperty("analysis.url");
        String reportUrl = AppConfig.getProperty("report.url");
        model.addAttribute("bdcdjUrl", bdcdjUrl);
        model.addAttribute("reportUrl", reportUrl);
        return "query/fccx";
    }


    @ResponseBody
    @RequestMapping(value = "/getCheck",method= RequestMethod.GET)
    public String test(){
        //查询
        String selectsql="select qymc from bdc_xt_qy where qyid=:qyid";
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("qyid", "1233");
        // The result list is not kept, so this select has no effect on the response.
        namedParameterJdbcTemplate.queryForList(selectsql,paramMap);

        //新增
        String insertsql="insert into bdc_xt_qy values(:qyid,:qymc,:zjlx,:zjbh,:bz)";
        HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
        paramMap1.put("qyid", "88888888888888888");
        paramMap1.put("qymc", "腾讯科技");
        paramMap1.put("zjlx", "营业执照");
        paramMap1.put("zjbh", "33333333333333333");
        paramMap1.put("bz", "sgfkshgh");
        namedParameterJdbcTemplate.update(insertsql, paramMap1);
        //修改
        String updateSql="update bdc_xt_qy set qymc=:qymc where qyid=:qyid";
        HashMap<String, Object> paramMap2 = new HashMap<String, Object>();
        paramMap2.put("qyid", "88888888888888888");
        paramMap2.put("qymc","金山科技");
        namedParameterJdbcTemplate.update(updateSql, paramMap2);
        //删除
        String deleteSql="delete from bdc_xt_qy where qyid=:qyid";
        HashMap<String, Object> paramMap3 = new HashMap<String, Object>();
        paramMap3.put("qyid", "88888888888888888");
        namedParameterJdbcTemplate.update(deleteSql, paramMap3);
        // Returning null from a ResponseBody method sends an empty body.
        return null;
    }

    /**
     * 造数据测试分页接口
     * @param xm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getinfo/{xm}",method= RequestMethod.GET,produces = "application/json;charset=UTF-8")
    public Object test(@PathVariable String xm){
        // The path segment becomes the qlrmc filter passed to DemoServer.
        Map<String,Object> map = new HashMap();
        map.put("qlrmc",xm);
        // Paging values are used only when both page and rows are non-empty; if either is missing,
        // the call falls back to page 1 with 10 rows. A non-numeric value makes parseInt throw.
        if (StringUtils.isNotEmpty(request.getParameter("page")) && StringUtils.isNotEmpty(request.getParameter("rows"))){
            int page = Integer.parseInt(request.getParameter("page"));
            int pageSize = Integer.parseInt(request.getParameter("rows"));
            String json = demoServer.queryBypage(page,pageSize,map);
            return json;
        }else{
            String json = demoServer.queryBypage(1,10,map);
            return json;
        }
    }

}
