/*
 * Spring MVC controller for batch-editing the house-ownership (fdcq) records and right holders of
 * one workflow instance or of a chosen set of projects. index renders the list page, and
 * getQllxListByPage feeds that page's grid in pages. bdcModifyBdcFdcq renders the edit form. Its
 * submission, updateMulBdcFdcq, copies every non-blank field of the submitted template objects
 * onto each matching record through reflection, then writes back the records, their holders and
 * the usage in their approval info. plxgSaveLog records that a batch edit took place.
 */
package cn.syvatec.estateplat.server.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.mapper.BdcZdGlMapper;
import cn.syvatec.estateplat.server.core.service.BdcDjsjService;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXtLogService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.server.web.main.BaseController;
import org.apache.commons.lang3.ArrayUtils;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * <p><b>Title:</b><i>批量修改不动产权利信息</i></p>
 */
@Controller
@RequestMapping("/bdcdjQlxx")
public class BdcdjQlxxController extends BaseController {

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    BdcdyService bdcdyService;

    @Autowired
    BdcDyaqService bdcDyaqService;

    @Autowired
    BdcYgService bdcYgService;

    @Autowired
    BdcSpxxService bdcSpxxService;

    @Autowired
    BdcZdGlMapper bdcZdGlMapper;

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    BdcQlrService bdcQlrService;

    @Autowired
    QllxService qllxService;

    @Autowired
    BdcDjsjService bdcDjsjService;

    /**
     * Paging repository that runs named query statements; used only by getQllxListByPage.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    FreeMarkConfigService freeMarkConfigService;

    /**
     * Generic mapper that writes all batch updates in updateMulBdcFdcq.
     */
    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private BdcXtLogService bdcXtLogService;

