/*
 * Answers read requests about applications (sqxx) and their related records: it checks the
 * caller's right to see an application, loads the main rows, attaches holder, house, land, change,
 * seal-up, certificate and invoice records, and turns dictionary codes into display names. Each
 * request-based method first turns `requestData.getData()` into a plain Map through `PublicUtil`
 * and reads its keys from there. The injected services and DAOs are the only shared state, so one
 * instance can serve concurrent calls. The private `hlw*DictDmChangeToMc` helpers change the
 * models passed to them in place, and only `selectCqxx` calls them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.SqxxQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.HlwSqxxTyModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.QlrDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetailModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.QuerySqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwFwxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlrModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxx;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl.GzCheckRouteManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBg;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBgQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFpxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYyQlrQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxBgQlrService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxTdxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxZjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxBgService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxCfxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxFpxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyOrgService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose fields are all injected collaborators. No method writes to a field, so
 * one request's state never carries over to the next.
 */
@Service
public class SqxxQueryServiceImpl implements SqxxQueryService {
    
    /**
     * Written to only once, when a print request names a department outside the caller's own
     * department tree, just before that request is rejected.
     */
    Logger logger = Logger.getLogger(SqxxQueryServiceImpl.class);

    @Autowired
    SqxxQueryDao sqxxQueryDao;

    @Autowired
    GxYyRoleService gxYyRoleService;

    @Autowired
    ApplyUtilsService applyUtilsService;

    @Autowired
    GxYyZdTypeService zdTypeService;

    @Autowired
    GxYyQlrQueryService gxYyQlrQueryService;

    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    @Autowired
    GxYySqxxTdxxService gxYySqxxTdxxService;

    @Autowired
    SqxxBgService sqxxBgService;

    @Autowired
    GxYySqxxBgQlrService gxYySqxxBgQlrService;

    @Autowired
    SqxxCfxxService sqxxCfxxService;

    @Autowired
    GxYySqxxZjxxService gxYySqxxZjxxService;

    @Autowired
    SqxxFpxxService sqxxFpxxService;

    /**
     * Generic MyBatis repository. The print query uses it with named statements
     * ("queryBankTzMyApplyAllByPage" or "queryBankTzMyApplyByPage"), and the branch taken picks
     * the statement.
     */
    @Autowired
    Repo repository;

    @Autowired
    ResourceService resourceService;

    @Autowired
    GxYyOrgService orgService;

    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    QlrService qlrService;

    /**
     * Dictionary service behind every code-to-name lookup in the private helpers, through either
     * the cached `getRedisUtilsDictMcByDm` or the table-based `getZdMcByDm`.
     */
    @Autowired
    ZdService zdService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    UserService userService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Rule-check router. Only `checkSqxx` calls it.
     */
    @Autowired
    GzCheckRouteManagerImpl gzCheckRouteManager;
    /**
     * DAO used only by `checkSqxx` to load application rows by acceptance number.
     */
    @Autowired
    private SqxxV3DaoImpl sqxxV3Dao;

