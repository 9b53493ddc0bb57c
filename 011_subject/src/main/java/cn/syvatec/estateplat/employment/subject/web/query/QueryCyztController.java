/*
 * Spring MVC controller under "selectCyzt" serving the query screens for enterprises and persons.
 * Page handlers let SelectCyztService or HtbaCyztService fill the Model and return a view path
 * from BaseController.getPath. The paged JSON endpoints copy each non-blank request parameter into
 * a filter map under its own name. They pass that map to commonQueryService.queryDataByPage with a
 * named query, turning the client's 1-based page into a 0-based one. The two category lookups take
 * their bazt from the last entry of the "bazt.order" setting in AppConfig.
 */
package cn.syvatec.estateplat.employment.subject.web.query;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.service.SelectCyztService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查询从业主体页面Controller
 *
 */
@Controller
@RequestMapping("selectCyzt")
public class QueryCyztController extends BaseController {
    @Autowired
    private SelectCyztService selectCyztService;
    /**
     * Package-private, unlike the other injected services.
     */
    @Autowired
     CommonQueryService commonQueryService;
    @Autowired
    private FcjyCyztService fcjyCyztService;
    @Autowired
    private HtbaCyztService htbaCyztService;

    /**
     * 查询从业企业列表页面
     *
     * @return
     */
    @RequestMapping("cyqyList")
    public String cyqyList(Model model) {
        // Shares its model setup with cyqyZxList; the two differ only in the view returned.
        selectCyztService.initCyqyList(model);
        return super.getPath("query/dwdm/cyqyList");
    }
    /**
     * 查询从业企业注销列表页面
     *
     * @return
     */
    @RequestMapping("cyqyZxList")
    public String cyqyZxList(Model model) {
        selectCyztService.initCyqyList(model);
        return super.getPath("query/dwdm/cyqyZxList");
    }
    /**
     * 查询从业人员列表
     *
     * @return
     */
    @RequestMapping("cyryList")
    public String cyryList(Model model, String qyid,String ly) {
        // qyid and ly are passed straight to the service, blank or not.
        selectCyztService.initCyryList(model,qyid,ly);
        return super.getPath("query/dwdm/cyryList");
    }

    /**
     * 查询从业人员注销列表
     *
     * @return
     */
    @RequestMapping("cyryZxList")
    public String cyryZxList(Model model, String qyid,String ly) {
        selectCyztService.initCyryList(model,qyid,ly);
        return super.getPath("query/dwdm/cyryZxList");
    }
    /**
     * 查询从业企业关联关系列表
     *
     * @return
     */
    @RequestMapping("cyqyglgxList")
    public String cyqyglgxList(Model model, String qyid) {
        selectCyztService.initCyqyglgxList(model);
        // Added after initCyqyglgxList, so this value replaces any "qyid" attribute the service
        // may have set.
        model.addAttribute("qyid",qyid);
        return super.getPath("query/dwdm/cyqyglgxList");
    }

