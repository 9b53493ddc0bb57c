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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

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

/**
 * Bank action controller: injected services and handlers for bank queries
 * and the Excel export of mortgage records.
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
                List<Map<String, String>> result1 = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", map);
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
                            for (int r = 0; r < result1.size(); r++) {
                                if (proid.equals(result1.get(r).get("PROID"))) {
                                    strs[6] = String.valueOf(CollectionUtils.isEmpty(result1) ? "" : result1.get(r).get("JDMC"));
                                    if (CollectionUtils.isNotEmpty(result1)) {
                                        if (result1.get(r).get("JDMC") == null) {
                                            strs[6] = "";
                                        } else {
                                            strs[6] = result1.get(r).get("JDMC");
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
                    HashMap<String, List<String[]>> map1 = new HashMap();
                    ExcelBean eb = new ExcelBean();
                    map1.put("group1", retList);
                    eb.setGroupMap(map1);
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
}
