/*
 * Serves the web endpoints for real-estate seal records (查封): saving one record, copying one
 * record's terms onto every project that shares the given project's wiid, bulk updating chosen
 * records, opening the bulk-edit page, and checking a seal's start and end bounds against a
 * three-year limit. The save endpoints take a BdcCf bound from the request and pass it to
 * BdcCfService. The bulk paths load the target records first and then write each one back. The
 * date checks read the project's creation time and its djzx code through BdcXmService and return
 * messages keyed by the strings true or false. updateBdcCfList is the shared step that copies
 * non-empty fields by reflection.
 */
package cn.syvatec.estateplat.form.web.qlxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcCfService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdCf;
import org.apache.commons.lang3.ArrayUtils;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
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
@RequestMapping("/bdcCfxx")
public class BdcCfxxController extends BaseController {
    /**
     * Loads and saves seal records, finds a record by proid, and queries lists by a proids array
     * or a wiid.
     */
    @Autowired
    private BdcCfService bdcCfService;

    /**
     * Resolves a proid to its project, and a wiid to all projects under it.
     */
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * Loads and saves the qlr entries edited in savePlBdcCfxx.
     */
    @Autowired
    private BdcQlrService bdcQlrService;

    /**
     * Turns the base template path in bdcModifyBdcCf into the path that is actually returned.
     */
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Writes the whole list changed by updateMulBdcCf in a single batch call.
     */
    @Autowired
    private EntityMapper entityMapper;
        /**
         *  @param  model
         *  @param bdcCf  存放保存前面所有不动产查封信息
         *  @description  保存单个不动产查封信息
         */
        @ResponseBody
        @RequestMapping(
        value = "/saveBdcCfxx",
        method = RequestMethod.POST
        )
        public Map saveBdcCfxx(Model model, BdcCf bdcCf) {
            Map map= Maps.newHashMap();
            String returnvalue = "fail";
            // A record without a qlid is refused: nothing is saved and msg stays fail.
            if (bdcCf != null && StringUtils.isNotBlank(bdcCf.getQlid())) {
                bdcCfService.saveBdcCf(bdcCf);
                returnvalue = "success";
            }
            map.put("msg",  returnvalue);
            return map;
        }
        /**
        *  @param  model
        *  @param bdcCf  存放保存前面所有不动产查封信息
        *  @description  查封期限校验，三年办结
        */
        @ResponseBody
        @RequestMapping(
        value = "/checkCfqxForSz",
        method = RequestMethod.POST
        )
        public HashMap checkCfqxForSz(Model model,BdcCf bdcCf,String proid,String isjf){
            HashMap result=new HashMap();
            String djzx = "",cfksqx="",cfjsqx="",msg="";
            // Both bounds become strings so they go through the same parsing as text input. A null
            // bound becomes empty, which later skips every check.
            cfksqx = bdcCf.getCfksqx() != null ? bdcCf.getCfksqx().toString():"";
            cfjsqx = bdcCf.getCfjsqx() != null ? bdcCf.getCfjsqx().toString():"";
            Date cfksrq,cfjsrq,xmcjsj = null;
            Boolean forceValidate = false;
            // When isjf equals the string true, nothing is checked and the map comes back empty.
            if(!StringUtils.equals(isjf,"true")){
                if (StringUtils.isNotBlank(proid)) {
                    // The creation time and djzx stay null and empty if proid is blank or unknown.
                    // With no djzx, none of the code-based checks below match.
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    if (bdcXm != null) {
                        xmcjsj = bdcXm.getCjsj();
                        djzx = bdcXm.getDjzx();
                    }
                }

                if(StringUtils.isNotBlank(cfksqx)&&StringUtils.isNotBlank(cfjsqx)){

                    // CalendarUtil.formatDate is tried first. DateUtils.parse runs only when it
                    // yields null, and only on that fallback path is the start compared with the
                    // project's creation day.
                    cfksrq = CalendarUtil.formatDate(cfksqx);
                    if (cfksrq == null) {
                        cfksrq = DateUtils.parse(cfksqx);
                        if (cfksrq != null) {
                            //转换查封开始时间和该申请流程受理时间一致
                            cfksrq = CalendarUtil.formatDate(cfksrq);
                            boolean sameDay = DateUtils.isSameDay(xmcjsj, cfksrq);
                            if (!sameDay) {
                                result.put("false", "查封开始时间和项目创建时间不是同一天");
                                // forceValidate marks an error that is already recorded. The
                                // three-year checks below are then skipped, so the date message is
                                // the one the caller sees.
                                forceValidate = true;
                            }
                        }
                    }

                    cfjsrq = CalendarUtil.formatDate(cfjsqx);
                    if (cfjsrq == null) {
                        cfjsrq = DateUtils.parse(cfjsqx);
                        if (cfjsrq != null) {
                            cfjsrq = CalendarUtil.formatDate(cfjsrq);
                            // This order check also runs only on the fallback path. When
                            // formatDate parsed the end bound directly, start-before-end is not
                            // checked here.
                            boolean isbefore = cfksrq.before(cfjsrq);
                            if (!isbefore) {
                                result.put("false", "查封结束期限不得小于查封开始期限");
                                forceValidate = true;
                            }
                        }
                    }
                    // 三年办结
                    //当前日期增加指定的年计算日期
                    Date snrq = CalendarUtil.addYears(cfksrq,3);
                    //从字符串中获取日期并减去一天获取在日期
                    snrq = CalendarUtil.formatDate(CalendarUtil.subDay(CalendarUtil.formatDateToString(snrq),1));
                    // The limit snrq is the start plus three years minus one day. A seal starting
                    // on the 10th of a month may therefore end at most on the 9th of that month
                    // three years on. The branches treat a compareToDate result of 1 as over the
                    // limit and -1 as short of it.
                    if(!forceValidate) {
                        // Codes 1202 and 1201 share the same wording. An end that falls exactly on
                        // the limit puts an empty message under true.
                        if (StringUtils.equals(djzx, "1202")) {
                            int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                            // A rejected period goes under key false. A short period still passes
                            // under key true, with a note.
                            if (compareResult == 1) {
                                msg = "查封期限不能超过三年";
                                result.put("false", msg);
                            } else if (compareResult == -1) {
                                msg = "查封期限不满三年";
                                result.put("true", msg);
                            } else {
                                msg = "";
                                result.put("true", msg);
                            }
                        }
                        if (StringUtils.equals(djzx, "1201")) {
                            int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                            if (compareResult == 1) {
                                msg = "查封期限不能超过三年";
                                result.put("false", msg);
                            } else if (compareResult == -1) {
                                msg = "查封期限不满三年";
                                result.put("true", msg);
                            } else {
                                msg = "";
                                result.put("true", msg);
                            }
                        }
                    }
                    // 1204 and 1203 differ only in message text. Both are skipped once
                    // forceValidate is set.
                    if (!forceValidate && StringUtils.equals(djzx, "1204")) {
                        int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                        if (compareResult == 1) {
                            msg = "续封期限不能超过三年";
                            result.put("false", msg);
                        } else if (compareResult == -1) {
                            msg = "续封期限不满三年";
                            result.put("true", msg);
                        } else {
                            msg = "";
                            result.put("true", msg);
                        }
                    }else if(!forceValidate && StringUtils.equals(djzx, "1203")){
                        int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                        if (compareResult == 1) {
                            msg = "轮候查封期限不能超过三年";
                            result.put("false", msg);
                        } else if (compareResult == -1) {
                            msg = "轮候查封期限不满三年";
                            result.put("true", msg);
                        } else {
                            msg = "";
                            result.put("true", msg);
                        }
                    }
                }
            }
            // The map is empty if either bound is missing or djzx matches none of the four codes.
            return  result;
        }