    /**
     * 获取从业企业信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getQyxxByPage")
    public Object getQyxxByPage(int page, int rows, String qyid, String bazt, String qybh, String qymc, String lxdz,
                                String qylb) throws Exception {
        //新建map 封装条件
        HashMap<String, String> map = new HashMap<>();
        // With a single argument isNoneBlank behaves like isNotBlank, so only non-blank values
        // become keys and blank fields add no entry.
        if (StringUtils.isNoneBlank(bazt))
            map.put("bazt", bazt);
        if (StringUtils.isNoneBlank(qyid))
            map.put("qyid", qyid);
        if (StringUtils.isNotBlank(qybh))
            map.put("qybh", qybh);
        if (StringUtils.isNotBlank(qymc))
            map.put("qymc", qymc);
        if (StringUtils.isNotBlank(lxdz))
            map.put("lxdz", lxdz);
        if (StringUtils.isNotBlank(qylb))
            map.put("qylb", qylb);
        // The client's page 1 becomes offset page 0; rows is the page size.
        return commonQueryService.queryDataByPage("getQyxxByPage", map, page - 1, rows);
    }

    /**
     * 获取从业人员信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getRyxxByPage")
    public Object getRyxxByPage(int page, int rows, String qyid, String bazt, String qymc, String rybh, String xm,
                                String rylb) throws Exception {
        //新建map 封装条件
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotBlank(qyid))
            map.put("qyid", qyid);

        if (StringUtils.isNoneBlank(bazt))
            map.put("bazt", bazt);
        if (StringUtils.isNotBlank(qymc))
            map.put("qymc", qymc);
        if (StringUtils.isNotBlank(rybh))
            map.put("rybh", rybh);
        if (StringUtils.isNotBlank(xm))
            map.put("xm", xm);
        if (StringUtils.isNotBlank(rylb))
            map.put("rylb", rylb);
        // Same filter-map pattern as getQyxxByPage, using the getRyxxByPage query.
        return commonQueryService.queryDataByPage("getRyxxByPage", map, page - 1, rows);
    }

    /**
     * 获取企业信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getGlgxqyxxByPage")
    public Object getGlgxqyxxByPage(int page, int rows, String qymc, String lxdz,String qyid) throws Exception {
        //新建map 封装条件
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotBlank(qyid))
            map.put("qyid", qyid);

        if (StringUtils.isNotBlank(qymc))
            map.put("qymc", qymc);
        if (StringUtils.isNotBlank(lxdz))
            map.put("lxdz", lxdz);

        // Filters only on qyid, qymc and lxdz.
        return commonQueryService.queryDataByPage("getGlgxqyxxByPage", map, page - 1, rows);
    }

    /**
     * 根据企业id获取企业信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getCyqyjbxxByQyid")
    public Object getCyqyjbxxByQyid(String qyid) throws Exception {
        // A blank qyid returns null without any lookup.
        if (StringUtils.isNotBlank(qyid)) {
            return fcjyCyztService.getQyjbxxByQyid(qyid);
        }
        return null;
    }
    @ResponseBody
    @RequestMapping(value = "getCyqySelectList")
    /**
     *获取与指定企业同类别的企业列表
     */
    public Map getCyqySelectList(String ryid,String zqyid){
        // "bazt.order" is read as a comma list whose last entry is used as bazt, e.g. "1,2,3"
        // gives "3"; a blank or missing setting makes the method return null.
        String baztOrder = AppConfig.getProperty("bazt.order");
        String qylb="";
        Map map=new HashMap<>();
        // qylb comes from zqyid's own record; with a blank zqyid it stays "" and zqyid is passed
        // as given.
        if(StringUtils.isNotBlank(zqyid)){
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx=fcjyCyztService.getQyjbxxByQyid(zqyid);
            qylb=fcjyCyztCyqyjbxx.getQylb();
        }
        if(StringUtils.isNotBlank(baztOrder)){
           String[] baztArr = baztOrder.split(",");
                String bazt = baztArr[baztArr.length-1];
                List<Map> list = fcjyCyztService.getAllqyxxByQylbAndBazt(zqyid,qylb,bazt);
                map.put("list",list);
            // The response body is a map whose single key "list" holds the rows.
            return map ;
        }else{
         return null;
        }
    }
    /**
     * 查询审核从业企业列表页面
     *
     * @return
     */
    @RequestMapping("/shcyqyList")
    public String shcyqyList(Model model,String bazt) {
        selectCyztService.initshCyqyList(model);
        model.addAttribute("bazt",bazt);
        return super.getPath("query/dwdm/shcyqyList");
    }
    @RequestMapping("/shcyryList")
    public String shcyryList(Model model,String bazt) {
        selectCyztService.initshCyryList(model);
        model.addAttribute("bazt",bazt);
        return super.getPath("query/dwdm/shcyryList");
    }
    @RequestMapping("bgcyqyList")
    public String bgcyryList(Model model) {
        // The qyid comes from selectCyztService.getQyidFromSys rather than the request; ly is
        // fixed to "1" for the cyqyxx view.
        String id = selectCyztService.getQyidFromSys();
        htbaCyztService.initCyqyModel(model,id);
        model.addAttribute("ly","1");
        return super.getPath("query/dwdm/cyqyxx");
    }

    @ResponseBody
    @RequestMapping(value = "getAllqyByqylb")
    public Map getAllqyByqylb(Model model,String qylb){
        Map map=new HashMap<>();
        String bazt="";
        // Same last-entry rule, but a blank setting leaves bazt "" and the query still runs, with
        // an empty zqyid.
        String baztOrder = AppConfig.getProperty("bazt.order");
        if(StringUtils.isNotBlank(baztOrder)){
            String[] baztArr = baztOrder.split(",");
            bazt = baztArr[baztArr.length-1];

        }
        List<Map> list = fcjyCyztService.getAllqyxxByQylbAndBazt("",qylb,bazt);
        map.put("list",list);
        return map;
    }
    @RequestMapping("shbgcyqyList")
    public String shbgcyqyList(Model model) {
        // Reuses the review-list model setup of shcyqyList, without adding bazt.
        selectCyztService.initshCyqyList(model);
        return super.getPath("query/dwdm/shbgcyqyList");
    }

    /**
     * 获取变更审核从业企业信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getbgshQyxxByPage")
    public Object getbgshQyxxByPage(int page, int rows, String qyid, String qybh, String qymc, String lxdz,
                                String qylb) throws Exception {
        //新建map 封装条件
        HashMap<String, String> map = new HashMap<>();
        // Unlike getQyxxByPage, this one has no bazt filter.
        if (StringUtils.isNoneBlank(qyid))
            map.put("qyid", qyid);
        if (StringUtils.isNotBlank(qybh))
            map.put("qybh", qybh);
        if (StringUtils.isNotBlank(qymc))
            map.put("qymc", qymc);
        if (StringUtils.isNotBlank(lxdz))
            map.put("lxdz", lxdz);
        if (StringUtils.isNotBlank(qylb))
            map.put("qylb", qylb);
        return commonQueryService.queryDataByPage("getbgshQyxxByPage", map, page - 1, rows);
    }

}
