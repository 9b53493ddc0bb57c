/*
 * Serves the form for a registration whose workflow instance covers several projects, and writes
 * that form back to every project of the instance. index loads the BdcXm, BdcSjxx with its BdcSjcl
 * materials, BdcQlr holders, BdcSpxx and BdcCf tied to one proid, creating and storing the missing
 * BdcSjxx and materials. It then adds everything to the Spring Model and returns a FreeMarker view
 * path chosen by dwdm. saveSlxxForAll takes the posted form, converts the date and time-limit
 * fields, and loops over each BdcXm sharing the posted wiid, writing the same values for each.
 * Both methods call getBdcdyCountByWiid; a count above one makes index append "等" to zl and makes
 * the save give each project its own holder copies.
 */
package cn.syvatec.estateplat.form.web.djxx.multi;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcCfService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSjxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYhService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.form.utils.ReadXmlProps;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxDjyyRel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowDefineVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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

/**
 * @description: 涉及多幢或多个不动产单元登记情况
 */
@Controller
@RequestMapping("/bdcdjSjdxxMulti")
public class BdcdjSjdxxMultiController extends BaseController {
    @Autowired
    private SysWorkFlowInstanceService workFlowInstanceService;
    @Autowired
    private SysWorkFlowDefineService workFlowDefineService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSjxxService bdcSjxxService;
    @Autowired
    private BdcYhService bdcYhService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    /**
     * Generic mapper used only for the Example query that looks up BdcSqlxDjyyRel rows by sqlxdm
     * in index.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Only this formatter's pattern is used: index formats lzrq and saveSlxxForAll parses sjdlzrq
     * with new SimpleDateFormat objects built from it, so the text index shows is the text the
     * save expects back.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * @return 受理各个界面入口
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "wiid", required = false) String wiid,
                        @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "from", required = false) String from,
                        @RequestParam(value = "taskid", required = false) String taskid,
                        @RequestParam(value = "rid", required = false) String rid,String isJfdj,
                        String readDjsjdConfig,
                        @RequestParam(value = "mainProid", required = false) String mainProid,
                        @RequestParam(value = "needChoose", required = false) String needChoose,
                        HttpServletRequest request
    ) {
        // Works in two phases: with both proid and wiid it loads the project's records, creating
        // and storing the missing ones. Then, for any request, it sets the display flags, resolves
        // BdcCf and fills the model. Without both ids the entities stay empty new objects and only
        // the dictionary lists are filled.
        Integer sjxxNum = 0;
        BdcXm bdcXm = new BdcXm();
        String djzxdm = "";
        String bdcdjlx = "";
        String sjrq = "";//收件日期
        String lzrq = "";//落宗日期
        BdcSpxx bdcSpxx = new BdcSpxx();
        BdcSjxx bdcSjxx = new BdcSjxx();
        BdcCf bdcCf = null;
        List<Map> sjclList = null;
        List<BdcQlr> bdcQlrList = null;

        Boolean  isDydj=false;
        String wxgzhDwdm = "";
        // Read from AppConfig on each request and passed to the view unchanged.
        wxgzhDwdm = AppConfig.getProperty("dwdm.wxgzh");

        List<HashMap> cllxList = null;
        // Dictionary lists are loaded on every request, even without proid, and some are also sent
        // to the view as JSON text.
        cllxList = bdcZdGlService.getBdcZdCllx();
        List<HashMap> djzxList = null;
        List<BdcXtYh> bdcXtYhList = new ArrayList<BdcXtYh>();
        Integer bdcdyCount = 0 ;
        List<BdcZdZjlx>  zjlxList = bdcZdGlService.getBdcZdZjlx();
        List<HashMap> qlrxzList = bdcZdGlService.getQlrxz();
        // If either id is blank, sjxxNum stays 0, the project-dependent lists stay null, and
        // bdcXm, bdcSpxx and bdcSjxx remain empty objects.
        if ((StringUtils.isNotBlank(proid) && StringUtils.isNotBlank(wiid))) {
            //根据项目ID获取收件材料数量
            sjxxNum = bdcSjxxService.getBdcSjclByProid(proid);
            //从字典中获取登记中心信息
            djzxList = bdcZdGlService.getDjzxByProid(proid);
            //根据项目ID获取当前工作的信息
            bdcXm = bdcXmService.getBdcXmByProid(proid);
            // A missing project is replaced by an empty BdcXm, so the getter calls below and the
            // later qllx check never meet null.
            if(bdcXm==null){
                bdcXm = new BdcXm();
            }
            //项目无登记子项时从收件信息获取
            djzxdm = bdcXm != null && StringUtils.isBlank(bdcXm.getDjzx()) ? bdcSjxxService.getDjzxByProid(proid) : bdcXm.getDjzx();
            if (bdcXm.getLzrq() != null) {
                // Formatting uses a fresh formatter with sdf's pattern, and saveSlxxForAll parses
                // the posted value with the same pattern.
                lzrq = new SimpleDateFormat(sdf.toPattern()).format(bdcXm.getLzrq());
            }
            /****************登记原因为空时根据申请类型获取默认登记原因*******************/
            List<BdcSqlxDjyyRel> bdcSqlxDjyyRelList=null;
            String djyy = "";
            // Only when djyy is blank and sqlx is set does the first BdcSqlxDjyyRel row returned
            // for that sqlxdm supply djyy. The value is set on the object for display and not
            // saved here; a blank djyy in that row leaves the field as it was.
            if(bdcXm!=null&&StringUtils.isBlank(bdcXm.getDjyy())&&StringUtils.isNotBlank(bdcXm.getSqlx())){
                Example example = new Example(BdcSqlxDjyyRel.class);
                example.createCriteria().andEqualTo("sqlxdm",bdcXm.getSqlx());
                bdcSqlxDjyyRelList = entityMapper.selectByExample(example);
                if(bdcSqlxDjyyRelList!=null&&bdcSqlxDjyyRelList.size()>0){
                    djyy = bdcSqlxDjyyRelList.get(0).getDjyy();
                    if(StringUtils.isNotBlank(djyy))
                        bdcXm.setDjyy(djyy);
                }
            }
                //判断是否抵押登记
                if(StringUtils.isNotBlank(bdcXm.getQllx())&&(StringUtils.equals(bdcXm.getQllx(),"18"))
                        || StringUtils.isNotBlank(bdcXm.getSqlx())&&(CommonUtil.indexOfStrs(Constants.SQLX_YGDY_DM, bdcXm.getSqlx())))
                {

                    // isDydj is true when qllx is "18" or when CommonUtil.indexOfStrs finds sqlx
                    // among Constants.SQLX_YGDY_DM.
                    isDydj= true;
                }
                if(isDydj){//抵押登记获取相关银行

                    // The bank list is loaded only in that case; a null or empty result becomes an
                    // empty list, so yhListJson is serialised as [].
                    bdcXtYhList =bdcYhService.getYhListByPage() ;
                    if (CollectionUtils.isEmpty(bdcXtYhList)){

                        bdcXtYhList =new ArrayList<BdcXtYh>() ;
                    }
                }
            bdcSjxx = bdcSjxxService.queryBdcSjxxByProid(proid);

