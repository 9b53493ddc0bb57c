/*
 * Serves the view and JSON endpoints mapped under /bdcdjSjdxxList for the BdcXm projects that
 * share one workflow instance id (wiid). index and bdcdjSjdTabPage fill the Spring model and
 * return a template path. Along the way, index also saves a new BdcSjxx when none with a date is
 * found. The other endpoints answer AJAX calls with paged project rows, a summary map for one
 * proid, proid arrays in a chosen order and an sqlx name. addQl writes generated InsertVo records
 * through entityMapper. The dwdm string, bdcZdGlService and sysUserService are used here but not
 * declared here, so they come from BaseController.
 */
package cn.syvatec.estateplat.form.web.djxx.list;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSjxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.service.ProjectGeneralService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.form.utils.ReadXmlProps;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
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
@RequestMapping("/bdcdjSjdxxList")
public class BdcdjSjdxxListController extends BaseController{
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcSjxxService bdcSjxxService;
    @Autowired
    private Repo repository;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    ProjectGeneralService projectGeneralService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private SysWorkFlowInstanceService workFlowInstanceService;
    @Autowired
    private SysWorkFlowDefineService workFlowDefineService;

    @RequestMapping(value = " ", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "wiid", required = false) String wiid, @RequestParam(value = "proid", required = false) String proid,HttpServletRequest request) {
        if (StringUtils.isNotBlank(wiid)) {
            String wdid=null;
            String mc = null;
            List<Map<String, Object>> returnValueList = new LinkedList<>();
            List<BdcXm> bdcXmList = new ArrayList<>();
            // The project list comes from getBdcXmListByWiid when dwdm contains 320900; otherwise
            // it comes from a filter map, which also carries hbdjOrder=true when dwdm contains
            // 320500.
            if (StringUtils.contains(dwdm, "320900")) {
                bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            }else {
                HashMap filterMap = new HashMap<>();
                filterMap.put("wiid", wiid);
                if(StringUtils.contains(dwdm,"320500")) {
                    filterMap.put("hbdjOrder", "true");
                }
                bdcXmList = bdcXmService.getBdcXmList(filterMap);
            }
            // For exactly one project, the sqlx name is resolved from that project's workflow
            // definition id, and only when the project has a non-blank sqlx. With several
            // projects, mc stays null here and is set per project inside the loop below.
            if (bdcXmList != null && CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size() < 2) {
                if (StringUtils.isNotBlank(bdcXmList.get(0).getSqlx())) {
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowInstanceService.getWorkflowInstanceByProId(bdcXmList.get(0).getProid());
                    if(pfWorkFlowInstanceVo!=null) {
                        wdid = pfWorkFlowInstanceVo.getWorkflowDefinitionId();
                    }
                }
                if (StringUtils.isNotBlank(wdid)) {
                    mc = bdcZdGlService.getBdcSqlxMcByWdid(wdid);
                }
            }
            String sqsreportName = "bdc_sjd.cpt";
            String djlx = null;
            String sjrq = "";
            String hbSqlxdm = "";
            // hbSqlxdm is looked up from the definition id of the wiid itself, independent of the
            // individual projects.
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            hbSqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            HashMap<String, Object> sqlxMap = new HashMap<>();
            List<HashMap> sqlxMcList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    // djlx keeps the first non-blank djlx seen across the projects.
                    djlx = StringUtils.isBlank(djlx) ? bdcXm.getDjlx() : djlx;
                    HashMap<String, Object> returnValue = new HashMap<>();
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
                    BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                    if(bdcSpxx==null){
                        bdcSpxx = new BdcSpxx();
                    }
                    BdcBdcdy  bdcBdcdy = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                    BdcSjxx bdcSjxx = bdcSjxxService.queryBdcSjxxByWiid(bdcXm.getWiid());
                    // If no BdcSjxx exists for the project's wiid, or it has no sjrq, a new one is
                    // saved with the current user, a fresh id, the request's proid and the current
                    // time. Otherwise the stored sjrq is used. Because this runs per project, sjrq
                    // ends up holding the last project's value.
                    if (bdcSjxx != null && bdcSjxx.getSjrq() != null){
                        sjrq = CalendarUtil.formatDateTime(bdcSjxx.getSjrq());
                    }else {
                        bdcSjxx = new BdcSjxx();
                        bdcSjxx.setSjr(this.getUserName());
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(proid);
                        bdcSjxx.setWiid(wiid);
                        bdcSjxx.setSjrq(new Date());
                        sjrq = CalendarUtil.formatDateTime(new Date());
                        bdcSjxxService.saveBdcSjxx(bdcSjxx);
                    }
                    sqlxMap.put("dm",bdcXm.getSqlx());
                    List<HashMap>  zdSqlx =  bdcZdGlService.getBdcZdSqlx(sqlxMap);
                    List<HashMap> djzx=bdcZdGlService.getDjzxByProid(bdcXm.getProid());
                    // With more than one project, mc is overwritten by the first MC of that
                    // project's sqlx dictionary rows. With a single project, it keeps the
                    // workflow-derived name.
                    if(bdcXmList.size()>1){
                        mc = getMc(zdSqlx);
                    }
                    returnValue.put("sqlxMc", mc);
                    returnValue.put("djzxMc", getMc(djzx));
                    returnValue.put("bdcSjxx", bdcSjxx != null ? bdcSjxx : new BdcSjxx());
                    returnValue.put("bdcQlrList", bdcQlrList);
                    returnValue.put("bdcYwrList", bdcYwrList);
                    returnValue.put("bdcSpxx", bdcSpxx != null ? bdcSpxx : new BdcSpxx());
                    returnValue.put("bdcXm", bdcXm);
                    returnValue.put("bdcdyh", bdcBdcdy != null ? bdcBdcdy.getBdcdyh() : null);
                    returnValueList.add(returnValue);
                    // index is the 1-based position of this entry, read back right after it is
                    // appended.
                    returnValue.put("index", returnValueList.indexOf(returnValue) + 1);
                    // An entry is added to sqlxMcList only when this project's sqlx dictionary
                    // lookup yields an MC. Even then, it carries the current mc, which for a
                    // single project is the workflow-derived name.
                    if(getMc(zdSqlx)!=null){
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("SQLXMC",mc);
                        map.put("WIID",bdcXm.getWiid());
                        map.put("PROID",bdcXm.getProid());
                        sqlxMcList.add(map);
                    }
                }
            }
            String lzAddress = this.getLzAddressByUser();
            if(StringUtils.isNotBlank(lzAddress)){
                model.addAttribute("lzAddress",lzAddress);
            }
            List<Map> djsyMcList = bdcZdGlService.getComDjsy();
            model.addAttribute("djsyMcList",djsyMcList);
            model.addAttribute("sqsreportName",sqsreportName);
            model.addAttribute("proid",proid);
            model.addAttribute("wiid", wiid);
            model.addAttribute("sjrq", sjrq);
            model.addAttribute("returnValueList", returnValueList);
            model.addAttribute("sqlxMcList", sqlxMcList);
            model.addAttribute("hbSqlxdm",hbSqlxdm);
            String wxgzhDwdm = "";
            wxgzhDwdm = AppConfig.getProperty("dwdm.wxgzh");
            model.addAttribute("wxgzhDwdm", wxgzhDwdm);
        }
        String path = "wf/core/dwdm/djxx/list/bdcdjSjdList";
        if(StringUtils.equals("320683",dwdm)){
            path = "wf/core/dwdm/djxx/list/bdcdjSjdListJqGrid";
        }
        // dwdm must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException. This check runs after the 320683 check, so a dwdm
        // starting with 3205 always gets the tab list view.
        String beforeDwdm = dwdm.substring(0,4);
        if(StringUtils.contains(beforeDwdm,"3205")){
            path = "wf/core/dwdm/djxx/list/bdcdjYcslSjdTabList";
        }
        // The base path is passed with dwdm, the ftl extension and the request to
        // freeMarkConfigService, and its result is the view name returned.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
         return path;
    }
    /**
     * Returns the MC value of the first row as a String, or null for a null or empty list. A
     * non-String MC value would throw ClassCastException.
     */
    public  String  getMc(List<HashMap> zd){
        String mc=null;
        if(CollectionUtils.isNotEmpty(zd)){
            mc= (String)zd.get(0).get("MC");
        }
        return mc;
    }
    @ResponseBody
    @RequestMapping("/getBdcSjdxxPagesJson")
    public Object getBdcSjdxxPagesJson(Pageable pageable, String wiid){
        HashMap<String,Object> map = new HashMap<>();
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);
        }
        Page<HashMap> dataPaging = repository.selectPaging("getBdcXmByPage",map, pageable);
        return dataPaging;
    }
    @ResponseBody
    @RequestMapping("/getdateByProid")
    public HashMap<String,Object> getdateByProid(String proid){
        HashMap<String,Object> resultMap = new HashMap<>();
        String zl ="";
        String qlr ="";
        String bdcdyh ="";
        String sjr ="";
        String sjsj = "";
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getWiid())){
                BdcSjxx bdcsjxx = bdcSjxxService.queryBdcSjxxByWiid(bdcXm.getWiid());
                if(bdcsjxx!=null){
                    if(StringUtils.isNotBlank(bdcsjxx.getSjr())){
                        sjr = bdcsjxx.getSjr();
                    }
                    // sjsj falls back to the project's cjsj only when a BdcSjxx exists but has no
                    // sjrq. If there is no BdcSjxx at all, sjsj stays empty.
                    if(bdcsjxx.getSjrq()!=null){
                        sjsj = CalendarUtil.formatDateTime(bdcsjxx.getSjrq());
                    }else if(bdcXm.getCjsj()!=null){
                        sjsj =  CalendarUtil.formatDateTime(bdcXm.getCjsj());
                    }
                }
            }
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(proid);
            if(bdcBdcdy!=null&&StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())){
                bdcdyh = bdcBdcdy.getBdcdyh();
            }
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if(bdcSpxx!=null&&StringUtils.isNotBlank(bdcSpxx.getZl())){
                zl  = bdcSpxx.getZl();
            }
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                for(BdcQlr bdcQlr:bdcQlrList){
                    if(StringUtils.isNotBlank(bdcQlr.getQlrmc())){
                        // Names are joined with a trailing space that is cut off below; for names
                        // X and Y, the loop builds "X Y " and the result is "X Y".
                        qlr  += bdcQlr.getQlrmc()+" ";
                    }
                }
            }
            if(StringUtils.isNotBlank(qlr)){
                qlr = qlr.substring(0, qlr.length()-1);
            }
        }
        resultMap.put("zl",zl);
        resultMap.put("qlr",qlr);
        resultMap.put("bdcdyh",bdcdyh);
        resultMap.put("sjr",sjr);
        resultMap.put("sjsj",sjsj);
        return resultMap;
    }

    /**
     * 为申请类型1031的项目及权利类型为18的项目补充生成权利信息
     * @return
     */
    @ResponseBody
    @RequestMapping("/addQl")
    public HashMap addQl(@RequestParam(value = "proidArr", required = false) ArrayList<String> proidArr){
        HashMap map = new HashMap();
        String msg = "error";
        // For each proid with sqlx 1031, every project sharing its wiid that has qllx 18 gets
        // records generated and batch saved. Any other project gets this only if it has qllx 18
        // itself.
        if (CollectionUtils.isNotEmpty(proidArr)) {
            for (String proid : proidArr) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                if (bdcXm != null) {
                    if (StringUtils.isNotBlank(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(), "1031")) {
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            for (BdcXm bdcXmTemp : bdcXmList) {
                                if (bdcXmTemp != null && StringUtils.equals(bdcXmTemp.getQllx(), "18")) {
                                    List<InsertVo> bdcxxList = projectGeneralService.copyBdcxxListFromBdcxm(bdcXmTemp);
                                    if (CollectionUtils.isNotEmpty(bdcxxList)) {
                                        entityMapper.batchSaveSelective(bdcxxList);
                                    }
                                }
                            }
                        }
                    } else {
                        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
                            List<InsertVo> bdcxxList = projectGeneralService.copyBdcxxListFromBdcxm(bdcXm);
                            if (CollectionUtils.isNotEmpty(bdcxxList)) {
                                entityMapper.batchSaveSelective(bdcxxList);
                            }
                        }
                    }
                }
                // msg turns ok once the loop processes any proid, even when no project or record
                // is found for it. It stays error only for a null or empty proidArr.
                msg ="ok";
            }
        }
        map.put("msg",msg);
        return map;
    }


    @ResponseBody
    @RequestMapping("getProidList")
    public String[] getProidList(String wiid){
        // The proids string from the service is split on the $ character. The result is null, not
        // an empty array, when that string is blank.
        String[] proidList = null;
        String proids = bdcXmService.getProidsByProid(wiid);
        if(StringUtils.isNotBlank(proids)){
            proidList = StringUtils.split(proids,"$");
        }
        return proidList;
    }
    @RequestMapping(value = "bdcdjSjdTabPage", method = RequestMethod.GET)
    public String bdcdjSjdTabPage(Model model, @RequestParam(value = "wiid", required = false) String wiid, @RequestParam(value = "proid", required = false) String proid,HttpServletRequest request) {
        if (StringUtils.isNotBlank(wiid)) {

            String sqsreportName = "bdc_sjd.cpt";
            String sjrq = "";
            String hbSqlxdm = "";
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            hbSqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            List<HashMap> sqlxMcList = new ArrayList<>();
            String lzAddress = this.getLzAddressByUser();
            if(StringUtils.isNotBlank(lzAddress)){
                model.addAttribute("lzAddress",lzAddress);
            }
            List<Map> djsyMcList = bdcZdGlService.getComDjsy();
            model.addAttribute("djsyMcList",djsyMcList);
            model.addAttribute("sqsreportName",sqsreportName);
            model.addAttribute("proid",proid);
            model.addAttribute("wiid", wiid);
            model.addAttribute("sjrq", sjrq);
            model.addAttribute("sqlxMcList", sqlxMcList);
            model.addAttribute("hbSqlxdm",hbSqlxdm);
            model.addAttribute("userid",getUserId());
            String wxgzhDwdm = "";
            wxgzhDwdm = AppConfig.getProperty("dwdm.wxgzh");
            model.addAttribute("wxgzhDwdm", wxgzhDwdm);
        }
        String path = "wf/core/320500/djxx/list/bdcdjSjdTabPage";
        return path;
    }

    @ResponseBody
    @RequestMapping("getProidListOrder")
    public String[] getProidListOrder(String wiid,String proid){
        String proids = "";
        String[] proidList = null;
        HashMap<String ,String> filterMap =new HashMap();
        filterMap.put("wiid",wiid);
        if(StringUtils.contains(dwdm,"320500")) {
            filterMap.put("hbdjOrder", "true");
        }
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(filterMap);
        BdcXm bdcXmTemp = null;
        if(CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                // Proids are joined with commas and split again below, so a blank proid in the
                // list is dropped by StringUtils.split.
                if (StringUtils.isBlank(proids)) {
                    proids = bdcXm.getProid();
                } else {
                    proids += "," + bdcXm.getProid();
                }
            }
            bdcXmTemp = bdcXmList.get(0);
        }
        if(StringUtils.isNotBlank(proids)){
            proidList = StringUtils.split(proids,",");
            if (bdcXmTemp != null && StringUtils.isNotBlank(bdcXmTemp.getSqlx())) {
                // Each slot is checked as it stands after earlier swaps. A project with qllx 18 or
                // sqlx 707 is swapped into slot 1. Otherwise, when the first project's sqlx is not
                // in Constants.SQLX_NOWATT_SQLX, the project is swapped into slot 0. Else only the
                // requested proid moves to slot 0. For [A,B,C] with proid B, C having qllx 18, and
                // the first sqlx in that constant: i=1 gives [B,A,C], then i=2 gives [B,C,A].
                for (int i = 0; i < proidList.length; i++) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proidList[i]);
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx())&&StringUtils.isNotBlank(bdcXm.getSqlx())) {
                        if(StringUtils.equals(bdcXm.getQllx(),"18")||StringUtils.equals(bdcXm.getSqlx(),"707")){
                            // With a single proid there is no slot 1, so the swap is skipped.
                            if(proidList.length>1) {
                                String tempProid =proidList[1];
                                proidList[1]=proidList[i];
                                proidList[i]=tempProid;
                            }

                        } else if (!CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX, bdcXmTemp.getSqlx())) {
                            String tempProid =proidList[0];
                            proidList[0]=proidList[i];
                            proidList[i]=tempProid;
                        }else {//选中的项目默认排第一
                            String tempProid =proidList[0];
                            if(StringUtils.equals(proidList[i], proid)){
                                proidList[0]=proidList[i];
                                proidList[i]=tempProid;
                            }
                        }
                    }
                }
            }
        }
        return proidList;
    }
    @ResponseBody
    @RequestMapping("getSqlxMcByProid")
    public String getSqlxMcByProid(String proid){
        // Returns an empty string when proid is blank, the project is missing or its sqlx is
        // blank.
        String sqlxMc="";
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getSqlx())) {
                sqlxMc = bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx());
            }
        }
        return sqlxMc;
    }


    /**
     * Uses only the first organ returned for the current user. Its name is looked up through
     * ReadXmlProps, and the address entry is returned, or an empty string when any step finds
     * nothing.
     */
    public String getLzAddressByUser() {
        String userId = this.getUserId();
        String lzaddress = "";
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(userId);
        if(CollectionUtils.isNotEmpty(pfOrganVoList)){
            PfOrganVo pfOrganVo = pfOrganVoList.get(0);
            if(StringUtils.isNotBlank(pfOrganVo.getOrganName())){
                HashMap<String,String> hashMap = ReadXmlProps.getDepartmentAndLzAddress(pfOrganVo.getOrganName());
                if(hashMap!=null&& StringUtils.isNotBlank(hashMap.get("address"))){
                    lzaddress = hashMap.get("address");
                }
            }
        }
        return lzaddress;
    }
}
