/*
 * Serves paged list queries over application records for the ledger screens, picking a mapped
 * repository query by the caller's role and by the region code in Constants.register_dwdm. Most
 * public methods turn the request data JSON into a parameter map, add scope filters such as the
 * login user's organisation, child-organisation checks, a data-source filter or a role filter,
 * then run Repo.selectPaging with page 0 and size 10 when the request gives no paging. Several
 * methods then enrich each returned row with dictionary names, appointment flags, signature URLs
 * or names read from other services. Results come back as a map with the rows and totalNum, and
 * scope violations end in WwException codes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyOrgService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service: every method builds its own parameter map per call, so the injected
 * collaborators are the only shared state. Many private helpers repeat the same steps: move slbh
 * to slbhReverse, default the Pageable, add sjly from configuration, add roleId when a role
 * relation exists. A change to one of these steps usually has to be made in each helper.
 */
@Service
public class ApplyTzServiceImpl implements ApplyTzService {

    public static final Logger LOGGER = LoggerFactory.getLogger(ApplyTzServiceImpl.class);
    /**
     * Runs the named mapped statements; selectPaging returns a Page whose rows and records are
     * read by every query path here.
     */
    @Autowired
    Repo repository;

    @Autowired
    GxYyRoleService roleService;

    @Autowired
    GxYyZdTypeService zdTypeService;

    @Autowired
    GxYyOrgService orgService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    ApplyUtilsService applyUtilsService;

    @Autowired
    GxYyUserService gxYyUserService;

    @Autowired
    ResourceService resourceService;

    @Autowired
    OrganizeDao organizeDao;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyQueryDjService applyQueryDjService;

    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    /**
     * Optional bean. It is only used in queryTzMyHyByPage, and only when the yz_sfrz_and_sfqz
     * property is "true" and the row's slzt is "0".
     */
    @Autowired(required = false)
    SqxxHqService sqxxHqService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    SqxxService sqxxService;

    @Autowired
    UserDao userDao;

