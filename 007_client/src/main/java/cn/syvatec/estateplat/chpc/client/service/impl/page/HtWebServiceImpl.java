/*
 * Fills a Spring MVC Model with the data for each section of a sales-contract page: parties, basic
 * facts, payment, several clause sections, attachments, and the page shell. Most section methods
 * pick one data source in a fixed order. A stored contract found by htid comes first, then a
 * template found by mbid whose nr text is parsed as JSON into HtJsonModel, then a filing record
 * found by bahtid and basxh. Filing rows are copied into the regular contract types with
 * BeanUtils.copyProperties, so the page sees one shape whatever the source. The static dwdm value
 * switches on region-specific attributes, and only initHt reaches two external REST checks.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.CallWebServiceUtil;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaHtfj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtGhsjbg;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtHtbafwdj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtJbqk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtJftjsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtJk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtMjcycl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtQqwygl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtQtsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZlbxzr;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtGhsjbg;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtbafwdj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJftjsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtMjcycl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQqwygl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQtsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZlbxzr;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FingerPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FklxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.SealService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.SignService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BaHtxxDateService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtfjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtMjcyclService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZlbxzrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Registered as a Spring service with field-injected collaborators. Every public method returns
 * nothing and hands its results to the view only as Model attributes, and the class keeps no
 * per-request state of its own.
 */
@Service
public class HtWebServiceImpl implements HtWebService {
    /**
     * Used only by the two private REST helpers, to log the identifier sent, the elapsed seconds
     * and the raw response.
     */
    private static final Log logger = LogFactory.getLog(HtWebServiceImpl.class);

    /**
     * Read once from configuration when the class loads, so a later change to the property is not
     * seen until restart. Several checks call dwdm.equals directly, so the property has to be set
     * for those methods to run.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    /**
     * Main contract lookup by htid. Several methods call it more than once for the same htid
     * within one request.
     */
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    /**
     * Loads a template row by mbid. Its nr field holds JSON that each section method parses into
     * HtJsonModel and then reads only its own part of.
     */
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfMmhtZtService fcjyXjspfMmhtZtService;
    @Autowired
    private FcjyXjspfMmhtJbqkService fcjyXjspfMmhtJbqkService;
    @Autowired
    private FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;
    @Autowired
    private FcjyXjspfMmhtFwfsssService fcjyXjspfMmhtFwfsssService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfMmhtJkService fcjyXjspfMmhtJkService;
    /**
     * Used only in the payment section for dwdm 231083, to load the stored payment-method rows of
     * a contract.
     */
    @Autowired
    private FklxService fklxService;
    @Autowired
    private FcjyXjspfMmhtJftjsxService fcjyXjspfMmhtJftjsxService;
    @Autowired
    private FcjyXjspfMmhtGhsjbgService fcjyXjspfMmhtGhsjbgService;
    @Autowired
    private FcjyXjspfMmhtMjcyclService fcjyXjspfMmhtMjcyclService;
    @Autowired
    private FcjyXjspfMmhtZlbxzrService fcjyXjspfMmhtZlbxzrService;
    @Autowired
    private FcjyXjspfMmhtHtbafwdjService fcjyXjspfMmhtHtbafwdjService;
    @Autowired
    private FcjyXjspfMmhtQqwyglService fcjyXjspfMmhtQqwyglService;
    @Autowired
    private FcjyXjspfMmhtQtsxService fcjyXjspfMmhtQtsxService;
    /**
     * The seal, sign and fingerprint services are read only in initFcjyXjspfMmhtQtsx and only for
     * dwdm 211300.
     */
    @Autowired
    private SealService sealService;
    @Autowired
    private SignService signService;
    @Autowired
    private FingerPrintService fingerPrintService;
    @Autowired
    private FcjyXjspfHtfjService fcjyXjspfHtfjService;
    /**
     * Generic filing lookup: the caller fills bahtid and, if given, basxh on a query object of a
     * specific FcjyXjspfBa type, and gets back FcjyXjspfBaParent rows that callers cast back to
     * that same type.
     */
    @Autowired
    private BaHtxxDateService baHtxxDateService;
    /**
     * Queried in initFcjyXjspfMmhtQtsx to find the review time of a contract.
     */
    @Autowired
    private FcjyXjspfShService fcjyXjspfShService;
    /**
     * Used only by lygWxzjRestInterface and lygYszjjgRestInterface, for a GET and a form POST.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private CallWebServiceUtil callWebServiceUtil;
    /**
     * Supplies the project-level bank data (getJgxyxx) that the payment section shows for dwdm
     * 340221 and 341824.
     */
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;

    /**
     * Builds the attributes of the page shell. It normalises the ids, reads the review and
     * confirmation status of the contract, runs the two external checks for dwdm 320700, and works
     * out the spfbl flag from the user's roles for four dwdm values.
     */
    @Override
    public void initHt(Model model, String htid, String disabled, String mbid, String bahtid, String basxh) {
        // Handed to the page unchanged. initFcjyXjspfMmhtQtsx builds its seal path from the same
        // property.
        String tempFile = AppConfig.getProperty("tempFile");
        FcjyXjspfMmht fcjyXjspfMmht = null;
        String vhtid = "";
        // A null or whitespace-only htid becomes the empty string, so the lookup below and the
        // htid attribute never receive null. mbid is treated the same way just after.
        if (StringUtils.isBlank(htid)) {
            htid = vhtid;
        }
        String vmbid = "";
        if (StringUtils.isBlank(mbid)) {
            mbid = vmbid;
        }
        String shzt = "";
        String htqr = "";
        // When no contract is found, shzt and htqr stay as empty strings instead of null.
        fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (fcjyXjspfMmht != null) {
            shzt = fcjyXjspfMmht.getShzt();
            htqr = fcjyXjspfMmht.getHtqr();
        }
        // Both external checks must return exactly "1" for wxzjReturn to be "true". For example,
        // "1" and "0" give "false", and so does a null from a failed call. A helper whose enable
        // property is not "true" returns "1", so it never blocks.
        if (dwdm.equals("320700")) {
            String wxzjReturn = "false";
            String wxzjRes = lygWxzjRestInterface(htid);
            String yszjjgRes = lygYszjjgRestInterface(htid);
            if (StringUtils.equals(wxzjRes, "1") && StringUtils.equals(yszjjgRes, "1")) {
                wxzjReturn = "true";
            }
            model.addAttribute("wxzjReturn", wxzjReturn);
        }
        String htmmEnable = AppConfig.getProperty("htmmEnable");
        // spfbl is added only for these four dwdm values, and it starts as the string "false".
        // Pages for any other dwdm get no spfbl attribute at all.
        if (dwdm.equals("210700") || dwdm.equals("211322") || StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
            String spfbl = "false";
            // For 231084 and 210882, the flag depends on a configured role list instead of one
            // fixed role name.
            if(StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")){
                boolean isShowRole =false;
                // showSaveAndRefresh is a comma-separated list of role names. For example, with
                // "A,B" configured, a user holding roles "C" and "B" gets "true". The loop stops
                // at the first match, and a blank property or a null role list leaves the flag
                // "false".
                String Role=AppConfig.getProperty("showSaveAndRefresh");
               if(StringUtils.isNotBlank(Role)){
                        List<String> RoleList= Arrays.asList(Role.split(","));
                        List<PfRoleVo> lstRole = PublicUtil.getRoleList();
                        if(lstRole!=null){
                            for(PfRoleVo pfRole:lstRole){
                                if(RoleList.contains(pfRole.getRoleName())){
                                    isShowRole =true;
                                    break;
                                }
                            }
                        }
                    }
                spfbl=String.valueOf(isShowRole);
                }else{
                    // For 210700 and 211322, the flag is "true" only when PublicUtil.getRoleName()
                    // equals this fixed role-name literal exactly.
                    if (StringUtils.equals(PublicUtil.getRoleName(), "商品房办理")) {
                        spfbl = "true";
                    }
            }
            model.addAttribute("spfbl", spfbl);
        }
        model.addAttribute("tempFile", tempFile);
        model.addAttribute("mbid", mbid);
        model.addAttribute("htmmEnable", htmmEnable);
        model.addAttribute("shzt", shzt);
        model.addAttribute("htqr", htqr);
        model.addAttribute("htid", htid);
        model.addAttribute("bahtid", bahtid);
        model.addAttribute("basxh", basxh);
        // Any non-blank value of the disabled parameter becomes "true". Blank or null becomes the
        // empty string.
        model.addAttribute("disabled", StringUtils.isNotBlank(disabled) ? "true" : "");
    }