    /**
     * 查询申请信息详情
     *
     * @param requestData
     * @return
     */
    @Override
    public List<SqxxDetailModel> querySqxxDetail(RequestMainEntity requestData) {
        // Stays empty when the DAO returns four or more rows, because the loop below adds models
        // only for smaller result sets.
        List<SqxxDetailModel> result = new ArrayList<SqxxDetailModel>();
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));

        // Checks the request's `slbhSign` against the user guid and `slbh` before any data is
        // read, so an unsigned or mismatched request fails with code "2333" and never reaches the
        // DAO.
        Boolean flag = applyUtilsService.checkSlbhSign(requestData.getHead().getUserGuid(),
                slbh, CommonUtil.formatEmptyValue(params.get("slbhSign")));

        if (!flag) {
            throw new WwException("2333");
        }

        // Passes the whole request map as the filter, so any extra keys the client sends also
        // reach the DAO query.
        List<SqxxDetail> sqxxList = sqxxQueryDao.querySqxxDetail(params);
        // No matching application is an error ("200211"), not an empty result.
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }
        for (SqxxDetail sqxx : sqxxList) {
            // The list size never changes inside the loop, so this acts as one all-or-nothing
            // switch. With 1 to 3 rows each one becomes a detail model. With 4 rows the test fails
            // every time and an empty list is returned.
            if (sqxxList.size() < 4) {
                SqxxDetailModel sqxxDetailModel = new SqxxDetailModel();
                // Translates codes on the `sqxx` object itself before it is stored, so the model
                // holds the translated instance.
                applyUtilsService.sqxxDetailDictDmChangeToMc(sqxx);
                sqxxDetailModel.setSqxx(sqxx);

                //权利人信息
                List<QlrDetail> qlrList = gxYyQlrQueryService.queryQlrBySqid(sqxx.getSqid());
                // Empty lookups leave the model field unset (null) rather than an empty list.
                // Every optional section below follows this pattern, except the certificate
                // section.
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    sqxxDetailModel.setQlrList(qlrList);
                }

                GxYySqxxFwxx fwxx = gxYySqxxFwxxService.queryFwxxBySqid(sqxx.getSqid());
                if (fwxx != null) {
                    sqxxDetailModel.setFwxx(fwxx);
                }

                GxYySqxxBg bg = sqxxBgService.querySqxxBgBySqid(sqxx.getSqid());
                if (bg != null) {
                    sqxxDetailModel.setSqxxBg(bg);
                }

                List<GxYySqxxBgQlr> bgQlrList = gxYySqxxBgQlrService.querySqxxBgQlrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(bgQlrList)) {
                    sqxxDetailModel.setBgQlrList(bgQlrList);
                }

                // Looked up by the request's `slbh`, not by the row's `sqid`. Every detail model
                // in the loop therefore gets the same seal-up list, and it is queried again for
                // each row.
                List<GxYySqxxCfxx> sqxxCfxxList = sqxxCfxxService.querySqxxCfxxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxCfxxList)) {
                    sqxxDetailModel.setCfxxList(sqxxCfxxList);
                }

                // Certificate data is fetched only when `sfczzjxx` is exactly "0". Any other
                // value, null included, leaves `zjxx` unset. When it is fetched, the result is
                // stored even if it is null.
                if (StringUtils.equals("0", sqxx.getSfczzjxx())) {
                    GxYySqxxZjxx sqxxZjxx = gxYySqxxZjxxService.querySqxxZjxxBySqid(sqxx.getSqid());
                    sqxxDetailModel.setZjxx(sqxxZjxx);
                }


                List<GxYySqxxFpxx> fpxxList = sqxxFpxxService.querySqxxFpxx(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    sqxxDetailModel.setFpxxList(fpxxList);
                }

                result.add(sqxxDetailModel);
            }

        }

        return result;
    }

    @Override
    public List<Sqxx> querySingleSqxxByMap(Map map) {
        // Straight pass-through. The caller's map is the DAO filter as is.
        return sqxxQueryDao.querySingleSqxxByMap(map);
    }

    @Override
    public List<Map> queryBankTzMyApplyByPrint(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        List<Map> list = null;
        // A non-blank `slbh` moves to the `slbhReverse` key, so {"slbh":"A1"} becomes
        // {"slbhReverse":"A1"}. A blank `slbh` stays under its own key.
        if (params.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("slbh")))) {
            params.put("slbhReverse", CommonUtil.formatEmptyValue(params.get("slbh")));
            params.remove("slbh");
        }
        //获取登录人所在部门
        String fOrgId = applyUtilsService.getLandersOrgId(requestData.getHead().getUserGuid());
        GxYyRoleResource scope = resourceService.getResourceScope();
        //未传部门、指定地区且数据范围为3或4时,查询全部数据
        boolean flag = (null == params.get("orgId") || (StringUtils.isBlank(params.get("orgId").toString()))) &&
                StringUtils.equals(Constants.register_dwdm, "320700") && scope != null && (StringUtils.equals("3", scope.getDataSelectScope()) || StringUtils.equals("4", scope.getDataSelectScope()));

        if (flag) {
            // The all-data branch does not check whether `fOrgId` is blank, unlike the restricted
            // branch.
            params.put("fOrgId", fOrgId);
            list = repository.selectList("queryBankTzMyApplyAllByPage", params);
        } else {
            // A user with no department cannot use the restricted query, so the request fails with
            // "0044".
            if (StringUtils.isBlank(fOrgId)) {
                throw new WwException("0044");
            }
            //从登录人获取部门
            params.put("fOrgId", fOrgId);

            // A sent `orgId` equal to the user's own department is accepted with no lookup. A
            // different one must be a child of the user's department.
            if (params.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("orgId")))) {
                if (!StringUtils.equals(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")))) {
                    // 上送的部门非登录人所在部门, 验证是否为子部门
                    Boolean isChild = orgService.isChildOrg(fOrgId, CommonUtil.formatEmptyValue(params.get("orgId")));
                    // Rejects departments outside the user's tree with "0035" after logging.
                    if (!isChild) {
                        logger.error("批量打印,部门非法,非登陆人所在部门的子部门,上送的orgId:" + fOrgId + "登陆人userGuid:" + requestData.getHead().getUserGuid());
                        throw new WwException("0035");
                    }
                }
            } else {
                //如果未传参 默认当前登陆人所处机构
                params.put("orgId", fOrgId);
            }
            list = repository.selectList("queryBankTzMyApplyByPage", params);
        }
        return list;
    }

    @Override
    public Map selectSqxxGhxxGdxxDetail(RequestMainEntity requestData) {
        // The result always ends with a "code" key. It is "0000" even when nothing was found, and
        // "0001" only when `ghxxid` is blank.
        Map result = Maps.newHashMap();
        String code = "0000";
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("ghxxid")))) {
            List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(params);
            // Details are built only for exactly one matching record. Zero or several matches
            // return a map that holds only {"code":"0000"}.
            if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes) && gxYySqxxGhxxGdxxes.size() == 1) {
                GxYySqxxGhxxGdxx gxYySqxxGhxxGdxx = gxYySqxxGhxxGdxxes.get(0);
                //去掉null值
                BeanHelper.nullToEmpty(gxYySqxxGhxxGdxx);

                result.put("id", params.get("ghxxid"));
                // A fastjson round trip turns the record into a mutable HashMap. Holder and
                // address fields are then added to that copy, not to the entity.
                HashMap khxx = JSON.parseObject(JSON.toJSONString(gxYySqxxGhxxGdxx), HashMap.class);
                // The current holder comes from `gdhhhzQlrid`. When no holder is found, its
                // `gdhhhz*` keys are missing from `khxx` and no application data is added below.
                Qlr gdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxx.getGdhhhzQlrid());
                if (gdhhhzQlr != null) {
                    //解密
                    gdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(gdhhhzQlr.getQlrzjh(), Constants.AES_KEY));
                    gdhhhzQlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(gdhhhzQlr.getQlrlxdh(), Constants.AES_KEY));
                    gdhhhzQlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", gdhhhzQlr.getQlrsfzjzl()));

                    khxx.put("gdhhhzxm", gdhhhzQlr.getQlrmc());
                    khxx.put("gdhhhzzjh", gdhhhzQlr.getQlrzjh());
                    khxx.put("gdhhhzzjzldm", gdhhhzQlr.getQlrsfzjzl());
                    khxx.put("gdhhhzzjzlmc", gdhhhzQlr.getQlrsfzjzlMc());
                    khxx.put("gdhhhzlxdh", gdhhhzQlr.getQlrlxdh());
                }

                // The previous holder goes in a separate map built the same way, with `ygdhhhz*`
                // keys.
                HashMap ykhxx = new HashMap();
                Qlr ygdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxx.getYgdhhhzQlrid());
                if (ygdhhhzQlr != null) {
                    //解密
                    ygdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(ygdhhhzQlr.getQlrzjh(), Constants.AES_KEY));
                    ygdhhhzQlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(ygdhhhzQlr.getQlrlxdh(), Constants.AES_KEY));
                    ygdhhhzQlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", ygdhhhzQlr.getQlrsfzjzl()));

                    ykhxx.put("ygdhhhzxm", ygdhhhzQlr.getQlrmc());
                    ykhxx.put("ygdhhhzzjh", ygdhhhzQlr.getQlrzjh());
                    ykhxx.put("ygdhhhzzjzldm", ygdhhhzQlr.getQlrsfzjzl());
                    ykhxx.put("ygdhhhzzjzlmc", ygdhhhzQlr.getQlrsfzjzlMc());
                    ykhxx.put("ygdhhhzlxdh", ygdhhhzQlr.getQlrlxdh());
                }

                // The previous household number is added whether or not the previous holder was
                // found, so `ykhxx` is never empty.
                ykhxx.put("ygdhh", gxYySqxxGhxxGdxx.getYgdhh());

                //查询申请信息
                if (gdhhhzQlr != null) {
                    HashMap ghxxMap = new HashMap(1);
                    // The application is found through the current holder's `sqid`, not through
                    // the archive record.
                    ghxxMap.put("sqid", gdhhhzQlr.getSqid());
                    Sqxx sqxx = sqxxDao.getSqxxBySqid(ghxxMap);
                    if (sqxx != null) {
                        result.put("sqid", sqxx.getSqid());
                        result.put("slbh", sqxx.getSlbh());
                        result.put("sqsj", sqxx.getCreateDate());
                        result.put("zl", sqxx.getZl());
                        result.put("slzt", sqxx.getSlzt());
                        result.put("sqlx", sqxx.getSqlx());
                        result.put("djyy", sqxx.getDjyy());
                        // The address is copied into `khxx` as well as the top-level result.
                        khxx.put("zl", sqxx.getZl());
                    }
                }


                result.put("khxx", khxx);
                result.put("ykhxx", ykhxx);

                //归档审批结果
                HashMap ghjg = new HashMap(2);

                HashMap sqxxSpxxMap = new HashMap(2);
                // Limits the approval lookup to data-source code "6" for this application's
                // `slbh`, using the latest-date records.
                List sjlyList = new ArrayList();
                sjlyList.add("6");
                sqxxSpxxMap.put("sjlyList", sjlyList);
                sqxxSpxxMap.put("slbh", CommonUtil.formatEmptyValue(result.get("slbh")));
                List<GxYySqxxSpxx> gxYySqxxSpxxes = applyApprovalService.querySqxxSpxxMaxDate(sqxxSpxxMap);
                // Only a single latest record gives a status. Otherwise both status keys and
                // `spxx` are set to empty strings, so the response always has the same keys.
                if (CollectionUtils.isNotEmpty(gxYySqxxSpxxes) && gxYySqxxSpxxes.size() == 1) {
                    ghjg.put("gdspzt", gxYySqxxSpxxes.get(0).getSpzt());
                    ghjg.put("gdspztmc", gxYySqxxSpxxes.get(0).getSpztmc());

                    result.put("spxx", gxYySqxxSpxxes.get(0).getSpxx());
                } else {
                    ghjg.put("gdspzt", "");
                    ghjg.put("gdspztmc", "");

                    result.put("spxx", "");
                }
                result.put("ghjg", ghjg);
            }
        } else {
            code = "0001";
        }


        // Added last, so it is present on every path that returns normally.
        result.put("code", code);
        return result;
    }


    @Override
    public Map selectCqxx(RequestMainEntity requestData) {
        Map result = Maps.newHashMap();
        String code = "0000";
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(params.get("sqid"));

        List<HlwSqxxTyModel> hlwSqxxTyModelList = new ArrayList<HlwSqxxTyModel>();

        // True only when both `slbh` and `sqid` are blank. That returns code "20021" with an empty
        // `sqxxModel` list instead of throwing.
        if (!StringUtils.isNotBlank(slbh) && !StringUtils.isNotBlank(sqid)) {
            code = "20021";
        } else {
            Map sqxxMap = new HashMap();
            // Both keys are put even when one is blank, so the DAO statement decides how a blank
            // key is treated.
            sqxxMap.put("slbh", slbh);
            sqxxMap.put("sqid", sqid);
            List<HlwSqxx> hlwSqxxList = sqxxQueryDao.queryHlwSqxxByMap(sqxxMap);
            // Unlike the blank-input case, a query that finds nothing throws "200211".
            if (CollectionUtils.isEmpty(hlwSqxxList)) {
                throw new WwException("200211");
            }
            HlwSqxxTyModel hlwSqxxTyModel;
            for (HlwSqxx hlwSqxx : hlwSqxxList) {
                hlwSqxxTyModel = new HlwSqxxTyModel();
                // 1 to 3 applications get full translation plus holders, house and land data. With
                // 4 or more, each entry holds only the raw converted application.
                if (hlwSqxxList.size() < 4) {
                    // A JSON round trip converts the raw row into the model type that carries the
                    // name fields. The model is then translated in place.
                    HlwSqxxModel hlwSqxxModel = PublicUtil.getBeanByJsonObj(hlwSqxx, HlwSqxxModel.class);
                    hlwSqxxModelDictDmChangeToMc(hlwSqxxModel);
                    hlwSqxxTyModel.setSqxx(hlwSqxxModel);

                    //权利人信息
                    List<HlwQlrModel> qlrList = new ArrayList<HlwQlrModel>();
                    List<HlwQlr> hlwQlrList = gxYyQlrQueryService.queryHlwQlrBySqid(hlwSqxxModel.getSqid());
                    if (CollectionUtils.isNotEmpty(hlwQlrList)) {
                        for (HlwQlr hlwQlr : hlwQlrList) {
                            HlwQlrModel hlwQlrModel = PublicUtil.getBeanByJsonObj(hlwQlr, HlwQlrModel.class);
                            // Decrypts the holder's sensitive fields in place, so each model must
                            // pass through this helper only once.
                            hlwQlrModelDictDmChangeToMc(hlwQlrModel);
                            qlrList.add(hlwQlrModel);
                        }
                    }
                    hlwSqxxTyModel.setQlrList(qlrList);

                    HlwFwxxModel hlwFwxxModel = gxYySqxxFwxxService.queryHlwFwxxBySqid(hlwSqxxModel.getSqid());
                    if (hlwFwxxModel != null) {
                        // Names are filled only when house data exists. A null house or land model
                        // leaves that section unset.
                        hlwFwxxModelDictDmChangeToMc(hlwFwxxModel);
                        hlwSqxxTyModel.setFwxx(hlwFwxxModel);
                    }

                    HlwTdxxModel hlwTdxxModel = gxYySqxxTdxxService.queryHlwTdxxBySqid(hlwSqxxModel.getSqid());
                    if (hlwTdxxModel != null) {
                        hlwTdxxModelDictDmChangeToMc(hlwTdxxModel);
                        hlwSqxxTyModel.setTdxx(hlwTdxxModel);
                    }

                    hlwSqxxTyModelList.add(hlwSqxxTyModel);
                } else {
                    HlwSqxxModel hlwSqxxModel = PublicUtil.getBeanByJsonObj(hlwSqxx, HlwSqxxModel.class);
                    hlwSqxxTyModel.setSqxx(hlwSqxxModel);
                    hlwSqxxTyModelList.add(hlwSqxxTyModel);
                }
            }
        }
        result.put("sqxxModel", hlwSqxxTyModelList);
        result.put("code", code);
        return result;
    }

    /**
     * Each land field is translated only when its code is non-blank. The use-right type name is
     * written only when the lookup returns a non-blank name, while the three land-use slots take
     * whatever the TDYT dictionary returns.
     */
    private void hlwTdxxModelDictDmChangeToMc(HlwTdxxModel hlwTdxxModel) {
        if (StringUtils.isNotBlank(hlwTdxxModel.getTdsyqlx())) {
            String mc = zdService.getRedisUtilsDictMcByDm("SYQLX", hlwTdxxModel.getTdsyqlx());
            if (StringUtils.isNotBlank(mc)) {
                hlwTdxxModel.setTdsyqlxmc(mc);
            }
        }
        if (StringUtils.isNotBlank(hlwTdxxModel.getTdyt())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", hlwTdxxModel.getTdyt());
            hlwTdxxModel.setTdytmc(tdytmc);
        }
        if (StringUtils.isNotBlank(hlwTdxxModel.getTdyt2())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", hlwTdxxModel.getTdyt2());
            hlwTdxxModel.setTdytmc2(tdytmc);
        }
        if (StringUtils.isNotBlank(hlwTdxxModel.getTdyt3())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", hlwTdxxModel.getTdyt3());
            hlwTdxxModel.setTdytmc3(tdytmc);
        }
    }

    /**
     * All twelve house codes are looked up without a blank check, and each result overwrites its
     * name field, including when the code is null.
     */
    private void hlwFwxxModelDictDmChangeToMc(HlwFwxxModel hlwFwxxModel) {
        hlwFwxxModel.setXzqhmc(zdService.getRedisUtilsDictMcByDm("XZQH", hlwFwxxModel.getXzqhdm()));
        hlwFwxxModel.setFwjgmc(zdService.getRedisUtilsDictMcByDm("FWJG", hlwFwxxModel.getFwjg()));
        hlwFwxxModel.setFwxzmc(zdService.getRedisUtilsDictMcByDm("FWXZ", hlwFwxxModel.getFwxz()));
        hlwFwxxModel.setFwlxmc(zdService.getRedisUtilsDictMcByDm("FWLX", hlwFwxxModel.getFwlx()));
        hlwFwxxModel.setFwcxmc(zdService.getRedisUtilsDictMcByDm("FWCX", hlwFwxxModel.getFwcxdm()));
        hlwFwxxModel.setFwytmc(zdService.getRedisUtilsDictMcByDm("FWYT", hlwFwxxModel.getFwyt()));
        hlwFwxxModel.setQymc(zdService.getRedisUtilsDictMcByDm("CSQY", hlwFwxxModel.getQydm()));
        hlwFwxxModel.setYwxlmc(zdService.getRedisUtilsDictMcByDm("YWXL", hlwFwxxModel.getYwxl()));
        hlwFwxxModel.setQdfsmc(zdService.getRedisUtilsDictMcByDm("QDFS", hlwFwxxModel.getQdfs()));
        hlwFwxxModel.setSzxzjdmc(zdService.getRedisUtilsDictMcByDm("XZJD", hlwFwxxModel.getSzxzjd()));
        hlwFwxxModel.setQlxzmc(zdService.getRedisUtilsDictMcByDm("QLXZ", hlwFwxxModel.getQlxzdm()));
        hlwFwxxModel.setGhytmc(zdService.getRedisUtilsDictMcByDm("GHYT", hlwFwxxModel.getGhytdm()));
    }

    /**
     * Afterwards `sqsnrMap` is never null: valid JSON in `sqsnr` is parsed into it, and anything
     * else gives an empty map. Each code is translated only when non-blank.
     */
    private void hlwQlrModelDictDmChangeToMc(HlwQlrModel hlwQlrModel) {
        if (hlwQlrModel.getSqsnr() != null && PublicUtil.isJson(hlwQlrModel.getSqsnr())) {
            hlwQlrModel.setSqsnrMap(PublicUtil.getBeanByJsonObj(hlwQlrModel.getSqsnr(), HashMap.class));
        } else {
            hlwQlrModel.setSqsnrMap(new HashMap());
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getQlrsfzjzl())) {
            hlwQlrModel.setQlrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", hlwQlrModel.getQlrsfzjzl()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getDlrsfzjzl())) {
            hlwQlrModel.setDlrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", hlwQlrModel.getDlrsfzjzl()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getFddbrhfzrsfzjzl())) {
            hlwQlrModel.setFddbrhfzrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", hlwQlrModel.getFddbrhfzrsfzjzl()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getFwtc())) {
            hlwQlrModel.setFwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", hlwQlrModel.getFwtc()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getSfbdhj())) {
            hlwQlrModel.setSfbdhjmc(zdService.getRedisUtilsDictMcByDm("HJLX", hlwQlrModel.getSfbdhj()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getHyzt())) {
            hlwQlrModel.setHyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", hlwQlrModel.getHyzt()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getGyfs())) {
            hlwQlrModel.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS", hlwQlrModel.getGyfs()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getGjdm())) {
            hlwQlrModel.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", hlwQlrModel.getGjdm()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getGxrzldm())) {
            hlwQlrModel.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", hlwQlrModel.getGxrzldm()));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getGmfzxqsbz())) {
            hlwQlrModel.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", hlwQlrModel.getGmfzxqsbz()));
        }

        // The seven encrypted contact and ID fields are decrypted in place with the shared key.
        // Running this twice on one model would try to decrypt plain text.
        if (StringUtils.isNotBlank(hlwQlrModel.getQlrzjh())) {
            hlwQlrModel.setQlrzjh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getQlrzjh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getQlrlxdh())) {
            hlwQlrModel.setQlrlxdh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getQlrlxdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getFddbrhfzrzjh())) {
            hlwQlrModel.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getFddbrhfzrzjh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getFddbrhfzrdh())) {
            hlwQlrModel.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getFddbrhfzrdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getDlrzjh())) {
            hlwQlrModel.setDlrzjh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getDlrzjh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getDlrdh())) {
            hlwQlrModel.setDlrdh(AESEncrypterUtil.DecryptNull(hlwQlrModel.getDlrdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(hlwQlrModel.getQlrEmail())) {
            hlwQlrModel.setQlrEmail(AESEncrypterUtil.DecryptNull(hlwQlrModel.getQlrEmail(), Constants.AES_KEY));
        }
    }

    /**
     * Both registration type codes are named from the `gx_yy_zd_sqlx` table through `getZdMcByDm`.
     * Most other codes go through the cached dictionary, and each one only when non-blank.
     */
    private void hlwSqxxModelDictDmChangeToMc(HlwSqxxModel hlwSqxxModel) {
        if (StringUtils.isNotBlank(hlwSqxxModel.getSqdjlx())) {
            hlwSqxxModel.setSqdjlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", hlwSqxxModel.getSqdjlx()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getSqlx())) {
            hlwSqxxModel.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", hlwSqxxModel.getSqlx()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getQllx())) {
            hlwSqxxModel.setQllxmc(zdService.getRedisUtilsDictMcByDm("QLLX", hlwSqxxModel.getQllx()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getSqsy())) {
            hlwSqxxModel.setSqsymc(zdService.getRedisUtilsDictMcByDm("SQSY", hlwSqxxModel.getSqsy()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getGyfs())) {
            hlwSqxxModel.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS", hlwSqxxModel.getGyfs()));
        }
        // Only "1" counts as yes. Null, blank or any other value is shown as no.
        if (StringUtils.equals(hlwSqxxModel.getSffbcz(), "1")) {
            hlwSqxxModel.setSffbczmc("是");
        } else {
            hlwSqxxModel.setSffbczmc("否");
        }
        // The same rule applies: only "1" picks the integrated edition label, and everything else
        // gets the single edition label.
        if (StringUtils.equals(hlwSqxxModel.getSszsbs(), "1")) {
            hlwSqxxModel.setSszsbsmc("集成版");
        } else {
            hlwSqxxModel.setSszsbsmc("单一版");
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getQydm())) {
            hlwSqxxModel.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", hlwSqxxModel.getQydm()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getBdclx())) {
            hlwSqxxModel.setBdclxmc(zdService.getRedisUtilsDictMcByDm("BDCLX", hlwSqxxModel.getBdclx()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getMjdw())) {
            hlwSqxxModel.setMjdwmc(zdService.getRedisUtilsDictMcByDm("MJDW", hlwSqxxModel.getMjdw()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getYt())) {
            hlwSqxxModel.setYtmc(zdService.getRedisUtilsDictMcByDm("FWYT", hlwSqxxModel.getYt()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getZdzhqlxz())) {
            hlwSqxxModel.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", hlwSqxxModel.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getGzwlx())) {
            hlwSqxxModel.setGzwlxmc(zdService.getRedisUtilsDictMcByDm("GZWLX", hlwSqxxModel.getGzwlx()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getDyfs())) {
            hlwSqxxModel.setDyfsmc(zdService.getRedisUtilsDictMcByDm("DYFS", hlwSqxxModel.getDyfs()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getDkfs())) {
            hlwSqxxModel.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", hlwSqxxModel.getDkfs()));
        }
        // The bank name comes from the `gx_yy_zd_bank` table, not the cached dictionary.
        if (StringUtils.isNotBlank(hlwSqxxModel.getDyyhdm())) {
            hlwSqxxModel.setDyyhmc(zdService.getZdMcByDm("gx_yy_zd_bank", hlwSqxxModel.getDyyhdm()));
        }
        // The editor name is filled only when an edit user is recorded and found.
        if (StringUtils.isNotBlank(hlwSqxxModel.getEditUser())) {
            User user = userService.getUserByOption(hlwSqxxModel.getEditUser());
            if (user != null) {
                hlwSqxxModel.setEditUserName(user.getRealName());
            }
        }
        // Looked up without a blank check on `createUser`. The creator's real name is preferred,
        // and the organisation name is used when the real name is blank.
        User user = userService.getUserByOption(hlwSqxxModel.getCreateUser());
        if (user != null) {
            if (StringUtils.isNotBlank(user.getRealName())) {
                hlwSqxxModel.setCreateUserName(user.getRealName());
            } else {
                hlwSqxxModel.setCreateUserName(user.getJgName());
            }
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getFkfs())) {
            hlwSqxxModel.setFkfsmc(zdService.getRedisUtilsDictMcByDm("FKFS", hlwSqxxModel.getFkfs()));
        }

        // `slzt` is turned into a string for the dictionary key, so a status of 2 is looked up as
        // "2".
        if (hlwSqxxModel.getSlzt() != null && StringUtils.isNotBlank(String.valueOf(hlwSqxxModel.getSlzt()))) {
            hlwSqxxModel.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(hlwSqxxModel.getSlzt())));
        }
        // A reason name that is already set is kept. Otherwise the (sqlx, djyy) pair is tried
        // first, then (sqdjlx, djyy), and the first match's name is used. When neither pair
        // matches, the name stays blank.
        if (StringUtils.isNotBlank(hlwSqxxModel.getDjyy()) && StringUtils.isBlank(hlwSqxxModel.getDjyyMc())) {
            HashMap hashMap = new HashMap();
            hashMap.put("sqlxdm", hlwSqxxModel.getSqlx());
            hashMap.put("djyy", hlwSqxxModel.getDjyy());
            List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
            if (CollectionUtils.isNotEmpty(zdDjyyEntityList)) {
                hlwSqxxModel.setDjyyMc(zdDjyyEntityList.get(0).getMc());
            } else {
                HashMap sqdjlxMap = new HashMap();
                sqdjlxMap.put("sqlxdm", hlwSqxxModel.getSqdjlx());
                sqdjlxMap.put("djyy", hlwSqxxModel.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntitySqdjlxList = zdService.getDjyy(sqdjlxMap);
                if (CollectionUtils.isNotEmpty(zdDjyyEntitySqdjlxList)) {
                    hlwSqxxModel.setDjyyMc(zdDjyyEntitySqdjlxList.get(0).getMc());
                }
            }
        }

        if (StringUtils.isNotBlank(hlwSqxxModel.getSqlx())) {
            // Copies the type's `sfxyys` setting onto the model when the type is configured.
            Sqlx sqlx = sqlxService.getSqlxByDm(hlwSqxxModel.getSqlx());
            if (sqlx != null) {
                hlwSqxxModel.setSfxyys(sqlx.getSfxyys());
            }
        }


        // A blank payment status defaults to "0", so the next check always passes and every model
        // gets a `jfztMc`.
        if (StringUtils.isBlank(hlwSqxxModel.getJfzt())) {
            hlwSqxxModel.setJfzt("0");
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getJfzt())) {
            hlwSqxxModel.setJfztMc(zdService.getRedisUtilsDictMcByDm("JFZT", String.valueOf(hlwSqxxModel.getJfzt())));
        }

        if (StringUtils.isNotBlank(hlwSqxxModel.getZgzqqdss())) {
            hlwSqxxModel.setZgzqqdssmc(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS", String.valueOf(hlwSqxxModel.getZgzqqdss())));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getSfcd())) {
            hlwSqxxModel.setSfcdmc(zdService.getRedisUtilsDictMcByDm("SFCD", hlwSqxxModel.getSfcd()));
        }

        if (StringUtils.isNotBlank(hlwSqxxModel.getZyjjfs())) {
            hlwSqxxModel.setZyjjfsmc(zdService.getRedisUtilsDictMcByDm("ZYJJFS", hlwSqxxModel.getZyjjfs()));
        }
        if (StringUtils.isNotBlank(hlwSqxxModel.getDydklb())) {
            hlwSqxxModel.setDydklbmc(zdService.getRedisUtilsDictMcByDm("DYDKLB", hlwSqxxModel.getDydklb()));
        }

        if (StringUtils.isNotBlank(hlwSqxxModel.getZdzhqlxz())) {
            hlwSqxxModel.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", hlwSqxxModel.getZdzhqlxz()));
        }

        if (StringUtils.isNotBlank(hlwSqxxModel.getQlsdfs())) {
            hlwSqxxModel.setQlsdfsmc(zdService.getRedisUtilsDictMcByDm("QLSDFS", hlwSqxxModel.getQlsdfs()));
        }

        // The sub-type name is looked up by registration type, sub-type code and the configured
        // region. If that finds nothing, it is retried with `sqdjlx`. For example, `sqlx`="A" with
        // no match and `sqdjlx`="B" with a match gives B's `zdmmc`.
        if (StringUtils.isNotBlank(hlwSqxxModel.getZlxdm())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("sqlx", hlwSqxxModel.getSqlx());
            map.put("zdm", hlwSqxxModel.getZlxdm());
            map.put("xzqydm", Constants.register_dwdm);
            Map<String, String> sqlxZlx = sqlxService.getSqlxZlx(map);
            if (null == sqlxZlx || sqlxZlx.isEmpty()) {
                map.put("sqlx", hlwSqxxModel.getSqdjlx());
                sqlxZlx = sqlxService.getSqlxZlx(map);
            }
            // A non-null but empty fallback result still writes a null `zlxmc`.
            if (null != sqlxZlx) {
                hlwSqxxModel.setZlxmc(sqlxZlx.get("zdmmc"));
            }
        }
    }

    @Override
    public String checkSqxx(QuerySqxxDTO queryParam) {
        String code = "0000";
        // When no application matches the acceptance number, no rule check runs and "0000" is
        // returned.
        List<GxYySqxxDO> gxYySqxxDOList = sqxxV3Dao.querySqxxListBySlbh(queryParam.getSlbh());
        if(CollectionUtils.isNotEmpty(gxYySqxxDOList)) {
            // Only the first returned row is checked, with its own `slbh` and the fixed rule type
            // "thxgxzgz".
            GxYySqxxDO gxYySqxxDO = gxYySqxxDOList.get(0);
            GzCheckParamsBO gzCheckParamsBO = new GzCheckParamsBO();
            gzCheckParamsBO.setSlbh(gxYySqxxDO.getSlbh());
            gzCheckParamsBO.setGzlx("thxgxzgz");
            GzCheckResultBO checkResult = gzCheckRouteManager.check(gzCheckParamsBO);
            // Any non-"0000" check result becomes an exception carrying the checker's code and
            // message, so a normal return always means "0000".
            if (!StringUtils.equals(checkResult.getCode(), "0000")) {
                throw new WwException(checkResult.getCode(), checkResult.getMsg());
            }
        }
        return code;
    }
}
