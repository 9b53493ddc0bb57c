/*
 * Serves the bank-user pages under /query/bank: it renders query and entry pages, answers AJAX
 * lookups of certificate, mortgage, cf, advance-notice and file-center data, and produces PDF and
 * Excel exports. Most handlers take the session user, use the first organ's name as bankname,
 * expand "allsub" into the BdcZdYhdz subbank names, and send a parsed JSON map to
 * RestRequestService endpoints or to the server-side mappers. Export paths collect per-proid rows
 * from REST lists plus four mapper sources tried in a fixed order. They then fill ExcelBean
 * templates, a POI workbook or .ftl-based PDFs, which are written to the temp directory, streamed
 * and deleted. Large batch exports are cut into 50 slices run by the two inner Runnable classes on
 * a fixed pool, joined by a CountDownLatch and appended to one shared list under the controller's
 * lock. queryZmh and queryAllCf store their query map in the session for printBankTz, and
 * generateLog hands audit records to a single background thread.
 */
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
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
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
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import com.alibaba.fastjson.JSONArray;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.GetQRcode;
import cn.syvatec.estateplat.bank.utils.ImagUtil;
import cn.syvatec.estateplat.bank.utils.PdfUtils;
import cn.syvatec.estateplat.bank.utils.WaterMarkBO;
import com.alnerex.common.util.UUIDGenerator;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.web.bind.annotation.RequestParam;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import com.alibaba.druid.support.http.WebStatFilter;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.bank.entity.QueryXtLog;
import cn.syvatec.estateplat.bank.utils.ExcelReader;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxFileDataEntity;
import sun.misc.BASE64Decoder;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.http.HttpServletRequest;
import java.util.HashMap;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;
import java.util.concurrent.CountDownLatch;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;

/**
 * Request handlers for mortgage, ownership and related certificate queries made by banks.
 * Handles bank-side queries under /query/bank, including the Excel export of mortgage records.
 * @Description 银行不动产服务
 * 银行查询
 */
