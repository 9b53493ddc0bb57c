/*
 * Serves the multi-project registration application form. The GET page renders a FreeMarker
 * template from a model that BdcModelManageService fills. The save endpoint writes the form's
 * holders, unit summary, project, and either the mortgage or the house-ownership record. The JSON
 * endpoint totals the secured debt amount for a workflow and says whether mortgage details must be
 * entered. The two display checks, getBdbzqseAll and isShowDyaxx, run the same lookups over the
 * unit's current mortgages and over historical mortgages linked through the unit number, leaving
 * out those tied to the project itself or its source. Results travel as plain maps and the strings
 * "true"/"false", not booleans.
 */
package cn.syvatec.estateplat.form.web.djxx.multi;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcZdGlMapper;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcDyqService;
import cn.syvatec.estateplat.form.core.service.BdcFdcqService;
import cn.syvatec.estateplat.form.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcTdService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcYhService;
import cn.syvatec.estateplat.form.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.form.service.BdcModelManageService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcdjSqsxxMulti")
public class BdcdjSqsxxMultiController extends BaseController {
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    QllxService qllxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcZdGlMapper bdcZdGlMapper;
    @Autowired
    BdcTdService bdcTdService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcDyaqService bdcDyaqService;
    @Autowired
    BdcDyqService bdcDyqService;
    @Autowired
    BdcYgService bdcYgService;
    @Autowired
    BdcYhService bdcBankService;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private BdcYhService bdcYhService;
    @Autowired
    BdcZjjzwxxService bdcZjjzwxxService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private BdcModelManageService bdcModelManageService;

