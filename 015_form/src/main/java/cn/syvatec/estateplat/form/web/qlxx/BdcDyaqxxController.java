/*
 * Spring MVC controller for mortgage-right (dyaq) records: it saves one record together with its
 * spxx and xm, renders a bulk-edit page, overwrites many records found by proids or wiid, and
 * builds a list of current mortgages for every project in a workflow. In the bulk update,
 * updateMulBdcFdcq loads the targets and blanks the form's key fields. updateDyaqList then copies
 * the form's non-empty properties onto each target by reflection, and entityMapper saves the
 * batch. For the list, showDyaqxxList loads the workflow's projects and asks judgeAll whether each
 * one qualifies. It then reads current records from bdcDyaqMapper and older records through the gd
 * relation chain, turning each into a map for the template. Template paths are resolved by
 * freeMarkConfigService using dwdm, which is inherited from BaseController.
 */
package cn.syvatec.estateplat.form.web.qlxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.core.service.GdQlrService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import org.apache.commons.lang3.ArrayUtils;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/bdcDyaqxx")
public class BdcDyaqxxController extends BaseController {

    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcDyaqService bdcDyaqService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    /**
     * Used only by the bulk update, to write the modified records back with batchSaveSelective.
     */
    @Autowired
    EntityMapper entityMapper;
    /**
     * Queried directly with a map holding bdcdyid and qszt, in both showDyaqxxList and judgeAll.
     */
    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdQlrService gdQlrService;

