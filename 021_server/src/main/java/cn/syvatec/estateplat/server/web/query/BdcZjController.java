/*
 * Serves the web pages and AJAX endpoints for BdcZj records and their BdcZjmx detail rows, each
 * tied to a project by proid. The list page goes from a workflow instance (wiid) to its projects.
 * For each project it follows the first BdcXmRel to an earlier project and builds one map per
 * project holding that project's sqlx and djlx names, qlr and ywr holders and zl for the view.
 * Save, delete and init endpoints pass request data to BdcZjService and report the outcome as a
 * short status string or as a map with a msg key. initBdcZj can create several records in one
 * call, each under its own proid.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZjService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("bdcZj")
public class BdcZjController extends BaseController{
    @Autowired
    private BdcZjService bdcZjService;
    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;

    @RequestMapping("")
    public String index(Model model,@RequestParam(value = "wiid",required = false)String wiid,
                        @RequestParam(value = "proid",required = false)String proid,
                        @RequestParam(value = "from",required = false)String from,
                        @RequestParam(value = "taskid",required = false)String taskid,
                        @RequestParam(value = "rid",required = false)String rid){
        // The service fills the model from proid alone; the page view is then returned.
        bdcZjService.initBdcZj(model,proid);
        return "query/bdcZj";
    }

    @RequestMapping(value = "/bdcZjList",method = RequestMethod.GET)
    public String bdcZjList(Model model, @RequestParam(value = "wiid", required = false) String wiid,
                            @RequestParam(value = "proid", required = false) String proid,
                            @RequestParam(value = "from", required = false) String from, @RequestParam(value = "taskid", required = false) String taskid,
                            @RequestParam(value = "rid", required = false) String rid, HttpServletRequest request) {
        // Stays empty when wiid is blank or has no projects, and in that case the returnValueList
        // attribute is never set; the view then only receives wiid.
        List<Map<String,Object>> returnValueList=new LinkedList<Map<String,Object>>();
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                  Map<String, Object> returnValue = new HashMap();
                    String zjrq="";
                    BdcZj bdcZj = bdcZjService.getBdcZjByProid(bdcXm.getProid());
                    if(bdcZj!=null){
                        zjrq= CalendarUtil.sdf.format(bdcZj.getZjrq());
                    }else {
                        // A project without a BdcZj gets today's date as zjrq and an empty BdcZj,
                        // so the view always finds both keys.
                        zjrq= CalendarUtil.sdf.format(new Date());
                        bdcZj = new BdcZj();
                    }
                    returnValue.put("zjrq",zjrq);
                    returnValue.put("bdcZj",bdcZj);
                    List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                    if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                        // Only the first relation is used; its yproid names the earlier project
                        // whose data this row shows.
                        BdcXmRel bdcXmRel=bdcXmRelList.get(0);
                        BdcXm ybdcXm=bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        if(ybdcXm!=null){
                            String ywiid=ybdcXm.getWiid();
                            // Both codes start empty, so when there is no workflow instance or no
                            // definition id, the name lookups below still run with an empty sqlx
                            // code.
                            String sqlxdm = "";
                            String djlxdm = "";
                            if (StringUtils.isNotBlank(ywiid)) {
                                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(ywiid);
                                if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId()))
                                    sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                            }
                            // The djlx code is derived from the sqlx code, so it depends on the
                            // workflow lookup above.
                            djlxdm = bdcZdGlService.getDjlxBySqlx(sqlxdm);
                            String sqlx = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                            String djlx = bdcZdGlService.getDjlxMcByDm(djlxdm);

                            returnValue.put("sqlxmc",sqlx);
                            returnValue.put("djlxmc",djlx);
                            returnValue.put("ybdcXm",ybdcXm);
                            // Holders are read from the earlier project's workflow by role qlr and
                            // ywr; each key is put only when its list is non-empty, so the view
                            // must handle missing keys.
                            List<BdcQlr> bdcQlrList=bdcQlrService.getBdcQlrListByWiid(ywiid, "qlr");
                            List<BdcQlr> bdcYwrList=bdcQlrService.getBdcQlrListByWiid(ywiid, "ywr");
                            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                                returnValue.put("qlr",bdcQlrService.combinationQlr(bdcQlrList));
                            }
                            if(CollectionUtils.isNotEmpty(bdcYwrList)){
                                returnValue.put("ywr",bdcQlrService.combinationQlr(bdcYwrList));
                            }
                            List<BdcBdcdy> bdcBdcdyList=bdcdyService.queryBdcBdcdy(ywiid);
                            if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                                BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(ybdcXm.getProid());
                                // zl comes from the earlier project's BdcSpxx; with more than one
                                // unit in the workflow, 等 is appended. For example, 2 units give
                                // zl plus 等 and 1 unit gives zl alone; a blank zl leaves the key
                                // unset.
                                if(bdcBdcdyList.size() > 1 && bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                                    returnValue.put("zl", bdcSpxx.getZl()+"等");
                                }else if(bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())){
                                    returnValue.put("zl", bdcSpxx.getZl());
                                }
                            }

                        }
                    }else{
                        // With no relation, an empty BdcXm is put under ybdcXm so the view can
                        // still read that key; no names, holders or zl are added.
                        returnValue.put("ybdcXm", new BdcXm());

                    }
                    returnValueList.add(returnValue);

                }
                model.addAttribute("returnValueList",returnValueList);
            }
        }
        model.addAttribute("wiid", wiid);
        return "query/bdcZjList";
    }

    @ResponseBody
    @RequestMapping("delBdcZjmx")
    public Map delBdcZjmx(Model model,String s){
        Map map= Maps.newHashMap();
        String returnvalue="fail";
        if(StringUtils.isNotBlank(s)){
            bdcZjService.delBdcZjmxByid(s);
            returnvalue="success";
        }
        map.put("msg",returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("saveBdcZjmx")
    public Map saveBdcZjmx(Model model,String s,String zjzt, String proid){
        Map map= Maps.newHashMap();
        String returnvalue="fail";
        List<BdcZjmx> bdcZjmxList= JSON.parseArray(s,BdcZjmx.class);
        if(CollectionUtils.isNotEmpty(bdcZjmxList)){
            bdcZjService.saveBdcZjmx(bdcZjmxList);
            returnvalue="success";
        }
        bdcZjService.saveBdcZjzt(proid,zjzt);
        map.put("msg",returnvalue);
        return map;
    }

    @RequestMapping("selectZjXm")
    public String selectZjXm(Model model,String proid,String wiid){
        // An Example with no criteria loads every BdcZdDjlx row for the selection page's list.
        List<BdcZdDjlx> bdcZdDjlxList =entityMapper.selectByExample(new Example(BdcZdDjlx.class));
        model.addAttribute("proid", proid);
        model.addAttribute("wiid", wiid);
        model.addAttribute("djlxList", bdcZdDjlxList);
        return "query/bdcdjZjxmxx";
    }

    @ResponseBody
    @RequestMapping("getSqlxByDjlx")
    public List<BdcZdSqlx> getSqlxByDjlx(String djlx){
        // Delegates to the bdcZdGlService inherited from BaseController to list the BdcZdSqlx
        // entries for one djlx.
        return bdcZdGlService.getSqlxBydjlx(djlx);
    }
    @ResponseBody
    @RequestMapping("getBdcZjPagesJson")
    public Object getBdcZjPagesJson(Pageable pageable, String dcxc,String djlx,String sqlx,String beginTime,
                                    String finishTime,String cjr) {
        HashMap<String,Object> map = new HashMap<String,Object>();
        // A non-blank dcxc, with all whitespace removed, is the only filter; the djlx, sqlx, date
        // range and cjr filters apply only when dcxc is blank.
        if(StringUtils.isNotBlank(dcxc)){
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }else{
            map.put("djlx",djlx);
            map.put("sqlx",sqlx);
            // Day strings are widened to whole days: beginTime gets 00:00:00 and finishTime gets
            // 23:59:59, so records made during the end day are included.
            if(StringUtils.isNotBlank(beginTime)){
                map.put("qsrq",beginTime+" 00:00:00");
            }
            if(StringUtils.isNotBlank(finishTime)){
                map.put("jsrq",finishTime+" 23:59:59");
            }
            map.put("cjr", cjr);
        }
        // The egov.db.username property goes into the statement parameters in every case,
        // alongside whichever filters were set.
        String pfDbUsername = AppConfig.getProperty("egov.db.username");
        map.put("pf_db_username", pfDbUsername);
        return repository.selectPaging("getBdcZjListByPage", map, pageable);
    }

    @ResponseBody
    @RequestMapping("/getBdcdyxxByProid")
    public Map<String, Object> getBdcdyxxByProid(Model model,String proid){
        Map<String,Object> resultMap = new HashMap<String,Object>();
        String bdcdyh = "";
        String zl = "";
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.getBdcSpxxByWiid(bdcXm.getWiid());
                // With more than one BdcSpxx in the workflow, the first row's bdcdyh and zl are
                // used with 等 appended; exactly one row gives its values as they are; none, or no
                // workflow, leaves both as empty strings.
                if(CollectionUtils.isNotEmpty(bdcSpxxList) && bdcSpxxList.size() > 1){
                    bdcdyh = bdcSpxxList.get(0).getBdcdyh()+"等";
                    zl = bdcSpxxList.get(0).getZl()+"等";
                }else if(CollectionUtils.isNotEmpty(bdcSpxxList) && bdcSpxxList.size() == 1){
                    bdcdyh = bdcSpxxList.get(0).getBdcdyh();
                    zl = bdcSpxxList.get(0).getZl();
                }
            }
        }
        resultMap.put("bdcdyh",bdcdyh);
        resultMap.put("zl",zl);
        return resultMap;
    }


    @ResponseBody
    @RequestMapping("getZjXmWiid")
    public String getZjXmWiid(String proid) {
        String msg = "";
        if(StringUtils.isNotBlank(proid)){
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                String yproid = bdcXmRelList.get(0).getYproid();
                BdcXm ybdcxm = bdcXmService.getBdcXmByProid(yproid);
                if(ybdcxm!=null){
                    msg = ybdcxm.getWiid();
                }
            }
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping("initBdcZj")
    public String initBdcZj(String proid,String yxmid,String[] yxmids,String wiid){
        String msg = "失败";
        // Every element of yxmids must be non-blank; otherwise nothing is created and the failure
        // message is returned.
        if(yxmids != null && StringUtils.isNoneBlank(yxmids)){
            BdcZj bdcZj=bdcZjService.getBdcZjByProid(proid);
            // If proid already has a BdcZj, a new id from UUIDGenerator.generate18 replaces it so
            // the first record does not reuse that project.
            if(bdcZj!=null){
                proid = UUIDGenerator.generate18();
            }
            for(String yxmidArr : yxmids){
                bdcZjService.initBdcZjxx(proid,yxmidArr,wiid);
                // The id is regenerated after each call, so each yxmid gets its own record. For
                // example, three yxmids with an unused proid are stored under proid and then two
                // generated ids.
                proid = UUIDGenerator.generate18();
            }
            msg = "成功";
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping("delBdcZj")
    public String delBdcZj(String proid){
        String msg = "";
        // Deletes the project, then its detail rows, then the BdcZj itself; any exception stops
        // the sequence, is logged, and yields an empty string instead of the success message.
        try{
            bdcXmService.delBdcXmByProid(proid);
            bdcZjService.delBdcZjmxByProid(proid);
            bdcZjService.delBdcZjByProid(proid);
            msg = "成功";
        }catch (Exception e){
            logger.error("删除异常！");
        }
        return msg;
    }
}