    /**
     * Resolves the view in two steps: the model service fills the model from the four optional ids
     * and returns a base path, then FreeMarkConfigService turns that path, together with dwdm and
     * the ftl suffix, into the view name actually returned.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model,
                        @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "title", required = false) String title,
                        @RequestParam(value = "qlid", required = false) String qlid,
                        @RequestParam(value = "wiid", required = false) String wiid, HttpServletRequest request) {
        //不动产登记申请书（多对多）
        String path =bdcModelManageService.getBdcMultiSqsModel(model,proid,title,qlid,wiid);
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * Adds up the mj of every BdcSpxx found for the workflow and skips null areas, so no records
     * or only null areas give 0.0; for example, areas 80.5, null and 19.5 sum to 100.0.
     */
    public Double getSumOfJzmj(String wiid) {
        Double zmj = 0.0;
        List<BdcSpxx> bdcSpxxList = bdcSpxxService.getBdcSpxxByWiid(wiid);
        if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
            for (BdcSpxx bdcSpxx : bdcSpxxList) {
                if (null != bdcSpxx.getMj()) {
                    zmj = zmj + bdcSpxx.getMj();
                }
            }
        }
        return zmj;
    }



    /**
     * Saves one project's form in a fixed order: holders from the JSON text s, then the unit
     * summary, then the right record chosen by djlx, and the project last. The reply always has
     * msg ("success" or "fail") and desc. Only the date check fills desc, so a fail with an empty
     * desc means proid or qllx was blank.
     */
    @ResponseBody
    @RequestMapping(value = "/saveBdcSqsxx", method = RequestMethod.POST)
    public Map saveBdcSqsxx(Model model, BdcDyaq bdcDyaq, BdcSpxx bdcSpxx, BdcFdcq bdcFdcq, BdcXm bdcXm, String s,String gyfs) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String desc = "";
        boolean flag=true;
        if(bdcDyaq!=null){
            Date zwlxksqx=bdcDyaq.getZwlxksqx();
            Date zwlxjsqx=bdcDyaq.getZwlxjsqx();
            // Equal dates also fail, because before() is false when start equals end; the check
            // runs only when both dates were bound, so a single missing date passes.
            if(zwlxksqx!=null&&zwlxjsqx!=null&&!zwlxksqx.before(zwlxjsqx)){
                desc="结束期限不能小于开始期限";
                flag=false;
            }
        }
        if(flag&&bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getProid())&& StringUtils.isNotBlank(bdcXm.getQllx())){

            // Holders are written only when s is sent, so a blank s leaves stored holders
            // untouched; s must parse as a JSON array of BdcQlr, otherwise parseArray throws
            // before any save.
            if (StringUtils.isNotBlank(s))
            {
                List<BdcQlr> bdcQlrlist= JSON.parseArray(s,BdcQlr.class);
                //保存权利人
                bdcQlrService.saveBdcQlrForAll(bdcQlrlist, bdcXm);
            }

            entityMapper.saveOrUpdate(bdcSpxx, bdcSpxx.getSpxxid());
            // djlx "1000" sends the posted mortgage fields to updateBdcDyaqAll; every other type
            // may save the house-ownership record instead, never both.
            if ("1000".equals(bdcXm.getDjlx())) {
                bdcDyaqService.updateBdcDyaqAll(bdcDyaq, bdcXm);
            } else {
                // Needs an existing qlid and skips the write entirely when dwdm is "320900"; gyfs
                // is copied into gyqk just before saving.
                if(bdcFdcq!=null && StringUtils.isNotBlank(bdcFdcq.getQlid()) && !dwdm.equals("320900")){
                    bdcFdcq.setGyqk(gyfs);
                    bdcFdcqService.saveBdcFdcqForPl(bdcFdcq);
                }
            }
            // The project is written after its right, keyed by proid, so an exception in any
            // earlier save stops before the project row is written and "success" is never set.
            entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        map.put("desc", desc);
        return map;
    }

    /**
     * Writes holders one by one. Rows without a qlrid are ignored, and only holders of type "qlr"
     * get the co-ownership mode gyfs. Any id containing "new" is swapped for a
     * UUIDGenerator.generate18 value, so the placeholder is not stored. Rows with a blank qlrmc
     * are skipped after that swap.
     */
    public void saveQlr(List<BdcQlr> bdcQlrlist, String gyfs){
        if(CollectionUtils.isNotEmpty(bdcQlrlist)){
            for(BdcQlr bdcQlr:bdcQlrlist){
               if(StringUtils.isNotBlank(bdcQlr.getQlrid())){
                   if(StringUtils.equals(bdcQlr.getQlrlx(),"qlr")) bdcQlr.setGyfs(gyfs);
                   if(bdcQlr.getQlrid().indexOf("new")!=-1) bdcQlr.setQlrid(UUIDGenerator.generate18());
                   if(StringUtils.isNotBlank(bdcQlr.getQlrmc())) entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getQlrid());
               }
            }
        }

    }
    /**
     * 判断是否需要展示抵押信息，并放入model
     */
    public String getBdbzqseAll(Model model, BdcXm bdcXm,BdcSpxx bdcSpxx) {
        // Makes the same decision as isShowDyaxx and also stores it in the model as
        // showDyaqxxList; a rule changed in one body must be mirrored in the other for the page
        // and the JSON endpoint to agree. The answer stays "false" whenever the project has no
        // bdcdyid.
        String showDyaqxxList = "false";
        // Current mortgages are compared by proid and historical ones by dyid, hence two separate
        // exclusion lists.
        List<String> excludeProidList=new ArrayList<String>();
        List<String> excludeQlidList=new ArrayList<String>();
        if(StringUtils.isNotBlank(bdcXm.getBdcdyid())){

            // The project's own proid is excluded, so a mortgage this project carries does not
            // count as a prior one.
            if(!excludeProidList.contains(bdcXm.getProid())){
                excludeProidList.add(bdcXm.getProid());
            }

            HashMap dyaqHashMap = new HashMap();
            dyaqHashMap.put("bdcdyid", bdcXm.getBdcdyid());
            // Limits the query to this unit's mortgages in the QLLX_QSZT_XS state.
            dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
            List<BdcDyaq> bdcDyaqList = bdcDyaqMapper.queryBdcDyaq(dyaqHashMap);
            // For application types that CommonUtil.indexOfStrs matches in
            // SQLX_DYAQ_BDBZQSE_EXCLUDE_DM, the project's source is excluded too, and only the
            // first relation row is read. When ydjxmly is "1", yproid joins the proid exclusions;
            // any other value puts yqlid into the dyid exclusions used for historical records.
            if(CommonUtil.indexOfStrs(Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM,bdcXm.getSqlx())){
                List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                    BdcXmRel bdcXmRel=bdcXmRelList.get(0);
                    if(StringUtils.equals(bdcXmRel.getYdjxmly(),"1")){
                        if(StringUtils.isNotBlank(bdcXmRel.getYproid())&&!excludeProidList.contains(bdcXmRel.getYproid())){
                            excludeProidList.add(bdcXmRel.getYproid());
                        }
                    }else{
                        if(StringUtils.isNotBlank(bdcXmRel.getYqlid())&&!excludeQlidList.contains(bdcXmRel.getYqlid())){
                            excludeQlidList.add(bdcXmRel.getYqlid());
                        }
                    }

                }

            }
            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                for (BdcDyaq bdcDyaqTemp:bdcDyaqList) {
                    // Any single remaining mortgage with a secured amount turns the flag on, and
                    // records lacking a proid are ignored. Example: records with proids P (this
                    // project) and Q, both carrying amounts, give "true" because of Q alone.
                    if(bdcDyaqTemp.getBdbzzqse()!=null&& StringUtils.isNotBlank(bdcDyaqTemp.getProid())&&!excludeProidList.contains(bdcDyaqTemp.getProid())){
                        showDyaqxxList = "true";
                    }
                }
            }
            // Historical mortgages are reached through bdcdyh. Only the first unit relation's gdid
            // is followed, each linked right's qlid is fetched as a GdDy, and null results are
            // dropped.
            if(StringUtils.isNotBlank(bdcSpxx.getBdcdyh())){
                List<GdDy> gdDyList = new ArrayList<GdDy>();
                List<BdcGdDyhRel> bdcGdDyhRelList = bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(), null);
                if (CollectionUtils.isNotEmpty(bdcGdDyhRelList)) {
                    String bdcid = bdcGdDyhRelList.get(0).getGdid();
                    if (StringUtils.isNotBlank(bdcid)) {
                        List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                                GdDy gdDy = gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(), 0);
                                if (gdDy != null) {
                                    gdDyList.add(gdDy);
                                }
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdDyList)){
                    for (GdDy gdDy:gdDyList) {
                        // A historical mortgage counts when it has a secured amount and its dyid
                        // is not the excluded yqlid.
                        if(gdDy!=null&&gdDy.getBdbzzqse()!=null&&!excludeQlidList.contains(gdDy.getDyid())){
                            showDyaqxxList = "true";
                        }
                    }
                }
            }
        }
        model.addAttribute("showDyaqxxList", showDyaqxxList);
        return showDyaqxxList;
    }
    /**
     * 遍历队列，获取被担保债权数额
     */
    @ResponseBody
    @RequestMapping(value = "/getBdbzqse", method = RequestMethod.GET)
    public Map getBdbzqse(String proid, String wiid) {
        // Returns an empty map when proid or wiid is empty. Otherwise bdbzqseZj is present only
        // when a collateral list was found, and showDyaxx is always present.
        Map resultMap = new HashMap();
        if (StringUtils.isNotEmpty(proid) && StringUtils.isNotEmpty(wiid)) {
            Map map = new HashMap();
            map.put("proid", proid);
            map.put("wiid", wiid);
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            //申请类型为1018时，从原项目中取值
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(), "1018")) {
                List<BdcXmRel> bdcXmRelList = new ArrayList();
                bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
                if (bdcXmRelList.size() > 0) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    if (StringUtils.isNotEmpty(bdcXmRel.getYproid())) {
                        map.put("proid", bdcXmRel.getYproid());
                        BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        if (ybdcXm != null && StringUtils.isNotEmpty(ybdcXm.getWiid())) {
                            map.put("wiid", ybdcXm.getWiid());
                        }
                    }
                }
            }
                //首先从在建建筑物信息获取，获取不到再从批量抵押获取
                List<HashMap> bdcdyawqdList = bdcZjjzwxxService.getDyawqd(map);
                // Falls back to the batch-mortgage list only when the first lookup returns
                // nothing.
                if (CollectionUtils.isEmpty(bdcdyawqdList)) {
                    bdcdyawqdList = bdcDyaqService.getPldyDyawqd(map);
                }
                if (CollectionUtils.isNotEmpty(bdcdyawqdList)) {
                    double bdbzqseZj = 0.0;
                    for (HashMap bdcdyawqd : bdcdyawqdList) {
                        // Rows are read with upper-case keys. A row with BDBZZQSE adds that value;
                        // a row without it adds the bdbzzqse of the first mortgage found by the
                        // row's PROID, or 0 when that amount is null. A row with neither adds
                        // nothing. Example: a row of 100 plus a row whose PROID mortgage holds
                        // 50.5 total 150.5.
                        if (bdcdyawqd.get("BDBZZQSE") != null) {
                            bdbzqseZj += Double.parseDouble(bdcdyawqd.get("BDBZZQSE").toString());
                        }else{
                            //清单中未获取到被担保债权数额时从抵押权中获取
                            Map dyaqMap=new HashMap();
                            if(bdcdyawqd.get("PROID")!= null){
                                dyaqMap.put("proid", bdcdyawqd.get("PROID"));
                                List bdcDyaqTempList = bdcDyaqService.queryBdcDyaq(dyaqMap);
                                BdcDyaq bdcDyaqTemp = CollectionUtils.isNotEmpty(bdcDyaqTempList) ? (BdcDyaq) bdcDyaqTempList.get(0) : null;
                                if(bdcDyaqTemp!=null){
                                    bdbzqseZj+=bdcDyaqTemp.getBdbzzqse() == null ? 0.0 : bdcDyaqTemp.getBdbzzqse();
                                }
                            }
                        }
                    }
                    // A zero total is reported as an empty string. Non-zero totals use
                    // Double.toString format, so 150.5 gives "150.5" and 12000000.0 gives "1.2E7".
                    if(bdbzqseZj!=0.0){
                        resultMap.put("bdbzqseZj", String.valueOf(bdbzqseZj));
                    }else {
                        resultMap.put("bdbzqseZj", "");
                    }
                }
                String showDyaxx = "false";
                // Uses the request's wiid, not the source one chosen for sqlx 1018, and stops at
                // the first project whose check returns "true"; with no projects, or no match, the
                // answer stays "false".
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXmTemp : bdcXmList) {
                        BdcSpxx bdcSpxxTemp = bdcSpxxService.queryBdcSpxxByProid(bdcXmTemp.getProid());
                        showDyaxx = isShowDyaxx(bdcXmTemp,bdcSpxxTemp);
                        if (StringUtils.isNotBlank(showDyaxx) && StringUtils.equals("true",showDyaxx)) {
                            break;
                        }
                    }
                }
                //判断是否需要填写抵押信息
                resultMap.put("showDyaxx", showDyaxx);
        }
        return resultMap;
    }
    /**
     * 判断是否需要填写抵押信息
     */
    public String isShowDyaxx(BdcXm bdcXm,BdcSpxx bdcSpxx) {
        // Decides, from the project and its unit summary, whether the unit has any prior mortgage
        // with a secured amount. It leaves out the project's own mortgage and, for the listed
        // application types, its source, and it touches no model.
        String showDyaqxxList = "false";
        List<String> excludeProidList=new ArrayList<String>();
        List<String> excludeQlidList=new ArrayList<String>();
        if(StringUtils.isNotBlank(bdcXm.getBdcdyid())){

            if(!excludeProidList.contains(bdcXm.getProid())){
                excludeProidList.add(bdcXm.getProid());
            }

            HashMap dyaqHashMap = new HashMap();
            dyaqHashMap.put("bdcdyid", bdcXm.getBdcdyid());
            dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
            List<BdcDyaq> bdcDyaqList = bdcDyaqMapper.queryBdcDyaq(dyaqHashMap);
            // Only the first relation row decides which source id is excluded: yproid when ydjxmly
            // is "1", yqlid otherwise.
            if(CommonUtil.indexOfStrs(Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM,bdcXm.getSqlx())){
                List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                    BdcXmRel bdcXmRel=bdcXmRelList.get(0);
                    if(StringUtils.equals(bdcXmRel.getYdjxmly(),"1")){
                        if(StringUtils.isNotBlank(bdcXmRel.getYproid())&&!excludeProidList.contains(bdcXmRel.getYproid())){
                            excludeProidList.add(bdcXmRel.getYproid());
                        }
                    }else{
                        if(StringUtils.isNotBlank(bdcXmRel.getYqlid())&&!excludeQlidList.contains(bdcXmRel.getYqlid())){
                            excludeQlidList.add(bdcXmRel.getYqlid());
                        }
                    }

                }

            }
            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                for (BdcDyaq bdcDyaqTemp:bdcDyaqList) {
                    // The flag is never reset once set, so later records cannot undo an earlier
                    // match.
                    if(bdcDyaqTemp.getBdbzzqse()!=null&& StringUtils.isNotBlank(bdcDyaqTemp.getProid())&&!excludeProidList.contains(bdcDyaqTemp.getProid())){
                        showDyaqxxList = "true";
                    }
                }
            }
            // When bdcdyh is blank, this branch is skipped and only current mortgages decide the
            // result.
            if(StringUtils.isNotBlank(bdcSpxx.getBdcdyh())){
                List<GdDy> gdDyList = new ArrayList<GdDy>();
                List<BdcGdDyhRel> bdcGdDyhRelList = bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(), null);
                if (CollectionUtils.isNotEmpty(bdcGdDyhRelList)) {
                    String bdcid = bdcGdDyhRelList.get(0).getGdid();
                    if (StringUtils.isNotBlank(bdcid)) {
                        List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                                GdDy gdDy = gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(), 0);
                                if (gdDy != null) {
                                    gdDyList.add(gdDy);
                                }
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdDyList)){
                    for (GdDy gdDy:gdDyList) {
                        // Historical records are filtered by dyid against the yqlid exclusions,
                        // not against proids.
                        if(gdDy!=null&&gdDy.getBdbzzqse()!=null&&!excludeQlidList.contains(gdDy.getDyid())){
                            showDyaqxxList = "true";
                        }
                    }
                }
            }
        }
        // Returns the literal string, which callers compare with "true".
        return showDyaqxxList;
    }

}
