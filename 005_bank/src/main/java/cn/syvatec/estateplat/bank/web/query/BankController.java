package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.mapper.server.BdcSpxxMapper;
import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.bank.service.bank.GxYhYwxxService;
import cn.syvatec.estateplat.bank.service.business.BankService;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.service.remote.DzzzRemoteService;
import cn.syvatec.estateplat.bank.utils.HttpsClientFactoryBean;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.CacheManager;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    HttpsClientFactoryBean httpClient;
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    private LogService logService;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    private ZdMapper zdMapper;
    @Autowired
    @Qualifier("SysWorkFlowInstanceService")
    SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private GxYhQlrService gxYhQlrService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService bdcdjFileCenterNodeServiceImpl;
    @Autowired
    private GxYhYwxxService gxYhYwxxService;
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private Repo repository;
    @Autowired
    private GxYhCqxxService gxYhCqxxService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;
    @Autowired
    private BankService bankService;
    @Autowired
    private DzzzRemoteService dzzzRemoteService;

    private static final String ANONYMOUS_USER_ID = "-999";
    private static final String ANONYMOUS_USER_NAME = "匿名用户";

    private ExecutorService executor= Executors.newSingleThreadExecutor();

    /**
     * 银行端首页
     *
     * @param model
     * @return
     */
    @RequestMapping("/dyaq")
    public String index(Model model) {
        String dyazx_enable = AppConfig.getProperty("dyazx.enable");
        String version = Constants.plVersion;
        String sqmd = AppConfig.getProperty("bank.dysq.sqmd");
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        PfUserVo userVo = sysUserService.getUserVo(userInfo.getId());
        String dlyh = AppConfig.getProperty("bank.xszx.dlyhzh");
        if (StringUtils.equals(dyazx_enable, "true") && StringUtils.contains(dlyh, userVo.getLoginName())) {
            dyazx_enable = "true";
        } else {
            dyazx_enable = "false";
        }
        List<BdcZdYhdz> bankList = null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        String tx_flag = AppConfig.getProperty("tx.enable");
        if (StringUtils.equals("true", tx_flag)) {
            model.addAttribute("tx_flag", "on");
        }
        String roleNames = AppConfig.getProperty("bank.bdcqz.enableRoleNames");
        String[] roleNameArr = null;
        if (StringUtils.isNotBlank(roleNames)) {
            roleNameArr = roleNames.split(",");
        }
        String currUserId = SessionUtil.getCurrentUserId();
        List<PfRoleVo> pfRoleVoList = sysUserService.getRoleListByUser(currUserId);
        String nolimitBdcqz = "";
        if (roleNameArr != null && CollectionUtils.isNotEmpty(pfRoleVoList)) {
            for (PfRoleVo pfRoleVo : pfRoleVoList
                    ) {
                System.out.println("ssssssssssss" + pfRoleVo.getRoleName());
                if (CommonUtil.indexOfStrs(roleNameArr, pfRoleVo.getRoleName())) {
                    nolimitBdcqz = "true";
                }
            }
        }

        String ppTdz = AppConfig.getProperty("bank.dyzx.pptdz");
        if (StringUtils.isBlank(ppTdz) || StringUtils.equals("false", ppTdz)) {
            model.addAttribute("pptdz", "false");
        } else if (StringUtils.equals("true", ppTdz)) {
            model.addAttribute("pptdz", "true");
        }

        Map queryMap = Maps.newHashMap();
        queryMap.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(queryMap);

        //模块特殊配置
        Map<String, Object> areaMap = bankService.submitAreaConfig();
        PublicUtil.transferMapToModel(areaMap, model);
        /**代理人姓名是否显示*/
        String dlrXs = AppConfig.getProperty("bank.xxlr.dlrxs");
        if (StringUtils.equals(dlrXs, "true")) {
            model.addAttribute("dlrxs", "true");
        } else {
            model.addAttribute("dlrxs", "false");
        }
        /**法定代表人姓名是否显示*/
        String fddbrXs = AppConfig.getProperty("bank.xxlr.fddbrxs");
        if (StringUtils.equals(fddbrXs, "true")) {
            model.addAttribute("fddbrxs", "true");
        } else {
            model.addAttribute("fddbrxs", "false");
        }
        if (StringUtils.equals(sysVersion, "wuhu")) {

            String userid = SessionUtil.getCurrentUserId();
            Map<String, String> dlrmap = bankRemoteService.getDlr(userid);
            if (dlrmap != null) {
                model.addAttribute("dlrmc", dlrmap.get("USER_NAME"));
                model.addAttribute("dlrzjzl", dlrmap.get("USER_SFZJZL"));
                model.addAttribute("dlrzjhm", dlrmap.get("USER_SFZJHM"));
                model.addAttribute("dlrlxdh", dlrmap.get("USER_LXDH"));

            }

        }

        model.addAttribute("gyfsList", gyfsList);
        model.addAttribute("nolimitBdcqz", nolimitBdcqz);
        model.addAttribute("dyazx_enable", dyazx_enable);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw", Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("bank_biaozhun_dycxZxYwlx", Constants.bank_biaozhun_dycxZxYwlx);
        model.addAttribute("version", version);
        model.addAttribute("sqmd", sqmd);
        model.addAttribute("bank_idcard_search", Constants.BANK_IDCARD_SEARCH);
        model.addAttribute("bank_export_select", AppConfig.getProperty("bank.export.select"));
        model.addAttribute("bank_pldyzx_button", AppConfig.getProperty("bank.pldyzx.button"));
        model.addAttribute("report_url", Constants.report_url);
        model.addAttribute("bank_dzzz_sfjfyz", Constants.BANK_DZZZ_SFJFYZ);
        model.addAttribute("zgzqqdssEnable",Constants.zgzqqdssEnable);
        model.addAttribute("cqzhDifferent", Constants.plsq_cqzh_different);
        return "query/bank/dyaq";
    }

    /**
     * 电子证照查询
     *
     * @param model
     * @return
     */
    @RequestMapping("dzzmCx")
    public String dzzmCx(Model model) {
        String dyazx_enable = AppConfig.getProperty("dyazx.enable");
        String version = Constants.plVersion;
        String sqmd = AppConfig.getProperty("bank.dysq.sqmd");
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        PfUserVo userVo = sysUserService.getUserVo(userInfo.getId());
        String dlyh = AppConfig.getProperty("bank.xszx.dlyhzh");
        if (StringUtils.equals(dyazx_enable, "true") && StringUtils.contains(dlyh, userVo.getLoginName())) {
            dyazx_enable = "true";
        } else {
            dyazx_enable = "false";
        }
        List<BdcZdYhdz> bankList = null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        String tx_flag = AppConfig.getProperty("tx.enable");
        if (StringUtils.equals("true", tx_flag)) {
            model.addAttribute("tx_flag", "on");
        }
        String roleNames = AppConfig.getProperty("bank.bdcqz.enableRoleNames");
        String[] roleNameArr = null;
        if (StringUtils.isNotBlank(roleNames)) {
            roleNameArr = roleNames.split(",");
        }
        String currUserId = SessionUtil.getCurrentUserId();
        List<PfRoleVo> pfRoleVoList = sysUserService.getRoleListByUser(currUserId);
        String nolimitBdcqz = "";
        if (roleNameArr != null && CollectionUtils.isNotEmpty(pfRoleVoList)) {
            for (PfRoleVo pfRoleVo : pfRoleVoList
                    ) {
                if (CommonUtil.indexOfStrs(roleNameArr, pfRoleVo.getRoleName())) {
                    nolimitBdcqz = "true";
                }
            }
        }
        String ppTdz = AppConfig.getProperty("bank.dyzx.pptdz");
        if (StringUtils.isBlank(ppTdz) || StringUtils.equals("false", ppTdz)) {
            model.addAttribute("pptdz", "false");
        } else if (StringUtils.equals("true", ppTdz)) {
            model.addAttribute("pptdz", "true");
        }
        model.addAttribute("nolimitBdcqz", nolimitBdcqz);
        model.addAttribute("dyazx_enable", dyazx_enable);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw", Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("bank_biaozhun_dycxZxYwlx", Constants.bank_biaozhun_dycxZxYwlx);
        model.addAttribute("version", version);
        model.addAttribute("sqmd", sqmd);
        return "query/bank/dzzmCx";
    }

    /**
     * 电子证照查看
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "ckDzzm", produces = "text/html; charset=utf-8")
    public Object ckDzzm(String proid) {
        String wiid = "";
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            wiid = bdcXmList.get(0).getWiid();
        }
        JSONObject jsonObject = new JSONObject();
        String urlDyzm = AppConfig.getProperty("bdcdj.cas.url");
        String posturl = AppConfig.getProperty("bdcdj.platform.url");
        urlDyzm = urlDyzm + "/calogin?username=Admin&url=" + posturl + "/fc.action%3FreadOnly=true%26proid=" + proid + "%26wiid=" + wiid;
        jsonObject.put("result",urlDyzm);
        return jsonObject.toString();
    }


    @ResponseBody
    @RequestMapping("/queryZmh")
    public Object queryZmh(String json, Pageable pageable, HttpServletRequest request) {
        Page page = null;
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            if (param != null) {

                /*特殊配置 替换证号中的括号*/
                if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")) {
                    if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                        param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                    }
                    if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                        param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                    }
                }
                UserInfo userInfo = SessionUtil.getCurrentUser();
                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                String bankname = "";
                if (CollectionUtils.isNotEmpty(tempOrganList)) {
                    bankname = tempOrganList.get(0).getOrganName();
                }
                //查询银行名称
                param.put("bankname", bankname);
                List qlrList = new ArrayList<>();
                String qlr = param.get("qlr").toString();
                if(StringUtils.equals(qlr,"allsub")){
                    Example example = new Example(BdcZdYhdz.class);
                    example.createCriteria().andEqualTo("bankname", bankname);
                    example.setOrderByClause("xh");
                    List<BdcZdYhdz> bankList = null;
                    bankList = serverEntityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bankList)) {
                        for(BdcZdYhdz bdcZdYhdz :bankList){
                            qlrList.add(bdcZdYhdz.getSubbankname());
                        }
                    }
                }else{
                    qlrList.add(qlr);
                }
                String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
                param.put("dwdm", dwdm);
                if (StringUtils.isNotBlank(Constants.BANK_ZMH_CX_ORDER)) {
                    param.put("order", Constants.BANK_ZMH_CX_ORDER);
                }
                if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))) {
                    param.put("qlrList", qlrList);
                    request.getSession().setAttribute("dyaqQueryParam", param);
                    if (pageable != null) {
                        param.put("page", pageable.getPageNumber());
                        param.put("size", pageable.getPageSize());
                    }
                    param.put("beginTime", (String) param.get("beginTime"));
                    param.put("endTime", (String) param.get("endTime"));
                    JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
                    page = new PageImpl((List) hashMap.get("rows"), (Integer) hashMap.get("page"), (Integer) hashMap.get("total"), (Integer) hashMap.get("pageSize"));
                }
            }
        }
        return page;
    }


    @ResponseBody
    @RequestMapping("/getQlrAndYwr")
    public Object getQlrAndYwr(String json) {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());
        Map<String, String> result = (Map<String, String>) restRequestService.getRestPostData("/rest/v2/qlrAndYwr", param);
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "/getQlrAndYwrList", method = RequestMethod.POST)
    public Object getQlrAndYwrList(String json) {
        List list = new LinkedList();
        if (StringUtils.isNotBlank(json)) {
            Map param = JSON.parseObject(json);
            if (param != null) {
                UserInfo userInfo = SessionUtil.getCurrentUser();
                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                String bankname = "";
                if (CollectionUtils.isNotEmpty(tempOrganList)) {
                    bankname = tempOrganList.get(0).getOrganName();
                }
                param.put("bankname", bankname);
                List result = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", param);
                List<BdcZdYhdz> bankList = null;
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", bankname);
                bankList = serverEntityMapper.selectByExample(example);
                List bankNameAndSubNameList = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(bankList)){
                    for(BdcZdYhdz bdcZdYhdz : bankList){
                        bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
                    }
                }

                for(int i = 0;i<result.size();i++){
                    JSONObject jsonObject = JSONObject.parseObject(result.get(i).toString());
                    jsonObject.put("bank", bankNameAndSubNameList);
                    list.add(jsonObject);
                }
            }
        }

        return list;
    }

    @ResponseBody
    @RequestMapping("/getZl")
    public Object getZl(String json) {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());
        Map<String, String> result = (Map<String, String>) restRequestService.getRestPostData("/rest/v2/zl", param);
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "/zlList", method = RequestMethod.POST)
    public Object zlList(String json) {
        List result = null;
        if (StringUtils.isNotBlank(json)) {
            Map param = JSON.parseObject(json);
            if (param != null) {
                UserInfo userInfo = SessionUtil.getCurrentUser();
                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                if (CollectionUtils.isNotEmpty(tempOrganList)) {
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    result = (List) restRequestService.getRestPostData("/rest/v2/zlList", param);
                }
            }
        }
        return result;
    }

}
