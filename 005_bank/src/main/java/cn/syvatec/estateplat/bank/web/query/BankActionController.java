package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.bank.service.business.BankActionService;
import cn.syvatec.estateplat.bank.service.remote.CurrencyRemoteService;
import cn.syvatec.estateplat.bank.service.remote.ServerRemoteService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhPldyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhZhdxxVO;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import org.springframework.web.bind.annotation.RequestBody;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSON;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.web.bind.annotation.RequestMethod;
import cn.syvatec.estateplat.bank.entity.GxYhFwfsss;
import cn.syvatec.estateplat.bank.entity.GxYhZjjzwxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYgxx;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import org.springframework.ui.Model;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.WordUtil;
import cn.syvatec.estateplat.bank.utils.EwmUtil;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.utils.CalendarUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import org.springframework.web.bind.annotation.RequestParam;
import sun.misc.BASE64Encoder;
import cn.syvatec.estateplat.bank.entity.GxYhTjxx;
import cn.syvatec.estateplat.bank.utils.WorkFlowXml;
import cn.syvatec.estateplat.bank.utils.WorkFlowXmlUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.plat.wf.model.ActivityModel;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import cn.syvatec.estateplat.bank.entity.GxYhYjd;
import cn.syvatec.estateplat.bank.model.main.RequestMainEntity;
import cn.syvatec.estateplat.bank.model.main.ResponseMainEntity;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import org.springframework.data.domain.Pageable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedList;
import java.io.File;
import java.io.IOException;
import javax.servlet.http.HttpServletResponse;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

/**
 * Bank action controller: injected services and handlers for bank queries
 * and the Excel export of mortgage records.
 * 银行受理行为控制
 */
