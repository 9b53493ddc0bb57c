/*
 * Serves the one-window intake application page for multi-unit projects and saves what that page
 * submits. The GET handler loads the project, receipt record, received materials, applicants,
 * approval info and seizure record for a proid and wiid. When the receipt record or its materials
 * are missing, it creates and saves them before filling the model, then returns a view name from
 * FreeMarkConfigService. The POST handler writes the submitted project, approval, receipt,
 * applicant and seizure data to each project returned for the submitted wiid and answers with a
 * map whose "msg" is "success" or "fail". Both handlers branch on how many units the wiid has, and
 * getLzAddressByUser supplies the pickup address the page shows.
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
import com.alnerex.plat.vo.PfOrganVo;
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
 * @description 一窗受理-申请信息-描述：预测多项
 */
@Controller
@RequestMapping("/bdcdjYcslSjdxxMulti")
public class BdcdjYcslSjdxxMultiController extends BaseController {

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

    /**
     * Maps a workflow wiid to the platform proid that the workflow instance lookup in index needs.
     */
    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private BdcCfService bdcCfService;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Generic mapper, used here only to query BdcSqlxDjyyRel rows by sqlxdm when a project has no
     * stored registration reason.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Shared pattern for pickup dates. index and saveSlxxForAll copy its pattern into a new
     * SimpleDateFormat on each use instead of calling this instance, because SimpleDateFormat
     * keeps mutable state and a Spring controller is one instance serving concurrent requests.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 预测多项登记（一窗受理）——申请信息界面
     *
     * @param model
     * @param wiid             工作流wiid
     * @param proid            项目proid
     * @param from             来源
     * @param taskid           任务id
     * @param rid              rid
     * @param mainProid        主项proid
     * @param needChoose       是否需要进入选择界面
     * @param request
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model,
                           @RequestParam(value = "wiid", required = false) String wiid,
                           @RequestParam(value = "proid", required = false) String proid,
                           @RequestParam(value = "from", required = false) String from,
                           @RequestParam(value = "taskid", required = false) String taskid,
                           @RequestParam(value = "rid", required = false) String rid, String isJfdj,String readDjsjdConfig,
                           @RequestParam(value = "mainProid", required = false) String mainProid,
                           @RequestParam(value = "needChoose", required = false) String needChoose,
                           HttpServletRequest request) {
        // Count returned by getBdcSjclByProid. Zero makes index generate and save the default
        // received materials for the project's registration centre.
        Integer sjxxNum = 0;// 该项目是否有收件信息
        BdcXm bdcXm = null;// 不动产项目
        String djzxdm = "";// 登记中心代码

        String bdcdjlx = "";// 不动产登记类型值
        String sjrq = "";// 收件日期
        String lzrq = "";// 领证日期
        BdcSpxx bdcSpxx = new BdcSpxx();// 不动产审批信息
        BdcSjxx bdcSjxx = new BdcSjxx();// 不动产收件信息
        BdcCf bdcCf = null;// 不动产查封信息
        List<Map> sjclList = null;// 收件材料list
        List<BdcQlr> bdcQlrList = null;// 权利人list
        // True when qllx is "18" or the sqlx is matched in Constants.SQLX_YGDY_DM; only then are
        // the bank list and bank-authorisation fields loaded.
        Boolean isDydj = false;// 是否预告抵押
        Boolean isYhwwsq = false;//是否为银行外网申请收件
        String yhsqywh = "";//银行授权委托编号
        String wxgzhDwdm = "";//微信公众号单位代码
        wxgzhDwdm = AppConfig.getProperty("dwdm.wxgzh");//微信公众号单位代码
        List<HashMap> cllxList = null;
        cllxList = bdcZdGlService.getBdcZdCllx();
        List<HashMap> djzxList = null;// 登记中心列表
        List<BdcXtYh> bdcXtYhList = new ArrayList<BdcXtYh>();//银行列表
        Integer bdcdyCount = 0;//不动产数量
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();//证件类型列表
        List<HashMap> qlrxzList = bdcZdGlService.getQlrxz();//权利人性质列表
        // All loading and record creation happen only when both proid and wiid are non-blank.
        // Otherwise the model gets empty BdcSpxx/BdcSjxx objects, null lists and no isYhwwsq or
        // yhsqywh attributes.
        if (StringUtils.isNotBlank(proid) && StringUtils.isNotBlank(wiid)) {
            sjxxNum = bdcSjxxService.getBdcSjclByProid(proid);// 该项目是否有收件信息
            djzxList = bdcZdGlService.getDjzxByProid(proid);//获取登记中心列表
            bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm == null) {
                bdcXm = new BdcXm();
            }
            // Takes the centre code stored on the project; when that is blank, it falls back to
            // the one bdcSjxxService derives from the proid.
            djzxdm = bdcXm != null && StringUtils.isBlank(bdcXm.getDjzx()) ? bdcSjxxService.getDjzxByProid(proid) : bdcXm.getDjzx();
            if (bdcXm.getLzrq() != null) {
                // Example: a pickup date of 5 March 2024 14:30 renders as "2024年03月05日 14:30", the
                // same form saveSlxxForAll parses back.
                lzrq = new SimpleDateFormat(sdf.toPattern()).format(bdcXm.getLzrq());
            }
            List<BdcSqlxDjyyRel> bdcSqlxDjyyRelList = null;
            String djyy = "";
            //查询是否有登记原因  如果未存库 通过申请类型找出来
            if (bdcXm != null && StringUtils.isBlank(bdcXm.getDjyy()) && StringUtils.isNotBlank(bdcXm.getSqlx())) {
                Example example = new Example(BdcSqlxDjyyRel.class);
                example.createCriteria().andEqualTo("sqlxdm", bdcXm.getSqlx());
                bdcSqlxDjyyRelList = entityMapper.selectByExample(example);
                if (bdcSqlxDjyyRelList != null && bdcSqlxDjyyRelList.size() > 0) {
                    djyy = bdcSqlxDjyyRelList.get(0).getDjyy();
                    if (StringUtils.isNotBlank(djyy))
                        bdcXm.setDjyy(djyy);
                }
            }
            if ((StringUtils.isNotBlank(bdcXm.getQllx()) && StringUtils.equals(bdcXm.getQllx(), "18"))
                    || (StringUtils.isNotBlank(bdcXm.getSqlx())&&CommonUtil.indexOfStrs(Constants.SQLX_YGDY_DM, bdcXm.getSqlx()))) {
                isDydj = true;
            }
            if (isDydj) {
                bdcXtYhList = bdcYhService.getYhListByPage();
                if (CollectionUtils.isEmpty(bdcXtYhList)) {
                    bdcXtYhList = new ArrayList<BdcXtYh>();
                }
                // A non-blank yhsqywh marks the receipt as a bank online application; it is
                // checked only for the mortgage case above.
                if(bdcXm != null&& StringUtils.isNotBlank(bdcXm.getYhsqywh())){
                    isYhwwsq = true;
                    yhsqywh = bdcXm.getYhsqywh();
                }
            }
            model.addAttribute("isYhwwsq", isYhwwsq);
            model.addAttribute("yhsqywh",yhsqywh);
            bdcSjxx = bdcSjxxService.queryBdcSjxxByProid(proid);
            // Opening the page persists the receipt. An existing record without a receipt date is
            // stamped with now and saved. A missing one is created with the current user as
            // receiver, a new id, the proid, wiid and now. This must happen before the materials
            // step, which needs bdcSjxx.getSjxxid().
            if (bdcSjxx != null) {
                if (bdcSjxx.getSjrq() != null) {
                    sjrq = CalendarUtil.formatDateTime(bdcSjxx.getSjrq());
                } else {
                    bdcSjxx.setSjrq(new Date());
                    bdcSjxxService.saveBdcSjxx(bdcSjxx);
                    sjrq = CalendarUtil.formatDateTime(new Date());
                }

            } else {
                bdcSjxx = new BdcSjxx();
                bdcSjxx.setSjr(getUserName());
                bdcSjxx.setSjxxid(UUIDGenerator.generate());
                bdcSjxx.setProid(proid);
                bdcSjxx.setWiid(wiid);
                bdcSjxx.setSjrq(new Date());
                sjrq = CalendarUtil.formatDateTime(new Date());
                bdcSjxxService.saveBdcSjxx(bdcSjxx);
            }

            HashMap map = new HashMap();
            //若该项目已有收件材料
            if (sjxxNum != 0) {
                map.put("proid", proid);
                // 根据proid获取收件材料list
                sjclList = bdcSjxxService.getSjclWithProidByPage(map);
                if (CollectionUtils.isEmpty(sjclList)) {
                    sjclList = new ArrayList<Map>();
                }
            } else {
                map.put("proid", proid);
                map.put("djzxdm", djzxdm);
                // 根据登记中心代码获取收件材料list，并据此生成默认收件材料
                sjclList = bdcSjxxService.getSjclWithProidAndDjzxByPage(map);
                List<BdcSjcl> bdcSjclList = bdcSjxxService.initSjclListFromDefaultSjcl(sjclList, bdcSjxx.getSjxxid());
                if (CollectionUtils.isNotEmpty(bdcSjclList)) {
                    for (BdcSjcl bdcSjcl : bdcSjclList) {
                        bdcSjxxService.saveSjcl(bdcSjcl);
                    }
                }
                //最后保存了再根据proid去拿取sjclList
                sjclList = bdcSjxxService.getSjclWithProidByPage(map);
            }

            // Resolves the workflow definition through wiid, then platform proid, then instance.
            // Its name becomes the registration-type label, and its timeLimit seeds an unset
            // pickup period. Example: timeLimit "7" sets lzqx to 7. A blank or non-digit value
            // such as "7.5" fails StringUtils.isNumeric and leaves lzqx null.
            String proId = platformUtil.getPfProidByWiid(wiid);
            //获取工作流实例信息，通过wiid获取proid也就是pfproid
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowInstanceService.getWorkflowInstanceByProId(proId);
            if (pfWorkFlowInstanceVo != null) {
                PfWorkFlowDefineVo pfWorkFlowDefineVo = workFlowDefineService.getWorkFlowDefine(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                if (pfWorkFlowDefineVo != null) {
                    bdcdjlx = pfWorkFlowDefineVo.getWorkflowName();
                }
                if(pfWorkFlowDefineVo != null && bdcXm.getLzqx() == null && StringUtils.isNumeric(pfWorkFlowDefineVo.getTimeLimit())){
                    bdcXm.setLzqx(Integer.parseInt(pfWorkFlowDefineVo.getTimeLimit()));
                }
            }

            //获取申请人信息列表
            bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);//初始化申请人

            //是否持证人为空时默认第一个申请人为持证人（单位代码320900除外）
            if(CollectionUtils.isNotEmpty(bdcQlrList) && StringUtils.isBlank(bdcQlrList.get(0).getSfczr()) && !StringUtils.equals(this.dwdm, "320900")){
                bdcQlrList.get(0).setSfczr("1");
            }

            //如果申请人信息为空 创建空的申请人信息列表
            if (CollectionUtils.isEmpty(bdcQlrList)) {
                bdcQlrList = new ArrayList<BdcQlr>();
                BdcQlr bdcQlr = new BdcQlr();
                bdcQlr.setQlrid(UUIDGenerator.generate18());
                bdcQlr.setProid(proid);
                if(!StringUtils.equals(this.dwdm, "320900")){
                    bdcQlr.setSfczr("1");
                }
                bdcQlrList.add(bdcQlr);
            }

            // 获取审批信息
            bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx == null) {
                bdcSpxx = new BdcSpxx();
            }
            // Counts the units under the project's wiid. The count drives the "等" suffix here and
            // the multi-unit branches in saveSlxxForAll.
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
                bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
            }
            // Example: zl "X路1号" with 3 units under the wiid is shown as "X路1号等". saveSlxxForAll
            // skips saving approval info when the count is 2 or more, so the suffix is not written
            // back through that path.
            if (bdcSpxx!=null && StringUtils.isNotBlank(bdcSpxx.getZl()) && bdcdyCount > 1) {
                bdcSpxx.setZl(bdcSpxx.getZl() + "等");
            }
        }

        // Clears the inherited isDjsjd flag unless the request passes readDjsjdConfig=true. The
        // flag read at the model step is whatever this leaves.
        if(!StringUtils.equals(readDjsjdConfig,"true")){
            this.isDjsjd = "";
        }

        // Only the exact string "true" is kept; any other value, including null, becomes "".
        if(!StringUtils.equals(isJfdj,"true")){
            isJfdj = "";
        }

        // bdcXm is still null here when proid or wiid was blank; an empty project keeps the later
        // getters from failing.
        if (bdcXm == null) {
            bdcXm = new BdcXm();
        }

        // Only qllx "21" loads seizure data; for any other value, including a blank proid, the
        // inherited isCfsjd flag is cleared. When the project has no seizure record, the record of
        // the first related project's yproid is used.
        if(!StringUtils.equals(bdcXm.getQllx(),"21")){
            isCfsjd = "";
        }else{
            // 获取查封信息，本项目没有时取原项目的查封信息
            bdcCf = bdcCfService.selectCfByProid(proid);
            if(bdcCf == null){
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    String yproid = bdcXmRel.getYproid();
                    bdcCf = bdcCfService.selectCfByProid(yproid);
                }
            }
        }

        if(bdcCf == null){
            bdcCf = new BdcCf();
        }

        // 解封机关为空时，默认查封机关
        if(StringUtils.isEmpty(bdcCf.getJfjg()) && StringUtils.isNotBlank(bdcCf.getCfjg())){
            bdcCf.setJfjg(bdcCf.getCfjg());
        }

        List<HashMap> blsxList = ReadXmlProps.getBlsxList();
        //此处将已有时限进行去重判断  （配置文件中已配置了该时限 则不添加下拉）
        if(CollectionUtils.isNotEmpty(blsxList)){
            ArrayList<String> blsxDmList = new ArrayList<>();
            for(HashMap blsxMap:blsxList){
                blsxDmList.add(blsxMap.get("dm").toString());
            }
            if(bdcXm.getLzqx()!=null && !blsxDmList.contains(bdcXm.getLzqx().toString())){
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("dm",String.valueOf(bdcXm.getLzqx()));
                hashMap.put("mc",bdcXm.getLzqx().toString()+AppConfig.getProperty("sjd_blsx_dw"));
                blsxList.add(hashMap);
            }
        }
        model.addAttribute("blsxList", blsxList);
        model.addAttribute("blsx", bdcXm.getLzqx() != null ? bdcXm.getLzqx().toString() : "");

        //是否是从交易合同迁移过来的
        String isXxFromJyhtxx = "false";
        // A non-blank spxtywh is the only test for data carried over from a transaction contract;
        // the page receives it as the string "true" or "false".
        if(StringUtils.isNotBlank(bdcXm.getSpxtywh())){
            //从交易合同迁移过来的
            isXxFromJyhtxx = "true";
        }
        String bdcdjlxDm = "";
        if(StringUtils.isNotBlank(bdcXm.getDjlx())){
            bdcdjlxDm = bdcXm.getDjlx();
        }

        String lzAddress = getLzAddressByUser();
        if(StringUtils.isNotBlank(lzAddress)){
            model.addAttribute("lzAddress",lzAddress);
        }
        model.addAttribute("bdcdjlxDm", bdcdjlxDm);
        model.addAttribute("isXxFromJyhtxx",isXxFromJyhtxx);
        //是否预告抵押登记
        model.addAttribute("isDydj", isDydj);
        model.addAttribute("isDjsjd", isDjsjd);
        //是否为查封登记
        model.addAttribute("isCfsjd", isCfsjd);
        // Unnamed addAttribute calls use Spring's default name, the class name with a lower-case
        // first letter, so the template reads bdcCf, bdcXm, bdcSpxx and bdcSjxx.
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
        model.addAttribute("qlrxzList", qlrxzList);// 权利人性质list
        // The JSON copies of the dictionaries serve page scripts, and the plain lists serve
        // template rendering.
        model.addAttribute("qlrxzListJson", JSONObject.toJSONString(qlrxzList));// 权利人性质JSON格式list
        model.addAttribute("cllxList", cllxList);// 材料来源类型list
        model.addAttribute("cllxListJson", JSONObject.toJSONString(cllxList));// 材料来源类型JSON格式list
        model.addAttribute("sjclList", sjclList);// 收件材料list
        model.addAttribute("bdcdjlx", bdcdjlx);// 登记类型
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute(bdcSpxx);
        model.addAttribute(bdcSjxx);
        model.addAttribute("sjrq", sjrq);// 收件日期
        model.addAttribute("lzrq", lzrq);// 领证日期
        model.addAttribute("yhList", bdcXtYhList);// 银行list
        model.addAttribute("yhListJson", JSONObject.toJSONString(bdcXtYhList));// 银行listJsonString
        model.addAttribute("mainProid", mainProid);// 主项proid
        model.addAttribute("needChoose", needChoose);// 是否需要进行选择选项
        model.addAttribute("wxgzhDwdm", wxgzhDwdm);//微信公众号单位代码
        model.addAttribute("isJfdj",isJfdj);
        String path = "wf/core/dwdm/djxx/multi/bdcdjYcslSjdxxMulti";
        // Passes the base template path with the inherited dwdm and the request to getPath, and
        // returns whatever view name it yields.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 保存申请信息
     *
     * @param model
     * @param bdcXm             不动产项目
     * @param bdcSjxx           不动产收件信息
     * @param bdcSpxx           不动产审批信息
     * @param bdcCf             不动产查封
     * @param s                 JSON格式不动产权利人
     * @param sjdsjrq           收件日期
     * @param sjdlzrq           领证日期
     * @param proid             项目proid
     * @param wiid              工作流wiid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveSlxxForAll", method = RequestMethod.POST)
    public Map saveSlxxForAll(Model model, BdcXm bdcXm, BdcSjxx bdcSjxx, BdcSpxx bdcSpxx, BdcCf bdcCf,
                            String s, String sjdsjrq, String sjdlzrq,
                            @RequestParam(value = "proid", required = false) String proid,
                            @RequestParam(value = "wiid", required = false) String wiid) {
        // The response always carries "msg". It stays "fail" unless at least one project under the
        // submitted wiid is processed.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        Integer bdcdyCount = 0;//不动产数量
        //领证日期
        if (StringUtils.isNotBlank(sjdlzrq)) {
            try {
                bdcXm.setLzrq(new SimpleDateFormat(sdf.toPattern()).parse(sjdlzrq));
            } catch (ParseException e) {
                e.printStackTrace();
                map.put("msg", returnvalue);
                return map;
            }
        }
        //获取不动产数量
        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
            bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
        }
        // The same bound bdcXm is saved once per project under the wiid, with only its proid
        // switched. Every such project therefore receives the same submitted field values.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXmTemp :bdcXmList){
                    bdcXm.setProid(bdcXmTemp.getProid());
                    bdcXmService.saveBdcXm(bdcXm);
                    //若不动产数量大于1则跳过维护审批信息的步骤
                    if (bdcdyCount < 2) {
                        if (StringUtils.isNotBlank(bdcSpxx.getSpxxid())) {
                            bdcSpxx.setProid(bdcXmTemp.getProid());
                            bdcSpxxService.saveBdcSpxx(bdcSpxx);
                        } else {
                            bdcSpxx.setProid(bdcXmTemp.getProid());
                            bdcSpxx.setSpxxid(UUIDGenerator.generate18());
                            bdcSpxxService.saveBdcSpxx(bdcSpxx);
                        }
                    }
                    // The receipt is always saved under the request's proid, not the looped
                    // project's, with its date converted from sjdsjrq by CalendarUtil. As with
                    // approval info, an id generated on the first pass is reused afterwards.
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
                    Boolean isSaveQlr = true;
                    // A project that already has an applicant named "全体业主" keeps its stored
                    // applicants: neither the submitted list nor the qlrxz step below touches it.
                    List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                    if (CollectionUtils.isNotEmpty(tempBdcQlrList)) {
                        for (BdcQlr tempBdcQlr : tempBdcQlrList) {
                            if (StringUtils.equals(tempBdcQlr.getQlrmc(), "全体业主")) {
                                isSaveQlr = false;
                                break;
                            }
                        }
                    }

                    if (isSaveQlr) {
                        // 保存申请人信息
                        if (StringUtils.isNotBlank(s)) {
                            // Parses s as a JSON array of BdcQlr. Only a non-empty result replaces
                            // the stored "qlr" entries: those are deleted first, then the
                            // submitted ones are saved. Entries with a blank qlrid are skipped.
                            List<BdcQlr> bdcQlrlist = JSON.parseArray(s, BdcQlr.class);
                            model.addAttribute("bdcQlrlist", bdcQlrlist);
                            if (CollectionUtils.isNotEmpty(bdcQlrlist) && bdcQlrlist.size() > 0) {
                                //如果数据库里有申请人，则删除,然后把新修改的申请人存库
                                if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                                    bdcQlrService.delBdcQlrByProid(bdcXmTemp.getProid(), "qlr");
                                }
                                for (BdcQlr bdcQlr : bdcQlrlist) {
                                    if (StringUtils.isNotBlank(bdcQlr.getQlrid())) {
                                        // Ids shorter than 10 characters are saved only with a
                                        // name. With several units, each gets a fresh id and the
                                        // current proid, so every project holds its own copy. With
                                        // one unit, it is saved under a fresh id only if
                                        // isNewQlr(proid, qlr) is true.
                                        if (bdcQlr.getQlrid().length() < 10) {
                                            if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                                                if (bdcdyCount > 1) {
                                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                                    bdcQlr.setProid(bdcXmTemp.getProid());
                                                    bdcQlrService.saveBdcQlr(bdcQlr);
                                                } else {
                                                    //验证是否为新权利人
                                                    Boolean newQlr = bdcQlrService.isNewQlr(proid,bdcQlr);
                                                    if(newQlr){
                                                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                                                        bdcQlrService.saveBdcQlr(bdcQlr);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Longer ids are saved as submitted for a single unit.
                                            // With several units, they are re-keyed to a fresh id
                                            // and the current proid. Example: 3 units and 3
                                            // projects save each submitted applicant 3 times with
                                            // distinct ids.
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
                        // 设为权利人性质
                        List<BdcQlr> qlrxzList = bdcQlrService.setQlrxzByZjlx(bdcXmTemp.getProid());
                        for (BdcQlr bdcQlr : qlrxzList) {
                            bdcQlrService.saveBdcQlr(bdcQlr);
                        }
                    }

                    //不动产查封
                    if (StringUtils.equals(bdcXmTemp.getQllx(), "21")) {
                        BdcCf xmBdcCf = bdcCfService.selectCfByProid(bdcXmTemp.getProid());
                        // 本项目没有查封信息时取原项目的查封信息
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
                            // The seizure type is derived in two lookups: centre code to centre
                            // name, then name to seizure-type codes. The first code is used only
                            // if it is non-blank; otherwise the existing cflx stays.
                            if(StringUtils.isNotBlank(bdcXmTemp.getDjzx())){
                                // 在保存的时候，取出登记中心的名称
                                String djzx = bdcZdGlService.getDjzxByDm(bdcXmTemp.getDjzx());
                                // 在保存的时候，通过登记中心的名称，设置查封类型
                                List<String> cflxDmList = bdcZdGlService.getCflxDmByMc(djzx);
                                if (CollectionUtils.isNotEmpty(cflxDmList) && StringUtils.isNotBlank(cflxDmList.get(0))) {
                                    xmBdcCf.setCflx(cflxDmList.get(0));
                                }
                            }
                            bdcSjxxService.saveBdcCfxx(xmBdcCf);
                        }
                    }
                    // Set on each processed project. Any single pass that completes without an
                    // exception is enough for "success".
                    returnvalue = "success";
                }
            }
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * Returns the pickup address configured for the name of the first organisation of the current
     * user, or "" when the user has no organisation, the name is blank or the configuration has no
     * "address". index adds lzAddress to the model only when the result is non-blank.
     */
    public String getLzAddressByUser(){
        String userId = getUserId();
        String lzaddress = "";
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(userId);
        if(CollectionUtils.isNotEmpty(pfOrganVoList)){
            PfOrganVo pfOrganVo = pfOrganVoList.get(0);
            if(StringUtils.isNotBlank(pfOrganVo.getOrganName())){
                HashMap<String,String> hashMap = ReadXmlProps.getDepartmentAndLzAddress(pfOrganVo.getOrganName());
                if(hashMap!=null && StringUtils.isNotBlank(hashMap.get("address"))){
                    lzaddress = hashMap.get("address");
                }
            }
        }
        return lzaddress;
    }
}