@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    HttpsClientFactoryBean httpClient;

    @Autowired
    RestTemplate restTemplate;

    /**
     * Saves QueryXtLog entries. It is called only from the executor task that generateLog submits.
     */
    @Autowired
    private LogService logService;

    /**
     * Mapper for the bean qualified serverEntityMapper. Subbank rows (BdcZdYhdz), projects
     * (BdcXm), project-certificate links, certificates and the GdFwsyq/GdTdsyq rows are all read
     * through it.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    /**
     * Mapper for the bean qualified entityMapper. It reads GxYhDyaq and GxYhQlr rows. Handlers
     * that check Constants.server_enable use it for BdcZdYhdz lookups when that flag is not
     * "true".
     */
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    /**
     * Dictionary lookups by table name, used for the co-ownership option lists on the entry pages.
     */
    @Autowired
    private ZdMapper zdMapper;

    /**
     * Resolves a workflow instance from a wiid. The electronic-certificate handlers use its proid
     * to find the file-center root folder.
     */
    @Autowired
    @Qualifier("SysWorkFlowInstanceService")
    SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private GxYhQlrService gxYhQlrService;

    /**
     * Supplies the file-center base URL through initOptProperties and the root Node for a proid in
     * the file-search handlers.
     */
    @Autowired
    private PlatformUtil platformUtil;

    /**
     * Remote calls for paged proof queries, certificate queries, agent data, holder lists and the
     * paged cf query.
     */
    @Autowired
    private BankRemoteService bankRemoteService;

    /**
     * Generic POST client for the /rest/v2, /rest/ygxx/v3 and /rest/cqxx/v3 endpoints. Each caller
     * casts the result to List or Map, so the caller must know the shape each endpoint returns.
     */
    @Autowired
    private RestRequestService restRequestService;

    /**
     * Business-record lookups (getYwxx, getYwlx) and the cancellation-registration check used by
     * jcYwxxSfcz.
     */
    @Autowired
    private BankRegisterService bankRegisterService;

    /**
     * Server-side queries keyed by proid, wiid, bh or user id: mortgage, legacy mortgage,
     * advance-notice, certificate and organ-name lookups.
     */
    @Autowired
    BankForServerMapper bankForServerMapper;

    /**
     * Bank-side dictionaries (getZd, getGxYhZdDyfs) and the business statistics query behind
     * getYhBjyw.
     */
    @Autowired
    private CxsqMapper cxsqMapper;

    /**
     * Source of the current user's organs, roles and user record. The first organ's name serves as
     * bankname throughout this controller.
     */
    @Autowired
    private SysUserService sysUserService;

    /**
     * File-center node service bound by qualifier. Child folders and files under a project root
     * are listed through getChildNodes.
     */
    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService bdcdjFileCenterNodeServiceImpl;

    @Autowired
    private GxYhYwxxService gxYhYwxxService;

    /**
     * Logger named after the runtime class. The inner Runnable classes also use it through the
     * enclosing instance.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private Repo repository;

    @Autowired
    private GxYhCqxxService gxYhCqxxService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Approval records by bdcdyh. getYdysqQlr falls back to this source for the land area.
     */
    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;

    /**
     * Region configuration (submitAreaConfig) and mandatory cancellation fields
     * (qzxMandatoryField) for page models.
     */
    @Autowired
    private BankService bankService;

    /**
     * Electronic-license service: zzcx lists the licenses for a certificate number, and zzxxxz
     * returns one license file's content.
     */
    @Autowired
    private DzzzRemoteService dzzzRemoteService;


    /**
     * Same value that generateLog writes as the user id when no user id is available.
     */
    private static final String ANONYMOUS_USER_ID = "-999";

    /**
     * Same text that generateLog writes as the user name when neither a user id nor a user name is
     * available.
     */
    private static final String ANONYMOUS_USER_NAME = "匿名用户";


    /**
     * One background thread shared by all requests. generateLog hands log saves to it so that
     * queries do not wait for the write, and the saves run one at a time in submission order.
     */
    private ExecutorService executor= Executors.newSingleThreadExecutor();


    /**
     * 银行端首页
     *
     * @param model
     * @return
     */
    @RequestMapping("/dyaq")
    public String index(Model model) {
        // Builds the model for the main query page. dyazx_enable becomes "true" only when the
        // property is "true" and the current login name occurs within bank.xszx.dlyhzh.
        // StringUtils.contains is a substring test, so a name that is part of a longer listed name
        // also qualifies, and a missing property gives "false".
        String dyazx_enable = AppConfig.getProperty("dyazx.enable");
        String version = Constants.plVersion;
        String sqmd = AppConfig.getProperty("bank.dysq.sqmd");
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // Organs and the user record come from the session user's id. getUserVo must return a
        // user, because getLoginName is called on it without a check.
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        PfUserVo userVo = sysUserService.getUserVo(userInfo.getId());
        String dlyh = AppConfig.getProperty("bank.xszx.dlyhzh");
        if (StringUtils.equals(dyazx_enable, "true") && StringUtils.contains(dlyh, userVo.getLoginName())) {
            dyazx_enable = "true";
        } else {
            dyazx_enable = "false";
        }
        List<BdcZdYhdz> bankList = null;
        // With no organ, the bankList attribute is left out. Otherwise it holds the BdcZdYhdz rows
        // whose bankname equals the first organ's name, ordered by xh.
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        // tx_flag is only ever added as "on". Any other tx.enable value leaves it absent rather
        // than setting "off".
        String tx_flag = AppConfig.getProperty("tx.enable");
        if (StringUtils.equals("true", tx_flag)) {
            model.addAttribute("tx_flag", "on");
        }
        String roleNames = AppConfig.getProperty("bank.bdcqz.enableRoleNames");
        String[] roleNameArr = null;
        // A blank role property leaves roleNameArr null, which skips the role scan below and keeps
        // nolimitBdcqz as "". Names are split on commas without trimming, so "a, b" yields " b"
        // with a leading space.
        if (StringUtils.isNotBlank(roleNames)) {
            roleNameArr = roleNames.split(",");
        }
        String currUserId = SessionUtil.getCurrentUserId();
        List<PfRoleVo> pfRoleVoList = sysUserService.getRoleListByUser(currUserId);
        String nolimitBdcqz = "";
        // nolimitBdcqz turns "true" as soon as any of the user's roles is listed and never
        // reverts, so the loop order has no effect on the result.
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
        // There are three outcomes. Blank or "false" gives "false", exactly "true" gives "true",
        // and any other value leaves pptdz unset.
        if (StringUtils.isBlank(ppTdz) || StringUtils.equals("false", ppTdz)) {
            model.addAttribute("pptdz", "false");
        } else if (StringUtils.equals("true", ppTdz)) {
            model.addAttribute("pptdz", "true");
        }

        // The co-ownership options for the form come from the dictionary table named by
        // Constants.ZdEnum.GYFS.
        Map queryMap = Maps.newHashMap();
        queryMap.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(queryMap);

        //模块特殊配置
        Map<String, Object> areaMap = bankService.submitAreaConfig();
        // Region-specific settings from BankService are handed to PublicUtil.transferMapToModel
        // together with this model.
        PublicUtil.transferMapToModel(areaMap, model);
        /**代理人姓名是否显示*/
        String dlrXs = AppConfig.getProperty("bank.xxlr.dlrxs");
        // Both display switches default to "false". Only the exact text "true" turns them on.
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
        // sysVersion is an inherited field. Only the wuhu version pre-fills the agent's name, ID
        // type, ID number and phone from getDlr, and a null map leaves those attributes unset.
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

        // The remaining attributes pass configuration values and Constants switches straight to
        // the dyaq template.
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
        // Same preparation as index, for the electronic-certificate query page. dyazx_enable,
        // bankList, tx_flag, nolimitBdcqz and pptdz follow identical rules. The co-ownership list,
        // the area settings and the agent fields are not added.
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
        // wiid stays "" when no BdcXm has this proid. The link is still built and ends with an
        // empty wiid parameter.
        String wiid = "";
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            wiid = bdcXmList.get(0).getWiid();
        }
        JSONObject jsonObject = new JSONObject();
        // urlDyzm is the cas.url calogin entry point. Its url parameter carries a platform
        // fc.action address whose ? and & are already written escaped as %3F and %26.
        String urlDyzm = AppConfig.getProperty("bdcdj.cas.url");
        String posturl = AppConfig.getProperty("bdcdj.platform.url");
        // Needs a current user whose user record exists. The login name is URL-encoded once.
        String loginName = sysUserService.getUserVo(SessionUtil.getCurrentUserId()).getLoginName();
        // 以当前用户登录；项目ID是url参数中地址的参数值，编码两次
        urlDyzm = urlDyzm + "/calogin?username=" + URLEncoder.encode(loginName, StandardCharsets.UTF_8) + "&url=" + posturl + "/fc.action%3FreadOnly=true%26proid="
                + URLEncoder.encode(URLEncoder.encode(StringUtils.defaultString(proid), StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "%26wiid=" + wiid;
        // proid is encoded twice, so "a b" becomes "a+b" and then "a%2Bb", while wiid is appended
        // unencoded. The response is the JSON text {"result": link}, sent as UTF-8 text/html.
        jsonObject.put("result",urlDyzm);
        return jsonObject.toString();
    }



    @ResponseBody
    @RequestMapping("/queryZmh")
    public Object queryZmh(String json, Pageable pageable, HttpServletRequest request) {
        // Paged query of proof rows for the user's bank. It returns null rather than an empty page
        // when json is blank, parses to null, or carries no non-blank qlr.
        Page page = null;
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            if (param != null) {

                /*特殊配置 替换证号中的括号*/
                if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")) {
                    // Only keys that are already present are converted. A bdcqzh or bdcqzmh that
                    // is not a String makes the cast throw ClassCastException.
                    if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                        param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                    }
                    if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                        param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                    }
                }
                UserInfo userInfo = SessionUtil.getCurrentUser();
                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                // bankname falls back to "" for a user without organs, and that empty name is
                // still sent.
                String bankname = "";
                if (CollectionUtils.isNotEmpty(tempOrganList)) {
                    bankname = tempOrganList.get(0).getOrganName();
                }
                //查询银行名称
                param.put("bankname", bankname);
                List qlrList = new ArrayList<>();
                String qlr = param.getString("qlr");
                // "allsub" expands to every subbank name registered for this bank, ordered by xh.
                // Any other qlr, including null, becomes a one-element list.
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
                // dwdm comes from configuration and is sent even when null. order is added only
                // when Constants.BANK_ZMH_CX_ORDER is non-blank.
                String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
                param.put("dwdm", dwdm);
                if (StringUtils.isNotBlank(Constants.BANK_ZMH_CX_ORDER)) {
                    param.put("order", Constants.BANK_ZMH_CX_ORDER);
                }
                // The map stored as dyaqQueryParam is the same object that receives page, size and
                // the time keys next, so the session copy carries them too. printBankTz later
                // reuses it as its whole query.
                if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))) {
                    param.put("qlrList", qlrList);
                    request.getSession().setAttribute("dyaqQueryParam", param);
                    if (pageable != null) {
                        param.put("page", pageable.getPageNumber());
                        param.put("size", pageable.getPageSize());
                    }
                    // These casts require beginTime and endTime to be strings or absent. A number
                    // in either key throws ClassCastException.
                    param.put("beginTime", (String) param.get("beginTime"));
                    param.put("endTime", (String) param.get("endTime"));
                    JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
                    // The Integer casts require the remote JSON to give page, total and pageSize
                    // as integers. rows becomes the page content.
                    page = new PageImpl((List) hashMap.get("rows"), (Integer) hashMap.get("page"), (Integer) hashMap.get("total"), (Integer) hashMap.get("pageSize"));
                }
            }
        }
        return page;
    }



    @ResponseBody
    @RequestMapping("/getQlrAndYwr")
    public Object getQlrAndYwr(String json) {
        // Nothing is guarded here. A blank json gives a null map that throws on put, and a user
        // without organs throws at get(0). The first organ's name is sent as bankname to
        // /rest/v2/qlrAndYwr.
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
        // Returns an empty list for blank json. Each REST row comes back as a JSONObject with an
        // added bank key that holds every subbank name of the user's bank.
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
                // No organ check guards this query. With no organ it searches for bankname "", and
                // the subbank list is not ordered.
                bankList = serverEntityMapper.selectByExample(example);
                List bankNameAndSubNameList = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(bankList)){
                    for(BdcZdYhdz bdcZdYhdz : bankList){
                        bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
                    }
                }

                // Rows are re-parsed from their toString output, so each row must print as JSON
                // text. The REST call must return a list, because size() is read without a null
                // check.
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
        // Same shape as getQlrAndYwr, for /rest/v2/zl. The parsed map gains bankname from the
        // first organ, with no null or empty-organ guard.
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
        // Returns null rather than an empty list for blank json or for a user without organs.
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



    @ResponseBody
    @RequestMapping(value = "/dyaqxx", method = RequestMethod.POST)
    public Object dyaqxx(String json) {
        List<HashMap> resultList = new ArrayList<>();
        String zwlxksqx = "";//抵押开始日期
        String zwlxjsqx = "";//抵押截至日期
        String bdbzzqse = "";//抵押被担保债权总数
        String djsj = "";//抵押登记时间
        String dyfs = "";//抵押方式
        if (StringUtils.isNotBlank(json)) {
            // The proids value is read twice: as a String list through PublicUtil, and from
            // JSON.parseObject for the blank test. Both must agree for the loop to run.
            HashMap proidMap = PublicUtil.getBeanByJsonObj(json, HashMap.class);
            if (MapUtils.isNotEmpty(proidMap) && proidMap.containsKey("proids")) {
                List<String> proidList = PublicUtil.getBeanListByJsonArray(proidMap.get("proids"), String.class);
                Map param = JSON.parseObject(json);
                if (MapUtils.isNotEmpty(param)&&param.containsKey("proids")&& StringUtils.isNotBlank(param.get("proids").toString())&&CollectionUtils.isNotEmpty(proidList)) {
                    // The five fields are reset for each proid, so a proid with no data yields
                    // empty strings instead of the previous proid's values.
                    for (String proid : proidList) {
                        zwlxksqx = "";
                        zwlxjsqx = "";
                        bdbzzqse = "";
                        djsj = "";
                        dyfs = "";
                        HashMap tempMap = new HashMap();
                        Map map = new HashMap();
                        map.put("proid", proid);
                        // All four queries run for every proid, although only the first non-empty
                        // list is used. They are checked in the order registered mortgage, legacy
                        // mortgage, registered notice, legacy notice.
                        List<Map<String, Object>> bdcDyaqList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String, Object>> gdDyaqList = bankForServerMapper.getGdDyaqXx(map);
                        List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                        List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            zwlxksqx = BankDateUtils.formatDate(bdcDyaqList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(bdcDyaqList.get(0).get("ZWLXJSQX"));
                            // For registered mortgages the summed amount is passed first and the
                            // single amount second to PublicUtil.ternaryOperator. The second
                            // argument is built with String.valueOf, so a null amount arrives as
                            // the text "null".
                            bdbzzqse = PublicUtil.ternaryOperator(bdcDyaqList.get(0).get("BDBZZQSESUM"), String.valueOf(bdcDyaqList.get(0).get("BDBZZQSE")));
                            djsj = BankDateUtils.formatDate(bdcDyaqList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(bdcDyaqList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(gdDyaqList)) {
                            zwlxksqx = BankDateUtils.formatDate(gdDyaqList.get(0).get("DYKSRQ"));
                            zwlxjsqx = BankDateUtils.formatDate(gdDyaqList.get(0).get("DYJSRQ"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdDyaqList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(gdDyaqList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(gdDyaqList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                            zwlxksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                            bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(bdcYgxxList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                            zwlxksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(gdYgxxList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("DYFS"));
                        }
                        // Clears that "null" text so that the caller gets "" for a missing amount.
                        if ("null".equals(bdbzzqse)) {
                            bdbzzqse = "";
                        }
                        // A dyfs that is not Chinese is treated as a dictionary code and replaced
                        // by the MC of the first matching entry. An unmatched code is returned as
                        // it is.
                        if (StringUtils.isNotBlank(dyfs) && PublicUtil.isNotChinese(dyfs)) {
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dm", dyfs);
                            List<Map<String, String>> gxYhZdDyfs = cxsqMapper.getGxYhZdDyfs(paramMap);
                            if (CollectionUtils.isNotEmpty(gxYhZdDyfs)) {
                                dyfs = gxYhZdDyfs.get(0).get("MC");
                            }
                        }
                        // Each result map uses the upper-case keys the page reads. PROID echoes
                        // the requested id, and the maps follow request order.
                        tempMap.put("PROID", proid);
                        tempMap.put("ZWLXKSQX", zwlxksqx);
                        tempMap.put("ZWLXJSQX", zwlxjsqx);
                        tempMap.put("BDBZZQSE", bdbzzqse);
                        tempMap.put("DJSJ", djsj);
                        tempMap.put("DYFS", dyfs);
                        resultList.add(tempMap);
                    }
                }
            }
        }
        return resultList;
    }


    /**
     * @方法名称: getQlzt
     * @功能描述: 查询权利状态
     */
    @ResponseBody
    @RequestMapping("/getQlzt")
    public Object getQlzt(String json) {
        // Adds bankname from the first organ and iscf "yes" before posting to /rest/v2/qlzt. A
        // blank json or a user without organs throws.
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());

        param.put("iscf", "yes");
        Map<String,String> result = (Map<String,String>) restRequestService.getRestPostData("/rest/v2/qlzt", param);
        return result;
    }





    /**
     * @方法名称: getQzltAndJd
     * @功能描述: 查询权利状态列表并附上办件节点名称
     */
    @ResponseBody
    @RequestMapping("/getQzltAndJd")
    public Object getQzltAndJd(String json) {

        // No bankname is added here, unlike the sibling status lookups. The same map is posted to
        // both endpoints.
        Map param = JSON.parseObject(json);

        List<Map<String, String>> result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/qlztList", param);
        List<Map<String, String>> bjjdList = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", param);
        // This is a nested scan, so the work grows with the product of both list sizes. A status
        // row takes JDMC from the last node row with the same PROID, because later matches
        // overwrite earlier ones. A status row with a null PROID throws at equals.
        if(CollectionUtils.isNotEmpty(result) && CollectionUtils.isNotEmpty(bjjdList)){
            for(Map<String, String> map : result){
                for(Map<String, String> bjjd : bjjdList){
                    if(map.get("PROID").equals(bjjd.get("PROID"))){
                        map.put("JDMC",bjjd.get("JDMC"));
                    }
                }
            }
        }
        return result;
    }


    /**
     * @param model
     * @return
     * @方法名称: 权利信息页面
     */
    @RequestMapping("/lookQlxx")
    public String lookQlxx(Model model, String proid) {
        // A null view name for a blank proid lets Spring MVC derive the view from the request
        // path.
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid", proid);
        } else
            return null;
        return "/query/bank/qlxx";
    }


    @RequestMapping("/queryQlxx")
    public String queryQlxx(Model model, String json) {
    	// server is compared to "true" twice below. For any other value no certificate data is
    	// fetched, and the page shows only proid and an empty bdcqzhs array.
    	String server = Constants.server_enable;
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // bankname is added before the proids check, so a blank json throws here instead of
        // returning null.
        param.put("bankname", tempOrganList.get(0).getOrganName());

        // Needs proids as a JSON array whose first element is non-blank. Otherwise the null view
        // lets Spring MVC resolve the view from the request path.
        if (null != param && param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())) {
            model.addAttribute("proid", ((JSONArray) param.get("proids")).get(0).toString());
        } else
            return null;

        Map<String, Object> zsxx = new HashMap<>();
        Map<String, Object> tdzsxx = new HashMap<>();
        Map<String, Object> qlrxx = new HashMap<>();
        List<Map<String, String>> list = null;//  调用接口获取不动产权证号
        List<Map> cqxh = new ArrayList<>();
        List<String> bdcqzhs = new ArrayList<>();

        if(StringUtils.equals(server, "true")){
            list = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcqz", param);
        }


        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // xh = i tags every person, certificate and land record with the index of its
                // certificate, so the page can group them by certificate.
                HashMap<String, Object> xh = new HashMap<>();
                xh.put("xh", i);
                cqxh.add(xh);
                Map<String, Object> tempzsxx = new HashMap<>();
                Map<String, Object> temptdzsxx = new HashMap<>();
                String bdcqzh = list.get(i).get("BDCQZH");
                bdcqzhs.add(bdcqzh);
                // proids[0] in the request map is overwritten with this certificate's PROID, so
                // the three calls below query that project. After the loop the map holds the last
                // one.
                String yproid = list.get(i).get("PROID");
                ((JSONArray) param.get("proids")).set(0, yproid);
                if (StringUtils.isNoneBlank(yproid)) {
                    // The first response is copied in whole. Later responses only append their
                    // qlrList, so the other keys keep the first response's values.
                    Map<String, Object> tempqlrxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/zsxxAndQlr", param);
                    for (int j = 0; j < ((List) tempqlrxx.get("qlrList")).size(); j++) {
                        ((Map) ((List) tempqlrxx.get("qlrList")).get(j)).put("xh", i);
                    }
                    if (qlrxx.containsKey("qlrList")) {
                        ((List) qlrxx.get("qlrList")).addAll((List) tempqlrxx.get("qlrList"));
                    } else
                        qlrxx.putAll(tempqlrxx);
                }
                if (StringUtils.isNoneBlank(yproid)) {
                	if(StringUtils.equals(server, "true")){
                		tempzsxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/zsxx", param);
                	}
                    for (int j = 0; j < ((List) tempzsxx.get("zsxxList")).size(); j++) {
                        ((Map) ((List) tempzsxx.get("zsxxList")).get(j)).put("xh", i);
                    }
                    if (zsxx.containsKey("zsxxList")) {
                        ((List) zsxx.get("zsxxList")).addAll((List) tempzsxx.get("zsxxList"));
                    } else
                        zsxx.putAll(tempzsxx);
                }
                if (StringUtils.isNoneBlank(yproid)) {
                	if(StringUtils.equals(server, "true")){
                		temptdzsxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/tdZsxx", param);
                	}
                    for (int j = 0; j < ((List) temptdzsxx.get("tdZsxxList")).size(); j++) {
                        ((Map) ((List) temptdzsxx.get("tdZsxxList")).get(j)).put("xh", i);
                    }
                    if (tdzsxx.containsKey("tdZsxxList")) {
                        ((List) tdzsxx.get("tdZsxxList")).addAll((List) temptdzsxx.get("tdZsxxList"));
                    } else
                        tdzsxx.putAll(temptdzsxx);
                }
            }
        }
        // Each list is put in the model only when at least one response filled its key.
        if (qlrxx != null && qlrxx.size() > 0 && qlrxx.containsKey("qlrList"))
            model.addAttribute("qlrList", qlrxx.get("qlrList"));
        if (zsxx != null && zsxx.size() > 0 && zsxx.containsKey("zsxxList"))
            model.addAttribute("zsxxList", zsxx.get("zsxxList"));
        if (tdzsxx != null && tdzsxx.size() > 0 && tdzsxx.containsKey("tdZsxxList"))
            model.addAttribute("tdZsxxList", tdzsxx.get("tdZsxxList"));
        if (cqxh != null && cqxh.size() > 0 && tdzsxx.containsKey("xh"))
            model.addAttribute("cqxh", cqxh);

        // cqxh is added whenever it is non-empty, independent of the tdzsxx test just above.
        if(CollectionUtils.isNotEmpty(cqxh)){
            model.addAttribute("cqxh", cqxh);
        }
        // bdcqzhs is a JSON array text of the certificate numbers in response order, with null for
        // rows that lack BDCQZH.
        model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
        return "/query/bank/queryQlxx";
    }


    /**
     * @param model
     * @param json
     * @return
     * @方法名称: queryQlxxV2
     * @功能描述: 权利信息
     */
    @RequestMapping("/queryQlxxV2")
    public String queryQlxxV2(Model model, String json) {
        // version controls the advance-notice query below and is passed to the page as sysVersion.
        String version = AppConfig.getProperty("sys.version");
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();
        List<String> bdcqzhs = new ArrayList<>();
        String server = Constants.server_enable;
        Map param = JSON.parseObject(json);
        String proid = null;
        // A non-empty json must carry a proids array, and only its first element is used. With
        // blank json, proid stays null and the four lists are not put in the model.
        if (StringUtils.isNotEmpty(json)) {
            proid = ((JSONArray) param.get("proids")).get(0).toString();
        }
        model.addAttribute("proid", proid);

        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //查询抵押权信息
        if (StringUtils.isNotBlank(proid)) {//根据项目ID查询权利信息
            HashMap queryMap = new HashMap();
            queryMap.put("proid", proid);

            // Whether the project has a registered mortgage decides which endpoint family init
            // queries.
            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            //非海门版本查询预告信息
            if(!StringUtils.equals(version,"haimen")){
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryMap);
            }
            model.addAttribute("proid", proid);
        }
        if (CollectionUtils.isNotEmpty(ygxxList)) {
            model.addAttribute("ygxxList", ygxxList);
        }
        if (StringUtils.isNotBlank(proid)) {
            model.addAttribute("gdFwCqxxList", gdFwCqxxList);
            model.addAttribute("gdTdCqxxList", gdTdCqxxList);
            model.addAttribute("bdcFwCqxxList", bdcFwCqxxList);
            model.addAttribute("bdcTdCqxxList", bdcTdCqxxList);
        }
        // Every gd house record and every bdc record must carry BDCQZH, because toString is called
        // on it. A gd land record may lack TDZH, in which case it adds "".
        if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
            for (Object map : gdFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
            for (Object map : gdTdCqxxList) {
                String tdzh = ((JSONObject) map).get("TDZH") == null ? "" : ((JSONObject) map).get("TDZH").toString();

                bdcqzhs.add(tdzh);
            }
        }
        if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
            for (Object map : bdcFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
            for (Object map : bdcTdCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        // cxrq is the time the page was rendered. It and bdcqzhs are set only when a proid was
        // given.
        if (StringUtils.isNotBlank(proid)) {
            model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
            model.addAttribute("cxrq", BankDateUtils.currentDateTime());
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // The user must belong to at least one organ. bankname and username are shown on the page.
        String bankname = tempOrganList.get(0).getOrganName();
        model.addAttribute("username", username);
        model.addAttribute("bankname", bankname);
        model.addAttribute("sysVersion", version);
        model.addAttribute("bank_yangzhou_hidefj",AppConfig.getProperty("bank.yangzhou.hidefj"));
        return "/query/bank/queryQlxxV2";
    }



    @RequestMapping(value = "/exportQlxx")
    public void exportQlxx(HttpServletResponse response, HttpServletRequest request, String proid, String json, String cxrq, String bdcdyh, String xmly, String bdcqzh, String ygbdcdyh) throws Exception {
        // Builds and streams a PDF of the rights behind one proid or certificate number: four
        // property lists, advance notices, and the dyaq, cf, notice, objection and seal lists. The
        // json parameter must be a JSON object, because a null map would throw at the first
        // isEmpty check.
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        // ftlPath is the on-disk view folder that holds the PDF templates.
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        HashMap data = new HashMap();
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();

        HashMap queryMap = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            queryMap.put("proid", proid);
            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            // Whether the proid has a mortgage record decides which family of property endpoints
            // init calls.
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
        } else {
            queryMap.clear();
            if (StringUtils.isNotEmpty(bdcqzh)) {
                queryMap.put("bdcqzh", bdcqzh);
            }
            if (!queryMap.isEmpty()) {
                // With neither proid nor bdcqzh, all four property lists stay empty.
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        data.put("gdFwCqxxList", gdFwCqxxList);
        data.put("gdTdCqxxList", gdTdCqxxList);
        data.put("bdcFwCqxxList", bdcFwCqxxList);
        data.put("bdcTdCqxxList", bdcTdCqxxList);

        //获取预告信息
        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //海门版本不查询预告信息
        if (!StringUtils.equals(version, "haimen")) {
            HashMap queryYgMap = new HashMap();
            // Advance notices are looked up only by proid. When only bdcqzh is given, the ygxxList
            // key is absent.
            if (StringUtils.isNotEmpty(proid)) {
                queryYgMap.put("proid", proid);
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryYgMap);
            }

            if (CollectionUtils.isNotEmpty(ygxxList)) {
                data.put("ygxxList", ygxxList);
            }
        }

        List tempDyaqList = new ArrayList();
        List tempCfList = new ArrayList();

        // The dispute query runs only when the JSON body has at least one key. On return, param
        // also carries bankname and, if present, the expanded bdcqzhs. The seizure query below
        // reuses this map, so it sends those same values.
        if (!param.isEmpty()) {
            List<PfOrganVo> userOrganList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUser().getId());
            // This requires the current user to belong to at least one organ. The first organ's
            // name is sent as bankname, and an empty list throws here.
            param.put("bankname", userOrganList.get(0).getOrganName());
            //判断传入的bdcqzhs是否为空或解析出的bdcqzhs是否为空
            if (null != param && param.containsKey("bdcqzhs") && ((JSONArray)param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray)param.get("bdcqzhs")).get(0).toString())) {
                List<String> bdcqzhArr = PublicUtil.getBeanListByJsonArray(param.get("bdcqzhs"), String.class);
                List<String> arrayBdcqzhList = new ArrayList<>();
                for (String temp : bdcqzhArr) {
                    // Each entry may hold several certificate numbers joined by "/". For example,
                    // "A/B" becomes A and B. StringUtils.split drops empty tokens, so "A//B" also
                    // gives only A and B.
                    String[] bdcqzhs = StringUtils.split(temp, "/");
                    List<String> bdcqzList = Arrays.asList(bdcqzhs);
                    arrayBdcqzhList.addAll(bdcqzList);
                }
                // The original JSON array is replaced by a flat Object array of the split numbers.
                param.put("bdcqzhs", arrayBdcqzhList.toArray());
            }
            tempDyaqList = (List) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }

        // This must run after the dispute query, because it reads the map that query filled in. It
        // then adds iscf and proids.
        if (!param.isEmpty()) {
            param.put("iscf", "yes");
            JSONArray proids = new JSONArray();
            if (param.containsKey("proid") && param.get("proid") != null) {
                // JSON.parseObject returns a JSONObject, which is why this cast holds. proids
                // holds at most the single proid from the request body.
                proids.add(((JSONObject) param).getString("proid"));
            }
            param.put("proids", proids);
            tempCfList = (List) restRequestService.getRestPostData("/rest/v2/cf", param);
        }

        // The map is reused. Everything from the JSON body is dropped here, so the advance-notice
        // and objection queries see only bdcdyh and proid.
        param.clear();
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotEmpty(proid)) {
            param.put("proid", proid);
        }
        List tempYgList = new ArrayList();
        List tempYyList = new ArrayList();
        // Both queries share the same map and are skipped entirely when neither bdcdyh nor proid
        // was given. In that case the template gets empty lists.
        if (!param.isEmpty()) {
            tempYgList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
            tempYyList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh", param);
        }

        // The map is cleared again, so the seal query is keyed only by certificate number and/or
        // unit number.
        param.clear();
        if (StringUtils.isNotEmpty(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        List tempSdList = new ArrayList();
        if (!param.isEmpty()) {
            tempSdList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", param);
        }

        data.put("tempDyaqList", tempDyaqList);
        data.put("tempCfList", tempCfList);
        data.put("tempYgList", tempYgList);
        data.put("tempYyList", tempYyList);
        data.put("tempSdList", tempSdList);

        // basePath is an inherited field, passed so that the template can build absolute resource
        // links.
        data.put("base", basePath);
        // For wuhu, the query date from the request is ignored and replaced with the current time.
        if (StringUtils.equals(sysVersion, "wuhu")) {
            cxrq = BankDateUtils.currentDateTime();
        }
        data.put("cxrq", cxrq);
        String userId = SessionUtil.getCurrentUserId();
        data.put("userId", userId);

        // A second organ lookup for the printed bank name. Here too the user must belong to an
        // organ.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        String bankname = tempOrganList.get(0).getOrganName();
        // 启东版本以用户所属机构名称作为打印用户名
        if ("qidong".equals(sysVersion)) {
            String bankName = bankForServerMapper.getOrganName(userId);
            data.put("username", bankName);
        } else {
            data.put("username", username);
        }
        data.put("bankname", bankname);
        // The template's sysVersion comes from Constants.plVersion, not from the sysVersion field
        // used in the branches above.
        data.put("sysVersion", Constants.plVersion);

        //扬州版本控制是否展示附记信息
        data.put("bank_yangzhou_hidefj", AppConfig.getProperty("bank.yangzhou.hidefj"));

        File shuiyinFile, makeFile;
        if (StringUtils.equals(isShowSy, "true")) {
            // The watermark image is cached per user under this file name. Once the file exists it
            // is reused as-is, so changes to the watermark text or alpha do not affect users who
            // already have one.
            shuiyinFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin/" + userId + ".png");
            makeFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin");
            if (!makeFile.exists()) {
                makeFile.mkdirs();
            }
            try {
                if (!shuiyinFile.exists()) {
                    // The empty file is created before the image is written.
                    shuiyinFile.createNewFile();
                    WaterMarkBO waterMarkBO = new WaterMarkBO();
                    if ("jintan".equals(AppConfig.getProperty("sys.version"))) {
                        waterMarkBO.setMarkContent("示例单位");
                    } else {
                        waterMarkBO.setMarkContent(SessionUtil.getCurrentUser().getUsername());
                    }
                    waterMarkBO.setFontSize(20);
                    // A missing or non-numeric bank.print.alpha makes parseFloat throw. That
                    // exception lands in the catch below and is only logged, so the export still
                    // continues.
                    waterMarkBO.setAlpha(Float.parseFloat(AppConfig.getProperty("bank.print.alpha")));
                    waterMarkBO.setFontType("STCAIYUN");
                    ImageIO.write(ImagUtil.createMark(waterMarkBO), "png", shuiyinFile);
                }
            } catch (Exception e) {
                // Watermark failures never abort the export.
                shuiyinFile.delete();
                logger.error("errorMsg:", e);
            }
        }


        // Both temporary names come from one id. fName repeats it (id+id) for the plain PDF and
        // fileName uses it once for the numbered copy, so for id X the files are XX.pdf and X.pdf.
        String id = UUIDGenerator.generate18();
        String savePath = System.getProperty("java.io.tmpdir");
        String fileName = id + ".pdf";
        //不加页码的文件名
        String fName = id + id + ".pdf";
        String outputFile = savePath + File.separator + fName;
        //增加页码的文件名
        String outFile = savePath + File.separator + fileName;
        // wuhu has its own template. Every other version uses queryQlxxV2Pdf.ftl with the same
        // data map.
        if ("wuhu".equals(sysVersion)) {
            PdfUtils.generateToFile(ftlPath, "queryQlxxV2Pdfwuhu.ftl", null, data, outputFile, request);
        } else {
            PdfUtils.generateToFile(ftlPath, "queryQlxxV2Pdf.ftl", null, data, outputFile, request);
        }

        //给文件添加页码
        PdfUtils.addPageNum(outputFile, outFile);
        // The numbered file is sent before both temporary PDFs are deleted. Deleting first would
        // leave nothing to download.
        FileUtil.download(savePath, fileName, response);
        // 删除文件
        File file = new File(outputFile);
        file.delete();
        File file1 = new File(outFile);
        file1.delete();
    }


    @RequestMapping(value = "/exportQlxxPDF")
    public void exportQlxxPDF(HttpServletResponse response, HttpServletRequest request, String proid, String json, String cxrq, String bdcdyh, String xmly, String bdcqzh, String ygbdcdyh) throws Exception {
        // Variant of exportQlxx that picks the property branch from the dyaq query, embeds a QR
        // code and skips page numbering. json is used both for queryDyaq and as the body of the
        // dyaq and cf requests.
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        HashMap data = new HashMap();
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();

        HashMap queryMap = new HashMap();
        if (StringUtils.isNotEmpty(proid)) {
            queryMap.put("proid", proid);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            queryMap.put("bdcdyh", bdcdyh);
        }
        // The dispute query decides the branch. When it returns rows, only the PROID of the first
        // row is used to look up mortgages.
        List<Map<String, String>> queryDyaq = queryDyaq(json);
        if (CollectionUtils.isNotEmpty(queryDyaq)) {
            // The proid and bdcdyh entries put into queryMap above are cleared in both branches.
            queryMap.clear();
            queryMap.put("proid", queryDyaq.get(0).get("PROID"));
            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            // init uses only the PROID of the first dyaq row, even when several rows come back.
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
        } else {
            queryMap.clear();
            if (StringUtils.isNotEmpty(bdcqzh)) {
                queryMap.put("bdcqzh", bdcqzh);
            }
            if (!queryMap.isEmpty()) {
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        data.put("gdFwCqxxList", gdFwCqxxList);
        data.put("gdTdCqxxList", gdTdCqxxList);
        data.put("bdcFwCqxxList", bdcFwCqxxList);
        data.put("bdcTdCqxxList", bdcTdCqxxList);

        //获取预告信息
        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //海门版本不查询预告信息
        if (!StringUtils.equals(version, "haimen")) {
            HashMap queryYgMap = new HashMap();
            if (StringUtils.isNotEmpty(proid)) {
                queryYgMap.put("proid", proid);
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryYgMap);
            }

            if (CollectionUtils.isNotEmpty(ygxxList)) {
                data.put("ygxxList", ygxxList);
            }
        }

        List tempDyaqList = new ArrayList();
        List tempCfList = new ArrayList();

        if (!param.isEmpty()) {
            List<PfOrganVo> userOrganList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUser().getId());
            param.put("bankname", userOrganList.get(0).getOrganName());
            // Unlike exportQlxx, bdcqzhs is sent here without splitting on "/".
            tempDyaqList = (List) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }

        if (!param.isEmpty()) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            // bankname is set again for the seizure query, this time only when the user has an
            // organ.
            if (CollectionUtils.isNotEmpty(tempOrganList)) param.put("bankname", tempOrganList.get(0).getOrganName());
            JSONArray proids = new JSONArray();
            // proids carries at most the single proid from the json body. With none, an empty
            // array is sent.
            if (param.containsKey("proid") && param.get("proid") != null)
                proids.add(((JSONObject) param).getString("proid"));
            param.put("proids", proids);
            param.put("iscf", "yes");
            tempCfList = (List) restRequestService.getRestPostData("/rest/v2/cf", param);
        }

        param.clear();
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotEmpty(proid)) {
            param.put("proid", proid);
        }

        List tempYgList = new ArrayList();
        List tempYyList = new ArrayList();
        if (!param.isEmpty()) {
            tempYgList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
            tempYyList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh", param);
        }

        param.clear();
        if (StringUtils.isNotEmpty(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        List tempSdList = new ArrayList();
        if (!param.isEmpty()) {
            tempSdList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", param);
        }

        data.put("tempDyaqList", tempDyaqList);
        data.put("tempCfList", tempCfList);
        data.put("tempYgList", tempYgList);
        data.put("tempYyList", tempYyList);
        data.put("tempSdList", tempSdList);

        data.put("base", basePath);
        // cxrq is used as received for every version. The wuhu override in exportQlxx is not
        // applied here.
        data.put("cxrq", cxrq);
        String userId = SessionUtil.getCurrentUserId();
        data.put("userId", userId);

        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        String bankname = tempOrganList.get(0).getOrganName();
        data.put("username", username);
        data.put("bankname", bankname);

        File shuiyinFile, makeFile;
        // The watermark here always shows the user name and sets no alpha, unlike exportQlxx. The
        // cached file has the same path as in that method, so whichever method creates it first
        // decides how it looks.
        if (StringUtils.equals(isShowSy, "true")) {
            shuiyinFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin/" + userId + ".png");
            makeFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin");
            if (!makeFile.exists()) {
                makeFile.mkdirs();
            }
            try {
                if (!shuiyinFile.exists()) {
                    shuiyinFile.createNewFile();
                    WaterMarkBO waterMarkBO = new WaterMarkBO();
                    waterMarkBO.setMarkContent(SessionUtil.getCurrentUser().getUsername());
                    waterMarkBO.setFontSize(20);
                    waterMarkBO.setFontType("STCAIYUN");
                    ImageIO.write(ImagUtil.createMark(waterMarkBO), "png", shuiyinFile);
                }
            } catch (Exception e) {
                shuiyinFile.delete();
                logger.error("errorMsg:", e);
            }
        }


        String id = UUIDGenerator.generate18();
        String savePath = System.getProperty("java.io.tmpdir");
        String fileName = id + ".pdf";
        // The QR image sits next to the PDF in the temp directory, with the same id and a .png
        // suffix.
        String imgFile = savePath + File.separator + id + ".png";
        // The QR code encodes the generated id, which is the same id used as the PDF file name.
        // The image path is handed to the PDF generator, and the file name is also exposed to the
        // template.
        GetQRcode.encoderQRCode(id, imgFile, response);
        data.put("fileName", id + ".png");
        String outputFile = savePath + File.separator + fileName;
        PdfUtils.generateToFile(ftlPath, "queryQlxxPdf.ftl", imgFile, data, outputFile, request);
        // Only the PDF is deleted after download.
        FileUtil.download(savePath, fileName, response);
        // 删除文件
        File file = new File(outputFile);
        file.delete();
    }


    /**
     * Fills the four caller-supplied lists in place by appending REST results, and null or empty
     * results are skipped. An empty dyaqList selects the "...ByGdDy" and "gdDy..." endpoints.
     * Otherwise the "...ByBdcDy" endpoints are used. Every call uses the same queryMap.
     */
    private void init(List dyaqList, HashMap queryMap, List gdFwCqxxList, List gdTdCqxxList, List bdcFwCqxxList, List bdcTdCqxxList) {
        if (CollectionUtils.isEmpty(dyaqList)) {
            List dyGdGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByGdDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyGdGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyGdGdFwCqxxList);
            }
            List dyGdGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByGdDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyGdGdTdCqxxList);
            }
            List gdDyBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getgdDyBdcFwCqxxList", queryMap);
            if (CollectionUtils.isNotEmpty(gdDyBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(gdDyBdcFwCqxxList);
            }
            List gdDyBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getgdDyBdcTdCqxxList", queryMap);
            if (CollectionUtils.isNotEmpty(gdDyBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(gdDyBdcTdCqxxList);
            }
        } else {
            // In this branch the bdc lists are filled before the gd lists. Callers may pass lists
            // that already hold rows, and the results are appended after them.
            List dyBdcBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcFwCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(dyBdcBdcFwCqxxList);
            }
            List dyBdcBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcTdCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(dyBdcBdcTdCqxxList);
            }
            List dyBdcGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyBdcGdFwCqxxList);
            }
            List dyBdcGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyBdcGdTdCqxxList);
            }
        }

    }


    @ResponseBody
    @RequestMapping(value = "/queryDyaq")
    public List<Map<String, String>> queryDyaq(String json) {
        // Also called directly by exportQlxxPDF and cqzQueryQlxxV2. A blank json or a user without
        // organs throws before any check.
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // bankname is added before the bdcqzhs check, but it is only sent when that check passes.
        param.put("bankname", tempOrganList.get(0).getOrganName());
        // Returns an empty list unless bdcqzhs is a non-empty array whose first element is
        // non-blank. A bdcqzhs that is not a JSONArray throws.
        List<Map<String, String>> result = new ArrayList<>();
        //判断传入的bdcqzhs是否为空或解析出的bdcqzhs是否为空
        if (null != param && param.containsKey("bdcqzhs") && ((JSONArray)param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray)param.get("bdcqzhs")).get(0).toString())) {
            // Example: ["A/B","C"] becomes [A, B, C], sent as an Object array under bdcqzhs
            // together with every other key of the body.
            List<String> bdcqzhArr = PublicUtil.getBeanListByJsonArray(param.get("bdcqzhs"), String.class);
            List<String> arrayBdcqzhList = new ArrayList<>();
            for (String temp : bdcqzhArr) {
                String[] bdcqzhs = StringUtils.split(temp, "/");
                List<String> bdcqzList = Arrays.asList(bdcqzhs);
                arrayBdcqzhList.addAll(bdcqzList);
            }
            param.put("bdcqzhs", arrayBdcqzhList.toArray());
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }
        return result;
    }


    /**
     * 查询查封信息
     */
    @ResponseBody
    @RequestMapping(value = "/queryCf")
    public Object queryCf(String json) {
        // Posts the body with bankname and iscf "yes" to /rest/v2/cf. The result stays an empty
        // list when neither id array qualifies.
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());
        param.put("iscf", "yes");
        List<Map<String, String>> result = new ArrayList<>();
        // && binds tighter than ||, so each side is a complete test: proids or bdcqzhs must be a
        // non-empty array with a non-blank first element. A present key that holds a non-array
        // throws.
        if (param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())
                || param.containsKey("bdcqzhs") && ((JSONArray) param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("bdcqzhs")).get(0).toString())) {
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/cf", param);
        }
        return result;
    }


    @ResponseBody
    @RequestMapping("/showCf")
    public Object showCf(String json) {

        // Same query as queryCf with cfwhqc "false". The rows are then regrouped into one message
        // per DYPROID.
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());
        param.put("cfwhqc","false");
        param.put("iscf", "yes");
        List<Map<String, String>> result = new ArrayList<>();
        //通过查封文号去除重复的查封信息
        List<Map<String, String>> cfList = new ArrayList<>();
        List<String> proidList = new ArrayList<>();
        if (param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())
                || param.containsKey("bdcqzhs") && ((JSONArray) param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("bdcqzhs")).get(0).toString())) {
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/cf", param);
            // Each row becomes a map of DYPROID, a text of CFJG plus the start and end terms
            // closed by <br/>, and CFWH. proidList keeps the distinct DYPROID values in first-seen
            // order. A null DYPROID throws at toString.
            for (Map cf : result) {
                HashMap map = new HashMap();
                map.put("proid", cf.get("DYPROID"));
                map.put("message", cf.get("CFJG") + "," + cf.get("CFKSQX") + "起" + cf.get("CFJSQX") + "止<br/>");
                map.put("cfwh", cf.get("CFWH"));
                cfList.add(map);
                if(!proidList.contains((cf.get("DYPROID")))){
                    proidList.add(cf.get("DYPROID").toString());
                }
            }
            // The REST list is reused as the output, holding one map per proid.
            result.clear();
            for(String proid:proidList){
                HashMap map = new HashMap();
                String message = "";
                List<String> cfwhList = new ArrayList<>();
                for(Map cf:cfList){
                    String dyaProid = cf.get("proid").toString();
                    // This uses contains, not equals, so a row is grouped under every proid that
                    // is a substring of its DYPROID.
                    if(dyaProid.contains(proid)){
                        // Rows whose CFWH was already taken for this proid are skipped. For
                        // example, rows (p1,W1), (p1,W1), (p1,W2) yield one entry for p1 whose
                        // message joins two parts.
                        if (!cfwhList.contains(cf.get("cfwh"))){
                            message += cf.get("message");
                            cfwhList.add(cf.get("cfwh").toString());
                        }
                    }
                }
                map.put("proid",proid);
                map.put("message",message);
                result.add(map);
            }

        }


        return result;
    }



    @ResponseBody
    @RequestMapping(value = "/yhtx")
    public Object yhtx(Model model) {
        // Returns null unless tx.enable is exactly "true".
        if (StringUtils.equals("true",AppConfig.getProperty("tx.enable"))) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            String orgName;
            // Only yancheng takes the first organ's name. Other versions ask the mapper for an
            // organ name by user id.
            if ("yancheng".equals(Constants.plVersion)){
                orgName = tempOrganList.get(0).getOrganName();
            }else {
                orgName = bankForServerMapper.getOrganName(userInfo.getId());
            }
            Map param = new HashMap<>();
            String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
            param.put("dwdm",dwdm);
            param.put("bankname",orgName);
            Map result = (Map) restRequestService.getRestPostData("/rest/v2/yhtx", param);
            return result;
        }
        return null;
    }


    /**
     * 提醒详情
     */
    @RequestMapping("/yhtxXq")
    public String yhtxXq(Model model, @RequestParam(value = "proids[]", required = false) String[] proids, String txlx, HttpServletRequest request) {
        // proids[] is optional. When it is absent, the attribute becomes the JSON text null and
        // the session attribute proids is set to null. The array itself is what gets stored in the
        // session.
        model.addAttribute("proids", JSONArray.toJSONString(proids));
        model.addAttribute("txlx", txlx);
        request.getSession().setAttribute("proids", proids);
        model.addAttribute("sysVersion",sysVersion);
        return "query/bank/dyaqTx";
    }


    /**
     * 检查抵押注销业务信息是否存在
     */
    @ResponseBody
    @RequestMapping(value = "/jcYwxxSfcz")
    public Object jcYwxxSfcz(String json) {
        // Returns null for an empty json, but an empty list when bdcdjzmh is absent or empty.
        List returnList = new ArrayList<>();
        if (StringUtils.isEmpty(json)) return null;
        JSONObject param = JSON.parseObject(json);
        if (param.containsKey("bdcdjzmh")) {
            List<JSONObject> list = (List<JSONObject>) param.get("bdcdjzmh");
            Map map = null;
            if(CollectionUtils.isNotEmpty(list)){
                for (JSONObject jsonObject : list) {
                    // Each request element is updated in place with flag and ywxxlsh from
                    // examineDyazxRegisiter and then returned. That call must return a map,
                    // because get is used on it without a null check.
                    map = (Map) bankRegisterService.examineDyazxRegisiter(jsonObject);
                    String flag = (String) map.get("flag");
                    String ywxxlsh = (String) map.get("ywxxlsh");
                    jsonObject.put("flag", flag);
                    jsonObject.put("ywxxlsh", ywxxlsh);
                    returnList.add(jsonObject);

                }
            }
        }
        return returnList;
    }


    /**
     * 根据不动产权证号获取查封信息
     */
    @ResponseBody
    @RequestMapping("/getBdcGdCfxx")
    public Object getBdcGdCfxx(Model model, String bdcqzh) {
        // Returns null for a blank bdcqzh. Otherwise the REST list is returned unchanged.
        if (StringUtils.isBlank(bdcqzh)) return null;
        Map param = new HashedMap();
        param.put("bdcqzh", bdcqzh);
        List result = (List) restRequestService.getRestPostData("/rest/v2/getBdcGdCfxx", param);
        return result;
    }


    /**
     * 根据不动产权证号获取抵押信息，isBh为1时只取本行的，为2时只取他行的
     */
    @ResponseBody
    @RequestMapping("/getBdcGdDyxx")
    public Object getBdcGdDyxx(Model model, String bdcqzh, String isBh) {
        // Returns null for a blank bdcqzh. The user must belong to an organ, and the first organ's
        // name selects the subbank rows.
        if (StringUtils.isBlank(bdcqzh)) return null;
        List<BdcZdYhdz> bankList = null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
        // When server_enable is "true" the bank rows are read through serverEntityMapper, and for
        // anything else through entityMapper.
        if (StringUtils.equals(Constants.server_enable,"true")){
             bankList = serverEntityMapper.selectByExample(example);
        }else {
             bankList = entityMapper.selectByExample(example);
        }

        Map param = new HashedMap();
        param.put("bdcqzh", bdcqzh);
        List result = new ArrayList<>();
        List<JSONObject> temp = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/getBdcGdDyxx", param);
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz:bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }


        // A blank isBh returns the REST rows unfiltered. An isBh other than "1" or "2" returns an
        // empty list.
        if (StringUtils.isBlank(isBh)) {
            return temp;
        } else {
            if (StringUtils.equals(isBh, "1")) {
                if(CollectionUtils.isNotEmpty(temp)){
                    for (JSONObject json : temp) {
                        // A row counts as this bank's when its QLR equals one of the subbank
                        // names. A null QLR is compared as "".
                        if (bankNameAndSubNameList.contains((json.get("QLR") == null ? "" : json.get("QLR").toString()))) {
                            result.add(json);
                        }
                    }
                }
            } else if (StringUtils.equals(isBh, "2")) {
                // isBh "2" keeps the complement: the rows whose QLR is not a subbank name.
                for (JSONObject json : temp) {
                    if (!bankNameAndSubNameList.contains((json.get("QLR") == null ? "" : json.get("QLR").toString()))) {
                        result.add(json);
                    }
                }
            }
        }
        return result;
    }


    @RequestMapping(value = "/exportDyaqExcel", method = RequestMethod.GET)
    @AuditLog(name = "导出操作", description = "银行查询信息导")
    public String exportDyaqExcel(SavedRequestAwareWrapper request, WebStatFilter.StatHttpServletResponseWrapper response,String json) throws Exception {
        // A blank json skips the export entirely and only returns the download view.
        if (StringUtils.isNotBlank(json)) {
            // data is parsed from json as a list of JSONObject items. A json without data throws
            // at listTem.size(), which is outside the try blocks.
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List) paramtem.get("data");
            List<String[]> retList = new ArrayList<String[]>();
            // The first item's text decides the path. If it does not contain "pldc", each item is
            // queried separately by certificate number and right holder. Otherwise only the first
            // item's right holder, flags and date range drive a single batch query.
            if(listTem.size()>0 && !listTem.get(0).toString().contains("pldc")){
                try {
                    for (int m = 0; m < listTem.size(); m++) {
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        // Per-item queries always ask for bank-query mode with the mortgage and
                        // seizure filters set to "no". Only the certificate number and the right
                        // holder vary between items.
                        param.put("yhcx", "true");
                        param.put("iscf", "no");
                        param.put("isydy", "no");
                        // The bank name is taken from the first organ of the current user. The
                        // user must belong to at least one organ.
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        // Brackets are converted only when the setting is exactly "true". Any
                        // other value or an absent setting leaves the numbers unchanged.
                        if(StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")){
                            if(param.containsKey("bdcqzh")&&StringUtils.isNotBlank((String) param.get("bdcqzh"))){
                                param.put("bdcqzh",PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if(param.containsKey("bdcqzmh")&&StringUtils.isNoneBlank((String) param.get("bdcqzmh"))){
                                param.put("bdcqzmh",PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }
                        String bdbzzqse = "";
                        String dyksqx = "";
                        String dyjsqx = "";
                        // The service may return several rows for one certificate number. Those
                        // rows are reduced to one per number below.
                        List<JSONObject> proidListTem = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                        List<JSONObject> proidList = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }
                        // keep one entry per certificate number
                        for (int i = 0; i < proidListTem.size(); i++) {
                            // Example: BDCDJZMH values Z1, Z2, Z1 leave [Z1, Z2], keeping the
                            // first row for each number. A kept row with a null BDCDJZMH makes
                            // equals throw.
                            boolean exists = false;
                            for (int b = 0; b < proidList.size(); b++) {
                                if (proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }
                        java.util.HashMap queryMap = new java.util.HashMap<>();
                        List<JSONObject> qlrYwrList;
                        List<JSONObject> zlList;
                        List<JSONObject> qlztList;
                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = proidList.get(i);
                            if (tempMap != null) {
                                // There are ten columns per row, in the order the dyaqCx template
                                // expects: serial, certificate number, right holder, obligor,
                                // holder ID number, secured amount, start date, end date, location
                                // and status. Every cell starts as "" so that no column is ever
                                // null.
                                String[] strs = new String[10];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                bdbzzqse = "";
                                dyksqx = "";
                                dyjsqx = "";
                                String proid = tempMap.getString("PROID");
                                // One queryMap is reused for every proid, and its "proids" key is
                                // overwritten with a single-element array each time.
                                queryMap.put("proids", new String[]{proid});
                                java.util.Map map = new HashMap();
                                map.put("proid", proid);
                                // These are three REST calls per proid, each sent with a
                                // one-element proids array.
                                qlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                zlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                qlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
                                List<java.util.Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<java.util.Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<java.util.Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<java.util.Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    // The sources are checked in a fixed priority order:
                                    // getDyaqXx, then getGdDyaqXx, then getBdcYgxx, then
                                    // getGdYgxx. Only the first non-empty list supplies the amount
                                    // and the date range. From getDyaqXx, BDBZZQSESUM is preferred
                                    // and BDBZZQSE is used only when the sum is null.
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }
                                // The serial number comes from the position in proidList, so a
                                // null entry that is skipped still uses up a number.
                                strs[0] = String.valueOf(i + 1);
                                strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                                strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                                StringBuilder zt = new StringBuilder();

                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    // Builds the status cell from the first qlzt row. For example,
                                    // DYZT "现势" with CQZX "1" and ISCF "1" gives "抵押，产权注销，查封". If
                                    // DYZT matches none of the listed values, the text starts with
                                    // the comma of the next flag, such as "，查封".
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    // ISYDY is read as an object and turned into text, so a
                                    // numeric 1 and the string "1" both match.
                                    if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[9] = String.valueOf(zt.toString());
                                retList.add(strs);
                            }
                        }
                    }
                    // All rows go into the group named "group1", which the dyaqCx.xml mapping
                    // fills into dyaqCx.xls. The file is written to the response through the
                    // request.
                    java.util.HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCx.xls");
                    eb.setExcelXml("dyaqCx.xml");
                    eb.printExcel(request);

                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }else{
                try {
                    String bdbzzqse = "";
                    String dyksqx = "";
                    String dyjsqx = "";
                    List <String> listtem = new ArrayList<>();
                    // Only the first data item is read in this path. Its right holder is also
                    // wrapped into a one-element qlrList.
                    listtem.add(((JSONObject)listTem.get(0)).get("qlr").toString());
                    param.put("yhcx","true");
                    param.put("isydy",((JSONObject)listTem.get(0)).get("isydy"));
                    param.put("iscf",((JSONObject)listTem.get(0)).get("iscf"));
                    param.put("qlr",((JSONObject)listTem.get(0)).get("qlr"));
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("qlrList",listtem);
                    param.put("djcjkasj",((JSONObject)listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj",((JSONObject)listTem.get(0)).get("djcjjssj"));
                    // In this path the service filters by right holder, bank, mortgage and seizure
                    // flags, and the registration time range. No certificate number is sent.
                    List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    // Null rows are skipped here, so proids can be shorter than proidList. The row
                    // loop below still walks proidList itself.
                    List proids = new LinkedList<>();
                    for (int i = 0; i < proidList.size(); i++) {
                        JSONObject tempMap = proidList.get(i);
                        if (tempMap != null) {
                            proids.add(tempMap.getString("PROID"));
                        }
                    }
                    // The proids are copied into an array in the same order, because the REST
                    // lookups expect the "proids" key to hold a String array.
                    String [] list = new String[proids.size()];
                    for (int r= 0; r < proids.size();r++){
                        list[r] = proids.get(r).toString();
                    }
                    java.util.HashMap queryMap = new java.util.HashMap<>();
                    queryMap.put("proids",list);
                    // These three calls carry every proid of the result at once.
                    List<JSONObject> allQlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                    List<JSONObject> allZlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                    List<JSONObject> allQlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
                    List<JSONObject> qlrYwrList;
                    List<JSONObject> zlList;
                    List<JSONObject> qlztList;
                    for (int i = 0; i < proidList.size(); i++) {
                        JSONObject tempMap = proidList.get(i);
                        if (tempMap != null) {
                            String[] strs = new String[10];
                            for (int j = 0; j < strs.length; j++) {
                                strs[j] = "";
                            }
                            bdbzzqse = "";
                            dyksqx = "";
                            dyjsqx = "";
                            String proid = tempMap.getString("PROID");
                            java.util.Map map = new HashMap();
                            map.put("proid", proid);
                            qlrYwrList = new LinkedList<>();
                            // Each proid's rows are picked out of the batch results by matching
                            // PROID. This replaces three REST calls per proid with three calls in
                            // total, and it keeps the same first-row-wins rule as the other path.
                            for (JSONObject qlr : allQlrYwrList) {
                                // A null PROID on a row throws at equals.
                                if (proid.equals(qlr.getString("PROID"))) {
                                    qlrYwrList.add(qlr);
                                }
                            }
                            zlList = new LinkedList<>();
                            for (JSONObject qlr : allZlList) {
                                if (proid.equals(qlr.getString("PROID"))) {
                                    zlList.add(qlr);
                                }
                            }
                            qlztList = new LinkedList<>();
                            for (JSONObject qlr : allQlztList) {
                                if (proid.equals(qlr.getString("PROID"))) {
                                    qlztList.add(qlr);
                                }
                            }
                            List<java.util.Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                            List<java.util.Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                            List<java.util.Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                            List<java.util.Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                            if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                // Same source priority and the same BDBZZQSESUM rule as the
                                // per-item path.
                                bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                            } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                            } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                            }
                            // Serial numbers follow the row's position in proidList, so null rows
                            // leave gaps in the numbering.
                            strs[0] = String.valueOf(i + 1);
                            strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                            strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                            strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                            strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                            strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                            strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                            strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                            strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                            StringBuilder zt = new StringBuilder();

                            if (CollectionUtils.isNotEmpty(qlztList)) {
                                if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                    zt.append("抵押");
                                } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                    zt.append("抵押注销");
                                } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                    zt.append("临时");
                                }
                                if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                    zt.append("，产权注销");
                                }
                                if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                    zt.append("，查封");
                                }
                                if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(), "1")) {
                                    zt.append("，预抵押");
                                }
                            }
                            strs[9] = String.valueOf(zt.toString());
                            retList.add(strs);
                        }
                    }
                    java.util.HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCx.xls");
                    eb.setExcelXml("dyaqCx.xml");
                    eb.printExcel(request);
                }catch (Exception e){
                    logger.error("errorMsg:", e);

                }
            }
        }
        // This view is returned on every path, including a blank request and a failed export.
        return "common/downExcel";
    }


    /**
     * 武湖抵押导出
     */
    @RequestMapping(value = "/exportDyaqExcelwuhu", method = RequestMethod.GET)
    public String exportDyaqExcelwuhu(HttpServletRequest request, HttpServletResponse response, String json) throws Exception {
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            // json must contain a data list. A missing list throws before any try block.
            List listTem = (List) paramtem.get("data");
            List<String[]> retList = new ArrayList<>();
            // The first row decides the mode: rows that carry no "pldc" marker are looked up one
            // certificate at a time, otherwise the first row's filters drive one batch query.
            if (listTem.size() > 0 && !listTem.get(0).toString().contains("pldc")) {
                try {

                    for (int m = 0; m < listTem.size(); m++) {
                        // param is reused for every input row, and each key is overwritten on each
                        // pass.
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        param.put("yhcx", "true");
                        param.put("iscf", "no");
                        param.put("isydy", "no");
                        // The bank name is taken from the first organ of the logged-in user, and
                        // all rows are queried under it.
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        // Bracket conversion runs only when the property is exactly "true". Any
                        // other value, or no value, leaves the numbers as the caller sent them.
                        if(StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")){
                            if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                                param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                                param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }
                        String bdbzzqse = "";
                        String dyksqx = "";
                        String dyjsqx = "";
                        // The first result is seeded into proidList, so the loop below meets it as
                        // already present and skips it. Later results are kept only when their
                        // BDCDJZMH has not been seen, and the first occurrence keeps its position.
                        List<JSONObject> proidListTem = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                        List<JSONObject> proidList = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }

                        // keep one entry per BDCDJZMH
                        for (int i = 0; i < proidListTem.size(); i++) {
                            boolean exists = false;
                            for (int b = 0; b < proidList.size(); b++) {
                                if (proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }

                        // One map serves every proid of every input row.
                        HashMap queryMap = new HashMap();
                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = proidList.get(i);
                            if (tempMap != null) {
                                // There are 11 columns matching the export template, all pre-set
                                // to "" so that unfilled cells print empty.
                                String[] strs = new String[11];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                bdbzzqse = "";
                                dyksqx = "";
                                dyjsqx = "";
                                String proid = tempMap.getString("PROID");
                                // queryMap is reused and overwritten for each proid, so each REST
                                // call sees exactly one id.
                                queryMap.put("proids", new String[]{proid});
                                Map map = new HashMap();
                                map.put("proid", proid);
                                List<JSONObject> qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                List<JSONObject> zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                List<JSONObject> qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                                // The four sources are tried in this order and only the first
                                // non-empty one fills amount and dates: registered mortgage, gd
                                // mortgage, bdc advance notice, gd advance notice.
                                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    // A summed amount, when present, wins over the single BDBZZQSE
                                    // value.
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }

                                //序号
                                strs[0] = String.valueOf(i + 1);
                                //原产权证号
                                strs[1] = String.valueOf(tempMap.get("YCQZH") == null ? "" : tempMap.get("YCQZH"));
                                //不动产证明号
                                strs[2] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                //权利人名称
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                                //义务人名称
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                                //证件号
                                strs[5] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                                //抵押金额
                                strs[6] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                //抵押始期
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                //抵押止期
                                strs[8] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                //坐落
                                strs[9] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                                //状态
                                StringBuilder zt = new StringBuilder();
                                // Status text starts from DYZT ("0" or 现势 gives 抵押, 历史 or 终止 gives
                                // 抵押注销, 临时 gives 临时). It then adds a flag for each of CQZX, ISCF
                                // and ISYDY equal to "1", each preceded by a Chinese comma.
                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") ||
                                            StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") ||
                                            StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    // ISYDY is read through toString() so that a numeric 1 and the
                                    // text "1" both match.
                                    if (StringUtils.equals((qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString()), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[10] = String.valueOf(zt.toString());
                                retList.add(strs);
                            }
                        }
                    }
                    // Both branches fill the same template and the same group1 key, so the sheet
                    // layout is identical whichever mode ran.
                    HashMap<String, List<String[]>> map = new HashMap<>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCxwuhu.xls");
                    eb.setExcelXml("dyaqCxwuhu.xml");
                    eb.printExcel(request);
                } catch (Exception e) {
                    // Failures are only logged. The method still returns the download view below.
                    logger.error("errorMsg:", e);
                }
            } else {
                try {
                    List<String> listtem = new ArrayList<>();
                    // Only the first data item drives the batch, and its qlr must be present.
                    listtem.add(((JSONObject) listTem.get(0)).get("qlr").toString());
                    param.put("yhcx", "true");
                    param.put("isydy", ((JSONObject) listTem.get(0)).get("isydy"));
                    // ydycx is set only when the caller asked for neither sealed nor pre-mortgage
                    // records.
                    if (!"yes".equals(((JSONObject) listTem.get(0)).get("iscf")) && !"yes".equals(((JSONObject) listTem.get(0)).get("isydy"))) {
                        param.put("ydycx", "true");
                    }
                    // The ydycx decision reads iscf and isydy from the item before they are copied
                    // into param.
                    param.put("iscf", ((JSONObject) listTem.get(0)).get("iscf"));
                    param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("qlrList", listtem);
                    param.put("djcjkasj", ((JSONObject) listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj", ((JSONObject) listTem.get(0)).get("djcjjssj"));
                    // The batch query has no certificate filter. It is narrowed by holder, bank,
                    // flags and the djcjkasj to djcjjssj range.
                    List<JSONObject> proidList = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    // The result is split into 50 slices. For example, size 120 gives count 2 and
                    // mod 20; slices i=0..48 cover [2i, 2i+1], and i=49 covers [98, 119], so the
                    // remainder goes to the last slice.
                    int size = proidList.size();
                    int count = size / 50;
                    int mod = size % 50;
                    try {
                        ExecutorService exec = Executors.newFixedThreadPool(50);
                        // The latch count must stay equal to the 50 tasks submitted below, or
                        // await() would return early or never return.
                        final CountDownLatch doneSignal = new CountDownLatch(50);
                        // Fewer than 50 rows means count is 0, so the list is handled on the
                        // calling thread.
                        if (count < 1) {
                            whwwdyxxInfoListHandle(proidList, retList);
                        } else {
                            for (int i = 0; i < 50; i++) {
                                if ((i + 1) * count + mod < size) {
                                    // retList is a plain list shared by every task. Each task
                                    // appends inside synchronized(this) in whwwdyxxInfoListHandle,
                                    // and this is the controller instance, so appends from
                                    // different tasks take turns on one lock.
                                    exec.execute(new WhwwdyxxInfoHandle(doneSignal, proidList, i * count, (i + 1) * count - 1, retList));
                                } else {
                                    exec.execute(new WhwwdyxxInfoHandle(doneSignal, proidList, i * count, size - 1, retList));
                                }
                            }
                            // Waits for every slice before shutdown and before retList is read
                            // below.
                            doneSignal.await();
                            exec.shutdown();
                        }
                    } catch (Exception e) {
                        logger.error("线程出现异常e:{}", e);
                    }
                    List<String[]> list = new ArrayList<>();
                    // Worker threads append rows in no fixed order, so the sequence column is
                    // rewritten here to run 1..n in list order.
                    for (int i = 0; i < retList.size(); i++) {
                        String[] row = retList.get(i);
                        row[0] = String.valueOf(i + 1);
                        list.add(row);
                    }
                    HashMap<String, List<String[]>> map = new HashMap<>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", list);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCxwuhu.xls");
                    eb.setExcelXml("dyaqCxwuhu.xml");
                    eb.printExcel(request);
                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }
        }

        // This view is returned in every case, including blank json and logged errors.
        return "common/downExcel";
    }


    /**
     * Writes title into row 0 and each values[i] into row i+1. When wb is null a new workbook is
     * created, otherwise a sheet is added to the given one. POI rejects a sheet name that already
     * exists in that workbook.
     */
    public static HSSFWorkbook getHSSFWorkbook(String sheetName, String[] title, String[][] values, HSSFWorkbook wb) {
        if (wb == null) {
            wb = new HSSFWorkbook();
        }
        HSSFSheet sheet = wb.createSheet(sheetName);
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = wb.createCellStyle();
        // Only the header cells get centred alignment; data cells keep the default style.
        style.setAlignment(HorizontalAlignment.CENTER);

        HSSFCell cell = null;
        for (int i = 0; i < title.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(title[i]);
            cell.setCellStyle(style);

        }
        // Data rows may differ in length. Each row gets as many cells as it has values, starting
        // at column 0.
        for (int i = 0; i < values.length; i++) {
            row = sheet.createRow(i + 1);
            for (int j = 0; j < values[i].length; j++) {
                row.createCell(j).setCellValue(values[i][j]);
            }
        }
        return wb;
    }



    @RequestMapping(value = "/exportDyaqSelect")
    @ResponseBody
    @AuditLog(description = "银行查询信息导", name = "导出操作")
    public void exportDyaqSelect(SavedRequestAwareWrapper request,
                                 WebStatFilter.StatHttpServletResponseWrapper response, String json) throws Exception {
        // Writes an .xls of mortgage rows with user-chosen columns straight to the response. A
        // blank json produces no output at all.
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            List<BdcZdYhdz> bankList = null;
            //根据银行网点机构获得所属银行，根据银行查询其下级网点
            if(CollectionUtils.isNotEmpty(tempOrganList)){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                // bankList stays null for a user without organs. The subbank list below is then
                // empty, and the later get(0) calls on the organ list throw.
                bankList = serverEntityMapper.selectByExample(example);
            }
            List list = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(bankList)){
                for (int i = 0; i < bankList.size(); i++) {
                    list.add(bankList.get(i).getSubbankname());
                }
            }
            //存放条件
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List)paramtem.get("data");
            List<Map> retList = new ArrayList<>();
            // 序号 is always the first column. Each *select flag of the first data item adds its
            // column, in this fixed order, when the flag is exactly "yes", and a missing flag
            // throws at toString. For example, dyzmhselect and zlselect set to "yes" give 序号,
            // 抵押证明号, 坐落.
            LinkedList<String> titleList = new LinkedList<>();

            titleList.add("序号");
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyzmhselect").toString(),"yes")){
                titleList.add("抵押证明号");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("qlrselect").toString(),"yes")){
                titleList.add("权利人");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("ywrselect").toString(),"yes")){
                titleList.add("义务人");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("ywrzjhselect").toString(),"yes")){
                titleList.add("义务人证件号码");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyjeselect").toString(),"yes")){
                titleList.add("抵押金额");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyksqxselect").toString(),"yes")){
                titleList.add("抵押开始时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyjsqxselect").toString(),"yes")){
                titleList.add("抵押结束时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("zlselect").toString(),"yes")){
                titleList.add("坐落");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("qsztselect").toString(),"yes")){
                titleList.add("权力状态");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("djsjselect").toString(),"yes")){
                titleList.add("登记时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyswselect").toString(),"yes")){
                titleList.add("抵押顺位");
            }


            String[] title = titleList.toArray(new String[titleList.size()]);
            String sheetName = "抵押信息";
            //批量导出

                if(listTem.size() > 0 && !listTem.get(0).toString().contains("pldc")){
                    for (int m = 0; m <listTem.size() ; m++) {
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        param.put("yhcx","true");
                        param.put("iscf","no");
                        param.put("isydy","no");
                        //根据银行查询其下级网点
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        //是否需要对查询参数中的中文括号转英文括号
                        if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")) {
                            if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                                param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                                param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }

                        String bdbzzqse = "";
                        String dyksqx="";
                        String dyjsqx ="";
                        List<JSONObject> proidListTem = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/queryZmhList",param);
                        List<JSONObject> proidList = new ArrayList<JSONObject>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }

                        // 按证明号去重
                        for (int i = 0; i <proidListTem.size() ; i++) {
                            boolean exists = false;
                            for (int b=0;b<proidList.size();b++){
                                // Example: BDCDJZMH values Z1, Z2, Z1 keep the first Z1 row and
                                // the Z2 row.
                                if(proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))){
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }
                        HashMap queryMap = new HashMap();

                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = proidList.get(i);
                            if (tempMap != null) {
                                String[] strs = new String[10];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                bdbzzqse = "";
                                dyksqx = "";
                                dyjsqx = "";
                                String proid = tempMap.getString("PROID");
                                queryMap.put("proids", new String[]{proid});
                                Map map = new HashMap();
                                map.put("proid", proid);
                                List<JSONObject> qlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                //坐落
                                List<JSONObject> zlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                // 权利状态
                                List<JSONObject> qlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));

                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }

                                // keymap carries the cells under the keys that the content builder
                                // below reads.
                                Map keymap = new HashMap();

                                strs[0] = String.valueOf(i + 1);
                                keymap.put("index", strs[0]);
                                strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                keymap.put("dyzmh", strs[1]);
                                strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC")));
                                keymap.put("qlr", strs[2]);
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC")));
                                keymap.put("ywr", strs[3]);
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH")));
                                keymap.put("ywrzjhm", strs[4]);
                                strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                keymap.put("dyje", strs[5]);
                                strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                keymap.put("dyksqx", strs[6]);
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                keymap.put("dyjsqx", strs[7]);
                                strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : (zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL")));
                                keymap.put("zl", strs[8]);
                                StringBuilder zt = new StringBuilder();
                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString(), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[9] = String.valueOf(zt.toString());
                                keymap.put("qszt", strs[9]);


                                // djsj is overwritten by each later source that has one. The last
                                // non-null DJSJ of mortgage, legacy mortgage, bdc notice and
                                // legacy notice wins, which is the opposite priority to the amount
                                // and dates above.
                                if(dyaqXxList.size() > 0 && dyaqXxList.get(0).get("DJSJ") != null){
                                    keymap.put("djsj", dyaqXxList.get(0).get("DJSJ").toString());
                                }
                                if(gdDyList.size() > 0 && gdDyList.get(0).get("DJSJ") != null){
                                    keymap.put("djsj", gdDyList.get(0).get("DJSJ").toString());
                                }
                                if(bdcYgxxList.size() > 0 && bdcYgxxList.get(0).get("DJSJ") != null){
                                    keymap.put("djsj", bdcYgxxList.get(0).get("DJSJ").toString());
                                }
                                if(gdYgxxList.size() > 0 && gdYgxxList.get(0).get("DJSJ") != null){
                                    keymap.put("djsj", gdYgxxList.get(0).get("DJSJ").toString());
                                }

                                // dysw comes from the query row itself, and is "" when absent.
                                keymap.put("dysw", proidList.get(i).get("DYSW") == null ? "" : proidList.get(i).get("DYSW").toString());
                                retList.add(keymap);
                            }
                        }
                    }
                } else {//批量条件导出
                    //导出条件
                    List<String> listtem = new ArrayList<>();
                    listtem.add(((JSONObject) listTem.get(0)).get("qlr").toString());
                    param.put("yhcx", "true");
                    param.put("isydy", ((JSONObject) listTem.get(0)).get("isydy"));
                    param.put("iscf", ((JSONObject) listTem.get(0)).get("iscf"));
                    param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                    // "allsub" sends every subbank name of the bank as qlrList. Otherwise the
                    // single qlr is sent.
                    if ("allsub".equals(((JSONObject) listTem.get(0)).get("qlr").toString())) {
                        param.put("qlrList", list);
                    } else {
                        param.put("qlrList", listtem);
                    }
                    //根据银行查询其下级网点
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("djcjkasj", ((JSONObject) listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj", ((JSONObject) listTem.get(0)).get("djcjjssj"));
                    List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    // Slicing example: size 75 gives count 1 and mod 25. Tasks i=0..48 each take
                    // [i, i] because (i+1)+25 < 75, and task 49 takes [49, 74].
                    int size = proidList.size();
                    int count = size / 50;
                    int mod = size % 50;
                    try {
                        ExecutorService exec = Executors.newFixedThreadPool(50);
                        final CountDownLatch doneSignal = new CountDownLatch(50);
                        // With fewer than 50 rows the list is handled on the request thread.
                        if (count < 1) {
                            wwdyxxInfoListHandle(proidList, retList);
                        } else {
                            for (int i = 0; i < 50; i++) {
                                if ((i + 1) * count + mod < size) {
                                    exec.execute(new BankController.WwdyxxInfoHandle(doneSignal, proidList, i * count, (i + 1) * count - 1,retList));
                                } else {
                                    exec.execute(new BankController.WwdyxxInfoHandle(doneSignal, proidList, i * count, size - 1,retList));
                                }
                            }
                            doneSignal.await();
                            exec.shutdown();
                        }
                    } catch (Exception e) {
                        logger.error("线程出现异常e:{}",e);
                    }
                }

            //装换成二维数组
            String[][] content = new String[retList.size()][title.length];
            for(int i =0; i < retList.size(); i++){
                int j =0;
                for (String ti : title){
                    if(StringUtils.equals(ti,"序号")){
                        content[i][j] = String.valueOf(i+1);
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押证明号")){
                        content[i][j] = retList.get(i).get("dyzmh").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"权利人")){
                        content[i][j] = retList.get(i).get("qlr").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"义务人")){
                        content[i][j] = retList.get(i).get("ywr").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"义务人证件号码")){
                        content[i][j] = retList.get(i).get("ywrzjhm").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押金额")){
                        content[i][j] = retList.get(i).get("dyje").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押开始时间")){
                        content[i][j] = retList.get(i).get("dyksqx").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押结束时间")){
                        content[i][j] = retList.get(i).get("dyjsqx").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"坐落")){
                        content[i][j] = retList.get(i).get("zl").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"权力状态")){
                        content[i][j] = retList.get(i).get("qszt").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"登记时间")){
                        // djsj may be missing when no source had a registration time, and the cell
                        // is then "". dysw is always present as a key.
                        if(retList.get(i).containsKey("djsj")){
                            content[i][j] = retList.get(i).get("djsj").toString();
                        }else {
                            content[i][j] ="";
                        }
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押顺位")){
                        if(StringUtils.isNotBlank(retList.get(i).get("dysw").toString())){
                            content[i][j] = retList.get(i).get("dysw").toString();
                        }else {
                            content[i][j] ="";
                        }
                        j=j+1;
                    }
                }
            }

            // The file name is the current millisecond count plus .xls.
            String fileName = System.currentTimeMillis() + ".xls";
            HSSFWorkbook wb = getHSSFWorkbook(sheetName, title, content, null);
            try {
                // Headers must be set before the workbook bytes are written. Write failures are
                // only printed.
                setResponseHeader(response, fileName);
                OutputStream os = response.getOutputStream();
                wb.write(os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void setResponseHeader(HttpServletResponse response,
                                  String fileName) {
        try {
            try {
                // Re-decodes the platform-default bytes of the name as ISO-8859-1. For an ASCII
                // name such as 12345.xls the text is unchanged.
                fileName = new String(fileName.getBytes(), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The attachment disposition makes browsers download the file instead of displaying
            // it, and the extra headers ask them not to cache it.
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + fileName);
            response.addHeader("Pargam", "no-cache");
            response.addHeader("Cache-Control", "no-cache");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @RequestMapping("/cqz")
    public String cqz(Model model) {
        // limitLength is 0 when bank.fuzzyQuery.length is unset. A non-numeric value throws
        // NumberFormatException.
        int limitLength = 0;
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            limitLength = Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        //模糊查询长度控制
        model.addAttribute("limitLength", limitLength);
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        model.addAttribute("cxcqz", cxCqz);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw", Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("sysVersion", Constants.plVersion);
        // cxcqz "true" switches to the page that lists results by certificate.
        if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
            return "/query/bank/cqzShowByZs";
        }
        return "/query/bank/cqz";
    }


    @ResponseBody
    @RequestMapping("/queryCqz")
    public List<Map<String, String>> queryCqz(String bdcqzh, String qlr, String cxcqz, String qlrzjh, String qlrGjjList, String sfcxzx) {
        // Returns null unless bdcqzh, qlrGjjList or qlrzjh is non-blank. qlr alone does not
        // trigger a query.
        List<Map<String, String>> result = null;
        String fuzzyMatch = "false";
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlrGjjList) || StringUtils.isNotBlank(qlrzjh)) {
            //需要把括号转成英文括号
            if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")&&StringUtils.isNotBlank(bdcqzh)) {
                bdcqzh=PublicUtil.convertBracketsToEnglish(bdcqzh);
            }
            JSONObject param = new JSONObject();
            if (StringUtils.isNotBlank(bdcqzh)) {
                param.put("bdcqzh", bdcqzh);
            }
            if (StringUtils.isNotBlank(qlr)) {
                param.put("qlr", qlr);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                // The request parameter qlrzjh is sent under the key qlrzjhm.
                param.put("qlrzjhm", qlrzjh);
            }
            //默认精确搜索
            if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
                fuzzyMatch = "true";
            }
            param.put("fuzzyMatch", fuzzyMatch);

            //是否按证书查询产权证
            if (StringUtils.isNotBlank(cxcqz) && StringUtils.equals(cxcqz, "true")) {
                param.put("cxcqzbyzs", "true");
            } else {
                param.put("cxcqzbyzs", "false");
            }
            //公积金权利人列表
            if (StringUtils.isNotBlank(qlrGjjList)) {
                param.put("gjjQlrList", qlrGjjList);
            }
            //是否查询注销状态
            if (StringUtils.isNotBlank(sfcxzx)) {
                param.put("sfcxzx", sfcxzx);
            }
            String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
            if (StringUtils.isNotBlank(dwdm)) {
                param.put("dwdm", dwdm);
            }
            result = (List) bankRemoteService.queryBdcqz(param);
        }

        return result;
    }


    @RequestMapping("/queryGdTdsyq")
    public Object queryBdcqz(Model model, String proid, String bdcqzh, String lx) {
        // Renders the land-certificate page. tdzhList holds the non-blank TDZH values from
        // queryTdsyqByGdDy for bdcqzh as a JSON array text, and is empty for a blank bdcqzh.
        List list = new ArrayList();
        int limitLength = 0;
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            limitLength = Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            JSONObject param = new JSONObject();
            param.put("bdcqzh", bdcqzh);
            List<Map<String, String>> result = (List) bankRemoteService.queryTdsyqByGdDy(param);
            if (CollectionUtils.isNotEmpty(result)) {
                for (Map<String, String> map : result) {
                    if (map.containsKey("TDZH") && StringUtils.isNotBlank(map.get("TDZH").toString())) {
                        list.add(map.get("TDZH").toString());
                    }
                }
            }
        }
        model.addAttribute("tdzhList", JSON.toJSONString(list));
        model.addAttribute("proid", proid);
        model.addAttribute("bdcdjzmh", bdcqzh);
        //模糊查询长度控制
        model.addAttribute("limitLength", limitLength);
        model.addAttribute("sysVersion", AppConfig.getProperty("sys.version"));
        model.addAttribute("lx", lx);
        return "query/bank/queryGdTdsyq";
    }


    @ResponseBody
    @RequestMapping("/getGxYhYwxx")
    public Object getGxYhYwxx(String ywxxLsh) {
        // Returns an empty map when ywxxLsh is blank or no record matches.
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isNotBlank(ywxxLsh)) {
            Map map = new HashMap<>();
            map.put("ywxxLsh", ywxxLsh);
            List<Map> gxYhYwxxList = bankRegisterService.getYwxx(map);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                // Only the first record is used. Its ID and YWBM must be non-null, because
                // toString is called on them.
                String ywid = gxYhYwxxList.get(0).get("ID").toString();
                result.put("YWBM", gxYhYwxxList.get(0).get("YWBM").toString());
                //抵押信息
                Example example = new Example(GxYhDyaq.class);
                example.createCriteria().andEqualTo("ywid", ywid);
                List<GxYhDyaq> gxYhDyaqList = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(gxYhDyaqList)) {
                    result.put("LRZH", gxYhDyaqList.get(0).getLrzh());
                    result.put("FCZH", gxYhDyaqList.get(0).getFczh());
                    result.put("TDZH", gxYhDyaqList.get(0).getTdzh());
                    // Numeric fields default to "0" when null, while text and date fields stay
                    // null.
                    result.put("FWDYMJ", gxYhDyaqList.get(0).getFwdymj() == null ? "0" : gxYhDyaqList.get(0).getFwdymj().toString());
                    result.put("TDDYMJ", gxYhDyaqList.get(0).getTddymj() == null ? "0" : gxYhDyaqList.get(0).getTddymj().toString());
                    result.put("FWPGJG", gxYhDyaqList.get(0).getFwpgjg() == null ? "0" : gxYhDyaqList.get(0).getFwpgjg().toString());
                    result.put("FWDYJG", gxYhDyaqList.get(0).getFwdyjg() == null ? "0" : gxYhDyaqList.get(0).getFwdyjg().toString());
                    result.put("TDPGJG", gxYhDyaqList.get(0).getTdpgjg() == null ? "0" : gxYhDyaqList.get(0).getTdpgjg().toString());
                    result.put("TDDYJG", gxYhDyaqList.get(0).getTddyjg() == null ? "0" : gxYhDyaqList.get(0).getTddyjg().toString());
                    result.put("BDBZZQSE", gxYhDyaqList.get(0).getBdbzzqse() == null ? "0" : gxYhDyaqList.get(0).getBdbzzqse().toString());
                    result.put("ZWLXKSQX", gxYhDyaqList.get(0).getZwlxksqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxksqx()));
                    result.put("ZWLXJSQX", gxYhDyaqList.get(0).getZwlxjsqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxjsqx()));
                    result.put("DKFS", gxYhDyaqList.get(0).getDkfs() == null ? null : gxYhDyaqList.get(0).getDkfs().toString());
                    result.put("ZJGCDYFW", gxYhDyaqList.get(0).getZjgcdyfw() == null ? null : gxYhDyaqList.get(0).getZjgcdyfw().toString());
                    result.put("DBFW", gxYhDyaqList.get(0).getDbfw() == null ? null : gxYhDyaqList.get(0).getDbfw().toString());
                    result.put("FJ", gxYhDyaqList.get(0).getFj() == null ? null : gxYhDyaqList.get(0).getFj().toString());
                    result.put("BZ", gxYhDyaqList.get(0).getBz() == null ? null : gxYhDyaqList.get(0).getBz().toString());
                    result.put("ZXDYYY", gxYhDyaqList.get(0).getZxdyyy() == null ? null : gxYhDyaqList.get(0).getZxdyyy().toString());
                    result.put("ZL", gxYhDyaqList.get(0).getZl() == null ? null : gxYhDyaqList.get(0).getZl());
                }
                Example qlrExample = new Example(GxYhQlr.class);
                // Rows with qlrlx "qlr" supply only the first holder's name, ID type and number.
                // Rows with qlrlx "ywr" are returned as a list.
                qlrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "qlr");
                List<GxYhQlr> gxYhQlrList = entityMapper.selectByExampleNotNull(qlrExample);
                if (CollectionUtils.isNotEmpty(gxYhQlrList)) {
                    result.put("QLRMC", gxYhQlrList.get(0).getQlrmc() == null ? null : gxYhQlrList.get(0).getQlrmc());
                    result.put("QLRSFZJZL", gxYhQlrList.get(0).getQlrsfzjzl() == null ? null : gxYhQlrList.get(0).getQlrsfzjzl());
                    result.put("QLRZJH", gxYhQlrList.get(0).getQlrzjh() == null ? null : gxYhQlrList.get(0).getQlrzjh());
                }
                Example ywrExample = new Example(GxYhQlr.class);
                ywrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "ywr");
                List<GxYhQlr> gxYhYwrList = entityMapper.selectByExampleNotNull(ywrExample);
                if (CollectionUtils.isNotEmpty(gxYhYwrList)) {
                    result.put("gxYhYwrList", gxYhYwrList);
                }
            }
        }
        return result;
    }


    @ResponseBody
    @RequestMapping("/getGxYhxx")
    public Object getGxYhxx(String ywxxLsh) {
        // Same lookup as getGxYhYwxx, but it also returns DYSW, DYFS and BDCJZ and returns the
        // whole qlr list instead of the first holder's fields.
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isNotBlank(ywxxLsh)) {
            Map map = new HashMap<>();
            map.put("ywxxLsh", ywxxLsh);
            List<Map> gxYhYwxxList = bankRegisterService.getYwxx(map);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                String ywid = gxYhYwxxList.get(0).get("ID").toString();
                result.put("YWBM", gxYhYwxxList.get(0).get("YWBM").toString());
                //抵押信息
                Example example = new Example(GxYhDyaq.class);
                example.createCriteria().andEqualTo("ywid", ywid);
                List<GxYhDyaq> gxYhDyaqList = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(gxYhDyaqList)) {
                    result.put("LRZH", gxYhDyaqList.get(0).getLrzh());
                    result.put("FCZH", gxYhDyaqList.get(0).getFczh());
                    result.put("TDZH", gxYhDyaqList.get(0).getTdzh());
                    result.put("FWDYMJ", gxYhDyaqList.get(0).getFwdymj() == null ? "0" : gxYhDyaqList.get(0).getFwdymj().toString());
                    result.put("TDDYMJ", gxYhDyaqList.get(0).getTddymj() == null ? "0" : gxYhDyaqList.get(0).getTddymj().toString());
                    result.put("FWPGJG", gxYhDyaqList.get(0).getFwpgjg() == null ? "0" : gxYhDyaqList.get(0).getFwpgjg().toString());
                    result.put("FWDYJG", gxYhDyaqList.get(0).getFwdyjg() == null ? "0" : gxYhDyaqList.get(0).getFwdyjg().toString());
                    result.put("TDPGJG", gxYhDyaqList.get(0).getTdpgjg() == null ? "0" : gxYhDyaqList.get(0).getTdpgjg().toString());
                    result.put("TDDYJG", gxYhDyaqList.get(0).getTddyjg() == null ? "0" : gxYhDyaqList.get(0).getTddyjg().toString());
                    result.put("BDBZZQSE", gxYhDyaqList.get(0).getBdbzzqse() == null ? "0" : gxYhDyaqList.get(0).getBdbzzqse().toString());
                    result.put("ZWLXKSQX", gxYhDyaqList.get(0).getZwlxksqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxksqx()));
                    result.put("ZWLXJSQX", gxYhDyaqList.get(0).getZwlxjsqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxjsqx()));
                    result.put("DKFS", gxYhDyaqList.get(0).getDkfs() == null ? null : gxYhDyaqList.get(0).getDkfs().toString());
                    result.put("ZJGCDYFW", gxYhDyaqList.get(0).getZjgcdyfw() == null ? null : gxYhDyaqList.get(0).getZjgcdyfw().toString());
                    result.put("DBFW", gxYhDyaqList.get(0).getDbfw() == null ? null : gxYhDyaqList.get(0).getDbfw().toString());
                    result.put("FJ", gxYhDyaqList.get(0).getFj() == null ? null : gxYhDyaqList.get(0).getFj().toString());
                    result.put("BZ", gxYhDyaqList.get(0).getBz() == null ? null : gxYhDyaqList.get(0).getBz().toString());
                    result.put("ZXDYYY", gxYhDyaqList.get(0).getZxdyyy() == null ? null : gxYhDyaqList.get(0).getZxdyyy().toString());
                    result.put("ZL", gxYhDyaqList.get(0).getZl() == null ? null : gxYhDyaqList.get(0).getZl());
                    result.put("DYSW", gxYhDyaqList.get(0).getDysw() == null ? null : gxYhDyaqList.get(0).getDysw());
                    result.put("DYFS", gxYhDyaqList.get(0).getDyfs() == null ? null : gxYhDyaqList.get(0).getDyfs());
                    result.put("BDCJZ", gxYhDyaqList.get(0).getBdcjz() == null ? null : gxYhDyaqList.get(0).getBdcjz());
                }
                Example qlrExample = new Example(GxYhQlr.class);
                qlrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "qlr");
                List<GxYhQlr> gxYhQlrList = entityMapper.selectByExampleNotNull(qlrExample);
                if (CollectionUtils.isNotEmpty(gxYhQlrList)) {
                    result.put("gxYhQlrList", gxYhQlrList);
                }
                Example ywrExample = new Example(GxYhQlr.class);
                ywrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "ywr");
                List<GxYhQlr> gxYhYwrList = entityMapper.selectByExampleNotNull(ywrExample);
                if (CollectionUtils.isNotEmpty(gxYhYwrList)) {
                    result.put("gxYhYwrList", gxYhYwrList);
                }
            }
        }
        return result;
    }


    @RequestMapping("/printCqz")
    public void printCqz(HttpServletResponse response, HttpServletRequest request, String zsid, String bdcqzh, String sfdy, String sfcf, String sfyg, String sfyy, String sfsd) throws Exception {
        // Nothing is written unless zsid and bdcqzh are both non-blank and the certificate query
        // returns rows.
        if (StringUtils.isNotBlank(zsid) && StringUtils.isNotBlank(bdcqzh)) {
            String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
            Map data = new HashMap<>();
            JSONObject param = new JSONObject();
            param.put("zsid", zsid);
            param.put("bdcqzh", bdcqzh);
            List<Map<String, String>> result = (List) bankRemoteService.queryBdcqz(param);
            StringBuilder cqzh = new StringBuilder();
            StringBuilder qlr = new StringBuilder();
            // De-duplication is by substring: a value is appended when the builder is blank or
            // indexOf does not find it. On the first row both tests run, and the second test sees
            // the value just added. For example, BDCQZH Z1, Z1, Z2 give "Z1,Z2,". A value
            // contained in an earlier one, such as A1 after A12, is skipped.
            if (CollectionUtils.isNotEmpty(result)) {
                for (Map<String, String> map : result) {
                    if (StringUtils.isBlank(cqzh)) {
                        cqzh.append(map.get("BDCQZH")).append(",");
                    }
                    if (cqzh.indexOf(map.get("BDCQZH")) == -1) {
                        cqzh.append(map.get("BDCQZH")).append(",");
                    }
                    if (StringUtils.isBlank(qlr)) {
                        qlr.append(map.get("QLRMC")).append(",");
                    }
                    if (qlr.indexOf(map.get("QLRMC")) == -1) {
                        qlr.append(map.get("QLRMC")).append(",");
                    }
                }


                data.put("base", basePath);
                // substring up to length-1 drops the trailing comma.
                data.put("bdcqzh", StringUtils.substring(cqzh.toString(), 0, cqzh.toString().length() - 1));
                data.put("qlr", StringUtils.substring(qlr.toString(), 0, qlr.toString().length() - 1));
                // The location is taken from the first row only.
                data.put("zl", result.get(0).get("ZL"));
                // Each flag prints 无 only for "0". Any other value, including a missing one,
                // prints 有.
                data.put("sfdy", StringUtils.equals("0", sfdy) ? "无" : "有");
                data.put("sfcf", StringUtils.equals("0", sfcf) ? "无" : "有");
                data.put("sfyg", StringUtils.equals("0", sfyg) ? "无" : "有");
                data.put("sfyy", StringUtils.equals("0", sfyy) ? "无" : "有");
                data.put("sfsd", StringUtils.equals("0", sfsd) ? "无" : "有");

                UserInfo userInfo = SessionUtil.getCurrentUser();
                data.put("time", BankDateUtils.currentDate_3());
                data.put("time1", BankDateUtils.currentDateTime_5());
                data.put("jbr", userInfo.getUsername());
                // bh is a timestamp text that names the PDF and the QR image and is printed on the
                // document.
                String bh = BankDateUtils.currentDateTime_3();
                data.put("bh", bh);
                String savePath = System.getProperty("java.io.tmpdir");
                String fileName = bh + ".pdf";
                String outputFile = savePath + File.separator + fileName;
                String imgFile = savePath + File.separator + bh + ".jpg";

                GetQRcode.encoderQRCode(bh, imgFile, response);
                data.put("fileName", bh + ".jpg");
                // finally removes both temporary files even when generation or download fails.
                try {
                    PdfUtils.generateToFile(ftlPath, "cqzPdfPrint.ftl", imgFile, data, outputFile, request);
                    FileUtil.download(savePath, fileName, response);
                } finally {
                    new File(outputFile).delete();
                    new File(imgFile).delete();
                }
            }

        }
    }


    @RequestMapping("/exportDqcx")
    public void exportDqcx(HttpServletResponse response, HttpServletRequest request, String json) throws Exception {
        // The json object itself is the template data. It is extended with BH, the querying user
        // name from the request attribute userName, the query time, basePath and the print-detail
        // switch. A blank json makes put throw.
        Map data = JSON.parseObject(json);
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        data.put("BH", UUIDGenerator.generate18());
        data.put("CXR", request.getAttribute("userName"));
        data.put("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));
        data.put("base", basePath);
        data.put("printDetail", Constants.BDCQZH_PRINT_DETAIL);
        // The file id is a separate UUID from BH.
        String id = UUIDGenerator.generate18();
        String savePath = System.getProperty("java.io.tmpdir");
        String fileName = id + ".pdf";
        String outputFile = savePath + File.separator + fileName;
        PdfUtils.generateToFile(ftlPath, "queryBdcqzPdf.ftl", null, data, outputFile, request);
        FileUtil.download(savePath, fileName, response);
        new File(outputFile).delete();
    }


    @RequestMapping(value = "/printBantTz")
    public String printBankTz(HttpServletRequest request, HttpServletResponse response, String json, Model model) {
        // With blank json the view renders without data.
        if(StringUtils.isNotBlank(json)){
            JSONObject param = JSON.parseObject(json);
            if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")){
                if (param.containsKey("bdcqzh")&&StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                    param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                }
                if (param.containsKey("bdcqzmh")&&StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                    param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                }
            }
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            //获取银行名称
            param.put("bankname", tempOrganList.get(0).getOrganName());
            String bdbzzqse ="";
            String dyksqx="";
            String dyjsqx="";

            try{
                //通知书参数
                Object obj = request.getSession().getAttribute("dyaqQueryParam");
                if (obj != null) {
                    param = (JSONObject) obj;
                }
                List<JSONObject> proidList = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                List<Map<String,String>> dataList  = new ArrayList<>();

                HashMap queryMap  = new HashMap();
                for (int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if (tempMap != null) {
                        Map dataMap = new HashMap();
                        String proid = tempMap.getString("PROID");
                        queryMap.put("proids", new String[]{proid});
                        //权利人义务人
                        Map map = new HashMap();
                        map.put("proid",proid);
                        List<JSONObject> qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                        //坐落
                        List<JSONObject> zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                        //权利状态
                        List<JSONObject> qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                        List<Map<String,Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                        // Only the two mortgage sources are checked. When both are empty, the
                        // amount and dates come from the query row's BDBZZQSE, DYKSRQ and DYJSRQ,
                        // and those dates must be strings.
                        if(CollectionUtils.isNotEmpty(dyaqXxList)){
                            bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ?MapUtils.getString(dyaqXxList.get(0),"BDBZZQSE",""): MapUtils.getString(dyaqXxList.get(0),"BDBZZQSESUM","");
                            dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                        }else{
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                bdbzzqse = gdDyList.get(0).get("BDBZZQSE") ==null ? "":gdDyList.get(0).get("BDBZZQSE").toString();
                                dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                dyjsqx =BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            }else{
                                Object object = tempMap.get("BDBZZQSE");
                                bdbzzqse = object == null ? "" : String.valueOf(object);
                                dyksqx =tempMap.get("DYKSRQ") == null ? "": (String)tempMap.get("DYKSRQ");
                                dyjsqx =tempMap.get("DYJSRQ") == null ? "": (String)tempMap.get("DYJSRQ");
                            }
                        }
                        // XH is the 1-based position in proidList, so null rows leave gaps.
                        dataMap.put("XH",i + 1);
                        //不动产登记证明号
                        dataMap.put("BDCDJZMH",String.valueOf(tempMap.get("BDCDJZMH")==null?"":tempMap.get("BDCDJZMH")));
                        //权利人名称
                        dataMap.put("QLRMC",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("QLRMC")==null?"":qlrYwrList.get(0).getString("QLRMC"))));
                        //义务人名称
                        dataMap.put("YWRMC",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("YWRMC")==null?"":qlrYwrList.get(0).getString("YWRMC"))));
                        //证件号
                        dataMap.put("QLRZJH",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("QLRZJH")==null?"":qlrYwrList.get(0).getString("QLRZJH"))));
                        //要担保的债权金额
                        dataMap.put("BDBZZQSE",String.valueOf(StringUtils.isEmpty(bdbzzqse)?"":bdbzzqse));
                        //抵押合同开始时间
                        dataMap.put("DYKSQX",String.valueOf(StringUtils.isEmpty(dyksqx)?"":dyksqx));
                        //抵押合同结束时间
                        dataMap.put("DYJSQX",String.valueOf(StringUtils.isEmpty(dyjsqx)?"":dyjsqx));
                        //坐落
                        dataMap.put("ZL",String.valueOf(CollectionUtils.isEmpty(zlList) ?"":(zlList.get(0).get("ZL")==null?"":zlList.get(0).getString("ZL"))));
                        //状态
                        StringBuilder zt = new StringBuilder();
                        if(CollectionUtils.isNotEmpty(qlztList)){
                            if(StringUtils.equals(qlztList.get(0).getString("DYZT"),"0") || StringUtils.equals(qlztList.get(0).getString("DYZT"),"现势")){
                                zt.append("抵押");
                            }else if (StringUtils.equals(qlztList.get(0).getString("DYZT"),"历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"),"终止")){
                                zt.append("抵押注销");
                            }else if (StringUtils.equals(qlztList.get(0).getString("DYZT"),"临时")){
                                zt.append("临时");
                            }
                            if (StringUtils.equals(qlztList.get(0).getString("CQZX"),"1")){
                                zt.append("，产权注销");
                            }
                            if (StringUtils.equals(qlztList.get(0).getString("ISCF"),"1")){
                                zt.append("，查封");
                            }
                            if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(),"1")){
                                zt.append("，预抵押");
                            }
                        }
                        dataMap.put("ZT",String.valueOf(zt.toString()));
                        dataList.add(dataMap);
                    }
                }

                //数据参数
                Map mapData = new HashMap();
                mapData.put("dataList",dataList);
                model.addAttribute("dataList",dataList);

                mapData.put("BH",UUIDGenerator.generate18());
                mapData.put("CXR",request.getAttribute("userName"));
                model.addAttribute("BH",UUIDGenerator.generate18());
                model.addAttribute("CXR",request.getAttribute("userName"));

                mapData.put("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));
                model.addAttribute("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));

                //添加base路径
                mapData.put("base", basePath);
            }catch (Exception e){
                // Failures are only logged, and the view is returned with whatever attributes were
                // set.
                logger.error("errorMsg:", e);
            }
        }
        return "/query/bank/printBankTzPdf";
    }


    /**
     * 权证权利信息查询页面
     *
     * @param model
     * @param bdcqzh
     * @param xmly
     * @param zsid
     * @param bdcdyh
     * @param qlr
     * @param closePrint
     * @return
     */
    @RequestMapping(value = "/cqzQueryQlxxV2")
    public String cqzQueryQlxxV2(Model model, String bdcqzh, String xmly, String zsid, String bdcdyh ,String qlr, String closePrint) {
        //初始化不动产信息
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();
        List<String> bdcqzhs = new ArrayList<>();
        // With a blank bdcqzh all four lists stay empty and the page shows only user data.
        if (StringUtils.isNotBlank(bdcqzh)) {
            HashMap queryMap = new HashMap();
            List list = new ArrayList();
            // For gdTdsyq, the first BDCQZH linked to this land number is added ahead of bdcqzh,
            // so the dyaq query also checks mortgages on that certificate.
            if(StringUtils.equals(xmly,"gdTdsyq")) {
                queryMap.put("bdcqzh",bdcqzh);
                List<Map<String, String>> result = bankForServerMapper.getGdtdFwxx(queryMap);
                if(CollectionUtils.isNotEmpty(result)){
                    list.add(result.get(0).get("BDCQZH"));
                }
            }
            queryMap.clear();
            list.add(bdcqzh);
            queryMap.put("bdcqzhs",list);
            queryMap.put("bdcdyh",bdcdyh);
            // queryDyaq is called as a plain method with this map serialized as JSON. It adds
            // bankname and splits each number on "/".
            String js = JSONObject.toJSONString(queryMap);
            List<Map<String,String>> queryDyaq = queryDyaq(js);
            if (CollectionUtils.isNotEmpty(queryDyaq)&&queryDyaq.size()>0) {
                queryMap.clear();
                // A found mortgage switches to init keyed by its PROID and zsid. Otherwise
                // initCqxx searches by certificate number, zsid and the qlr text under qlrs.
                queryMap.put("proid",queryDyaq.get(0).get("PROID"));
                queryMap.put("zsid",zsid);
                model.addAttribute("proid",queryDyaq.get(0).get("PROID"));
                //查抵押信息
                List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
                init(dyaqList,queryMap,gdFwCqxxList,gdTdCqxxList,bdcFwCqxxList,bdcTdCqxxList);
            }else {
                queryMap.clear();
                queryMap.put("bdcqzh", bdcqzh);
                queryMap.put("zsid", zsid);
                queryMap.put("qlrs", qlr);
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        //获取银行名称
        String bankname = tempOrganList.get(0).getOrganName();
        model.addAttribute("username", username);
        model.addAttribute("bankname", bankname);
        //不动产信息
        model.addAttribute("gdFwCqxxList", gdFwCqxxList);
        model.addAttribute("gdTdCqxxList", gdTdCqxxList);
        model.addAttribute("bdcFwCqxxList", bdcFwCqxxList);
        model.addAttribute("bdcTdCqxxList", bdcTdCqxxList);
        model.addAttribute("xmly",xmly);
        model.addAttribute("closePrint", closePrint);
        if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
            for (Object map : gdFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
            for (Object map : gdTdCqxxList) {
                // Here every gd land record must carry TDZH, because toString is called on it
                // without the null check that queryQlxxV2 applies.
                bdcqzhs.add(((JSONObject) map).get("TDZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
            for (Object map : bdcFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
            for (Object map : bdcTdCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
        model.addAttribute("cxrq", BankDateUtils.currentDateTime());
        if(StringUtils.isNotBlank(bdcdyh)) {
            model.addAttribute("bdcdyh", bdcdyh);
        }
        if(StringUtils.isNotBlank(bdcqzh)) {
            model.addAttribute("bdcqzh", bdcqzh);
        }
        model.addAttribute("sysVersion", Constants.plVersion);
        model.addAttribute("bank_yangzhou_hidefj",AppConfig.getProperty("bank.yangzhou.hidefj"));
        return "/query/bank/queryQlxxV2";
    }



    @RequestMapping(value = "/viewBdcdjzs")
    public String viewBdcdjzs(Model model,@RequestParam("bh") String bh,@RequestParam("dyr") String dyr,@RequestParam("dyqr") String dyqr) {
        // bh, dyr and dyqr are required request parameters. A decoding failure is swallowed and
        // leaves dyr or dyqr unset.
        model.addAttribute("bh",bh);
        try{
            model.addAttribute("dyr",URLDecoder.decode(dyr,"utf-8"));
            model.addAttribute("dyqr",URLDecoder.decode(dyqr,"utf-8"));
        }catch (Exception e){
        }

        return "/query/bank/queryBdcDjzm";
    }


    @ResponseBody
    @RequestMapping(value = "/queryBdcdjzs")
    public Object queryBdcdjzs(Pageable pageable, String bh,String dyr, String dyqr) {
        Map map = new HashMap();
        map.put("bh",bh);
        List<Map<String, String>> listBdcdjzs=bankForServerMapper.getBdcdjzsByBh(map);
        List<Map<String,String>> list = new ArrayList<>();
        // Always returns a one-element list. The map is empty when no record matches bh.
        Map<String,String> bdcdjzsMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(listBdcdjzs)) {
                try{
                    // A missing dyr or dyqr makes decode throw. The exception is swallowed and the
                    // DYR/DYAQR keys stay absent.
                    bdcdjzsMap.put("DYR",URLDecoder.decode(dyr,"utf-8"));
                    bdcdjzsMap.put("DYAQR",URLDecoder.decode(dyqr,"utf-8"));
                }catch (Exception e){
                 }
            bdcdjzsMap.put("BDCZMH",listBdcdjzs.get(0).get("BDCQZH"));
            bdcdjzsMap.put("ZSBH",listBdcdjzs.get(0).get("BH"));
            // The amount has its trailing zeros trimmed and 万 appended, so 150.00 becomes 150万.
            // BDBZZQSE must be non-null, because trimZero calls indexOf on it.
            bdcdjzsMap.put("DYJE",trimZero(listBdcdjzs.get(0).get("BDBZZQSE"))+"万");
            String DYQX = "";
            // DYQX is set only when both dates exist, formatted and joined with 至. Otherwise it is
            // "".
            if(listBdcdjzs.get(0).get("ZWLXKSQX")!=null&&listBdcdjzs.get(0).get("ZWLXJSQX")!=null){
                 DYQX = BankDateUtils.formatDate( listBdcdjzs.get(0).get("ZWLXKSQX"))+"至"+BankDateUtils.formatDate( listBdcdjzs.get(0).get("ZWLXJSQX"));
              }
            bdcdjzsMap.put("DYQX",DYQX);
            bdcdjzsMap.put("ZL",listBdcdjzs.get(0).get("ZL"));
        }
        list.add(bdcdjzsMap);

        return list;
    }


    /**
     * 去掉小数点后的零
     * @param s
     * @return
     */
    private String trimZero(String s){
        // Trimming happens only when a dot appears after the first character, so "100" keeps its
        // zeros. For example, "12.500" becomes "12.5", and "100.00" becomes "100." and then "100".
        // A null s throws.
        if (s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 组织查询权证信息
     * @param xmly
     * @param queryMap
     * @param gdFwCqxxList
     * @param gdTdCqxxList
     * @param bdcFwCqxxList
     * @param bdcTdCqxxList
     */
    private void initCqxx(String xmly,HashMap queryMap,List gdFwCqxxList,List gdTdCqxxList,List bdcFwCqxxList,List bdcTdCqxxList) {
        // Legacy house or land certificates (gdFwsyq, gdTdsyq) query only the two gd endpoints.
        // Any other xmly, including null, queries the bdc house and land endpoints and then both
        // gd ones.
        if (StringUtils.equals(xmly, "gdFwsyq") || StringUtils.equals(xmly, "gdTdsyq")) {
            List queryGdFwCqxxList  = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryGdFwCqxxList)) {
                gdFwCqxxList.addAll(queryGdFwCqxxList);
            }
            List queryGdGdTdCqxxList  = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(queryGdGdTdCqxxList);
            }
        } else {
            List queryBdcBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(queryBdcBdcFwCqxxList);
            }
            List queryBdcBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(queryBdcBdcTdCqxxList);
            }
            // In this branch the gd house lookup uses queryGdFwCqxxByBdcqzh, while the gd land
            // lookup uses the same endpoint as the legacy branch.
            List queryBdcGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/queryGdFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(queryBdcGdFwCqxxList);
            }
            List queryBdcGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(queryBdcGdTdCqxxList);
            }
        }
    }


    /**
     * 预告登记查询
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/queryYg")
    public Object queryYg(String json) {
        Map param = JSON.parseObject(json);
        List<Map<String, String>> result = new ArrayList<>();
        // Queries only when bdcdyh or proid is non-blank, and otherwise returns an empty list. A
        // blank json gives a null map and also returns the empty list.
        if ((null != param && param.containsKey("bdcdyh") && StringUtils.isNotBlank(MapUtils.getString(param, "bdcdyh"))) ||
                (null != param && param.containsKey("proid") && StringUtils.isNotBlank(MapUtils.getString(param, "proid")))) {
            result = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
        }
        return result;
    }


    @ResponseBody
    @RequestMapping("/queryYdyYg")
    public Object queryYdyYg(String json){
        Map param = JSON.parseObject(json);
        Object result=null;
        // The v3 request is an envelope: a head with blank user, region and org and null paging,
        // and a data part with the query fields.
        JSONObject reqData=new JSONObject();
        JSONObject reqDatahead=new JSONObject();
        reqDatahead.put("username","");
        reqDatahead.put("regioncode","");
        reqDatahead.put("orgid","");
        reqDatahead.put("size",null);
        reqDatahead.put("page",null);
        reqData.put("head",reqDatahead);
        JSONObject reqDatadata=new JSONObject();
        // Only non-blank fields go into data, and regioncode in data always comes from
        // bank.dysq.dwdm. A blank json throws here because param is null.
        if(param.get("bdcdyh")!=null&&StringUtils.isNotBlank(param.get("bdcdyh").toString())){
            reqDatadata.put("bdcdyh",param.get("bdcdyh").toString());
        }
        if(param.get("bdcqzh")!=null&&StringUtils.isNotBlank(param.get("bdcqzh").toString())){
            reqDatadata.put("bdcqzh",param.get("bdcqzh").toString());
        }
        if(param.get("zl")!=null&&StringUtils.isNotBlank(param.get("zl").toString())){
            reqDatadata.put("zl",param.get("zl").toString());
        }
        if(param.get("qlrmc")!=null&&StringUtils.isNotBlank(param.get("qlrmc").toString())){
            reqDatadata.put("qlrmc",param.get("qlrmc").toString());
        }
        reqDatadata.put("regioncode", AppConfig.getProperty("bank.dysq.dwdm"));
        reqData.put("data",reqDatadata);
        if (null != param) {
            String systemVersion = Constants.plVersion;
            // bozhou and jurong log a plain $-separated text, and other versions log a JSON-like
            // text. The request values are concatenated without escaping, and a missing value
            // appears as null.
            if ("bozhou".equals(systemVersion)||"jurong".equals(systemVersion)) {
                generateLog("查询共享库预告信息:不动产单元号:"+param.get("bdcdyh")+"$不动产权证号:"+param.get("bdcqzh")+"$权利人名称:"+param.get("qlrmc")+"$坐落:"+param.get("zl"));
            }else {
                generateLog("{\"查询共享库预告信息\":[{\"parameterName\":\"requestCqJsonEntity\",\"parameterType\":\"RequestCqJsonEntity\",\"parameterValue\":\"{\\\"data\\\":{\\\"bdcdyh\\\":"+param.get("bdcdyh")+",\\\"bdcqzh\\\":"+param.get("bdcqzh")+",\\\"qlrmc\\\":"+param.get("qlrmc")+",\\\"zl\\\":"+param.get("zl")+"},\\\"head\\\":{\\\"orgid\\\":\\\"\\\",\\\"page\\\":0,\\\"regioncode\\\":\\\"\\\",\\\"size\\\":0,\\\"username\\\":\\\"\\\"}}\"}]}\n");
            }
            // The REST result is parsed from its toString output. When its data field is non-empty
            // only data is returned, otherwise the whole response.
            result=restRequestService.getRestPostData("/rest/ygxx/v3/ygxxforyh", reqData);
            if(result!=null){
                Map<String,Object> resultMap=JSON.parseObject(result.toString());
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("data")))){
                    result=resultMap.get("data");
                }
            }
        }
        return result;
    }


    private void generateLog(String content) {
        // getCurrentUser() must return a user, because getUsername is called on it directly.
        String userId = SessionUtil.getCurrentUserId();
        String username = SessionUtil.getCurrentUser().getUsername();
        // Declared final so that the anonymous Runnable below can capture it.
        final QueryXtLog queryXtLog = new QueryXtLog();
        queryXtLog.setLogid(UUIDGenerator.generate());//日志id
        queryXtLog.setCzrq(Calendar.getInstance().getTime());//操作时间
        if (StringUtils.isNotBlank(userId)) {
            queryXtLog.setUserid(userId);//用户id
            queryXtLog.setUsername(username);//用户名
        } else if (StringUtils.isNotBlank(userId)) { // userid存在,查询用户名
            queryXtLog.setUserid(userId);
            if (sysUserService != null) {
                PfUserVo pfUserVo = sysUserService.getUserVo(userId);
                if (pfUserVo != null) {
                    queryXtLog.setUsername(pfUserVo.getUserName());
                }
            }
        } else if (StringUtils.isNotBlank(username)) {
            queryXtLog.setUserid("-999");//用户id
            queryXtLog.setUsername(username);//用户名
        }else {
            queryXtLog.setUserid("-999");//用户id
            queryXtLog.setUsername("匿名用户");//用户名
        }
        // dwdms joins the non-blank region codes of all the user's organs, each followed by a
        // comma, giving for example R1,R2,.
        String dwdms = "";
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUserId());
        if (CollectionUtils.isNotEmpty(pfOrganVoList)) {
            for (int i = 0; i < pfOrganVoList.size(); i++) {
                if (StringUtils.isNotBlank(pfOrganVoList.get(i).getRegionCode())) {
                    dwdms += pfOrganVoList.get(i).getRegionCode() + ",";
                }
            }
        }
        queryXtLog.setDwdm(dwdms);//代码
        // The request comes from RequestContextHolder, which holds it only on the request thread.
        // This is why every field is filled before the save is handed to the executor.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();
        queryXtLog.setIp(ip);//ip地址
        queryXtLog.setController("预告信息查询");
        queryXtLog.setParmjson(content);//parmjson
        queryXtLog.setJkdz("/v3/ygxx");//接口地址
        // The save runs on the shared single-thread executor, so the caller returns before the
        // write happens and failures are only logged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logService.saveLog(queryXtLog, QueryXtLog.class);
                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }
        });
    }


    @ResponseBody
    @RequestMapping("/queryYy")
    public Object queryYy(String json){
        Map param = JSON.parseObject(json);
        List<Map<String ,String>> result = new ArrayList<>();
        if (null != param) {
            // Queries only when bdcdyh is present and is not the empty string. proid is not
            // considered.
            if (param.containsKey("bdcdyh") && !"".equals(param.get("bdcdyh")) && param.get("bdcdyh") != null){
                result = (List)restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh",param);

            }

        }
        return result;
    }


    @ResponseBody
    @RequestMapping("/querySd")
    public Object querySd(String json){
        Map param = JSON.parseObject(json);
        List<Map<String ,String>> result = new ArrayList<>();
        if (null != param) {
            // Runs only when the map holds both bdcdyh and bdcqzh.
            if (param.containsKey("bdcdyh") && param.get("bdcdyh") != "" && param.get("bdcdyh") != null && param.get("bdcqzh") != "" && param.get("bdcqzh") != null){
                result = (List)restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh",param);

            }

        }
        return result;
    }


    @ResponseBody
    @RequestMapping("/queryAllCf")
    public Object queryAllCf(String json, Pageable pageable, HttpServletRequest request){
        // Returns null for blank json. qlr must be present, because toString is called on it, and
        // pageable must be non-null.
        Page page = null;
        if(StringUtils.isNotBlank(json)){
            JSONObject param = JSON.parseObject(json);
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
            List qlrList = new ArrayList<>();
            String qlr=param.get("qlr").toString();
            if(StringUtils.equals(qlr,"allsub")){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList=null;
                // When server_enable is "true" the subbanks are read through serverEntityMapper,
                // and for anything else through entityMapper.
                if(StringUtils.equals(Constants.server_enable,"true")){
                    bankList=serverEntityMapper.selectByExample(example);
                }else {
                    bankList=entityMapper.selectByExample(example);
                }
                if(CollectionUtils.isNotEmpty(bankList)){
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            }else {
                qlrList.add(qlr);
            }
            if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                param.put("qlrList",qlrList);
                //把查询条件存到session中
                request.getSession().setAttribute("dyaqQueryParam",param);
                param.put("page",pageable.getPageNumber());
                param.put("size",pageable.getPageSize());
                param.put("beginTime",(String) param.get("beginTime"));
                param.put("endTime",(String) param.get("endTime"));
                // Paging is done by bankRemoteService, which returns the Page directly.
                page = bankRemoteService.queryAllCfByPage(param);
            }
        }
        return page;
    }

    /**
     * 批量页面提交
     */
    @ResponseBody
    @RequestMapping(value = "/plsubmitDrcx",produces="text/html; charset=utf-8")
    public String plsubmitDrcx(@RequestParam(value = "file", required = false) MultipartFile file) {
		// verify returns a HashMap, which is why the cast holds. msg is "success", "error" or "",
		// and the list is null unless reading succeeded.
		Map veryMap = (HashMap) verify(file);
        List<String> bdcqzhAndZmhList = null;
        String bdcqzhAndZmhs = "";
        String msg = "";
	    if ("success".equals(MapUtils.getString(veryMap, "msg")) && file != null) {
            bdcqzhAndZmhList = (List)veryMap.get("bdcqzhAndZmhList");
        }
	    if("error".equals(MapUtils.getString(veryMap, "msg"))){
            msg = "false";
            return JSONObject.toJSONString(msg);
        }
        // MapUtils.getString turns the list into its toString, so "[]" means the sheet produced no
        // lines.
        if("[]".equals(MapUtils.getString(veryMap, "bdcqzhAndZmhList"))){
            msg = "false";
            return JSONObject.toJSONString(msg);
        }
        if(CollectionUtils.isNotEmpty(bdcqzhAndZmhList)){
            for (int i = 0; i < bdcqzhAndZmhList.size(); i++) {
                // Each line must split on "$" into two parts, or into exactly three parts for
                // yangzhou. For yangzhou a two-part line is rejected, and for everyone else any
                // count other than two is rejected. For example, "Z1$Q1" passes except under
                // yangzhou.
                String[] cqzhAndqlr = bdcqzhAndZmhList.get(i).split("\\$");
                if(cqzhAndqlr.length != 2){
                    //扬州版本每行为三段
                    if("yangzhou".equals(sysVersion)&&cqzhAndqlr.length==3){

                    }else {
                        msg = "false";
                        return JSONObject.toJSONString(msg);
                    }
                }else{
                    if("yangzhou".equals(sysVersion)){
                        msg = "false";
                        return JSONObject.toJSONString(msg);
                    }
                }
            }
        }
        // A null list means that no file or a file with a blank name was sent.
        if (bdcqzhAndZmhList == null) {
            msg = "false";
            return JSONObject.toJSONString(msg);
        }
        // Lines are joined with a trailing "*", so Z1$Q1 and Z2$Q2 give "Z1$Q1*Z2$Q2*".
        // getPlDrcxData and plDySelectShowCqz drop the last character and split on "*" to undo
        // this.
        for (String bdcqzhAndZmhTem : bdcqzhAndZmhList) {
            bdcqzhAndZmhs = bdcqzhAndZmhs + bdcqzhAndZmhTem + "*";
        }
        // The result is JSON-quoted, so the page receives a JSON string literal.
        return JSONObject.toJSONString(bdcqzhAndZmhs);
    }

    /**
     * 批量导入查询数据
     */
    @ResponseBody
    @RequestMapping(value = "/getPlDrcxData")
    public List getPlDrcxData(Pageable pageable,String json) {
        List dyxxDate = new ArrayList<>();
        Page<HashMap> pageTem = null;
        JSONObject param = JSON.parseObject(json);
        // data must be the "*"-joined text from plsubmitDrcx. An empty data throws at substring.
        String[] arr = ((String)param.get("data")).substring(0,((String)param.get("data")).length() - 1).split("\\*");

        for (int j = 0; j < arr.length; j++) {
            // Before the "$" are one or more numbers joined by "/", and after it the holder.
            // yangzhou lines carry a third part, read as dyr below.
            String[] arrtem = arr[j].split("\\$");
            String[] arrary = arrtem[0].split("/");
            param.put("page",pageable.getPageNumber());
            param.put("size",pageable.getPageSize());
            // A piece containing 证明, 他字, 他项 or 他证 goes to bdcqzmh and any other piece goes to
            // bdcqzh, and a later piece of the same kind overwrites an earlier one. The index is
            // compared with the "$" part count, so pieces at a higher index always go to bdcqzh.
            for (int i = 0; i < arrary.length; i++) {
                if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")) {
                    if (i < arrtem.length && (arrary[i].contains("证明")||arrary[i].contains("他字")||arrary[i].contains("他项")||arrary[i].contains("他证"))) {
                        param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(arrary[i]));
                    }else {
                        //科学计数法形式的证号转为普通数字
                        try {
                            // Spreadsheet cells can hold numbers in exponent form. "1.23E+5"
                            // becomes "123000", and "12.0" is cut to "12" by dropping everything
                            // from the first ".". A non-numeric piece makes BigDecimal throw, and
                            // the raw text is used instead.
                            BigDecimal bd = new BigDecimal(arrary[i]);
                            String str = bd.toPlainString();
                            param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(str).split("\\.")[0]);
                        }catch (Exception e){
                            param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(arrary[i]).split("\\.")[0]);
                        }
                    }
                }else {
                    if (i < arrtem.length && (arrary[i].contains("证明")||arrary[i].contains("他字")||arrary[i].contains("他项")||arrary[i].contains("他证"))) {
                        param.put("bdcqzmh", arrary[i]);
                    }else {
                        //科学计数法形式的证号转为普通数字
                        try {
                            BigDecimal bd = new BigDecimal(arrary[i]);
                            String str = bd.toPlainString();
                            param.put("bdcqzh", str.split("\\.")[0]);
                        }catch (Exception e){
                            param.put("bdcqzh", arrary[i]);
                        }
                    }
                }

            }
            // qlr is replaced only by a holder that contains 银行. Otherwise the json's qlr or the
            // previous line's holder stays, because param is shared by all lines.
            if(arrtem[1].contains("银行")){
                param.put("qlr", arrtem[1]);
            }
            if("yangzhou".equals(sysVersion)){
                param.put("dyr",arrtem[2]);
            }
            param.put("yhcx","true");
            param.put("iscf","no");
            param.put("isydy","no");
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
            List qlrList = new ArrayList<>();
            // qlr must be present by this point, because toString is called on it.
            String qlr=param.get("qlr").toString();
            if(StringUtils.equals(qlr,"allsub")){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList=null;
                bankList=serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bankList)){
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            }else {
                qlrList.add(qlr);
            }
            if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                param.put("qlrList",qlrList);
            }
            // Each line runs one paged query and only the first row of the page is kept, so a line
            // contributes at most one result.
            JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
            pageTem = (Page) new PageImpl((List)hashMap.get("rows"), (Integer)hashMap.get("page"), (Integer)hashMap.get("total"), (Integer)hashMap.get("pageSize"));
            if (CollectionUtils.isNotEmpty(pageTem.getRows())) {
                dyxxDate.add(pageTem.getRows().get(0));
            }
            // The number keys are cleared so that the next line does not inherit them. qlr,
            // qlrList and dyr are left unchanged.
            param.put("bdcqzmh",null);
            param.put("bdcqzh",null);
        }
        return dyxxDate;
    }


    /**
     * 批量导入查询数据
     */
    @ResponseBody
    @RequestMapping(value = "/plDrcxAsJsonChar")
    public List plDrcxAsJsonChar(Pageable pageable,String json) {
        List dyxxDate = new ArrayList<>();
        Page<HashMap> pageTem = null;
        if(StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            // data is pasted text: lines separated by newlines and fields by tabs, with the first
            // field holding "/"-joined numbers and the second the holder. No bracket conversion or
            // exponent handling is applied here.
            String[] arrList = ((String)param.get("data")).split("\n");
            for (String arrtem: arrList) {
                String[] arrtemArray = arrtem.split("\t");
                param.put("page",pageable.getPageNumber());
                param.put("size",pageable.getPageSize());
                if(arrtemArray.length > 0){
                    String[] zmhAndbdcqzh = arrtemArray[0].split("/");
                    for (int i = 0; i < zmhAndbdcqzh.length; i++) {
                        if (zmhAndbdcqzh[i].contains("证明") || zmhAndbdcqzh[i].contains("他字") || zmhAndbdcqzh[i].contains("他项")||zmhAndbdcqzh[i].contains("他证")) {
                            param.put("bdcqzmh", zmhAndbdcqzh[i]);
                        }else{
                            param.put("bdcqzh", zmhAndbdcqzh[i]);
                        }
                    }
                }
                // A second field replaces qlr only when it contains 银行. Otherwise the json's qlr
                // or the previous line's value is used.
                if(arrtemArray.length > 1) {
                    if (arrtemArray[1].contains("银行")) {
                        param.put("qlr", arrtemArray[1]);
                    }
                }
                UserInfo userInfo = SessionUtil.getCurrentUser();

                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                param.put("bankname",tempOrganList.get(0).getOrganName());
                List qlrList = new ArrayList<>();
                String qlr=param.get("qlr").toString();
                if(StringUtils.equals(qlr,"allsub")){
                    Example example = new Example(BdcZdYhdz.class);
                    example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                    example.setOrderByClause("xh");
                    List<BdcZdYhdz> bankList=null;
                    bankList=serverEntityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bankList)){
                        for (BdcZdYhdz bdcZdYhdz : bankList) {
                            qlrList.add(bdcZdYhdz.getSubbankname());
                        }
                    }
                }else {
                    qlrList.add(qlr);
                }
                if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                    param.put("qlrList",qlrList);
                }
                JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
                pageTem = (Page) new PageImpl((List)hashMap.get("rows"), (Integer)hashMap.get("page"), (Integer)hashMap.get("total"), (Integer)hashMap.get("pageSize"));
                // getRows() must be non-null, because size() is read directly. Only the first row
                // is kept.
                if (pageTem.getRows().size() > 0) {
                    dyxxDate.add(pageTem.getRows().get(0));
                }
                param.put("bdcqzmh",null);
                param.put("bdcqzh",null);
            }
        }
        return dyxxDate;
    }


    
    @ResponseBody
    @RequestMapping(value = "/verify")
    public Object verify(@RequestParam(value = "file", required = false) MultipartFile file) {
        // msg stays "" when no file or a file with a blank name is sent. It becomes "success"
        // after the sheet is read, and "error" with a null list when reading throws.
        Map map = new HashMap();
        String msg = "";
        List<String> bdcqzhAndZmhList = null;
        try {
            if (file != null) {
                String filename = file.getOriginalFilename();//获得文件名
                if (StringUtils.isNotBlank(filename)) {
                    bdcqzhAndZmhList = ExcelReader.readExcelContent(file.getInputStream(),0);
                    msg = "success";
                }
            }

        } catch (Exception e) {
            logger.error("errorMsg:", e);
            msg = "error";
        }
        map.put("msg", msg);
        map.put("bdcqzhAndZmhList", bdcqzhAndZmhList);
        return map;
    }

    /**
     * 电子证照   证照查询 批量选择界面的grid查询
     *
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping("/plDySelectShowCqz")
    public List plDySelectShowCqz(Pageable pageable, String json) {
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        List dyxxDate = new ArrayList();
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            // Same "*" and "$" line format as getPlDrcxData. An empty data throws at substring.
            String[] arr = ((String) param.get("data")).substring(0, ((String) param.get("data")).length() - 1).split("\\*");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    String[] arrtem = arr[i].split("\\$");
                    JSONObject paramtem = new JSONObject();
                    paramtem.put("bdcqzh", arrtem[0].split("\\.")[0]); // 证书编号去掉后缀名
                    // Every line needs a "$" part, or arrtem[1] throws
                    // ArrayIndexOutOfBoundsException.
                    if (StringUtils.isNotBlank(arrtem[1])) {
                        paramtem.put("qlr", arrtem[1]);
                    }
                    // cxcqzbyzs follows bank.dysq.cxcqz and is "true" only for exactly "true".
                    if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
                        paramtem.put("cxcqzbyzs", "true");
                    } else {
                        paramtem.put("cxcqzbyzs", "false");
                    }
                    List<Map<String, String>> queryCqzDate = (List) bankRemoteService.queryBdcqz(paramtem);
                    // All returned rows are kept, unlike getPlDrcxData, which keeps one row per
                    // line.
                    if (CollectionUtils.isNotEmpty(queryCqzDate)) {
                        for (int j = 0; j < queryCqzDate.size(); j++) {
                            dyxxDate.add(queryCqzDate.get(j));
                        }
                    }
                }
            }
        }

        return dyxxDate;
    }


    /**
     * 校验证照编号和权利人是滑否为空
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/plDrCxTextDataDeal", produces = "text/html; charset=utf-8")
    public String plDrCxTextDataDeal(String param) {
        // Returns the JSON text "" when every line is valid, and "false" at the first invalid
        // line. A null param throws.
        String msg = "";
        String[] arr = param.split("\n");
        for (String bdcqzhAndZmh : arr) {
            String[] arrtem = bdcqzhAndZmh.split("\t");
            for (int i = 0; i < arrtem.length; i++) {
                // An empty field inside a line fails here. String.split drops trailing empty
                // strings, so "Z1\t" yields one field and fails the length check below instead.
                if (arrtem[i].equals("")) {
                    msg = "false";
                    return JSONObject.toJSONString(msg);
                }
            }
            if (arrtem.length != 2) {
                msg = "false";
                return JSONObject.toJSONString(msg);
            }
        }
        return JSONObject.toJSONString(msg);
    }


    /**
     * 批量查询，解析json数据字符串
     *
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping("/plDySelectShowCqzByJsonChar")
    public List plDySelectShowCqzByJsonChar(Pageable pageable, String json) {
        List getDatasList = new ArrayList();
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        JSONObject param = JSON.parseObject(json);
        // Each line is tab-separated, with the number first and the holder second, and a line
        // without a tab throws at arrtem[1]. Numbers are sent as typed, without the "." trimming
        // that plDySelectShowCqz applies.
        String[] arr = param.get("data").toString().split("\n");
        List dyxxDate = new ArrayList();
        for (String bdcqzhAndZmh : arr) {
            String[] arrtem = bdcqzhAndZmh.split("\t");
            JSONObject paramtem = new JSONObject();
            paramtem.put("bdcqzh", arrtem[0]);
            if (StringUtils.isNotBlank(arrtem[1])) {
                paramtem.put("qlr", arrtem[1]);
            }
            if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
                paramtem.put("cxcqzbyzs", "true");
            } else {
                paramtem.put("cxcqzbyzs", "false");
            }
            List<Map<String, String>> queryCqzDate = (List) bankRemoteService.queryBdcqz(paramtem);
            if (CollectionUtils.isNotEmpty(queryCqzDate)) {
                for (int i = 0; i < queryCqzDate.size(); i++) {
                    dyxxDate.add(queryCqzDate.get(i));
                }
            }
        }

        return dyxxDate;
    }


    /**
     * 不动产抵押查询次数
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/fcDycs")
    public Object fcDycs(Model model, String json) {
        // Returns one mortgage count per entry of proids, in the same order. json must carry a
        // proids array.
        List fcDycsList = new ArrayList();
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        for (int i = 0; i < ((JSONArray) param.get("proids")).size(); i++) {
            List gdFwCqxxList = new ArrayList();
            List gdTdCqxxList = new ArrayList();
            List bdcFwCqxxList = new ArrayList();
            List bdcTdCqxxList = new ArrayList();
            Map BdcqzhLists = new HashMap();
            List<String> bdcqzhs = new ArrayList();
            String proid = null;
            if (StringUtils.isNotEmpty(json)) {
                proid = ((JSONArray) param.get("proids")).get(i).toString();
            }
            model.addAttribute("proid", proid);
            List<Map<String, Object>> ygxxList = new ArrayList<Map<String, Object>>();
            if (StringUtils.isNotBlank(proid)) {
                HashMap queryMap = new HashMap();
                queryMap.put("proid", proid);
                List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
                // init runs for each proid with fresh lists, so a count never mixes rows from two
                // projects.
                init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
                if (!StringUtils.equals(version, "haimen")) {
                    ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryMap);
                }
                model.addAttribute("proid", proid);
            }

            if(CollectionUtils.isNotEmpty(ygxxList)){
                model.addAttribute("ygxxList",ygxxList);
            }

            if (StringUtils.isNotBlank(proid)) {
                model.addAttribute("gdFwCqxxList", gdFwCqxxList);
                model.addAttribute("gdTdCqxxList", gdTdCqxxList);
                model.addAttribute("bdcFwCqxxList", bdcFwCqxxList);
                model.addAttribute("bdcTdCqxxList", bdcTdCqxxList);
            }
            if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
                for (Object map : gdFwCqxxList) {
                    bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                }
            }
            if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                for (Object map : gdTdCqxxList) {
                    String tdzh = ((JSONObject) map).get("TDZH") == null ? "" : ((JSONObject) map).get("TDZH").toString();
                    bdcqzhs.add(tdzh);
                }
            }
            if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
                for (Object map : bdcFwCqxxList) {
                    bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                }
            }
            if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
                for (Object map : bdcTdCqxxList) {
                    bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                }
            }
            if (StringUtils.isNotBlank(proid)) {
                BdcqzhLists.put("bdcqzhs", bdcqzhs);
            }
            // getDyaqNumber returns 0 without a REST call when proid was blank, because
            // BdcqzhLists then has no bdcqzhs key.
            int result = getDyaqNumber(BdcqzhLists);
            fcDycsList.add(result);
        }
        return fcDycsList;
    }


    public Integer getDyaqNumber(Map map) {
        Map mapTem = new JSONObject();
        int dyaqNum = 0;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // The user must belong to an organ, whose first name is sent as bankname.
        mapTem.put("bankname", tempOrganList.get(0).getOrganName());
        if (map.containsKey("bdcqzhs") && map.get("bdcqzhs") != "" && StringUtils.isNoneBlank(map.get("bdcqzhs").toString())) {
            // bdcqzhs is parsed back out of the list's toString: the brackets are cut off, the
            // text is split on ", ", and each part is split on "/". [A, B/C] gives A, B and C. An
            // empty list gives one empty string, and a number that itself contains ", " would be
            // split.
            String[] tempTem = map.get("bdcqzhs").toString().substring(1, map.get("bdcqzhs").toString().length() - 1).split(", ");
            List arrayBdcqzhList = new ArrayList();
            for (int i = 0; i < tempTem.length; i++) {
                String[] arrtem = tempTem[i].split("/");
                for (int j = 0; j < arrtem.length; j++) {
                    arrayBdcqzhList.add(arrtem[j]);
                }
            }
            // bdcdyh is sent empty so that the count depends only on the certificate numbers and
            // the bank.
            mapTem.put("bdcdyh", "");
            mapTem.put("bdcqzhs", arrayBdcqzhList.toArray());
            List<Map<String, String>> result = (List) restRequestService.getRestPostData("/rest/v2/dyaq",
                    mapTem);
            // The count is the number of dyaq rows returned, or 0 for a null or empty result.
            if (CollectionUtils.isNotEmpty(result)) {
                dyaqNum = result.size();
            } else {
                dyaqNum = 0;
            }
        }
        return dyaqNum;

    }


    /**
     * 电子证照   :提示是否在文件中心上传了证照
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/printPdfZmTs", method = {RequestMethod.POST, RequestMethod.GET})
    public String printPdfZmTs(String proid, String yhsqywh,HttpServletRequest request, HttpServletResponse res) {
        // Answers "true" when the file center holds a file whose name contains the resolved
        // certificate number, and "false" otherwise. The file itself is not sent.
        String msg = "true";
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        String bdcqzh = null;
        //查询数据
        Example example = new Example(BdcXm.class);
        // A blank proid switches the project lookup to the yhsqywh business number.
        if (StringUtils.isBlank(proid)){
            example.createCriteria().andEqualTo("yhsqywh", yhsqywh);
        }else {
            example.createCriteria().andEqualTo("proid", proid);
        }
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        boolean isYdy = false;
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            //根据bdcxm的qllx判断是查抵押证明还是抵押注销证明
            for (BdcXm bdcXm : bdcXmList) {
                // qllx must be numeric. Each project may overwrite bdcqzh: a found number replaces
                // it, and a type other than 18 or 19 resets it to null, so later projects take
                // precedence.
                switch (Integer.valueOf(bdcXm.getQllx())) {
                    case 18:
                        //抵押权登记查询不动产证号
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid", bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if (CollectionUtils.isNotEmpty(bdcqzhList)) {
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        //抵押注销登记根据wiid去查询抵押权登记的bdcqzh
                        Map queryMapYdy = Maps.newHashMap();
                        queryMapYdy.put("wiid", bdcXm.getWiid());
                        // For type 19 the related project is found by wiid. When none is found,
                        // the certificate query runs with only wiid in the map.
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmBywiidForYdyzm(queryMapYdy);
                        System.out.println("wiid" + bdcXm.getWiid());
                        if (CollectionUtils.isNotEmpty(bdcXmListYdy)) {
                            proid = bdcXmListYdy.get(0).get("PROID");
                            queryMapYdy.put("proid", proid);
                            isYdy = true;
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcqzhListYdy)) {
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                        }
                        break;
                    default:
                        bdcqzh = null;
                }
            }
            // The workflow is taken from the first project's wiid, whichever project set bdcqzh.
            String wiid = bdcXmList.get(0).getWiid();

            //查询工作流
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                //博州版本查到抵押权登记项目时沿用其proid，否则用工作流的proid
                if(!StringUtils.equals(Constants.plVersion,"bozhou") || !isYdy){
                    proid = pfWorkFlowInstanceVo.getProId();
                }
                //查询该工作流下子节点
                Node rootNode = platformUtil.getRootNodes(proid);
                if (rootNode != null && rootNode.getId() != null) {
                    List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                    if (CollectionUtils.isNotEmpty(nodeList)) {
                        for (Node node : nodeList) {
                            logger.info("\u8bc1\u7167\u67e5\u8be2\u8bbf\u95ee\u6587\u4ef6\u5939\uff1a" + node.getName());
                            // For jintan and liyang, only folders whose name contains a fixed
                            // marker text are searched.
                            if ((StringUtils.equals(Constants.plVersion, "jintan") || StringUtils.equals(Constants.plVersion, "liyang"))
                                    && (node.getName() != null && !node.getName().contains("\u7535\u5b50\u8bc1\u7167"))){
                                continue;
                            }
                            List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                            if (CollectionUtils.isNotEmpty(childNodes)) {
                                for (Node node1 : childNodes) {
                                    logger.info("\u8bc1\u7167\u67e5\u8be2\u8bbf\u95ee\u6587\u4ef6\uff1a" + node1.getName());
                                    // break leaves only the inner loop, so later folders keep
                                    // being searched and sb ends as the last match. File names
                                    // must be non-null, because indexOf is called on them.
                                    if (bdcqzh != null && node1.getName().indexOf(bdcqzh) > -1) {
                                        sb = new StringBuilder();
                                        sb.append(fileCenterUrl + "/file/get.do?fid=");
                                        sb.append(node1.getId());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (sb == null) {
                    logger.info("\u7535\u5b50\u8bc1\u7167\u67e5\u8be2\uff0c\u6587\u4ef6\u4e2d\u5fc3\u672a\u67e5\u5230\u8bc1\u7167");
                    msg = "false";
                    return msg;
                }
            } else {
                msg = "false";
                logger.info("bdcxm\u65e0\u6d41\u7a0b\u4fe1\u606f");
                return msg;
            }


        } else {
            msg = "false";
            logger.info("\u7535\u5b50\u8bc1\u7167\u67e5\u8be2\uff0c\u672a\u67e5\u5230\u767b\u8bb0\u9879\u76eebdcxm");
        }
        return msg;

    }


    /**
     * 电子证照   查询- 打印PDF
     *
     * @param proid
     * @param request
     * @param res
     */
    @RequestMapping(value = "/printPdfZm", method = {RequestMethod.POST, RequestMethod.GET})
    public void printPdf(String proid, String zmh, String yhsqywh,HttpServletRequest request, HttpServletResponse res) {
        // Downloads the certificate file found for the first project in the list that yields one.
        // Nothing is written when no project does.
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        String bdcqzh = null;
        //查询数据
        Example example = new Example(BdcXm.class);
        if (StringUtils.isBlank(proid)){
            example.createCriteria().andEqualTo("yhsqywh", yhsqywh);
        }else {
            example.createCriteria().andEqualTo("proid", proid);
        }
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        boolean isYdy = false;
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            //根据bdcxm的qllx判断是查抵押证明还是抵押注销证明
            for (BdcXm bdcXm : bdcXmList) {
                // proid is reset to each project's own id before its type is handled.
                proid = bdcXm.getProid();
                switch (Integer.valueOf(bdcXm.getQllx())) {
                    case 18:
                        //抵押权登记查询不动产证号
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid", bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if (CollectionUtils.isNotEmpty(bdcqzhList)) {
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        //抵押注销登记根据wiid去查询抵押权登记的bdcqzh
                        Map queryMapYdy = Maps.newHashMap();
                        queryMapYdy.put("wiid", bdcXm.getWiid());
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmBywiidForYdyzm(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcXmListYdy)) {
                            queryMapYdy.put("proid", bdcXmListYdy.get(0).get("PROID"));
                            proid = bdcXmListYdy.get(0).get("PROID");
                            isYdy = true;
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcqzhListYdy)) {
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                            // For jurong, a zmh that differs from the stored number replaces it,
                            // so the file search uses the caller's number.
                            if (StringUtils.equals("jurong", AppConfig.getProperty("sys.version"))) {
                                //句容版本证号与传入的zmh不一致时取zmh
                                if(!StringUtils.equals(bdcqzh,zmh)){
                                    bdcqzh = zmh;
                                }
                            }
                        }
                        break;
                    default:
                        bdcqzh = null;
                }
                // Every iteration uses the first project's wiid.
                String wiid = bdcXmList.get(0).getWiid();

                //查询工作流
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
                if (pfWorkFlowInstanceVo != null) {
                    //博州版本查到抵押权登记项目时沿用其proid，否则用工作流的proid
                    if(!StringUtils.equals(Constants.plVersion,"bozhou") || !isYdy){
                        proid = pfWorkFlowInstanceVo.getProId();
                    }
                }
                //查询该工作流下子节点
                Node rootNode = platformUtil.getRootNodes(proid);
                if (rootNode != null && rootNode.getId() != null) {
                    List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                    if (CollectionUtils.isNotEmpty(nodeList)) {
                        for (Node node : nodeList) {
                            if ((StringUtils.equals(Constants.plVersion, "jintan") || StringUtils.equals(Constants.plVersion, "liyang"))
                                    && (node.getName() != null && !node.getName().contains("\u7535\u5b50\u8bc1\u7167"))){
                                continue;
                            }
                            List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                            if (CollectionUtils.isNotEmpty(childNodes)) {
                                for (Node node1 : childNodes) {
                                    if (bdcqzh != null && node1.getName().indexOf(bdcqzh) > -1) {
                                        sb = new StringBuilder();
                                        sb.append(fileCenterUrl + "/file/get.do?fid=");
                                        sb.append(node1.getId());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (sb != null) {
                    logger.info("\u8def\u5f84\uff1a" + sb.toString() + ";bdcqzh:" + bdcqzh);
                    // When dzzz.download.file.type is set, its trimmed value is passed as the file
                    // type. Otherwise the PDF downloader is used.
                    String fileType = AppConfig.getProperty("dzzz.download.file.type");
                    if(StringUtils.isNotBlank(fileType)){
                        FileUtil.downloadFile(sb.toString(), bdcqzh, res, fileType.trim());
                    }else {
                        FileUtil.downloadPdfFile(sb.toString(), bdcqzh, res);
                    }
                    // The loop stops after the first successful download.
                    break;
                } else {
                    System.out.println("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u8bc1\u660e");
                }
            }
        }
    }


    @ResponseBody
    @RequestMapping(value = "/printPdfZmTem", method = {RequestMethod.POST, RequestMethod.GET} )
    public String printPdfZmTem(String proid,HttpServletRequest request, HttpServletResponse res){
        // Returns "error" when no project has this proid, "false" when no file is found, and
        // "true" after streaming the file.
        String msg = "true";
        StringBuilder sb  = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));

        String bdcqzh = null;
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid );
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm : bdcXmList){
                switch (Integer.valueOf(bdcXm.getQllx())){//根据权利类型查询不动产权证号
                    case 18:
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid",bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if(CollectionUtils.isNotEmpty(bdcqzhList)){
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        Map queryMapYdy = Maps.newHashMap();
                        // Type 19 finds the related project by yhsqywh here rather than by wiid.
                        // Types other than 18 and 19 leave bdcqzh unchanged.
                        queryMapYdy.put("yhsqywh", bdcXm.getYhsqywh());
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmByproidForYdyzm(queryMapYdy);
                        if(CollectionUtils.isNotEmpty(bdcXmListYdy)){
                            queryMapYdy.put("proid",bdcXmListYdy.get(0).get("PROID"));
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if(CollectionUtils.isNotEmpty(bdcqzhListYdy)){
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                        }
                        break;
                }
            }


            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                // Without a workflow instance, the original proid is used for the folder search.
                proid = pfWorkFlowInstanceVo.getProId();
            }

            Node rootNode = platformUtil.getRootNodes(proid);
            if(rootNode != null && rootNode.getId() != null){
                List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                if(CollectionUtils.isNotEmpty(nodeList)){
                    for (Node node : nodeList){
                        List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                        if(CollectionUtils.isNotEmpty(childNodes)){
                            for(Node node1 : childNodes){
                                if(bdcqzh != null && node1.getName().indexOf(bdcqzh)>-1){//获取名称含有不动产权证号的文件
                                    sb = new StringBuilder();
                                    sb.append(fileCenterUrl + "/file/get.do?fid=");
                                    sb.append(node1.getId());
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            if(sb!=null){
                FileUtil.downloadPdfFile(sb.toString(), bdcqzh, res);
            }else{
                msg = "false";
            }

        }else{
            msg = "error";
        }
        return msg;
    }


    /**
     * 统计分析页面
     */
    @RequestMapping(value = "/tjfx", method = {RequestMethod.POST, RequestMethod.GET} )
    public String tjfx(Model model) {
        // Statistics page. bankList is added only when the user belongs to an organ.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        return "query/bank/bjywTjfx";
    }


    /**
     * 获取银行业务统计信息
     */
    @ResponseBody
    @RequestMapping(value = "/getYhBjyw", method = {RequestMethod.POST, RequestMethod.GET} )
    public List<Map<String, String>> getYhBjyw(Date beginTime, Date endTime, String qlr) {
        // Spring binds the dates from the request, and they are formatted with formatDate_2. A
        // null date leaves its key out of the query map.
        Map<String, Object> parms = Maps.newHashMap();
        if (beginTime != null) {
            parms.put("beginTime", BankDateUtils.formatDate_2(beginTime));
        }

        if (endTime != null) {
            parms.put("endTime", BankDateUtils.formatDate_2(endTime));
        }
        List qlrList = new ArrayList<>();
        // "allsub" expands to all subbank names. A user without organs then sends an empty
        // qlrList.
        if (StringUtils.equals(qlr, "allsub")) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            if (CollectionUtils.isNotEmpty(tempOrganList)) {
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
            }
        } else {
            qlrList.add(qlr);
        }
        parms.put("qlrList", qlrList);
        List<Map<String, String>> result = cxsqMapper.getGxYhBjYwxx(parms);
        if (CollectionUtils.isNotEmpty(result)) {
            for (int i = 0; i < result.size(); i++) {
                // CREATETIME is reformatted in place. SFHCDZZZ "0" becomes 是 and "1" becomes 否,
                // and any other value stays as it is.
                result.get(i).put("CREATETIME", BankDateUtils.formatDate_2(result.get(i).get("CREATETIME")));
                if ("0".equals(result.get(i).get("SFHCDZZZ"))) {
                    result.get(i).put("SFHCDZZZ", "是");
                } else if ("1".equals(result.get(i).get("SFHCDZZZ"))) {
                    result.get(i).put("SFHCDZZZ", "否");
                }
            }
        }
        return result;
    }


    /**
     * 预抵押申请信息录入页面
     * 按不动产权证号查询权证和权利人信息并填充到页面
     */
    @SuppressWarnings("unchecked")
    @RequestMapping("getYdysqQlr")
    public Object getYdysqQlr(String bdcdyh, Model model, String bdcqzh, String zsid, String xmly, String tdzh,
                              String zl, String cqzh, String fczh, String jzmj, String dwdm, String ywlxpd) {
        // Three comma-separated properties name the required fields. Each is sent to the page as a
        // JSON array text, empty when unset.
        List requireFieldList = new ArrayList();
        String requireStr = AppConfig.getProperty("bank.xxlr.require.field");
        if (StringUtils.isNotBlank(requireStr)) {
            requireFieldList = Arrays.asList(requireStr.split(","));
        }
        List requireFieldListTd = new ArrayList();
        String requireStrTd = AppConfig.getProperty("bank.xxlr.require.field.td");
        if (StringUtils.isNotBlank(requireStrTd)) {
            requireFieldListTd = Arrays.asList(requireStrTd.split(","));
        }
        List requireListBt = new ArrayList();
        String requireBt = AppConfig.getProperty("bank.xxlr.require.field.btxpz");
        if (StringUtils.isNotBlank(requireBt)) {
            requireListBt = Arrays.asList(requireBt.split(","));
        }
        StringBuilder sb = new StringBuilder();
        double fwmj = 0;
        double tdmj = 0;
        Map param = new HashMap();

        List<String> bdcqzhList = new ArrayList<String>();
        String bdcqzhTemp = "";
        // For xmly "bdc", bdcqzh may hold several comma-separated numbers. The first drives the
        // single-number queries and the whole list goes as bdcqzhList.
        if (StringUtils.isNotBlank(bdcqzh) && StringUtils.equals(xmly, "bdc")) {
            bdcqzhList = Arrays.asList(bdcqzh.split(","));
            bdcqzhTemp = bdcqzhList.get(0);
        } else {
            bdcqzhTemp = bdcqzh;
        }

        String ygdjzmh = "";
        // For xmly "bdcdy", bdcqzh is also shown as ygdjzmh.
        if (StringUtils.isNotBlank(bdcqzh) && StringUtils.equals(xmly, "bdcdy")) {
            ygdjzmh = bdcqzh;
        }
        model.addAttribute("ygdjzmh", ygdjzmh);

        // queryBdcqzXx is called as a plain method, not through HTTP.
        List<Map<String, String>> result = (List<Map<String, String>>) queryBdcqzXx(bdcqzhTemp, null, null, null, zsid, bdcqzhList, null, null, null);
        if (CollectionUtils.isNotEmpty(result)) {
            //坐落取第一条记录
            zl = result.get(0).get("ZL");
        }

        if (CollectionUtils.isNotEmpty(result)) {
            // sb collects distinct BDCQZH values joined by commas. The contains test is by
            // substring, so a number contained in an earlier one is skipped.
            for (Map<String, String> map : result) {
                if (StringUtils.isBlank(sb)) {
                    sb.append(map.get("BDCQZH"));
                } else {//已包含则不再拼接
                    if (!StringUtils.contains(sb, map.get("BDCQZH"))) {
                        sb.append("," + map.get("BDCQZH"));
                    }
                }
            }
            //房屋面积和土地面积取第一条记录
            fwmj = result.get(0).get("FWMJ") == null ? 0 : Double.valueOf(String.valueOf(result.get(0).get("FWMJ")));
            tdmj = result.get(0).get("TDMJ") == null ? 0 : Double.valueOf(String.valueOf(result.get(0).get("TDMJ")));
        }


        // The TDMJ of the first legacy land record is added to the area from the main query.
        if (StringUtils.isNotBlank(tdzh)) {
            List<String> tdzhList = Arrays.asList(tdzh.split(","));
            List<Map<String, String>> tdResult = (List<Map<String, String>>) queryBdcqzXx(null, null, null, null, null, tdzhList, "gdTdsyq", null, null);
            if (CollectionUtils.isNotEmpty(tdResult)) {
                tdmj += tdResult.get(0).get("TDMJ") == null ? 0 : Double.valueOf(String.valueOf(tdResult.get(0).get("TDMJ")));

            }
        }
        param.put("bdcqzh", bdcqzhTemp);

        // queryZsxxAndQlr must return a map. The holder list goes to the page as JSON text.
        Map<String, Object> qlrMap = (Map<String, Object>) bankRemoteService.queryZsxxAndQlr(param);

        model.addAttribute("qlrList", JSON.toJSONString(qlrMap.get("qlrList")));
        model.addAttribute("bdcqzh", sb);
        model.addAttribute("xmly", xmly);
        if (StringUtils.isNotBlank(zl)) {
            model.addAttribute("dywzl", zl);
        }
        // An empty ywlxpd replaces the request's dwdm with the configured one.
        if (StringUtils.isEmpty(ywlxpd)) {
            dwdm = AppConfig.getProperty("bank.dysq.dwdm");
        }
        model.addAttribute("dwdm", dwdm);

        if (StringUtils.isNotBlank(tdzh)) {
            // fdtdzh drops the last character of tdzh, so "T1,T2," becomes "T1,T2".
            model.addAttribute("fdtdzh", StringUtils.substring(tdzh, 0, tdzh.length() - 1));
        }

        Map queryMap = Maps.newHashMap();
        queryMap.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(queryMap);
        model.addAttribute("gyfsList", gyfsList);

        // The registration-item dictionary is loaded only when bank.dysq.djzx is "true".
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.dysq.djzx")) && "true".equals(AppConfig.getProperty("bank.dysq.djzx"))) {
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);
        }

        model.addAttribute("bank_dysq_djzx", AppConfig.getProperty("bank.dysq.djzx"));
        model.addAttribute("bank_fjgl_sqlx_djzx", AppConfig.getProperty("bank.fjgl.sqlx.djzx"));


        String zwrXs = AppConfig.getProperty("bank.xxlr.zwrxs");
        String dlrXs = AppConfig.getProperty("bank.xxlr.dlrxs");
        String lzrXs = AppConfig.getProperty("bank.xxlr.lzrxs");

        if (StringUtils.equals(zwrXs, "true")) {
            model.addAttribute("zwrxs", "true");
        } else {
            model.addAttribute("zwrxs", "false");
        }


        if (StringUtils.equals(dlrXs, "true")) {
            model.addAttribute("dlrxs", "true");
        } else {
            model.addAttribute("dlrxs", "false");
        }

        if (StringUtils.equals(lzrXs, "true")) {
            model.addAttribute("lzrxs", "true");
        } else {
            model.addAttribute("lzrxs", "false");
        }

        model.addAttribute("cqzh", cqzh);
        model.addAttribute("fczh", fczh);
        model.addAttribute("tdzh", tdzh);
        model.addAttribute("fwmj", fwmj);

        if (StringUtils.isNotBlank(jzmj)) {
            model.addAttribute("jzmj", Double.valueOf(String.valueOf(jzmj)));
        }
        // A land area of 0 after both queries falls back to the ZDZHMJ of the first approval
        // record for bdcdyh.
        if (tdmj == 0) {
            //土地面积为空时按不动产单元号从审批信息中取宗地面积
            Map mapspxx = Maps.newHashMap();
            mapspxx.put("bdcdyh", bdcdyh);
            List<Map> listbdcspxx = bdcSpxxMapper.getBdcSpxxByBdcdyh(mapspxx);
            if (CollectionUtils.isNotEmpty(listbdcspxx)) {
                if (listbdcspxx.get(0).get("ZDZHMJ") != null) {
                    tdmj = Double.parseDouble(listbdcspxx.get(0).get("ZDZHMJ").toString());
                }
            }
        }

        Map<String, Object> areaMap = bankService.submitAreaConfig();
        PublicUtil.transferMapToModel(areaMap, model);
        model.addAttribute("tdmj", tdmj);
        model.addAttribute("ywlxpd", ywlxpd);
        model.addAttribute("bdcdyh", bdcdyh);

        model.addAttribute("sysVersion", AppConfig.getProperty("sys.version"));
        model.addAttribute("requireFieldList", JSON.toJSONString(requireFieldList));
        model.addAttribute("requireFieldListTd", JSON.toJSONString(requireFieldListTd));
        model.addAttribute("requireListBt", JSON.toJSONString(requireListBt));
        //金坛是否启用银行共有比例功能
        model.addAttribute("bank_jintan_gybl", Constants.bank_jintan_gybl);
        model.addAttribute("bank_yancheng_dyaqr", Constants.bank_yancheng_dyaqr);
        model.addAttribute("application_readIdCard_enable", Constants.APPLICATION_READIDCARD_ENABLE);
        //如果是句容版本则加载登记原因
        if ("jurong".equals(sysVersion)) {
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJYY");
            List djyyList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djyyList", djyyList);

            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);

            return "query/" + sysVersion + "/ydysqXxlr";
        }


        return "query/bank/ydysqXxlr";
    }


    /**
     * 查询不动产权证 list
     * bdcqzh      不动产权证号
     * qlr         权利人
     * bdcqzhList  不动产权证号列表
     */
    @ResponseBody
    @RequestMapping("/queryBdcqzXx")
    public Object queryBdcqzXx(String bdcqzh, String qlr, String zl, String tdzl, String zsid, @RequestParam(value = "bdcqzhList[]", required = false) List<String> bdcqzhList, String xmly, String cxcqz, String cxmd) {
        // Only non-blank arguments are sent. fuzzyMatch is added only when bank.fuzzyQuery.length
        // is set. dwdm, cxcqzbyzs, sfcxzx and cxmd are always present, and cxmd may be null.
        String fuzzyMatch = "false";
        String sfcxZx = AppConfig.getProperty("bank.dysq.cqzx.enable");
        String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
        JSONObject param = new JSONObject();
        if (StringUtils.isNotBlank(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            param.put("qlr", qlr);
        }
        // bdcqzhList binds from the bdcqzhList[] request parameter and is sent only when
        // non-empty.
        if (bdcqzhList != null && bdcqzhList.size() > 0) {
            param.put("bdcqzhList", bdcqzhList);
        }
        if (StringUtils.isNotBlank(xmly)) {
            param.put("xmly", xmly);
        }
        if (StringUtils.isNotBlank(zsid)) {
            param.put("zsid", zsid);
        }
        if (StringUtils.isNotBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNotBlank(tdzl)) {
            param.put("tdzl", tdzl);
        }

        //是否模糊查询
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            fuzzyMatch = "true";
            param.put("fuzzyMatch", fuzzyMatch);
        }
        param.put("dwdm", dwdm);
        if (StringUtils.isNotBlank(cxcqz) && StringUtils.equals(cxcqz, "true")) {
            param.put("cxcqzbyzs", "true");
        } else {
            param.put("cxcqzbyzs", "false");
        }
        if (StringUtils.equals(sfcxZx, "true")) {
            param.put("sfcxzx", "true");
        } else {
            param.put("sfcxzx", "false");
        }
        param.put("cxmd", cxmd);
        List<Map<String, Object>> result = (List<Map<String, Object>>) bankRemoteService.queryBdcqz(param);
        return result;

    }


    /**
     * 检查文件中心是否有名称含有项目id的文件
     */
    @ResponseBody
    @RequestMapping(value = "/printPdfSpbTs", method = {RequestMethod.POST, RequestMethod.GET} )
    public String printPdfSpbTs(String proid, HttpServletRequest request, HttpServletResponse res) {
        // Answers "true" when any file two levels below the project's root folder has a name
        // containing proid. A null proid throws at indexOf. Only the answer is returned, not the
        // file.
        String msg = "true";
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        Node rootNode = platformUtil.getRootNodes(proid);
        if (rootNode != null && rootNode.getId() != null) {
            List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
            if (CollectionUtils.isNotEmpty(nodeList)) {
                for (Node node : nodeList) {
                    List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                    if (CollectionUtils.isNotEmpty(childNodes)) {
                        for (Node node1 : childNodes) {
                            if (node1.getName().indexOf(proid) > -1) {//获取名称含有项目id的文件
                                sb = new StringBuilder();
                                sb.append(fileCenterUrl + "/file/get.do?fid=");
                                sb.append(node1.getId());
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (sb == null) {
            msg = "false";
        }
        return msg;
    }



    @RequestMapping(value = "/printPdfSpb", method = {RequestMethod.POST, RequestMethod.GET})
    public void printPdfSpb(String proid, HttpServletRequest request, HttpServletResponse res) {
        // Same search as printPdfSpbTs. break ends only the inner loop, so the last matching file
        // across folders is downloaded under the name proid. Nothing is written when no file
        // matches.
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));

        Node rootNode = platformUtil.getRootNodes(proid);
        if (rootNode != null && rootNode.getId() != null) {
            List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
            if (CollectionUtils.isNotEmpty(nodeList)) {
                for (Node node : nodeList) {
                    List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                    if (CollectionUtils.isNotEmpty(childNodes)) {
                        for (Node node1 : childNodes) {
                            if (node1.getName().indexOf(proid) > -1) {
                                sb = new StringBuilder();
                                sb.append(fileCenterUrl+ "/file/get.do?fid=");
                                sb.append(node1.getId());
                                break;
                            }
                        }
                    }
                }

            }
        }
        if (sb != null) {
            // 下载pdf
            FileUtil.downloadPdfFile(sb.toString(), proid, res);
        }
    }



    @ResponseBody
    @RequestMapping(value = "/getZzbsByBdcqzh")
    public Object getZzbsByBdcqzh(String bdcqzh) {

        // Asks the electronic-license service for the licenses of this certificate number, using
        // the license type code from dzzz.zzlxdm.bdcqzm. Returns an empty list when none are
        // found.
        List<ResponseDzzzxxDataEntity> responseDzzzxxDataEntityList = null;

        RequestDzzzxxBdcqzhEntity requestDzzzxxBdcqzhEntity = new RequestDzzzxxBdcqzhEntity();

        RequestDzzzxxBdcqzhDataEntity requestDzzzxxBdcqzhDataEntity = new RequestDzzzxxBdcqzhDataEntity();
        requestDzzzxxBdcqzhDataEntity.setBdcqzh(bdcqzh);
        System.out.println("bdcqzh" + bdcqzh);
        requestDzzzxxBdcqzhDataEntity.setZzlxdm(AppConfig.getProperty("dzzz.zzlxdm.bdcqzm"));
        requestDzzzxxBdcqzhEntity.setData(requestDzzzxxBdcqzhDataEntity);
        responseDzzzxxDataEntityList = new ArrayList<ResponseDzzzxxDataEntity>();
        List<ResponseDzzzxxDataEntity> resultZmDzzzxxDataEntityList = dzzzRemoteService.zzcx(requestDzzzxxBdcqzhEntity);
        if (CollectionUtils.isNotEmpty(resultZmDzzzxxDataEntityList)) {
            responseDzzzxxDataEntityList.addAll(resultZmDzzzxxDataEntityList);
            System.out.println("respomnse" + responseDzzzxxDataEntityList);
        }
        return responseDzzzxxDataEntityList;
    }


    @RequestMapping(value = "/downLoadDzzzxxFileByZzbs")
    public void downLoadDzzzxxFileByZzbs(String zzbs, HttpServletResponse httpServletResponse, HttpServletRequest req) {

        RequestDzzzxxFileEntity requestDzzzxxFileEntity = new RequestDzzzxxFileEntity();
        RequestDzzzxxFileDataEntity requestDzzzxxFileDataEntity = new RequestDzzzxxFileDataEntity();
        requestDzzzxxFileDataEntity.setZzbs(zzbs);
        requestDzzzxxFileEntity.setData(requestDzzzxxFileDataEntity);
        StringBuffer basePdf = null;
        String name = null;
        String result = null;
        // Nothing is written when the service returns no response or blank content.
        ResponseDzzzxxFileDataEntity responseDzzzxxFileDataEntity = dzzzRemoteService.zzxxxz(requestDzzzxxFileEntity);
        if (responseDzzzxxFileDataEntity != null && StringUtils.isNotBlank(responseDzzzxxFileDataEntity.getContent())) {
            basePdf = new StringBuffer();
            basePdf.append(responseDzzzxxFileDataEntity.getContent());
            name = responseDzzzxxFileDataEntity.getZzbs();
        }
        if (basePdf != null) {
            try {
                ByteArrayInputStream in = null;
                BASE64Decoder decoder = new BASE64Decoder();
                // The content is Base64 text of the file. It is decoded into bytes and saved in
                // the temp directory under a name built from the current time.
                byte[] bytes = decoder.decodeBuffer(basePdf.toString());
                String savePath = System.getProperty("java.io.tmpdir");
                String fileName = BankDateUtils.currentDateTime_3() + ".pdf";
                if (bytes != null) {
                    // 解码内容转换成文件,存放到服务上面
                    String filepath = savePath + File.separator + fileName;
                    File file = new File(filepath);
                    // A leftover file with the same name is removed before writing.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes, 0, bytes.length);
                    fos.flush();
                    fos.close();
                }
                // 将服务器上的pdf返回前台
                String outputFile = savePath + File.separator + fileName;
                // The file is shown through FileUtil.show and deleted afterwards. Errors are only
                // logged.
                FileUtil.show(savePath,fileName,httpServletResponse);
                File del = new File(outputFile);
                del.delete();
            } catch (Exception e) {
                logger.error("errorMsg:", e);

            }
        }
    }



    /**
     * Task for one slice of the batch export in exportDyaqSelect. As an inner class it calls the
     * enclosing controller's wwdyxxInfoListHandle and logger, writing to the shared retList.
     */
    public class WwdyxxInfoHandle implements Runnable{

        private CountDownLatch doneSignal;
        private List<JSONObject> proidList;
        private int start;
        private int end;
        private List retList;

        public WwdyxxInfoHandle(CountDownLatch doneSignal, List<JSONObject> proidList, int start, int end,List retList) {
            this.doneSignal = doneSignal;
            this.proidList = proidList;
            this.start = start;
            this.end = end;
            this.retList = retList;
        }

        @Override
        public void run() {
            try {
                logger.info("---分线程处理开发商落库信息----start:{},end:{}", start,end);
                List<JSONObject> plist = new ArrayList<JSONObject>();
                // end is inclusive, so the slice [start, end] holds end-start+1 rows.
                for(int i=start;i<=end;i++){
                    plist.add(proidList.get(i));
                }
                logger.info("----开发商分线程处理信息----list.size：{}", plist.size());
                wwdyxxInfoListHandle(plist,retList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // countDown runs in finally, so a failing slice still releases the waiting request
                // thread.
                doneSignal.countDown();
            }
        }

    }


    /**
     * 处理proid列表中的一部分信息
     *
     * @param plist   需要处理的proid记录
     * @param retList 存放处理结果
     * */
    @SuppressWarnings("unchecked")
    public void wwdyxxInfoListHandle(List<JSONObject> plist,List retList) {
        // Fills retList with one map per non-null row of plist. Holder, location and status lists
        // are fetched once for all proids of the slice and filtered per row, while the mortgage
        // sources are queried per row.
        String[] strs ;
        String bdbzzqse = "";
        String dyksqx = "";
        String dyjsqx = "";
        List proids = new LinkedList();
        for(int i=0;i<plist.size();i++){
            JSONObject tempMap = plist.get(i);
            if(tempMap != null){
                proids.add(tempMap.getString("PROID"));
            }
        }
        String[] list = new String[proids.size()];
        for(int r=0;r<proids.size();r++){
            list[r] = proids.get(r).toString();
        }
        HashMap queryMap = new HashMap();
        queryMap.put("proids",list);
        List<JSONObject> allQlrYwrList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/qlrAndYwrList",queryMap);
        List<JSONObject> allZlList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/zlList",queryMap);
        List<JSONObject> allQlztList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/qlztList",queryMap);
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if(tempMap != null){
                strs = new String[10];

                for (int j = 0; j < strs.length; j++) {
                    strs[j] = "";
                }
                bdbzzqse = "";
                dyksqx = "";
                dyjsqx = "";
                String proid = tempMap.getString("PROID");
                Map map = new HashMap();
                map.put("proid", proid);
                List<JSONObject> qlrYwrList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allQlrYwrList){
                    if(proid.equals(qlr.getString("PROID"))){
                        qlrYwrList.add(qlr);
                    }
                }
                List<JSONObject> zlList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allZlList){
                    if(proid.equals(qlr.getString("PROID"))){
                        zlList.add(qlr);
                    }
                }
                List<JSONObject> qlztList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allQlztList){
                    if(proid.equals(qlr.getString("PROID"))){
                        qlztList.add(qlr);
                    }
                }
                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                // Same source priority as the other exports: registered mortgage, legacy mortgage,
                // bdc notice, legacy notice.
                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"), dyaqXxList.get(0).get("BDBZZQSE").toString());
                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                }
                //一次赋值
                Map keymap = new HashMap();
                // The lock is the controller instance, which all tasks share, so map building and
                // the append to retList never interleave between threads.
                synchronized (this) {
                    // index counts within this slice, so it restarts at 1 for each task.
                    // exportDyaqSelect renumbers the rows when it builds the sheet.
                    strs[0] = String.valueOf(i + 1);
                    keymap.put("index", strs[0]);
                    strs[1] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                    keymap.put("dyzmh", strs[1]);
                    strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                    keymap.put("qlr", strs[2]);
                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                    keymap.put("ywr", strs[3]);
                    strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRZJH")));
                    keymap.put("ywrzjhm", strs[4]);
                    strs[5] = PublicUtil.ternaryOperator(bdbzzqse);
                    keymap.put("dyje", strs[5]);
                    strs[6] = PublicUtil.ternaryOperator(dyksqx);
                    keymap.put("dyksqx", strs[6]);
                    strs[7] = PublicUtil.ternaryOperator(dyjsqx);
                    keymap.put("dyjsqx", strs[7]);
                    strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                    keymap.put("zl", strs[8]);
                    StringBuilder zt = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(qlztList)) {
                        if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                            zt.append("抵押");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                            zt.append("抵押注销");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                            zt.append("临时");
                        }
                        if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                            zt.append("，产权注销");
                        }
                        if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                            zt.append("，查封");
                        }
                        if (StringUtils.equals(PublicUtil.ternaryOperator(qlztList.get(0).get("ISYDY")), "1")) {
                            zt.append("，预抵押");
                        }

                    }
                    strs[9] = String.valueOf(zt.toString());
                    keymap.put("qszt", strs[9]);
                    // As in exportDyaqSelect, djsj ends up from the last source that has a
                    // registration time.
                    if (dyaqXxList.size()>0 && dyaqXxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", dyaqXxList.get(0).get("DJSJ").toString());
                    }
                    if (gdDyList.size()>0 && gdDyList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", gdDyList.get(0).get("DJSJ").toString());
                    }
                    if (bdcYgxxList.size()>0 && bdcYgxxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", bdcYgxxList.get(0).get("DJSJ").toString());
                    }
                    if (gdYgxxList.size()>0 && gdYgxxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", gdYgxxList.get(0).get("DJSJ").toString());
                    }
                    // dysw is always present, and is "" when the query row has none.
                    if (plist.get(i).get("DYSW") != null) {
                        keymap.put("dysw", plist.get(i).get("DYSW").toString());
                    } else {
                        keymap.put("dysw", "");
                    }
                    retList.add(keymap);
                }
            }
        }
    }


    /**
     * Task for one slice of the wuhu batch export. It copies rows [start, end] inclusive and calls
     * whwwdyxxInfoListHandle with the shared retList.
     */
    public class WhwwdyxxInfoHandle implements Runnable{

        private CountDownLatch doneSignal;
        private List<JSONObject> proidList;
        private int start;
        private int end;
        private List retList;

        public WhwwdyxxInfoHandle(CountDownLatch doneSignal, List<JSONObject> proidList, int start, int end,List retList) {
            this.doneSignal = doneSignal;
            this.proidList = proidList;
            this.start = start;
            this.end = end;
            this.retList = retList;
        }

        @Override
        public void run() {
            try {
                logger.info("---分线程处理开发商落库信息----start:{},end:{}", start,end);
                List<JSONObject> plist = new ArrayList<JSONObject>();
                for(int i=start;i<=end;i++){
                    plist.add(proidList.get(i));
                }
                logger.info("----开发商分线程处理信息----list.size：{}", plist.size());
                whwwdyxxInfoListHandle(plist,retList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // countDown runs in finally, which keeps the latch count exact even when a slice
                // fails.
                doneSignal.countDown();
            }
        }

    }


    /**
     * 抵押信息列表填充
     *
     * @param plist
     * @param retList
     */
    public void whwwdyxxInfoListHandle(List<JSONObject> plist, List retList) {
        // Produces eleven-column String rows for the wuhu template and appends them to retList.
        String bdbzzqse = "";
        String dyksqx = "";
        String dyjsqx = "";
        List proids = new LinkedList();
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if (tempMap != null) {
                proids.add(tempMap.getString("PROID"));
            }
        }

        // Null rows are skipped here, so the array can be shorter than plist.
        String[] list = new String[proids.size()];
        for (int r = 0; r < proids.size(); r++) {
            list[r] = proids.get(r).toString();
        }
        HashMap queryMap = new HashMap<>();
        queryMap.put("proids", list);
        // The three batch lookups fetch data for every PROID in one call each, and each row below
        // filters them by PROID. A null PROID in a row makes proid.equals throw at line 111.
        List<JSONObject> allQlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
        List<JSONObject> allZlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
        List<JSONObject> allQlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if (tempMap != null) {
                // Holds eleven output columns in a fixed order: serial number, original
                // certificate number, certificate proof number, right holder, obligor, holder ID
                // number, secured amount, start date, end date, location and status. Every column
                // starts as "" so that none is ever null.
                String[] strs = new String[11];
                for (int j = 0; j < strs.length; j++) {
                    strs[j] = "";
                }
                String proid = tempMap.getString("PROID");
                Map map = new HashMap();
                map.put("proid", proid);
                bdbzzqse = "";
                dyksqx = "";
                dyjsqx = "";
                List<JSONObject> qlrYwrList = new LinkedList();
                for (JSONObject qlr : allQlrYwrList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        qlrYwrList.add(qlr);
                    }
                }
                List<JSONObject> zlList = new LinkedList();
                for (JSONObject qlr : allZlList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        zlList.add(qlr);
                    }
                }
                List<JSONObject> qlztList = new LinkedList();
                for (JSONObject qlr : allQlztList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        qlztList.add(qlr);
                    }
                }
                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                    // The branches are tried in a fixed order, and only the first non-empty source
                    // is used: registered mortgage, then legacy mortgage, then registered
                    // pre-notice, then legacy pre-notice. bdbzzqse, dyksqx and dyjsqx are reset
                    // for each row, so a row with no match in any source keeps them empty.
                    bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"), dyaqXxList.get(0).get("BDBZZQSE").toString());
                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                }
                // The lock is the controller instance, so appends from parallel slices are
                // serialized.
                synchronized (this) {
                    // The serial number counts non-null rows by their position in plist, so
                    // skipped null entries leave gaps in the numbering.
                    strs[0] = String.valueOf(i + 1);
                    // YCQZH is taken from the query row, and is "" when absent.
                    strs[1] = String.valueOf(tempMap.get("YCQZH") == null ? "" : tempMap.get("YCQZH"));
                    strs[2] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                    strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                    strs[5] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRZJH")));
                    strs[6] = PublicUtil.ternaryOperator(bdbzzqse);
                    strs[7] = PublicUtil.ternaryOperator(dyksqx);
                    strs[8] = PublicUtil.ternaryOperator(dyjsqx);
                    strs[9] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                    StringBuilder zt = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(qlztList)) {
                        // The status is built only from the first matching record. The mortgage
                        // state "0" or "现势" maps to mortgaged, "历史" or "终止" maps to cancelled, and
                        // "临时" maps to temporary. The flags for property cancellation, seizure and
                        // pre-mortgage are appended after that, each with a leading full-width
                        // comma, so the text can begin with a comma when the mortgage state is
                        // unmatched.
                        if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                            zt.append("抵押");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                            zt.append("抵押注销");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                            zt.append("临时");
                        }

                        if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                            zt.append("，产权注销");
                        }

                        if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                            zt.append("，查封");
                        }

                        if (StringUtils.equals(qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString(), "1")) {
                            zt.append("，预抵押");
                        }
                    }
                    strs[10] = String.valueOf(zt.toString());
                    retList.add(strs);
                }
            }
        }
    }


    /**
     * 判断预抵押权利人是否为本行
     *
     * @param bdcdyh
     * @param bdcdybh
     * @return
     */
    @ResponseBody
    @RequestMapping("/checkYgydyQlr")
    public Map checkYgydyQlr(String bdcdyh, String bdcdybh) {
        // Returns 1 when any pre-notice registration whose type contains "抵押" has a right holder
        // among the user's sub-bank names, and 2 otherwise, including when the user has no organ.
        int flag = 2;
        Map data = new HashMap();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null;
        List<String> bankNameList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }

        // With no organ, bankList stays null and no names are collected.
        if (bankList != null) {
            for (BdcZdYhdz bank : bankList) {
                bankNameList.add(bank.getSubbankname());
            }
        }
        JSONObject queryMap = new JSONObject();
        queryMap.put("bdcdyh", bdcdyh);
        queryMap.put("bdcdybh", bdcdybh);
        // In the yancheng version the lookup is made by unit number only.
        if (StringUtils.equals(Constants.plVersion, "yancheng")) {
            queryMap.remove("bdcdybh");
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        // The REST call must return a list, because a null result throws in the loop.
        result = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", queryMap);
        for (JSONObject yg : result) {
            // A record without YGDJZL throws here.
            if (yg.get("YGDJZL").toString().indexOf("抵押") > -1 && bankNameList.contains(yg.get("QLR"))) {
                flag = 1;
                break;
            }
        }

        data.put("flag", flag);


        return data;
    }


    /**
     * 注销页面
     *
     * @param model
     * @param bdcdyh
     * @param bdcdybh
     * @param zl
     * @return
     */
    @RequestMapping("/qzx")
    public String qzx(Model model, String bdcdyh, String bdcdybh, String zl, String bdcqzh) {
        // Renders the cancellation page for one unit. The unit's advance-notice records are split
        // below into two JSON lists.
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("bdcdybh", bdcdybh);
        model.addAttribute("zl", zl);
        model.addAttribute("bdcqzh", bdcqzh);
        model.addAttribute("bankUrl", AppConfig.getProperty("bank.url"));

        JSONObject queryMap = new JSONObject();
        queryMap.put("bdcdyh", bdcdyh);
        queryMap.put("bdcdybh", bdcdybh);
        if (StringUtils.equals(Constants.plVersion, "yancheng")) {
            queryMap.remove("bdcdybh");
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        List<JSONObject> ygList = new ArrayList<JSONObject>();
        List<JSONObject> ydyList = new ArrayList<JSONObject>();
        // Records whose YGDJZL contains 抵押 go to ydyList and all others go to ygList. YGDJZL must
        // be present.
        result = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", queryMap);
        for (JSONObject yg : result) {
            if (yg.get("YGDJZL").toString().indexOf("抵押") > -1) {
                ydyList.add(yg);
            } else {
                ygList.add(yg);
            }
        }
        model.addAttribute("ydyList", JSON.toJSONString(ydyList));
        model.addAttribute("ygList", JSON.toJSONString(ygList));

        //共有方式
        Map map = Maps.newHashMap();
        map.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(map);
        model.addAttribute("gyfsList", gyfsList);
        model.addAttribute("sysVersion", Constants.plVersion);
        model.addAttribute("application_readIdCard_enable", Constants.APPLICATION_READIDCARD_ENABLE);
        model.addAttribute("bankCheck_currency_enable", Constants.BANKCHECK_CURRENCY_ENABLE);
        model.addAttribute("dyqrAdd", Constants.BANK_DYQR_ADD);
        model.addAttribute("zgzqqdssEnable", Constants.zgzqqdssEnable);

        // Version routing works as follows. jurong loads both dictionaries and uses its own page.
        // yangzhou, jiangdu and neimenggu reuse the jurong page with certificate holders and area
        // settings, and only neimenggu loads the registration-item dictionary. Every other version
        // falls through to the default page.
        if ("jurong".equals(sysVersion)) {
            //登记事项
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);

            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJYY");//查询GX_YH_ZD_DJYY
            List djyyList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djyyList", djyyList);
            return "query/" + sysVersion + "/qzx";
        } else {
            if ("yangzhou".equals(sysVersion) || "jiangdu".equals(sysVersion) || "neimenggu".equals(sysVersion)) {
                if ("neimenggu".equals(sysVersion)) {
                    //登记事项
                    queryMap.clear();
                    queryMap.put("tableName", "GX_YH_ZD_DJZX");
                    List djzxList = cxsqMapper.getZd(queryMap);
                    model.addAttribute("djzxList", djzxList);
                }

                //证书权利人信息
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("bdcqzh", bdcqzh);
                // qlrMap is dereferenced directly, so a null response throws.
                Map<String, Object> qlrMap = (Map<String, Object>) bankRemoteService.queryZsxxAndQlr(param);
                model.addAttribute("qlrList", JSON.toJSONString(qlrMap.get("qlrList")));

                Map<String, Object> areaMap = bankService.submitAreaConfig();
                PublicUtil.transferMapToModel(areaMap, model);
                Map<String, Object> btxMap = bankService.qzxMandatoryField();
                PublicUtil.transferMapToModelWithValueStringfy(btxMap, model);

                return "query/jurong/qzx";
            }
        }
        return "query/bank/qzx";
    }


    /**
     * 判断在押抵押权人是本行或他行
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/checkZySfBh")
    public List checkZySfBh(String json) throws ParseException {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // The first organ of the user is dereferenced before the emptiness check below, so an
        // empty organ list throws here. If that check ever skipped, bankList would stay null and
        // the loop at 345 would throw.
        param.put("bankname", tempOrganList.get(0).getOrganName());
        List<BdcZdYhdz> bankList = null;
        List<String> bankNameList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }

        for (BdcZdYhdz bank : bankList) {
            bankNameList.add(bank.getSubbankname());
        }

        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        List dylist = new ArrayList();

        // proids, zmhs and ycqqlids must be JSON arrays in the body.
        JSONArray proids = (JSONArray) param.get("proids");
        JSONArray zmhs = (JSONArray) param.get("zmhs");
        JSONArray qlids = (JSONArray) param.get("ycqqlids");

        //获取抵押权信息
        JSONArray cqzhs = new JSONArray();
        // A single empty certificate number is sent, so the dyaq query is driven by qlids rather
        // than by certificate numbers.
        cqzhs.add("");
        param.put("bdcqzhs", cqzhs);
        param.put("qlids", qlids);
        // One dyaq query covers all qlids, and the matching is done in memory below.
        result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", param);

        List<Map> sfBhList = new ArrayList<Map>();
        // proids, zmhs and ycqqlids are read by the same index r, so all three arrays must be the
        // same length and in the same order. A qlid with no matching mortgage adds no entry, so
        // the result can be shorter than proids.
        for (int r = 0; r < qlids.size(); r++) {
            String flag = "";
            String message = "";
            List<Map> dyaqList = new ArrayList<Map>();
            for (Map dyaq : result) {
                // Matching uses contains rather than equals, so a QLID that merely includes the
                // requested id as a substring is also collected. A null QLID throws.
                if (dyaq.get("QLID").toString().contains(qlids.get(r).toString())) {
                    dyaqList.add(dyaq);
                }
            }
            if (dyaqList.size() > 0) {
                //取最早的登记时间
                Calendar calendar = Calendar.getInstance();
                // DJSJ must be present and parseable by BankDateUtils.parseDate. A parse failure
                // propagates as the declared ParseException.
                calendar.setTime(BankDateUtils.parseDate(dyaqList.get(0).get("DJSJ").toString()));
                Long djsj = calendar.getTimeInMillis();

                List<Map> zyList = new ArrayList<Map>();

                for (Map dy : dyaqList) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(BankDateUtils.parseDate(dy.get("DJSJ").toString()));
                    Long dydjsj = calendar1.getTimeInMillis();
                    // Keeps the smallest registration time seen across all matches; after this
                    // loop djsj is the earliest DJSJ, and each record carries its own time under
                    // the lowercase key "djsj" for the comparison below.
                    if (djsj > dydjsj) {
                        djsj = dydjsj;
                    }
                    dy.put("djsj", dydjsj);
                    zyList.add(dy);
                }
                // Drops only the first record whose BDCDJZMH equals this row's certificate number
                // (zmhs at the same index r), so the requesting certificate is not classified as
                // an existing mortgage.
                for (int i = 0; i < zyList.size(); i++) {
                    if (zyList.get(i).get("BDCDJZMH").equals(zmhs.get(r).toString())) {
                        zyList.remove(i);
                        break;
                    }
                }
                // When more than one record is left, the first one whose time equals the earliest
                // time is dropped as well. With a single remaining record nothing is removed, so a
                // lone mortgage is always classified.
                if (zyList.size() > 1) {
                    for (int i = 0; i < zyList.size(); i++) {
                        if (zyList.get(i).get("djsj").equals(djsj)) {
                            zyList.remove(i);
                            break;
                        }
                    }
                }
                // Builds one character per remaining mortgage: "1" when the mortgagee QLRMC is one
                // of the user's sub-bank names, "2" otherwise. For example, "121" yields "本行、他行".
                // If no records remain, the flag stays empty, the message stays "" and the entry
                // is still added.
                for (Map zy : zyList) {
                    if (bankNameList.contains(zy.get("QLRMC"))) {
                        flag = flag + "1";
                    } else {
                        flag = flag + "2";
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
                // The entry uses proids at index r, which pairs the message with the project that
                // was asked about.
                Map map = new HashMap();
                map.put("proid", proids.get(r).toString());
                map.put("message", message);
                sfBhList.add(map);
            }
        }
        return sfBhList;
    }


    /**
     * 通过业务编号获取不动产证明号
     *
     * @param bh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getZmh")
    public List<String> getZmh(String bh) {
        // Finds every project whose yhsqywh equals bh.
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        List<String> zmhList = new ArrayList<String>();
        for (BdcXm bdcXm : bdcXmList) {
            Example example1 = new Example(BdcXmzsRel.class);
            example1.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<BdcXmzsRel> bdcXmzsRels = serverEntityMapper.selectByExample(example1);
            // Takes the first relation and the first certificate for each project. A project
            // without a relation or certificate throws instead of being skipped. The result holds
            // one certificate number per project, in query order.
            String zsid = bdcXmzsRels.get(0).getZsid();
            Example ex = new Example(BdcZs.class);
            ex.createCriteria().andEqualTo("zsid", zsid);
            List<BdcZs> bdcZsList = serverEntityMapper.selectByExample(ex);
            zmhList.add(bdcZsList.get(0).getBdcqzh());
        }
        return zmhList;
    }



    @RequestMapping("/queryCqzByQlrzjh")
    @ResponseBody
    public java.util.List<Map<String,String>> queryCqzByQlrzjh(String bdcqzh, String qlr, String qlrzjh) {
        // Builds the same v3 envelope as queryYdyYg: an empty head, and data holding only the
        // non-blank inputs.
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        reqDatahead.put("username","");
        reqDatahead.put("regioncode","");
        reqDatahead.put("orgid","");
        reqDatahead.put("size",null);
        reqDatahead.put("page",null);
        reqData.put("head",reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        if(StringUtils.isNotBlank(bdcqzh)){
            reqDatadata.put("bdcqzh",bdcqzh);
        }
        if(StringUtils.isNotBlank(qlr)){
            reqDatadata.put("qlrmc",qlr);
        }
        if(StringUtils.isNotBlank(qlrzjh)){
            reqDatadata.put("qlrzjh",qlrzjh);
        }
        reqData.put("data",reqDatadata);

        // The response must be a map whose data entry is a list. A missing data entry throws in
        // the loop.
        Map<String, Object> result = (Map<String, Object>) restRequestService.getRestPostData("/rest/cqxx/v3/cqzxx", reqData);
        List<Map<String, String>> cqList = (List<Map<String, String>>) result.get("data");
        List<Map<String,String>> showCq = new ArrayList<Map<String,String>>();

        // zsid is resolved in order: BdcZs by bdcqzh, then GdFwsyq by fczh, then GdTdsyq by tdzh,
        // with the latter two giving their qlid. A number found nowhere leaves zsid absent. BDCQZH
        // must be non-null.
        for (Map cq : cqList) {
            if(StringUtils.isNotBlank(cq.get("BDCQZH").toString())){
                Example example = new Example(BdcZs.class);
                example.createCriteria().andEqualTo("bdcqzh", cq.get("BDCQZH").toString());
                List<BdcZs> bdcZs = serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bdcZs)){
                    cq.put("zsid", bdcZs.get(0).getZsid());
                }else{
                    Example example1 = new Example(GdFwsyq.class);
                    example1.createCriteria().andEqualTo("fczh",cq.get("BDCQZH").toString());
                    List<GdFwsyq> gdFwsyqs = serverEntityMapper.selectByExample(example1);
                    if(CollectionUtils.isNotEmpty(gdFwsyqs)){
                        cq.put("zsid", gdFwsyqs.get(0).getQlid());
                    }else{
                        Example example2 = new Example(GdTdsyq.class);
                        example2.createCriteria().andEqualTo("tdzh",cq.get("BDCQZH").toString());
                        List<GdTdsyq> gdTdsyqs = serverEntityMapper.selectByExample(example2);
                        if(CollectionUtils.isNotEmpty(gdTdsyqs)){
                            cq.put("zsid", gdTdsyqs.get(0).getQlid());
                        }
                    }
                }
            }
            showCq.add(cq);
        }

        return showCq;
    }



    @RequestMapping("/cqzByQlrzjh")
    public String cqzByQlrzjh(Model model) {
        // Same fuzzy-length rule as cqz: 0 when unset, and NumberFormatException when the value is
        // not numeric.
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw",Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("sysVersion",Constants.plVersion);
        model.addAttribute("report_url",Constants.report_url);
        model.addAttribute("isYzzjh",AppConfig.getProperty("bank.yangzhong.isYzzjh"));
        return "/query/bank/cqzByQlrzjh";
    }



    @RequestMapping("/printZfsl")
    public String printZfsl(String qlrmc,String qlrzjh,String fwsl,Model model) {
        // All three values are passed into the print page together with the current time and the
        // user name.
        model.addAttribute("qlrmc",qlrmc);
        model.addAttribute("qlrzjh",qlrzjh);
        model.addAttribute("fwsl",fwsl);
        model.addAttribute("date",BankDateUtils.currentDateTime_4());
        model.addAttribute("userName",SessionUtil.getCurrentUser().getUsername());
        return "query/bank/printFwcx";
    }


    /**
     * 跳转统计页面
     */
    @RequestMapping("/queryTjtj")
    public String queryTjxxTz(Model model) {
        // bankList is added only when the user has an organ. ywlxList comes from
        // bankRegisterService.getYwlx.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz>  bankList =null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList",ywlxList);
        return "/query/bank/queryTjtj";
    }



    /**
     * 跳转抵押证明查询
     */
    @RequestMapping("/queryDyzm")
    public String queryDyzm(Model model) {
        // bankList is added only when the user has an organ. version is Constants.plVersion.
        String version=Constants.plVersion;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz>  bankList =null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        model.addAttribute("version",version);
        return "query/bank/queryDyzm";
    }


    @RequestMapping(value = "/exportDyzmxx", method = RequestMethod.GET)
    @AuditLog(description = "银行抵押证明查询信息导出",name="导出操作")
    public String exportDyzmxx(SavedRequestAwareWrapper request, WebStatFilter.StatHttpServletResponseWrapper response, String json) throws Exception{
        // Exports proof rows for the first data item's holder and date range to dyzmExport.xls. A
        // blank json only returns the download view.
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            //待处理json
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List)paramtem.get("data");
            List<String[]> retList = new ArrayList();
            try {
                //抵押证明信息查询
                String bdbzzqse="";
                String dyksqx="";
                String dyjsqx="";
                String djsj="";
                List<String> listtem = new ArrayList<>();
                // qlr must be present. "allsub" expands to every subbank name, and any other value
                // gives a one-element list.
                String qlrs = ((JSONObject) listTem.get(0)).get("qlr").toString();
                if(StringUtils.equals(qlrs, "allsub")){
                    Example example = new Example(BdcZdYhdz.class);
                    example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                    example.setOrderByClause("xh");
                    List<BdcZdYhdz> bankList = null;
                    bankList = serverEntityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bankList)) {
                        for(BdcZdYhdz bdcZdYhdz:bankList){
                            listtem.add(bdcZdYhdz.getSubbankname());
                        }
                    }
                }else{
                    listtem.add(qlrs);
                }
                // isydy and iscf are fixed to "no" in this export.
                param.put("yhcx", "true");
                param.put("isydy", "no");
                param.put("iscf", "no");
                param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                param.put("bankname",tempOrganList.get(0).getOrganName());
                param.put("qlrList", listtem);
                param.put("djcjkasj",((JSONObject) listTem.get(0)).get("djcjkasj"));
                param.put("djcjjssj",((JSONObject) listTem.get(0)).get("djcjjssj"));
                List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                List proids = new LinkedList();
                for(int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if(tempMap != null){
                        proids.add(tempMap.getString("PROID"));
                    }
                }
                String[] list = new String[proids.size()];
                for(int r = 0;r<proids.size();r++){
                    list[r] = proids.get(r).toString();
                }
                Map queryMap = new HashMap();
                queryMap.put("proids", list);
                // The holder and location lists are fetched once for all proids and filtered per
                // row. This export uses no status list.
                List<JSONObject> allQlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                List<JSONObject> allZlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                for(int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if(tempMap != null){
                        // There are eleven columns in this template's order: serial, LCMC,
                        // BDCDJZMH, holder, obligor, djsj, location, YCQZH, start, end, amount.
                        String[] strs = new String[11];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        String proid = tempMap.getString("PROID");
                        Map map = new HashMap();
                        map.put("proid",proid);
                        bdbzzqse = "";
                        dyksqx = "";
                        dyjsqx = "";
                        djsj = "";
                        List<JSONObject> qlrYwrList = new LinkedList<JSONObject>();
                        for(JSONObject qlr:allQlrYwrList){
                            if(proid.equals(qlr.getString("PROID"))){
                                qlrYwrList.add(qlr);
                            }
                        }
                        List<JSONObject> zlList = new LinkedList<JSONObject>();
                        for(JSONObject qlr:allZlList){
                            if(proid.equals(qlr.getString("PROID"))){
                                zlList.add(qlr);
                            }
                        }
                        List<Map<String,Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String,Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                        // 获取不动产预告信息
                        List<Map<String,Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                        List<Map<String,Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                        if(CollectionUtils.isNotEmpty(dyaqXxList)){
                            bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"),dyaqXxList.get(0).get("BDBZZQSE").toString());
                            dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                            // Here djsj comes from the same source as the amount and dates.
                            djsj = BankDateUtils.formatDate(dyaqXxList.get(0).get("DJSJ"));
                        }else if(CollectionUtils.isNotEmpty(gdDyList)){
                            bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                            dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                            dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            djsj = BankDateUtils.formatDate(gdDyList.get(0).get("DJSJ"));
                        } else if(CollectionUtils.isNotEmpty(bdcYgxxList)){
                            dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                            djsj = BankDateUtils.formatDate(bdcYgxxList.get(0).get("DJSJ"));
                            bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                        } else if(CollectionUtils.isNotEmpty(gdYgxxList)){
                            dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                            djsj = BankDateUtils.formatDate(gdYgxxList.get(0).get("DJSJ"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                        }

                        strs[0] = String.valueOf((i+1));
                        strs[1] = PublicUtil.ternaryOperator(tempMap.get("LCMC"));
                        strs[2] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                        strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList)?"":PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                        strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList)?"":PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                        strs[5] = PublicUtil.ternaryOperator(djsj);
                        strs[6] = String.valueOf(CollectionUtils.isEmpty(zlList)?"":PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                        strs[7] = String.valueOf(tempMap.get("YCQZH")==null?"":tempMap.get("YCQZH"));

                        strs[8] = PublicUtil.ternaryOperator(dyksqx);
                        strs[9] = PublicUtil.ternaryOperator(dyjsqx);
                        strs[10] = PublicUtil.ternaryOperator(bdbzzqse);
                        retList.add(strs);
                    }
                }
                HashMap<String, List<String[]>> map = new HashMap<>();
                ExcelBean eb = new ExcelBean();
                map.put("group1", retList);
                eb.setGroupMap(map);
                eb.setExcelTemplate("dyzmExport.xls");
                eb.setExcelXml("dyzmExport.xml");
                // Failures are logged, and the download view is still returned.
                eb.printExcel(request);
            } catch (Exception e) {
                logger.error("errorMsg:", e);
            }
        }
        return "common/downExcel";
    }



    @RequestMapping("/cqzCxAllDetail")
    public String cqzCxAllDetail(Model model) {
        // Same fuzzy-length rule as cqz. cxcqz passes bank.dysq.cxcqz through.
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        model.addAttribute("cxcqz",cxCqz);
        return "/query/bank/cqzCxAllDetail";
    }


    @RequestMapping("/showDzzz")
    public String showDzzzTz(Model model) {
        // The business types come from bankRegisterService.getYwlx.
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList",ywlxList);
        return "/query/bank/showDzzz";
    }


    @RequestMapping("/ygxxcx")
    public String ygxxcx(Model model) {
        // Same fuzzy-length rule as cqz.
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        return "/query/bank/ygxxcx";
    }

}
