/*
 * Handles credit records for enterprises and personnel through form pages, save endpoints and
 * paging endpoints. Form and detail pages follow one order: FcjyCyztXyjlService fills the Model by
 * id, then getPath resolves the view name. Save endpoints report a status message as JSON. Paging
 * endpoints send filter maps to CommonQueryService named queries. The enterprise and personnel
 * paths mirror each other and differ only in id, record type and query name.
 */
package cn.syvatec.estateplat.employment.subject.web.query;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztXyjlService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyxyjl;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryxyjl;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyCyztXyjl")
public class QueryFcjyCyztXyjlController extends BaseController {
    /**
     * The save handlers write caught exceptions here instead of rethrowing them.
     */
    private static final Log log = LogFactory.getLog(QueryFcjyCyztXyjlController.class);
    @Autowired
    FcjyCyztXyjlService fcjyCyztXyjlService;
    @Autowired
    CommonQueryService commonQueryService;

    @RequestMapping("addCyqyxyjlxx")
    public String addCyqyxyjlxx(Model model, String qyid) {
        // The service fills the model for this qyid before the view name is returned.
        fcjyCyztXyjlService.addXyjlQyModel(model, qyid);
        return super.getPath("query/dwdm/cyqyXyjlxx");
    }

    @RequestMapping("addCyryxyjlxx")
    public String addCyryxyjlxx(Model model, String ryid) {
        fcjyCyztXyjlService.addXyjlRyModel(model, ryid);
        return super.getPath("query/dwdm/cyryXyjlxx");
    }

    /**
     * Accepts POST only and binds request parameters into the enterprise record. The reply is
     * always a map with the single key msg, which holds "success" when the save returns normally
     * and "fail" when anything throws.
     */
    @ResponseBody
    @RequestMapping(value = "/saveCyqyxyjlxx", method = RequestMethod.POST)
    public Map saveCyqyxx(FcjyCyztCyqyxyjl fcjyCyztCyqyxyjl) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String qyuser = null;
        try {
            // Fetching the user name is inside the try, so a failure here also yields "fail" and
            // the save is never called.
            qyuser = super.getUserName();
            fcjyCyztXyjlService.saveCyqyXyjlxx(fcjyCyztCyqyxyjl, qyuser);
            returnvalue = "success";
        } catch (Exception e) {
            log.error(e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * Same contract as the enterprise save but for a personnel record, and without the POST
     * restriction.
     */
    @ResponseBody
    @RequestMapping("/saveCyryxyjlxx")
    public Map saveCyryxx(Model model, FcjyCyztCyryxyjl fcjyCyztCyryxyjl) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String ryuser = null;
        try {
            ryuser = super.getUserName();
            fcjyCyztXyjlService.saveCyryXyjlxx(fcjyCyztCyryxyjl, ryuser);
            returnvalue = "success";
        } catch (Exception e) {
            log.error(e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    @RequestMapping("qyxyList")
    public String qyxyList(Model model, String qyid) {
        return super.getPath("query/dwdm/cyqyXyjlList");
    }

    @RequestMapping("ryxyList")
    public String ryxyList(Model model, String qyid) {
        // The service fills the model for this qyid before the personnel list view is chosen.
        fcjyCyztXyjlService.initCyqyxy(model, qyid);
        return super.getPath("query/dwdm/cyryXyjlList");
    }

    @ResponseBody
    @RequestMapping("/getQyxyjlxxByPage")
    public Object getQyxyjlxx(int page, int rows,String qybh,String qymc)throws Exception{
        Map<String,Object> map=new HashMap<String,Object>();
        if(StringUtils.isNoneBlank(qybh)){
            map.put("qybh",qybh);
        }
        if(StringUtils.isNoneBlank(qymc)){
            map.put("qymc",qymc);
        }
        // The page is lowered by one, so page=3, rows=10 passes 2 and 10.
        return commonQueryService.queryDataByPage("getQyxyjlxxByPage", map, page - 1, rows);
    }

    @ResponseBody
    @RequestMapping("/getRyxyjlxxByPage")
    public Object getRyxyjlxx(int page, int rows,String qyid,String rybh,String xm)throws Exception{
        Map<String,Object> map=new HashMap<String,Object>();
        if(StringUtils.isNoneBlank(rybh)){
            map.put("rybh",rybh);
        }
        if(StringUtils.isNoneBlank(qyid)){
            map.put("qyid",qyid);
        }
        if(StringUtils.isNoneBlank(xm)){
            map.put("xm",xm);
        }
        return commonQueryService.queryDataByPage("getRyxyjlxxByPage", map, page - 1, rows);
    }

    @RequestMapping("/getQyxyjl")
    public String getQyxyjl(Model model,String qyid){
        fcjyCyztXyjlService.initQyxyjlModel(model,qyid);
        // Both detail handlers render this same view, and only the service method that fills the
        // model, by enterprise or person id, differs.
        return super.getPath("query/dwdm/cyztXyjlxx");
    }

    @RequestMapping("/getRyxyjl")
    public String getRyxyjl(Model model,String ryid){
        fcjyCyztXyjlService.initRyxyjlModel(model,ryid);
        return super.getPath("query/dwdm/cyztXyjlxx");
    }
}