    /**
     * Routes the "my applications" ledger to a helper chosen by the caller's role. It then
     * decorates each returned row in place and wraps the rows with the page's record count. When
     * no branch matches, page stays null and the result holds an empty list and totalNum 0, not an
     * empty map.
     */
    @Override
    public Map queryTzMyApplyByPage(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        // Random id that ties together the four timing log lines of this call.
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:1,queryTzMyApplyByPage:{}",uuid, DateUtils.systemDateStr());
        // roleId is the belong role of the header role, and roleBelongId is the belong role one
        // level further up. Each branch below matches either level, so a role whose parent is 5
        // still takes the bank path.
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        Integer roleBelongId = roleService.selectBelongRoleByRole(roleId);
        // The checks run in order, so a role matching 2 at either level never reaches the explicit
        // header role 5011 test or the later branches. Most branches end in the same agency query;
        // only 5 and 8 differ.
        if (2 == roleId || 2 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (5011 == requestData.getHead().getRole()) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (5 == roleId || 5 == roleBelongId) {
            // yzBank is true when register_dwdm is one of the codes listed here or the cx.sqxx.yh
            // property is "true". Those callers get the newer org-list query with type "YHSQ"; all
            // other bank roles get the older queryBankTzMyApplyByPage.
            String cxSqxx=AppConfig.getProperty("cx.sqxx.yh");
            boolean yzBank = StringUtils.equals(Constants.register_dwdm, "340521") || StringUtils.equals(Constants.register_dwdm, "340522") || StringUtils.equals(Constants.register_dwdm, "340523") || StringUtils.equals(Constants.register_dwdm, "340300")||StringUtils.equals("true",cxSqxx) || StringUtils.equals(Constants.register_dwdm, "320900");
            if (Boolean.TRUE.equals(yzBank)) {
                page = queryBankTzMyApplyNewsByPage(requestData, "YHSQ");
            } else {
                page = queryBankTzMyApplyByPage(requestData);
            }

        } else if (1 == roleId || 1 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (3 == roleId || 3 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (10 == roleId || 10 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (4 == roleId || 4 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (6 == roleId || 6 == roleBelongId) {
            page = queryAgencyTzMyApplyByPage(requestData);
        } else if (8 == roleId || 8 == roleBelongId) {
            // Role 8 at either level uses the notary query, which scopes by the login organisation
            // and an optional orgId.
            page = queryNotaryOfficeTzMyApplyByPage(requestData);
        }
        LOGGER.info("{}:2,queryTzMyApplyByPage:{}",uuid, DateUtils.systemDateStr());
        if (page != null) {
            // Login user and organisation are fetched once per call and reused for every row. They
            // pick the signer id for the qsurl lookup further down.
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            List<Map> rows = page.getRows();
            //获取申请信息的电子印章
            applyUtilsService.getSlbhSign(requestData.getHead().getUserGuid(), rows);
            LOGGER.info("{}:3,queryTzMyApplyByPage:{}",uuid, DateUtils.systemDateStr());
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Map sqxx : rows) {
                    // For the two region codes listed here, the seal status map for the row's slbh
                    // is merged into the row. Any keys it returns overwrite same-named row fields.
                    if (StringUtils.equals(Constants.register_dwdm, "321283") || StringUtils.equals(Constants.register_dwdm, "321200")) {
                        Map sqsztReqMap = new HashMap();
                        sqsztReqMap.put("slbh",sqxx.get("slbh"));
                        Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqMap);
                        sqxx.putAll(sqsztMap);
                    }
                    // All enrichment in this block is skipped for register_dwdm 320900. Those rows
                    // keep only the query columns, plus the 200042001 name swap after the block.
                    if (!StringUtils.equals(Constants.register_dwdm, "320900")) {
                        String sfxsyy="0";//是否显示预约
                        String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        String djlxmc="";
                        String djlxdm="";
                        // djlxdm and djlxmc are always written, as empty strings when no
                        // dictionary entry matches the row's sqlx.
                        Dict djlxDict=zdService.getDjlxBySqlx(sqxx.get("sqlx").toString());
                        if(djlxDict!=null){
                            djlxdm=djlxDict.getDm();
                            djlxmc=djlxDict.getMc();
                        }
                        sqxx.put("djlxdm",djlxdm);
                        sqxx.put("djlxmc",djlxmc);
                        Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
                        HashMap hashMap = new HashMap();
                        hashMap.put("slbh", CommonUtil.formatEmptyValue(sqxx.get("slbh")));
                        // isYy becomes "1" when any appointment exists for this slbh. It is used
                        // only for the apointSqlxSfxyyy test.
                        List<HashMap> yyxxList = apointModelService.queryYyxxByslbh(hashMap);
                        String isYy = "0";
                        if (CollectionUtils.isNotEmpty(yyxxList)) {
                            isYy = "1";
                        }
                        sqxx.put("sfxyns", sqlxEntity != null ? sqlxEntity.getSfxyns() : "");
                        // yybmbmMrYz stays true unless an active appointment is found below. While
                        // true, the default appointment centre from configuration is applied
                        // later.
                        boolean yybmbmMrYz=true;
                        // Shows the appointment button for application types flagged sfxyyy "1"
                        // that have no appointment yet.
                        boolean apointSqlxSfxyyy = sqlxEntity != null && StringUtils.equals(sqlxEntity.getSfxyyy(), "1") && StringUtils.equals(isYy, "0");
                        // apointAllSqlx is true only when the apoint.all.sqlx property is exactly
                        // "true". It then applies to every application type, and the block below
                        // may turn it off again per row.
                        boolean apointAllSqlx = StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx")) && StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                        // Runs when the row's own isYy column is anything but "0". With no
                        // appointments the row is reset to isYy "0" and sfxsyy "1". Otherwise each
                        // appointment is classed as active or as one more used attempt.
                        if (apointAllSqlx && !StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("isYy")), "0")) {
                            Map yyxxMap = new HashMap(3);
                            yyxxMap.put("slbh", sqxx.get("slbh"));
                            List<HashMap> yyxxs = apointModelService.queryYyxxByslbh(yyxxMap);
                            if (CollectionUtils.isEmpty(yyxxs)) {
                                sqxx.put("isYy", "0");
                                sfxsyy="1";
                            } else {
                                int sjsycs=0;
                                for (HashMap<String,String> yyxx : yyxxs) {
                                    // Active means yyzt "0" with the sfgq value tested here, or
                                    // yyzt "2". An active appointment copies its centre code and
                                    // name into the row, marks isYy "1" and stops both the
                                    // show-button flag and the default-centre step.
                                    boolean flag = (StringUtils.equals("0", yyxx.get("yyzt")) && StringUtils.equals("否", yyxx.get("sfgq"))) ||
                                            StringUtils.equals("2", yyxx.get("yyzt"));
                                    if (flag) {
                                        sqxx.put("djzxdm",yyxx.get("djzxdm"));
                                        sqxx.put("djzxmc",yyxx.get("djzxmc"));
                                        sqxx.put("isYy", "1");
                                        apointAllSqlx = false;
                                        yybmbmMrYz=false;
                                    }else{
                                        sjsycs=sjsycs+1;
                                    }

                                }
                                String pzSycs = AppConfig.getProperty("apoint.all.sqlx.sycs");
                                // When apoint.all.sqlx.sycs is set and the count of inactive
                                // appointments exceeds it, the button is hidden. Example: limit
                                // "2" with three inactive appointments gives 2 < 3, so isYy
                                // becomes "1" and apointAllSqlx turns false.
                                if (StringUtils.isNotBlank(pzSycs) && Integer.parseInt(pzSycs) <sjsycs) {
                                    sqxx.put("isYy", "1");
                                    apointAllSqlx = false;
                                }
                            }
                        }
                        // If either flag holds, the button shows. When apoint.show.slzt is set,
                        // the row's slzt must also be one of its comma-separated values. Example:
                        // config "1,2" with slzt "3" leaves sfxsyy unchanged. sfxsyy may already
                        // be "1" from the empty-appointment case above.
                        if (apointAllSqlx || apointSqlxSfxyyy) {
                            String apointShowSlzts = AppConfig.getProperty("apoint.show.slzt");
                            if (StringUtils.isNotBlank(apointShowSlzts)) {
                                String slzt = CommonUtil.formatEmptyValue(sqxx.get("slzt"));
                                String[] slzts = apointShowSlzts.split(",");
                                if (Arrays.asList(slzts).contains(slzt)) {
                                    sfxsyy = "1";
                                }
                            } else {
                                sfxsyy = "1";
                            }
                        }
                        if(Boolean.TRUE.equals(yybmbmMrYz)){
                            // The default centre code is used only when the dictionary returns at
                            // least one GxyyDjzx for it. It then replaces any djzxdm and djzxmc
                            // the row already carries.
                            String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                            if (StringUtils.isNotBlank(yybmbmMr)) {
                                List<String> djzxdmList = new ArrayList<String>();
                                djzxdmList.add(yybmbmMr);
                                List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxBydjzxdmList(djzxdmList);
                                if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                                    sqxx.put("djzxdm", yybmbmMr);
                                    sqxx.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                                }
                            }
                        }
                        sqxx.put("sfxsyy", sfxsyy);
                        // House use is read through the row's sqid. fwyt and fwytmc are blank when
                        // no record or no fwyt exists; otherwise the name comes from the FWYT
                        // dictionary.
                        GxYySqxxFwxx fwxx = gxYySqxxFwxxService.queryFwxxBySqid(CommonUtil.formatEmptyValue(sqxx.get("sqid")));
                        if (fwxx == null || StringUtils.isBlank(fwxx.getFwyt())) {
                            sqxx.put("fwyt", "");
                            sqxx.put("fwytmc", "");
                        } else {
                            sqxx.put("fwyt", fwxx.getFwyt());
                            sqxx.put("fwytmc", zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                        }

                        String dyfsmc = zdService.getRedisUtilsDictMcByDm("DYFS", (String) sqxx.get("dyfs"));
                        sqxx.put("dyfsmc", dyfsmc);
                        // swztmc is looked up from the SWZT dictionary only when the query left it
                        // blank and a swzt code is present.
                        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(sqxx.get("swztmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.get("swzt")))) {
                            String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", (String) sqxx.get("swzt"));
                            sqxx.put("swztmc", swztmc);
                        }
                        String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                        String sqlxdm = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        String qsurl = "";
                        Map yqReqMap = new HashMap(2);
                        yqReqMap.put("slbh", slbh);
                        //签名地址
                        if (StringUtils.isNotBlank(userAndOrg.getOrganizeTyXyDm())) {
                            //电子印章标示
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"qy", requestData.getHead().getOrigin()));
                            // The signer id is the organisation's unified code when present,
                            // otherwise the user's id number. It is encrypted because it is
                            // matched against the qlrzjh column of the signing records. With
                            // neither id, qsurlfs is not set and the lookup filters by slbh alone.
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getOrganizeTyXyDm(), Constants.AES_KEY));
                        } else if (StringUtils.isNotBlank(userAndOrg.getUserZjId())) {
                            //电子印章标示
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"gr", requestData.getHead().getOrigin()));
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY));
                        }
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            // Only the first matching signing record's qsurl is used. The row gets
                            // qsurl only when that value is not blank.
                            qsurl = gxYyFjYqList.get(0).getQsurl();
                        }

                        if (StringUtils.isNotBlank(qsurl)) {
                            sqxx.put("qsurl", qsurl);
                        }
                        //批量申请义务人展示处理
                        String sqlxmc = CommonUtil.formatEmptyValue(sqxx.get("sqlxmc"));
                        // For batch application types, found by the text tested in sqlxmc, the
                        // ywrmc shown gets a trailing suffix so one name stands for several.
                        if (StringUtils.isNotBlank(sqlxmc) && sqlxmc.contains("批量")) {
                            sqxx.put("ywrmc",CommonUtil.formatEmptyValue(sqxx.get("ywrmc"))+" 等");
                        }
                    }

                    // Runs for every region, including 320900. For sqlx 200042001, unless roleId
                    // is 2, qlrmc is replaced by the zjmc of the record's SqxxZjxx when one exists
                    // with a non-blank zjmc.
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("sqlx")), "200042001") && 2 != roleId) {
                        LOGGER.info("roleId:{},belongRole:{}", roleId, roleBelongId);
                        // 查询申请信息-自然人
                        SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(CommonUtil.formatEmptyValue(sqxx.get("sqid")));
                        if (Objects.nonNull(sqxxZjxx) && StringUtils.isNotBlank(sqxxZjxx.getZjmc())) {
                            sqxx.put("qlrmc", sqxxZjxx.getZjmc());
                        }
                    }
                }
            }
            result.put("sqxxList", rows);
            // totalNum is the page's total record count from the query, not the number of rows on
            // this page.
            result.put("totalNum", page.getRecords());
        } else {
            result.put("sqxxList", new ArrayList());
            result.put("totalNum", 0);
        }
        LOGGER.info("{}:4,queryTzMyApplyByPage:{}",uuid, DateUtils.systemDateStr());
        return result;
    }

    /**
     * Agency query scoped to the login user's organisation. When the request sets isZj to "true",
     * it is scoped by region code instead. A login user without an organisation gets WwException
     * 0044.
     */
    private Page<Map> queryAgencyTzMyApplyByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // A non-blank slbh filter is passed on as slbhReverse and the plain slbh key is removed.
        // The mapped query therefore sees only the slbhReverse form.
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        // PublicUtil.getPageable reads the paging fields from params; when it yields null the
        // first page of 10 rows is used.
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        String orgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        if (StringUtils.isBlank(orgId)) {
            throw new WwException("0044");
        } else {
            String pzxKey = "yz.sqxx.sjly";
            // When the hlw_pz_pzx setting yz.sqxx.sjly is "true", results are limited to sjly
            // equal to the request origin.
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                params.put("sjly", requestData.getHead().getOrigin());
            }
            Map queryGxYySqlxRoleRelMap = new HashMap(1);
            queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
            // Only the emptiness of the first page matters. roleId is added as a filter only when
            // at least one sqlx-role relation exists for the header role.
            Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
            if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
                params.put("roleId", requestData.getHead().getRole());
            }
            // Normal calls filter by the login orgId. The isZj path drops that filter, adds sfdy
            // "0" and adds the region code of the login organisation when login info is found.
            if(!StringUtils.equals("true", CommonUtil.formatEmptyValue(params.get("isZj")))) {
                params.put("orgId", orgId);
            } else {
                params.put("sfdy", "0");
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
                if (userAndOrg != null) {
                    params.put("xzqydm", userAndOrg.getOrganize().getOrgXzqdm());
                }
                LOGGER.info("扬州住建查询------" + JSON.toJSONString(params));
            }
            Page<Map> list = repository.selectPaging("queryAgencyTzMyApplyByPage", params, pageable);
            return list;
        }
    }

    /**
     * Bank ledger query. It fills in default date ranges for two regions, then scopes the query
     * one of three ways: an all-records query for certain regions without an orgId, a checked
     * orgId for 230600, or the login organisation and its checked children otherwise.
     */
    private Page<Map> queryBankTzMyApplyByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Page<Map> list = null;
        String qsrq = CommonUtil.formatEmptyValue(params.get("qsrq"));
        String jsrq = CommonUtil.formatEmptyValue(params.get("jsrq"));
        // qsrq and jsrq are widened to whole days. For regions 320800 and 320700, a request with
        // no slbh, ywrmc, fczh, slzt or sqlx gets a default window from seven days back at
        // 00:00:00 to today at 23:59:59. Each bound is defaulted on its own, so a request with
        // only qsrq still gets jsrq set to today.
        if (StringUtils.isNotBlank(qsrq)) {
            params.put("qsrq", qsrq + " 00:00:00");
        } else if (StringUtils.equalsAny(Constants.register_dwdm, "320800", "320700")
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("slbh")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("ywrmc")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("fczh")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("slzt")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("sqlx")))) {
            params.put("qsrq", DateUtils.getPastDate(7) + " 00:00:00");
        }
        if (StringUtils.isNotBlank(jsrq)) {
            params.put("jsrq", jsrq + " 23:59:59");
        } else if (StringUtils.equalsAny(Constants.register_dwdm, "320800", "320700")
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("slbh")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("ywrmc")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("fczh")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("slzt")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("sqlx")))) {
            params.put("jsrq", DateUtils.dateToString(new Date(), "yyyy-MM-dd") + " 23:59:59");
        }
        // The slbh rewrite runs after the default-date checks, which read the original slbh.
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        // isBank "true" tells the shared mapped statements that this is the bank variant.
        params.put("isBank", "true");
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        // In region 320900 results are also limited to createUser equal to the login user's name,
        // when that user and name exist.
        if (StringUtils.equals(Constants.register_dwdm, "320900") && requestData.getHead() != null && StringUtils.isNotBlank(requestData.getHead().getUserGuid())) {
            User user = gxYyUserService.queryUserByUserGuid(requestData.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getUserName())) {
                params.put("createUser", user.getUserName());
            }
        }
        String pzxKey = "yz.sqxx.sjly";
        String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
        if (StringUtils.equals(yzSqxxSjly, "true")) {
            params.put("sjly", requestData.getHead().getOrigin());
        }
        String fOrgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        GxYyRoleResource scope = resourceService.getResourceScope();
        // A resource scope with dataSelectScope "1" limits the query to the login user's own
        // records through userGuid.
        if (scope != null && StringUtils.equals("1", scope.getDataSelectScope())) {
            //数据权限角色 经办机构也是默认 本人
            User user = gxYyUserService.queryUserByUserGuid(requestData.getHead().getUserGuid());
            if (user != null) {
                params.put("userGuid", user.getUserGuid());
            }
        }
        // flag is true when the request has no usable orgId and the region is one of the three
        // listed. Those calls use the all-records query anchored at the login org. With cxAgency
        // set, the login org goes under the key OrgId; otherwise it goes under fOrgId.
        boolean flag = (null == params.get("orgId") || StringUtils.isBlank(params.get("orgId").toString())) &&
                (StringUtils.equals(Constants.register_dwdm, "320700") || StringUtils.equals(Constants.register_dwdm, "340225")|| StringUtils.equals(Constants.register_dwdm, "320900"));
        if (flag) {
            if (StringUtils.isNotEmpty(CommonUtil.formatEmptyValue(params.get("cxAgency")))) {
                params.put("cxAgency", CommonUtil.formatEmptyValue(params.get("cxAgency")));
                params.put("OrgId", fOrgId);
            } else {
                params.put("fOrgId", fOrgId);
            }
            list = repository.selectPaging("queryBankTzMyApplyAllByPage", params, pageable);
        } else if(StringUtils.equals(Constants.register_dwdm, "230600")){
            // Region 230600 checks the requested orgId against the login org through
            // checkOrgScope, then passes the requested orgId, which may be blank, as fOrgId.
            checkOrgScope(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")), requestData.getHead().getUserGuid());
            params.put("fOrgId", params.get("orgId"));
            list = repository.selectPaging("queryBankTzMyApplyAllByPage", params, pageable);
        } else {
            // All other regions require a login organisation, otherwise WwException 0044.
            if (StringUtils.isBlank(fOrgId)) {
                throw new WwException("0044");//当前登录人所在部门为空
            } else {
                Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
                roleService.selectBelongRoleByRole(roleId);
                // fOrgId is the login organisation, and orgId then narrows to one organisation in
                // its scope.
                params.put("fOrgId", fOrgId);

                // A different requested orgId must be a child of the login org, otherwise
                // WwException 0035. For region 320400 an orgId equal to the login org, or a
                // missing one, is nulled so only fOrgId applies. Other regions without an orgId
                // default it to the login org.
                if (params.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("orgId")))) {
                    if (!StringUtils.equals(fOrgId.toString(), CommonUtil.formatEmptyValue(params.get("orgId")))) {
                        Boolean isChild = orgService.isChildOrg(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")));
                        if (!isChild) {
                            LOGGER.error("部门非法,非登陆人所在部门的子部门,上送的orgId:" + fOrgId + "登陆人userGuid:" + requestData.getHead().getUserGuid());
                            throw new WwException("0035");//非法部门
                        }
                    } else if(StringUtils.equals(Constants.register_dwdm, "320400")) {
                        params.put("orgId", null);
                    }
                }else{
                    if(StringUtils.equals(Constants.register_dwdm, "320400")) {
                        params.put("orgId", null);
                    }else {
                        params.put("orgId", fOrgId);
                    }
                }

                Map queryGxYySqlxRoleRelMap = new HashMap(1);
                queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
                Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
                if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
                    params.put("roleId", requestData.getHead().getRole());
                }

                // With cxAgency set, the selected organisation's name is sent as orgName and orgId
                // is blanked, so the query matches by name rather than id.
                if(StringUtils.isNotEmpty(CommonUtil.formatEmptyValue(params.get("cxAgency")))){
                    GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(params.get("orgId")));
                    params.put("cxAgency", CommonUtil.formatEmptyValue(params.get("cxAgency")));
                    params.put("orgName", organize.getOrgName());
                    params.put("orgId", "");
                }

                // Region 320400 further restricts results to records of the login user.
                if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                    //只能看自己的
                    params.put("userGuid", requestData.getHead().getUserGuid());
                }
                // A non-blank jbhOrgid drops the orgId filter and keeps fOrgId as the login
                // organisation.
                String jbhOrgid = MapUtils.getString(params, "jbhOrgid", "");
                if (StringUtils.isNotBlank(jbhOrgid)) {
                    params.remove("orgId");
                    params.put("fOrgId", fOrgId);
                }

                LOGGER.info("queryBankTzMyApplyByPage:{}", params);
                list = repository.selectPaging("queryBankTzMyApplyByPage", params, pageable);
            }
        }
        return list;
    }

    /**
     * Passes when orgId is blank, equals fOrgId, or isChildOrg returns TRUE. A false or null
     * answer logs and throws WwException 0035.
     */
    private void checkOrgScope(String fOrgId, String orgId, String userGuid) {
        if (StringUtils.isNotBlank(orgId) && !StringUtils.equals(fOrgId, orgId)
                && !Boolean.TRUE.equals(orgService.isChildOrg(fOrgId, orgId))) {
            LOGGER.error("部门非法,非登陆人所在部门的子部门,上送的orgId:{}，登陆人userGuid:{}", orgId, userGuid);
            throw new WwException("0035");//非法部门
        }
    }

    /**
     * Bank query that scopes by a list of creating organisations and by the name aliases of one
     * organisation. tzType "YHYS" runs the pre-review query and "YHSQ" the application query; any
     * other value leaves the result null.
     */
    private Page<Map> queryBankTzMyApplyNewsByPage(RequestMainEntity requestData, String tzType) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Page<Map> list = null;
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }

        params.put("isBank", "true");
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        // userGuid stays empty when the header has no user, so the own-records filters below are
        // skipped.
        String userGuid = "";
        if (requestData.getHead() != null && StringUtils.isNotBlank(requestData.getHead().getUserGuid())) {
            userGuid = requestData.getHead().getUserGuid();
        }

        //数据权限角色查询本人
        GxYyRoleResource scope = resourceService.getResourceScope();
        if (scope != null && StringUtils.isNotBlank(userGuid) && StringUtils.equals("1", scope.getDataSelectScope())) {
            //数据权限角色 经办机构也是默认 本人
            params.put("createUserid", userGuid);
        }

        // In region 320900 the "YHSQ" type always limits results to records created by the login
        // user, whatever the resource scope says.
        if (StringUtils.equals(Constants.register_dwdm, "320900")) {
            if (StringUtils.isNotBlank(userGuid) && StringUtils.equals("YHSQ", tzType)) {
                //当前登录人查询
                params.put("createUserid", userGuid);
            }
        }
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:1,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
        String orgId = applyUtilsService.getLandersOrgId(userGuid);
        LOGGER.info("{}:2,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
        // createOrgId is the organisation the caller asked for. It may be blank, the literal
        // "ALL", or an organisation id.
        String createOrgId = CommonUtil.formatEmptyValue(params.get("orgId"));
        List<String> createOrgIdList = new ArrayList<>();
        HashMap hashMap = new HashMap();
        hashMap.put("groupBy", "groupBy");
        hashMap.put("parentOrgId", orgId);
        // When a specific organisation other than the login org is requested, the organisations
        // under the login org (parentOrgId) are loaded as the allowed set.
        if (StringUtils.isNotBlank(createOrgId) && !StringUtils.equals(orgId, createOrgId)) {
            List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeListWithOutCertify(hashMap);
            LOGGER.info("{}:3,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                    createOrgIdList.add(gxYyOrganize.getOrgId());
                }
            }
        }
        // The login org is always in the list, so createOrgIdList is never empty. Example: login
        // org L with children A and B and request "ALL" gives [A, B, L].
        createOrgIdList.add(orgId);

        List<String> qlrmcList = new ArrayList<>();

        // "ALL" skips both the validation and the alias lookup, leaving only createOrgIdList as
        // the organisation filter.
        if(!(StringUtils.isNotBlank(createOrgId) && StringUtils.equals(createOrgId,"ALL"))){
            if (StringUtils.isNotBlank(createOrgId) && !StringUtils.equals(createOrgId, "ALL")) {
                // A requested organisation outside the allowed set fails with WwException 0035. An
                // accepted one is appended again and its name aliases are collected.
                if(!createOrgIdList.contains(createOrgId)){
                    LOGGER.error("部门非法,非登陆人所在部门的子部门,上送的orgId:{}，登陆人userGuid:{}", orgId, userGuid);
                    throw new WwException("0035");//非法部门
                }
                createOrgIdList.add(createOrgId);
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(createOrgId);
                LOGGER.info("{}:4,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
                if(CollectionUtils.isNotEmpty(gxYyOrganizeDzs)){
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs){
                        qlrmcList.add(gxYyOrganizeDz.getOrgNameDz());
                    }
                }
            }else {
                // With no requested organisation, the aliases of the login organisation are used.
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(orgId);
                LOGGER.info("{}:5,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
                if(CollectionUtils.isNotEmpty(gxYyOrganizeDzs)){
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs){
                        qlrmcList.add(gxYyOrganizeDz.getOrgNameDz());
                    }
                }
            }
        }
        params.put("createOrgIdList", createOrgIdList);
        // One alias is sent as a single qlrmc, several as qlrmcList, and none leaves both keys
        // out. Example: two aliases give qlrmcList of size 2.
        if(qlrmcList.size() == 1){
            params.put("qlrmc", qlrmcList.get(0));
        } else if(qlrmcList.size() > 1){
            params.put("qlrmcList", qlrmcList);
        }

        Map queryGxYySqlxRoleRelMap = new HashMap(1);
        queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
        Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
        if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
            params.put("roleId", requestData.getHead().getRole());
        }

        String pzxKey = "yz.sqxx.sjly";
        String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
        if (StringUtils.equals(yzSqxxSjly, "true")) {
            params.put("sjly", requestData.getHead().getOrigin());
        }

        //真实经办机构
        String jbhOrgid = MapUtils.getString(params, "jbhOrgid", "");
        // A non-blank jbhOrgid replaces the alias filters with createOrgId set to it;
        // createOrgIdList stays in params.
        if (StringUtils.isNotBlank(jbhOrgid)) {
            params.remove("qlrmc");
            params.remove("qlrmcList");
            params.put("createOrgId", jbhOrgid);
        }
        if (StringUtils.equals("YHYS", tzType)) {
            LOGGER.info("queryBankTzMyApplyNewsByPage-YHYS:{}", PublicUtil.getBeanByJsonObj(params, Object.class));
            list = repository.selectPaging("queryBankTzMyYsGxYySqxxByPage", params, pageable);
        } else if (StringUtils.equals("YHSQ", tzType)) {
            LOGGER.info("queryBankTzMyApplyNewsByPage-YHSQ:{}", PublicUtil.getBeanByJsonObj(params, Object.class));
            list = repository.selectPaging("queryBankTzMyGxYySqxxByPage", params, pageable);
        }
        LOGGER.info("{}:6,queryBankTzMyApplyNewsByPage:{}",uuid, DateUtils.systemDateStr());
        return list;
    }

    /**
     * Personal-user query. It needs a user with both realName and userZjid, otherwise WwException
     * 1010. Origin "1" queries the WeChat variant by id number; other origins query by the login
     * userGuid.
     */
    private Page<Map> queryUserTzMyApplyByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        User user = gxYyUserService.queryUserByUserGuid(requestData.getHead().getUserGuid());
        if (user != null && !StringUtils.isAnyBlank(user.getRealName(), user.getUserZjid())) {
            Pageable pageable = PublicUtil.getPageable(params);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Map queryGxYySqlxRoleRelMap = new HashMap(1);
            queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
            Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
            if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
                params.put("roleId", requestData.getHead().getRole());
            }
            Page<Map> list = null;
            if (StringUtils.equals("1", requestData.getHead().getOrigin())) {
                //微信端
                params.put("qlrzjh", user.getUserZjid());
                //配置允许时按法定代表人或负责人证件号查询
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    // When wdhyAndFrhy is "true", the same id number is also matched as the legal
                    // representative or person-in-charge id.
                    params.put("fddbrhfzrzjh", user.getUserZjid());
                }
                list = repository.selectPaging("queryUserWeChatTzMyApplyByPage", params, pageable);
            } else {
                //pc端
                params.put("userGuid", requestData.getHead().getUserGuid());
                list = repository.selectPaging("queryUserTzMyApplyByPage", params, pageable);
            }
            return list;
        } else {
            LOGGER.error("台账--我的申请--个人用户获取登录用户信息失败,登陆人userGuid:" + requestData.getHead().getUserGuid());
            throw new WwException("1010");
        }
    }

    /**
     * Notary query anchored at the login organisation as fOrgId. Only a request that carries an
     * orgId key with a non-null value is scope-checked, gets whole-day date bounds and uses the
     * single-organisation query. Otherwise the all-records query runs with the dates as sent.
     */
    private Page<Map> queryNotaryOfficeTzMyApplyByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Page<Map> list = null;
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        String pzxKey = "yz.sqxx.sjly";
        String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
        if (StringUtils.equals(yzSqxxSjly, "true")) {
            params.put("sjly", requestData.getHead().getOrigin());
        }
        String fOrgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        params.put("fOrgId", fOrgId);
        if (null != params.get("orgId")) {
            checkOrgScope(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")), requestData.getHead().getUserGuid());
            String qsrq = CommonUtil.formatEmptyValue(params.get("qsrq"));
            String jsrq = CommonUtil.formatEmptyValue(params.get("jsrq"));
            if (StringUtils.isNotBlank(qsrq)) {
                params.put("qsrq", qsrq + " 00:00:00");
            }
            if (StringUtils.isNotBlank(jsrq)) {
                params.put("jsrq", jsrq + " 23:59:59");
            }
            list = repository.selectPaging("queryBankTzMyApplyByPage", params, pageable);
        } else {
            list = repository.selectPaging("queryBankTzMyApplyAllByPage", params, pageable);
        }
        return list;
    }

    /**
     * Ledger for combined ("Hy") records. Role 2 uses the personal query and roles 5, 4 and 6 the
     * bank query. Any other role, or a null page, returns an empty map without sqxxList or
     * totalNum.
     */
    @Override
    public Map queryTzMyHyByPage(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        if (2 == roleId) {
            page = queryUserTzMyHyByPage(requestData);
        } else if (5 == roleId || 4 == roleId || 6 == roleId) {
            page = queryBankTzMyHyByPage(requestData);
        }
        if (page != null) {
            List<Map> rows = page.getRows();
            applyUtilsService.getSlbhSign(requestData.getHead().getUserGuid(), rows);
            if (CollectionUtils.isNotEmpty(rows)) {
                // Login info is loaded only when there are rows and reused for every row's signing
                // lookup.
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
                for (Map sqxx : rows) {
                    if (StringUtils.equals(Constants.register_dwdm, "321283") || StringUtils.equals(Constants.register_dwdm, "321200")) {
                        Map sqsztReqMap = new HashMap();
                        sqsztReqMap.put("slbh",sqxx.get("slbh"));
                        Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqMap);
                        sqxx.putAll(sqsztMap);
                    }
                    String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                    String sqlxdm = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                    String sfzh=CommonUtil.formatEmptyValue(sqxx.get("sfzh"));
                    String slzt = CommonUtil.formatEmptyValue(sqxx.get("slzt"));
                    // Signing URL data is added only for rows whose slzt is "0". The signer id is
                    // chosen as in queryTzMyApplyByPage.
                    if (StringUtils.equals("0", slzt)) {
                        String qsurl = "";
                        Map yqReqMap = new HashMap(2);
                        yqReqMap.put("slbh", slbh);
                        //签名地址
                        if (StringUtils.isNotBlank(userAndOrg.getOrganizeTyXyDm())) {
                            //电子印章标示
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"qy", requestData.getHead().getOrigin()));
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getOrganizeTyXyDm(), Constants.AES_KEY));
                        } else if (StringUtils.isNotBlank(userAndOrg.getUserZjId())) {
                            //电子印章标示
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"gr", requestData.getHead().getOrigin()));
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY));
                        }
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            qsurl = gxYyFjYqList.get(0).getQsurl();
                        }

                        if (StringUtils.isNotBlank(qsurl)) {
                            sqxx.put("qsurl", qsurl);
                        }
                    }

                    //合一时 判断申请人是否都已认证
                    String yzSfrzAndSfqz = AppConfig.getProperty("yz_sfrz_and_sfqz");
                    // With yz_sfrz_and_sfqz "true" and slzt "0", both completion flags start at
                    // "0". sfhywc becomes "1" only when every hq row for the slbh has sfrz "0".
                    // Example: three hq rows all at "0" set both flags to "1" and skip to the next
                    // row.
                    if (StringUtils.equals("0", slzt) && StringUtils.equals("true", yzSfrzAndSfqz)){
                        HashMap paramMap = new HashMap();
                        paramMap.put("slbh", slbh);
                        //是否 合一完成
                        sqxx.put("sfhywc", "0");
                        //申请人以外人是否 合一完成
                        sqxx.put("qlrywrhywc", "0");
                        List<Map> sqxxhqMaps = sqxxHqService.getApplyHqBySlbh(paramMap);
                        if(CollectionUtils.isNotEmpty(sqxxhqMaps)){
                            // Counting matches against the full size means one row with another
                            // sfrz value keeps sfhywc at "0".
                            List<Map> sqxxhqRzwc = sqxxhqMaps.stream().filter(sqxxhqMap -> StringUtils.equals("0", CommonUtil.formatEmptyValue(sqxxhqMap.get("sfrz")))).collect(Collectors.toList());
                            if(sqxxhqRzwc.size() == sqxxhqMaps.size()){
                                sqxx.put("sfhywc", "1");
                                sqxx.put("qlrywrhywc", "1");
                                continue;
                            }

                            //其他权利人
                            if(StringUtils.equals(sfzh, "0")){
                                // When sfzh is "0", only the hq rows of the main application's
                                // sqid are checked. Example: five hq rows, two of them for the
                                // main sqid and both with sfrz "0", set qlrywrhywc to "1" while
                                // sfhywc stays "0".
                                Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                                List<Map> sqxxhqQlrYwr = sqxxhqMaps.stream().filter(sqxxhqMap -> StringUtils.equals(zySqxx.getSqid(), CommonUtil.formatEmptyValue(sqxxhqMap.get("sqid")))).collect(Collectors.toList());
                                if(CollectionUtils.isNotEmpty(sqxxhqQlrYwr)){
                                    List<Map> sqxxhqRzwcQlrYwr = sqxxhqQlrYwr.stream().filter(sqxxhqMap -> StringUtils.equals("0", CommonUtil.formatEmptyValue(sqxxhqMap.get("sfrz")))).collect(Collectors.toList());
                                    if(sqxxhqRzwcQlrYwr.size() == sqxxhqQlrYwr.size()){
                                        sqxx.put("qlrywrhywc", "1");
                                    }
                                }
                            }
                        }
                    }

                }
            }
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    /**
     * Personal combined-records query. Origin "1" returns null, which the caller turns into an
     * empty result. Other origins need realName and userZjid, otherwise WwException 1010.
     */
    private Page<Map> queryUserTzMyHyByPage(RequestMainEntity requestData) {
        //合一验证如果是小程序则不可以查看
        if (StringUtils.equals("1", requestData.getHead().getOrigin())) {
            return null;
        } else {
            Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
            User user = gxYyUserService.queryUserByUserGuid(requestData.getHead().getUserGuid());
            if (user != null && !StringUtils.isAnyBlank(user.getRealName(), user.getUserZjid())) {
                String pzxKey = "yz.sqxx.sjly";
                String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
                if (StringUtils.equals(yzSqxxSjly, "true")) {
                    params.put("sjly", requestData.getHead().getOrigin());
                }
                // Records match on the user's id number and on the login userGuid together.
                params.put("qlrzjh", user.getUserZjid());
                params.put("userGuid", requestData.getHead().getUserGuid());
                //配置允许时按法定代表人或负责人证件号查询
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    params.put("fddbrhfzrzjh", user.getUserZjid());
                }
                Pageable pageable = PublicUtil.getPageable(params);
                if (pageable == null) {
                    pageable = PageRequest.of(0, 10);
                }
                Page<Map> list = repository.selectPaging("queryUserTzMyHyByPage", params, pageable);
                return list;
            } else {
                LOGGER.error("台账--我的申请--个人用户获取登录用户信息失败,登陆人userGuid:" + requestData.getHead().getUserGuid());
                throw new WwException("1010");
            }
        }
    }

    /**
     * Bank combined-records query anchored at the login organisation as fOrgId; a missing login
     * org throws WwException 0044. orgId may be "all", a child organisation, or blank, which means
     * the login org.
     */
    private Page<Map> queryBankTzMyHyByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        String fOrg = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        if (StringUtils.isBlank(fOrg)) {
            throw new WwException("0044");
        } else {
            params.put("fOrgId", fOrg);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("orgId")))) {
                // "all" loads the organisation tree for the header role and user and flattens the
                // roots with their direct sons only; grandchildren are not walked. Example: root R
                // with sons A and B gives orgIds [R, A, B] and removes orgId. A single
                // organisation sets orgId to the first root.
                if ("all".equals(params.get("orgId"))) {
                    String userId = requestData.getHead().getUserGuid();
                    int role = requestData.getHead().getRole();
                    List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                    List<GxYyOrganize> gxYyOrganizeList2 = new ArrayList<>();
                    List<String> orgIds = new ArrayList<>();
                    HashMap hashMap = new HashMap();
                    hashMap.put("role", role);
                    hashMap.put("userId", userId);
                    hashMap.put("groupBy", "groupBy");
                    gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap);
                    gxYyOrganizeList2.addAll(gxYyOrganizeList);
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                            if (CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())) {
                                for (GxYyOrganize sonOrganize : gxYyOrganize.getSonOrgList()) {
                                    gxYyOrganizeList2.add(sonOrganize);
                                }
                            }
                        }
                    }
                    if (gxYyOrganizeList2.size() > 1) {
                        for (GxYyOrganize org1 : gxYyOrganizeList2) {
                            orgIds.add(org1.getOrgId());
                        }
                        params.put("orgIds", orgIds);
                        params.remove("orgId");
                    } else {
                        params.put("orgId", gxYyOrganizeList.get(0).getOrgId());
                    }
                } else {
                    // Any other orgId must come back from checkChildOrg as a non-blank id,
                    // otherwise WwException 0035; the returned id replaces the request value.
                    String cOrg = applyUtilsService.checkChildOrg(fOrg, CommonUtil.formatEmptyValue(params.get("orgId")));
                    if (StringUtils.isBlank(cOrg)) {
                        throw new WwException("0035");//非法部门
                    } else {
                        params.put("orgId", cOrg);
                    }
                }
            } else {
                params.put("orgId", fOrg);
            }
        }

        String pzxKey = "yz.sqxx.sjly";
        String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
        if (StringUtils.equals(yzSqxxSjly, "true")) {
            params.put("sjly", requestData.getHead().getOrigin());
        }
        // For header roles whose belong role is 5 in region 340300, with hf.dlrhy.sqlx set,
        // records are also matched by the login user's name and id as agent, limited to the
        // configured comma-separated sqlx codes.
        User user = userDao.selectByPrimaryKey(requestData.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
            if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx")) && 5 == roleId && StringUtils.equals(Constants.register_dwdm, "340300")) {
                String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                String[] dlrhySqlxStr = dlrhySqlx.split(",");
                params.put("dlrmc", user.getRealName());
                params.put("dlrzjh", user.getUserZjid());
                params.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
            }
        }
        Page<Map> list;

        // This check reads register.dwdm from AppConfig, not Constants.register_dwdm; 321283
        // selects the Tx variant of the mapped query.
        if (null != AppConfig.getProperty("register.dwdm") && StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321283")) {
            LOGGER.info("queryBankTzTxMyHyByPage:{}", params);
            list = repository.selectPaging("queryBankTzTxMyHyByPage", params, pageable);
        } else {
            LOGGER.info("queryBankTzMyHyByPage:{}", params);
            list = repository.selectPaging("queryBankTzMyHyByPage", params, pageable);
        }
        return list;
    }

    /**
     * Pre-review ledger, served only for header roles whose belong role is 5. Region 320900 uses
     * the org-list query with type "YHYS", others the bank pre-review query. Other roles get an
     * empty map.
     */
    @Override
    public Map queryTzMyYsByPage(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:1,queryTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        LOGGER.info("{}:2,queryTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
        if (5 == roleId) {
            boolean yzDbTz =StringUtils.equals(Constants.register_dwdm, "320900");
            if (Boolean.TRUE.equals(yzDbTz)) {
                page = queryBankTzMyApplyNewsByPage(requestData, "YHYS");
            } else {
                page = queryBankTzMyYsByPage(requestData);
            }
            LOGGER.info("{}:3,queryTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
        }
        if (page != null) {
            List<Map> rows = page.getRows();
            applyUtilsService.getSlbhSign(requestData.getHead().getUserGuid(), rows);
            LOGGER.info("{}:4,queryTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
            // Holds the page's record count, which becomes totalNum; the rows are not recounted.
            AtomicInteger records = new AtomicInteger(page.getRecords());
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Map sqxx : rows) {
                    // For sqlx 200042001, qlrmc is replaced by the zjmc of the record found
                    // through the first sqid for the row's slbh. With no matching sqid an empty id
                    // is passed to the lookup.
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("sqlx")), "200042001")) {
                        LOGGER.info("roleId:{}", roleId);
                        // 根据slbh获取申请信息sqid
                        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(sqxx.get("slbh")));
                        String sqid = "";
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            sqid = sqxxList.get(0).getSqid();
                        }
                        // 查询申请信息-自然人
                        SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqid);
                        if (Objects.nonNull(sqxxZjxx) && StringUtils.isNotBlank(sqxxZjxx.getZjmc())) {
                            sqxx.put("qlrmc", sqxxZjxx.getZjmc());
                        }
                    }
                }
            }
            result.put("sqxxList", rows);
            result.put("totalNum", records.get());
        }
        return result;
    }

    /**
     * Bank pre-review query anchored at the login organisation; a missing login org throws
     * WwException 0044. orgId may be "all", another organisation that must be a child, the login
     * org itself, or blank.
     */
    private Page<Map> queryBankTzMyYsByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        params.put("isBank", "true");
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:1,queryBankTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
        String fOrgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        LOGGER.info("{}:2,queryBankTzMyYsByPage:{}",fOrgId, DateUtils.systemDateStr());
        if (StringUtils.isBlank(fOrgId)) {
            throw new WwException("0044");
        } else {
            if (params.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("orgId")))) {
                // "all" keeps fOrgId and expands the organisation tree one level, as in
                // queryBankTzMyHyByPage. More than one organisation becomes orgIds; otherwise the
                // first root becomes orgId.
                if (StringUtils.equals("all", CommonUtil.formatEmptyValue(params.get("orgId")))) {
                    params.put("fOrgId", fOrgId);
                    String userId = requestData.getHead().getUserGuid();
                    int role = requestData.getHead().getRole();
                    List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                    List<GxYyOrganize> gxYyOrganizeList2 = new ArrayList<>();
                    List<String> orgIds = new ArrayList<>();
                    HashMap hashMap = new HashMap();
                    hashMap.put("role", role);
                    hashMap.put("userId", userId);
                    hashMap.put("groupBy", "groupBy");
                    gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap);
                    gxYyOrganizeList2.addAll(gxYyOrganizeList);
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                            if (CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())) {
                                for (GxYyOrganize sonOrganize : gxYyOrganize.getSonOrgList()) {
                                    gxYyOrganizeList2.add(sonOrganize);
                                }
                            }
                        }
                    }
                    if (gxYyOrganizeList2.size() > 1) {
                        for (GxYyOrganize org1 : gxYyOrganizeList2) {
                            orgIds.add(org1.getOrgId());
                        }
                        params.put("orgIds", orgIds);
                        params.remove("orgId");
                    } else {
                        params.put("orgId", gxYyOrganizeList.get(0).getOrgId());
                    }
                } else if (!StringUtils.equals(fOrgId.toString(), CommonUtil.formatEmptyValue(params.get("orgId")))) {
                    LOGGER.info("{}:3,queryBankTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
                    Boolean isChild = orgService.isChildOrg(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")));
                    LOGGER.info("{}:4,queryBankTzMyYsByPage:{}",uuid, DateUtils.systemDateStr());
                    // Only an explicit FALSE from isChildOrg rejects the orgId with WwException
                    // 0035; a null answer lets the request orgId through.
                    if (Boolean.FALSE.equals(isChild)) {
                        LOGGER.error("部门非法,非登陆人所在部门的子部门,上送的orgId:" + fOrgId + "登陆人userGuid:" + requestData.getHead().getUserGuid());
                        throw new WwException("0035");//非法部门
                    }
                }
            } else {
                // With no requested orgId, region 320900 filters by fOrgId and other regions by
                // orgId, both set to the login org.
                if (StringUtils.equals(Constants.register_dwdm, "320900")) {
                    params.put("fOrgId", fOrgId);
                } else {
                    params.put("orgId", fOrgId);
                }
            }
            // Region 320400 adds exclusions on sqlx and slzt. An orgId equal to the login org is
            // moved to fOrgId and orgId is nulled. editUserList carries the login user's guid plus
            // an empty entry.
            if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                params.put("nosqlx", "'90004012','90004013'");
                params.put("noslzt", "16");
                LOGGER.info("{}:3,queryBankTzMyYsByPage:{}",fOrgId, DateUtils.systemDateStr());
                LOGGER.info("{}:4,fOrgId:{}",CommonUtil.formatEmptyValue(params.get("orgId")), DateUtils.systemDateStr());
                if (StringUtils.equals(fOrgId.toString(), CommonUtil.formatEmptyValue(params.get("orgId")))) {
                    params.put("fOrgId", fOrgId);
                    params.put("orgId", null);
                }
                List<String> editUserList = Lists.newArrayList();
                editUserList.add(requestData.getHead().getUserGuid());
                editUserList.add("");
                params.put("editUserList", editUserList);
            }

            Map queryGxYySqlxRoleRelMap = new HashMap(1);
            queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
            Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
            if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
                params.put("roleId", requestData.getHead().getRole());
            }

            // A non-blank jbhOrgid removes both orgId and orgIds and becomes fOrgId itself,
            // replacing the login organisation.
            String jbhOrgid = MapUtils.getString(params, "jbhOrgid", "");
            if (StringUtils.isNotBlank(jbhOrgid)) {
                params.remove("orgId");
                params.remove("orgIds");
                params.put("fOrgId", jbhOrgid);
            }

            LOGGER.info("params3=======================>"+JSON.toJSONString(params));
            Page<Map> list = repository.selectPaging("queryBankTzMyYsByPage", params, pageable);
            return list;
        }
    }

    /**
     * Only callers whose belong role is 1 get rows, under the key gdxxList. Other roles receive an
     * empty map.
     */
    @Override
    public Map selectMyYxdsGhshByPage(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        if (1 == roleId) {
            page = repository.selectPaging("queryAdminTzMyGdxxYsByPage", params, pageable);
        }
        if (page != null) {
            List<Map> rows = page.getRows();
            result.put("gdxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    /**
     * Statistics ledger. Its parameters come from applyQueryDjService.getQlrmcAndQlrzjh for the
     * login user and role, and it always runs the queryTzMyTjByPage statement.
     */
    @Override
    public Map queryTzMyTjByPage(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        String userGuid = requestData.getHead().getUserGuid();
        Integer role = requestData.getHead().getRole();
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        Map requestTzMyTj = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Map params = applyQueryDjService.getQlrmcAndQlrzjh(requestTzMyTj, userGuid, role);
        // Only when no sqlx is requested, the configured lists sqxx.tj.sqlx and sqxx.tj.not.slzt
        // limit the application types and exclude listed statuses.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("sqlx")))) {
            String sqlxPz = AppConfig.getProperty("sqxx.tj.sqlx");
            if (StringUtils.isNotBlank(sqlxPz)) {
                List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
                params.put("sqxxTjSqlxList", sqlxList);
            }
            String slztPz = AppConfig.getProperty("sqxx.tj.not.slzt");
            if (StringUtils.isNotBlank(slztPz)) {
                List<String> slztList = Arrays.asList(slztPz.split(","));
                params.put("slztNotList", slztList);
            }
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // A non-blank qlrzjh is encrypted before the query. Callers whose belong role is 1 then
        // drop it, so they are not filtered by id number.
        String qlrzjh = CommonUtil.formatEmptyValue(params.get("qlrzjh"));
        if (StringUtils.isNotBlank(qlrzjh)) {
            params.put("qlrzjh", AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY));
        }
        if (1 == roleId) {
            params.remove("qlrzjh");
            page = repository.selectPaging("queryTzMyTjByPage", params, pageable);
        } else {
            page = repository.selectPaging("queryTzMyTjByPage", params, pageable);
        }
        if (page != null) {
            List<Map> rows = page.getRows();
            applyUtilsService.getSlbhSign(requestData.getHead().getUserGuid(), rows);
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    /**
     * Financial institution list. It is paged when params carry a page size, otherwise it returns
     * the full list with totalNum equal to its size; for example four rows give totalNum 4.
     */
    @Override
    public Map queryFinancialInstitutionRecord(Map params) {
        Map<String, Object> resultMap = new HashMap<>();
        List<Map> orgList = new ArrayList<>();
        Integer totalNum = 0;
        if (PublicUtil.havePageSize(params)) {
            Pageable pageable = PublicUtil.getPageable(params);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Page<Map> resultPages = repository.selectPaging("queryFinancialInstitutionRecordByPage", params, pageable);
            if (resultPages != null) {
                orgList = resultPages.getRows();
                totalNum = resultPages.getRecords();
            }
        } else {
            orgList = repository.selectList("queryFinancialInstitutionRecordByPage", params);
            totalNum = CollectionUtils.isNotEmpty(orgList) ? orgList.size() : 0;
        }

        if (CollectionUtils.isNotEmpty(orgList)) {
            orgList.forEach(pageMap -> {
                // createDate is turned into a yyyy-MM-dd string, or "" when null, and lxDh is
                // decrypted, in each returned map in place.
                pageMap.put("createDate", pageMap.get("createDate") == null ? "" : DateUtils.dateToString((Date) pageMap.get("createDate"), "yyyy-MM-dd"));
                pageMap.put("lxDh", AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(pageMap.get("lxDh")), Constants.AES_KEY));
            });
        }
        resultMap.put("orgList", orgList);
        resultMap.put("totalNum", totalNum);
        return resultMap;
    }

    @Override
    public Map queryMyBaApplyAllByPage(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        Integer roleId = roleService.selectBelongRoleByRole(requestData.getHead().getRole());
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        if (1 != roleId) {
            String fOrgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
            params.put("createOrgId", fOrgId);
        }
        page = repository.selectPaging("queryMyBaApplyAllByPage", params, pageable);
        if (page != null) {
            List<Map> rows = page.getRows();
            //补充登记原因名称
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Map sqxx : rows) {

                    // The djyy name is looked up by region code, application type and djyy code
                    // from the row.
                    HashMap hashMap = new HashMap();
                    hashMap.put("xzqydm", sqxx.get("qydm"));
                    hashMap.put("sqlxdm", sqxx.get("sqlxdm"));
                    hashMap.put("djyy", sqxx.get("djyydm"));
                    List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);

                    String djyymc = "";
                    // The name is used only when exactly one entry matches; zero or several
                    // matches leave djyymc as "".
                    if (CollectionUtils.isNotEmpty(zdDjyyEntityList) && zdDjyyEntityList.size() == 1) {
                        djyymc = zdDjyyEntityList.get(0).getMc();
                    }
                    sqxx.put("djyymc", djyymc);
                }
            }
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    @Override
    public Map queryMyLzsqTzByPage(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;

        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");

        }
        if (params.containsKey("qsrq") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qsrq")))) {
            Date qsrq = DateUtils.StringToDate(CommonUtil.formatEmptyValue(params.get("qsrq")) + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            params.put("qsrq", qsrq);
        } else {
            // Absent date bounds are stored as explicit nulls, so a blank string never reaches the
            // query.
            params.put("qsrq", null);
        }
        if (params.containsKey("jsrq") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("jsrq")))) {
            Date jsrq = DateUtils.StringToDate(CommonUtil.formatEmptyValue(params.get("jsrq")) + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            params.put("jsrq", jsrq);
        } else {
            params.put("jsrq", null);
        }
        params.put("createUserid", requestMainEntity.getHead().getUserGuid());
        // The fixed type overrides any sqlx sent in the request.
        params.put("sqlx", "90004004");

        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        try {
            // Query errors are logged and rethrown as an unchecked RuntimeException wrapping the
            // cause.
            page = repository.selectPaging("queryMyLzsqTzByPage", params, pageable);
        } catch (Exception e) {
            LOGGER.error("queryMyLzsqTzByPage error", e);
            throw new RuntimeException(e);
        }

        if (page != null) {
            List<Map> rows = page.getRows();
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    @Override
    public Map lzsqShTzQueryByPage(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;

        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");

        }
        if (params.containsKey("qsrq") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("qsrq")))) {
            Date qsrq = DateUtils.StringToDate(CommonUtil.formatEmptyValue(params.get("qsrq")) + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            params.put("qsrq", qsrq);
        } else {
            params.put("qsrq", null);
        }
        if (params.containsKey("jsrq") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("jsrq")))) {
            Date jsrq = DateUtils.StringToDate(CommonUtil.formatEmptyValue(params.get("jsrq")) + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            params.put("jsrq", jsrq);
        } else {
            params.put("jsrq", null);
        }
        params.put("sqlx", "90004004");

        GxYyOrganize org1 = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
        // A user without an organisation, or whose organisation lacks a region code, gets
        // WwException 0040 before any query runs.
        if (org1 == null || StringUtils.isBlank(org1.getOrgXzqdm())) {
            throw new WwException("0040");//无区域代码
        }

        //行政区域
        params.put("qydm", org1.getOrgXzqdm());


        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        try {
            page = repository.selectPaging("lzsqShTzQueryByPage", params, pageable);
        } catch (Exception e) {
            LOGGER.error("lzsqShTzQueryByPage error", e);
            throw new RuntimeException(e);
        }

        if (page != null) {
            List<Map> rows = page.getRows();
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }

    @Override
    public Map queryTzWwsqxx(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        Page<Map> page = null;
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:1,queryTzWwsqxx:{}",uuid, JSON.toJSONString(requestData.getData()));
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map queryGxYySqlxRoleRelMap = new HashMap(1);
        queryGxYySqlxRoleRelMap.put("roleId", requestData.getHead().getRole());
        Page<Map> listSqlxRoleRel = repository.selectPaging("queryGxYySqlxRoleRelByPage", queryGxYySqlxRoleRelMap, PageRequest.of(0, 10));
        if (CollectionUtils.isNotEmpty(listSqlxRoleRel.getRows())) {
            params.put("roleId", requestData.getHead().getRole());
        }
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        params.put("sqxxly", 6);
        page = repository.selectPaging("queryTzWwsqxxByPage", params, pageable);

        if (page != null) {
            List<Map> rows = page.getRows();
            applyUtilsService.getSlbhSign(requestData.getHead().getUserGuid(), rows);
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        } else {
            result.put("sqxxList", new ArrayList());
            result.put("totalNum", 0);
        }
        return result;
    }

    @Override
    public Map selectThxgApply(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Page<Sqxx> page = null;
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("退回修改台账查询参数为："+JSON.toJSONString(param));
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));//受理编号
        String slzt = CommonUtil.formatEmptyValue(param.get("slzt"));//受理状态
        String sqlx = CommonUtil.formatEmptyValue(param.get("sqlx"));//申请类型
        String qlrmc = CommonUtil.formatEmptyValue(param.get("qlrmc"));//权利人
        String pageNumber=CommonUtil.formatEmptyValue(param.get("page"));//页码
        String pageSize= CommonUtil.formatEmptyValue(param.get("size"));//每页显示条数
        List<String> slztList = Arrays.asList(slzt.split(","));
        List<String> sqlxList = Arrays.asList(sqlx.split(","));
        // Only the listed keys reach the query; page and size are copied so getPageable can read
        // them.
        Map queryParam= Maps.newHashMap();
        queryParam.put("slbh",slbh);
        queryParam.put("qlrmc",qlrmc);
        queryParam.put("sqlxList",sqlxList);
        queryParam.put("slztList",slztList);
        queryParam.put("page",pageNumber);
        queryParam.put("size",pageSize);
        queryParam.put("userGuid",requestMainEntity.getHead().getUserGuid());
        LOGGER.info("处理后的queryParam："+JSON.toJSONString(queryParam));
        Pageable pageable = PublicUtil.getPageable(queryParam);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        page= repository.selectPaging("selectThxgApplyByPage", queryParam,pageable);
        if(page!=null){
            List<Sqxx> rows = page.getRows();
            // Rows are typed Sqxx here. Each gets sqlxmc from the sqlx dictionary, or null when no
            // entry exists.
            for(Sqxx sqxx:rows){
                Sqlx sqlx1=sqlxService.getSqlxByDm(sqxx.getSqlx());
                sqxx.setSqlxmc(sqlx1 != null ? sqlx1.getMc() : null);
            }
            result.put("sqxxList", rows);
            result.put("totalNum", page.getRecords());
        }
        return result;
    }
}