    /**
     * Loads the two groups of contract parties together with the contract number, project name and
     * status for the party section. It always leaves at least one row in each party list.
     */
    @Override
    public void initFcjyXjspfMmhtZt(Model model, String htid, String mbid, String bahtid, String basxh) {
        List<FcjyXjspfMmhtZt> cmrZtList = new ArrayList<FcjyXjspfMmhtZt>();
        List<FcjyXjspfMmhtZt> msrZtList = new ArrayList<FcjyXjspfMmhtZt>();
        String msr = "";
        String cmr = "";
        String htbh = "";
        String bdcdyh = null;
        String xmmc = "";
        String shzt = "";
        Integer dycs = null;
        // Only the first non-blank source is used: htid, then mbid, then bahtid. A call with all
        // three blank goes straight to the placeholder rows and empty header values.
        if (StringUtils.isNotBlank(htid)) {
            //查询主体信息
            msrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "0");
            if (CollectionUtils.isNotEmpty(msrZtList)) {
                msr = fcjyXjspfMmhtZtService.getMmhtZtXm(htid, "0");
            }

            cmrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "1");
            if (CollectionUtils.isNotEmpty(cmrZtList)) {
                cmr = fcjyXjspfMmhtZtService.getMmhtZtXm(htid, "1");
            }
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if (fcjyXjspfMmht != null) {
                // A non-blank yhtbh is shown in place of htbh. For example, yhtbh "A-01" with htbh
                // 123 shows "A-01", while a blank yhtbh shows "123". When both are missing, htbh
                // stays "".
                if(StringUtils.isNotBlank(fcjyXjspfMmht.getYhtbh())){
                    htbh=fcjyXjspfMmht.getYhtbh();
                }else{
                    if (fcjyXjspfMmht.getHtbh() != null) {
                        htbh = fcjyXjspfMmht.getHtbh().toString();
                    }
                }
                bdcdyh = fcjyXjspfMmht.getBdcdyh();
                xmmc = fcjyXjspfMmht.getXmmc();
                shzt = fcjyXjspfMmht.getShzt();
                // dycs stays null unless the contract has a value. It is also never set on the
                // template or filing paths.
                if (fcjyXjspfMmht.getDycs() != null) {
                    dycs = fcjyXjspfMmht.getDycs();
                }
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                // The template path fills only the two party lists. msr, cmr, htbh, xmmc and shzt
                // stay empty because the template carries no stored contract.
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && CollectionUtils.isNotEmpty(htJsonModel.getFcjyXjspfMmhtZtList())) {
                    for (FcjyXjspfMmhtZt fcjyXjspfMmhtZt : htJsonModel.getFcjyXjspfMmhtZtList()) {
                        // Only ztlb "0" counts as msr here. Every other value, null included, is
                        // put on the cmr side.
                        if (StringUtils.equals(fcjyXjspfMmhtZt.getZtlb(), "0")) {
                            msrZtList.add(fcjyXjspfMmhtZt);
                        } else {
                            cmrZtList.add(fcjyXjspfMmhtZt);
                        }
                    }
                }
            }

        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtZt fcjyXjspfBaMmhtZt = new FcjyXjspfBaMmhtZt();
            fcjyXjspfBaMmhtZt.setBahtid(bahtid);
            // A non-blank basxh must be a decimal integer, otherwise Integer.parseInt throws
            // NumberFormatException. A blank basxh leaves it unset, so the query filters on bahtid
            // alone.
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtZt.setBasxh(Integer.parseInt(basxh));
            }

            List<FcjyXjspfBaParent> baMmhtZtList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtZt);
            if (CollectionUtils.isNotEmpty(baMmhtZtList)) {
                for (FcjyXjspfBaParent fcjyXjspfBaParentTemp : baMmhtZtList) {
                    // The rows are cast to FcjyXjspfBaMmhtZt, so this query must return that type.
                    // Each row is then copied into a new FcjyXjspfMmhtZt by matching property
                    // names.
                    FcjyXjspfBaMmhtZt fcjyXjspfBaMmhtZtTemp = (FcjyXjspfBaMmhtZt) fcjyXjspfBaParentTemp;
                    // In the filing path the split is reversed: ztlb "1" goes to cmr and every
                    // other value goes to msr. cmr ends up as the ztxm of the last "1" row.
                    if (StringUtils.equals(fcjyXjspfBaMmhtZtTemp.getZtlb(), "1")) {
                        cmr = fcjyXjspfBaMmhtZtTemp.getZtxm();
                        FcjyXjspfMmhtZt cmrZt = new FcjyXjspfMmhtZt();
                        BeanUtils.copyProperties(fcjyXjspfBaMmhtZtTemp, cmrZt);
                        cmrZtList.add(cmrZt);
                    } else {
                        // msr is recomputed for every non-"1" row from that row's own bahtid and
                        // basxh, so the last such row decides the shown name. basxh must be
                        // non-null on these rows for toString to run.
                        msr = baHtxxDateService.getBaMmhtZtXm(fcjyXjspfBaMmhtZtTemp.getBahtid(), fcjyXjspfBaMmhtZtTemp.getBasxh().toString(), "0");
                        FcjyXjspfMmhtZt msrZt = new FcjyXjspfMmhtZt();
                        BeanUtils.copyProperties(fcjyXjspfBaMmhtZtTemp, msrZt);
                        msrZtList.add(msrZt);
                    }
                }
            }
            FcjyXjspfBaMmht fcjyXjspfBaMmht = new FcjyXjspfBaMmht();
            fcjyXjspfBaMmht.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmht.setBasxh(Integer.parseInt(basxh));
            }

            // A second filing query on the contract head supplies htbh, xmmc and shzt from its
            // first row only. bdcdyh stays null on this path.
            List<FcjyXjspfBaParent> baMmhtList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmht);
            if (CollectionUtils.isNotEmpty(baMmhtList)) {
                FcjyXjspfBaMmht fcjyXjspfBaMmhtTemp = (FcjyXjspfBaMmht) baMmhtList.get(0);
                htbh = fcjyXjspfBaMmhtTemp.getHtbh().toString();
                xmmc = fcjyXjspfBaMmhtTemp.getXmmc();
                shzt = fcjyXjspfBaMmhtTemp.getShzt();
            }
        }

        // A side with no rows, from any source, gets one row from initFcjyXjspfMmhtZt(htid), so
        // the page always renders at least one editable party for each side.
        if (CollectionUtils.isEmpty(msrZtList)) {
            msrZtList = new ArrayList<FcjyXjspfMmhtZt>();
            msrZtList.add(fcjyXjspfMmhtZtService.initFcjyXjspfMmhtZt(htid));
        }
        if (CollectionUtils.isEmpty(cmrZtList)) {
            cmrZtList = new ArrayList<FcjyXjspfMmhtZt>();
            cmrZtList.add(fcjyXjspfMmhtZtService.initFcjyXjspfMmhtZt(htid));
        }

        model.addAttribute("htid", htid);
        model.addAttribute("mbid", mbid);
        model.addAttribute("msr", msr);
        model.addAttribute("cmr", cmr);
        model.addAttribute("htbh", htbh);
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("xmmc", xmmc);
        model.addAttribute("shzt", shzt);
        model.addAttribute("dycs", dycs);
        model.addAttribute("cmrZtList", cmrZtList);
        model.addAttribute("msrZtList", msrZtList);
        // Each dictionary is looked up by its fixed code and passed to the page as a select-list
        // source, whatever data source was used above.
        model.addAttribute("zjlbList", dictionaryCacheService.getDicMap("FCJY_ZD_ZJLX"));
        model.addAttribute("xbList", dictionaryCacheService.getDicMap("FCJY_ZD_XB"));
        model.addAttribute("dbrList", dictionaryCacheService.getDicMap("FCJY_ZD_DBRLX"));
        model.addAttribute("dlrList", dictionaryCacheService.getDicMap("FCJY_ZD_DLRLX"));
        model.addAttribute("gsdList", dictionaryCacheService.getDicMap("FCJY_ZD_GSD"));
        model.addAttribute("gjdqList", dictionaryCacheService.getDicMap("FCJY_ZD_GJDQ"));
        model.addAttribute("ssxzList", dictionaryCacheService.getDicMap("FCJY_ZD_SSXZ"));
        model.addAttribute("sqxzlxList", dictionaryCacheService.getDicMap("FCJY_ZD_SQXZLX"));
        model.addAttribute("szqyList", dictionaryCacheService.getDicMap("FCJY_ZD_SZQY"));
        model.addAttribute("qlrxzList", dictionaryCacheService.getDicMap("FCJY_ZD_QLRXZ"));
        model.addAttribute("gyfsList", dictionaryCacheService.getDicMap("FCJY_ZD_GYFS"));
    }


    /**
     * Loads the basic-facts section: the Jbqk record, the house and attached-facility rows, the
     * building structure and the contract status. For dwdm 210624 it also turns the dyly field
     * into one flag per field.
     */
    @Override
    public void initFcjyXjspfMmhtJbqk(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtJbqk fcjyXjspfMmhtJbqk = null;
        String ljzfwjg = "";
        List<FcjyXjspfMmhtFwxx> fcjyXjspfMmhtFwxxList = null;
        List<FcjyXjspfMmhtFwfsss> fcjyXjspfMmhtFwfsssList = null;
        FcjyXjspfMmhtFwxx fcjyXjspfMmhtFwxx = new FcjyXjspfMmhtFwxx();
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtJbqk = fcjyXjspfMmhtJbqkService.getFcjyXjspfMmhtJbqkByHtid(htid);
            // When nothing is stored for the contract, a new record gets a generated qkid and the
            // htid. The page therefore always gets an object with keys, even before any save.
            if (fcjyXjspfMmhtJbqk == null) {
                fcjyXjspfMmhtJbqk = new FcjyXjspfMmhtJbqk();
                fcjyXjspfMmhtJbqk.setQkid(UUIDGenerator.generate18());
                fcjyXjspfMmhtJbqk.setHtid(htid);
            }
            // Only the htid and bahtid paths load real house and facility rows. The template path
            // supplies placeholders instead.
            fcjyXjspfMmhtFwxxList = fcjyXjspfMmhtFwxxService.getMmhtFwxxListByHtid(htid);
            fcjyXjspfMmhtFwfsssList = fcjyXjspfMmhtFwfsssService.getMmhtFwfsssListByHtid(htid);
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtJbqk() != null) {
                    fcjyXjspfMmhtJbqk = htJsonModel.getFcjyXjspfMmhtJbqk();
                } else {
                    fcjyXjspfMmhtJbqk = new FcjyXjspfMmhtJbqk();
                }
                // A template has no house data, so one empty FcjyXjspfMmhtFwxx stands in to give
                // the page one row. The facility list stays null and becomes an empty list further
                // down.
                List<FcjyXjspfMmhtFwxx> fwxxList = new ArrayList<FcjyXjspfMmhtFwxx>();
                fwxxList.add(new FcjyXjspfMmhtFwxx());
                fcjyXjspfMmhtFwxxList = fwxxList;
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtJbqk fcjyXjspfBaMmhtJbqk = new FcjyXjspfBaMmhtJbqk();
            fcjyXjspfBaMmhtJbqk.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtJbqk.setBasxh(Integer.parseInt(basxh));
            }

            List<FcjyXjspfBaParent> baMmhtJbqkList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtJbqk);
            // Only the first filing row is used. An empty result leaves the Jbqk null, and the
            // page then receives null for fcjyXjspfMmhtJbqk.
            if (CollectionUtils.isNotEmpty(baMmhtJbqkList)) {
                fcjyXjspfMmhtJbqk = new FcjyXjspfMmhtJbqk();
                BeanUtils.copyProperties(baMmhtJbqkList.get(0), fcjyXjspfMmhtJbqk);
            }
            // The two helpers return empty lists, never null, when nothing is filed.
            fcjyXjspfMmhtFwxxList = initFcjyXjspfBaMmhtFwxx(bahtid, basxh);
            fcjyXjspfMmhtFwfsssList = initFcjyXjspfBaMmhtFwfsss(bahtid, basxh);
        }

        String shzt = "";
        String htzl = "";
        // shzt and htzl come only from a stored contract. A null htzl becomes "", so the view
        // never sees null for it.
        if (StringUtils.isNotBlank(htid)) {
            shzt = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid).getShzt();
            htzl = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid).getHtzl();
            if (htzl == null) {
                htzl = "";
            }
        }
        // This runs for every source, even a blank htid. The building structure ljzfwjg comes from
        // a chain: the contract's first house, then that house's ljzid, then the building's fwjg.
        // A missing link at any step leaves it "".
        FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (fcjyXjspfMmht != null && StringUtils.isNotBlank(fcjyXjspfMmht.getHtid())) {
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByFwxxHtid(fcjyXjspfMmht.getHtid());
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfhList.get(0);
                if (StringUtils.isNotBlank(fcjyXjspfh.getLjzid())) {
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfh.getLjzid());
                    if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getFwjg())) {
                        ljzfwjg = fcjyXjspfLjz.getFwjg();
                    }
                }
            }
        }
        //登记机构以配置文件badw取值为准
        if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && fcjyXjspfMmhtJbqk != null && StringUtils.equals(AppConfig.getProperty("djjgEnable"), "true")) {
            String badw = AppConfig.getProperty("badw");
            fcjyXjspfMmhtJbqk.setYsdjjg(badw);
        }
        model.addAttribute("ljzfwjg", ljzfwjg);
        model.addAttribute("shzt", shzt);
        if (fcjyXjspfMmht != null) {
            model.addAttribute("xmmc", fcjyXjspfMmht.getXmmc());
        }
        model.addAttribute("htzl", htzl);
        model.addAttribute("mbid", mbid);
        // ghytList and fwytList both come from the FCJY_ZD_FWYT dictionary, so the two selects
        // offer the same options.
        model.addAttribute("ghytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
        model.addAttribute("fwlxList", dictionaryCacheService.getDicMap("FCJY_ZD_FWLX"));
        model.addAttribute("fwytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
        model.addAttribute("fwjgList", dictionaryCacheService.getDicMap("FCJY_ZD_FWJG"));
        model.addAttribute("jzlxList", dictionaryCacheService.getDicMap("FCJY_ZD_JZLX"));
        model.addAttribute("qlxzList", dictionaryCacheService.getDicMap("FCJY_ZD_QLXZ"));
        model.addAttribute("tdytList", dictionaryCacheService.getDicMap("FCJY_ZD_TDYT"));
        model.addAttribute("chytList", dictionaryCacheService.getDicMap("FCJY_ZD_CHYT"));
        // jffsList is added only for dwdm 320981. Views for other regions get no such attribute.
        if (dwdm.equals("320981")) {
            model.addAttribute("jffsList", dictionaryCacheService.getDicMap("FCJY_ZD_JFFS"));
        }
        model.addAttribute("fcjyXjspfMmhtJbqk", fcjyXjspfMmhtJbqk);
        // For this dwdm, dyly is a comma-separated list of field names, and each flag is true when
        // its name appears in it. For example, "dyr,djrq" turns on only dyrly and djrqly.
        // When fcjyXjspfMmhtJbqk is null, every flag stays false.
        if (dwdm.equals("210624")) {
            String dyly = fcjyXjspfMmhtJbqk != null ? fcjyXjspfMmhtJbqk.getDyly() : null;
            Boolean dyqk = false;
            Boolean dyr = false;
            Boolean dylx = false;
            Boolean dyqr = false;
            Boolean djjg = false;
            Boolean djrq = false;
            Boolean zwlxksqx = false;
            Boolean zwlxjsqx = false;
            if (StringUtils.isNotBlank(dyly)) {
                List<String> dylyList = Arrays.asList(dyly.split(","));
                for (String temp : dylyList) {
                    if (temp.equals("dyqk")) {
                        dyqk = true;
                    }
                    if (temp.equals("dyr")) {
                        dyr = true;
                    }
                    if (temp.equals("dylx")) {
                        dylx = true;
                    }
                    if (temp.equals("dyqr")) {
                        dyqr = true;
                    }
                    if (temp.equals("djjg")) {
                        djjg = true;
                    }
                    if (temp.equals("djrq")) {
                        djrq = true;
                    }
                    if (temp.equals("zwlxksqx")) {
                        zwlxksqx = true;
                    }
                    if (temp.equals("zwlxjsqx")) {
                        zwlxjsqx = true;
                    }
                }
            }
            model.addAttribute("dyqkly", dyqk);
            model.addAttribute("dyrly", dyr);
            model.addAttribute("dylxly", dylx);
            model.addAttribute("dyqrly", dyqr);
            model.addAttribute("djjgly", djjg);
            model.addAttribute("djrqly", djrq);
            model.addAttribute("zwlxksqxly", zwlxksqx);
            model.addAttribute("zwlxjsqxly", zwlxjsqx);
        }
        // The first house row is also passed on its own as fcjyXjspfMmhtFwxx. With no rows, an
        // empty list and a blank FcjyXjspfMmhtFwxx are passed instead.
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtFwxxList)) {
            model.addAttribute("fwxxList", fcjyXjspfMmhtFwxxList);
            fcjyXjspfMmhtFwxx = fcjyXjspfMmhtFwxxList.get(0);
        } else {
            model.addAttribute("fwxxList", new ArrayList<FcjyXjspfMmhtFwxx>());
        }
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtFwfsssList)) {
            model.addAttribute("fwfsssList", fcjyXjspfMmhtFwfsssList);
        } else {
            model.addAttribute("fwfsssList", new ArrayList<FcjyXjspfMmhtFwfsss>());
        }
        model.addAttribute("fcjyXjspfMmhtFwxx", fcjyXjspfMmhtFwxx);
    }

    /**
     * Loads the price and payment section. It sums the house and facility totals, derives text
     * versions of the amounts, reads price limits or reference values from the first linked house,
     * and adds region-specific payment-method and bank-account lists.
     */
    @Override
    public void initFcjyXjspfMmhtJk(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtJk fcjyXjspfMmhtJk = null;
        Double fwdjsx = null;
        Double fwdjxx = null;
        Double fwzjsx = null;
        Double fwzjxx = null;
        // The reference values sbjgm, sbjgt and xtbl start at 0.0, so the page always gets a
        // number. The four fwdj and fwzj bounds start at null and stay null unless the bound
        // branch below sets them.
        Double sbjgm = 0.0;
        Double zjNumber = 0.0;
        Double xtbl = 0.0;
        String zjStr = "";
        Double sbjgt = 0.0;
        Double lastHtje = 0.0;
        String shzt = "";
        String zfdjjeStr = "";
        String fqsqfjkStr = "";
        String fqwkfjkStr = "";
        String dksqfjkStr = "";
        String ykjeStr = "";
        String qtfssqfjkStr = "";
        String ycxfkrzjeStr = "";
        String ycxfkfpStr = "";
        List<FcjyXjspfMmhtFwxx> fcjyXjspfMmhtFwxxList = new ArrayList<FcjyXjspfMmhtFwxx>();
        List<FcjyXjspfMmhtFwfsss> fcjyXjspfMmhtFwfsssList = new ArrayList<FcjyXjspfMmhtFwfsss>();
        FcjyXjspfMmhtFwxx fcjyXjspfMmhtFwxx = new FcjyXjspfMmhtFwxx();
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtJk = fcjyXjspfMmhtJkService.getFcjyXjspfMmhtJkByHtid(htid);
            // A contract with no stored payment record gets a new one with a generated jkid and
            // the htid.
            if (fcjyXjspfMmhtJk == null) {
                fcjyXjspfMmhtJk = new FcjyXjspfMmhtJk();
                fcjyXjspfMmhtJk.setJkid(UUIDGenerator.generate18());
                fcjyXjspfMmhtJk.setHtid(htid);
            }
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if (fcjyXjspfMmht != null && StringUtils.isNotBlank(fcjyXjspfMmht.getHtid())) {
                shzt = fcjyXjspfMmht.getShzt();
                // The contract's hid field is a comma-separated list of house ids. For example,
                // "h1,h2" becomes the list [h1, h2] used to filter the lookup.
                Map param = Maps.newHashMap();
                param.put("hidList", Arrays.asList(StringUtils.split(fcjyXjspfMmht.getHid(), ",")));
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(param);
                // Only the first house returned is read, so xtbl and the reference or bound values
                // reflect that single house.
                if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    if (fcjyXjspfhList.get(0).getXtbl() != null) {
                        xtbl = fcjyXjspfhList.get(0).getXtbl().doubleValue();
                    }
                    // For dwdm 210700 and 210882 the four upper and lower bounds on unit price and
                    // total are read, and sbjgm and sbjgt stay 0.0. Every other dwdm gets sbjgm
                    // and sbjgt, and the bounds stay null.
                    if (!(StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "210882"))) {
                        if (fcjyXjspfhList.get(0).getSbjgm() != null) {
                            sbjgm = fcjyXjspfhList.get(0).getSbjgm();
                        }
                        if (fcjyXjspfhList.get(0).getSbjgt() != null) {
                            sbjgt = fcjyXjspfhList.get(0).getSbjgt();
                        }
                    } else {
                        if (fcjyXjspfhList.get(0).getFwdjsx() != null) {
                            fwdjsx = fcjyXjspfhList.get(0).getFwdjsx();
                        }
                        if (fcjyXjspfhList.get(0).getFwdjxx() != null) {
                            fwdjxx = fcjyXjspfhList.get(0).getFwdjxx();
                        }
                        if (fcjyXjspfhList.get(0).getFwzjsx() != null) {
                            fwzjsx = fcjyXjspfhList.get(0).getFwzjsx();
                        }
                        if (fcjyXjspfhList.get(0).getFwzjxx() != null) {
                            fwzjxx = fcjyXjspfhList.get(0).getFwzjxx();
                        }

                    }
                }
            }
            fcjyXjspfMmhtFwxxList = fcjyXjspfMmhtFwxxService.getMmhtFwxxListByHtid(htid);
            fcjyXjspfMmhtFwfsssList = fcjyXjspfMmhtFwfsssService.getMmhtFwfsssListByHtid(htid);
            // lastHtje is loaded only when an htid is given. Otherwise it stays 0.0.
            lastHtje = fcjyXjspfMmhtService.getLastTfyyzMmhtHtjeByXshtid(htid);
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtJk() != null) {
                    fcjyXjspfMmhtJk = htJsonModel.getFcjyXjspfMmhtJk();
                }
                // A template that is found but has no payment part gives an empty record. A
                // template that is not found leaves the record null until the shared default
                // below.
                if (fcjyXjspfMmhtJk == null) {
                    fcjyXjspfMmhtJk = new FcjyXjspfMmhtJk();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtJk fcjyXjspfBaMmhtJk = new FcjyXjspfBaMmhtJk();
            fcjyXjspfBaMmhtJk.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtJk.setBasxh(Integer.parseInt(basxh));
            }

            List<FcjyXjspfBaParent> baMmhtJkList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtJk);
            if (CollectionUtils.isNotEmpty(baMmhtJkList)) {
                fcjyXjspfMmhtJk = new FcjyXjspfMmhtJk();
                BeanUtils.copyProperties(baMmhtJkList.get(0), fcjyXjspfMmhtJk);
            }
            fcjyXjspfMmhtFwxxList = initFcjyXjspfBaMmhtFwxx(bahtid, basxh);
            fcjyXjspfMmhtFwfsssList = initFcjyXjspfBaMmhtFwfsss(bahtid, basxh);
        }
        // zjNumber adds up the zj of every house row and every facility row and skips nulls. For
        // example, houses 500000 and 300000 plus one facility at 20000 give 820000.
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtFwxxList)) {
            for (FcjyXjspfMmhtFwxx fwxx : fcjyXjspfMmhtFwxxList) {
                if (fwxx.getZj() != null) {
                    zjNumber += fwxx.getZj();
                }
            }
            // The first house row is also exposed by itself, matching initFcjyXjspfMmhtJbqk. With
            // no rows, a blank object and empty lists are used.
            fcjyXjspfMmhtFwxx = fcjyXjspfMmhtFwxxList.get(0);
        } else {
            fcjyXjspfMmhtFwxxList = new ArrayList<>();
        }
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtFwfsssList)) {
            for (FcjyXjspfMmhtFwfsss fwfsss : fcjyXjspfMmhtFwfsssList) {
                if (fwfsss.getZj() != null) {
                    zjNumber += fwfsss.getZj();
                }
            }
        } else {
            fcjyXjspfMmhtFwfsssList = new ArrayList<>();
        }
        // A contract loaded by htid always has a Jk object, because a new one is created if none
        // is stored. On the template or filing paths, an empty Jk object is used when nothing is
        // found, since the calls from here on depend on it being set.
        if (fcjyXjspfMmhtJk == null) {
            fcjyXjspfMmhtJk = new FcjyXjspfMmhtJk();
        }
        // zfdjje is held as a String and parsed with Double.valueOf, so a non-blank value must be
        // numeric or this throws. Unlike the Double amounts below, it is converted even when its
        // value is zero.
        String zfdjje = fcjyXjspfMmhtJk.getZfdjje();
        if (StringUtils.isNotBlank(zfdjje)) {
            zfdjjeStr = PublicUtil.digitUppercase(Double.valueOf(zfdjje));
            model.addAttribute("zfdjjeStr", zfdjjeStr);
        }
        // Each Double amount is converted only when it is non-null and greater than zero.
        // Otherwise its Str attribute is never added, so the view has to cope with it being
        // absent.
        Double dksqfjk = fcjyXjspfMmhtJk.getDksqfjk();
        if (dksqfjk != null && dksqfjk > 0) {
            dksqfjkStr = PublicUtil.digitUppercase(dksqfjk);
            model.addAttribute("dksqfjkStr", dksqfjkStr);
        }
        Double ykje = fcjyXjspfMmhtJk.getYkje();
        if (ykje != null && ykje > 0) {
            ykjeStr = PublicUtil.digitUppercase(ykje);
            model.addAttribute("ykjeStr", ykjeStr);
        }
        Double fqsqfjk = fcjyXjspfMmhtJk.getFqsqfjk();
        if (fqsqfjk != null && fqsqfjk > 0) {
            fqsqfjkStr = PublicUtil.digitUppercase(fqsqfjk);
            model.addAttribute("fqsqfjkStr", fqsqfjkStr);
        }
        Double fqwkfjk = fcjyXjspfMmhtJk.getFqwkfjk();
        if (fqwkfjk != null && fqwkfjk > 0) {
            fqwkfjkStr = PublicUtil.digitUppercase(fqwkfjk);
            model.addAttribute("fqwkfjkStr", fqwkfjkStr);
        }
        Double qtfssqfjk = fcjyXjspfMmhtJk.getQtfssqfjk();
        if (qtfssqfjk != null && qtfssqfjk > 0) {
            qtfssqfjkStr = PublicUtil.digitUppercase(qtfssqfjk);
            model.addAttribute("qtfssqfjkStr", qtfssqfjkStr);
        }
        // These two one-off payment amounts are converted only for dwdm 340221 and 341824, and
        // only on the stored-contract path.
        if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && StringUtils.isNotBlank(htid)) {
            Double ycxfkrje = fcjyXjspfMmhtJk.getYcxfkrzje();
            if (ycxfkrje != null && ycxfkrje > 0) {
                ycxfkrzjeStr = PublicUtil.digitUppercase(ycxfkrje);
                model.addAttribute("ycxfkrzjeStr", ycxfkrzjeStr);
            }
            Double ycxfkfp = fcjyXjspfMmhtJk.getYcxfkfp();
            if (ycxfkfp != null && ycxfkfp > 0) {
                ycxfkfpStr = PublicUtil.digitUppercase(ycxfkfp);
                model.addAttribute("ycxfkfpStr", ycxfkfpStr);
            }
        }
        // zjStr stays "" when the total is zero, for example when every row has a null zj.
        if (zjNumber != null && zjNumber > 0) {
            zjStr = PublicUtil.digitUppercase(zjNumber);

        }
        // For these two dwdm, two fixed values come straight from configuration and are passed to
        // the page unchanged.
        if (StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "210882")) {
            model.addAttribute("sbjgtsdj", AppConfig.getProperty("jz.sbjgts.dj"));
            model.addAttribute("sbjgtszj", AppConfig.getProperty("jz.sbjgts.zj"));
        }

        if (StringUtils.equals(dwdm, "231083")) {
            // The FCJY_ZD_FKFS dictionary is split by its FKLX field into three option lists, for
            // FKLX values "1", "2" and "3".
            List<HashMap> ycxfkfsList = dictionaryCacheService.getDicMapByFieldName("FCJY_ZD_FKFS", "FKLX", "1");
            List<HashMap> fqfkfsList = dictionaryCacheService.getDicMapByFieldName("FCJY_ZD_FKFS", "FKLX", "2");
            List<HashMap> qtfkfsList = dictionaryCacheService.getDicMapByFieldName("FCJY_ZD_FKFS", "FKLX", "3");
            model.addAttribute("ycxfkfsList", ycxfkfsList);
            model.addAttribute("fqfkfsList", fqfkfsList);
            model.addAttribute("qtfkfsList", qtfkfsList);

            List<FcjyXjspfMmhtFkfs> fkfsList1 = new ArrayList<>();
            List<FcjyXjspfMmhtFkfs> fkfsList2 = new ArrayList<>();
            List<FcjyXjspfMmhtFkfs> fkfsList3 = new ArrayList<>();
            List<FcjyXjspfMmhtFkfs> list = fklxService.getFcjyXjspfMmhtFkfsList(htid);
            // One placeholder row carrying only the htid is shared by all three placeholder lists,
            // so each slot has a row to edit.
            FcjyXjspfMmhtFkfs fkfs = new FcjyXjspfMmhtFkfs();
            fkfs.setHtid(htid);
            fkfsList1.add(fkfs);
            fkfsList2.add(fkfs);
            fkfsList3.add(fkfs);

            // With no stored rows, every slot gets the placeholder list.
            if(CollectionUtils.isEmpty(list)){
                model.addAttribute("fkfsList1", fkfsList1);
                model.addAttribute("fkfsList2", fkfsList2);
                model.addAttribute("fkfsList3", fkfsList3);
            }else {
                // Each stored row rewrites all three attributes, so the last row with fklx "1",
                // "2" or "3" decides which slot gets the whole stored list, unfiltered. For
                // example, rows with fklx "2" and then "1" end with fkfsList1 holding both rows
                // and the other two slots holding placeholders. If no row has one of those values,
                // none of the three attributes is added.
                for (FcjyXjspfMmhtFkfs temp : list) {
                    if (temp.getFklx().equals("1")) {
                        model.addAttribute("fkfsList1", list);
                        model.addAttribute("fkfsList2", fkfsList2);
                        model.addAttribute("fkfsList3", fkfsList3);
                    } else if(temp.getFklx().equals("2")) {
                        model.addAttribute("fkfsList1", fkfsList1);
                        model.addAttribute("fkfsList2", list);
                        model.addAttribute("fkfsList3", fkfsList3);
                    } else if(temp.getFklx().equals("3")) {
                        model.addAttribute("fkfsList1", fkfsList1);
                        model.addAttribute("fkfsList2", fkfsList2);
                        model.addAttribute("fkfsList3", list);
                    }
                }
            }
        }

        // These attributes are added on every path, so the page can rely on them even when the
        // inputs are blank.
        model.addAttribute("zjNumber", zjNumber);
        model.addAttribute("lastHtje", lastHtje);
        model.addAttribute("zjStr", zjStr);
        model.addAttribute("fwxxList", fcjyXjspfMmhtFwxxList);
        model.addAttribute("fwfsssList", fcjyXjspfMmhtFwfsssList);
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtJk", fcjyXjspfMmhtJk);
        model.addAttribute("bzList", dictionaryCacheService.getDicMap("FCJY_ZD_BZ"));
        model.addAttribute("dkfsList", dictionaryCacheService.getDicMap("FCJY_ZD_DKFS"));
        model.addAttribute("jjfsList", dictionaryCacheService.getDicMap("FCJY_ZD_JJFS"));
        // dwList uses the same FCJY_ZD_BZ dictionary as bzList.
        model.addAttribute("dwList", dictionaryCacheService.getDicMap("FCJY_ZD_BZ"));
        model.addAttribute("sbjgm", sbjgm);
        model.addAttribute("xtbl", xtbl);
        model.addAttribute("sbjgt", sbjgt);
        model.addAttribute("shzt", shzt);
        model.addAttribute("fcjyXjspfMmhtFwxx", fcjyXjspfMmhtFwxx);
        model.addAttribute("fwdjsx", fwdjsx);
        model.addAttribute("fwdjxx", fwdjxx);
        model.addAttribute("fwzjsx", fwzjsx);
        model.addAttribute("fwzjxx", fwzjxx);
        // sfjf comes from the stored contract. When no contract is returned, "" is used.
        FcjyXjspfMmht mmht=fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        model.addAttribute("sfjf",mmht!=null?mmht.getSfjf():"");

        if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && StringUtils.isNotBlank(htid)) {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // The project's bank data comes back as a map keyed by column names. CJRMC, JGYH and
            // JGZH are read, and each missing key leaves its value "".
            Map jgxyxx = fcjyXjspfYxsxkService.getJgxyxx(fcjyXjspfMmht.getXmid());
            String hm = "";
            String khh = "";
            String zkzyzh = "";
            if (jgxyxx.get("CJRMC") != null) {
                hm = jgxyxx.get("CJRMC").toString();
            }
            if (jgxyxx.get("JGYH") != null) {
                khh = jgxyxx.get("JGYH").toString();
            }
            if (jgxyxx.get("JGZH") != null) {
                zkzyzh = jgxyxx.get("JGZH").toString();
            }
            // StringUtils.split on "" gives an empty array, so missing bank data gives an empty
            // zhList instead of a list with one blank entry.
            List<String> jgzhList = Arrays.asList(StringUtils.split(zkzyzh != null ? zkzyzh : "", ","));
            List<String> khhList = Arrays.asList(StringUtils.split(khh != null ? khh : "", ","));
            List<String> zhList = new ArrayList<>();
            // Bank names and account numbers are paired by position from two comma-separated
            // fields. For example, "A,B" with "111,222" gives "A111" and "B222". The loop stops
            // at the shorter of the two lists.
            for (int i = 0; i < khhList.size() && i < jgzhList.size(); i++) {
                zhList.add(khhList.get(i) + jgzhList.get(i));
            }
            model.addAttribute("zhList", zhList);
        }
    }

    /**
     * Loads the Jftjsx clause section from the first available source. The result is a new record
     * with a generated jfid when the contract has none stored. It stays null when the filing
     * lookup is empty or the template is not found.
     */
    @Override
    public void initFcjyXjspfMmhtJftjsx(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtJftjsx fcjyXjspfMmhtJftjsx = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtJftjsx = fcjyXjspfMmhtJftjsxService.getFcjyXjspfMmhtJftjsxByHtid(htid);
            if (fcjyXjspfMmhtJftjsx == null) {
                fcjyXjspfMmhtJftjsx = new FcjyXjspfMmhtJftjsx();
                fcjyXjspfMmhtJftjsx.setJfid(UUIDGenerator.generate18());
                fcjyXjspfMmhtJftjsx.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtJftjsx() != null) {
                    // Only this template's Jftjsx part is used. If that part is missing, an empty
                    // object is used in its place.
                    fcjyXjspfMmhtJftjsx = htJsonModel.getFcjyXjspfMmhtJftjsx();
                }
                if (fcjyXjspfMmhtJftjsx == null) {
                    fcjyXjspfMmhtJftjsx = new FcjyXjspfMmhtJftjsx();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtJftjsx fcjyXjspfBaMmhtJftjsx = new FcjyXjspfBaMmhtJftjsx();
            fcjyXjspfBaMmhtJftjsx.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtJftjsx.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtJftjsxList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtJftjsx);
            if (CollectionUtils.isNotEmpty(baMmhtJftjsxList)) {
                fcjyXjspfMmhtJftjsx = new FcjyXjspfMmhtJftjsx();
                // Only the first filing row is copied, by property name, into a contract-type
                // object.
                BeanUtils.copyProperties(baMmhtJftjsxList.get(0), fcjyXjspfMmhtJftjsx);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtJftjsx", fcjyXjspfMmhtJftjsx);
    }

    /**
     * Loads the Mjcycl clause section in the same order of sources as the other clause loaders. A
     * contract without a stored record gets a new one with a generated clid and the htid.
     */
    @Override
    public void initFcjyXjspfMmhtMjcycl(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtMjcycl fcjyXjspfMmhtMjcycl = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtMjcycl = fcjyXjspfMmhtMjcyclService.getFcjyXjspfMmhtMjcyclByHtid(htid);
            if (fcjyXjspfMmhtMjcycl == null) {
                fcjyXjspfMmhtMjcycl = new FcjyXjspfMmhtMjcycl();
                fcjyXjspfMmhtMjcycl.setClid(UUIDGenerator.generate18());
                fcjyXjspfMmhtMjcycl.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtMjcycl() != null) {
                    fcjyXjspfMmhtMjcycl = htJsonModel.getFcjyXjspfMmhtMjcycl();
                }
                if (fcjyXjspfMmhtMjcycl == null) {
                    fcjyXjspfMmhtMjcycl = new FcjyXjspfMmhtMjcycl();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtMjcycl fcjyXjspfBaMmhtMjcycl = new FcjyXjspfBaMmhtMjcycl();
            fcjyXjspfBaMmhtMjcycl.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtMjcycl.setBasxh(Integer.parseInt(basxh));
            }
            // When basxh is blank the filing query filters by bahtid alone, and only the first
            // returned row is kept.
            List<FcjyXjspfBaParent> baMmhtMjcyclList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtMjcycl);
            if (CollectionUtils.isNotEmpty(baMmhtMjcyclList)) {
                fcjyXjspfMmhtMjcycl = new FcjyXjspfMmhtMjcycl();
                BeanUtils.copyProperties(baMmhtMjcyclList.get(0), fcjyXjspfMmhtMjcycl);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtMjcycl", fcjyXjspfMmhtMjcycl);
    }

    /**
     * Loads the Ghsjbg clause section. A stored contract without a record gets one with a
     * generated bgid. A missing template or an empty filing lookup leaves null for the page.
     */
    @Override
    public void initFcjyXjspfMmhtGhsjbg(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtGhsjbg fcjyXjspfMmhtGhsjbg = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtGhsjbg = fcjyXjspfMmhtGhsjbgService.getFcjyXjspfMmhtGhsjbgByHtid(htid);
            if (fcjyXjspfMmhtGhsjbg == null) {
                fcjyXjspfMmhtGhsjbg = new FcjyXjspfMmhtGhsjbg();
                fcjyXjspfMmhtGhsjbg.setBgid(UUIDGenerator.generate18());
                fcjyXjspfMmhtGhsjbg.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtGhsjbg() != null) {
                    fcjyXjspfMmhtGhsjbg = htJsonModel.getFcjyXjspfMmhtGhsjbg();
                }
                if (fcjyXjspfMmhtGhsjbg == null) {
                    fcjyXjspfMmhtGhsjbg = new FcjyXjspfMmhtGhsjbg();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtGhsjbg fcjyXjspfBaMmhtGhsjbg = new FcjyXjspfBaMmhtGhsjbg();
            fcjyXjspfBaMmhtGhsjbg.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtGhsjbg.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtGhsjbgList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtGhsjbg);
            if (CollectionUtils.isNotEmpty(baMmhtGhsjbgList)) {
                fcjyXjspfMmhtGhsjbg = new FcjyXjspfMmhtGhsjbg();
                BeanUtils.copyProperties(baMmhtGhsjbgList.get(0), fcjyXjspfMmhtGhsjbg);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtGhsjbg", fcjyXjspfMmhtGhsjbg);
    }

    /**
     * Loads the Zlbxzr clause section. A contract with no stored record gets a new one whose zrid
     * is generated and whose htid is set.
     */
    @Override
    public void initFcjyXjspfMmhtZlbxzr(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtZlbxzr fcjyXjspfMmhtZlbxzr = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtZlbxzr = fcjyXjspfMmhtZlbxzrService.geFcjyXjspfMmhtZlbxzrByHtid(htid);
            if (fcjyXjspfMmhtZlbxzr == null) {
                fcjyXjspfMmhtZlbxzr = new FcjyXjspfMmhtZlbxzr();
                fcjyXjspfMmhtZlbxzr.setZrid(UUIDGenerator.generate18());
                fcjyXjspfMmhtZlbxzr.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtZlbxzr() != null) {
                    fcjyXjspfMmhtZlbxzr = htJsonModel.getFcjyXjspfMmhtZlbxzr();
                }
                if (fcjyXjspfMmhtZlbxzr == null) {
                    fcjyXjspfMmhtZlbxzr = new FcjyXjspfMmhtZlbxzr();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtZlbxzr fcjyXjspfBaMmhtZlbxzr = new FcjyXjspfBaMmhtZlbxzr();
            fcjyXjspfBaMmhtZlbxzr.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtZlbxzr.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtZlbxzrList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtZlbxzr);
            if (CollectionUtils.isNotEmpty(baMmhtZlbxzrList)) {
                fcjyXjspfMmhtZlbxzr = new FcjyXjspfMmhtZlbxzr();
                BeanUtils.copyProperties(baMmhtZlbxzrList.get(0), fcjyXjspfMmhtZlbxzr);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtZlbxzr", fcjyXjspfMmhtZlbxzr);
    }

    /**
     * Loads the Htbafwdj clause section. A stored contract without a record gets one with a
     * generated djid. A template without this part gives an empty object.
     */
    @Override
    public void initFcjyXjspfMmhtHtbafwdj(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtHtbafwdj fcjyXjspfMmhtHtbafwdj = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtHtbafwdj = fcjyXjspfMmhtHtbafwdjService.getFcjyXjspfMmhtHtbafwdjByHtid(htid);
            if (fcjyXjspfMmhtHtbafwdj == null) {
                fcjyXjspfMmhtHtbafwdj = new FcjyXjspfMmhtHtbafwdj();
                fcjyXjspfMmhtHtbafwdj.setDjid(UUIDGenerator.generate18());
                fcjyXjspfMmhtHtbafwdj.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtHtbafwdj() != null) {
                    fcjyXjspfMmhtHtbafwdj = htJsonModel.getFcjyXjspfMmhtHtbafwdj();
                }
                if (fcjyXjspfMmhtHtbafwdj == null) {
                    fcjyXjspfMmhtHtbafwdj = new FcjyXjspfMmhtHtbafwdj();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtHtbafwdj fcjyXjspfBaMmhtHtbafwdj = new FcjyXjspfBaMmhtHtbafwdj();
            fcjyXjspfBaMmhtHtbafwdj.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtHtbafwdj.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtHtbafwdjList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtHtbafwdj);
            if (CollectionUtils.isNotEmpty(baMmhtHtbafwdjList)) {
                fcjyXjspfMmhtHtbafwdj = new FcjyXjspfMmhtHtbafwdj();
                BeanUtils.copyProperties(baMmhtHtbafwdjList.get(0), fcjyXjspfMmhtHtbafwdj);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtHtbafwdj", fcjyXjspfMmhtHtbafwdj);
    }

    /**
     * Loads the Qqwygl clause section. A stored contract without a record gets one with a
     * generated glid, and an empty filing lookup leaves null for the page.
     */
    @Override
    public void initFcjyXjspfMmhtQqwygl(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtQqwygl = fcjyXjspfMmhtQqwyglService.getFcjyXjspfMmhtQqwyglByHtid(htid);
            if (fcjyXjspfMmhtQqwygl == null) {
                fcjyXjspfMmhtQqwygl = new FcjyXjspfMmhtQqwygl();
                fcjyXjspfMmhtQqwygl.setGlid(UUIDGenerator.generate18());
                fcjyXjspfMmhtQqwygl.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtQqwygl() != null) {
                    fcjyXjspfMmhtQqwygl = htJsonModel.getFcjyXjspfMmhtQqwygl();
                }
                if (fcjyXjspfMmhtQqwygl == null) {
                    fcjyXjspfMmhtQqwygl = new FcjyXjspfMmhtQqwygl();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtQqwygl fcjyXjspfBaMmhtQqwygl = new FcjyXjspfBaMmhtQqwygl();
            fcjyXjspfBaMmhtQqwygl.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtQqwygl.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtQqwyglList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtQqwygl);
            if (CollectionUtils.isNotEmpty(baMmhtQqwyglList)) {
                fcjyXjspfMmhtQqwygl = new FcjyXjspfMmhtQqwygl();
                BeanUtils.copyProperties(baMmhtQqwyglList.get(0), fcjyXjspfMmhtQqwygl);
            }
        }
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfMmhtQqwygl", fcjyXjspfMmhtQqwygl);
    }

    /**
     * Loads the closing section: the Qtsx record, both parties' names, the review time, the
     * confirmation flag and a seal image path. For dwdm 211300 it also reads the stored seals,
     * signatures and fingerprints of the contract.
     */
    @Override
    public void initFcjyXjspfMmhtQtsx(Model model, String htid, String mbid, String bahtid, String basxh) {
        FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx = null;
        String msr = "";
        String cmr = "";
        Date shsj = null;
        List<FcjyXjspfMmhtZt> msrZtList = new ArrayList<FcjyXjspfMmhtZt>();
        List<FcjyXjspfMmhtZt> cmrZtList = new ArrayList<FcjyXjspfMmhtZt>();
        FcjyXjspfMmht fcjyXjspfMmht = null;
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmhtQtsx = fcjyXjspfMmhtQtsxService.getFcjyXjspfMmhtQtsxByHtid(htid);
            if (fcjyXjspfMmhtQtsx == null) {
                fcjyXjspfMmhtQtsx = new FcjyXjspfMmhtQtsx();
                fcjyXjspfMmhtQtsx.setSxid(UUIDGenerator.generate18());
                fcjyXjspfMmhtQtsx.setHtid(htid);
            }

            // These are the same party-name lookups as in the party section: ztlb "0" for msr and
            // "1" for cmr, each run only when that side has rows. On the template and filing paths
            // both names stay "".
            msrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "0");
            if (CollectionUtils.isNotEmpty(msrZtList)) {
                msr = fcjyXjspfMmhtZtService.getMmhtZtXm(htid, "0");
            }
            cmrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "1");
            if (CollectionUtils.isNotEmpty(cmrZtList)) {
                cmr = fcjyXjspfMmhtZtService.getMmhtZtXm(htid, "1");
            }
            //获取合同审核时间
            Map<String, Object> args = Maps.newHashMap();
            // Review records are filtered on three fields at once: the contract id as shid, the
            // category "HT" and the stage value "102".
            args.put("shid", htid);
            args.put("shlb", "HT");
            args.put("shjd", "102");
            List<FcjyXjspfSh> fcjyXjspfShList = fcjyXjspfShService.andEqualQueryFcjyXjspfSh(args);
            if (CollectionUtils.isNotEmpty(fcjyXjspfShList)) {
                // Only the first matching review record is read. When there is none, or its shsj
                // is null, shsj stays null.
                FcjyXjspfSh fcjyXjspfSh = fcjyXjspfShList.get(0);
                if (fcjyXjspfSh.getShsj() != null) {
                    shsj = fcjyXjspfSh.getShsj();
                }
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null && htJsonModel.getFcjyXjspfMmhtQtsx() != null) {
                    fcjyXjspfMmhtQtsx = htJsonModel.getFcjyXjspfMmhtQtsx();
                }
                if (fcjyXjspfMmhtQtsx == null) {
                    fcjyXjspfMmhtQtsx = new FcjyXjspfMmhtQtsx();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtQtsx fcjyXjspfBaMmhtQtsx = new FcjyXjspfBaMmhtQtsx();
            fcjyXjspfBaMmhtQtsx.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtQtsx.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtQtsxList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtQtsx);
            if (CollectionUtils.isNotEmpty(baMmhtQtsxList)) {
                fcjyXjspfMmhtQtsx = new FcjyXjspfMmhtQtsx();
                BeanUtils.copyProperties(baMmhtQtsxList.get(0), fcjyXjspfMmhtQtsx);
            }
        }
        // The seal path is the tempFile property with "seal.jpg" appended directly. For example, a
        // tempFile of "X/" gives "X/seal.jpg", so the property must end in a separator.
        String sealPath = AppConfig.getProperty("tempFile") + "seal.jpg";
        // With an htid, htqr comes from the stored contract and fcjyXjspfMmht is also passed to
        // the page. Without one, htqr is the literal "0" and fcjyXjspfMmht stays null.
        if (StringUtils.isNotBlank(htid)) {
            fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            model.addAttribute("htqr", fcjyXjspfMmht.getHtqr());
        } else {
            model.addAttribute("htqr", "0");
        }
        // Two seal files are read, for "cmr" and "fddbr". Signature and fingerprint lists are read
        // for each of five role keys. Each result goes to the page under its own attribute.
        if (dwdm.equals("211300")) {
            String cmrsealFile = sealService.readSeal(htid, "cmr");
            String fddbrsealFile = sealService.readSeal(htid, "fddbr");
            List<String> msrSignList = signService.readAllSign(htid, "msr");
            List<String> fddbrSignList = signService.readAllSign(htid, "fddbr");
            List<String> wtdlrSignList = signService.readAllSign(htid, "wtdlr");
            List<String> fddlrSignList = signService.readAllSign(htid, "fddlr");
            List<String> jhrSignList = signService.readAllSign(htid, "jhr");
            List<String> msrFingerList = fingerPrintService.readAllFinger(htid, "msr");
            List<String> fddbrFingerList = fingerPrintService.readAllFinger(htid, "fddbr");
            List<String> wtdlrFingerList = fingerPrintService.readAllFinger(htid, "wtdlr");
            List<String> fddlrFingerList = fingerPrintService.readAllFinger(htid, "fddlr");
            List<String> jhrFingerList = fingerPrintService.readAllFinger(htid, "jhr");
            model.addAttribute("cmrsealFile", cmrsealFile);
            model.addAttribute("fddbrsealFile", fddbrsealFile);
            model.addAttribute("msrSignList", msrSignList);
            model.addAttribute("fddbrSignList", fddbrSignList);
            model.addAttribute("wtdlrSignList", wtdlrSignList);
            model.addAttribute("fddlrSignList", fddlrSignList);
            model.addAttribute("jhrSignList", jhrSignList);
            model.addAttribute("msrFingerList", msrFingerList);
            model.addAttribute("fddbrFingerList", fddbrFingerList);
            model.addAttribute("wtdlrFingerList", wtdlrFingerList);
            model.addAttribute("fddlrFingerList", fddlrFingerList);
            model.addAttribute("jhrFingerList", jhrFingerList);
        }
        model.addAttribute("sealPath", sealPath);
        model.addAttribute("mbid", mbid);
        model.addAttribute("clList", dictionaryCacheService.getDicMap("FCJY_ZD_CL"));
        model.addAttribute("fcjyXjspfMmhtQtsx", fcjyXjspfMmhtQtsx);
        model.addAttribute("fcjyXjspfMmht", fcjyXjspfMmht);
        model.addAttribute("msr", msr);
        model.addAttribute("cmr", cmr);
        model.addAttribute("shsj", shsj);
    }

    /**
     * Builds the shell attributes for the attachment page, in the same way as initHt but without
     * the external checks or the tempFile and htmmEnable attributes.
     */
    @Override
    public void initFj(Model model, String htid, String disabled, String mbid, String bahtid, String basxh) {
        String vhtid = "";
        if (StringUtils.isBlank(htid)) {
            htid = vhtid;
        }
        String vmbid = "";
        if (StringUtils.isBlank(mbid)) {
            mbid = vmbid;
        }
        String shzt = "";
        // A blank htid has already become "", so this lookup receives "" instead of null. shzt
        // stays "" when no contract comes back.
        FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (fcjyXjspfMmht != null) {
            shzt = fcjyXjspfMmht.getShzt();
        }
        String htqr = "";
        if (StringUtils.isNotBlank(htid)) {
            htqr = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid).getHtqr();
        }
        // Unlike initHt, all four dwdm values here use only the single role-name check, so the
        // configured showSaveAndRefresh list plays no part on this page.
        if (dwdm.equals("210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
            String spfbl = "false";
            if (StringUtils.equals(PublicUtil.getRoleName(), "商品房办理")) {
                spfbl = "true";
            }
            model.addAttribute("spfbl", spfbl);
        }
        model.addAttribute("htqr", htqr);
        model.addAttribute("shzt", shzt);
        model.addAttribute("htid", htid);
        model.addAttribute("mbid", mbid);
        model.addAttribute("bahtid", bahtid);
        model.addAttribute("basxh", basxh);
        model.addAttribute("disabled", StringUtils.isNotBlank(disabled) ? "true" : "");
    }

    /**
     * Loads attachment number xh from the first available source, so one page can show any of the
     * numbered attachments. A stored contract with no attachment at that number gets a new one
     * with a generated htfjid and the htid.
     */
    @Override
    public void initFcjyXjspfMmhtFjxx(Model model, String htid, String mbid, int xh, String bahtid, String basxh) {
        FcjyXjspfHtfj fcjyXjspfHtfj = null;
        if (StringUtils.isNotBlank(htid)) {
            // The stored-attachment lookup is keyed by both htid and xh.
            fcjyXjspfHtfj = fcjyXjspfHtfjService.getFcjyXjspfHtfjByHtid(htid, xh);
            if (fcjyXjspfHtfj == null) {
                fcjyXjspfHtfj = new FcjyXjspfHtfj();
                fcjyXjspfHtfj.setHtfjid(UUIDGenerator.generate18());
                fcjyXjspfHtfj.setHtid(htid);
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel != null) {
                    // A template holds up to twelve fixed attachment slots. An xh outside 1 to 12
                    // matches no case, so the result stays null and then becomes an empty
                    // attachment.
                    switch (xh) {
                        case 1:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj1();
                            break;
                        case 2:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj2();
                            break;
                        case 3:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj3();
                            break;
                        case 4:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj4();
                            break;
                        case 5:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj5();
                            break;
                        case 6:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj6();
                            break;
                        case 7:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj7();
                            break;
                        case 8:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj8();
                            break;
                        case 9:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj9();
                            break;
                        case 10:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj10();
                            break;
                        case 11:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj11();
                            break;
                        case 12:
                            fcjyXjspfHtfj = htJsonModel.getFcjyXjspfHtfj12();
                            break;
                    }
                }
                if (fcjyXjspfHtfj == null) {
                    fcjyXjspfHtfj = new FcjyXjspfHtfj();
                }
            }
        } else if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaHtfj fcjyXjspfBaHtfj = new FcjyXjspfBaHtfj();
            fcjyXjspfBaHtfj.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaHtfj.setBasxh(Integer.parseInt(basxh));
            }

            List<FcjyXjspfBaParent> baHtfjList = baHtxxDateService.getBaHtxx(fcjyXjspfBaHtfj);
            if (CollectionUtils.isNotEmpty(baHtfjList)) {
                FcjyXjspfBaHtfj baHtfj = new FcjyXjspfBaHtfj();
                // The first filing row whose xh equals the requested number is used. If none
                // matches, properties are copied from a blank FcjyXjspfBaHtfj, which gives an
                // empty attachment.
                for (FcjyXjspfBaParent fcjyXjspfBaParent : baHtfjList) {
                    FcjyXjspfBaHtfj fcjyXjspfBaHtfjTemp = (FcjyXjspfBaHtfj) fcjyXjspfBaParent;
                    if (fcjyXjspfBaHtfjTemp.getXh().intValue() == xh) {
                        baHtfj = fcjyXjspfBaHtfjTemp;
                        break;
                    }
                }
                fcjyXjspfHtfj = new FcjyXjspfHtfj();
                BeanUtils.copyProperties(baHtfj, fcjyXjspfHtfj);
            } else {
                // An empty filing result also gives an empty attachment, never null. This differs
                // from the clause sections, which pass null in that case.
                fcjyXjspfHtfj = new FcjyXjspfHtfj();
            }
        }

        model.addAttribute("mbid", mbid);
        model.addAttribute("htid", htid);
        model.addAttribute("fcjyXjspfHtfj", fcjyXjspfHtfj);
        if (dwdm.equals("340221")) {

        } else if (dwdm.equals("341824")) {

        }
    }

    /**
     * Converts every filed house row for bahtid and optional basxh into the contract house type
     * and keeps the query order. A blank bahtid or an empty result gives an empty list.
     */
    private List<FcjyXjspfMmhtFwxx> initFcjyXjspfBaMmhtFwxx(String bahtid, String basxh) {
        List<FcjyXjspfMmhtFwxx> fcjyXjspfMmhtFwxxList = new ArrayList<FcjyXjspfMmhtFwxx>();
        if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtFwxx fcjyXjspfBaMmhtFwxx = new FcjyXjspfBaMmhtFwxx();
            fcjyXjspfBaMmhtFwxx.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtFwxx.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtFwxxList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtFwxx);
            if (CollectionUtils.isNotEmpty(baMmhtFwxxList)) {
                for (FcjyXjspfBaParent fcjyXjspfBaParent : baMmhtFwxxList) {
                    FcjyXjspfBaMmhtFwxx fcjyXjspfBaMmhtFwxxTemp = (FcjyXjspfBaMmhtFwxx) fcjyXjspfBaParent;
                    FcjyXjspfMmhtFwxx fcjyXjspfMmhtFwxx = new FcjyXjspfMmhtFwxx();
                    // Properties are copied by matching name, so fields that exist only on the
                    // filing type are dropped.
                    BeanUtils.copyProperties(fcjyXjspfBaMmhtFwxxTemp, fcjyXjspfMmhtFwxx);
                    fcjyXjspfMmhtFwxxList.add(fcjyXjspfMmhtFwxx);
                }
            }
        }

        return fcjyXjspfMmhtFwxxList;
    }

    /**
     * Does the same for filed attached-facility rows, and returns an empty list, never null, when
     * nothing is found.
     */
    private List<FcjyXjspfMmhtFwfsss> initFcjyXjspfBaMmhtFwfsss(String bahtid, String basxh) {
        List<FcjyXjspfMmhtFwfsss> fcjyXjspfMmhtFwfsssList = new ArrayList<FcjyXjspfMmhtFwfsss>();
        if (StringUtils.isNotBlank(bahtid)) {
            FcjyXjspfBaMmhtFwfsss fcjyXjspfBaMmhtFwfsss = new FcjyXjspfBaMmhtFwfsss();
            fcjyXjspfBaMmhtFwfsss.setBahtid(bahtid);
            if (StringUtils.isNotBlank(basxh)) {
                fcjyXjspfBaMmhtFwfsss.setBasxh(Integer.parseInt(basxh));
            }
            List<FcjyXjspfBaParent> baMmhtFwxxList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtFwfsss);
            if (CollectionUtils.isNotEmpty(baMmhtFwxxList)) {
                for (FcjyXjspfBaParent fcjyXjspfBaParent : baMmhtFwxxList) {
                    FcjyXjspfBaMmhtFwfsss fcjyXjspfBaMmhtFwfsssTemp = (FcjyXjspfBaMmhtFwfsss) fcjyXjspfBaParent;
                    FcjyXjspfMmhtFwfsss fcjyXjspfMmhtFwfsss = new FcjyXjspfMmhtFwfsss();
                    BeanUtils.copyProperties(fcjyXjspfBaMmhtFwfsssTemp, fcjyXjspfMmhtFwfsss);
                    fcjyXjspfMmhtFwfsssList.add(fcjyXjspfMmhtFwfsss);
                }
            }
        }

        return fcjyXjspfMmhtFwfsssList;
    }

    /**
     * Returns "1" when lyg.wxzj.enable is not "true". Otherwise it returns the raw response body
     * of the configured GET. It returns null when there is no house, no cqqid or a failed call,
     * and initHt then treats the check as failed.
     */
    private String lygWxzjRestInterface(String htid) {
        String result = null;
        String wxzjEn = AppConfig.getProperty("lyg.wxzj.enable");
        if (StringUtils.equals(wxzjEn, "true")) {
            // Only the first house linked to the contract through its houses and facilities is
            // checked, using that house's cqqid.
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByFwAndFsssHtid(htid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfhList.get(0);
                if (StringUtils.isNotBlank(fcjyXjspfh.getCqqid())) {
                    logger.info("------开始调取维修资金缴存数据,当前cqqid为:" + fcjyXjspfh.getCqqid() + "------");
                    try {
                        long old = System.currentTimeMillis();
                        String url = AppConfig.getProperty("lyg.wxzj.webserviceUrl");
                        // The cqqid is passed as a URL template variable, so the configured URL
                        // must contain one placeholder for it.
                        result = restTemplate.getForObject(url, String.class, fcjyXjspfh.getCqqid());
                        long now = System.currentTimeMillis();
                        logger.info("------结束调取维修资金缴存数据,共耗时：" + (now - old) / 1000.0 + "秒------");
                        logger.info("------返回responseJson为:" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            result = "1";
        }
        return result;
    }

    /**
     * Returns "1" when lyg.yszjjg.enable is not "true". Otherwise it posts the contract number to
     * the configured service and returns the successdata field of the JSON reply. It returns null
     * when the contract or its htbh is missing, when the call fails, or when successdata is blank.
     */
    private String lygYszjjgRestInterface(String htid) {
        String result = null;
        String wxzjEn = AppConfig.getProperty("lyg.yszjjg.enable");
        if (StringUtils.equals(wxzjEn, "true")) {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if (fcjyXjspfMmht != null && fcjyXjspfMmht.getHtbh() != null) {
                logger.info("------开始调取预售资金监管系统数据,当前hth为:" + fcjyXjspfMmht.getHtbh() + "------");
                try {
                    long old = System.currentTimeMillis();
                    String url = AppConfig.getProperty("lyg.yszjjg.webserviceUrl");
                    // webservice接口参数信息
                    MultiValueMap<String, Object> paramMap = new LinkedMultiValueMap<String, Object>();
                    paramMap.add("hth", fcjyXjspfMmht.getHtbh().toString());
                    paramMap.add("areacode", "88888");
                    paramMap.add("orgid", "88888");
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByFwAndFsssHtid(htid);
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        FcjyXjspfh fcjyXjspfh = fcjyXjspfhList.get(0);
                        paramMap.add("qdh", fcjyXjspfh.getCqqid());
                        paramMap.add("bdcdyh", fcjyXjspfh.getBdcdyh());
                    }
                    String returncode = restTemplate.postForObject(url, paramMap, String.class);
                    long now = System.currentTimeMillis();
                    logger.info("------结束调取预售资金监管系统数据,共耗时：" + (now - old) / 1000.0 + "秒------");
                    logger.info("------返回responseJson为:" + returncode);
                    // The reply must be JSON text. A parse failure or a null body is caught by the
                    // catch below and leaves result null.
                    JSONObject jsonObject = JSON.parseObject(returncode);
                    String successdata = jsonObject.getString("successdata");
                    if (StringUtils.isNotBlank(successdata)) {
                        result = successdata;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // When the check is turned off, "1" is returned so that initHt's combined check can
            // still pass.
            result = "1";
        }
        return result;
    }
}
