/*
 * Serves the "my applications" list tabs and builds one enriched, paged list of applications for
 * the logged-in user. Each endpoint turns the request data into a mutable filter map, forces its
 * own slzt list (or swzt for the payment tab) and hands the map to getSqxxList. getSqxxList finds
 * the user, chooses a personal, self-scope or organization query from the role and data scope, and
 * adds dictionary names, signing, appointment, logistics and merged-application details to every
 * row. It then caches the raw request in Redis under a fresh id for later export and returns the
 * map with a final result code.
 */
package cn.syvatec.estateplat.olcommon.controller.myApply;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyQueryModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The controller keeps no per-request fields, so all per-call state lives in the filter map that
 * the endpoints build and in the result map that getSqxxList fills or replaces.
 */
@Controller
@RequestMapping("/api")
@Api(value = "myApply", description = "我的申请模块", produces = "application/json")
public class MyApplyController {

    /**
     * Only getSqxxList uses this logger, to trace query progress and the final filter map.
     */
    Logger logger = Logger.getLogger(MyApplyController.class);

    /**
     * Used for one thing here: getSqxxList stores the serialized request under the key prefix
     * EXPORT_WDSQ_CXXS: so an export can later replay the same query by id.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    ResourceService resourceService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyModelService applyModelService;

    /**
     * Runs paged queries by mapper statement id; getSqxxList calls it only in the self-scope
     * branch, where it reads getRows and getRecords from the returned page.
     */
    @Autowired
    Repo repository;

    @Autowired
    OrganizeService organizeService;


    @Autowired
    ApplyQueryModelService queryModelService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Resource
    SqxxDao sqxxDao;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjxxDao fjxxDao;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjService fjService;


    /**
     * 查询待申请的申请信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300050" , czlxmc = "我的申请-待申请")
    public ResponseMainEntity doSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        // The default is always replaced, because getSqxxList puts a "code" entry into its map on
        // every path, for example 1026 when no login user is found.
        String code = "0000";

        // Client filters such as paging fields, slbh and orgId come in through data. getSqxxList
        // mutates this same map and passes it on as the query parameters.
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Any slzt the client sent is overwritten with the one-item list ["16"], so this tab
        // always filters on that status whatever the input.
        List<String> slztList = new ArrayList<String>();
        slztList.add("16");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        // The response carries the code twice, once as the entity code and once inside resultMap,
        // together with the sqxxList rows and the export id.
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询当前待核验申请信息数据列表
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doCheckSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300051" , czlxmc = "我的申请-待核验")
    public ResponseMainEntity doCheckSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> slztList = new ArrayList<String>();
        // The client's slzt is replaced by ["0"] for the pending-verification tab.
        slztList.add("0");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询已申请信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doneApplySqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300052" , czlxmc = "我的申请-已申请")
    public ResponseMainEntity doneApplySqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> slztList = new ArrayList<String>();
        // Three status values go to the query as one list; how the mapper combines them is up to
        // that statement.
        slztList.add("8");
        slztList.add("4");
        slztList.add("12");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询已退回的申请信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/backSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300053" , czlxmc = "我的申请-已退回")
    public ResponseMainEntity backSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> slztList = new ArrayList<String>();
        // Four status values make up the returned tab; any slzt the client sent is discarded.
        slztList.add("3");
        slztList.add("5");
        slztList.add("6");
        slztList.add("10");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询已办结的申请信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doneSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300054" , czlxmc = "我的申请-已办结")
    public ResponseMainEntity doneSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> slztList = new ArrayList<String>();
        // Only slzt 7 is queried for the completed tab.
        slztList.add("7");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询待缴费信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doPaySqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300055" , czlxmc = "我的申请-待缴费")
    public ResponseMainEntity doPaySqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Unlike the other tabs, this one drops any client slzt and filters on swzt = "1" instead,
        // so getSqxxList gets no slzt filter at all.
        if (map != null && map.get("slzt") != null) {
            map.remove("slzt");
        }
        map.put("swzt", "1");
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询审核中的申请信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/myApply/doProcessSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300056" , czlxmc = "我的申请-审核中")
    public ResponseMainEntity doProcessSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> slztList = new ArrayList<String>();
        // The in-review tab forces slzt to ["1"].
        slztList.add("1");
        map.put("slzt", slztList);
        Map resultMap = getSqxxList(requestMainEntity, map);
        if (resultMap != null && resultMap.get("code") != null) {
            code = resultMap.get("code").toString();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 是否取历史数据标识
     * @param sqxx
     * @return
     */
    public boolean getHis(Map sqxx){
        // Returns true only when an ishis entry exists and reads as the string "1".
        // MapUtils.getString calls toString, so an Integer 1 also counts. An empty map, a missing
        // key or "0" give false.
        if (MapUtils.isNotEmpty(sqxx) && sqxx.containsKey("ishis")) {
            return StringUtils.equals("1", MapUtils.getString(sqxx, "ishis"));
        }
        return false;
    }