    @RequestMapping(value = "",method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "wiid", required = false) String wiid,
                        @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "from", required = false) String from,
                        @RequestParam(value = "taskid", required = false) String taskid,
                        @RequestParam(value = "rid", required = false) String rid, Boolean isYqlxx, HttpServletRequest request){
        // Stays empty when no project matches proid, so the template resolver below is then given
        // an empty path.
        String path = "";//最后返回值
        //list查询各种字典
        HashMap map = new HashMap();
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
        model.addAttribute("djlxList", djlxList);
        List<HashMap> zdzhytZdbList = bdcZdGlService.getZdzhytZdb(map);
        model.addAttribute("zdzhytZdbList", zdzhytZdbList);
        List<Map> zdQlxzList = bdcZdGlService.getZdQlxz();
        model.addAttribute("zdQlxzList", zdQlxzList);
        model.addAttribute("wiid", wiid);
        model.addAttribute("from", from);
        model.addAttribute("taskid", taskid);
        //第一个参数为key 获取配置文件内容
        if (StringUtils.isNoneBlank(AppConfig.getProperty("gridRowNum"))) {
            model.addAttribute("gridRowNum", AppConfig.getProperty("gridRowNum"));
        } else {
            model.addAttribute("gridRowNum", 50);
        }
        model.addAttribute("rid", rid);
        // The boxed Boolean is null when the parameter is not sent; the null check keeps unboxing
        // from throwing.
        if (isYqlxx!=null&&isYqlxx) {
            model.addAttribute("yqlList", "true");
            model.addAttribute("isYqlxx", "true");
        }
        // The list template is chosen only when the project exists, and the project is exposed to
        // the view for it.
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            model.addAttribute("bdcXm", bdcXm);
            path = "wf/core/dwdm/qlxx/bdcQlxxList";
        }
        path = freeMarkConfigService.getPath(path, "default", "ftl", request);
        return path;
    }


    /**
     * panel标签页加载ajax分页查询
     *
     * @param pageable
     * @param wiid
     * @return
     */
    @ResponseBody
    @RequestMapping("/getQllxListByPage")
    public Object getQllxListByPage(Pageable pageable,
                                    @RequestParam(value = "wiid", required = false) String wiid, @RequestParam(value = "zl", required = false) String zl,
                                    @RequestParam(value = "fwyt", required = false) String fwyt, @RequestParam(value = "qlr", required = false) String qlr,
                                    @RequestParam(value = "yqlList", required = false) String yqlList) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Only non-blank filters are put into the map, so the named query sees missing keys rather
        // than empty strings for unused filters.
        if (StringUtils.isNotBlank(wiid)) {
            map.put("wiid", wiid);
        }

        if (StringUtils.isNotBlank(zl)) {
            // All whitespace is stripped, not only trimmed: " a b " becomes "ab". wiid and yqlList
            // are passed unchanged.
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(fwyt)) {
            map.put("fwyt", StringUtils.deleteWhitespace(fwyt));
        }
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if (StringUtils.isNotBlank(yqlList)) {
            map.put("yqlList", yqlList);
        }
        // Runs the "getQllxListByPage" statement with the filters and the page/sort request, and
        // returns the page object as the JSON body.
        Page<HashMap> dataPaging = repository.selectPaging("getQllxListByPage", map, pageable);

        return dataPaging;
    }
    /**
     * 批量修改房屋信息页面
     * @param model
     * @param wiid
     * @param proids
     * @return
     */
    @RequestMapping(value = "/bdcModifyBdcFdcq", method = RequestMethod.POST)
    public String bdcModifyBdcFdcq(Model model,String wiid,@RequestParam(value = "proids", required = false) String proids, HttpServletRequest request){
        // Each dictionary list feeds a drop-down on the edit form. proids and wiid are passed
        // through so the form can post them back to updateMulBdcFdcq.
        List<HashMap> fwlxList=bdcZdGlService.getBdcZdFwlxList(null); //房屋类型
        List<Map> fwjgList=bdcZdGlService.getZdFwjg(); //房屋结构
        List<BdcZdFwyt> fwytList=null;//房屋用途
        fwytList = bdcZdGlService.getBdcZdFwyt();
        List<HashMap> fwxzList=bdcZdGlService.getBdcZdFwxz(null);  //房屋性质
        List<BdcZdZjlx> zjlxList=bdcZdGlService.getBdcZdZjlx(); //证件类型
        List<HashMap> qlrxzList=bdcZdGlService.getQlrxz(); //权利人性质
        List<HashMap> cqlyList=bdcZdGlService.getBdcZdCqly(); //产权来源

        model.addAttribute("fwlxList", fwlxList);
        model.addAttribute("fwjgList", fwjgList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("fwxzList", fwxzList);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("qlrxzList", qlrxzList);
        model.addAttribute("cqlyList", cqlyList);
        model.addAttribute("wiid", wiid);
        model.addAttribute("proids", proids);
        String path ="wf/core/dwdm/djxx/bdcModifyBdcFdcq";
        path= freeMarkConfigService.getPath(path, "default", "ftl", request);
        return path;
    }

    /**
     * 保存批量修改后的记录
     * @param model
     * @param fdcq
     * @param bdcQlr
     * @param wiid
     * @param proids
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/updateMulBdcFdcq", method = RequestMethod.POST)
    public Boolean updateMulBdcFdcq(Model model,BdcFdcq fdcq,BdcQlr bdcQlr,String wiid,@RequestParam(value = "proids", required = false) String proids){
        Map<String,Object> map=new HashMap<String,Object>();
        List<BdcFdcq> bdcFdcqList=null;
        List<BdcQlr> bdcQlrList=null;
        // proids takes precedence over wiid: with both given, only the listed projects are edited.
        // With neither, both lists stay null and the method returns false below.
        if(StringUtils.isNotBlank(proids)){
            // Comma-separated ids become an array filter, e.g. "p1,p2" gives ["p1","p2"].
            map.put("proids",proids.split(","));
            bdcFdcqList = bdcFdcqService.getBdcFdcq(map);
            // qlrlx is added only after the fdcq query has run, so it narrows the holder query
            // alone, to holders of type "qlr".
            map.put("qlrlx","qlr");
            bdcQlrList = bdcQlrService.queryBdcQlrList(map);
        }else if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);
            bdcFdcqList = bdcFdcqService.getBdcFdcq(map);
            map.put("qlrlx","qlr");
            bdcQlrList = bdcQlrService.queryBdcQlrList(map);
        }
        if(CollectionUtils.isEmpty(bdcFdcqList)){
            return false;
        }

        //批量修改房屋情况记录
        bdcFdcqList=updateFdcqList(fdcq,bdcFdcqList);
        //批量修改审批信息中的用途
        List<BdcSpxx> bdcSpxxList=new ArrayList<BdcSpxx>();
        if(CollectionUtils.isNotEmpty(bdcFdcqList)){
            for(BdcFdcq bdcFdcq:bdcFdcqList){
                // Records with no approval info are skipped rather than failing the batch.
                BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(bdcFdcq.getProid());
                if(bdcSpxx!=null){
                    bdcSpxx.setYt(bdcFdcq.getGhyt());
                    bdcSpxxList.add(bdcSpxx);
                }
            }
        }
        //批量修改权利人情况记录
        if(bdcQlr!=null){
            bdcQlrList=updateBdcQlrList(bdcQlr,bdcQlrList);
            // Holder changes are written first, then the fdcq records, then the approval info. The
            // method returns true whenever fdcq records were found.
            entityMapper.batchSaveSelective(bdcQlrList);
        }
        entityMapper.batchSaveSelective(bdcFdcqList);
        entityMapper.batchSaveSelective(bdcSpxxList);
        return true;
    }

    /**
     * 批量修改房地产权信息
     * @param fdcq
     * @param bdcFdcqList
     * @return
     */
    public List<BdcFdcq> updateFdcqList(BdcFdcq fdcq,List<BdcFdcq> bdcFdcqList){
        // getDeclaredMethods returns only methods declared on the runtime class itself, not
        // inherited getters, and in no fixed order.
        Method[] methods=fdcq.getClass().getDeclaredMethods();
        if(ArrayUtils.isNotEmpty(methods)){
            for(Method method:methods){
                try {
                    // Every method whose name starts with "get" is treated as a property getter
                    // and invoked with no arguments.
                    if(method.getName().startsWith("get")){
                        Class<?> returnType=method.getReturnType();
                        Object object=method.invoke(fdcq,null);
                        // A field is copied only when its value is non-null and its toString is
                        // not blank. Example: a template with only ghyt="10" sets ghyt to "10" on
                        // every record and leaves all other fields untouched. A numeric 0 is
                        // copied, since "0" is not blank.
                        if(object!=null&&object!=""&& StringUtils.isNotBlank(object.toString())){
                            // The matching setter must take exactly the getter's return type. If
                            // none exists, NoSuchMethodException is logged and the loop moves on
                            // to the next getter.
                            String methodName=method.getName().replace("get","set");
                            for(BdcFdcq bdcFdcqItem:bdcFdcqList){
                                Method setMethod=bdcFdcqItem.getClass().getMethod(methodName,returnType);
                                // If a setter throws partway through the list, the remaining
                                // records keep their old value for that field while later fields
                                // are still applied.
                                setMethod.invoke(bdcFdcqItem,object);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Reflection failures are only logged, so the caller always receives the list,
                    // possibly partly updated.
                    logger.error("Unexpected error in updateFdcqList function", e);
                } catch (InvocationTargetException e) {
                    logger.error("Unexpected error in updateFdcqList function", e);
                } catch (NoSuchMethodException e) {
                    logger.error("Unexpected error in updateFdcqList function", e);
                }
            }
        }
        return bdcFdcqList;
    }

    /**
     * 批量修改权利人信息
     * @param bdcQlr
     * @param bdcQlrList
     * @return
     */
    public List<BdcQlr> updateBdcQlrList(BdcQlr bdcQlr,List<BdcQlr> bdcQlrList){
        // Same reflective copy as updateFdcqList, applied to right holders: every non-blank getter
        // value of the template is set on each holder in the list.
        Method[] methods=bdcQlr.getClass().getDeclaredMethods();
        if(ArrayUtils.isNotEmpty(methods)){
            for(Method method:methods){
                try {
                    if(method.getName().startsWith("get")){
                        Class<?> returnType=method.getReturnType();
                        Object object=method.invoke(bdcQlr,null);
                        // Blank template fields mean "leave unchanged", so a form that submits
                        // only one holder field alters only that field.
                        if(object!=null&&object!=""&& StringUtils.isNotBlank(object.toString())){
                            String methodName=method.getName().replace("get","set");
                            // bdcQlrList must not be null here. updateMulBdcFdcq only reaches this
                            // call after finding fdcq records, and it passes whatever the holder
                            // query returned.
                            for(BdcQlr bdcQlrItem:bdcQlrList){
                                Method setMethod=bdcQlrItem.getClass().getMethod(methodName,returnType);
                                // Setter lookup uses the getter's return type, so a setter with a
                                // differing parameter type raises NoSuchMethodException, which is
                                // logged below.
                                setMethod.invoke(bdcQlrItem,object);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // As in updateFdcqList, errors are logged and the loop continues with the next
                    // getter.
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                } catch (InvocationTargetException e) {
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                } catch (NoSuchMethodException e) {
                    logger.error("Unexpected error in updateBdcQlrList function", e);
                }
            }
        }
        return bdcQlrList;
    }

    /**
     * 记录批量修改日志
     * @param wiid
     * @param proids
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/plxgSaveLog", method = RequestMethod.POST)
    public Map plxgSaveLog(@RequestParam(value = "wiid", required = false) String wiid,@RequestParam(value = "proids", required = false) String proids,HttpServletRequest request){
        Map  map = Maps.newHashMap();
        // Defaults to "fail" and flips only after saveLog returns, so any exception leaves
        // {"msg":"fail"}.
        String returnvalue="fail";
        try {
            // Logs one entry for the whole batch, carrying the raw comma-separated proids and the
            // wiid.
            bdcXtLogService.saveLog("批量修改日志","批量修改权利信息",null,proids,"",wiid);
            returnvalue="success";
        }catch (Exception e){
            // Only the exception message is logged, not the stack trace, and the error is not
            // rethrown to the client.
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }
}