            if (bdcSjxx != null) {
                // An existing BdcSjxx without sjrq gets the current time saved back, so the date
                // shown is stored rather than recomputed on each visit.
                if (bdcSjxx.getSjrq() != null) {
                    sjrq = CalendarUtil.formatDateTime(bdcSjxx.getSjrq());
                } else {
                    bdcSjxx.setSjrq(new Date());
                    bdcSjxxService.saveBdcSjxx(bdcSjxx);
                    sjrq = CalendarUtil.formatDateTime(new Date());
                }
            } else {
                // With no BdcSjxx yet, one is created for the current user with this proid and
                // wiid and saved before the materials step, which needs its sjxxid.
                bdcSjxx = new BdcSjxx();
                bdcSjxx.setSjr(super.getUserName());
                bdcSjxx.setSjxxid(UUIDGenerator.generate());
                bdcSjxx.setProid(proid);
                bdcSjxx.setWiid(wiid);
                bdcSjxx.setSjrq(new Date());
                sjrq = CalendarUtil.formatDateTime(new Date());
                bdcSjxxService.saveBdcSjxx(bdcSjxx);
            }
            HashMap map = new HashMap();
            // sjxxNum counts stored BdcSjcl rows for the project; when it is non-zero the stored
            // list is read as it is.
            if (sjxxNum != 0) {// 如果bdc_sjcl,根据项目编号== proid;如果存在附件列表;填充选中附件的checkBox
                map.put("proid", proid);
                sjclList = bdcSjxxService.getSjclWithProidByPage(map);
                if (CollectionUtils.isEmpty(sjclList)) {
                    sjclList = new ArrayList<Map>();
                }
            } else {// 不存在附件列表，初始化一份默认的，再根据判断默认的哪个需要默认选中,然后填充
                // On a first visit, the default materials for this proid and djzxdm become BdcSjcl
                // rows linked to sjxxid, and each is saved. The list is then re-read with the same
                // map, djzxdm entry included, so the view shows the stored rows.
                map.put("proid", proid);
                map.put("djzxdm", djzxdm);
                sjclList = bdcSjxxService.getSjclWithProidAndDjzxByPage(map);

                List<BdcSjcl> bdcSjclList = bdcSjxxService.initSjclListFromDefaultSjcl(sjclList, bdcSjxx.getSjxxid());
                if (CollectionUtils.isNotEmpty(bdcSjclList)) {
                    for (BdcSjcl bdcSjcl : bdcSjclList) {
                        bdcSjxxService.saveSjcl(bdcSjcl);
                    }
                }
                sjclList = bdcSjxxService.getSjclWithProidByPage(map);

            }
            /*******************获取受理申请受理的信息********************/
            //查询工作流名称
            String proId = platformUtil.getPfProidByWiid(wiid);
            // The workflow instance found through getPfProidByWiid supplies the workflow name
            // shown as bdcdjlx; a missing instance or definition leaves bdcdjlx empty.
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowInstanceService.getWorkflowInstanceByProId(proId);
            if (pfWorkFlowInstanceVo != null) {
                PfWorkFlowDefineVo pfWorkFlowDefineVo = workFlowDefineService.getWorkFlowDefine(pfWorkFlowInstanceVo
                        .getWorkflowDefinitionId());
                if(pfWorkFlowDefineVo!=null) {
                    bdcdjlx = pfWorkFlowDefineVo.getWorkflowName();
                }
                // lzqx takes the definition's timeLimit only when the project has none and
                // timeLimit is all digits. StringUtils.isNumeric is false for null and empty text,
                // so parseInt sees only digits; for example "15" gives 15.
                if(pfWorkFlowDefineVo!=null&&bdcXm.getLzqx()==null&&StringUtils.isNumeric(pfWorkFlowDefineVo.getTimeLimit())){
                    bdcXm.setLzqx(Integer.parseInt(pfWorkFlowDefineVo.getTimeLimit()));
                }
            }
            bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            // When the first holder's sfczr is blank it is set to "1", except when dwdm is
            // "320900". The change is made only on the object shown and is not saved here.
            if (CollectionUtils.isNotEmpty(bdcQlrList) && StringUtils.isBlank(bdcQlrList.get(0).getSfczr())) {
                if(!StringUtils.equals(dwdm,"320900"))
                    bdcQlrList.get(0).setSfczr("1");//默认第一个权利人为持证人
            }
            if (CollectionUtils.isEmpty(bdcQlrList)) {
                // With no holders, one unsaved placeholder with a fresh id and this proid is
                // shown, so the form has a row to fill in.
                bdcQlrList = new ArrayList<BdcQlr>();
                BdcQlr bdcQlr = new BdcQlr();
                bdcQlr.setQlrid(UUIDGenerator.generate18());
                bdcQlr.setProid(proid);
                if(!StringUtils.equals(dwdm,"320900"))
                    bdcQlr.setSfczr("1");//默认第一个权利人为持证人
                bdcQlrList.add(bdcQlr);
            }

            bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx == null) {
                bdcSpxx = new BdcSpxx();
            }
            // bdcdyCount counts units across the workflow instance of bdcXm's wiid and stays 0
            // when wiid is blank.
            if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getWiid())) {
                 bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
            }
            // 当不动产单元超过1个时追加“等”
            if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl()) && bdcdyCount > 1) {
                // For example, zl "A" with bdcdyCount 3 is shown as "A等", while with a count of 1
                // it stays "A". The change is for display only and is not saved here.
                bdcSpxx.setZl(bdcSpxx.getZl() + "等");
            }
        }
        //登记数据带出定制
        if (!StringUtils.equals(readDjsjdConfig, "true"))
            isDjsjd = "";
        // Any isJfdj value other than "true" reaches the view as an empty string.
        if (!StringUtils.equals(isJfdj, "true"))
            isJfdj = "";
        //查封数据带出定制
        if (!StringUtils.equals(bdcXm.getQllx(), "21"))
            isCfsjd = "";
        else {
            // For qllx "21" the BdcCf of this proid is used. If there is none, the one for yproid
            // of the project's first BdcXmRel is taken instead.
            bdcCf = bdcCfService.selectCfByProid(proid);
            if (bdcCf == null) {
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    String yproid = bdcXmRel.getYproid();
                    bdcCf = bdcCfService.selectCfByProid(yproid);
                }
            }
        }
        // The view always receives a BdcCf object, an empty one when nothing was found or qllx is
        // not "21".
        if (bdcCf == null) {
            bdcCf = new BdcCf();
        }
        // jfjg defaults to cfjg when jfjg is empty; for example, jfjg null and cfjg "X" shows "X"
        // for both. Only the displayed object changes.
        if (StringUtils.isEmpty(bdcCf.getJfjg()) && StringUtils.isNotBlank(bdcCf.getCfjg())) {
            bdcCf.setJfjg(bdcCf.getCfjg());
        }
        //存在审批系统业务号时信息来自交易合同
        String isXxFromJyhtxx="false";
        // A string flag for the template, "true" whenever spxtywh is set.
        if(StringUtils.isNotBlank(bdcXm.getSpxtywh())){
            isXxFromJyhtxx="true";
        }
        String bdcdjlxDm = "";
        if(StringUtils.isNotBlank(bdcXm.getDjlx())){
            bdcdjlxDm = bdcXm.getDjlx();
        }
        model.addAttribute("bdcdjlxDm",bdcdjlxDm);
        model.addAttribute("isXxFromJyhtxx",isXxFromJyhtxx);
        model.addAttribute("isDydj",isDydj);
        model.addAttribute("isDjsjd", isDjsjd);
        model.addAttribute("isCfsjd", isCfsjd);
        // Unnamed addAttribute calls take the name Spring generates from the class, so these
        // objects appear as bdcCf, bdcXm, bdcSpxx and bdcSjxx.
        model.addAttribute(bdcCf);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("from", from);
        model.addAttribute("taskid", taskid);
        model.addAttribute("rid", rid);
        model.addAttribute("wiid", wiid);
        model.addAttribute("proid", proid);
        model.addAttribute("sjxxNum", sjxxNum);
        model.addAttribute("djzxList", djzxList);
        model.addAttribute(bdcXm);
        model.addAttribute("djzxdm", djzxdm);
        model.addAttribute("qlrxzList", qlrxzList);
        // qlrxzList, cllxList and the bank list are added both as objects and as fastjson strings.
        model.addAttribute("qlrxzListJson", JSONObject.toJSONString(qlrxzList));
        model.addAttribute("cllxList", cllxList);
        model.addAttribute("cllxListJson", JSONObject.toJSONString(cllxList));
        model.addAttribute("sjclList", sjclList);
        model.addAttribute("bdcdjlx", bdcdjlx);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute(bdcSpxx);
        model.addAttribute(bdcSjxx);
        model.addAttribute("sjrq", sjrq);
        model.addAttribute("lzrq", lzrq);
        model.addAttribute("yhList", bdcXtYhList);
        model.addAttribute("yhListJson",JSONObject.toJSONString(bdcXtYhList));
        model.addAttribute("mainProid",mainProid);
        model.addAttribute("needChoose",needChoose);
        model.addAttribute("wxgzhDwdm", wxgzhDwdm);
        model.addAttribute("isJfdj",isJfdj);
        String path = "wf/core/dwdm/djxx/multi/bdcdjSjdxxMulti";
        // The base template path is passed to getPath with dwdm, the ftl extension and the
        // request, and its result is returned as the view name.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }
    

    /**
     * @return 保存不动产项目相关信息
     * @description 保存不动产项目相关信息
     */
    @ResponseBody
    @RequestMapping(value = "/saveSlxxForAll", method = RequestMethod.POST)
    public Map saveSlxxForAll(Model model, BdcXm bdcXm, BdcSjxx bdcSjxx, BdcSpxx bdcSpxx, BdcCf bdcCf,String s,
                              String sjdsjrq, String sjdlzrq, String blsx,
                              @RequestParam(value = "proid", required = false) String proid,
                              @RequestParam(value = "wiid", required = false) String wiid) {
        // msg is "success" only when at least one BdcXm shares the posted bdcXm's wiid; otherwise,
        // or when sjdlzrq cannot be parsed, msg is "fail". The posted bdcXm object is reused for
        // every project with only its proid switched, so all projects in the instance receive the
        // same form values.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        //若为多不动产单元，则保存其他同工作流的不动产单元信息
        Integer bdcdyCount = 0;
            //解析落宗日期
            if (StringUtils.isNotBlank(sjdlzrq)) {
                try {
                    // sjdlzrq must match sdf's pattern; a parse failure returns "fail" before
                    // anything is written.
                    bdcXm.setLzrq(new SimpleDateFormat(sdf.toPattern()).parse(sjdlzrq));
                } catch (ParseException e) {
                    e.printStackTrace();
                    map.put("msg", returnvalue);
                    return map;
                }
            }
            //更新办理时限
            if (StringUtils.isNotEmpty(blsx)) {
                // blsx is either a label (mc) from the configured list or a number. If the list
                // lacks the current lzqx, it is added as an extra dm/mc pair, with mc built from
                // lzqx plus the sjd_blsx_dw property, so an already set value can match its own
                // label.
                List<HashMap> blsxList = ReadXmlProps.getBlsxList();
                ArrayList<String> blsxDmList = new ArrayList<String>();
                for (HashMap blsxMap : blsxList) {
                    blsxDmList.add(blsxMap.get("dm").toString());
                }
                if (bdcXm.getLzqx() != null && !blsxDmList.contains(bdcXm.getLzqx().toString())){
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("dm", String.valueOf(bdcXm.getLzqx()));
                    hashMap.put("mc",bdcXm.getLzqx().toString() + AppConfig.getProperty("sjd_blsx_dw"));
                    blsxList.add(hashMap);
                }
                if (CollectionUtils.isNotEmpty(blsxList)) {
                    ArrayList<String> blsxMcList = new ArrayList<>();
                    for (HashMap blsxMap : blsxList) {
                        // For example, with an entry of dm "10" and mc "A", blsx "A" sets lzqx to
                        // 10. blsx "7" matches no mc, so the fallback below parses it directly to
                        // 7. Text that is neither a label nor numeric makes parseInt throw
                        // NumberFormatException.
                        if (StringUtils.equals(blsxMap.get("mc").toString(), blsx) && StringUtils.isNotEmpty(blsxMap.get("dm").toString())) {
                            bdcXm.setLzqx(Integer.parseInt(blsxMap.get("dm").toString()));
                        }
                        blsxMcList.add(blsxMap.get("mc").toString());
                    }
                    // This check runs only after all labels are collected. A matching label whose
                    // dm is blank leaves lzqx unchanged, because blsx is then in blsxMcList and
                    // the fallback is skipped.
                    if (!blsxMcList.contains(blsx)) {
                        bdcXm.setLzqx(Integer.parseInt(blsx));
                    }
                }
            }
            if(StringUtils.isNotBlank(bdcXm.getWiid())) {
                // bdcdyCount decides for each project whether BdcSpxx is saved and whether holder
                // rows get new ids.
                bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
            }
            if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getWiid())){
                // All projects sharing the wiid are updated; a blank wiid or an empty list skips
                // the loop and the reply stays "fail".
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                if(CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXmTemp : bdcXmList) {
                        //更新界面受理信息并存库
                        bdcXm.setProid(bdcXmTemp.getProid());
                        bdcXmService.saveBdcXm(bdcXm);
                        // With fewer than two units counted, BdcSpxx is saved for each project. A
                        // missing spxxid gets an id on the first pass, so later passes take the
                        // first branch with that id and only proid changes. With two or more units
                        // BdcSpxx is not saved.
                        if(bdcdyCount<2){
                            if(StringUtils.isNotBlank(bdcSpxx.getSpxxid())){
                                bdcSpxx.setProid(bdcXmTemp.getProid());
                                bdcSpxxService.saveBdcSpxx(bdcSpxx);
                            }else{
                                bdcSpxx.setProid(bdcXmTemp.getProid());
                                bdcSpxx.setSpxxid(UUIDGenerator.generate18());
                                bdcSpxxService.saveBdcSpxx(bdcSpxx);
                            }
                        }
                        // BdcSjxx is saved with the request proid rather than the loop project's,
                        // so every pass writes the same record; an id assigned on the first pass
                        // is reused afterwards. sjrq comes from sjdsjrq via CalendarUtil.
                        if (StringUtils.isNotBlank(bdcSjxx.getSjxxid())) {
                            bdcSjxx.setProid(proid);
                            bdcSjxx.setSjrq(CalendarUtil.formatObjectToDate(sjdsjrq));
                            bdcSjxxService.saveBdcSjxx(bdcSjxx);
                        } else {
                            bdcSjxx.setProid(proid);
                            bdcSjxx.setSjrq(CalendarUtil.formatObjectToDate(sjdsjrq));
                            bdcSjxx.setSjxxid(UUIDGenerator.generate18());
                            bdcSjxxService.saveBdcSjxx(bdcSjxx);
                        }
                        //修改权利人信息
                        Boolean isSaveQlr =true;
                        // A project whose stored holders include one named "全体业主" keeps its
                        // holders untouched and also skips the qlrxz update below.
                        List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        if(CollectionUtils.isNotEmpty(tempBdcQlrList)){
                            for (BdcQlr tempBdcQlr:tempBdcQlrList){
                                if(StringUtils.equals(tempBdcQlr.getQlrmc(),"全体业主")){
                                    isSaveQlr = false;
                                    break;
                                }
                            }
                        }
                        if(isSaveQlr) {
                            if (StringUtils.isNotBlank(s)) {
                                // s is a JSON array of BdcQlr parsed again on each pass, so each
                                // project works on fresh objects. The project's existing holders
                                // are deleted through delBdcQlrByProid with "qlr" only when s
                                // yields a non-empty list and some are stored.
                                List<BdcQlr> bdcQlrlist = JSON.parseArray(s, BdcQlr.class);
                                model.addAttribute("bdcQlrlist", bdcQlrlist);
                                if (CollectionUtils.isNotEmpty(bdcQlrlist) && bdcQlrlist.size() > 0) {
                                    if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                                        bdcQlrService.delBdcQlrByProid(bdcXmTemp.getProid(), "qlr");
                                    }
                                    for (BdcQlr bdcQlr : bdcQlrlist) {
                                        // Holders with a blank qlrid are skipped. A qlrid shorter
                                        // than 10 characters with a non-blank name is saved under
                                        // a new generate18 id. With several units it is bound to
                                        // the loop project; otherwise it is saved only if
                                        // isNewQlr, checked against the request proid, says so,
                                        // and it keeps the proid it was posted with.
                                        if (StringUtils.isNotBlank(bdcQlr.getQlrid())) {
                                            if(bdcQlr.getQlrid().length()<10){
                                                if(StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                                                    if (bdcdyCount > 1){
                                                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                                                        bdcQlr.setProid(bdcXmTemp.getProid());
                                                        bdcQlrService.saveBdcQlr(bdcQlr);
                                                    }else {
                                                        Boolean newQlr = bdcQlrService.isNewQlr(proid, bdcQlr);
                                                        if (newQlr) {
                                                            bdcQlr.setQlrid(UUIDGenerator.generate18());
                                                            bdcQlrService.saveBdcQlr(bdcQlr);
                                                        }
                                                    }
                                                }
                                            }else {
                                                // With at most one unit, longer ids are saved as
                                                // posted. With several units each project receives a
                                                // copy under a new id and its own proid, so the
                                                // projects do not share one holder row.
                                                if (bdcdyCount > 1) {
                                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                                    bdcQlr.setProid(bdcXmTemp.getProid());
                                                }
                                                bdcQlrService.saveBdcQlr(bdcQlr);
                                            }
                                        }
                                    }
                                }
                            }
                            // After the posted holders are written, setQlrxzByZjlx returns holders
                            // for this project, and each is saved.
                            List<BdcQlr> qlrxzList = bdcQlrService.setQlrxzByZjlx(bdcXmTemp.getProid());
                            for (BdcQlr bdcQlr : qlrxzList) {
                                bdcQlrService.saveBdcQlr(bdcQlr);
                            }
                        }
                        // For qllx "21", only cfsqr and jfjg are copied from the posted bdcCf,
                        // onto this project's stored BdcCf or the one of yproid from its first
                        // BdcXmRel. bdcXm's proid equals this project's here because it was
                        // switched at the start of the pass.
                        if (StringUtils.equals(bdcXmTemp.getQllx(), "21")) {
                            BdcCf xmBdcCf = bdcCfService.selectCfByProid(bdcXmTemp.getProid());
                            if (xmBdcCf == null) {
                                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                                    String yproid = bdcXmRel.getYproid();
                                    xmBdcCf = bdcCfService.selectCfByProid(yproid);
                                }
                            }
                            if (xmBdcCf != null) {
                                xmBdcCf.setCfsqr(bdcCf.getCfsqr());
                                xmBdcCf.setJfjg(bdcCf.getJfjg());
                                bdcSjxxService.saveBdcCfxx(xmBdcCf);
                            }
                        }
                        // This is set on every pass, so one processed project is enough for
                        // "success"; exceptions from the services propagate instead of producing
                        // "fail".
                        returnvalue = "success";
                    }
                }
            }
        map.put("msg", returnvalue);
        return map;
    }

}