    /**
     * 获取申请信息列表
     *
     * @param requestMainEntity
     * @param map
     * @return
     */
    public Map getSqxxList(RequestMainEntity requestMainEntity, HashMap map) {
        // User lookup uses the header's userGuid and role. A null user skips every query, leaves
        // resultMap empty and sets code 1026, but the request is still cached and an export id
        // returned.
        UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        String code = "0000";
        logger.info("selectSqxxList111" + code);
        // The scope is read once and used twice: to decide self-only queries (value 1) and to
        // allow child-organization queries (values 3 or 4).
        GxYyRoleResource scope = resourceService.getResourceScope();
        logger.info("selectSqxxList222" + code);
        // Branches either put into this map or replace it with a service's map; the enrichment
        // passes below look only at its "sqxxList" entry.
        Map resultMap = Maps.newHashMap();
        //用户信息存在
        if (user != null) {

            // Only when register_dwdm is 321000 is a non-blank slbh filter moved to slbhReverse;
            // for example {"slbh":"A1"} becomes {"slbhReverse":"A1"}. A blank slbh stays
            // untouched.
            if (StringUtils.equals("321000", Constants.register_dwdm)) {
                if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                    map.put("slbhReverse", CommonUtil.formatEmptyValue(map.get("slbh")));
                    map.remove("slbh");
                }
            }

            logger.info("selectSqxxList333" + code);
            // 银行角色标识
            if (5 == requestMainEntity.getHead().getRole().intValue() || 5 == user.getBelongRole().intValue()) {
                map.put("isBank", "true");
            } else {
                map.put("isBank", "false");
            }

            // 按配置限定数据来源
            String pzxKey = "yz.sqxx.sjly";
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            logger.info("hlw_pz_pzx配置{}:{}" + pzxKey + yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                map.put("sjly", requestMainEntity.getHead().getOrigin());
            }

            // Role 2 is queried by the person's own identity. All three of userName, userGuid and
            // userZjId must be non-blank, otherwise code 1026 comes back with an empty result.
            if (2 == requestMainEntity.getHead().getRole().intValue()) {
                if (StringUtils.isNotBlank(user.getUserName()) && StringUtils.isNotBlank(user.getUserGuid()) && StringUtils.isNotBlank(user.getUserZjId())) {
                    map.put("userGuid", user.getUserGuid());
                    String userZjId;
                    String userName;
                    String realName;
                    // The filter values are encrypted to match how the rows are stored. With
                    // SECRET_KEY set, the id, user name and real name are all SM4 ECB ciphertext.
                    // Otherwise only the id is AES-encrypted with AES_KEY and the names stay
                    // plain.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(user.getUserZjId());
                        userName = SM4Util.encryptData_ECB(user.getUserName());
                        realName = SM4Util.encryptData_ECB(user.getRealName());
                    } else {
                        userZjId = AESEncrypterUtil.Encrypt(user.getUserZjId(), Constants.AES_KEY);
                        userName = user.getUserName();
                        realName = user.getRealName();
                    }

                    // 开启字段加密时，证件号按字段加密方式处理
                    if (AppConfig.getBooleanProperty("cryptEnable")) {
                        userZjId = CryptUtils.encrypt(user.getUserZjId());
                    }

                    map.put("userName", userName);
                    map.put("realName", realName);
                    map.put("userZjId", userZjId);
                    // The personal query's map replaces resultMap whole, so its sqxxList and
                    // totals are what the enrichment passes see.
                    resultMap = applyModelService.selectPersonalSqxxList(map);
                } else {
                    code = "1026";
                }
            } else {
                //数据查询范围为本人时，只查询本人的申请信息
                if (2 != requestMainEntity.getHead().getRole().intValue() && scope != null && StringUtils.equals("1", scope.getDataSelectScope())) {
                    String userName;
                    // Here only the user name follows the SM4 setting. There is no AES step for
                    // it, and the guid is always sent plain.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userName = SM4Util.encryptData_ECB(user.getUserName());
                    } else {
                        userName = user.getUserName();
                    }
                    map.put("userName", userName);
                    map.put("userGuid", user.getUserGuid());

                    // Paging comes from the filter map; when it yields no Pageable, the first page
                    // with 10 rows is used.
                    Pageable pageable = PublicUtil.getPageable(map);
                    if (pageable == null) {
                        pageable = PageRequest.of(0, 10);
                    }

                    //银行查询自己的申请信息
                    if (5 == requestMainEntity.getHead().getRole().intValue() || 5 == user.getBelongRole().intValue()) {
                        // Bank users, or users belonging to the bank role, use the bank self-query
                        // statement. The page's rows and record count become sqxxList and
                        // totalNum.
                        Page<Map> list = repository.selectPaging("selectMySqxxBankListByPage", map, pageable);
                        resultMap.put("sqxxList", list.getRows());
                        resultMap.put("totalNum", list.getRecords());

                    } else {
                        //查询本人的申请信息
                        Page<Map> list = repository.selectPaging("selectSqxxSelfByPage", map, pageable);
                        resultMap.put("sqxxList", list.getRows());
                        resultMap.put("totalNum", list.getRecords());
                    }
                } else {
                    //机构用户按机构查询
                    if (StringUtils.isNotBlank(user.getOrganizeName()) && StringUtils.isNotBlank(user.getOrganizeTyXyDm()) && StringUtils.isNotBlank(user.getOrgId())) {
                        //未传机构id时，取当前人对应的机构id
                        if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            if (StringUtils.equals(user.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                                map.put("orgId", user.getOrgId());
                            } else if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(), "3", "4")) {
                                GxYyOrganize org = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                                if (org != null && StringUtils.isNotBlank(org.getParentOrgId()) && StringUtils.equals(user.getOrgId(), org.getParentOrgId())) {
                                    logger.info("查询子部门");
                                    code = "0000";
                                } else {
                                    code = "0035";
                                }
                            } else {
                                //当前账号不能查询其他机构申请信息
                                code = "0047";
                            }
                        } else {
                            // With no orgId given, the query falls back to the user's own
                            // organization.
                            map.put("orgId", user.getOrgId());
                        }
                        logger.info("查询参数为：" + JSON.toJSONString(map));
                        // Any error code from the checks above skips the query, so resultMap stays
                        // empty and the reply holds only the code and the export id.
                        if (StringUtils.equals("0000", code)) {
                            //银行查询其机构的申请信息
                            if (5 == requestMainEntity.getHead().getRole().intValue() || 5 == user.getBelongRole().intValue()) {
                                // Bank-role users get their organization's rows from the bank
                                // query service; everyone else uses the organization list query.
                                resultMap = queryModelService.selectMySqxxBankLits(map);
                            } else {
                                //机构的申请信息列表查询
                                resultMap = applyModelService.selectOrganizeSqxxList(map);
                            }

                        }
                    } else {
                        code = "0044";
                    }
                }
            }
        } else {
            code = "1026";
        }
        // First enrichment pass: sqxxList is converted through JSON into a fresh List<Map>. Each
        // row gets display fields added, and the new list replaces the old entry at the end of the
        // pass.
        if (resultMap.get("sqxxList") != null) {
            List<Map> sqxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), Map.class);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Map sqxx : sqxxList) {
                    //定制获取合同信息数据
                    if (StringUtils.equals(Constants.register_dwdm, "321200") || StringUtils.equals(Constants.register_dwdm, "321283")) {
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(CommonUtil.formatEmptyValue(sqxx.get("sqid")));
                        if (gxYyHtxx != null) {
                            sqxx.put("baztdm", gxYyHtxx.getBaztdm());
                            sqxx.put("baztmc", gxYyHtxx.getBaztmc());
                        }
                        // 获取附件要求状态
                        Map sqsztReqMap = new HashMap<>();
                        sqsztReqMap.put("slbh", sqxx.get("slbh"));
                        Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqMap);
                        // putAll lets any key in the status map overwrite a key of the same name
                        // already in the row.
                        sqxx.putAll(sqsztMap);
                        // 获取退回意见
                        Map spxxMap = new HashMap<>();
                        spxxMap.put("slbh", sqxx.get("slbh"));
                        spxxMap.put("sjly", "7");
                        spxxMap.put("spzt", "2");
                        List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
                        if (CollectionUtils.isNotEmpty(spxxList)) {
                            sqxx.put("thyj", CommonUtil.formatEmptyValue(spxxList.get(0).getSpxx()));
                        }
                    }
                    // sqsnr holding JSON text is parsed into sqsnrMap. A blank or non-JSON value
                    // becomes an empty map, so clients always get an object under that key.
                    String sqsnr = CommonUtil.formatEmptyValue(sqxx.get("sqsnr"));
                    if (StringUtils.isNotBlank(sqsnr) && PublicUtil.isJson(sqsnr)) {
                        HashMap<String, String> sqsnrMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class);
                        sqxx.put("sqsnrMap", sqsnrMap);
                    } else {
                        HashMap<String, String> sqsnrMap = new HashMap<>();
                        sqxx.put("sqsnrMap", sqsnrMap);
                    }
                    // Both keys are rewritten through formatEmptyValue, so they are present on
                    // every row even when the query left them out.
                    sqxx.put("djjsrmc", CommonUtil.formatEmptyValue(sqxx.get("djjsrmc")));
                    sqxx.put("djjsrid", CommonUtil.formatEmptyValue(sqxx.get("djjsrid")));
                    //获取签署方式和签署地址
                    String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                    String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                    //签署地址
                    String qsurl = "";
                    Map yqReqMap = new HashMap<>(2);
                    yqReqMap.put("slbh", slbh);
                    if (StringUtils.isNotBlank(user.getOrganizeTyXyDm())) {
                        sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlx, "qy", requestMainEntity.getHead().getOrigin()));
                        yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getOrganizeTyXyDm(), Constants.AES_KEY));
                    } else if (StringUtils.isNotBlank(user.getUserZjId())) {
                        sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlx, "gr", requestMainEntity.getHead().getOrigin()));
                        yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjId(), Constants.AES_KEY));
                    }
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        // Only the first matching requirement's qsurl is used, and it is added to
                        // the row only when non-blank.
                        qsurl = gxYyFjYqList.get(0).getQsurl();
                    }
                    if (StringUtils.isNotBlank(qsurl)) {
                        sqxx.put("qsurl", qsurl);
                    }
                    //是否显示预约信息
                    String sfxsyy = "0";
                    String swzt = CommonUtil.formatEmptyValue(sqxx.get("swzt"));
                    // The tax status name is looked up from the SWZT dictionary by the row's swzt
                    // code.
                    String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", swzt);
                    sqxx.put("swztmc", swztmc);
                    String djlxmc = "";
                    String djlxdm = "";
                    // Registration type comes from the sqlx dictionary mapping. When no entry is
                    // found, both djlxdm and djlxmc are empty strings rather than missing.
                    Dict djlxDict = zdService.getDjlxBySqlx(sqlx);
                    if (djlxDict != null) {
                        djlxdm = djlxDict.getDm();
                        djlxmc = djlxDict.getMc();
                    }
                    sqxx.put("djlxdm", djlxdm);
                    sqxx.put("djlxmc", djlxmc);
                    // A blank jfzt is filled with "0" before lookup, so jfztmc is always resolved
                    // from a code, for example "0" to whatever JFZT maps it to.
                    if (StringUtils.isBlank(CommonUtil.formatEmptyValue(sqxx.get("jfzt")))) {
                        sqxx.put("jfzt", "0");
                    }
                    String jfzt = CommonUtil.formatEmptyValue(sqxx.get("jfzt"));
                    String jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                    sqxx.put("jfztmc", jfztmc);
                    Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
                    // This stays true unless a held appointment is found below. While true, the
                    // configured default registration center is applied to the row.
                    boolean yybmbmMrYz = true;
                    // This is computed from isYy before the appointment loop runs, so the loop's
                    // later change of isYy does not affect it. It needs the sqlx's sfxyyy to be
                    // "1" and the row's isYy to be "0".
                    boolean apointSqlxSfxyyy = sqlxEntity != null && StringUtils.equals(sqlxEntity.getSfxyyy(), "1") && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("isYy")), "0");

                    //是否所有业务都展示预约信息
                    boolean apointAllSqlx = StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx")) && StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                    //根据预约记录判断预约状态
                    if (apointAllSqlx && !StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("isYy")), "0")) {
                        Map yyxxMap = new HashMap<String, String>(3);
                        yyxxMap.put("slbh",sqxx.get("slbh"));
                        List<HashMap> yyxxs = apointModelService.queryYyxxByslbh(yyxxMap);
                        // With no appointment records, the row is marked as not booked and display
                        // is turned on directly.
                        if (CollectionUtils.isEmpty(yyxxs)) {
                            sqxx.put("isYy", "0");
                            sfxsyy = "1";
                        } else {
                            //实际预约次数
                            int sjsycs = 0;
                            // A record counts as held when yyzt is "0" with sfgq "否", or when yyzt
                            // is "2". It copies its center into the row and turns off both
                            // all-types display and the default center. Every other record adds
                            // one to sjsycs. The loop does not stop, so a later held record
                            // overwrites the center from an earlier one.
                            for (HashMap<String, String> yyxx : yyxxs) {
                                if (StringUtils.equals("0", yyxx.get("yyzt")) && StringUtils.equals("否", yyxx.get("sfgq"))) {
                                    sqxx.put("djzxdm", yyxx.get("djzxdm"));
                                    sqxx.put("djzxmc", yyxx.get("djzxmc"));
                                    sqxx.put("isYy", "1");
                                    //已有有效预约，不再按所有业务展示预约
                                    apointAllSqlx = false;
                                    yybmbmMrYz = false;
                                } else {
                                    if (StringUtils.equals("2", yyxx.get("yyzt"))) {
                                        sqxx.put("djzxdm", yyxx.get("djzxdm"));
                                        sqxx.put("djzxmc", yyxx.get("djzxmc"));
                                        sqxx.put("isYy", "1");
                                        //已有有效预约，不再按所有业务展示预约
                                        apointAllSqlx = false;
                                        yybmbmMrYz = false;
                                    } else {
                                        sjsycs++;
                                    }
                                }
                            }
                            //超过配置的预约次数
                            String pzSycs = AppConfig.getProperty("apoint.all.sqlx.sycs");
                            // The booking limit triggers only when the configured count is below
                            // sjsycs. For example, a limit of 2 with 3 other records marks the row
                            // booked and stops all-types display, while exactly 2 does not. A
                            // non-numeric value makes parseInt throw NumberFormatException.
                            if (StringUtils.isNotBlank(pzSycs) && Integer.parseInt(pzSycs) < sjsycs) {
                                sqxx.put("isYy", "1");
                                //不再按所有业务展示预约
                                apointAllSqlx = false;
                            }
                        }
                    }

                    // When either rule allows display, apoint.show.slzt can narrow it to a comma
                    // list of slzt values; a blank config shows it for every status. The match is
                    // exact, so "1, 16" matches "1" but not "16", because " 16" keeps its space.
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

                    // The primitive autoboxes here; this branch runs when no held appointment was
                    // found for the row.
                    if (Boolean.TRUE.equals(yybmbmMrYz)) {
                        String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                        if (StringUtils.isNotBlank(yybmbmMr)) {
                            List<String> djzxdmList = new ArrayList<String>();
                            djzxdmList.add(yybmbmMr);
                            // The default center is written only if the center table has that
                            // code, and it then overwrites any djzxdm or djzxmc the row already
                            // had.
                            List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxBydjzxdmList(djzxdmList);
                            if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                                sqxx.put("djzxdm", yybmbmMr);
                                sqxx.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                            }
                        }
                    }

                    sqxx.put("sfxsyy", sfxsyy);
                    Map rcMap = new HashMap<String, String>();
                    rcMap.put("slbh", sqxx.get("slbh"));
                    // getHis tells the logistics lookup whether to read history data, based on the
                    // row's ishis flag.
                    rcMap.put("getHis",getHis(sqxx));
                    List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
                    // Only the first logistics record supplies the collection method code and
                    // name.
                    if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                        sqxx.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
                        sqxx.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
                    }
                }
                resultMap.put("sqxxList", sqxxList);
            }
        }
        //特殊处理合并申请的申请信息，得到申请列表中的合并信息
        if (resultMap.get("sqxxList") != null) {
            List<HashMap> sqxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
            for (Map mapSqxx : sqxxList) {
                if (StringUtils.equals("90004031", CommonUtil.formatEmptyValue(mapSqxx.get("sqlx")))) {
                    List<String> qlrmcss = new ArrayList<String>();
                    List<String> qlrzjhss = new ArrayList<String>();
                    List<String> fjmcss = new ArrayList<String>();
                    List<String> zlss = new ArrayList<String>();
                    // Only sqids containing a comma is split. For "a,b", zl becomes "zlA,zlB", and
                    // holders of qlr type 1 plus attachment names are gathered in sqid order. A
                    // single sqids without a comma falls to the else branch, which uses the row's
                    // sqid.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapSqxx.get("sqids"))) && StringUtils.contains(CommonUtil.formatEmptyValue(mapSqxx.get("sqids")), ",")) {
                        String[] sqids = CommonUtil.formatEmptyValue(mapSqxx.get("sqids")).split(",");
                        List<String> sqidList = Arrays.asList(sqids);
                        if (CollectionUtils.isNotEmpty(sqidList)) {
                            for (String sqid : sqidList) {
                                Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(sqid);
                                zlss.add(sqxxNew.getZl());
                                List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                                List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                                List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());
                                Map result = new HashMap<>();
                                result.put("sqid", sqid);
                                List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                                if (CollectionUtils.isNotEmpty(fjxxs)) {
                                    // The row's sqid is moved to each sub-application that has
                                    // attachments, so it ends as the last such id. Later steps,
                                    // such as the holder lookup near the end, read that id.
                                    mapSqxx.put("sqid", sqid);
                                }
                                List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());
                                qlrmcss.addAll(qlrmcs);
                                qlrzjhss.addAll(qlrzjhs);
                                fjmcss.addAll(fjmcs);
                            }
                            mapSqxx.put("qlrmc", StringUtils.join(qlrmcss, ","));
                            mapSqxx.put("zl", StringUtils.join(zlss, ","));
                            mapSqxx.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                            mapSqxx.put("fjmc", StringUtils.join(fjmcss, ","));
                        }
                    } else {
                        // A merged row without a comma in sqids is rebuilt from its own sqid
                        // alone, using the same four joined fields.
                        String sqid = CommonUtil.formatEmptyValue(mapSqxx.get("sqid"));
                        Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(mapSqxx.get("sqid")));
                        zlss.add(sqxxNew.getZl());
                        List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                        List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                        List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());
                        Map result = new HashMap<>();
                        result.put("sqid", sqid);
                        List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                        if (CollectionUtils.isNotEmpty(fjxxs)) {
                            mapSqxx.put("sqid", sqid);
                        }
                        List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());
                        qlrmcss.addAll(qlrmcs);
                        qlrzjhss.addAll(qlrzjhs);
                        fjmcss.addAll(fjmcs);
                        mapSqxx.put("qlrmc", StringUtils.join(qlrmcss, ","));
                        mapSqxx.put("zl", StringUtils.join(zlss, ","));
                        mapSqxx.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                        mapSqxx.put("fjmc", StringUtils.join(fjmcss, ","));
                    }
                }
            }
            // The list is written back even when no row is merged, so later passes read this
            // converted copy.
            resultMap.put("sqxxList", sqxxList);
        }

        //判断配置的申请类型是否显示调度改号按钮
        if ((StringUtils.equals("321200", Constants.register_dwdm) ||  StringUtils.equals("321283", Constants.register_dwdm)) && resultMap.get("sqxxList") != null) {
            List<HashMap> sqxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
            String sqlxs = AppConfig.getProperty("tx.tsdgh.sqlx");
            if (StringUtils.isNotBlank(sqlxs)) {
                logger.info("tx.tsdgh.sqlx=="+sqlxs);
                logger.info("sqxxListsqxxList=="+JSON.toJSONString(sqxxList));
                String[] sqlxss = sqlxs.split(",");
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (HashMap sqxx : sqxxList) {
                        String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        // Matching is exact against the comma-split config. Rows whose sqlx is not
                        // listed get no sfdghButtonShow key at all.
                        boolean isNeedDghTx = Arrays.asList(sqlxss).contains(sqlx);
                        if (isNeedDghTx) { //配置的需要调度改号的需判断
                            Map paramMap=new HashMap<>();
                            paramMap.put("slbh",sqxx.get("slbh"));
                            paramMap.put("getHis",getHis(sqxx));
                            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
                            // The button shows when any renumbering record has dgh "1". An empty
                            // record list gives false.
                            List<GxYySqxxGhxx> dghList =gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> ("1".equals(gxYySqxxGhxx.getDgh()))).collect(Collectors.toList());
                            if (dghList.size() > 0) { //存在调号的 显示
                                sqxx.put("sfdghButtonShow", true);
                            } else{
                                sqxx.put("sfdghButtonShow", false);
                            }
                        }
                        // 获取附件要求状态
                        Map sqsztReqMap = new HashMap<>();
                        sqsztReqMap.put("slbh", sqxx.get("slbh"));
                        Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqMap);
                        sqxx.putAll(sqsztMap);
                    }
                }
            }

            resultMap.put("sqxxList", sqxxList);
        }
        //缓存查询请求，供后续导出使用
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_WDSQ_CXXS:" + id, JSON.toJSONString(requestMainEntity), Constants.session_expire * 60L);
        resultMap.put("id", id);
        List<Map> sqxxList = (List<Map>) MapUtils.getObject(resultMap, "sqxxList");
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List qlrmcList = Lists.newArrayList();
            // For merged rows, the names of type 1 holders are read without masking into
            // qlrmcList. The list is cleared at the start of each row and is not written into the
            // row or the result map.
            for (Map sqxxMap : sqxxList) {
                qlrmcList.clear();
                String sqid = MapUtils.getString(sqxxMap, "sqid");
                //特殊处理合并申请的申请信息
                String sqlx = MapUtils.getString(sqxxMap, "sqlx");
                if (StringUtils.equals(sqlx, "90004031")) {
                    //查询不脱敏的权利人名称
                    List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals(qlr.getQlrlx(), "1") && StringUtils.isNotBlank(qlr.getQlrmc())) {
                                qlrmcList.add(qlr.getQlrmc());
                            }
                        }
                    }
                }

            }
        }

        // The code is set last, so it replaces any "code" a service map carried; every caller
        // reads it from here.
        resultMap.put("code", code);
        return resultMap;
    }
}
