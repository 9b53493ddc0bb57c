/*
 * Spring MVC controller that exports project reports to PDF and posts project data to an archive.
 * The list page gets "$" as splitStr, and its paged query, getPostBdcXmByPage, filters on hhSearch
 * alone. postPDFtoJyArchive takes comma-separated proids and expands each to every project in its
 * workflow instance. It maps the instance's workflow definition to an application-type code and
 * reads the types configured for that code. For each selected project it exports the PDF and then
 * posts it.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.FineReportService;
import cn.syvatec.estateplat.server.service.ArchivePostService;
import cn.syvatec.estateplat.server.utils.ReadXmlProps;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryPostPDFtoJy")
public class QueryPostPDFtoJyController extends BaseController{

    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private FineReportService fineReportService;
    @Autowired
    private ArchivePostService archivePostService;
    @RequestMapping(value = "/getPostPDFtoJyResult")
    public String getNationalResult(Model model){
        model.addAttribute("splitStr","$");
        return "query/queryPostPDFtoJyList";
    }

    @ResponseBody
    @RequestMapping(value = "/getPostPDFtoJyPagesJson")
    public Object getPostPDFtoJyPagesJson(Pageable pageable, String hhSearch, String bh, String bdcdyh, Date beginDate, Date endDate, String tszt,String djlx,String sqlx,String userDwdm){
        HashMap map = new HashMap();
        // Only hhSearch reaches the statement; the other request parameters are not put in the
        // map.
        if(StringUtils.isNoneBlank(hhSearch))
            map.put("hhSearch",hhSearch);
        Page<HashMap> dataPaging = repository.selectPaging("getPostBdcXmByPage",map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "postPDFtoJyArchive")
    public Object postPDFtoJyArchive(HttpServletResponse response, @RequestParam(value = "proids", required = false) String proids) {
        HashMap map = new HashMap();
        if (StringUtils.isNotBlank(proids)) {
                // The split does not trim, so "a, b" looks up the proid " b".
                String[] proidList = proids.split(",");
                Set<String> doneWiids = new HashSet<String>();
                for(String proid:proidList){
                    BdcXm bdcXm =bdcXmService.getBdcXmByProid(proid);
                    // Unknown proids and projects without a wiid are skipped; HashSet.add returns
                    // false for a wiid already seen.
                    if(bdcXm!=null && StringUtils.isNotBlank(bdcXm.getWiid()) && doneWiids.add(bdcXm.getWiid())){
                        // Every project in the same workflow instance is handled, not only the one
                        // named; each workflow instance is handled once per request.
                        List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                        String sqlxdm="";
                        PfWorkFlowInstanceVo  pfWorkFlowInstanceVo  = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                        if(pfWorkFlowInstanceVo!=null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())){
                            sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                        }
                        // The configured type list is read even for an empty code, although it is
                        // only used when the code is non-blank.
                        List<String> sqlxList =ReadXmlProps.getPostSqlx(sqlxdm);
                        if(StringUtils.isNotBlank(sqlxdm)){
                            // A non-empty list limits output to projects whose sqlx it contains,
                            // so types [A, B] with projects of A and C export only A. An empty
                            // list exports every project in the instance.
                            if(CollectionUtils.isNotEmpty(sqlxList)){
                                for(BdcXm xm:bdcXmList){
                                    if(sqlxList.contains(xm.getSqlx())){
                                            // The PDF is exported before the project is posted,
                                            // one project at a time.
                                            fineReportService.exportWorkBookToPDF(xm.getProid());
                                            archivePostService.postBdcXmInfoToJyArchive(xm.getProid());
                                    }
                                }
                            }else{
                                for(BdcXm xm:bdcXmList){
                                        fineReportService.exportWorkBookToPDF(xm.getProid());
                                        archivePostService.postBdcXmInfoToJyArchive(xm.getProid());
                                }
                            }
                        }
                    }
                }
            }
        // The map is always empty; a failure in a service call leaves this method as an exception.
        return map;
    }

}