    @ResponseBody
    @RequestMapping(value = "/saveBdcDyaqxx",method = RequestMethod.POST)
    public Map saveBdcDyaqxx(Model model, BdcDyaq bdcDyaq, BdcSpxx bdcSpxx, BdcXm bdcXm) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // Each object needs its own key (qlid, spxxid, proid). If any key is blank, nothing is
        // saved and the response is {"msg":"fail"}; otherwise the three saves run in this order
        // and the msg is "success".
        if(bdcDyaq!=null && StringUtils.isNotBlank(bdcDyaq.getQlid()) && bdcSpxx!=null && StringUtils.isNotBlank(bdcSpxx.getSpxxid()) && bdcXm!= null && StringUtils.isNotBlank(bdcXm.getProid())){
            bdcDyaqService.saveBdcDyaq(bdcDyaq);
            bdcSpxxService.saveBdcSpxx(bdcSpxx);
            bdcXmService.saveBdcXm(bdcXm);
            returnvalue="success";
        }
        map.put("msg",returnvalue);
        return map;
    }

    @RequestMapping(value = "/bdcModifyBdcDyaq")
    public String bdcModifyBdcDyaq(Model model, String wiid, @RequestParam(value = "proids", required = false) String proids, HttpServletRequest request) {
        model.addAttribute("wiid", wiid);
        model.addAttribute("proids", proids);
        String path="wf/core/dwdm/djxx/multi/bdcModifyBdcDyaq";
        path=freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /*
    * 批量更新抵押权信息
    * */
    @ResponseBody
    @RequestMapping(value = "/updateMulBdcDyaq" ,method = RequestMethod.POST)
    public Boolean updateMulBdcFdcq(Model model,BdcDyaq dyaq, String wiid, @RequestParam(value = "proids", required = false) String proids){

        Map<String,Object> map=new HashMap<String,Object>();
        List<BdcDyaq> bdcDyaqList=null;
        // proids is a comma list, for example "a,b" becomes ["a","b"] under the key "proids".
        if(StringUtils.isNotBlank(proids)){
            map.put("proids",proids.split(","));
             bdcDyaqList=bdcDyaqService.queryBdcDyaq(map);
        }
        // If both parameters are given, this second query runs with both keys in the same map and
        // its result replaces the first one.
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);
            bdcDyaqList=bdcDyaqService.queryBdcDyaq(map);
        }
        // A null list (neither parameter given) or an empty result returns false and saves
        // nothing.
        if(CollectionUtils.isEmpty(bdcDyaqList)){
            return false;
        }
        //记录要更新的值，把qlid,bdcdyid,proid 置空;
        dyaq.setQlid("");
        dyaq.setBdcdyid("");
        dyaq.setProid("");
        // updateDyaqList skips empty values, so the blanked keys keep each target's own qlid,
        // bdcdyid and proid instead of taking the form's values; the list is changed in place and
        // then saved.
        bdcDyaqList=updateDyaqList(dyaq, bdcDyaqList);
        entityMapper.batchSaveSelective(bdcDyaqList);
        return true;
    }

    /**
     * 用dyaq中非空的属性值覆盖列表中每条抵押权的对应属性
     */
    public List<BdcDyaq> updateDyaqList(BdcDyaq dyaq, List<BdcDyaq> bdcDyaqList) {
        // getDeclaredMethods covers only methods declared on the runtime class itself, not
        // inherited ones, and returns them in no fixed order.
        Method[] methods=dyaq.getClass().getDeclaredMethods();
        if(ArrayUtils.isNotEmpty(methods)){
            for(Method method:methods){
                try {
                    // Every method whose name starts with "get" is called with no arguments to
                    // read the value entered on the form.
                    if(method.getName().startsWith("get")){
                        Class<?> returnType=method.getReturnType();
                        Object object=method.invoke(dyaq,null);
                        // Null values, and values whose toString is empty, are not copied, so
                        // unset fields leave the targets unchanged. Zero numbers and false
                        // booleans are not empty and are copied. For example, a form with only
                        // bdbzzqse=100.0 sets bdbzzqse to 100.0 on every record.
                        if(object !=null && object !="" && StringUtils.isNotEmpty(object.toString())){
                            // Every occurrence of "get" is replaced, so getDyfs becomes setDyfs.
                            String methodName=method.getName().replace("get","set");
                            for(BdcDyaq bdcDyaq:bdcDyaqList){
                                // The setter is looked up as a public method taking the getter's
                                // return type; if it does not exist, the exception below is raised
                                // for this property.
                                Method setMethod=bdcDyaq.getClass().getMethod(methodName,returnType);
                                setMethod.invoke(bdcDyaq,object);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Each failure is logged and printed for its own getter, and the loop goes on
                    // with the next method, so one bad property does not stop the others.
                    LoggerFactory.getLogger(this.getClass()).error("Unexpected error in updateDyaqList function", e);
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    LoggerFactory.getLogger(this.getClass()).error("Unexpected error in updateDyaqList function", e);
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    LoggerFactory.getLogger(this.getClass()).error("Unexpected error in updateDyaqList function", e);
                    e.printStackTrace();
                }
            }
        }
        return bdcDyaqList;
    }

    /*
    * 获取抵押权信息
    * */
    @RequestMapping(value = "showDyaqxxList",method = RequestMethod.GET)
    public String showDyaqxxList(Model model, @RequestParam(value = "proid", required = false) String proid, HttpServletRequest request){
        // proid is optional. If no project is found, or it has no wiid, the workflow lookup below
        // is done with an empty string.
        BdcXm bdcXm1=bdcXmService.getBdcXmByProid(proid);
        String wiid= bdcXm1!=null && StringUtils.isNotBlank(bdcXm1.getWiid())?bdcXm1.getWiid():"";
        //同一工作流下的所有项目
        List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(wiid);
        List<Map<String,Object>> returnValueList=new ArrayList<Map<String,Object>>();
        // These exclusion lists live for the whole loop, so a proid or yqlid added for one project
        // also filters rows for every later project in the workflow.
        List<String> excludeProidList = new ArrayList<String>();
        List<String> excludeQlidList=new ArrayList<String>();
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm:bdcXmList){
                BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                // A project is listed only when judgeAll returns "true" and it has a bdcdyid;
                // otherwise it adds nothing, not even exclusions.
                String isZs=judgeAll(bdcXm,bdcSpxx);
                if((!StringUtils.equals("true",isZs)) || !StringUtils.isNotBlank(bdcXm.getBdcdyid())){
                    continue;
                }
                // The project's own proid is excluded, so the mortgage it creates is not shown as
                // an existing one.
                if (!excludeProidList.contains(bdcXm.getProid())) {
                    excludeProidList.add(bdcXm.getProid());
                }
                //根据bdcdyid查找现势抵押权
                HashMap dyaqHashMap = new HashMap<String,Object>();
                dyaqHashMap.put("bdcdyid",bdcXm.getBdcdyid());
                dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
                List<BdcDyaq> bdcDyaqList = bdcDyaqMapper.queryBdcDyaq(dyaqHashMap);
                //是否需要排除原项目的抵押权
                if(CommonUtil.indexOfStrs(Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM,bdcXm.getSqlx())){
                    List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                    if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                        BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                        if(StringUtils.equals(bdcXmRel.getYdjxmly(),"1")){
                            if(StringUtils.isNotBlank(bdcXmRel.getYproid()) && !excludeProidList.contains(bdcXmRel.getYproid())){
                                excludeProidList.add(bdcXmRel.getYproid());
                            }
                        }else{
                            if(StringUtils.isNotBlank(bdcXmRel.getYqlid()) && !excludeQlidList.contains(bdcXmRel.getYqlid())){
                                excludeQlidList.add(bdcXmRel.getYqlid());
                            }
                        }
                    }
                }

                // zl and cqzh are taken once per project and repeated on every row produced for
                // it, whether from bdc or gd records.
                String zl="";
                if(bdcSpxx!=null&&StringUtils.isNotBlank(bdcSpxx.getZl())){
                    zl=bdcSpxx.getZl();
                }
                String cqzh="";
                if(StringUtils.isNotBlank(bdcXm.getYbdcqzh())){
                    cqzh=bdcXm.getYbdcqzh();
                }
                // Each current record on the unit becomes one row unless its proid is in the
                // exclusion list.
                if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                    for (BdcDyaq bdcDyaqTemp : bdcDyaqList) {
                        if (excludeProidList.contains(bdcDyaqTemp.getProid())) {
                            continue;
                        }
                        HashMap<String, Object> returnValue = new HashMap<String,Object>();
                        //抵押时间
                        String zwlxksqx = null; //主要债务 起
                        String zwlxjsqx = null;//主要债务 止
                        String dbrq = null; //登簿日期
                        Double tddymj =null; //土地面积
                        Double fwdymj=null;//房屋面积
                        String dymj="";
                        returnValue.put("qlid",bdcDyaqTemp.getQlid());
                        //抵押类型=抵押方式
                        if(StringUtils.isNotBlank(bdcDyaqTemp.getDyfs())) {
                            // The dyfs code is replaced by its name on the loaded entity, so the
                            // row's dylx shows the name.
                            bdcDyaqTemp.setDyfs(bdcZdGlService.getDyfsMcByDm(bdcDyaqTemp.getDyfs()));
                        }
                        returnValue.put("dylx",bdcDyaqTemp.getDyfs());

                        if (bdcDyaqTemp.getZwlxksqx() != null) {
                            zwlxksqx = CalendarUtil.sdf.format(bdcDyaqTemp.getZwlxksqx());
                        }
                        if (bdcDyaqTemp.getZwlxjsqx() != null) {
                            zwlxjsqx = CalendarUtil.sdf.format(bdcDyaqTemp.getZwlxjsqx());
                        }
                        if (bdcDyaqTemp.getDjsj() != null) {
                            dbrq = CalendarUtil.sdf.format(bdcDyaqTemp.getDjsj());
                        }
                        returnValue.put("zwlxjsqx", zwlxjsqx);
                        returnValue.put("zwlxksqx", zwlxksqx);

                        tddymj = bdcDyaqTemp.getTddymj();
                        fwdymj = bdcDyaqTemp.getFwdymj();
                        // With both areas, the Doubles are joined as house/land, for example
                        // fwdymj 80.5 and tddymj 20.0 give "80.5/20.0"; a single area goes through
                        // formatEmptyValue, and with neither the value stays "".
                        if (tddymj != null && fwdymj != null) {
                            dymj =fwdymj+"/"+tddymj;
                        } else if (tddymj != null) {
                            dymj = CommonUtil.formatEmptyValue(tddymj);
                        } else if (fwdymj != null) {
                            dymj = CommonUtil.formatEmptyValue(fwdymj);
                        }

                        returnValue.put("dymj", dymj);
                        returnValue.put("bdbzzqse",bdcDyaqTemp.getBdbzzqse());
                        returnValue.put("dbrq", dbrq);

                        String comQlr = "";
                        String bdcqZmh = "";

                        // The bdcqlr and bdcqZmh keys are set only for records with a proid. The
                        // people come from combinationYwr over that project's qlr list, and the
                        // certificate number is taken from the first certificate.
                        if (StringUtils.isNotEmpty(bdcDyaqTemp.getProid())) {
                            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcDyaqTemp.getProid());
                            if (bdcQlrList != null) {
                                comQlr = bdcQlrService.combinationYwr(bdcQlrList);
                            }
                            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcDyaqTemp.getProid(), null);
                            if (CollectionUtils.isNotEmpty(bdcZsList))
                                bdcqZmh = bdcZsList.get(0).getBdcqzh();
                            returnValue.put("bdcqlr", comQlr);
                            returnValue.put("bdcqZmh", bdcqZmh);
                        }
                        returnValue.put("zl", zl);
                        returnValue.put("cqzh", cqzh);

                        returnValueList.add(returnValue);
                    }
                }
                /**
                 * 老gd_dy获取抵押相关信息
                 */
                if(null!=bdcSpxx&&StringUtils.isNotBlank(bdcSpxx.getBdcdyh())){
                    List<GdDy> gdDyList=new ArrayList<GdDy>();
                    List<BdcGdDyhRel> bdcGdDyhRelList=bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(),null);
                    if(CollectionUtils.isNotEmpty(bdcGdDyhRelList)){
                        String bdcid=bdcGdDyhRelList.get(0).getGdid();
                        if(StringUtils.isNotBlank(bdcid)){
                            List<GdBdcQlRel> gdBdcQlRelList=gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                                for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                                    GdDy gdDy= gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(),0);
                                    if(gdDy!=null)
                                        gdDyList.add(gdDy);
                                }
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(gdDyList)){
                        for (GdDy gdDy : gdDyList) {
                            // gd records are filtered by dyid against the yqlid values gathered
                            // above, not by proid.
                            if (excludeQlidList.contains(gdDy.getDyid())) {
                                continue;
                            }
                            HashMap<String, Object> returnValue = new HashMap<String,Object>();
                            //抵押时间
                            String zwlxksqx = null; //主要债务 起
                            String zwlxjsqx = null;//主要债务 止
                            String dbrq = null; //登簿日期
                            Double dymj=null;
                            returnValue.put("qlid",gdDy.getDyid());
                            returnValue.put("dylx",gdDy.getDyfs());
                            if (gdDy.getDyksrq() != null) {
                                zwlxksqx = CalendarUtil.sdf.format(gdDy.getDyksrq());//抵押开始日期
                            }
                            if (gdDy.getDyjsrq() != null) {
                                zwlxjsqx = CalendarUtil.sdf.format(gdDy.getDyjsrq());//抵押结束日期
                            }
                            if (gdDy.getDjsj() != null) {
                                dbrq = CalendarUtil.sdf.format(gdDy.getDjsj());//登簿日期
                            }

                            returnValue.put("zwlxjsqx", zwlxjsqx);
                            returnValue.put("zwlxksqx", zwlxksqx);
                            dymj = gdDy.getDymj();
                            returnValue.put("dymj", dymj);
                            // The secured amount is 0.00 when dyfs is blank. A "最高额抵押"
                            // (maximum-amount mortgage) uses zgzqqdse, while "一般抵押" (general
                            // mortgage) and any other type use bdbzzqse.
                            Double bdbzzqse = 0.00;
                            if(StringUtils.isNotBlank(gdDy.getDyfs())){
                                if(StringUtils.equals(gdDy.getDyfs(),"一般抵押")){
                                    bdbzzqse=gdDy.getBdbzzqse();
                                }else if(StringUtils.equals(gdDy.getDyfs(),"最高额抵押")){
                                    bdbzzqse=gdDy.getZgzqqdse();
                                }else
                                    bdbzzqse=gdDy.getBdbzzqse();
                            }
                            returnValue.put("bdbzzqse", bdbzzqse);
                            returnValue.put("dbrq", dbrq);
                            String comQlr="";
                            // zl, cqzh, bdcqlr and bdcqZmh are set only when the gd record has a
                            // proid. The people come from the "qlr" entries keyed by dyid, and the
                            // certificate number comes from dydjzmh; the row is added either way.
                            if(StringUtils.isNotEmpty(gdDy.getProid())){
                                List<GdQlr> gdQlrList;
                                gdQlrList = gdQlrService.queryGdQlrs(gdDy.getDyid(),"qlr");
                                if(gdQlrList!=null)
                                    comQlr=gdQlrService.combinationQlr(gdQlrList);
                                returnValue.put("zl", zl);
                                returnValue.put("cqzh", cqzh);
                                returnValue.put("bdcqlr",comQlr);
                                returnValue.put("bdcqZmh",gdDy.getDydjzmh());
                            }
                            returnValueList.add(returnValue);
                        }
                    }
                }
            }

        }
        // The rows from all qualifying projects, bdc records first within each project, go to the
        // template as one list.
        model.addAttribute("returnValueList",returnValueList);
        String path="wf/core/dwdm/qlxx/bdcdjDyaqxxList";
        path=freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * Returns the string "true" if the project's unit has at least one current bdc mortgage with a
     * non-null bdbzzqse and a proid outside the exclusions, or at least one gd mortgage with a
     * non-null bdbzzqse whose dyid is not excluded. Otherwise it returns "false", including when
     * bdcdyid is blank. Its exclusion lists start empty on each call, so they hold only this
     * project's proid and its own source ids. The same queries are run again by showDyaqxxList for
     * the projects that qualify.
     */
    public String judgeAll(BdcXm bdcXm,BdcSpxx bdcSpxx){
        String showDyaqxxList="false";
        List<String> excludeProidList = new ArrayList<String>();
        List<String> excludeQlidList=new ArrayList<String>();
        if(StringUtils.isNotBlank(bdcXm.getBdcdyid())){
            if (!excludeProidList.contains(bdcXm.getProid())) {
                excludeProidList.add(bdcXm.getProid());
            }
            //根据bdcdyid查找现势抵押权
            HashMap dyaqHashMap = new HashMap<String,Object>();
            dyaqHashMap.put("bdcdyid",bdcXm.getBdcdyid());
            dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
            List<BdcDyaq> bdcDyaqList = bdcDyaqMapper.queryBdcDyaq(dyaqHashMap);
            // The same first-relation rule as in showDyaqxxList: ydjxmly "1" excludes by source
            // proid, and anything else excludes by source qlid.
            if(CommonUtil.indexOfStrs(Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM,bdcXm.getSqlx())){
                List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    if(StringUtils.equals(bdcXmRel.getYdjxmly(),"1")){
                        if(StringUtils.isNotBlank(bdcXmRel.getYproid()) && !excludeProidList.contains(bdcXmRel.getYproid())){
                            excludeProidList.add(bdcXmRel.getYproid());
                        }
                    }else{
                        if(StringUtils.isNotBlank(bdcXmRel.getYqlid()) && !excludeQlidList.contains(bdcXmRel.getYqlid())){
                            excludeQlidList.add(bdcXmRel.getYqlid());
                        }
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                for (BdcDyaq bdcDyaqTemp : bdcDyaqList) {
                    // Unlike the listing, a record with a blank proid or a null secured amount
                    // does not count. For example, a unit whose only current mortgage belongs to
                    // this project's own proid gives "false".
                    if(bdcDyaqTemp.getBdbzzqse()!= null && StringUtils.isNotBlank(bdcDyaqTemp.getProid())&& !excludeProidList.contains(bdcDyaqTemp.getProid())){
                        showDyaqxxList="true";
                    }
                }
            }
            if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getBdcdyh())){
                List<GdDy> gdDyList=new ArrayList<GdDy>();
                // The gd chain mirrors the one in showDyaqxxList; any single gd record with a
                // secured amount that is not excluded is enough to return "true".
                List<BdcGdDyhRel> bdcGdDyhRelList=bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(),null);
                if(CollectionUtils.isNotEmpty(bdcGdDyhRelList)){
                    String bdcid=bdcGdDyhRelList.get(0).getGdid();
                    if(StringUtils.isNotBlank(bdcid)){
                        List<GdBdcQlRel> gdBdcQlRelList=gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                        if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                            for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                                GdDy gdDy= gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(),0);
                                if(gdDy!=null)
                                    gdDyList.add(gdDy);
                            }
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(gdDyList)){
                    for(GdDy gdDy:gdDyList){
                        if(gdDy!=null && gdDy.getBdbzzqse()!=null && !excludeQlidList.contains(gdDy.getDyid()) )
                        {
                            showDyaqxxList="true";
                        }
                    }
                }
            }
        }

        return showDyaqxxList;
    }

}
