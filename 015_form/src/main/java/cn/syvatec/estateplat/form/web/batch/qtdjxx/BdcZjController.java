/*
 * Serves the pages and JSON calls for BdcZj records and their BdcZjmx detail rows within a
 * workflow. bdcZjList builds one row per project of a workflow instance. Each row pairs the
 * project's BdcZj record and date with the first predecessor project found through BdcXmRel, plus
 * the predecessor's sqlx and djlx names, which are derived from its workflow definition. The
 * detail endpoints delete or save BdcZjmx rows and record a status per project, while the
 * selection and paging endpoints supply type lists and a paged search through Repo. getZjXmWiid
 * follows the same first-relation rule to return the predecessor's workflow instance id.
 */
package cn.syvatec.estateplat.form.web.batch.qtdjxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZjService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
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
public class BdcZjController extends BaseController {

    @Autowired
    private BdcZjService bdcZjService;

    /**
     * Runs named paged queries; getBdcZjPagesJson uses it for the search grid.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Generic mapper used for whole-table reads, as in selectZjXm.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    /**
     * Looks up workflow instances so that a predecessor project's workflow definition id can be
     * turned into an sqlx code.
     */
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    /**
     * Lets initBdcZj fill the model for the project proid before the single-record page is shown.
     */
    @RequestMapping("")
    public String index(final Model model,
                        @RequestParam(value = "wiid", required = false) final String wiid,
                        @RequestParam(value = "proid", required = false) final String proid,
                        @RequestParam(value = "from", required = false) final String from,
                        @RequestParam(value = "taskid", required = false) final String taskid,
                        @RequestParam(value = "rid", required = false) final String rid) {
        bdcZjService.initBdcZj(model, proid);
        return "wf/core/default/qtdj/bdcZj";
    }