    /**
     *  @param  model
     *  @param gdCf  存放保存前面所有不动产查封信息
     *  @description  查封期限校验，三年办结
     */
    @ResponseBody
    @RequestMapping(
            value = "/checkgdCfqxForSz",
            method = RequestMethod.POST
    )
    public HashMap checkgdCfqxForSz(Model model,GdCf gdCf,String proid,String isJf){
        HashMap result=new HashMap();
        String djzx = "",cfksqx="",cfjsqx="",msg="";
        // Runs the same checks as checkCfqxForSz, but the bounds come from the GdCf fields cfksrq
        // and cfjsrq, and the flag is named isJf.
        cfksqx = gdCf.getCfksrq() != null ? gdCf.getCfksrq().toString():"";
        cfjsqx = gdCf.getCfjsrq() != null ? gdCf.getCfjsrq().toString():"";
        Date cfksrq,cfjsrq,xmcjsj = null;
        Boolean forceValidate = false;
        if(!StringUtils.equals(isJf,"true")){
            if (StringUtils.isNotBlank(proid)) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                if (bdcXm != null) {
                    xmcjsj = bdcXm.getCjsj();
                    djzx = bdcXm.getDjzx();
                }
            }

            if(StringUtils.isNotBlank(cfksqx)&&StringUtils.isNotBlank(cfjsqx)){

                cfksrq = CalendarUtil.formatDate(cfksqx);
                if (cfksrq == null) {
                    cfksrq = DateUtils.parse(cfksqx);
                    if (cfksrq != null) {
                        //转换查封开始时间和该申请流程受理时间一致
                        cfksrq = CalendarUtil.formatDate(cfksrq);
                        boolean sameDay = DateUtils.isSameDay(xmcjsj, cfksrq);
                        if (!sameDay) {
                            result.put("false", "查封开始时间和项目创建时间不是同一天");
                            forceValidate = true;
                        }
                    }
                }

                cfjsrq = CalendarUtil.formatDate(cfjsqx);
                if (cfjsrq == null) {
                    cfjsrq = DateUtils.parse(cfjsqx);
                    if (cfjsrq != null) {
                        cfjsrq = CalendarUtil.formatDate(cfjsrq);
                        boolean isbefore = cfksrq.before(cfjsrq);
                        if (!isbefore) {
                            result.put("false", "查封结束期限不得小于查封开始期限");
                            forceValidate = true;
                        }
                    }
                }
                // 三年办结
                //当前日期增加指定的年计算日期
                Date snrq = CalendarUtil.addYears(cfksrq,3);
                //从字符串中获取日期并减去一天获取在日期
                snrq = CalendarUtil.formatDate(CalendarUtil.subDay(CalendarUtil.formatDateToString(snrq),1));
                if(!forceValidate) {
                    if (StringUtils.equals(djzx, "1202")) {
                        int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                        if (compareResult == 1) {
                            msg = "查封期限不能超过三年";
                            result.put("false", msg);
                        } else if (compareResult == -1) {
                            msg = "查封期限不满三年";
                            result.put("true", msg);
                        } else {
                            msg = "";
                            result.put("true", msg);
                        }
                    }
                    if (StringUtils.equals(djzx, "1201")) {
                        int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                        if (compareResult == 1) {
                            msg = "查封期限不能超过三年";
                            result.put("false", msg);
                        } else if (compareResult == -1) {
                            msg = "查封期限不满三年";
                            result.put("true", msg);
                        } else {
                            msg = "";
                            result.put("true", msg);
                        }
                    }
                }
                // Unlike checkCfqxForSz, the 1204 and 1203 checks are not guarded by
                // forceValidate. After a date error, a later false result overwrites that error's
                // message, and a true entry can sit beside it.
                if (StringUtils.equals(djzx, "1204")) {
                    int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                    if (compareResult == 1) {
                        msg = "续封期限不能超过三年";
                        result.put("false", msg);
                    } else if (compareResult == -1) {
                        msg = "续封期限不满三年";
                        result.put("true", msg);
                    } else {
                        msg = "";
                        result.put("true", msg);
                    }
                }else if(StringUtils.equals(djzx, "1203")){
                    int compareResult = CalendarUtil.compareToDate(cfjsrq, snrq);
                    if (compareResult == 1) {
                        msg = "轮候查封期限不能超过三年";
                        result.put("false", msg);
                    } else if (compareResult == -1) {
                        msg = "轮候查封期限不满三年";
                        result.put("true", msg);
                    } else {
                        msg = "";
                        result.put("true", msg);
                    }
                }
            }
        }
        // The map is empty when isJf is true, a bound is missing, or djzx matches no code.
        return  result;
    }
        /**
         *  @param  model
         *  @param bdcCf  存放保存前面所有不动产查封信息
         *  @param s  权力人信息
         *  @description  批量修改查封主体信息
         */
        @ResponseBody
        @RequestMapping(
        value = "/savePlBdcCfxx",
        method = RequestMethod.POST
        )
        public Map savePlBdcCfxx(Model model, BdcCf bdcCf,String s,String proid) {
            Map map= Maps.newHashMap();
            String returnvalue = "fail";
            // qlid only gates the request. The values are copied onto records found through proid,
            // not saved under this qlid.
            if (bdcCf != null && StringUtils.isNotBlank(bdcCf.getQlid())) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                // Every project sharing the wiid of the proid's project is a target. If proid is
                // unknown, the list is null and msg stays fail.
                List<BdcXm> bdcXmList=bdcXm != null ? bdcXmService.getBdcXmListByWiid(bdcXm.getWiid()) : null;
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    for(BdcXm bdcCfXm:bdcXmList){
                        // Projects that have no seal record are skipped.
                        BdcCf plBdcCf= bdcCfService.selectCfByProid(bdcCfXm.getProid());
                        if (plBdcCf == null) {
                            continue;
                        }
                        // These twelve fields are copied as given, nulls included, unlike the
                        // non-empty-only copy in updateBdcCfList.
                        plBdcCf.setCfksqx(bdcCf.getCfksqx());
                        plBdcCf.setCfjsqx(bdcCf.getCfjsqx());
                        plBdcCf.setCfsj(bdcCf.getCfsj());
                        plBdcCf.setCfjg(bdcCf.getCfjg());
                        plBdcCf.setCfwh(bdcCf.getCfwh());
                        plBdcCf.setCfwj(bdcCf.getCfwj());
                        plBdcCf.setCffw(bdcCf.getCffw());
                        plBdcCf.setFysdr(bdcCf.getFysdr());
                        plBdcCf.setFysdrlxfs(bdcCf.getFysdrlxfs());
                        plBdcCf.setJfwj(bdcCf.getJfwj());
                        plBdcCf.setJfwh(bdcCf.getJfwh());
                        plBdcCf.setJfjg(bdcCf.getJfjg());
                        bdcCfService.saveBdcCf(plBdcCf);

                    }

                    if(StringUtils.isNotBlank(s)){
                        // s is parsed as a JSON array of BdcQlr. Entries without a qlrid are
                        // ignored.
                        List<BdcQlr> bdcQlrlist= JSON.parseArray(s,BdcQlr.class);
                        model.addAttribute("bdcQlrlist",bdcQlrlist);
                        //更新权利人信息
                        if(CollectionUtils.isNotEmpty(bdcQlrlist)&&bdcQlrlist.size()>0){
                            for (BdcQlr bdcQlr :bdcQlrlist){
                                //主体名称和证件号码
                                if(StringUtils.isNotBlank(bdcQlr.getQlrid())){
                                    //权利人信息
                                    BdcQlr updateBdcQlr = bdcQlrService.getBdcQlrByQlrid(bdcQlr.getQlrid());
                                    // Only qlrxz, qlrzjh, qlrsfzjzl and qlrmc are taken from the
                                    // submitted entry. The other stored fields of the loaded qlr
                                    // are kept.
                                    updateBdcQlr.setQlrxz(bdcQlr.getQlrxz());
                                    updateBdcQlr.setQlrzjh(bdcQlr.getQlrzjh());
                                    updateBdcQlr.setQlrsfzjzl(bdcQlr.getQlrsfzjzl());
                                    updateBdcQlr.setQlrmc(bdcQlr.getQlrmc());
                                    //保存bdcqlr
                                    bdcQlrService.saveBdcQlr(updateBdcQlr);
                                }
                            }
                        }
                    }
                    // Success is reported once the project list is non-empty, even if no project
                    // had a seal record.
                    returnvalue = "success";
                }
            }
            map.put("msg",  returnvalue);
            return map;
        }

        /**
         * 查封信息页面，批量变更跳转
         * @param  model
         * @param  wiid
         * @param  proids
         * @param  request
         */
        @RequestMapping("/bdcModifyBdcCf")
        public String bdcModifyBdcCf(Model model, String wiid, @RequestParam(value="proids",required=false) String proids, HttpServletRequest request) {
            model.addAttribute("wiid",wiid);
            model.addAttribute("proids",proids);
            String ksqx="";
            String jsqx="";
            if (StringUtils.isNotBlank(proids)) {
                // Only the first proid in the comma list prefills the form. Its bounds are turned
                // into strings by CalendarUtil.formatDateToString.
                String proid= StringUtils.split(proids, ",")[0];
                BdcCf bdcCf = bdcCfService.selectCfByProid(proid);
                if(bdcCf!=null){
                    model.addAttribute("bdcCf",bdcCf);
                    if(bdcCf.getCfksqx()!=null){
                        ksqx =  CalendarUtil.formatDateToString(bdcCf.getCfksqx());
                    }
                    if(bdcCf.getCfjsqx()!=null){
                        jsqx = CalendarUtil.formatDateToString(bdcCf.getCfjsqx());
                    }
                }
            }
            // bdcZdGlService and dwdm are not declared in this class, so they are inherited. The
            // query result is exposed to the page as cflxList.
            List<HashMap> cflxList = bdcZdGlService.getBdcZdCflx(new HashMap());
            model.addAttribute("cflxList",cflxList);
            model.addAttribute("ksqx",ksqx);
            model.addAttribute("jsqx",jsqx);
            String path = "wf/core/dwdm/djxx/multi/bdcModifyBdcCf";
            // The base path goes to freeMarkConfigService together with dwdm and the request, and
            // its answer is the view name returned.
            path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);

            return path;
        }

    /**
     * 批量修改不动产查封信息
     * @param model
     * @param bdcCf
     * @param wiid 
     * @param proids
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/updateMulBdcCf", method = RequestMethod.POST)
    public Boolean updateMulBdcCf(Model model, BdcCf bdcCf, String wiid,@RequestParam(value="proids",required=false) String proids) {
        Map<String,Object> map = new HashMap<String,Object>();
        List<BdcCf> bdcCfList = null;
        // proids wins over wiid when both are given. With neither, the list stays null and false
        // is returned.
        if(StringUtils.isNotBlank(proids)) {
            map.put("proids",proids.split(","));
            bdcCfList = bdcCfService.queryBdcCf(map);
        }else if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);//项目为主的查询
            bdcCfList = bdcCfService.queryBdcCf(map);
        }
        if(CollectionUtils.isEmpty(bdcCfList)) {
            return false;
        }
        // Only non-empty fields of bdcCf overwrite the loaded records, and then all records are
        // saved in one batchSaveSelective call.
        bdcCfList = updateBdcCfList(bdcCf,bdcCfList);
        entityMapper.batchSaveSelective(bdcCfList);
        return true;
    }
    /**
     *  @param bdcCf 提供修改值的查封信息
     *  @param bdcCfList 要修改的查封信息列表
     *  @return 修改后的查封信息列表
     *  @description 将 bdcCf 中除主键 qlid 和项目 proid 以外非空的属性值通过对应的 set 方法写入列表中的每条查封信息
     */

    public List<BdcCf> updateBdcCfList(BdcCf bdcCf,List<BdcCf> bdcCfList) {
        // getDeclaredMethods lists only methods declared on bdcCf's own runtime class, in no fixed
        // order, so inherited getters are not copied.
        Method[] methods=bdcCf.getClass().getDeclaredMethods();
        if (ArrayUtils.isNotEmpty(methods)) {
            for (Method method : methods) {
                try {
                    // isIdentityGetter keeps each record's own qlid and proid untouched.
                    if (method.getName().startsWith("get") && !isIdentityGetter(method.getName())) {
                        Class<?> returnType = method.getReturnType();
                        Object object = method.invoke(bdcCf, null);
                        // Null values and empty text are skipped. Zero, false and every other
                        // non-null value with non-empty text are copied.
                        if (object != null && object != "" && StringUtils.isNotEmpty(object.toString())) {
                            String methodName = method.getName().replace("get", "set");
                            for (BdcCf f : bdcCfList) {
                                // The setter must take exactly the getter's return type. If none
                                // exists, NoSuchMethodException ends the loop over the list for
                                // this property, leaving earlier records changed and later ones
                                // not, and the next getter carries on.
                                Method setMethod = f.getClass().getMethod(methodName, returnType);
                                setMethod.invoke(f, object);
                            }
                        }
                    }
                }catch (IllegalAccessException e){
                    // Each of the three caught failures is logged and printed, and the loop moves
                    // on to the next method. Any other exception propagates.
                    LoggerFactory.getLogger(getClass()).error("Unexpected error in updateBdcCfList function",e);
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    LoggerFactory.getLogger(getClass()).error("Unexpected error in updateBdcCfList function",e);
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    LoggerFactory.getLogger(getClass()).error("Unexpected error in updateBdcCfList function",e);
                    e.printStackTrace();
                }
            }
        }
        // The same list instance comes back, changed in place.
        return bdcCfList;
    }

    /**
     * Names the two getters whose values must never spread from the template onto other records.
     */
    private static boolean isIdentityGetter(String methodName) {
        return StringUtils.equals(methodName, "getQlid") || StringUtils.equals(methodName, "getProid");
    }
}
