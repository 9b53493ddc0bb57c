/*
 * Serves the 查封解封 query screens. list prepares the dropdown data for the cfJfList view. Two JSON
 * endpoints run the paged statement getBdcCfJfListByPage through the shared Repo, with djlx fixed
 * to "800". getBdcXmxx gathers the rights-holder names and the current workflow node for one
 * project. The endpoints share nothing but the injected services, and the two paged endpoints
 * differ only in the optional filters they add to the parameter map.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.spring.Container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查封解封Controller
 */
@Controller
@RequestMapping("/cfJfResource")
public class CfJfResourceController extends BaseController{

    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private Repo repository;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GdQlrService gdQlrService;
    @RequestMapping(value = "list", method = RequestMethod.GET)
    public String list(Model model) {

        // Fetches the application types for djlx "800", the same code the paged queries filter on.
        List<BdcZdSqlx> sqlxListTem = bdcZdGlService.getSqlxBydjlx("800");

        List<Map> sqlxList = new ArrayList<Map>();
        // A null or empty result leaves sqlxList empty instead of failing, so the view still
        // renders with no options.
        if (sqlxListTem != null && !sqlxListTem.isEmpty()) {
            for (BdcZdSqlx sqlx : sqlxListTem) {
                Map<String, String> sqlxMap = new HashMap<String, String>();
                // Entries missing either name or code are dropped, so every map handed to the view
                // has both MC and DM keys.
                if (sqlx.getMc() != null && sqlx.getDm() != null) {
                    sqlxMap.put("MC", sqlx.getMc());
                    sqlxMap.put("DM", sqlx.getDm());
                    sqlxList.add(sqlxMap);
                }
            }
        }

        // Passed to the view as returned, with no null or empty check.
        List<Map> bzxrlxList = bdcZdGlService.getZdQlrxz();
        model.addAttribute("sqlxList", sqlxList);
        model.addAttribute("bzxrlxList", bzxrlxList);

        return "query/cfJfList";
    }

    @ResponseBody
    @RequestMapping("/getCfJfListByPage")
    public Object getCfJfListByPage(Pageable pageable) {
        // Only djlx is set here, so this returns every record of that type, page by page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("djlx", "800");
        // getBdcCfJfPagesJson uses the same statement id, so changing this mapped query affects
        // both endpoints.
        Page<HashMap> dataPaging = repository.selectPaging("getBdcCfJfListByPage", map, pageable);

        return dataPaging;
    }
    @ResponseBody
    @RequestMapping("/getBdcXmxx")
    public HashMap getBdcXmxx(String proid, String wiid) {
        // taskid and activityName default to empty strings, so the result carries JDMC and TASKID
        // keys even with no wiid or no tasks.
        String taskid = "";
        // The task service is looked up from the container by bean name instead of being injected.
        SysTaskService sysTaskService = (SysTaskService) Container.getBean("TaskService");
        // Takes the task id of the first task returned for the workflow instance.
        if(wiid!=null && !"".equals(wiid)) {
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(wiid);
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                taskid = pfTaskVoList.get(0).getTaskId();
            }
        }
        String activityName="";
        // Repeats the task lookup and, when tasks exist, also resolves the node name from the
        // first task's id; a blank wiid skips both blocks.
        if(wiid!=null && !"".equals(wiid)) {
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(wiid);
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                taskid = pfTaskVoList.get(0).getTaskId();
                activityName = PlatformUtil.getPfActivityNameByTaskId(taskid);//节点名称
            }
        }
        HashMap resultmap=new HashMap();
        // QLR is set only when proid is given; otherwise the map holds just JDMC and TASKID.
        if(proid!=null && !"".equals(proid))
        {
            List<String> qlrmcList = bdcQlrService.getQlrmcByProid(proid);//根据proid获取权利人名称集合
            if(qlrmcList!=null && !qlrmcList.isEmpty())
            {
                // Joins the names with commas, e.g. [A, B] builds "A,B," and becomes "A,B" once
                // the trailing comma is removed below.
                StringBuilder qrlmc=new StringBuilder();
                for(String mc:qlrmcList)
                {
                    qrlmc.append(mc);
                    qrlmc.append(",");
                }
                // The list is non-empty here, so at least one comma was appended and the last
                // character is always that comma.
                qrlmc.deleteCharAt(qrlmc.length()-1);
                resultmap.put("QLR",qrlmc.toString());
            }else
            {
                // Falls back to gdQlrService when bdcQlrService returns no names, and stores its
                // string as returned.
                String gdqlr=gdQlrService.getGdQlrsByProid(proid,"qlr");
                resultmap.put("QLR",gdqlr);
            }
        }
        resultmap.put("JDMC",activityName);
        resultmap.put("TASKID",taskid);
        return resultmap;
    }

    /**
     * 查封获取分页封解封列表
     * @param pageable 分页参数
     * @param dcxc 查封文号
     * @param startDate 查封开始时间
     * @param endDate 查封结束时间
     * @param bzxrxz 被执行人性质
     * @param sqlx 查封通知申请类型
     */
    @ResponseBody
    @RequestMapping("/getBdcCfJfPagesJson")
    public Object getBdcCfJfPagesJson(Pageable pageable, String dcxc, String startDate, String endDate, String bzxrxz, String sqlx) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Each filter below is added only when non-blank, so the mapped statement sees no key at
        // all for an unused filter.
        map.put("djlx", "800");
        if (StringUtils.isNotBlank(dcxc)) {
            // Spaces are stripped from the filing number, e.g. "A 123" is sent as "A123".
            map.put("dcxc", dcxc.replace(" ", ""));
        }
        if (StringUtils.isNotBlank(bzxrxz))
            map.put("bzxrxz", bzxrxz);
        if (StringUtils.isNotBlank(sqlx)) {
            map.put("sqlx", sqlx);
        }
        // Dates are passed on as the raw request strings under startTime and endTime; no parsing
        // or range check happens here.
        if (StringUtils.isNotBlank(startDate)) {
            map.put("startTime", startDate);
        }
        if (StringUtils.isNotBlank(endDate)) {
            map.put("endTime", endDate);
        }
        // Same statement as getCfJfListByPage, now carrying the optional filters.
        Page<HashMap> dataPaging = repository.selectPaging("getBdcCfJfListByPage", map, pageable);

        return dataPaging;
    }

}