    /**
     * 工作流下各项目的列表
     */
    @RequestMapping(value = "/bdcZjList", method = RequestMethod.GET)
    public String bdcZjList(final Model model,
                            @RequestParam(value = "wiid", required = false) final String wiid,
                            @RequestParam(value = "proid", required = false) final String proid,
                            @RequestParam(value = "from", required = false) final String from,
                            @RequestParam(value = "taskid", required = false) final String taskid,
                            @RequestParam(value = "rid", required = false) final String rid,
                            final HttpServletRequest request) {

        List<Map<String, Object>> returnValueList = new LinkedList<>();
        // A blank wiid leaves the model without returnValueList; only wiid is added, and the page
        // still renders.
        if (StringUtils.isNotBlank(wiid)) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            // returnValueList is put in the model only when the workflow has at least one project.
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    HashMap<String, Object> returnValue = new HashMap<>();
                    String zjrq = "";
                    BdcZj bdcZj = bdcZjService.getBdcZjByProid(bdcXm.getProid());
                    // When the project has no BdcZj yet, the date defaults to today and an empty
                    // BdcZj is shown, so the page always has an object to bind to; nothing is
                    // saved here.
                    if (bdcZj != null) {
                        zjrq = CalendarUtil.sdf.format(bdcZj.getZjrq());
                    } else {
                        zjrq = CalendarUtil.sdf.format(new Date());
                        bdcZj = new BdcZj();
                    }
                    //初始化日期，无记录时取当天
                    returnValue.put("zjrq", zjrq);
                    returnValue.put("bdcZj", bdcZj);

                    //前手项目
                    List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                        // Only the first relation is used, so a project with several predecessors
                        // shows just one.
                        BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                        BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        // If the related project cannot be found, the row gets no ybdcXm, sqlxmc
                        // or djlxmc keys at all. This differs from the no-relation case, which
                        // gets an empty BdcXm.
                        if (ybdcXm != null) {
                            String ywiid = ybdcXm.getWiid();
                            String sqlxdm = "";
                            String djlxdm = "";
                            // The codes are derived in a chain: the instance id gives the
                            // definition id, the definition id gives the sqlx code, and the sqlx
                            // code gives the djlx code. Each code is then turned into its display
                            // name.
                            if (StringUtils.isNotBlank(ywiid)) {
                                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(ywiid);
                                if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                                    sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                                }
                            }
                            // This runs even when sqlxdm stayed empty because the predecessor has
                            // no wiid or no definition id; the result then depends on how
                            // BdcZdGlService treats an empty code.
                            djlxdm = bdcZdGlService.getDjlxBySqlx(sqlxdm);
                            String sqlx = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                            String djlx = bdcZdGlService.getDjlxMcByDm(djlxdm);
                            returnValue.put("sqlxmc", sqlx);
                            returnValue.put("djlxmc", djlx);
                            returnValue.put("ybdcXm", ybdcXm);
                        }
                    }else {
                        returnValue.put("ybdcXm", new BdcXm());
                    }
                    returnValueList.add(returnValue);
                }
                model.addAttribute("returnValueList", returnValueList);
            }

        }
        model.addAttribute("wiid", wiid);
        String path = "wf/core/dwdm/djxx/list/bdcZjList";
        // getPath chooses the ftl path for the current dwdm, which comes from BaseController,
        // starting from the default path given here.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 删除明细
     */
    @ResponseBody
    @RequestMapping("delBdcZjmx")
    public Map delBdcZjmx(Model model, String s) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // s is the id of the detail row. Only a blank id reports fail, and success does not
        // confirm that a row existed.
        if (StringUtils.isNotBlank(s)) {
            bdcZjService.delBdcZjmxByid(s);
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 保存明细并更新状态
     */
    @ResponseBody
    @RequestMapping("saveBdcZjmx")
    public Map saveBdcZjmx(Model model, String s, String zjzt, String proid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // s carries a JSON array of BdcZjmx objects.
        List<BdcZjmx> bdcZjmxList = JSON.parseArray(s, BdcZjmx.class);
        if (CollectionUtils.isNotEmpty(bdcZjmxList)) {
            bdcZjService.saveBdcZjmx(bdcZjmxList);
            returnvalue = "success";
        }
        // The status for proid is saved even when no detail rows were parsed, so msg reflects only
        // the detail save, not the status update.
        bdcZjService.saveBdcZjzt(proid, zjzt);
        map.put("msg", returnvalue);
        return map;
    }

    @RequestMapping("selectZjXm")
    public String selectZjXm(Model model, String proid, String wiid){
        // An Example with no criteria selects every BdcZdDjlx row for the selection page.
        List<BdcZdDjlx> bdcZdDjlxList = entityMapper.selectByExample(new Example(BdcZdDjlx.class));
        model.addAttribute("proid", proid);
        model.addAttribute("wiid", wiid);
        model.addAttribute("djlxList", bdcZdDjlxList);
        return "wf/batch/qtdjxx/bdcdjZjxmxx";
    }

    @ResponseBody
    @RequestMapping("getSqlxByDjlx")
    public List<BdcZdSqlx> getSqlxByDjlx(String djlx){
        // Returns the BdcZdSqlx entries for the chosen djlx, serialized as a JSON array.
        List<BdcZdSqlx> bdcZdSqlxList = bdcZdGlService.getSqlxBydjlx(djlx);
        return bdcZdSqlxList;
    }

    @ResponseBody
    @RequestMapping("getBdcZjPagesJson")
    public Object getBdcZjPagesJson(Pageable pageable, String dcxc, String djlx, String sqlx, String begin_time, String finish_time, String cjr){
        HashMap<String, Object> map = new HashMap<>();
        // A non-blank dcxc is a search on its own: its whitespace is removed (" A 1 " becomes
        // "A1"), and the djlx, sqlx, date range and cjr filters are then ignored.
        if(StringUtils.isNotBlank(dcxc)){
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }else {
            map.put("djlx", djlx);
            map.put("sqlx", sqlx);
            map.put("qsrq", begin_time);
            map.put("jsrq", finish_time);
            map.put("cjr", cjr);
        }
        // The database user name from egov.db.username is passed to the getBdcZjListByPage query
        // along with the filters.
        String pf_db_username = AppConfig.getProperty("egov.db.username");
        map.put("pf_db_username", pf_db_username);
        Page<HashMap> dataPaging = repository.selectPaging("getBdcZjListByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("getZjXmWiid")
    public String getZjXmWiid(String proid){
        String msg = "";
        // Returns an empty string when proid is blank, when it has no relation, or when its first
        // related project is missing. A found project returns whatever getWiid holds.
        if(StringUtils.isNotBlank(proid)){
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                String yproid = bdcXmRelList.get(0).getYproid();
                BdcXm ybdcxm = bdcXmService.getBdcXmByProid(yproid);
                if(ybdcxm != null){
                    msg = ybdcxm.getWiid();
                }
            }
        }
        return msg;
    }
}