@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {

    @Resource(name = "nodeService")
    NodeService nodeOtherService;


    @Resource(name = "fileService")
    FileService fileService;


    @Resource(name = "bdcdjfileService")
    FileService bdcdjFileService;


    @Autowired
    @Qualifier("FileCenterNodeServiceImpl")
    NodeService serverFileCenterNodeServiceImpl;


    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    NodeService bdcdjFileCenterNodeServiceImpl;



    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    private BankRegisterService bankRegisterService;


    @Autowired
    private BankRemoteService bankRemoteService;


    @Autowired
    private BankRegisterService registerService;


    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;


    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;


    @Autowired
    private CxsqMapper cxsqMapper;


    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;


    @Autowired
    private BankForServerMapper bankForServerMapper;

    @Autowired
    SysUserService sysUserService;



    @Autowired
    private GxYhCqxxService gxYhCqxxService;


    @Autowired
    private GxYhQlrService gxYhQlrService;

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    BdcController bdcController;

    @Autowired
    CurrencyRemoteService currencyRemoteService;

    @Autowired
    ServerRemoteService serverRemoteService;

    @Autowired
    BankActionService bankActionService;


    private Logger logger = LoggerFactory.getLogger(this.getClass());




    /**
     * 不委托解押服务
     */
    @ResponseBody
    @RequestMapping(value = "/bwyd")
    public Object bwyd(String json) {
        if (StringUtils.isBlank(json))
            return null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // The bank name is resolved from the session user and overrides any bankname sent in json.
        String orgName = bankForServerMapper.getOrganName(userInfo.getId());
        // An empty result from the remote call is returned as {"result": null}. A blank json
        // returns null without calling out.
        Map param = JSONObject.parseObject(json);
        param.put("bankname", orgName);
        // The remote endpoint receives the client's parameters plus the bank name, and its string
        // reply is wrapped for the JSON response.
        String result = (String) restRequestService.getRestPostData("/rest/v2/bwyd", param);
        Map map = new HashMap();
        map.put("result", result);
        return map;
    }



    /**
     * @param json 查询参数
     * @描述 导出抵押物未查封 未解押列表
     */
    @RequestMapping(value = "/exportAll")
    public String exportAll(String json, HttpServletRequest request) {
        // The proid array comes from the session, set by an earlier query page. Arrays.asList
        // fails if the attribute is absent.
        String[] proids = (String[]) request.getSession().getAttribute("proids");
        List<String> proidList = Arrays.asList(proids);
        JSONObject param = new JSONObject();
        param.put("proids", proidList);
        // qlr is always "allsub" here, so the else branch at the subbank lookup is never taken.
        // The whole subbank list of the user's bank is always used.
        param.put("qlr", "allsub");

        // The raw order clause is sent to the remote query, so rows are numbered by dyksrq, newest
        // first.
        param.put("order", "order by dyksrq desc");

        // The export is produced only when json is non-blank. Otherwise the method returns null
        // and no view is rendered.
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            // Only the first organ of the user is used as bank name. An empty organ list throws
            // here.
            param.put("bankname", tempOrganList.get(0).getOrganName());
            List qlrList = new ArrayList();
            String qlr = param.get("qlr").toString();
            if (StringUtils.equals(qlr, "allsub")) {
                // Subbank names come from the BdcZdYhdz dictionary rows whose bankname matches,
                // ordered by xh.
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList = null;
                bankList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bankList)) {
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            } else {
                qlrList.add(qlr);
            }
            List<String[]> retList = new ArrayList<String[]>();
            if (CollectionUtils.isNotEmpty(proidList)) {
                param.put("qlrList", qlrList);
                // The remote query expects the ids under proidList, so the proids key is swapped
                // out.
                param.remove("proids");
                param.put("proidList", proidList);
                // The four lookups below are keyed only by proid. Rows are matched to them by
                // comparing PROID within the loops.
                List<JSONObject> list = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                Map map = new HashMap();
                map.put("proids", proidList);

                List<JSONObject> qlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", map);
                List<JSONObject> zlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", map);
                List<JSONObject> qlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", map);
                List<Map<String, String>> bjjdList = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", map);
                List<Map<String, String>> cfResult = new ArrayList<>();
                // The Yangzhou build adds a ninth column for seizure details, fetched once for all
                // proids and merged per proid before the row loop.
                if (StringUtils.equals(Constants.plVersion, "yangzhou")) {
                    Map paramMap = new HashMap();
                    paramMap.put("proids", proidList);
                    paramMap.put("bankname", tempOrganList.get(0).getOrganName());
                    paramMap.put("cfwhqc", "false");
                    paramMap.put("iscf", "yes");
                    //对查封单独请求，获取所有查封信息
                    cfResult = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/cf", paramMap);
                    List<Map<String, String>> cfList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(cfResult)) {
                        List<String> initProidList = new ArrayList<>();
                        for (Map cf : cfResult) {
                            HashMap tempMap = new HashMap();
                            tempMap.put("proid", cf.get("DYPROID"));
                            // Each entry becomes "CFJG,CFKSQX起CFJSQX止" plus CRLF. Two distinct
                            // seizures on one proid therefore show as two lines in the cell.
                            tempMap.put("message", cf.get("CFJG") + "," + cf.get("CFKSQX") + "起" + cf.get("CFJSQX") + "止" + "\r\n");
                            tempMap.put("cfwh", cf.get("CFWH"));
                            cfList.add(tempMap);
                            if (!initProidList.contains(cf.get("DYPROID"))) {
                                initProidList.add(cf.get("DYPROID").toString());
                            }
                        }
                        // cfResult is reused. After clearing it, it holds one entry per distinct
                        // DYPROID with the merged message, instead of the raw rows from the
                        // service.
                        cfResult.clear();
                        for (String proId : initProidList) {
                            HashMap cfMap = new HashMap();
                            String message = "";
                            List<String> cfwhList = new ArrayList<>();
                            for (Map cf : cfList) {
                                String dyaProid = cf.get("proid").toString();
                                // This is a substring test, not equality. A proid that is
                                // contained in a longer DYPROID also collects that entry's
                                // messages.
                                if (dyaProid.contains(proId)) {
                                    // A seizure document number (CFWH) is appended only once per
                                    // proid, even when the service returns it on several rows.
                                    if (!cfwhList.contains(cf.get("cfwh"))) {
                                        message = message + cf.get("message");
                                        cfwhList.add(cf.get("cfwh").toString());
                                    }
                                }
                            }
                            cfMap.put("proid", proId);
                            cfMap.put("message", message);
                            cfResult.add(cfMap);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        Map temp = list.get(i);
                        if (temp != null) {
                            // Columns: 0 row number, 1 certificate number, 2 holder, 3 obligor, 4
                            // location, 5 status, 6 workflow step, 7 completion time, 8 (Yangzhou
                            // only) seizures. Everything starts as an empty string so that missing
                            // matches export as blanks.
                            String[] strs = new String[8];
                            if (StringUtils.equals(Constants.plVersion, "yangzhou")) {
                                strs = new String[9];
                            }
                            for (int j = 0; j < strs.length; j++) {
                                strs[j] = "";
                            }
                            String proid = temp.get("PROID").toString();
                            // The row number counts positions in list, so a null entry skipped
                            // below still uses up a number.
                            strs[0] = String.valueOf(i + 1);
                            strs[1] = String.valueOf(temp.get("BDCDJZMH") == null ? "" : temp.get("BDCDJZMH"));
                            //取当前房屋的权利人和义务人
                            for (int r = 0; r < qlrYwrList.size(); r++) {
                                if (proid.equals(qlrYwrList.get(r).get("PROID"))) {
                                    strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(r).get("QLRMC"));
                                    if (qlrYwrList.get(r).get("QLRMC") == null) {
                                        strs[2] = "";
                                    } else {
                                        strs[2] = qlrYwrList.get(r).getString("QLRMC");
                                    }
                                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(r).get("YWRMC"));
                                    if (qlrYwrList.get(r).get("YWRMC") == null) {
                                        strs[3] = "";
                                    } else {
                                        strs[3] = qlrYwrList.get(r).getString("YWRMC");
                                    }
                                }
                            }
                            for (int r = 0; r < zlList.size(); r++) {
                                if (proid.equals(zlList.get(r).get("PROID"))) {
                                    // This value is always overwritten just below, so only the ZL
                                    // of the matching entry reaches the cell.
                                    strs[4] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null);
                                    if (zlList.get(r).get("ZL") == null) {
                                        strs[4] = "";
                                    } else {
                                        strs[4] = zlList.get(r).getString("ZL");
                                    }
                                }
                            }
                            for (int r = 0; r < qlztList.size(); r++) {
                                if (proid.equals(qlztList.get(r).get("PROID"))) {
                                    //取抵押状态
                                    StringBuilder zt = new StringBuilder();
                                    if (CollectionUtils.isNotEmpty(qlztList)) {
                                        // DYZT "0" or "现势" means current mortgage. "历史" or "终止"
                                        // means cancelled. Other values add no mortgage word, but
                                        // the suffixes below are still appended.
                                        if (StringUtils.equals(qlztList.get(r).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(r).getString("DYZT"), "现势")) {
                                            zt.append("抵押");
                                        } else if (StringUtils.equals(qlztList.get(r).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(r).getString("DYZT"), "终止")) {
                                            zt.append("抵押注销");
                                        } else if (StringUtils.equals(qlztList.get(r).getString("DYZT"), "临时")) {
                                            zt.append("临时");
                                        }
                                        if (StringUtils.equals(qlztList.get(r).getString("CQZX"), "1")) {
                                            zt.append("，产权注销");
                                        }
                                        if (StringUtils.equals(qlztList.get(r).getString("ISCF"), "1")) {
                                            zt.append("，查封");
                                        }
                                        // ISYDY may be non-string, so it is converted with
                                        // toString and compared to "1".
                                        if (StringUtils.equals(qlztList.get(r).get("ISYDY") == null ? "" : qlztList.get(r).get("ISYDY").toString(), "1")) {
                                            zt.append("，预抵押");
                                        }
                                    }
                                    strs[5] = String.valueOf(zt.toString());
                                }
                            }
                            for (int r = 0; r < bjjdList.size(); r++) {
                                if (proid.equals(bjjdList.get(r).get("PROID"))) {
                                    strs[6] = String.valueOf(CollectionUtils.isEmpty(bjjdList) ? "" : bjjdList.get(r).get("JDMC"));
                                    if (CollectionUtils.isNotEmpty(bjjdList)) {
                                        if (bjjdList.get(r).get("JDMC") == null) {
                                            strs[6] = "";
                                        } else {
                                            strs[6] = bjjdList.get(r).get("JDMC");
                                        }
                                    } else {
                                        strs[6] = "";
                                    }
                                }
                            }
                            //办结时间
                            strs[7] = MapUtils.getString(temp, "BJSJ", "");
                            if (StringUtils.equals(Constants.plVersion, "yangzhou")) {
                                //查封
                                if (CollectionUtils.isNotEmpty(cfResult)) {
                                    for (Map<String, String> cfMap : cfResult) {
                                        if (StringUtils.equals(proid, cfMap.get("proid"))) {
                                            //多个查封拼接
                                            strs[8] = cfMap.get("message") == null ? "" : cfMap.get("message");
                                        }
                                    }
                                }
                                // This guards the case where no merged seizure matched this proid.
                                // strs[8] is already "" from initialisation, so this is a second
                                // safeguard.
                                if (strs[8] == null) {
                                    strs[8] = "";
                                }
                            }
                            retList.add(strs);
                        }
                    }
                    HashMap<String, List<String[]>> groupMap = new HashMap();
                    ExcelBean eb = new ExcelBean();
                    groupMap.put("group1", retList);
                    eb.setGroupMap(groupMap);
                    // The template and XML layout must match the column count: the YZ files expect
                    // nine columns, the others eight.
                    if (StringUtils.equals(Constants.plVersion, "yangzhou")) {
                        eb.setExcelTemplate("dyaqCfExportYZ.xls");
                        eb.setExcelXml("dyaqCfExportYZ.xml");
                    } else {
                        eb.setExcelTemplate("dyaqCfExport.xls");
                        eb.setExcelXml("dyaqCfExport.xml");
                    }
                    // printExcel writes the workbook through the request. The returned view name
                    // only selects the download page.
                    eb.printExcel(request);
                }
                // When list is empty, no workbook is produced but the download view is still
                // returned.
                return "common/downExcel";
            }
        }
        return null;
    }


    /**
     * 导出excel表
     */
    @RequestMapping("/exportAllYz")
    public String exportAllYz(String json, HttpServletRequest request) {
        String[] proids = (String[]) request.getSession().getAttribute("proids");
        List<String> proidList = Arrays.asList(proids);
        List<JSONObject> list = null;
        JSONObject param = new JSONObject();
        param.put("proids", proidList);
        List qlrList = null;
        List zlList = null;
        List qlztList = null;
        List<Map<String, String>> bjjdList = null;
        List qlrYwrList = null;
        List<String> sfBhList = new ArrayList<String>();// 保存是否包含本行
        Map dyaParam = null;
        JSONArray cqzhs = new JSONArray();
        JSONArray zmhs = new JSONArray();
        JSONArray bdcqzhs = new JSONArray();
        JSONArray qlids = new JSONArray();
        param.put("qlr", "allsub");// 默认查询分行为本行的数据
        param.put("order", "order by dyksrq desc");
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname", tempOrganList.get(0).getOrganName());
            qlrList = new ArrayList();
            String qlr = param.get("qlr").toString();
            List<String> bankNameList = new ArrayList<String>();
            if (StringUtils.equals(qlr, "allsub")) {
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList = null;
                bankList = serverEntityMapper.selectByExample(example);

                if (CollectionUtils.isNotEmpty(bankList)) {
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
                for (BdcZdYhdz bank : bankList) {
                    bankNameList.add(bank.getSubbankname());
                }

            } else {
                qlrList.add(qlr);
            }
            List<String[]> retList = new ArrayList<String[]>();
            if (CollectionUtils.isNotEmpty(proidList)) {

                param.put("qlrList", qlrList);
                param.remove("proids");
                param.put("proidList", proidList);
                list = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                Map map = new HashMap();
                map.put("proids", proidList);
                qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", map);
                zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", map);
                qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", map);
                bjjdList = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", map);
                for (JSONObject xx : list) {
                    bdcqzhs.add(xx.get("YCQZH").toString());
                    zmhs.add(xx.get("BDCDJZMH").toString());
                    qlids.add(xx.get("YCQQLID").toString());

                }
                dyaParam = new HashMap();
                cqzhs.add("");
                dyaParam.put("bdcqzhs", cqzhs);
                dyaParam.put("bankname", tempOrganList.get(0).getOrganName());
                dyaParam.put("qlids", qlids);
                List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", dyaParam);
                for (int r = 0; r < qlids.size(); r++) {
                    String flag = "";
                    String message = "";
                    List<Map> dyaqList = new ArrayList<Map>();
                    for (Map dyaq : result) {


                        if (PublicUtil.containsSplitBySlash(dyaq.get("QLID").toString(), qlids.get(r).toString())) {
                            dyaqList.add(dyaq);
                        }
                    }

                    if (dyaqList.size() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        Long djsj = 0L;
                        try {
                            calendar.setTime(BankDateUtils.parseDate(dyaqList.get(0).get("DJSJ").toString()));
                            djsj = calendar.getTimeInMillis();
                        } catch (ParseException e) {
                        }
                        List<Map> zyList = new ArrayList<Map>();
                        for (Map dy : dyaqList) {
                            Calendar calendar1 = Calendar.getInstance();
                            Long dydjsj = 0L;
                            try {
                                calendar1.setTime(BankDateUtils.parseDate(dy.get("DJSJ").toString()));
                                dydjsj = calendar1.getTimeInMillis();
                            } catch (ParseException e) {
                            }
                            if (djsj > dydjsj) {
                                djsj = dydjsj;
                            }
                            dy.put("djsj", dydjsj);
                            zyList.add(dy);
                        }
                        for (int i = 0; i < zyList.size(); i++) {
                            if (zyList.get(i).get("BDCDJZMH").equals(zmhs.get(r).toString())) {
                                zyList.remove(i);
                                break;
                            }

                        }
                        if (zyList.size() > 1) {
                            for (int i = 0; i < zyList.size(); i++) {
                                if (zyList.get(i).get("djsj").equals(djsj)) {
                                    zyList.remove(i);
                                    break;
                                }

                            }
                        }
                        for (Map zy : zyList) {
                            if (bankNameList.contains(zy.get("QLRMC"))) {
                                flag += "1";
                            } else {
                                flag += "2";
                            }
                        }
                        if (flag.indexOf("1") > -1 && flag.indexOf("2") > -1) {
                            message = "本行、他行";
                        }
                        if (flag.indexOf("1") == -1 && flag.indexOf("2") > -1) {
                            message = "他行";
                        }
                        if (flag.indexOf("2") == -1 && flag.indexOf("1") > -1) {
                            message = "本行";
                        }
                        if (CollectionUtils.isEmpty(zyList)) {
                            message = "";
                        }
                        sfBhList.add(message);
                    } else {
                        sfBhList.add("");
                    }

                }
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        Map temp = list.get(i);
                        if (temp != null) {
                            String[] strs = new String[9];
                            for (int j = 0; j < strs.length; j++) {
                                strs[j] = "";
                            }
                            String proid = temp.get("PROID").toString();
                            strs[0] = String.valueOf(i + 1);
                            strs[1] = String.valueOf(temp.get("BDCDJZMH") == null ? "" : temp.get("BDCDJZMH"));

                            for (int r = 0; r < qlrYwrList.size(); r++) {
                                if (proid.equals(((JSONObject) qlrYwrList.get(r)).get("PROID"))) {
                                    strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : ((JSONObject) qlrYwrList.get(r)).get("QLRMC"));
                                    if (((JSONObject) qlrYwrList.get(r)).get("QLRMC") == null) {
                                        strs[2] = "";
                                    } else
                                        strs[2] = ((JSONObject) qlrYwrList.get(r)).getString("QLRMC");
                                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : ((JSONObject) qlrYwrList.get(r)).get("YWRMC"));
                                    if (((JSONObject) qlrYwrList.get(r)).get("YWRMC") == null) {
                                        strs[3] = "";
                                    } else
                                        strs[3] = ((JSONObject) qlrYwrList.get(r)).getString("YWRMC");
                                }
                            }
                            for (int r = 0; r < zlList.size(); r++) {
                                if (proid.equals(((JSONObject) zlList.get(r)).get("PROID"))) {
                                    strs[4] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : ((JSONObject) zlList.get(r)).get("ZL") == null);
                                    if (((JSONObject) zlList.get(r)).get("ZL") == null) {
                                        strs[4] = "";
                                    } else
                                        strs[4] = ((JSONObject) zlList.get(r)).getString("ZL");
                                }
                            }
                            for (int r = 0; r < qlztList.size(); r++) {
                                if (proid.equals(((JSONObject) qlztList.get(r)).get("PROID"))) {
                                    StringBuilder zt = new StringBuilder();
                                    if (CollectionUtils.isNotEmpty(qlztList)) {
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "0") || StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "现势")) {
                                            zt.append("抵押");
                                        } else if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "历史") || StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "终止")) {
                                            zt.append("抵押注销");
                                        } else if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "临时")) {
                                            zt.append("临时");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("CQZX"), "1")) {
                                            zt.append("，产权注销");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("ISCF"), "1")) {
                                            zt.append("，查封");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).get("ISYDY") == null ? "" : ((JSONObject) qlztList.get(r)).get("ISYDY").toString(), "1")) {
                                            zt.append("，预抵押");
                                        }
                                    }
                                    strs[5] = String.valueOf(zt.toString());
                                }

                            }
                            strs[6] = sfBhList.get(i);
                            for (int r = 0; r < bjjdList.size(); r++) {
                                if (proid.equals(bjjdList.get(r).get("PROID"))) {
                                    strs[7] = String.valueOf(CollectionUtils.isEmpty(bjjdList) ? "" : bjjdList.get(r).get("JDMC"));
                                    if (CollectionUtils.isNotEmpty(bjjdList)) {
                                        if (bjjdList.get(r).get("JDMC") == null) {
                                            strs[7] = "";
                                        } else {
                                            strs[7] = bjjdList.get(r).get("JDMC");
                                        }
                                    } else {
                                        strs[7] = "";
                                    }
                                }
                            }
                            strs[8] = MapUtils.getString(temp, "BJSJ", "");
                            retList.add(strs);

                        }

                    }
                    HashMap<String, List<String[]>> groupMap = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    groupMap.put("group1", retList);
                    eb.setGroupMap(groupMap);
                    eb.setExcelTemplate("dyaqDyExportYZ.xls");
                    eb.setExcelXml("dyaqDyExportYZ.xml");
                    eb.printExcel(request);
                }
                return "common/downExcel";
            }
        }
        return null;
    }


    /**
     * 提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitLrxx")
    public Object submitLrxx(@RequestBody GxYhDyxxVO gxYhDyxxVO) {
        if (!StringUtils.isNotBlank(AppConfig.getProperty("bank.different.area")) || !"true".equals(AppConfig.getProperty("bank.different.area"))) {
            gxYhDyxxVO.getGxYhYwxx().setDwdm(AppConfig.getProperty("bank.dysq.dwdm"));
        }
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhDyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfo(gxYhDyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitLrxxZhd")
    public Object submitLrxxZhd(@RequestBody GxYhZhdxxVO gxYhZhdxxVO) {
        gxYhZhdxxVO.getGxYhYwxx().setDwdm(AppConfig.getProperty("bank.dysq.dwdm"));
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhZhdxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoZhd(gxYhZhdxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 更新抵押注销信息
     */
    @ResponseBody
    @RequestMapping("/updatePldyzxLrxx")
    public Object updatePldyzxLrxx(String ywxxlsh, String ywlx, String zxdyyy) {

        int flag = 1;
        GxYhYwxx gxYhYwxx = cxsqMapper.getYwxxByYwxxlsh(ywxxlsh);
        List<GxYhDyaq> gxYhDyaqList = cxsqMapper.getDyaqxx(gxYhYwxx.getId());
        gxYhYwxx.setYwbm(ywlx);
        flag*=entityMapper.saveOrUpdate(gxYhYwxx,gxYhYwxx.getId());
        for (GxYhDyaq dyaq : gxYhDyaqList) {
            dyaq.setZxdyyy(zxdyyy);
            flag*=entityMapper.saveOrUpdate(dyaq,dyaq.getQlid());
        }
        String result = null;
        if(flag == 1){
            result = "success";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 批量：提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitPllrxx")
    public Object submitPllrxx(@RequestBody GxYhPldyxxVO gxYhPldyxxVO) {
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhPldyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoPldy(gxYhPldyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 批量：提交抵押注销登记信息
     */
    @ResponseBody
    @RequestMapping("/submitPlzxlrxx")
    public Object submitPlZxlrxx(@RequestBody GxYhPldyxxVO gxYhPldyxxVO) {
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhPldyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoPldyzx(gxYhPldyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 提交转移登记信息
     */
    @ResponseBody
    @RequestMapping("/submitZyLrxx")
    public Object submitZyLrxx(@RequestBody GxYhCqxxVO gxYhCqxxVO) {
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = bankRegisterService.saveZyxx(gxYhCqxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 提交预告登记信息（yancheng 版本不保存，直接返回成功）
     */
    @ResponseBody
    @RequestMapping("/submitYgLrxx")
    public Object submitYgLrxx(@RequestBody GxYhCqxxVO gxYhCqxxVO) {
        String result = null;
        JSONObject jsonObject = new JSONObject();
        if (!"yancheng".equals(Constants.plVersion)) {
            result = bankRegisterService.saveYgxx(gxYhCqxxVO);
        } else {
            result = "success";
        }
        jsonObject.put("result", result);
        return jsonObject.toString();
    }


    /**
     * 不动产权证和锁定信息接口
     */
    @ResponseBody
    @RequestMapping("/examineBdcqzh")
    public Object examineBdcqzh(String json) {
        String version = AppConfig.getProperty("sys.version");
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);

        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        if(CollectionUtils.isNotEmpty(tempOrganList)) {
            param.put("bankname", tempOrganList.get(0).getOrganName());
        }
        List<HashMap> cqList = null;
        List<HashMap> cfList = null;
        List<HashMap> selfDyaList = null;
        List<HashMap> otherDyaList = null;
        List<HashMap> ygList = null;
        List<HashMap> yyList = null;
        List<HashMap> sdList = new ArrayList<HashMap>();
        List<HashMap> ydyList = null;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcqzh")))) {
            cqList = (List) bankRemoteService.examineCqByBdcqzh(param);
            cfList = (List) bankRemoteService.examineCfByBdcqzh(param);
            selfDyaList = (List) bankRemoteService.examineSelfDyaByBdcqzh(param);
            otherDyaList = (List) bankRemoteService.examineOthersDyaByBdcqzh(param);
            ygList = (List) bankRemoteService.examineYgByBdcqzh(param);
            yyList = (List) bankRemoteService.examineYyByBdcqzh(param);
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh"))) && !CommonUtil.formatEmptyValue(param.get("bdcdyh")).contains("/") && CommonUtil.formatEmptyValue(param.get("bdcdyh")).length() == 28) {
            cqList = (List) bankRemoteService.examineCqByBdcdyh(param);
            cfList = (List) bankRemoteService.examineCfByBdcdyh(param);
            selfDyaList = (List) bankRemoteService.examineSelfDyaByBdcdyh(param);
            otherDyaList = (List) bankRemoteService.examineOthersDyaByBdcdyh(param);
            ygList = (List) bankRemoteService.examineYgByBdcdyh(param);
            yyList = (List) bankRemoteService.examineYyByBdcdyh(param);
            sdList = (List) bankRemoteService.examineSdByBdcqzhOrBdcdyh(param);
            if(CollectionUtils.isNotEmpty(ygList) && StringUtils.equals(Constants.bank_state_yg_ydy,"true")){
            	//查询是否存在预抵押信息
                ydyList = (List) bankRemoteService.examineYdyByBdcdyh(param);
            }
        }

        jsonObject.put("cfList", cfList);
        jsonObject.put("selfDyaList", selfDyaList);
        jsonObject.put("othersDyaList", otherDyaList);
        jsonObject.put("cqList", cqList);
        jsonObject.put("ygList", ygList);
        jsonObject.put("yyList", yyList);
        jsonObject.put("sdList", sdList);
        jsonObject.put("ydyList", ydyList);
        jsonObject.put("result", "success");
        jsonObject.put("version",version);
        return jsonObject.toString();
    }


    /**
     * 查询证书信息及权利人
     */
    @ResponseBody
    @RequestMapping("/getBdcYwr")
    public Object getBdcYwr(String json){
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);

        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());

        Map<String,Object> qlrMap = (Map)bankRemoteService.queryZsxxAndQlr(param);
        jsonObject.put("qlrMap", qlrMap);

        jsonObject.put("result", "success");
        return jsonObject.toString();
    }


    /**
     * 查是否存在权利人不属于本银行的预告
     */
    @ResponseBody
    @RequestMapping("/getSfCzYgdy")
    public String getSfCzYgdy(String json) {
        List<JSONObject> ygList = new ArrayList<JSONObject>();
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        JSONObject param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());

        if (!(param.get("bdcdyh") == "" || param.get("bdcdyh") == null || param.get("bdcdyh").toString().length() <=0)) {
            ygList = (List) bankRemoteService.queryBdcYgxxByBdcdyh(param);
        } else {
            ygList = (List) bankRemoteService.examineYgByBdcqzh(param);
        }

        if (CollectionUtils.isNotEmpty(ygList)) {
            List<BdcZdYhdz> bankList = null;
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            bankList = serverEntityMapper.selectByExample(example);

            List result = new ArrayList();
            List bankNameAndSubNameList = new ArrayList();
            if (CollectionUtils.isNotEmpty(bankList)) {
                for (BdcZdYhdz bdcZdYhdz : bankList) {
                    bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
                }
            }

            for (int i = 0; i < ygList.size(); i++) {
                if (!bankNameAndSubNameList.contains(ygList.get(i).get("QLR")==null? "" :ygList.get(i).get("QLR").toString()) ) {
                    result.add(json);
                }
            }

            if (result.size() > 0) {
                return "false";
            } else {
                return "true";
            }
        }else {
            return "success";
        }
    }


    /**
     * 按权利人和产权证号查询业务信息编号
     */
    @ResponseBody
    @RequestMapping(value = "/examineGxYhYwxx", method = RequestMethod.POST)
    public Object examineGxYhYwxx(String json){
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);
        if(!StringUtils.equals(param.getString("ignoreQlr"), "true")){
            UserInfo userInfo= SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
        }

        StringBuilder bhStr = new StringBuilder();
        List<GxYhYwxx> ywxxList = bankRegisterService.getYwxxByQlrAndCqzh(param);
        if(CollectionUtils.isNotEmpty(ywxxList)){
            for(GxYhYwxx gxYhYwxx : ywxxList){
                bhStr.append(gxYhYwxx.getBh());
                bhStr.append(",");
            }
        }
        jsonObject.put("bhStr", StringUtils.substring(bhStr.toString(), 0, bhStr.length() -1));
        jsonObject.put("result", "success");
        return jsonObject.toString();
    }


    /**
     * 获取业务序列号
     */
    @ResponseBody
    @RequestMapping("/getYwxxLsh")
    public Object getYwxxLsh(){
        JSONObject result = new JSONObject();
        String ywxxLsh=registerService.getYwxxLsh();
        result.put("ywxxLsh",ywxxLsh);
        return result;
    }


    /**
     * 查询抵押注销登记
     */
    @ResponseBody
    @RequestMapping("/examineDyazxRegisiter")
    public Object examineDyazxRegisiter(String json){
        JSONObject result = new JSONObject();
        String flag = "";//返回结果标识
        String ywxxlsh = "";//业务序列号
        String ywlx = "";//业务类型
        String zxyy = "";
        if(StringUtils.isEmpty(json)){
            result.put("result", "failed");
            return result;
        }
        JSONObject param= JSON.parseObject(json);
        if(param.containsKey("bdcdjzmh")){

            Map map = (Map) bankRegisterService.examineDyazxRegisiter(param);
            flag = (String)map.get("flag");
            ywxxlsh = (String)map.get("ywxxlsh");
            ywlx = (String)map.get("ywlx");
            zxyy = (String)map.get("zxyy");
        }
        result.put("flag",flag);
        result.put("ywxxLsh",ywxxlsh);
        result.put("result","success");
        result.put("ywlx",ywlx);
        result.put("zxyy",zxyy);
        return result;
    }


    /**
     * 抵押注销登记录入信息
     */
    @ResponseBody
    @RequestMapping("/getDyazxLrxx")
    public Object getDyazxLrxx(String proid){
        JSONObject result=new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();
        if (StringUtils.isEmpty(proid)) {
            result.put("result", "failed");
            return result;
        }
        Map param = new HashedMap();
        param.put("proid",proid);
        if (param.containsKey("proid") && StringUtils.isNoneBlank((String) param.get("proid"))) {
            lrxxList = (List) bankRemoteService.queryDyaxxAndYwr(param);
        }

        //判断义务人是否重复
        if(CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxListTem.add(lrxxList.get(0));
            for(Map lrxx : lrxxList){
                String glTem="false";
                for(int i=0;i<lrxxListTem.size();i++){
                    if(lrxx.get("YWRMC").equals(lrxxListTem.get(i).get("YWRMC"))){
                        glTem="true";
                        break;
                    }
                }
                if(glTem.equals("false")){
                    lrxxListTem.add(lrxx);
                }
            }
        }
        //判断抵押权人是否重复
        if(CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxDyaqrListTem.add(lrxxList.get(0));
            for(int m=1;m<lrxxList.size();m++){
                String glTem="false";
                for(int i=0;i<lrxxDyaqrListTem.size();i++){
                    if(lrxxList.get(m).get("QLRMC").equals(lrxxDyaqrListTem.get(i).get("QLRMC"))){
                        glTem="true";
                        break;
                    }
                }
                if(glTem.equals("false")){
                    lrxxDyaqrListTem.add(lrxxList.get(m));
                }
            }
        }


        result.put("lrxxList",lrxxListTem);
        result.put("lrxxDyaqrListTem",lrxxDyaqrListTem);
        return result;
    }


    /**
     * 批量抵押注销登记录入信息
     */
    @ResponseBody
    @RequestMapping("/getPlDyazxLrxx")
    public Object getPlDyazxLrxx(String[] proids){
        JSONObject result=new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();
        List<List> ZxxxList = new ArrayList<List>();
        List<Map> lrxxDyxxList = new ArrayList<Map>();
        String ywrmc ="";
        String qlrmc ="";
        for(String proid : proids) {
            Map param = new HashedMap();
            param.put("proid", proid);
            if (param.containsKey("proid") && StringUtils.isNoneBlank((String) param.get("proid"))) {
                lrxxList = (List) bankRemoteService.queryDyaxxAndYwr(param);
                ZxxxList.add(lrxxList);
            }

            if (CollectionUtils.isNotEmpty(lrxxList)) {
                for(Map lrxx : lrxxList){
                    if(ywrmc.indexOf("\u0001" + lrxx.get("YWRMC").toString() + "\u0001")==-1){
                        ywrmc += "\u0001" + lrxx.get("YWRMC").toString() + "\u0001";
                        lrxxListTem.add(lrxx);
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(lrxxList)) {
                for(Map lrxx : lrxxList){
                    if(qlrmc.indexOf("\u0001" + lrxx.get("QLRMC").toString() + "\u0001")==-1){
                        qlrmc += "\u0001" + lrxx.get("QLRMC").toString() + "\u0001";
                        lrxxDyaqrListTem.add(lrxx);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                String bdcdyh = bankForServerMapper.getBdcdyh(lrxxList.get(0).get("BDCDYID").toString());
                Map dyxx = lrxxList.get(0);
                dyxx.put("BDCDYH",bdcdyh);
                lrxxDyxxList.add(dyxx);
            }

        }

        result.put("lrxxList",lrxxListTem);
        result.put("lrxxDyaqrListTem",lrxxDyaqrListTem);
        result.put("ZxxxList",ZxxxList);
        result.put("Dyxx",lrxxDyxxList);
        return result;
    }


    /**
     * 判断当前用户是否为业务信息的银行操作人
     */
    @ResponseBody
    @RequestMapping("/getYwxxCzr")
    public Object getLrxx(String bh){
        JSONObject resultTem=new JSONObject();
        Map param = new HashedMap();
        param.put("bh",bh);
        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<Map<String,String>> ywxxlist=cxsqMapper.getGxYhYwxxByBh(param);
        if(CollectionUtils.isNotEmpty(ywxxlist)){
            if(userInfo.getUsername().equals(ywxxlist.get(0).get("YHCZR"))){
                resultTem.put("result","true");
                return resultTem;
            }else{
                if(ywxxlist.get(0).get("YHCZR")==null){
                    resultTem.put("result","true");
                    return resultTem;
                }
                resultTem.put("result","false");
            }
        }
        return resultTem;
    }







    @ResponseBody
    @RequestMapping("/getLrxx")
    public Object getLrxx(String ywxxLsh, Model model) {

        JSONObject result = new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();//抵押权人名称去重复
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();//抵押权人名称列表
        List<Map> zwrList = new ArrayList<Map>();
        List<Map> lzrList = new ArrayList<Map>();


        if (StringUtils.isEmpty(ywxxLsh)) {
            result.put("result", "failed");
            return result;
        }




        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            //判断是否是扬州版本，以便决定查询方式
            if (!"yangzhou".equals(Constants.plVersion) && !"jiangdu".equals(Constants.plVersion)){
                lrxxList = (List) registerService.getLrxx(param);
            }else {
                lrxxList = (List) registerService.getLrxxYangzhou(param);
            }
            zwrList = (List) registerService.getJkrxx(param);
        }




        List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(ywxxLsh);
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            //取最后一条产权信息
            Map cqxx = cqxxList.get(cqxxList.size() - 1);
            GxYhCqxxVO gxYhCqxxVO = new GxYhCqxxVO();
            gxYhCqxxVO.setGyfs(MapUtils.getString(cqxx,"GYFS",""));
            gxYhCqxxVO.setBh(ywxxLsh);
            gxYhCqxxVO.setSfhcdzzz(MapUtils.getString(cqxx,"SFHCDZZZ",""));
            gxYhCqxxVO.setLrzh(MapUtils.getString(cqxx,"LRZH",""));
            if (MapUtils.getDouble(cqxx,"FDCJYJG",0d)!=null){
                gxYhCqxxVO.setFdcjyjg(MapUtils.getDouble(cqxx,"FDCJYJG",0d));
            }
            gxYhCqxxVO.setFj(MapUtils.getString(cqxx,"FJ",""));
            if(cqxx.get("BASJ")!=null){
              gxYhCqxxVO.setBasjTime(MapUtils.getString(cqxx,"BASJ","").substring(0,10));
            }
            gxYhCqxxVO.setFdcjyhth(MapUtils.getString(cqxx,"FDCJYHTH",""));

            List<GxYhQlr> qlrList = Lists.newArrayList();
            List<GxYhQlr> ywrList = Lists.newArrayList();
            String ywid = MapUtils.getString(cqxx, "YWID", "");
            if (StringUtils.isNotBlank(ywid)) {
                List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GxYhQlr gxYhQlr : list) {
                        //只取该产权权利id下的权利人和义务人
                        if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                            if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                qlrList.add(gxYhQlr);
                            } else if (StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                ywrList.add(gxYhQlr);
                            }
                        }
                    }
                }
            }
            gxYhCqxxVO.setQlrList(qlrList);
            gxYhCqxxVO.setYwrList(ywrList);
            result.put("gxYhCqxxVO", gxYhCqxxVO);
        }

        if(StringUtils.equals(Constants.plVersion,"bozhou")){
            GxYhYwxx gxYhYwxx = cxsqMapper.getYwxxByYwxxlsh(ywxxLsh);
            if(gxYhYwxx != null &&StringUtils.isNotBlank(gxYhYwxx.getId())){
                Example zjjzwxxExample = new Example(GxYhZjjzwxx.class);
                zjjzwxxExample.createCriteria().andEqualTo("ywid",gxYhYwxx.getId());
                zjjzwxxExample.setOrderByClause("xh");
                List<GxYhZjjzwxx> zjjzwxxVo = entityMapper.selectByExample(zjjzwxxExample);
                if(CollectionUtils.isNotEmpty(zjjzwxxVo)){
                    result.put("zjjzwxxVo",zjjzwxxVo);
                }

            }

        }

        if (CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxListTem.add(lrxxList.get(0));
            for (Map lrxx : lrxxList) {
                String glTem = "false";
                for (int i =0 ; i < lrxxListTem.size(); i++) {
                    if (lrxx.get("YWRMC") != null){
                        if (lrxx.get("YWRMC").equals(lrxxListTem.get(i).get("YWRMC"))) {
                            glTem = "true";
                            break;
                        }
                    }

                }
                if (glTem.equals("false")){
                    lrxxListTem.add(lrxx);
                }
            }
        }
        //抵押权人名称（打印使用）
        if (CollectionUtils.isNotEmpty(lrxxList)){
            lrxxDyaqrListTem.add(lrxxList.get(0));
            for (int m = 1; m < lrxxList.size(); m++){
                String glTem = "false";
                for (int i = 0; i < lrxxDyaqrListTem.size();i++){
                    if(StringUtils.equals(MapUtils.getString(lrxxList.get(m), "QLRMC"), MapUtils.getString(lrxxDyaqrListTem.get(i), "QLRMC"))) {
                        glTem = "true";
                        break;
                    }
                }
                if (glTem.equals("false")){
                    lrxxDyaqrListTem.add(lrxxList.get(m));
                }
            }
        }

        if (StringUtils.equals(Constants.FSSSXX_SHOW_ENABLE,"true")){
            Example fwfsssxx = new Example(GxYhFwfsss.class);
            fwfsssxx.createCriteria().andEqualTo("ywid",cxsqMapper.getYwxxByYwxxlsh(ywxxLsh).getId());
            List<GxYhFwfsss> gxYhFwfsss = entityMapper.selectByExample(fwfsssxx);
            result.put("gxYhFwfsss", gxYhFwfsss);
        }



        result.put("lrxxList", lrxxListTem);
        result.put("lrxxDyaqrListTem", lrxxDyaqrListTem);
        result.put("zwrList", zwrList);
        result.put("lzrList", lzrList);
        result.put("result", "success");
        result.put("bank_jintan_gybl", Constants.bank_jintan_gybl);
        result.put("bank_yancheng_dyaqr", Constants.bank_yancheng_dyaqr);
        result.put("bank_dongtai_jyhtxxdr", Constants.bank_dongtai_jyhtxxdr);
        Map<String, Object> map = new HashMap<String, Object>();

        return result;
    }




    @RequestMapping("/getLrxxForServer")
    public String getLrxxForServer(String ywxxLsh, Model model) {
        String gyfs="";
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> zwrList = new ArrayList<Map>();
        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            lrxxList = (List) registerService.getLrxx(param);
            zwrList = (List) registerService.getJkrxx(param);
        }
        String sqlx = "";

        if (CollectionUtils.isNotEmpty(lrxxList) ) {
            sqlx = lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString();
            if (sqlx.indexOf("批量") != -1 ){
            model.addAttribute("id", lrxxList.get(0).get("ID") == null ? "" : lrxxList.get(0).get("ID").toString());
            return "action/lookdya";
            }
        }

        List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(ywxxLsh);
        if (CollectionUtils.isNotEmpty(cqxxList)){
            Map cqxx= cqxxList.get(cqxxList.size()-1);
            GxYhCqxxVO gxYhCqxxVO = new GxYhCqxxVO();
            gxYhCqxxVO.setGyfs(MapUtils.getString(cqxx,"GYFS",""));
            gxYhCqxxVO.setBh(ywxxLsh);
            List<GxYhQlr> qlrList = Lists.newArrayList();
            List<GxYhQlr> ywrList = Lists.newArrayList();
            String ywid = MapUtils.getString(cqxx, "YWID", "");
            if (StringUtils.isNotBlank(ywid)) {
                List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GxYhQlr gxYhQlr : list) {
                        //只取该产权权利id下的权利人和义务人
                        if(gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                            if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                qlrList.add(gxYhQlr);
                            } else if (StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                ywrList.add(gxYhQlr);
                            }
                        }
                    }
                }
            }
            gxYhCqxxVO.setQlrList(qlrList);
            gxYhCqxxVO.setYwrList(ywrList);
            model.addAttribute("gxYhCqxxVO", gxYhCqxxVO);

            //查询权利人共有方式
            if( CollectionUtils.isNotEmpty(qlrList)){
                if("0".equals(qlrList.get(0).getGyfs())){
                    gyfs="单独所有";
                }
                if("1".equals(qlrList.get(0).getGyfs())){
                    gyfs="共同共有";
                }
                if("2".equals(qlrList.get(0).getGyfs())){
                    gyfs="按份共有";
                }
                if("3".equals(qlrList.get(0).getGyfs())){
                    gyfs="其他共有";
                }
            }
            if(gyfs.length()>0){
                model.addAttribute("qlrgyfs", gyfs);
            }

        }

        model.addAttribute("lrxxList", lrxxList);
        model.addAttribute("zwrList", zwrList);
        model.addAttribute("ywxxLsh", ywxxLsh);
        return "/query/bank/lrxxForServer";
    }





    @ResponseBody
    @RequestMapping("/fjgl")
    public Object fjgl(String ywxxLsh,String djzx) {
        String ywidAndQlid = "";
        String ywidAndZyQlid = ""; //转移的qlid
        String ywid = "";
        JSONObject result = new JSONObject();
        Boolean flag = false;
        List<Map> ywxxList = new ArrayList<Map>();
        Map param = new HashedMap();
        param.put("ywxxLsh", ywxxLsh);
        if (!param.containsKey("ywxxLsh") || !StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {

        } else {
            ywxxList = registerService.getYwxx(param);
        }
        if (CollectionUtils.isNotEmpty(ywxxList) && ywxxList.get(0).containsKey("ID") && StringUtils.isNoneBlank((String) ywxxList.get(0).get("ID"))) {
            Map getNodesMap = new HashedMap();
            ywid = (String) ywxxList.get(0).get("ID");
            getNodesMap.put("ywxxList", ywxxList);

            if(StringUtils.isNotBlank(djzx) && "neimenggu".equals(sysVersion)){
                getNodesMap.put("djzx",djzx);
            }

            flag = (Boolean) registerService.getWorkSpaceAndNodes(getNodesMap);
        }

        //按业务编号查询产权信息，取其权利id
        List<Map> zyCqxxQlidList = CollectionUtils.isNotEmpty(ywxxList) ? gxYhCqxxService.getYhCqxxListByBh((String)ywxxList.get(0).get("BH")) : null;

        if (CollectionUtils.isNotEmpty(ywxxList)) {
            ywidAndQlid = (String)ywxxList.get(0).get("ID") + ywxxList.get(0).get("QLID");
            if (CollectionUtils.isNotEmpty(zyCqxxQlidList)){
                ywidAndZyQlid = (String)ywxxList.get(0).get("ID") + zyCqxxQlidList.get(0).get("QLID");
            }
        }
        result.put("ywidAndQlid", ywidAndQlid);
        result.put("ywidAndZyQlid", ywidAndZyQlid);
        result.put("ywid", ywid);
        result.put("success", flag);
        return result;
    }


    @RequestMapping("/showFc")
    public String showFc(Model model, String ywid, String enable, String bdcqzh,String userid) {
        //配置的合并业务编码
        List ywbmList = new LinkedList();
        String ywbmStr = AppConfig.getProperty("bank.dyzyhb.ywbm");
        if (StringUtils.isNotBlank(ywbmStr)) {
            ywbmList = Arrays.asList(ywbmStr.split(","));
        }
        String ywidAndDyid = "";
        String ywidAndZyid = "";
        String ywidAndYgid = "";
        Example example = new Example(GxYhDyaq.class);
        example.createCriteria().andEqualTo("ywid", ywid);
        List<GxYhDyaq> dyList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(dyList)) {
            ywidAndDyid = ywid + dyList.get(0).getQlid();

        }
        Map queryMap= Maps.newHashMap();
        queryMap.put("ywid",ywid);
        List<Map<String,String>> zyList=cxsqMapper.zyList(queryMap);
        if(CollectionUtils.isNotEmpty(zyList)){
            ywidAndZyid=ywid+zyList.get(0).get("QLID");
        }

        Example example1 = new Example(GxYhYgxx.class);
        example1.createCriteria().andEqualTo("ywid", ywid);
        List<GxYhYgxx> ygList = entityMapper.selectByExample(example1);
        if (CollectionUtils.isNotEmpty(ygList)) {
            ywidAndYgid = ywid + ygList.get(0).getQlid();
        }
        Map map= Maps.newHashMap();
        map.put("ywid", ywid);
        List<Map<String, String>> sqlxList = cxsqMapper.getYwmc(map);
        //判断是否合并
        List hbYwmcList = new LinkedList();
        for (Object s : ywbmList) {
            hbYwmcList.add(cxsqMapper.getPlYwmc(s.toString()));
        }
        String sqlx = "";
        if (CollectionUtils.isNotEmpty(sqlxList)) {
            sqlx = MapUtils.getString(sqlxList.get(0), "SQLX", "");
        }
        String sfhb = "";
        if (hbYwmcList.indexOf(sqlx)>-1){
            sfhb = "true";
        }
        model.addAttribute("bdcqzh", bdcqzh);
        model.addAttribute("ywidAndDyid", ywidAndDyid);
        model.addAttribute("ywidAndZyid", ywidAndZyid);
        model.addAttribute("ywidAndYgid", ywidAndYgid);
        model.addAttribute("sqlx",sqlx);
        model.addAttribute("sfhb",sfhb);
        model.addAttribute("ywid",ywid);
        String sysVersion = AppConfig.getProperty("sys.version");
        model.addAttribute("sysVersion",sysVersion);
        model.addAttribute("userid",userid);
        return "common/DyZyfc";
    }


    /**
     * @description 查询登录用户所在银行信息
     */
    @ResponseBody
    @RequestMapping("/getUserBank")
    public Object getUserBank(){
        //获取用户信息
        String flag=null;
        JSONObject result = new JSONObject();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        if (StringUtils.equals(sysVersion,"bozhou") && !StringUtils.equals(Constants.BANK_DYQR_SELECT,"true")){
            example.createCriteria().andEqualTo("subbankname",tempOrganList.get(0).getOrganName());
        }else {
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
        }
        example.setOrderByClause("xh");
        List<BdcZdYhdz> bankList = null;
        bankList = serverEntityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bankList)){
            flag="success";
            BdcZdYhdz bank = new BdcZdYhdz();
            if(StringUtils.equals(Constants.plVersion,"bozhou")){
                bank  = bankList.get(0);
            }else {
                bank = bankList.get(bankList.size()-1);
            }
            result.put("subbankname",bank.getSubbankname());
            result.put("subzzjgdm",bank.getSubzzjgdm());
            result.put("result",flag);
            result.put("dh",bank.getDh());

            result.put("lzrName",bank.getLzrmc());
            result.put("lzrZjh",bank.getLzrzjh());
            result.put("lzrsfzjzl",bank.getLzrsfzjzl());
            result.put("fdfzr",bank.getFdfzr());

        }
        return result;

    }


    /**
     * 导出申请书
     */
    @RequestMapping(value = "/exportSqs")
    public void exportSqs(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx) throws Exception {
        WordUtil wordUtil = new WordUtil();
        String fileName = bh + "_" + BankDateUtils.currentDateTime_3() + ".doc";
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        checkInsideFolder(savePath, new File(savePath, fileName));
        Map dataMap = new HashMap();
        Map param = new HashedMap();
        param.put("ywxxLsh", bh);
        List<Map> lrxxList=new ArrayList<>();
        List<Map> jkrxxList=new ArrayList<>();
        if (param.containsKey("ywxxLsh") && org.apache.commons.lang3.StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            lrxxList = (List) registerService.getLrxx(param);
            jkrxxList = cxsqMapper.getJkrxxList(param);

        }
        if(org.apache.commons.lang3.StringUtils.equals(ywlx,"批量抵押")){
            if(CollectionUtils.isNotEmpty(lrxxList)){
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC")==null?"":lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());
                //贷款方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());

                //抵押方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                List<Map> ywrList = new ArrayList<>();
                //逐条转换每条记录的义务人及抵押信息
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC")==null?"":ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC")==null?"":ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH")==null?"":ywrMap.get("YWRZJH").toString());
                    ywrMap.put("bdbzzqse",ywrMap.get("BDBZZQSE")==null?"":ywrMap.get("BDBZZQSE").toString());
                    ywrMap.put("zwlxksqx", ywrMap.get("ZWLXKSQX")==null?"":ywrMap.get("ZWLXKSQX").toString());
                    ywrMap.put("zwlxjsqx", ywrMap.get("ZWLXJSQX")==null?"":ywrMap.get("ZWLXJSQX").toString());
                    ywrMap.put("dbfw", ywrMap.get("DBFW")==null?"":ywrMap.get("DBFW").toString());
                    ywrMap.put("fwdymj", ywrMap.get("FWDYMJ")==null?"":ywrMap.get("FWDYMJ").toString());
                    ywrMap.put("tddymj", ywrMap.get("TDDYMJ")==null?"":ywrMap.get("TDDYMJ").toString());
                    ywrMap.put("dkfs", ywrMap.get("DKFS") == null ? "" : ywrMap.get("DKFS").toString());
                    //贷款方式列表转换
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dkfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "1")) {
                            ywrMap.put("dkfs", "公积金");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "2")) {
                            ywrMap.put("dkfs", "商业");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "3")) {
                            ywrMap.put("dkfs", "组合");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "4")) {
                            ywrMap.put("dkfs", "其他");
                        }
                    }
                    ywrMap.put("zjjzwdyfw", ywrMap.get("ZJGCDYFW")==null?"":ywrMap.get("ZJGCDYFW").toString());
                    ywrMap.put("dyfs", ywrMap.get("DYFS")==null?"":ywrMap.get("DYFS").toString());

                    //抵押方式列表转换
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dyfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "1")) {
                            ywrMap.put("dyfs", "一般抵押");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "2")) {
                            ywrMap.put("dyfs", "最高额抵押");
                        }
                    }
                    ywrMap.put("dysw", ywrMap.get("DYSW")==null?"":ywrMap.get("DYSW").toString());
                    ywrMap.put("zl", ywrMap.get("ZL")==null?"":ywrMap.get("ZL").toString());
                    ywrMap.put("zmfj", ywrMap.get("FJ")==null?"":ywrMap.get("FJ").toString());
                    ywrMap.put("dbbz", ywrMap.get("BZ")==null?"":ywrMap.get("BZ").toString());
                    ywrMap.put("zxyy", ywrMap.get("ZXDYYY")==null?"":ywrMap.get("ZXDYYY").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", getImageStr(ewmPath, bh));

                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                File file = new File(ewmPath);
                file.delete();
            }
            if (StringUtils.equals(sysVersion,"danyang")){
                wordUtil.createDoc(req, fileName, savePath, "danyang/sqs.ftl",dataMap);
            }else{
                wordUtil.createDoc(req, fileName, savePath, "sqs.ftl", dataMap);
            }

            FileUtil.download(savePath, fileName, res);
            File file = new File(savePath + File.separator + fileName);
            file.delete();

        }else{
            if(CollectionUtils.isNotEmpty(lrxxList)){
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC")==null?"":lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

                dataMap.put("lzrmc",lrxxList.get(0).get("LZRMC") == null ? "" : lrxxList.get(0).get("LZRMC").toString());
                dataMap.put("lzrzjh",lrxxList.get(0).get("LZRZJH") == null ? "" : lrxxList.get(0).get("LZRZJH").toString());
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                //证号依次取LRZH、FCZH、TDZH中第一个非空值
                if(lrxxList.get(0).get("LRZH") != "" && lrxxList.get(0).get("LRZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("LRZH"));
                }else if(lrxxList.get(0).get("FCZH") != "" && lrxxList.get(0).get("FCZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("FCZH"));
                }else if(lrxxList.get(0).get("TDZH") != "" && lrxxList.get(0).get("TDZH") != null){
                    dataMap.put("lrzh",lrxxList.get(0).get("TDZH"));
                }

                //贷款方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());

                //抵押方式列表转换
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                List<Map> ywrList = new ArrayList<>();
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC")==null?"":ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC")==null?"":ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH")==null?"":ywrMap.get("YWRZJH").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", getImageStr(ewmPath, bh));

                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                File file = new File(ewmPath);
                file.delete();
            }
            List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);

            if (StringUtils.equals(sysVersion, "danyang")){
                wordUtil.createDoc(req, fileName, savePath, "danyang/sqs.ftl",dataMap);
            }else if (StringUtils.equals(sysVersion, "yancheng")){
                //yancheng申请书转换
                String ywrmc = "";
                String ywrmczfc = "";
                String ywrzjh ="";
                String ywrzjhzfc ="";
                String ywrlxdh="";
                String ywrlxdhzfc="";

                //添加义务人信息
                for(int i=0;i<lrxxList.size();i++){
                    if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null){
                        if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1){
                            ywrmczfc= ywrmczfc + lrxxList.get(i).get("YWRMC") + "、";
                        }
                    }

                    if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null){
                        if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1){
                            ywrzjhzfc= ywrzjhzfc + lrxxList.get(i).get("YWRZJH") + "/";
                        }
                    }
                    if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null){
                        if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1){
                            ywrlxdhzfc= ywrlxdhzfc + lrxxList.get(i).get("YWRLXDH") + "/";
                        }
                    }
                }
                if (ywrmczfc != "" && ywrmczfc != null){
                    ywrmc = ywrmczfc.substring(0, ywrmczfc.length() - 1);
                }
                if (ywrzjhzfc != "" && ywrzjhzfc != null){
                    ywrzjh = ywrzjhzfc.substring(0, ywrzjhzfc.length() - 1);
                }
                if (ywrlxdhzfc != "" && ywrlxdhzfc != null){
                    ywrlxdh = ywrlxdhzfc.substring(0, ywrlxdhzfc.length() - 1);
                }
                dataMap.put("ywrmc", ywrmc);
                dataMap.put("ywrzjh", ywrzjh);
                dataMap.put("ywrlxdh", ywrlxdh);
                String zwrmc = "";
                String zwrmczfc = "";
                String zjh="";
                String zjhzfc = "";
                String lxdh = "";
                String lxdhzfc = "";
                for(int i=0;i < jkrxxList.size();i++){
                    if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null){
                        if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1){
                            zwrmczfc= zwrmczfc + jkrxxList.get(i).get("ZWRMC") + "、";

                        }
                    }

                    if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null){
                        if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1){
                            zjhzfc= zjhzfc + jkrxxList.get(i).get("ZWRZJH") + "/";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null){
                        if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1){
                            lxdhzfc= lxdhzfc + jkrxxList.get(i).get("ZWRLXDH") + "/";
                        }
                    }
                }

                if (zwrmczfc != "" && zwrmczfc != null){
                    zwrmc = zwrmczfc.substring(0,zwrmczfc.length() -1);
                }

                if (zjhzfc != "" && zjhzfc != null){
                    zjh = zjhzfc.substring(0, zjhzfc.length() - 1);
                }

                if (lxdhzfc != "" && lxdhzfc != null){
                    lxdh = lxdhzfc.substring(0, lxdhzfc.length() - 1);
                }

                dataMap.put("zwrmc",zwrmc);
                dataMap.put("zwrzjh",zjh);
                dataMap.put("zwrlxdh",lxdh);

                //判断抵押物是否是房屋
                if ((MapUtils.getString(dataMap, "sqlxmc", "").indexOf("房屋") > -1) || (MapUtils.getString(dataMap, "sqlxmc", "").indexOf("预告") > -1)){
                    dataMap.put("sqlx","fw");
                }else{
                    dataMap.put("sqlx","td");
                }

                //担保主债权数额大写
                String bdbzzqse = rmbChange(MapUtils.getString(dataMap, "bdbzzqse", ""));
                dataMap.put("rmb", bdbzzqse);

                //债务履行期限开始时间
                if(dataMap.get("zwlxksqx") != "" && dataMap.get("zwlxksqx") != null){
                    String beginTime = dataMap.get("zwlxksqx").toString();
                    String beginYear = beginTime.substring(0,4);
                    String beginMonth = beginTime.substring(5,7);
                    String beginDay = beginTime.substring(8,10);
                    dataMap.put("year1",beginYear);
                    dataMap.put("month1",beginMonth);
                    dataMap.put("day1",beginDay);
                }

                //债务履行期限结束时间
                if(dataMap.get("zwlxjsqx") != "" && dataMap.get("zwlxjsqx") != null){
                    String endTime = dataMap.get("zwlxjsqx").toString();
                    String endYear = endTime.substring(0,4);
                    String endMonth = endTime.substring(5,7);
                    String endDay = endTime.substring(8,10);
                    dataMap.put("year2",endYear);
                    dataMap.put("month2",endMonth);
                    dataMap.put("day2",endDay);
                }
                wordUtil.createDoc(req, fileName, savePath, "yancheng/yanchengsqsex.ftl", dataMap);
            }else{
                if (CollectionUtils.isNotEmpty(cqxxList)) {
                    Map map = Maps.newHashMap();
                    map.put("ywxxLsh", bh);
                    List<Map<String, String>> zyYwrxxList = bankRegisterService.getZyYwrxxList(map);
                    dataMap.put("zyYwrxxList",zyYwrxxList);
                    Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")),CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")),CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));
                    dataMap.put("bdcxx",bdcxx);
                    wordUtil.createDoc(req, fileName, savePath, "sqsZhOne.ftl", dataMap);
                } else {
                    wordUtil.createDoc(req, fileName, savePath, "sqsOne.ftl", dataMap);
                }
            }

            FileUtil.download(savePath, fileName, res);
            File file = new File(savePath + File.separator + fileName);
            file.delete();
        }
    }


    private static void checkInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = file.getCanonicalPath();
        if (!target.startsWith(base + File.separator)) {
            throw new IllegalArgumentException("invalid bh");
        }
    }



    @RequestMapping(value = "/printSqs")
    public String printSqs(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx, Model model) throws Exception {
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        Map dataMap = new HashMap();
        Map param = new HashedMap();
        param.put("ywxxLsh", bh);
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> jkrxxList = new ArrayList<Map>();
        // Lookups run only for a non-blank bh. Otherwise both lists stay empty, and no per-row
        // fields are filled in later.
        if (param.containsKey("ywxxLsh") && StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            lrxxList = (List) registerService.getLrxx(param);
            jkrxxList = cxsqMapper.getJkrxxList(param);
        }
        // The batch-mortgage type has its own template and always returns inside this block.
        // Everything below handles the other business types.
        if (StringUtils.equals(ywlx, "批量抵押")) {
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                // In the "wuhu" version the secured amount comes from DYJZ instead of BDBZZQSE.
                // The per-obligor rows below still use BDBZZQSE.
                if ("wuhu".equals(sysVersion)) {
                    dataMap.put("bdbzzqse", lrxxList.get(0).get("DYJZ") == null ? "" : lrxxList.get(0).get("DYJZ").toString());
                } else {
                    dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                }
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

                // Maps loan-type codes 1 to 4 to their display labels. Any other value is printed
                // unchanged.
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");

                    }
                }

                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
                // Mortgage-type codes 1 and 2 become labels, and other values pass through as they
                // are.
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");

                    }
                }

                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());

                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());

                List<Map> ywrList = new ArrayList<Map>();
                // The rows of lrxxList are changed in place, with lower-case keys added for the
                // template. ywrList holds the same map objects.
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                    ywrMap.put("bdbzzqse", ywrMap.get("BDBZZQSE") == null ? "" : ywrMap.get("BDBZZQSE").toString());
                    ywrMap.put("zwlxksqx", ywrMap.get("ZWLXKSQX") == null ? "" : ywrMap.get("ZWLXKSQX").toString());
                    ywrMap.put("zwlxjsqx", ywrMap.get("ZWLXJSQX") == null ? "" : ywrMap.get("ZWLXJSQX").toString());
                    ywrMap.put("dbfw", ywrMap.get("DBFW") == null ? "" : ywrMap.get("DBFW").toString());
                    ywrMap.put("fwdymj", ywrMap.get("FWDYMJ") == null ? "" : ywrMap.get("FWDYMJ").toString());
                    ywrMap.put("tddymj", ywrMap.get("TDDYMJ") == null ? "" : ywrMap.get("TDDYMJ").toString());
                    ywrMap.put("dkfs", ywrMap.get("DKFS") == null ? "" : ywrMap.get("DKFS").toString());

                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dkfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "1")) {
                            ywrMap.put("dkfs", "公积金");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "2")) {
                            ywrMap.put("dkfs", "商业");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "3")) {
                            ywrMap.put("dkfs", "组合");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "4")) {
                            ywrMap.put("dkfs", "其他");

                        }
                    }

                    ywrMap.put("zjjzwdyfw", ywrMap.get("ZJGCDYFW") == null ? "" : ywrMap.get("ZJGCDYFW").toString());
                    ywrMap.put("dyfs", ywrMap.get("DYFS") == null ? "" : ywrMap.get("DYFS").toString());
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dyfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "1")) {
                            ywrMap.put("dyfs", "一般抵押");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "2")) {
                            ywrMap.put("dyfs", "最高额抵押");

                        }
                    }
                    ywrMap.put("dysw", ywrMap.get("DYSW") == null ? "" : ywrMap.get("DYSW").toString());
                    ywrMap.put("zl", ywrMap.get("ZL") == null ? "" : ywrMap.get("ZL").toString());
                    ywrMap.put("zmfj", ywrMap.get("FJ") == null ? "" : ywrMap.get("FJ").toString());
                    ywrMap.put("dbbz", ywrMap.get("BZ") == null ? "" : ywrMap.get("BZ").toString());
                    ywrMap.put("zxyy", ywrMap.get("ZXDYYY") == null ? "" : ywrMap.get("ZXDYYY").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                // The QR image is written under the servlet context's temp directory. Its path is
                // built only after the bh check in resolveEwmPath.
                String ewmPath = resolveEwmPath(savePath, bh);
                dataMap.put("img", getImageStr(ewmPath, bh));
                // param is reused for the REST call. Clearing it drops ywxxLsh, so only yhbh is
                // sent.
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    // The first row of the remote getBdcqk result is merged into dataMap. Its keys
                    // overwrite any matching keys set earlier.
                    dataMap.putAll(bdcqkList.get(0));
                }
                // Deletes the temporary QR image once it has been embedded in dataMap as a string.
                // The return value of delete is ignored.
                File file = new File(ewmPath);
                file.delete();

                //芜湖版本，按义务人名称去重
                if (StringUtils.equals(sysVersion, "wuhu")) {
                    // Dedup is done by substring search on a growing string of names, not by exact
                    // match. A name that is part of an earlier name, such as "张三" after "张三丰", is
                    // therefore dropped. This line needs ywrList to be non-empty and every YWRMC
                    // to be non-null, or it throws.
                    String name = ywrList.get(0).get("YWRMC").toString();
                    List<Map> reYwrList = new LinkedList<Map>();
                    // The first obligor is always kept, and the loop then compares it with itself.
                    // Because its name is already in name, it is not added twice.
                    reYwrList.add(ywrList.get(0));
                    for (Map ywr : ywrList) {
                        if (name.indexOf(ywr.get("YWRMC").toString()) == -1) {
                            reYwrList.add(ywr);
                            name += ywr.get("YWRMC").toString();
                        }
                    }
                    model.addAttribute("reYwrList", reYwrList);
                }
            }
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("bh", bh);
            model.addAttribute("ywlx", ywlx);
            model.addAttribute("sqsylywlx", "批量抵押");

            if (StringUtils.equals(sysVersion, "wuhu")) {//芜湖
                return "query/bank/printSqswuhu";
            }else {
                return "query/bank/printSqs";
            }
        }

        if (CollectionUtils.isNotEmpty(lrxxList)) {
            dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
            String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
            if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
            }
            dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
            dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
            dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
            dataMap.put("lzrmc", lrxxList.get(0).get("LZRMC") == null ? "" : lrxxList.get(0).get("LZRMC").toString());
            dataMap.put("lzrzjh", lrxxList.get(0).get("LZRZJH") == null ? "" : lrxxList.get(0).get("LZRZJH").toString());
            dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
            dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
            dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
            dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
            dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
            dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
            dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
            dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
            dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
            dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
            dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
            dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

            //不动产证号
            if (lrxxList.get(0).get("LRZH") != "" && lrxxList.get(0).get("LRZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("LRZH"));
            } else if (lrxxList.get(0).get("FCZH") != "" && lrxxList.get(0).get("FCZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("FCZH"));
            } else if (lrxxList.get(0).get("TDZH") != "" && lrxxList.get(0).get("TDZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("TDZH"));
            }

            if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                    dataMap.put("dkfs", "公积金");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                    dataMap.put("dkfs", "商业");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                    dataMap.put("dkfs", "组合");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                    dataMap.put("dkfs", "其他");

                }
            }

            dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
            dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
            if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                    dataMap.put("dyfs", "一般抵押");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                    dataMap.put("dyfs", "最高额抵押");

                }
            }
            dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
            dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
            dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
            dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
            dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());

            //传递具体的权利信息
            List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);

            if (CollectionUtils.isNotEmpty(cqxxList)) {

                // Only the last property row for this bh is used. The rights holders and obligors
                // shown come from its YWID and QLID.
                Map cqxx = cqxxList.get(cqxxList.size() - 1);

                List<GxYhQlr> qlrList = Lists.newArrayList();
                List<GxYhQlr> ywrList = Lists.newArrayList();

                String ywid = MapUtils.getString(cqxx, "YWID", "");

                if (StringUtils.isNotBlank(ywid)) {

                    List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);

                    if (CollectionUtils.isNotEmpty(list)) {

                        List<Map<String, String>> zjlxList = bankRegisterService.getZjlx();

                        for (GxYhQlr gxYhQlr : list) {

                            // Keeps only persons who belong to the chosen right and whose type is
                            // "qlr" or "ywr". If getQlid() returns null, this line throws.
                            if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))
                                    && (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")
                                    || StringUtils.equals(gxYhQlr.getQlrlx(), "ywr"))) {

                                if (CollectionUtils.isNotEmpty(zjlxList)) {

                                    for (int i = 0; i < zjlxList.size(); i++) {

                                        // Replaces the ID-type code with its display name from the
                                        // getZjlx table. Codes not in the table are left as they
                                        // are, and a null code here throws.
                                        if (gxYhQlr.getQlrsfzjzl().equals(zjlxList.get(i).get("DM"))) {
                                            gxYhQlr.setQlrsfzjzl(zjlxList.get(i).get("MC"));
                                        }
                                    }
                                }

                                if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                    qlrList.add(gxYhQlr);

                                } else {
                                    ywrList.add(gxYhQlr);
                                }
                            }
                        }
                    }
                }

                dataMap.put("qlrList", qlrList);

                dataMap.put("ywrList", ywrList);

                // Passes all three certificate numbers to bdcController. formatEmptyValue
                // normalizes missing values before the lookup.
                Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));

                dataMap.put("bdcxx", bdcxx);

            } else {
                // With no property rows, every lrxx row is treated as one obligor. The
                // rights-holder list is set to empty so the template always finds the key.
                List<Map> ywrList = new ArrayList<Map>();
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                    ywrList.add(ywrMap);
                }

                dataMap.put("qlrList", new ArrayList<Map>());

                dataMap.put("ywrList", ywrList);
            }
            String ewmPath = resolveEwmPath(savePath, bh);
            dataMap.put("img", getImageStr(ewmPath, bh));
            param.clear();
            param.put("yhbh", bh);
            List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
            if (CollectionUtils.isNotEmpty(bdcqkList)) {
                dataMap.putAll(bdcqkList.get(0));
            }
            File file = new File(ewmPath);
            file.delete();
        }
        //盐城版本单独处理义务人和债务人的信息
        if (StringUtils.equals(sysVersion, "yancheng")) {
            //义务人、义务人证件号、义务人联系电话
            String ywrmc = "";
            String ywrmczfc = "";
            String ywrzjh = "";
            String ywrzjhzfc = "";
            String ywrlxdh = "";
            String ywrlxdhzfc = "";
            for (int i = 0; i < lrxxList.size(); i++) {
                // The != "" test compares references, so an empty string loaded from the database
                // can still pass it. The substring dedup then skips it, because indexOf("") is 0.
                if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null) {
                    // The same substring dedup is used here. A value that occurs inside the joined
                    // string is skipped, so a short ID or phone number that is part of a longer
                    // one already added is lost.
                    if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1) {
                        ywrmczfc += lrxxList.get(i).get("YWRMC") + "、";
                    }
                }
                if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null) {
                    if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1) {
                        ywrzjhzfc += lrxxList.get(i).get("YWRZJH") + "/";
                    }
                }
                if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null) {
                    if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1) {
                        ywrlxdhzfc += lrxxList.get(i).get("YWRLXDH") + "/";
                    }
                }
            }
            // The joined string ends with a separator, "、" or "/", and this cuts it off. For
            // example, "甲、乙、" becomes "甲、乙". It is empty only when no row had a value, because the
            // accumulator starts as "".
            if (ywrmczfc != "" && ywrmczfc != null) {
                ywrmc = ywrmczfc.substring(0, ywrmczfc.length() - 1);
            }
            if (ywrzjhzfc != "" && ywrzjhzfc != null) {
                ywrzjh = ywrzjhzfc.substring(0, ywrzjhzfc.length() - 1);
            }
            if (ywrlxdhzfc != "" && ywrlxdhzfc != null) {
                ywrlxdh = ywrlxdhzfc.substring(0, ywrlxdhzfc.length() - 1);
            }
            dataMap.put("ywrmc", ywrmc);
            dataMap.put("ywrzjh", ywrzjh);
            dataMap.put("ywrlxdh", ywrlxdh);
            //债务人、债务人证件号、债务人联系电话
            String zwrmc = "";
            String zwrmczfc = "";
            String zjh = "";
            String zjhzfc = "";
            String lxdh = "";
            String lxdhzfc = "";
            // This does the same join for debtors, but reads jkrxxList, which cxsqMapper filled.
            // That list is still empty when bh is blank.
            for (int i = 0; i < jkrxxList.size(); i++) {
                if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null) {
                    if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1) {
                        zwrmczfc += jkrxxList.get(i).get("ZWRMC") + "、";
                    }
                }
                if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null) {
                    if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1) {
                        zjhzfc += jkrxxList.get(i).get("ZWRZJH") + "/";
                    }
                }
                if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null) {
                    if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1) {
                        lxdhzfc += jkrxxList.get(i).get("ZWRLXDH") + "/";
                    }
                }
            }
            if (zwrmczfc != "" && zwrmczfc != null) {
                zwrmc = zwrmczfc.substring(0, zwrmczfc.length() - 1);
            }
            if (zjhzfc != "" && zjhzfc != null) {
                zjh = zjhzfc.substring(0, zjhzfc.length() - 1);
            }
            if (lxdhzfc != "" && lxdhzfc != null) {
                lxdh = lxdhzfc.substring(0, lxdhzfc.length() - 1);
            }
            dataMap.put("zwrmc", zwrmc);
            dataMap.put("zwrzjh", zjh);
            dataMap.put("zwrlxdh", lxdh);
        }
        model.addAttribute("dataMap", dataMap);
        model.addAttribute("sqsylywlx", "其他抵押");
        // The template is chosen by sysVersion. Any version other than wuhu or yancheng uses the
        // default template.
        if(StringUtils.equals(sysVersion, "wuhu")){
            return "query/bank/printSqswuhu";
        }

        else if (StringUtils.equals(sysVersion, "yancheng")){
            return "query/bank/printSqsyancheng";
        }
        return "query/bank/printSqs";
    }


    /**
     * Builds the path for the temporary QR image, named after bh, and checks that the path stays
     * inside savePath. The caller writes the image to this path through getImageStr and deletes it
     * afterwards.
     */
    private static String resolveEwmPath(String savePath, String bh) throws IOException {
        // The time stamp from BankDateUtils keeps two prints of the same bh from sharing a file
        // name. That matters because each print deletes its own file when it is done.
        String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
        File base = new File(savePath).getCanonicalFile();
        File target = new File(ewmPath).getCanonicalFile();
        // Rejects a bh that would move the file out of savePath once the path is canonicalized,
        // such as one holding ".." or separators. It also rejects a target that resolves to
        // savePath itself. For example, savePath "/app/template/temp" with bh "x" gives
        // "/app/template/temp/x_ewm_<time>.jpg", which passes.
        if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
            throw new IllegalArgumentException("Invalid bh: " + bh);
        }
        return ewmPath;
    }


    //生成打印页面
    @RequestMapping("/exportSqsyc")
    public String exportSqsyc(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx, Model model) throws Exception {
        // The temp directory is under the system temp folder. The QR image for this request is written
        // here and then deleted further down.
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        Map dataMap = new HashMap();
        Map param = new HashedMap();

        param.put("ywxxLsh", bh);
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> jkrxxList = new ArrayList<Map>();//批量借款人
        // If bh is blank, both lists stay empty. The page then renders with an empty dataMap, or
        // one holding only the yancheng fields.
        if (param.containsKey("ywxxLsh") && StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            // Each row describes one obligor. The shared mortgagee and contract fields are read
            // from the first row only.
            lrxxList = (List<Map>) registerService.getLrxx(param); //获取抵押权人填写的数据
            jkrxxList = cxsqMapper.getJkrxxList(param);//获取借款人填写的数据
        }
        //批量抵押
        if (StringUtils.equals(ywlx, "批量抵押")) {
            //如果为批量抵押
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                //银行填入借款人信息
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                // The agent ID type name is looked up only when a code is present. Otherwise the
                // key qlrdlrzjzl is never set, unlike the other fields, which default to "".
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());
                // Loan type codes 1 to 4 are replaced by their names. Any other non-blank code
                // stays as the raw code, and a missing value stays "".
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
                // Only codes 1 and 2 are decoded. Other codes pass through unchanged.
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                //义务人信息
                List<Map> ywrList = new ArrayList<Map>();
                // Each row map is changed in place: lower-case keys are added next to the
                // upper-case ones. The same map objects are then listed as ywrList, so every row
                // also keeps all of its original columns.
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                    ywrMap.put("bdbzzqse", ywrMap.get("BDBZZQSE") == null ? "" : ywrMap.get("BDBZZQSE").toString());
                    ywrMap.put("zwlxksqx", ywrMap.get("ZWLXKSQX") == null ? "" : ywrMap.get("ZWLXKSQX").toString());
                    ywrMap.put("zwlxjsqx", ywrMap.get("ZWLXJSQX") == null ? "" : ywrMap.get("ZWLXJSQX").toString());
                    ywrMap.put("dbfw", ywrMap.get("DBFW") == null ? "" : ywrMap.get("DBFW").toString());
                    ywrMap.put("fwdymj", ywrMap.get("FWDYMJ") == null ? "" : ywrMap.get("FWDYMJ").toString());
                    ywrMap.put("tddymj", ywrMap.get("TDDYMJ") == null ? "" : ywrMap.get("TDDYMJ").toString());
                    // Each row decodes its own dkfs and dyfs, because the row values can differ
                    // from the first-row values written into dataMap.
                    ywrMap.put("dkfs", ywrMap.get("DKFS") == null ? "" : ywrMap.get("DKFS").toString());
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dkfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "1")) {
                            ywrMap.put("dkfs", "公积金");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "2")) {
                            ywrMap.put("dkfs", "商业");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "3")) {
                            ywrMap.put("dkfs", "组合");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "4")) {
                            ywrMap.put("dkfs", "其他");
                        }
                    }
                    ywrMap.put("zjjzwdyfw", ywrMap.get("ZJGCDYFW") == null ? "" : ywrMap.get("ZJGCDYFW").toString());
                    ywrMap.put("dyfs", ywrMap.get("DYFS") == null ? "" : ywrMap.get("DYFS").toString());
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dyfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "1")) {
                            ywrMap.put("dyfs", "一般抵押");
                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "2")) {
                            ywrMap.put("dyfs", "最高额抵押");
                        }
                    }
                    ywrMap.put("dysw", ywrMap.get("DYSW") == null ? "" : ywrMap.get("DYSW").toString());
                    ywrMap.put("zl", ywrMap.get("ZL") == null ? "" : ywrMap.get("ZL").toString());
                    ywrMap.put("zmfj", ywrMap.get("FJ") == null ? "" : ywrMap.get("FJ").toString());
                    ywrMap.put("dbbz", ywrMap.get("BZ") == null ? "" : ywrMap.get("BZ").toString());
                    ywrMap.put("zxyy", ywrMap.get("ZXDYYY") == null ? "" : ywrMap.get("ZXDYYY").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);

                // 生成 二维码
                String ewmPath = savePath + File.separator + new File(bh).getName() + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                // The image file only needs to exist while getImageStr builds the string. It is
                // deleted right after the property lookup below.
                dataMap.put("img", this.getImageStr(ewmPath, bh));

                //获取不动产权信息
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    // putAll runs after the fields above are filled. Any key returned by getBdcqk
                    // with the same name replaces the value already in dataMap.
                    dataMap.putAll(bdcqkList.get(0));
                }
                //删除临时二维码文件
                new File(ewmPath).delete();
            }
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("bh", bh);
            model.addAttribute("ywlx", ywlx);
            model.addAttribute("sqsylywlx", "批量抵押");
            // Batch mortgages have two templates, chosen by sysVersion. Both receive the same
            // model attributes.
            if (StringUtils.equals(sysVersion, "wuhu")) {
                return "query/bank/printSqswuhu";
            } else {
                return "query/bank/printSqs";
            }
            //银行受理单(银行抵押)
        } else {
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                //银行填入借款人信息
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                //领证人
                dataMap.put("lzrmc", lrxxList.get(0).get("LZRMC") == null ? "" : lrxxList.get(0).get("LZRMC").toString());
                dataMap.put("lzrzjh", lrxxList.get(0).get("LZRZJH") == null ? "" : lrxxList.get(0).get("LZRZJH").toString());
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());
                // The certificate number is taken from LRZH first, then FCZH, then TDZH. If none
                // of them is usable, lrzh is left out of dataMap.
                if (lrxxList.get(0).get("LRZH") != "" && lrxxList.get(0).get("LRZH") != null) {
                    dataMap.put("lrzh", lrxxList.get(0).get("LRZH"));
                } else if (lrxxList.get(0).get("FCZH") != "" && lrxxList.get(0).get("FCZH") != null) {
                    dataMap.put("lrzh", lrxxList.get(0).get("FCZH"));
                } else if (lrxxList.get(0).get("TDZH") != "" && lrxxList.get(0).get("TDZH") != null) {
                    dataMap.put("lrzh", lrxxList.get(0).get("TDZH"));
                }
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");
                    }
                }
                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");
                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");
                    }
                }
                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());
                //判断是否存在产权信息
                List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);
                if (CollectionUtils.isNotEmpty(cqxxList)) {
                    // Only the last record in the list is used.
                    Map cqxx = cqxxList.get(cqxxList.size() - 1);
                    List<GxYhQlr> qlrList = Lists.newArrayList();
                    List<GxYhQlr> ywrList = Lists.newArrayList();
                    //获取权利人和义务人
                    String ywid = MapUtils.getString(cqxx, "YWID", "");
                    // With no YWID, or no matching people, qlrList and ywrList are still put into
                    // dataMap as empty lists.
                    if (StringUtils.isNotBlank(ywid)) {
                        List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                        if (CollectionUtils.isNotEmpty(list)) {
                            // The ID type code list is loaded once per request and reused for
                            // every person below.
                            List<Map<String, String>> zjlxList = bankRegisterService.getZjlx();
                            for (GxYhQlr gxYhQlr : list) {
                                //只取与该产权信息同一权利的权利人和义务人
                                if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                                    // Only types "qlr" and "ywr" are kept. Anyone else linked to
                                    // the same right is dropped.
                                    if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr") || StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                        if (CollectionUtils.isNotEmpty(zjlxList)) {
                                            for (int i = 0; i < zjlxList.size(); i++) {
                                                // The ID type code is replaced by its name. A code
                                                // with no entry in the list is left as the code.
                                                if (gxYhQlr.getQlrsfzjzl().equals(zjlxList.get(i).get("DM"))) {
                                                    gxYhQlr.setQlrsfzjzl(zjlxList.get(i).get("MC"));
                                                }
                                            }
                                        }
                                        if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                            qlrList.add(gxYhQlr);
                                        } else {
                                            ywrList.add(gxYhQlr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    dataMap.put("qlrList", qlrList);
                    dataMap.put("ywrList", ywrList);
                    // The three certificate numbers are passed through formatEmptyValue, so the
                    // lookup gets empty-formatted values rather than raw nulls.
                    Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));
                    dataMap.put("bdcxx", bdcxx);
                } else {
                    // In this fallback, holders are not available, so qlrList is set to an empty
                    // list and the template can still iterate over it.
                    List<Map> ywrList = new ArrayList<Map>();
                    for (Map ywrMap : lrxxList) {
                        ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                        ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                        ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                        ywrList.add(ywrMap);
                    }
                    dataMap.put("qlrList", new ArrayList<>());
                    dataMap.put("ywrList", ywrList);
                }
                // 生成 二维码
                String ewmPath = savePath + File.separator + new File(bh).getName() + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", this.getImageStr(ewmPath, bh));

                //获取不动产权信息
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                //删除临时二维码文件
                new File(ewmPath).delete();

            }

            // Only the yancheng version joins all obligors and debtors into single strings. Other
            // versions rely on the lists built above.
            if (StringUtils.equals(sysVersion, "yancheng")) {
                //义务人,用顿号隔开
                String ywrmc = "";
                String ywrmczfc = "";
                String ywrzjh = "";
                String ywrzjhzfc = "";
                String ywrlxdh = "";
                String ywrlxdhzfc = "";
                // Each value is appended only if it does not already appear anywhere in the string
                // built so far. Names are joined with "、"; ID numbers and phone numbers are joined
                // with "/".
                for (int i = 0; i < lrxxList.size(); i++) {
                    if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null) {
                        if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1) {
                            ywrmczfc = ywrmczfc + lrxxList.get(i).get("YWRMC") + "、";
                        }
                    }
                    if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null) {
                        if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1) {
                            ywrzjhzfc = ywrzjhzfc + lrxxList.get(i).get("YWRZJH") + "/";
                        }
                    }
                    if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null) {
                        if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1) {
                            ywrlxdhzfc = ywrlxdhzfc + lrxxList.get(i).get("YWRLXDH") + "/";
                        }
                    }
                }
                // Removes the trailing separator. For example, "甲、乙、" becomes "甲、乙". If nothing
                // was appended, the value stays "".
                if (ywrmczfc != "" && ywrmczfc != null) {
                    ywrmc = ywrmczfc.substring(0, ywrmczfc.length() - 1);
                }
                if (ywrzjhzfc != "" && ywrzjhzfc != null) {
                    ywrzjh = ywrzjhzfc.substring(0, ywrzjhzfc.length() - 1);
                }
                if (ywrlxdhzfc != "" && ywrlxdhzfc != null) {
                    ywrlxdh = ywrlxdhzfc.substring(0, ywrlxdhzfc.length() - 1);
                }
                dataMap.put("ywrmc", ywrmc);
                dataMap.put("ywrzjh", ywrzjh);
                dataMap.put("ywrlxdh", ywrlxdh);

                //债务人名称、证件号、联系电话
                String zwrmc = "";
                String zwrmczfc = "";
                String zjh = "";
                String zjhzfc = "";
                String lxdh = "";
                String lxdhzfc = "";
                // Debtors come from jkrxxList, the borrower data, and are kept apart from the
                // obligors above. This list is empty when bh was blank.
                for (int i = 0; i < jkrxxList.size(); i++) {
                    if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null) {
                        if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1) {
                            zwrmczfc = zwrmczfc + jkrxxList.get(i).get("ZWRMC") + "、";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null) {
                        if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1) {
                            zjhzfc = zjhzfc + jkrxxList.get(i).get("ZWRZJH") + "/";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null) {
                        if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1) {
                            lxdhzfc = lxdhzfc + jkrxxList.get(i).get("ZWRLXDH") + "/";
                        }
                    }
                }
                if (zwrmczfc != "" && zwrmczfc != null) {
                    zwrmc = zwrmczfc.substring(0, zwrmczfc.length() - 1);
                }
                if (zjhzfc != "" && zjhzfc != null) {
                    zjh = zjhzfc.substring(0, zjhzfc.length() - 1);
                }
                if (lxdhzfc != "" && lxdhzfc != null) {
                    lxdh = lxdhzfc.substring(0, lxdhzfc.length() - 1);
                }
                dataMap.put("zwrmc", zwrmc);
                dataMap.put("zwrzjh", zjh);
                dataMap.put("zwrlxdh", lxdh);
            }

            // This marker is set on every non-batch page so the template can render in print mode.
            dataMap.put("print", "print");
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("sqsylywlx", "其他抵押");

            // Every non-batch request uses this template, whatever the value of sysVersion.
            return "query/bank/printSqsyancheng";
        }
    }


    private String getImageStr(String filePath, String bh) throws WriterException, IOException {
        int width = 60; // 二维码图片宽度
        int height = 60; // 二维码图片高度
        String format = "jpg";// 图片类型
        Map hints = new HashMap();
        // 内容所使用编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter mfw = new MultiFormatWriter();
        BitMatrix bitMatrix = mfw.encode(bh, BarcodeFormat.QR_CODE, width, height,hints);

        File file1 = new File(filePath);
        InputStream in = null;
        byte[] data = null;
        // 读取图片
        try {
            EwmUtil.writeToFile(bitMatrix, format, file1);
            in = new FileInputStream(filePath);
            data = new byte[in.available()];
            while (in.read(data) > 0) {
            }
        } catch (IOException e) {
            logger.error("errorMsg:", e);
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }


    private boolean isInsideFolder(String folder, String fileName) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        return base.equals(target.getParentFile());
    }


    @RequestMapping("/exportDjhzd")
    public void exportDjhzd(HttpServletRequest req, HttpServletResponse res, String bh, String dyr, String dyaqr) throws Exception {
        WordUtil wordUtil = new WordUtil();
        String fileName = bh+"_"+BankDateUtils.currentDateTime_3()+".doc";
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        if (!isInsideFolder(savePath, fileName)) {
            logger.error("errorMsg: invalid file name {}", fileName);
            return;
        }
        Map dataMap =new HashMap();
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        Example ex = new Example(GxYhYwxx.class);
        ex.createCriteria().andEqualTo("bh", bh);
        List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(ex);
        String sqlx=cxsqMapper.getSqlx(gxYhYwxxList.get(0).getYwbm());
        dataMap.put("sqlx", sqlx);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                String proid = pfWorkFlowInstanceVo.getProId();
                dataMap.put("bankName",tempOrganList.get(0).getOrganName());//受理银行
                String djslbh = bdcXmList.get(0).getBh();
                dataMap.put("djslbh",djslbh);//登记受理编号
                dataMap.put("dyr",dyr);//抵押人
                dataMap.put("dyaqr",dyaqr);//抵押权人
                String ewmPath = savePath + File.separator + djslbh+"_ewm_"+BankDateUtils.currentDateTime_3()+".jpg";
                dataMap.put("img", getImageStr(ewmPath,djslbh));
                new File(ewmPath).delete();
                String cjrq = BankDateUtils.formatDate(bdcXmList.get(0).getCjsj());
                dataMap.put("cjrq",cjrq);//初始入登记库日期
                if(StringUtils.isNotBlank(cjrq)&&cjrq.indexOf('-')!=-1){
                    String[] array = cjrq.split("-");
                    String cjrqYear = array[0];
                    dataMap.put("cjrqYear",cjrqYear);
                    String cjrqMonth = array[1];
                    dataMap.put("cjrqMonth",cjrqMonth);
                    String cjrqDay = array[2];
                    dataMap.put("cjrqDay",cjrqDay);
                }
                String yhbh=(StringUtils.isBlank(bdcXmList.get(0).getYhsqywh()))?"":bdcXmList.get(0).getYhsqywh();

                dataMap.put("yhbh",yhbh); /// 银行编号

                List sjclList = new ArrayList();
                example = new Example(BdcSjxx.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcSjxx> bdcSjxxList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                    String sjxxid = bdcSjxxList.get(0).getSjxxid();
                    if (StringUtils.isNotBlank(sjxxid)) {
                        Map queryMap = new HashMap();
                        queryMap.put("sjxxid",sjxxid);
                        sjclList = bankForServerMapper.getBdcSjcl(queryMap);
                    }
                }
                dataMap.put("sjclList",sjclList);
                //获取不动产中心属性
                example = new Example(BdcXtConfig.class);
                String dwdm = bdcXmList.get(0).getDwdm();
                String nf = CalendarUtil.getCurrYear();
                example.createCriteria().andEqualTo("dwdm",dwdm).andEqualTo("nf", nf);
                List<BdcXtConfig> bdcXtConfigList = serverEntityMapper.selectByExample(example);
                String bdczx = "";
                if (CollectionUtils.isNotEmpty(bdcXtConfigList)) {
                    bdczx = bdcXtConfigList.get(0).getDjjg();
                }
                dataMap.put("bdczx",bdczx);
            }
            wordUtil.createDoc(req,fileName,savePath,"danyang/djhzd.ftl",dataMap);
            FileUtil.download(savePath,fileName,res);
            new File(savePath + File.separator + fileName).delete();
        }

    }


    @RequestMapping("/printDjhzd")
    public String printDjhzd(HttpServletRequest req, HttpServletResponse res,String bh, String dyr,String dyaqr, Model model) throws Exception {
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        Map dataMap = new HashMap();
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        Example ex = new Example(GxYhYwxx.class);
        ex.createCriteria().andEqualTo("bh", bh);
        List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(ex);
        String sqlx=cxsqMapper.getSqlx(gxYhYwxxList.get(0).getYwbm());
        dataMap.put("sqlx", sqlx);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        dataMap.put("bankName",userInfo.getUsername());
        dataMap.put("dyr", dyr);
        dataMap.put("dyaqr", dyaqr);
        dataMap.put("yhbh", bh);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            String proid = "";
            boolean showYdy = StringUtils.equals(AppConfig.getProperty("bank.hzd.ydycl.enable"), "true") && StringUtils.equals(bdcXmList.get(0).getQllx(), "19");
            if(showYdy){
                for(BdcXm bdcXm:bdcXmList){
                    if(StringUtils.equals(bdcXm.getSqlx(), "702")){
                        proid = bdcXm.getProid();
                        break;
                    }
                }
            }
            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                if(!showYdy){
                    proid = pfWorkFlowInstanceVo.getProId();
                }
                String djslbh = bdcXmList.get(0).getBh();
                dataMap.put("djslbh",djslbh);//登记受理编号
                String ewmPath = savePath + File.separator + djslbh+"_ewm_"+BankDateUtils.currentDateTime_3()+".jpg";
                dataMap.put("img",getImageStr(ewmPath,djslbh));
                new File(ewmPath).delete();
                String cjrq = BankDateUtils.formatDate(bdcXmList.get(0).getCjsj());
                dataMap.put("cjrq",cjrq);//初始入登记库日期
                if(StringUtils.isNotBlank(cjrq)&&cjrq.indexOf('-')!=-1){
                    String[] array = cjrq.split("-");
                    String cjrqYear = array[0];
                    dataMap.put("cjrqYear",cjrqYear);
                    String cjrqMonth = array[1];
                    dataMap.put("cjrqMonth",cjrqMonth);
                    String cjrqDay = array[2];
                    dataMap.put("cjrqDay",cjrqDay);
                }
                List sjclList = new ArrayList();
                example = new Example(BdcSjxx.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcSjxx> bdcSjxxList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                    String sjxxid = bdcSjxxList.get(0).getSjxxid();
                    if (StringUtils.isNotBlank(sjxxid)) {
                        Map queryMap = new HashMap();
                        queryMap.put("sjxxid",sjxxid);
                        sjclList = bankForServerMapper.getBdcSjcl(queryMap);
                    }
                }
                dataMap.put("sjclList",sjclList);
                example = new Example(BdcXtConfig.class);
                String dwdm = bdcXmList.get(0).getDwdm();
                String nf = CalendarUtil.getCurrYear();
                example.createCriteria().andEqualTo("dwdm",dwdm).andEqualTo("nf", nf);
                List<BdcXtConfig> bdcXtConfigList = serverEntityMapper.selectByExample(example);
                String bdczx = "";
                if (CollectionUtils.isNotEmpty(bdcXtConfigList)) {
                    bdczx = bdcXtConfigList.get(0).getDjjg();
                }
                dataMap.put("bdczx",bdczx);
            }
        }
        model.addAttribute("dataMap",dataMap);
        return "query/bank/printHzd";
    }


    @RequestMapping("/changeYhZsFz")
    public void changeYhZsFz(@RequestParam(value = "proid", required = false) String proid) {

        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("4");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }


    @RequestMapping("/changeYhZsSz")
    public void changeYhZsSz(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("1");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }


    @RequestMapping("/changeYhZsBj")
    public void changeYhZsBj(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("5");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }


    /**
     * 导出抵押查询申请的excel
     * @param request
     * @param json
     * @return
     */
    @RequestMapping(value = "/exportDySqExcel", method = RequestMethod.GET)
    @AuditLog(description = "导出抵押台账", name = "导出操作")
    public String exportDySqExcel( SavedRequestAwareWrapper request,String json) {
        JSONObject param=new JSONObject();
        if(StringUtils.isNotBlank(json)){
            param = JSONObject.parseObject(json);
            String bh = PublicUtil.ternaryOperator(param.get("bh"));
            String shzt = PublicUtil.ternaryOperator(param.get("shzt"));
            String enable = PublicUtil.ternaryOperator(param.get("enable"));
            String zjhm = PublicUtil.ternaryOperator(param.get("zjhm"));
            String dyr = PublicUtil.ternaryOperator(param.get("dyr"));
            String zl = PublicUtil.ternaryOperator(param.get("zl"));
            String bdcqzh = PublicUtil.ternaryOperator(param.get("bdcqzh"));
            String djzt = PublicUtil.ternaryOperator(param.get("djzt"));
            String zwlxksqx = PublicUtil.ternaryOperator(param.get("zwlxksqx"));
            String zwlxjsqx = PublicUtil.ternaryOperator(param.get("zwlxjsqx"));
            String ywlx=param.getString("ywlx");
            String ywcjksqx = param.getString("ywcjksqx");
            String ywcjjsqx = param.getString("ywcjjsqx");
            Map qureyMap = bankRegisterService.queryYwxx(null, bh, shzt, zjhm, dyr, zl, enable, bdcqzh, djzt, zwlxksqx, zwlxjsqx,ywlx,ywcjksqx,ywcjjsqx);
            if(StringUtils.isNotBlank(bh) && bh.indexOf(',') > -1){
                qureyMap.put("bhList", Arrays.asList(StringUtils.split(bh, ",")));
                qureyMap.put("bh", "");
            }
            //是否判断银行执行人自己的数据
            if (StringUtils.isNotBlank(AppConfig.getProperty("bank.ywxx.yhczr"))) {
                qureyMap.put("yhczr", AppConfig.getProperty("bank.ywxx.yhczr"));
                UserInfo userInfo = SessionUtil.getCurrentUser();
                if (StringUtils.isNotEmpty(userInfo.getUsername())) {
                    qureyMap.put("czr", userInfo.getUsername());
                }
            } else {
                qureyMap.put("yhczr", "false");
            }
            List<Map> data = cxsqMapper.queryGxYhYwxxByPage(qureyMap);
            if (CollectionUtils.isNotEmpty(data)) {
                List<String[]> retList = new ArrayList<String[]>();
                for (int i = 0; i < data.size(); i++) {
                    Map tempMap = data.get(i);
                    if (tempMap != null) {
                        String[] strs = new String[11];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        strs[0] = String.valueOf(i + 1);
                        strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                        strs[2] = String.valueOf(tempMap.get("LRZH") == null ? "" : tempMap.get("LRZH"));
                        strs[3] = String.valueOf(tempMap.get("YWMC") == null ? "" : tempMap.get("YWMC"));
                        strs[4] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                        strs[5] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                        strs[6] = String.valueOf(tempMap.get("DYR") == null ? "" : tempMap.get("DYR"));
                        strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                        strs[8] = String.valueOf(tempMap.get("ZWLXKSQX") == null ? "" : tempMap.get("ZWLXKSQX"));
                        strs[9] = String.valueOf(tempMap.get("ZWLXJSQX") == null ? "" : tempMap.get("ZWLXJSQX"));
                        strs[10] = String.valueOf(tempMap.get("YJZT") == null ? "未移交" : tempMap.get("YJZT"));
                        retList.add(strs);
                    }
                }
                HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                ExcelBean eb = new ExcelBean();
                map.put("group1", retList);
                eb.setGroupMap(map);
                eb.setExcelTemplate("dyaqSq.xls");
                eb.setExcelXml("dyaqSq.xml");
                eb.printExcel(request);
            }
        }
        return "common/downExcel";
    }




    /**
     * 根据proid修改银行登记状态
     * @param proid
     * @param delete
     * @param djzt
     * @param targetActivityDefids 目标节点
     */
    @RequestMapping("/changeYhDjzt")
    public void changeYhDjzt(@RequestParam(value = "proid", required = false) String proid, String delete, String djzt,String spyj,String czr, @RequestParam(value = "targetActivityDefids", required = false) String targetActivityDefids) {
        System.out.println("/action/bank/changeYhDjzt接口入参：proid = " + proid + ", delete = " + delete + ", djzt = " + djzt+ ", targetActivityDefids = " + targetActivityDefids);
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        String yhsqywh = "";
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                System.out.println("/action/bank/changeYhDjzt根据proid查到银行的业务号为："+ yhsqywh);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        if (StringUtils.equals(delete, "true")) {
                            gxYhYwxx.setDjzt("已退回");
                            gxYhYwxx.setShzt("3");
                            if(StringUtils.equals(Constants.TJXX_SAVE_ENABLE,"true")) {
                                GxYhTjxx gxYhTjxx = new GxYhTjxx();
                                gxYhTjxx.setTjxxid(UUIDGenerator.generate18());
                                gxYhTjxx.setYwid(gxYhYwxx.getId());
                                gxYhTjxx.setThsj(new java.util.Date());
                                gxYhTjxx.setSpyj(spyj);
                                gxYhTjxx.setCzr(czr);
                                entityMapper.insertSelective(gxYhTjxx);
                            }
                        } else if (StringUtils.isNotBlank(proid)) {
                            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(proid);
                            if(StringUtils.isNotBlank(targetActivityDefids)){
                                String activityName = "";
                                if (pfWorkFlowInstanceVo != null) {
                                    WorkFlowXml workXml = WorkFlowXmlUtil.getInstanceModel(pfWorkFlowInstanceVo);
                                    ActivityModel activityModel = workXml.getActivity(targetActivityDefids);
                                    if(activityModel != null){
                                        activityName = activityModel.getActivityDefineName();
                                        gxYhYwxx.setDjzt(activityName);
                                        System.out.println("/action/bank/changeYhDjzt当前节点" + activityName);
                                    }else{
                                        System.out.println("/action/bank/changeYhDjzt中workXml.getActivity未查到数据");
                                    }
                                }
                            }else{
                                System.out.println("/action/bank/changeYhDjzt中sysWorkFlowInstanceService.getWorkflowInstanceByProId未查到数据");
                            }
                        }
                        if ((StringUtils.isNotBlank(djzt) || "1".equals(bdcXm.getXmzt()))&& "yancheng".equals(sysVersion)) {
                            //盐城版本在传入djzt或项目状态为结束时，登记状态置为办结
                                gxYhYwxx.setDjzt("办结");
                        }
                        System.out.println("/action/bank/changeYhDjzt更新银行状态信息gxYhYwxx：" + JSON.toJSONString(gxYhYwxx));
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }



    /**
     * 根据业务号修改银行登记状态、审批意见、操作人
     * @param yhsqywh
     * @param delete
     * @param spyj
     * @param czr
     * @return
     */
    @ResponseBody
    @RequestMapping("/changeYhDjztAndSpyj")
    public String changeYhDjztAndSpyj(String yhsqywh, String delete,String spyj,String czr) {
        String msg = "false";
        int ref = 0;
        if (StringUtils.isNotBlank(yhsqywh)) {
            Example example = new Example(GxYhYwxx.class);
            example.createCriteria().andEqualTo("bh", yhsqywh);
            List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                    if (StringUtils.equals(delete, "true")) {
                        gxYhYwxx.setSpyj(spyj);
                        gxYhYwxx.setDjzt("已退回");
                        gxYhYwxx.setCzr(czr);
                        gxYhYwxx.setUpdatetime(new java.util.Date());
                        gxYhYwxx.setShzt("3");
                        ref = entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                    if (ref > 0) {
                        msg = "true";
                    }
                }
            }
        }
        return msg;
    }



    /**
     * 根据proid修改银行登记状态已办结
     * @param proid
     */
    @RequestMapping("/lcbj")
    public void lcbj(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        String yhsqywh = "";
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setDjzt("已办结");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }


    @RequestMapping("/showDyZyFc")
    public String showDyZyFc(Model model, String ywidAndDyid, String ywidAndZyid,String ywidAndYgid, String enable,String bdcqzh, HttpServletRequest req) {
        Integer projectfileId = 0;
        String fileCenterUrl = AppConfig.getProperty("fileCenter.url");
        if (StringUtils.isNotBlank(fileCenterUrl) && fileCenterUrl.length() > 4) {
            fileCenterUrl = "fcm" + fileCenterUrl.substring(4);
        }
        if (StringUtils.isNotEmpty(ywidAndDyid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndDyid);
            model.addAttribute("ywidAndDyid", ywidAndDyid);
        }
        if (StringUtils.isNotEmpty(ywidAndZyid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndZyid);
            model.addAttribute("ywidAndZyid", ywidAndZyid);
        }
        if (StringUtils.isNotEmpty(ywidAndYgid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndYgid);
            model.addAttribute("ywidAndYgid", ywidAndYgid);
        }
        if (StringUtils.isNotBlank(enable)) {
            model.addAttribute("enable", enable);
        }
        Node rootNode = null;

        //根据不动产权证号查询预告材料，并复制到当前项目的附件目录下
        if(StringUtils.isNotBlank(bdcqzh)){
            Map map = new HashedMap();
            map.put("bdcqzh", bdcqzh);
            List<HashedMap> resultList = (List<HashedMap>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgClxxByBdcqzh", map);
            if (CollectionUtils.isNotEmpty(resultList)) {
                for (Map clMap : resultList) {
                    rootNode = nodeOtherService.getNode(projectfileId, String.valueOf(clMap.get("name")), true);
                    List<Map> fjclList = (List<Map>) clMap.get("fjcl");
                    copyFjcl(Integer.valueOf(String.valueOf(fjclList.get(0).get("parentid"))), req, rootNode.getId());

                    try {
                        FileUtil.deleteDirectory(System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp" + File.separator + "fjcl");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", projectfileId);
        if (StringUtils.isNotBlank(ywidAndDyid)) {
            return "common/fc";
        }
        return "common/Zyfc";
    }


    public void copyFjcl(Integer pid, HttpServletRequest req, Integer projectfileId) {
        String dirPath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp" + File.separator + "fjcl";
        new File(dirPath).mkdirs();
        List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(pid);
        bdcdjFileCenterNodeServiceImpl.getAllChildNodes(pid);
        Integer newNodeId = null;
        for (Node node : nodeList) {
            if (node.getId() != null) {
                if (node instanceof com.alnerex.fileCenter.model.impl.File) {
                    String filePath = dirPath + "/" + node.getId() + node.getName() + "." + ((com.alnerex.fileCenter.model.impl.File) node).getExtension();
                    File tmpFile = new File(filePath);
                    try {
                        if (!tmpFile.exists()) {
                            bdcdjFileService.downloadToFile(node.getId(), filePath);
                        }
                        Node newNode = fileService.uploadFile(new File(filePath), projectfileId, node.getName(), null, true, true);
                        newNodeId = newNode.getId();
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println(node.getId());
                    }

                } else {
                    Node newNode = nodeOtherService.getNode(projectfileId, node.getName(), true);
                    newNodeId = newNode.getId();
                }
                if (node.getChildCount() > 0 && node.getId() != null) {
                    copyFjcl(node.getId(), req, newNodeId);
                }
            }
        }
    }


    /**
     * @param json
     * @return java.lang.Object
     * @description 提交检查
     */
    @ResponseBody
    @RequestMapping(value = "/submitCheck")
    public Object submitCheck(String json) {
        JSONObject param;
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        param = JSON.parseObject(json);
        // The remote check runs only when the configured flag is exactly the string "true".
        // Otherwise, and when the remote call returns null, the result is an empty string.
        if ("true".equals(Constants.BANK_SUBMIT_CHECK)) {
            String returnJson = serverRemoteService.checkBankCreateXm(param);
            if (returnJson != null) {
                return returnJson;
            }
        }
        return "";
    }


    @ResponseBody
    @RequestMapping(value = "/checkBdcxxByCurrency")
    public Map<String, Object> checkBdcxxByCurrency(String json) {
        Map<String, Object> resultMap = new HashMap<>();
        String msgForLog = "";
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            if ("true".equals(Constants.BANKCHECK_CURRENCY_ENABLE)) {
                resultMap = bankActionService.checkBdcxxByCurrency(param);
                if (resultMap != null) {
                    msgForLog = PublicUtil.ternaryOperator(resultMap.get("msgForLog"));
                }
            } else {
                // The configured value itself is recorded, so the log shows what the flag held.
                msgForLog += "bankCheck.currency.enable配置为" + Constants.BANKCHECK_CURRENCY_ENABLE;
            }
        } else {
            msgForLog += "checkBdcxxByCurrency入参为空！";
        }
        // Any message gathered (a service message, a disabled flag or empty input) is logged at
        // error level and also returned to the caller under msgForLog.
        if (StringUtils.isNotBlank(msgForLog)) {
            logger.error(msgForLog);
            resultMap.put("msgForLog", msgForLog);
        }

        return resultMap;
    }


    /**
     * @param szNum
     * @return java.lang.String
     * @description 阿拉伯数字转大写
     */
    public static String capitalization(String szNum) {
        String[] NUMBER = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] CBit = {"", "拾", "佰", "仟"};
        StringBuilder resstr = new StringBuilder();
        String tmpstr = szNum.trim();
        int sl = tmpstr.length();
        int dotpos, sp = 0;
        dotpos = tmpstr.indexOf('.');

        // 干掉尾部的0
        if (dotpos != -1) {
            // Trailing zeros are trimmed only when a dot is present, followed by a bare trailing
            // dot. "12.50" becomes "12.5" and "3.00" becomes "3". Without a dot, "100" keeps its
            // zeros.
            while (sl > 1 && tmpstr.charAt(sl - 1) == '0')
                sl--;
            if (tmpstr.charAt(sl - 1) == '.')
                sl--;
            if (sl != tmpstr.length())
                tmpstr = tmpstr.substring(0, sl);
        } else
            dotpos = sl;

        // An empty or all-blank input returns 零 without further work.
        if (sl < 1)
            return NUMBER[0];

        // A leading '-' adds 负, and sp=1 makes the integer part start after the sign.
        if (tmpstr.charAt(0) == '-') {
            resstr.append("负");
            sp = 1;
        }

        String integerNum = tmpstr.substring(sp, dotpos);
        String decimalNum = "";
        // A fractional part exists only if at least one character follows the dot within the
        // trimmed length.
        if (dotpos + 1 < sl) {
            decimalNum = tmpstr.substring(dotpos + 1);
        }

        // 去整数左边的0
        sl = integerNum.length();
        sp = 0;
        // Leading zeros are stripped, so "007" is read as "7". An integer part of only zeros
        // becomes empty and is written as a single 零.
        while (sp < sl && integerNum.charAt(sp) == '0')
            sp++;
        if (sp > 0)
            integerNum = integerNum.substring(sp);

        //处理整数部分
        int inl = integerNum.length();
        if (inl > 0) {
            // h is the index of the highest digit in the leading group and j is the number of
            // four-digit groups. For "123456789", inl=9 gives h=0 and j=3, so the groups are "1",
            // "2345" and "6789".
            int h = (inl - 1) % 4, j = (inl - 1) / 4 + 1;
            sp = 0;
            boolean preiszero, allzero = false, preallzero = false;

            for (; j > 0; j--) {
                int k = h;
                h = 3;
                // A group that was all zeros sets preiszero, so the next nonzero digit is preceded
                // by 零. For "100000001", this yields 壹亿零壹.
                preiszero = allzero;
                allzero = true;

                for (; k >= 0; k--) {

                    if (integerNum.charAt(sp) == '0') {
                        preiszero = true;
                    } else {
                        allzero = false; //一旦有非0数字分段的情况变化
                        if (preiszero) {
                            resstr.append("零");
                        }
                        preiszero = false;
                        // The digit's value is taken as its char code minus '0'. CBit[k] then adds
                        // 拾/佰/仟 for the digit's place inside its group. A zero digit gets no unit.
                        resstr.append(NUMBER[(byte) integerNum.charAt(sp) - (byte) '0']).append(CBit[k]);
                    }


                    sp++;
                }

                // With j counting down, even groups take 万. Odd groups take 亿 repeated j/2 times,
                // so the last group (j=1) adds no unit. For j=5, 亿 is appended twice.
                if (j % 2 == 0) {  // 偶数组追加 万
                    if (!allzero) { //非虚位，有具体数字
                        resstr.append("万");
                    }

                } else {  //（两组）一次亿 ,每次又要根据 “等级”增加 亿
                    // 亿 is dropped only when this group and the one before it are both all zeros.
                    // This keeps a level marker as long as either group carries a digit.
                    if (!allzero || !preallzero) {
                        int repyi = (j / 2);
                        for (int i=0; i < repyi; i++) {
                            resstr.append("亿");
                        }

                    }
                }
                preallzero = allzero;

            }
        } else {
            resstr.append("零");
        }

        //-----------处理小数部分------------
        int dnl = decimalNum.length();
        if (dnl > 0) {
            // The fractional digits are read one by one after 点 with no place units. "0.25" gives
            // 零点贰伍.
            resstr.append("点");
            for (int i = 0; i < dnl; i++) {
                resstr.append(NUMBER[(byte) decimalNum.charAt(i) - (byte) '0']);
            }
        }
        return resstr.toString();
    }


    /**
     * @param rmb
     * @return java.lang.String
     * @description 阿拉伯数字转大写
     */
    public static String rmbChange(String rmb) {
        // The fraction is cut off before conversion, so "123.45" yields 壹佰贰拾叁元 and the amount is
        // never rounded.
        if (rmb.indexOf('.') >= 0) {
            rmb = rmb.substring(0, rmb.indexOf('.'));
        }
        return capitalization(rmb) + "元";
    }


    @RequestMapping("/printYjd")
    public String printYjd(HttpServletRequest req, Model model, String yjdh) throws IOException, WriterException {
        Example example;
        String savePath = System.getProperty("java.io.tmpdir") + File.separator + "template" + File.separator + "temp";
        example = new Example(GxYhYjd.class);
        example.createCriteria().andEqualTo("yjdh", yjdh);
        List<GxYhYjd> gxYhYjdList = entityMapper.selectByExample(example);
        List<Map> list = new ArrayList<>();
        for (GxYhYjd yjd : gxYhYjdList) {
            Map map = new HashMap<>();
            map.put("yjdh", yjd.getYjdh());
            map.put("yjr", yjd.getYjr());
            map.put("slbh", yjd.getSlbh());
            map.put("yhysqbh", yjd.getYhysqbh());
            map.put("bdcdjzmh", yjd.getBdcdjzmh());
            map.put("blr", yjd.getBlr());
            map.put("jfje", yjd.getJfje());
            map.put("qlr", yjd.getQlr());
            map.put("ywr", yjd.getYwr());
            map.put("zl", yjd.getZl());
            map.put("blsj", BankDateUtils.formatDate(yjd.getBlsj()));
            map.put("yjsj", BankDateUtils.formatDate(yjd.getYjsj()));
            list.add(map);
        }
        model.addAttribute("gxYhYjdList", list);
        // The file name combines yjdh with the current time, so repeated prints of the same yjdh
        // use separate files.
        String ewmPath = savePath + File.separator + yjdh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
        // Both paths are resolved canonically, and the request fails when the image file would
        // land outside the temp directory. This also covers a yjdh that contains path segments.
        if (!new File(ewmPath).getCanonicalFile().toPath().startsWith(new File(savePath).getCanonicalFile().toPath())) {
            throw new IOException("无效的移交单号");
        }
        // The image string is built from the file at ewmPath, and the file is deleted right after.
        // Only the encoded string outlives the request.
        model.addAttribute("img", getImageStr(ewmPath, yjdh));
        new File(ewmPath).delete();
        return "query/bank/printYjd";
    }



    /**
     * @param bankName
     * @return java.lang.Object
     * @description 获取对应银行的贷款公积金账户信息
     */
    @ResponseBody
    @RequestMapping(value = "/getDlgjj")
    public Object getDlgjj(String bankName) {
        BdcZdYhdz result = null;
        // A blank bankName returns null without a lookup.
        if (StringUtils.isNotBlank(bankName)) {
            result = bankActionService.getDlgjjBank(bankName);
        }
        return result;
    }


    @ResponseBody
    @RequestMapping(value = "/queryTjxx")
    public Object queryTjxx(Pageable pageable, String beginTime, String endTime, String dyqr, String yhsqbh, String bdcbh, String ywlx, HttpServletRequest request) {
        return bankActionService.queryTjxx(pageable, beginTime, endTime, dyqr, yhsqbh, bdcbh, ywlx);
    }



    @ResponseBody
    @RequestMapping(value = "/queryDyzmxx")
    public Object queryDyzmxx(String json, Pageable pageable, HttpServletRequest request) {
        Page page = null;
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            JSONObject result = bankActionService.queryDyzmxx(param, pageable, request);
            if (result != null) {
                // The page is rebuilt from the service result's rows, page, total and pageSize
                // keys. Those values must be a List and Integers.
                page = new PageImpl((List) result.get("rows"), (Integer) result.get("page"), (Integer) result.get("total"), (Integer) result.get("pageSize"));
            }
        }
        return page;
    }


    /**
     * @param requestMainEntity
     * @return cn.syvatec.estateplat.bank.model.main.ResponseMainEntity<java.util.Map>
     */
    @RequestMapping(value = "/zzsfjf", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMainEntity<Map> zzsfjf(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap<>();
        String code = "0000";
        // A missing data body or a blank zzmc returns code 1001 with an empty map, and the service
        // is not called. Otherwise the code is 0000.
        if (param == null || StringUtils.isBlank(PublicUtil.formatEmptyValue(param.get("zzmc")))) {
            code = "1001";
        } else {
            resultMap = bankActionService.zzsfjf(param);
        }
        return new ResponseMainEntity<>(code, resultMap);
    }


    /**
     * @param bdcqzh
     * @param qlr
     * @param cxcqz
     * @param qlrzjh
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.String>>
     * @description 查询产权证详细信息
     */
    @ResponseBody
    @RequestMapping(value = "/queryCqzCxAllDetail")
    public List<Map<String, String>> queryCqzCxAllDetail(String bdcqzh, String qlr, String cxcqz, String qlrzjh) {
        List<Map<String, String>> result = null;
        // At least one of bdcqzh, qlr or qlrzjh must be non-blank. cxcqz alone is not enough, and
        // the result is then null.
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
            result = bankActionService.queryCqzCxAllDetail(bdcqzh, qlr, cxcqz, qlrzjh);
        }
        return result;
    }



    /**
     * @param bh
     * @return java.util.Map
     * @description 变更不交件点
     */
    @ResponseBody
    @RequestMapping(value = "/changeBjjd")
    public Map changeBjjd(String bh) {
        HashMap<String, Object> resultMap = new HashMap<>();
        if (StringUtils.isNotBlank(bh)) {
            resultMap = bankActionService.changeBjjd(bh);
        } else {
            // A blank bh is answered with success "false" and a message instead of calling the
            // service.
            resultMap.put("success", "false");
            resultMap.put("msg", "bh不能为空");
        }
        return resultMap;
    }



    /**
     * @param json     入参
     * @param pageable 分页信息
     * @param request
     * @return
     * @description 电子证照查询
     */
    @ResponseBody
    @RequestMapping(value = "/queryDzzzXx")
    public Object queryDzzzXx(String json, Pageable pageable, HttpServletRequest request) {
        Page page = null;
        JSONObject resultMap = null;
        JSONObject param = new JSONObject();
        if (StringUtils.isNotBlank(json)) {
            param = JSON.parseObject(json);
        }
        if (param != null) {
            // The paging values from pageable are always written into param, overriding any page
            // or pageSize sent in the json.
            param.put("page", pageable.getPageNumber());
            param.put("pageSize", pageable.getPageSize());
            resultMap = bankRemoteService.queryDzzzByPage(param);
            if (resultMap != null) {
                page = new PageImpl((List) resultMap.get("rows"), (Integer) resultMap.get("page"), (Integer) resultMap.get("total"), (Integer) resultMap.get("pageSize"));
            }
        }
        return page;
    }


    /**
     * @param bdcqzh
     * @param qlr
     * @param qlrzjh
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.String>>
     * @description 查询预告信息
     */
    @ResponseBody
    @RequestMapping(value = "queryYgxx")
    public List<Map<String, String>> queryYgxx(String bdcqzh, String qlr, String qlrzjh) {
        List<Map<String, String>> result = null;
        // The same rule applies here: without bdcqzh, qlr or qlrzjh, nothing is queried and null
        // is returned.
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
            result = bankActionService.queryYgxx(bdcqzh, qlr, qlrzjh);
        }
        return result;
    }

}
