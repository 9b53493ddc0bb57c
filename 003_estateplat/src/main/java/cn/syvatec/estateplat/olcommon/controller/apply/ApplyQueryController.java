/*
 * Spring MVC controller that answers POST JSON queries under /api/v2/applyQueryModel for
 * application records, authorised registration records, bank applications, statistics and related
 * lookups. Nearly every handler turns the request's data part into a Map with
 * PublicUtil.getBeanByJsonObj. It then adds filter keys taken from the header role, user guid,
 * origin or region code, hands the map to ApplyQueryService or another injected service, and wraps
 * the answer in a ResponseMainEntity with a status code. Several list handlers narrow what a
 * caller sees: applicants get their own records through createUserid, role 1 gets everything, and
 * other roles get an org id or an orgList read from the organisation tree. Besides the injected
 * services, the only shared state is the REVIEW_TIMEOUT constant read from configuration, which
 * setReviewTimeout turns into deadlines for review results; isOwnRole checks a role the client
 * asks to act as.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.YspjModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.StringUtilsTotal;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 申请模块查询接口类（仅支持select）
 */
@Controller
@RequestMapping("/api")
@Api(value = "applyQueryModel", description = "申请模块查询接口类（仅支持select）", produces = "application/json")
public class ApplyQueryController {
    /**
     * Read once from configuration when the class loads. setReviewTimeout multiplies it by 60 and
     * adds the result as minutes, so a value of 1.5 gives 90 minutes; a blank value falls back to
     * 210 minutes.
     */
    private static final String REVIEW_TIMEOUT = AppConfig.getProperty("review.timeout");

    private final static Logger log4j = LoggerFactory.getLogger(ApplyQueryController.class);

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    FjModelService fjModelService;

    /**
     * Injected as the concrete implementation class; its getLoginUserInfo overloads give the user,
     * role, belong role and organisation that the scope checks in this controller use.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    YspjService yspjService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    RoleService roleService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    /**
     * Review list: the effective role chooses between an admin-wide query and a department query,
     * adds region, editor or org-name filters for some roles and region codes, and then stamps a
     * deadline on each returned row.
     */
    @RequestMapping(value = "/v2/applyQueryModel/review")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity review(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        // Null when the request carries no data part; the else branch below swaps in an empty map
        // so later puts work.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (map != null) {
            // A non-blank slbh is moved under slbhReverse and removed, so the service gets the
            // receipt number only under that key.
            if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                map.put("slbhReverse", CommonUtil.formatEmptyValue(map.get("slbh")));
                map.remove("slbh");
            }
        } else {
            map = Maps.newHashMap();
        }
        // Only when the configured register_dwdm equals 320700 does the query get the extra
        // sftsys=1 filter.
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            map.put("sftsys", "1");
        }
        // The header role is unboxed to int, so this endpoint needs a role in the header.
        int role = requestMainEntity.getHead().getRole();
        log4j.info("/v2/applyQueryModel/review:{},role:{}", JSON.toJSONString(map), role);
        String roleString = CommonUtil.formatEmptyValue(map.get("role"));
        // The client may switch to the role named in data.role only if isOwnRole accepts it,
        // meaning it equals the header role or that role's belong role. For example, header 101
        // whose belong role is "5" plus data.role "5" gives role 5; data.role "1" would be
        // ignored.
        if (StringUtils.isNotBlank(roleString) && isOwnRole(role, roleString)) {
            role = Integer.parseInt(roleString);
        }
        // For register_dwdm 320900, when no role was asked for, the header role is replaced by the
        // role it belongs to, if roleService has one.
        if (StringUtils.isBlank(roleString) && StringUtils.equals("320900", Constants.register_dwdm)) {
            GxYyBelongRoleRel belongRole = roleService.queryBelongRole(String.valueOf(role));
            if (belongRole != null) {
                role = Integer.parseInt(belongRole.getBelongRole());
            }
        }
        Map result = new HashMap<>();
        // Role 2 never reaches a query; it falls to the else branch and gets code 2333 with an
        // empty result.
        if (role != 2) {
            // The extra filters for roles 88 and 89 apply only when the model.sq.yspjtsxx property
            // is non-blank.
            String model = AppConfig.getProperty("model.sq.yspjtsxx");
            if (StringUtils.isNotBlank(model) && 88 == role) {
                // Role 88 sees only records whose editUser is the caller.
                map.put("editUser", requestMainEntity.getHead().getUserGuid());
            }
            if (StringUtils.isNotBlank(model) && 89 == role) {
                // Role 89 is limited to the region code (xzqydm) stored on the caller's YspjModel
                // entry; when there is no entry or it has no code, no region filter is added.
                Map yspjMap = new HashMap<>(1);
                yspjMap.put("userGuid", requestMainEntity.getHead().getUserGuid());
                YspjModel yspjModel = yspjService.getYspjUserByMap(yspjMap);
                if (yspjModel != null && StringUtils.isNotBlank(yspjModel.getXzqydm())) {
                    map.put("qydm", yspjModel.getXzqydm());
                }
            }
            if (555 == role) {
                // Role 555 is limited to the region code of the caller's organisation, looked up
                // with the effective role.
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), role);
                if (userAndOrganize != null && userAndOrganize.getOrganize() != null && StringUtils.isNotBlank(userAndOrganize.getOrganize().getOrgXzqdm())) {
                    map.put("qydm", userAndOrganize.getOrganize().getOrgXzqdm());
                }
            }
            // True for register_dwdm 320800 with role 101 or 85, and for 321000 with role 101.
            // Only then is the role itself put into the query map so the service can filter rows
            // by role.
            boolean dataAuthorityFlag = (StringUtils.equals(Constants.register_dwdm, "320800") && (101 == role || 85 == role)) || (StringUtils.equals(Constants.register_dwdm, "321000") && 101 == role);
            if (dataAuthorityFlag) {
                //按角色进行数据权限过滤
                map.put("role", role);
            }
            if (StringUtils.equals("320800", Constants.register_dwdm)&&(101 == role || 85 == role)){
                // For 320800 with role 101 or 85, the caller's organisation name is added as
                // djzxmc; without an organisation record the filter is skipped.
                GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (organize!=null){
                    map.put("djzxmc",organize.getOrgName());
                }
            }
            // Roles 1, 88, 89 and 555 use the admin-wide query and always report 0000. Every other
            // role goes to the department query, and the code comes from that result's own code
            // entry.
            if (role == 1 || 88 == role || 89 == role||555 == role) {
                //系统管理员查询全部查看申请数据
                result = applyQueryService.queryAllForAdmin(map);
                code = "0000";
            } else {
                //部门管理员查询部门查看申请数据
                result = applyQueryService.queryAllForDepartment(map);
                code = CommonUtil.formatEmptyValue((result.get("code")));
            }
            // Runs for both query branches and mutates the rows inside result, so the deadline is
            // part of what the client receives.
            setReviewTimeout(result);
        } else {
            //查看申请数据用户为申请人报错:越权丢失访问
            code = "2333";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Paged application list whose scope comes from the session's logged-in user (the no-argument
     * getLoginUserInfo), not from the request header.
     */
    @RequestMapping(value = "/v2/applyQueryModel/reviewAll")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reviewAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        if (null == userAndOrganize) {
            // No logged-in user gives code 6666 before the data is even checked.
            return new ResponseMainEntity("6666", result);
        }
        // page and size must both be present; otherwise code 0001 and an empty result.
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            // Every scope branch is narrowed to the region code of the user's organisation when it
            // has one.
            if (null != userAndOrganize && null != userAndOrganize.getOrganize() && StringUtils.isNotBlank(userAndOrganize.getOrganize().getOrgXzqdm())) {
                map.put("qydm", userAndOrganize.getOrganize().getOrgXzqdm());
            }
            // Applicants see only records they created; role 1, or a role whose belong role is 1,
            // sees everything within the region filter.
            if (2 == userAndOrganize.getRole()) {
                //申请人查询个人申请数据
                map.put("createUserid", userAndOrganize.getUserGuid());
                result = applyQueryService.queryAllSqxx(map);
            } else if (1 == userAndOrganize.getRole() || 1 == userAndOrganize.getBelongRole()) {
                //系统管理员查询全部查看申请数据
                result = applyQueryService.queryAllSqxx(map);
            } else {
                //部门管理员查询部门查看申请数据
                if (StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                    // Department scope covers the user's own org plus the ids returned by
                    // getOwnOrgListReturnOrgId. When the user has no org id no query runs, and the
                    // reply is still 0000 with an empty result.
                    List<String> createOrgIdList = Lists.newArrayList();
                    createOrgIdList.add(userAndOrganize.getOrgId());
                    List<String> ownOrgList = organizeService.getOwnOrgListReturnOrgId(userAndOrganize.getOrgId());
                    if (CollectionUtils.isNotEmpty(ownOrgList)) {
                        createOrgIdList.addAll(ownOrgList);
                    }
                    map.put("createOrgIdList", createOrgIdList);
                    result = applyQueryService.queryAllSqxx(map);
                }
            }
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * Paged query forwarded unchanged to the service once page and size are present; otherwise
     * code 0001.
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryJsysSqxxByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryJsysSqxxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryJsysSqxxByPage(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * Unpaged query that needs both qlrmc and sqlx.
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryJsysSqxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryJsysSqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();

        // MapUtils.getString with a default copes with a null map, so a request without data gets
        // 0001 instead of failing.
        String qlrmc = MapUtils.getString(map, "qlrmc", "");
        String sqlx = MapUtils.getString(map, "sqlx", "");
        if (StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(sqlx)) {
            result = applyQueryService.queryJsysSqxx(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Paged bank application query; needs page and size, otherwise code 0001.
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryBankApplication")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryBankApplication(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryBankApplication(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 按审核超时时间计算任务截止时间
     *
     * @param result
     */
    private void setReviewTimeout(Map result) {
        // Deadline offset in minutes; 210 is used when review.timeout is blank.
        long reviewTimeout = 210L;
        if (StringUtils.isNotBlank(REVIEW_TIMEOUT)) {
            // Parsed as a decimal so fractional values work: "2.5" becomes 150.0 and then 150
            // minutes. A non-numeric setting throws NumberFormatException here.
            Double d = Double.valueOf(REVIEW_TIMEOUT) * 60;
            reviewTimeout = d.longValue();
        }
        // Does nothing unless the service put a sqxxList into the result; its elements are treated
        // as ReviewApplyModel.
        if (result.get("sqxxList") != null) {
            List<ReviewApplyModel> reviewApplyModelList = (List<ReviewApplyModel>) result.get("sqxxList");
            // Copy kept effectively final so the lambda below can use it.
            long finalReviewTimeout = reviewTimeout;
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            reviewApplyModelList.forEach(reviewApplyModel -> {
                Date createDate = reviewApplyModel.getCreateDate();
                Date editDate = reviewApplyModel.getEditDate();
                // The deadline counts from the last edit if there is one, otherwise from creation,
                // in the server's default time zone. With a 150-minute timeout, an edit at 09:00
                // gives rwjzsj 11:30 on the same day, formatted as yyyy-MM-dd HH:mm:ss.
                if (editDate != null) {
                    LocalDateTime editLocalDateTime = LocalDateTime.ofInstant(editDate.toInstant(), ZoneId.systemDefault());
                    reviewApplyModel.setRwjzsj(editLocalDateTime.plusMinutes(finalReviewTimeout).format(dateTimeFormatter));
                } else {
                    LocalDateTime createLocalDateTime = LocalDateTime.ofInstant(createDate.toInstant(), ZoneId.systemDefault());
                    reviewApplyModel.setRwjzsj(createLocalDateTime.plusMinutes(finalReviewTimeout).format(dateTimeFormatter));
                }
            });
        }
    }

    /**
     * 判断传入角色是否为当前角色或其所属角色
     */
    private boolean isOwnRole(int headRole, String roleString) {
        // A string match with the header role is accepted at once. Otherwise the header role's
        // belong role is looked up, and a missing relation means false. Example: header 88 with
        // belong role "1" accepts "1" and rejects "5".
        if (StringUtils.equals(String.valueOf(headRole), roleString)) {
            return true;
        }
        GxYyBelongRoleRel belongRole = roleService.queryBelongRole(String.valueOf(headRole));
        return belongRole != null && StringUtils.equals(belongRole.getBelongRole(), roleString);
    }

    @RequestMapping(value = "/v2/applyQueryModel/review2")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity review2(@RequestBody RequestMainEntity requestMainEntity) {
        // Forwards the data map straight to the slzt-based admin query, with no role checks, and
        // always reports 0000.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = applyQueryService.queryAllForAdminBySlzt(map);
        code = "0000";
        return new ResponseMainEntity(code, result);
    }

    /**
     * 获取银行申请list接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryBankApplyList")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryBankAppplyList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(value = "出参：{\"data\":{\"sqxxList\":[{\"zl\":\"\",\"CREATE_DATE\":\"\",\"slzt\":1,\"qlrmc\":\"\",\"sqlxmc\":\"\",\"slbh\":\"\",\"ywrmc\":\"\",\"sqid\":\"\",\"sqlx\":\"\"}],\"totalNum\":\"\"},\"head\":{\"access_token\":\"\",\"code\":\"0000\",\"msg\":\"成功\",\"sign\":\"\"}}"
            , name = "入参:{\"head\":{\"access_token\":\"\",\"origin\":\"2\",\"sign\":\"\",\"token\":\"\",\"role\":5,\"userGuid\":\"\"},\"data\":{\"slbh\":\"\",\"slzt\":\"\",\"sqlx\":\"\",\"ywrmc\":\"\",\"orgId\":\"\",\"ksrq\":\"\",\"jsrq\":\"\",\"page\":\"2\",\"size\":\"2\"}}") String cs) {
        // Bank application list. The cs parameter only documents the request and response shapes
        // for Swagger; the query uses the request body alone. Bank admins (role 5 or belonging to
        // 5) are limited to their org tree or a permitted org, role 1 sees everything, and every
        // other role gets 2333.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map result = new HashMap<>();
        // The result is used below without a null check, so the header user and role must resolve
        // to a login record.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        // A missing role only sets 0034. Processing goes on, and later steps may overwrite the
        // code, for example with 0000 when a permitted orgId is given.
        if (requestMainEntity.getHead().getRole() == null) {//传入的role为空
            code = "0034";
        }

        if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
            //银行管理员查询银行申请数据
            if (null == map.get("orgId") || StringUtils.isBlank(map.get("orgId").toString())) {
                //未指定部门时按机构树查询
                if (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                    // Filled only for data-select scopes 3 and 4. Any other scope, or a bank admin
                    // missing an org name, credit code or org id, ends with 0035 and no query.
                    List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                    GxYyRoleResource scope = resourceService.getResourceScope();
                    if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(), "3", "4")) {
                        // role, userId and groupBy go into the same map that is later sent to
                        // queryBankApplyList, so those keys reach the final query as well.
                        int role = requestMainEntity.getHead().getRole();
                        map.put("role", role);
                        map.put("userId", userAndOrganize.getUserGuid());
                        map.put("groupBy", "groupBy");
                        // Role 2 gets 0032 and an empty tree; the empty tree then sets 0035, so
                        // the reply is 0035.
                        if (role != 2) {
                            gxYyOrganizeList = organizeService.queryOrganizeTree(map);
                        } else {
                            code = "0032";
                        }
                        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                            // Only the first returned root is used; orgList holds the root id plus
                            // each direct child whose parentOrgId equals that root id.
                            GxYyOrganize gxYyOrganizeListBh = gxYyOrganizeList.get(0);
                            String orgid = gxYyOrganizeList.get(0).getOrgId();
                            List orgList = new ArrayList<>();
                            if (null != gxYyOrganizeListBh && null != gxYyOrganizeListBh.getSonOrgList()) {
                                orgList.add(orgid);
                                for (GxYyOrganize gxYyOrganize : gxYyOrganizeListBh.getSonOrgList()) {
                                    // Every child overwrites code, so the last child in the list
                                    // decides it. With children A (parent = root) and B (other
                                    // parent), the code ends as 0035 and no query runs. A root
                                    // with an empty child list leaves code as it was.
                                    if (StringUtils.equals(orgid, gxYyOrganize.getParentOrgId())) {
                                        orgList.add(gxYyOrganize.getOrgId());
                                        code = "0000";
                                    } else {
                                        code = "0035";
                                    }
                                }
                                map.put("orgList", orgList);
                                // The request's orgId is dropped so that orgList is the only org
                                // filter.
                                map.remove("orgId");
                            } else {
                                //部门级别的
                                map.put("orgId", userAndOrganize.getOrgId());
                            }
                        } else {
                            code = "0035";
                        }
                    } else {
                        code = "0035";
                    }
                } else {
                    code = "0035";
                }
            } else if (null != map.get("orgId") && StringUtils.isNotBlank(map.get("orgId").toString())) {
                //部门管理员查询部门查看申请数据
                map.put("orgId", map.get("orgId").toString());
                code = "0000";
                // A client-chosen orgId is allowed if it is the user's own org, or if
                // selectOrganizeByOrgIdAndParentOrgId finds it under the user's org; otherwise
                // 0035.
                if (!StringUtils.equals(userAndOrganize.getOrgId(), map.get("orgId").toString()) && organizeService.selectOrganizeByOrgIdAndParentOrgId(map.get("orgId").toString(), userAndOrganize.getOrgId()) == null) {
                    //无权访问该机构
                    code = "0035";
                }
            }
            // The service is called only when every check left the code at 0000.
            if (StringUtils.equals("0000", code)) {
                result = applyQueryService.queryBankApplyList(map);
            }
        } else {
            // Callers outside the bank role: role 1 queries with the map as sent, and everyone
            // else gets 2333 and an empty result.
            if (userAndOrganize.getRole() == 1) {
                result = applyQueryService.queryBankApplyList(map);
                code = "0000";
            } else {
                code = "2333";
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 数据转移支行查询银行申请list接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryBankDyApplyList")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryBankDyApplyList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(value = "出参：{\"data\":{\"sqxxList\":[{\"zl\":\"\",\"CREATE_DATE\":\"\",\"slzt\":1,\"qlrmc\":\"\",\"sqlxmc\":\"\",\"slbh\":\"\",\"ywrmc\":\"\",\"sqid\":\"\",\"sqlx\":\"\"}],\"totalNum\":\"\"},\"head\":{\"access_token\":\"\",\"code\":\"0000\",\"msg\":\"成功\",\"sign\":\"\"}}"
            , name = "入参:{\"head\":{\"access_token\":\"\",\"origin\":\"2\",\"sign\":\"\",\"token\":\"\",\"role\":5,\"userGuid\":\"\"},\"data\":{\"slbh\":\"\",\"slzt\":\"\",\"sqlx\":\"\",\"ywrmc\":\"\",\"orgId\":\"\",\"ksrq\":\"\",\"jsrq\":\"\",\"page\":\"2\",\"size\":\"2\"}}") String cs) {
        // Bank application list for data handed over to sub-branches. A bank admin always goes
        // through the org tree, without the scope check or the explicit-orgId path of
        // queryBankAppplyList. Other non-admin roles are scoped by their data-select scope.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map result = new HashMap<>();
        // Used without a null check below, so the header user and role must resolve.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (requestMainEntity.getHead().getRole() == null) {//传入的role为空
            code = "0034";
        }

        // Needs org name, credit code and org id on the user; any of them blank gives 0035.
        if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
            //银行管理员查询银行申请数据
            if (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                int role = requestMainEntity.getHead().getRole();
                map.put("role", role);
                map.put("userId", userAndOrganize.getUserGuid());
                map.put("groupBy", "groupBy");
                // Role 2 sets 0032 and leaves the tree empty, which then turns into 0035.
                if (role != 2) {
                    gxYyOrganizeList = organizeService.queryOrganizeTree(map);
                } else {
                    code = "0032";
                }
                if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                    GxYyOrganize gxYyOrganizeListBh = gxYyOrganizeList.get(0);
                    String orgid = gxYyOrganizeList.get(0).getOrgId();
                    List orgList = new ArrayList<>();
                    // The orgList is the first root plus its direct children; the last child
                    // checked decides the code, as in queryBankAppplyList.
                    if (null != gxYyOrganizeListBh && null != gxYyOrganizeListBh.getSonOrgList()) {
                        orgList.add(orgid);
                        for (GxYyOrganize gxYyOrganize : gxYyOrganizeListBh.getSonOrgList()) {
                            if (StringUtils.equals(orgid, gxYyOrganize.getParentOrgId())) {
                                orgList.add(gxYyOrganize.getOrgId());
                                code = "0000";
                            } else {
                                code = "0035";
                            }
                        }
                        map.put("orgList", orgList);
                        map.remove("orgId");
                    } else {
                        //部门级别的
                        map.put("orgId", userAndOrganize.getOrgId());
                    }
                } else {
                    code = "0035";
                }
            } else {
                code = "0035";
            }
            // The query runs only if the tree checks left 0000.
            if (StringUtils.equals("0000", code)) {
                result = applyQueryService.queryBankApplyList(map);
            }
        } else {
            if (userAndOrganize.getRole() == 1) {
                result = applyQueryService.queryBankApplyList(map);
                code = "0000";
            } else {
                // Non-bank, non-admin callers are scoped by their data-select scope, and the query
                // always runs and reports 0000.
                GxYyRoleResource scope = resourceService.getResourceScope();
                if (scope != null && StringUtils.equals("2", scope.getDataSelectScope())) {
                    // Scope 2 limits the query to the caller's own org.
                    map.put("orgId", userAndOrganize.getOrgId());
                } else if (scope != null && StringUtils.equals("3", scope.getDataSelectScope())) {
                    // Scope 3 uses a separate query map, so role and userId do not leak into the
                    // final query. The tree is flattened with iteratorOrganizeToList and every org
                    // id in it becomes orgList.
                    Map orgQueryMap = new HashMap<>();
                    orgQueryMap.put("role", userAndOrganize.getRole());
                    orgQueryMap.put("userId", userAndOrganize.getUserGuid());
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(orgQueryMap);
                    gxYyOrganizeList = organizeService.iteratorOrganizeToList(new ArrayList<>(), gxYyOrganizeList);
                    List orgList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize organize : gxYyOrganizeList) {
                            orgList.add(organize.getOrgId());
                        }
                    }
                    map.put("orgList", orgList);
                    map.remove("orgId");
                } else if (scope != null && StringUtils.equals("4", scope.getDataSelectScope())) {
                    // Scope 4 adds no org filter, so any orgId the client sent stays in the map as
                    // is.
                    code = "0000";
                } else {
                    // No scope record, or any other scope value, falls back to the caller's own
                    // org.
                    map.put("orgId", userAndOrganize.getOrgId());
                }
                result = applyQueryService.queryBankApplyList(map);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 下载银行申请明细接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/downLoadBankExcel")
    @ResponseBody
    public ResponseMainEntity downLoadBankExcel(String url, HttpServletRequest request, HttpServletResponse response) {
        // Streams an attachment found by the fjid parameter inside url. The url comes as a request
        // parameter, not a JSON body, and the endpoint has no access-token annotation.
        String code = null;
        if (StringUtils.isNoneBlank(url)) {
            // getUrlParam reads the url's query parameters into a map. When fjid is blank nothing
            // is written and the code stays null.
            Map map = PublicUtil.getUrlParam(url);
            String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
            if (StringUtils.isNotBlank(fjid)) {
                // downFile writes the file to the servlet response, so the returned entity carries
                // no payload.
                fjModelService.downFile(fjid, request, response);
            }
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 下载申请明细接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/download")
    @ResponseBody
    public ResponseMainEntity download(String url, HttpServletRequest request, HttpServletResponse response) {
        // Same flow as downLoadBankExcel: fjid is read from the url parameter and the file is
        // streamed to the response; a blank url gives 0001.
        String code = null;
        if (StringUtils.isNoneBlank(url)) {
            Map map = PublicUtil.getUrlParam(url);
            String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
            if (StringUtils.isNotBlank(fjid)) {
                fjModelService.downFile(fjid, request, response);
            }
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 查询已授权登记信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/getygxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getygxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Authorised-registration lookup. It needs one of: orgId, bdcdyh, or gxrmc and ygzmhmh
        // together. An empty result, including the case where none is given, gives code 2001.
        String code = null;

        // The data part must be present; map is used without a null check.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        String bdcdyh = "";
        if (map.containsKey("bdcdyh")) {
            bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        }

        // Region order: header xzqydm, then data.xzqydm, then the configured register_dwdm. The
        // winner is written back into the map.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }

        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);

        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        requestMainEntity.getHead().getUserGuid();

        //查询已授权登记信息
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        // Example: gxrmc alone is not enough (isNoneBlank needs both), so no query runs, the list
        // stays empty and the code becomes 2001.
        if (StringUtils.isNotBlank(orgId) || StringUtils.isNotBlank(bdcdyh)
                || StringUtils.isNoneBlank(gxrmc, ygzmhmh)) {
            responseYgxxDataEntityList = applyQueryService.getYgxxByMap(map);
            code = "0000";
        }
        if (CollectionUtils.isEmpty(responseYgxxDataEntityList)) {
            //查询结果为空
            code = "2001";
        }
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    @RequestMapping(value = "/v2/applyQueryModel/getygxxByBdcdyh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getygxxByBdcdyh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // When bdcdyh is blank no query runs and the code stays null with an empty list.
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        //查询已授权登记信息
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            responseYgxxDataEntityList = applyQueryService.getygxxByBdcdyh(map);
            code = "0000";
        }
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 查询已授权登记信息（按登记证明号查出不动产单元号，再按不动产单元号查询）
     */
    @RequestMapping(value = "/v2/applyQueryModel/getYgxxByygzmh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getYgxxByygzmh(@RequestBody RequestMainEntity requestMainEntity) {
        // Two-stage lookup. First it finds records by certificate number. Then, for each record's
        // bdcdyh, it finds all authorised records on that unit and fills in region code and region
        // name.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<ResponseYgxxDataEntity> ygxxDataEntityList = new ArrayList<>();

        String xzqydm = "";
        // The header region code is used only when data has none; the map keeps whichever value
        // applies for both stages.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
            map.put("xzqydm", xzqydm);
        }
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = applyQueryService.getYgxxByygzmh(map);
        code = "0000";
        //根据查出来的登记证明号查询唯一的不动产单元号
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        if (null != responseYgxxDataEntityList && CollectionUtils.isNotEmpty(responseYgxxDataEntityList)) {
            // Rows without a bdcdyh are skipped. Two first-stage rows with the same bdcdyh run the
            // second query twice, and the matches are appended twice.
            for (ResponseYgxxDataEntity bdcdyhYgxxDataEntity : responseYgxxDataEntityList) {
                if (StringUtils.isNotBlank(bdcdyhYgxxDataEntity.getBdcdyh())) {
                    HashMap hashMap = new HashMap(1);
                    hashMap.put("bdcdyh", bdcdyhYgxxDataEntity.getBdcdyh());
                    hashMap.put("xzqydm", xzqydm);
                    List<ResponseYgxxDataEntity> bdcdyhYgxxDataList = applyQueryService.getYgxxBybdcdyh(hashMap);
                    if (CollectionUtils.isNotEmpty(bdcdyhYgxxDataList)) {
                        for (ResponseYgxxDataEntity xzqyYgxxDataEntity : bdcdyhYgxxDataList) {
                            // A row's own xzqdm wins; a row with neither xzqdm nor xzqydm falls
                            // back to the request region. The display name then comes from the
                            // XZQH dictionary.
                            if (StringUtils.isNotBlank(xzqyYgxxDataEntity.getXzqdm())) {
                                xzqyYgxxDataEntity.setXzqydm(xzqyYgxxDataEntity.getXzqdm());
                            }
                            if (StringUtils.isBlank(xzqyYgxxDataEntity.getXzqydm())) {
                                xzqyYgxxDataEntity.setXzqydm(xzqydm);
                            }
                            xzqyYgxxDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqyYgxxDataEntity.getXzqydm()));
                        }
                        //将查到的已授权证明保存到ygxxDataEntityList中
                        ygxxDataEntityList.addAll(bdcdyhYgxxDataList);
                    }
                }
            }
        }
        return new ResponseMainEntity(code, ygxxDataEntityList);
    }

    /**
     * 查询已授权登记信息（查询登记证明权利人证件号接口）
     */
    @RequestMapping(value = "/v2/applyQueryModel/getYgxxByQlrzjh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getYgxxByQlrzjh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Forwarded unchanged to the service by right-holder id number; always 0000.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = applyQueryService.getYgxxByQlrzjh(map);
        code = "0000";
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 查询已授权登记信息（查询登记证明抵押人证件号接口）
     */
    @RequestMapping(value = "/v2/applyQueryModel/getYgxxByDyr")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getYgxxByDyr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Forwarded unchanged to the service by mortgagor; always 0000.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = applyQueryService.getYgxxByDyr(map);
        code = "0000";
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 通过抵押证明号查询
     */
    @RequestMapping(value = "/v2/applyQueryModel/getYgxxByDyzmh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getygxxByDyzmh(@RequestBody RequestMainEntity requestMainEntity) {
        // Lookup by mortgage certificate number, scoped by who is calling: applicants are matched
        // by their own name and id number, and others by an org id.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Applicant branch: the user record's real name and id number become gxrmc and gxrzjh,
        // along with origin. If either is blank, no identity filter is added.
        if (requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid()) && 2 == requestMainEntity.getHead().getRole()) {
            User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                map.put("origin", requestMainEntity.getHead().getOrigin());
                map.put("gxrmc", user.getRealName());
                map.put("gxrzjh", user.getUserZjid());
            }
        } else {
            //根据机构查询抵押证明号
            if (!StringUtilsTotal.containsKeyAndIsNotBlank("orgId", map)) {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    if (StringUtilsTotal.containsKeyAndIsNotBlank("orgTyshxydm", map)) {
                        if (StringUtilsTotal.equals(userAndOrg.getOrganizeTyXyDm(), "orgTyshxydm", map)) {
                            map.put("orgId", userAndOrg.getOrgId());
                        } else {
                            GxYyOrganize org1 = organizeService.selectOrganizeByOrgTyxydm(CommonUtil.formatEmptyValue(map.get("orgTyshxydm")));
                            if (org1 != null && StringUtils.isNotBlank(org1.getOrgId())) {
                                GxYyOrganize orgTwo = organizeService.selectOrganizeByOrgIdAndParentOrgId(org1.getOrgId(), userAndOrg.getOrgId());
                                if (orgTwo != null) {
                                    map.put("orgId", org1.getOrgId());
                                } else {
                                    map.put("orgId", userAndOrg.getOrgId());
                                }
                            } else {
                                map.put("orgId", userAndOrg.getOrgId());
                            }
                        }
                    } else {
                        map.put("orgId", userAndOrg.getOrgId());
                    }
                } else {
                    // A non-applicant without an orgId whose login has no org gets WwException
                    // "0001" instead of a response.
                    throw new WwException("0001");
                }
            }
        }
        //查询已授权登记信息
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = applyQueryService.getygxxByDyzmh(map);
        code = "0000";
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 申请列表 原我的申请接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/selectSqlxSqxxList")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectSqlxSqxxList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"slbh\":\"受理编号\",\"sqid\":\"申请ID\",\"slzt\":\"受理状态代码\",\"qlrmc\":\"权利人名称\",\"ywrmc\":\"义务人名称\",\"sqlx\":\"申请类型代码\",\"sqlxmc\":\"申请类型名称\",\"createDate\":\"创建时间\",\"rzDate\":\"认证时间\",\"qlrzjh\":\"权利人证件号未脱敏\",\"qlrzjhTm\":\"权利人证件号脱敏\",\"isGq\":\"是否过期(1是0否)\"}}"
            , name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"orgId\":\"创建部门ID(精确查询)\",\"slbh\":\"受理编号(精确查询)\",\"qlrmc\":\"权利人名称\",\"ywrmc\":\"义务人名称\",\"slzt\":\"受理状态数组['2']\",\"isGq\":\"是否过期(1是0否)\"}}") String cs) {
        // Application list. Applicants see their own records, role 1 sees all, and others are
        // limited to an org tree, a permitted org or their own org. A null result becomes an empty
        // list so the reply shape stays the same.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Used without a null check, so the header user and role must resolve to a login record.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (requestMainEntity.getHead().getRole() == null) {//传入的role为空
            code = "0034";
        }
        // Role 2, or a role that belongs to 2, is limited to records created by this user.
        if (userAndOrganize.getRole() == 2 || 2 == userAndOrganize.getBelongRole()) {
            //申请人查询个人申请数据
            map.put("createUserid", userAndOrganize.getUserGuid());
        } else {
            if (userAndOrganize.getRole() == 1) {
                //系统管理员查询全部查看申请数据
                log4j.info("/v2/applyQueryModel/selectSqlxSqxxList,管理员查询全部");
            } else {
                //部门管理员查询部门查看申请数据
                if (null == map.get("orgId") || StringUtils.isBlank(map.get("orgId").toString())) {
                    //未指定部门时按机构树查询
                    if (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                        GxYyRoleResource scope = resourceService.getResourceScope();
                        if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(), "3", "4")) {
                            int role = requestMainEntity.getHead().getRole();
                            map.put("role", role);
                            map.put("userId", userAndOrganize.getUserGuid());
                            map.put("groupBy", "groupBy");
                            // Role 2 cannot get here after the applicant check, unless the header
                            // role is 2 while the resolved login role is not.
                            if (role != 2) {
                                gxYyOrganizeList = organizeService.queryOrganizeTree(map);
                            } else {
                                code = "0032";
                            }
                            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                                GxYyOrganize gxYyOrganizeListBh = gxYyOrganizeList.get(0);
                                String orgid = gxYyOrganizeList.get(0).getOrgId();
                                List orgList = new ArrayList<>();
                                if (null != gxYyOrganizeListBh && null != gxYyOrganizeListBh.getSonOrgList()) {
                                    orgList.add(orgid);
                                    for (GxYyOrganize gxYyOrganize : gxYyOrganizeListBh.getSonOrgList()) {
                                        // The last child checked decides the code: a non-matching
                                        // last child leaves 0035 and no query.
                                        if (StringUtils.equals(orgid, gxYyOrganize.getParentOrgId())) {
                                            orgList.add(gxYyOrganize.getOrgId());
                                            code = "0000";
                                        } else {
                                            code = "0035";
                                        }
                                    }
                                    map.put("orgList", orgList);
                                    map.remove("orgId");
                                } else {
                                    //部门级别的
                                    map.put("orgId", userAndOrganize.getOrgId());
                                }
                            } else {
                                code = "0035";
                            }
                        } else {
                            map.put("orgId", userAndOrganize.getOrgId());
                        }
                    } else {
                        code = "0035";
                    }

                } else if (null != map.get("orgId") && StringUtils.isNotBlank(map.get("orgId").toString())) {
                    map.put("orgId", map.get("orgId").toString());
                    code = "0000";
                    // An explicit orgId must be the user's own org or a child of it; otherwise
                    // 0035 and an empty list.
                    if (!StringUtils.equals(userAndOrganize.getOrgId(), map.get("orgId").toString()) && organizeService.selectOrganizeByOrgIdAndParentOrgId(map.get("orgId").toString(), userAndOrganize.getOrgId()) == null) {
                        //无权访问该机构
                        code = "0035";
                    }
                }
            }
        }
        // Stays null when any check set a code other than 0000. The default below then supplies
        // sqxxList = [] and totalNum = 0, so the client always gets both keys.
        Map resultMap = null;
        if (StringUtils.equals("0000", code)) {
            log4j.info("/v2/applyQueryModel/selectSqlxSqxxList 入参:{}", PublicUtil.getBeanByJsonObj(map, Object.class));
            resultMap = applyQueryService.selectSqlxSqxxList(map);
        }
        if(resultMap==null){
            resultMap=new HashMap<>();
            resultMap.put("sqxxList",new ArrayList<>());
            resultMap.put("totalNum",0);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 申请列表 newVersion
     */
    @RequestMapping(value = "/v2/applyQueryModel/mysqxxforphone")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity mysqxxforphone(@RequestBody RequestMainEntity requestMainEntity) {
        // Phone-client list of the caller's own applications, filtered by origin and, if the
        // configuration enables it, by data source.
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Page<Map> result = null;
        // The data part must be present, because origin is written into the map right away.
        map.put("origin",requestMainEntity.getHead().getOrigin());

        //hlw_pz_pzx配置为true时，按数据来源筛选申请数据
        String pzxKey = "yz.sqxx.sjly";
        // Data-source filtering is on only when the hlw_pz_pzx value for yz.sqxx.sjly is exactly
        // "true"; then sjly is set to the header origin.
        String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        log4j.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
        if (StringUtils.equals(yzSqxxSjly, "true")) {
            map.put("sjly", requestMainEntity.getHead().getOrigin());
        }
        // A blank userGuid gives 6666 with null data, and no query runs.
        if (StringUtils.isNotBlank(userId)) {
            map.put("userId", userId);
            result = applyQueryService.queryMySqxxForPhone(map);
        } else {
            //身份标识缺失
            code = "6666";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 申请信息查询接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyQueryModel/selectApplyList")
    @CheckAccessToken
    @Rzgl(czlx = "300002",czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> selectApplyList(@RequestBody RequestMainEntity requestData) {
        // A null header role ends early with 0034. Otherwise the login record and the map, with
        // origin added, go to the service, and the reply code comes from the service result.
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);

        if (requestData.getHead().getRole() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        map.put("origin", requestData.getHead().getOrigin());
        Map resultMap = applyQueryService.selectApplyList(userAndOrganize, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));

        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 申请信息查询接口v2版（不包含受理编号脱敏）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyQueryModel/queryApplyListNotTm")
    @CheckAccessToken
    @Rzgl(czlx = "300002",czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> selectApplyListNotTm(@RequestBody RequestMainEntity requestData) {
        // Same as selectApplyList, except that the service also receives NotTm = "true".
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);

        if (requestData.getHead().getRole() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        map.put("origin", requestData.getHead().getOrigin());
        map.put("NotTm", "true");
        Map resultMap = applyQueryService.selectApplyList(userAndOrganize, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));

        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 所有税务受理件审核界面
     */
    @RequestMapping(value = "/v2/applyQueryModel/swReview")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity swReview(@RequestBody RequestMainEntity requestMainEntity) {
        // A missing body or header gives 0034. The user guid and role are passed to the service as
        // separate arguments, and the reply code comes from the result.
        if (requestMainEntity == null || requestMainEntity.getHead() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();

        Map result = applyQueryService.queryAllSwReview(map, userGuid, role);

        String code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result);
    }

    /**
     * 销售契税查询接口
     */
    @RequestMapping(value = "/v2/applyQueryModel/xsckxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity xsckxx(@RequestBody RequestMainEntity requestMainEntity) {
        if (requestMainEntity == null || requestMainEntity.getHead() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        // The map is cast to String values without checking; the service result supplies the reply
        // code.
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = applyQueryService.queryXsckxx(map);
        String code = CommonUtil.formatEmptyValue(result.get("code"));

        return new ResponseMainEntity(code, result);
    }

    /**
     * 查询申请信息的ghxx
     */
    @RequestMapping(value = "/v2/applyQueryModel/querySqxxGhxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySqxxGhxx(@RequestBody RequestMainEntity requestMainEntity) {
        // A missing header gives 0034; otherwise the ghxx list from the service is returned with
        // 0000.
        String code = "0000";
        if (requestMainEntity == null || requestMainEntity.getHead() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<GxYySqxxGhxx> ghxxList = applyQueryService.queryGhxx(map);
        return new ResponseMainEntity(code, ghxxList);
    }

    /**
     * 查询dfghjg信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryDfghjg")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryDfghjg(@RequestBody RequestMainEntity requestMainEntity) {
        // A missing header gives 0034; otherwise the service map is returned with 0000.
        String code = "0000";
        if (requestMainEntity == null || requestMainEntity.getHead() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map dfghjgMap = applyQueryService.queryDfghjg(map);

        return new ResponseMainEntity(code, dfghjgMap);
    }


    /**
     * 查询sfqfqk信息
     */
    @PostMapping(value = "/v2/applyQueryModel/querySfqfqk")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySfqfqk(@RequestBody RequestMainEntity requestMainEntity){
        // Needs a data part; otherwise 0004 with null data. A BusinessException from the service
        // is logged and turned into its own code with null data; other exceptions propagate.
        if(null != requestMainEntity && null != requestMainEntity.getData()){
            Map<String,String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            try {
                Map resMap = applyQueryService.querySfqfqk(paramsMap);
                return new ResponseMainEntity("0000",resMap);
            } catch (BusinessException e){
                log4j.error(e.getMsg(),e);
                return new ResponseMainEntity(e.getCode(),null);
            }
        }
        return new ResponseMainEntity("0004",null);
    }


    @RequestMapping(value = "/v2/applyQueryModel/sqxxAndSfxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity sqxxAndSfxx(@RequestBody RequestMainEntity requestMainEntity) {
        if (requestMainEntity == null || requestMainEntity.getHead() == null) {
            return new ResponseMainEntity("0034", new HashMap());
        }
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The slbh chooses between two services by the application type (sqlx) of its record.
        String slbh = MapUtils.getString(map, "slbh", "");
        // printallsfxx.sqlx.ha is either "all" or a comma-separated list of application types that
        // should use the list variant.
        String allSfxxSqlx = AppConfig.getProperty("printallsfxx.sqlx.ha");
        List allSfxxSqlxList = new ArrayList<>();
        if (StringUtils.isNotBlank(allSfxxSqlx)) {
            allSfxxSqlxList = Arrays.asList(allSfxxSqlx.split(","));
        }
        String sqlx = "";
        // The type comes from the first application found by slbh; without slbh or a match it
        // stays empty.
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqlx = sqxxList.get(0).getSqlx();
            }
        }
        Map result;
        // Example: with the property "A,B", an application of type B goes to sqxxAndSfxxList and
        // one of type C goes to sqxxAndSfxx; with "all", every request uses the list variant.
        if (StringUtils.equals("all", allSfxxSqlx) || allSfxxSqlxList.contains(sqlx)) {
            result = applyQueryService.sqxxAndSfxxList(map);
        } else {
            result = applyQueryService.sqxxAndSfxx(map);
        }

        String code = CommonUtil.formatEmptyValue(result.get("code"));

        return new ResponseMainEntity(code, result);
    }


    @RequestMapping(value = "/v2/applyQueryModel/zszmcx")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity zszmcx(@RequestBody RequestMainEntity requestMainEntity) {
        // The data part must be present. A blank slbh throws WwException "0001" instead of
        // returning a response.
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }
        // Here a data xzqydm overrides the header region code, the reverse of the order in
        // getygxx.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataMap.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(dataMap.get("xzqydm"));
        }
        Map result = applyQueryService.zszmcx(slbh, xzqydm);
        // The service result must contain code. Only its data entry is returned as the payload.
        String code = result.get("code").toString();
        return new ResponseMainEntity(code, result.get("data"));
    }

    @RequestMapping(value = "/v2/applyQueryModel/querySqxxYlqhList")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity querySqxxYlqhList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(value = "出参："
            , name = "入参:{\"head\":{\"access_token\":\"\",\"origin\":\"2\",\"sign\":\"\",\"token\":\"\",\"role\":5,\"userGuid\":\"\"},\"data\":{\"slbh\":\"\"}}") String cs) {
        // The cs parameter is Swagger documentation only; the map goes to the service unchanged
        // with 0000.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map result = applyQueryService.querySqxxYlqhList(map);
        return new ResponseMainEntity(code, result);
    }

    /**
     * Overloads querySqxxYlqhList by its parameter list and has no access-token annotation.
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryYbSqxx")
    @ResponseBody
    public ResponseMainEntity querySqxxYlqhList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        Map resultMap = new HashMap<>();
        // A blank bdcdyh gives 0001 with an empty map. Otherwise the payload carries its own code
        // 0000 and the matching applications under data.
        if (StringUtils.isNotBlank(bdcdyh)) {
            List<Sqxx> sqxx = sqxxService.getYbSqxxByBdcdyh(bdcdyh);
            resultMap.put("code", "0000");
            resultMap.put("data", sqxx);
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询已办不动产证号信息
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryYbdcqzhGgzfxx")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity<List> queryYbdcqzhGgzfxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Lists issued certificates for the calling user only; data.userGuid must equal the header
        // userGuid, otherwise 0004 and an empty list.
        String code = "0000";
        List resultList = new ArrayList();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userGuid = CommonUtil.formatEmptyValue(param.get("userGuid"));
        if(StringUtils.isNotBlank(userGuid) && StringUtils.equals(userGuid, requestMainEntity.getHead().getUserGuid())){
            // The user must exist, because its userName is read without a null check.
            User user = userService.selectByPrimaryKey(userGuid);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("userName", user.getUserName());
            // Without a client sqlxList, a fixed list of three application types is used. Origin
            // "1" gets an empty dysqlxList, and other origins also get the single dysqlx "60".
            if(!param.containsKey("sqlxList")){
                List<String> dysqlxList = new ArrayList<>();
                List<String> sqlxList;
                if(StringUtils.equals("1", requestMainEntity.getHead().getOrigin())) {
                    String[] sqlxArr = {"20004028", "641445", "90004001"};
                    sqlxList = Arrays.stream(sqlxArr).collect(Collectors.toList());
                } else {
                    String[] sqlxArr = {"20004028", "641445", "90004001"};
                    String[] dySqlxArr = {"60"};
                    sqlxList = Arrays.stream(sqlxArr).collect(Collectors.toList());
                    dysqlxList = Arrays.stream(dySqlxArr).collect(Collectors.toList());
                }
                paramMap.put("sqlxList", sqlxList);
                paramMap.put("dysqlxList", dysqlxList);
            } else {
                // A client-supplied sqlxList replaces the defaults, and no dysqlxList is sent.
                paramMap.put("sqlxList", param.get("sqlxList"));
            }
            resultList = applyQueryService.queryYbdcqzhGgzfxx(paramMap);
        }else {
            code = "0004";
        }

        return new ResponseMainEntity(code, resultList);
    }

    /**
     * 按机构id查业务编码人员信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryYhbmryByOrgid")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryYhbmryListByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // Looks up the staff of an org, by default the caller's own. A missing data part becomes
        // an empty map.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            hashMap = new HashMap(1);
        }
        Map resultMap = null;
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // Unboxed to int, so the header must carry a role.
        int role = requestMainEntity.getHead().getRole();
        String orgId = CommonUtil.formatEmptyValue(hashMap.get("orgId"));
        // Callers other than role 2 who give no orgId are limited to their login org, if they have
        // one.
        if (2 != role && StringUtils.isBlank(orgId)) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userGuid, role);
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                orgId = userAndOrg.getOrgId();
                hashMap.put("orgId", orgId);
            }
        }
        // The query runs when an org id is known or the caller is role 1. Example: role 2 without
        // orgId skips it and gets 0000 with an empty sqxxList.
        if (StringUtils.isNotBlank(orgId) || 1 == role) {
            resultMap = applyQueryService.queryYhbmryByOrgid(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        }
        if(resultMap==null){
            resultMap = new HashMap();
            resultMap.put("sqxxList",new ArrayList<>());
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 分页查询删除的申请信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/reviewDel")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reviewDel(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged query of deleted applications; needs page and size, otherwise 0001.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryDelSqxx(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 查询登记删件统计信息（台账）
     */
    @Rzgl(czlx = "3000X1", czlxmc = "查询登记删件统计信息（台账）")
    @RequestMapping(value = "/v2/applyQueryModel/reviewDelTjtj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reviewDelTjtj(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged statistics of deleted applications; needs page and size, otherwise 0001.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryDelSqxxTjtj(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 查询登记删件统计信息（新方法）
     */
    @Rzgl(czlx = "3000XX", czlxmc = "查询登记删件统计信息（新方法）")
    @RequestMapping(value = "/v2/applyQueryModel/reviewDelNew")
    @ResponseBody
    public ResponseMainEntity reviewDelNew(@RequestBody RequestMainEntity requestMainEntity) {
        // Deletion statistics without an access-token annotation; any non-empty data map is
        // enough, and no page or size is needed.
        String code = null;
        Map resultMap = new HashMap();
        Integer tjSize = 0;
        Integer sfSize = 0;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List sqxxModelList = new ArrayList<>();
        if (MapUtils.isNotEmpty(map)) {
            resultMap = sqxxService.getApplyDelCountModelByPageByTypeLyg(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 分页查询ghxx信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/ghxxcx")
    @ResponseBody
    public ResponseMainEntity ghxxcx(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged ghxx query. It needs pageInfo and data keys, and resolves the region code from
        // header, then data, then the configured register_dwdm.
        String code = "0000";
        HashMap<String, Object> params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap<>();

        String xzqydm = requestMainEntity.getHead().getXzqydm();

        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = MapUtils.getString(params, "xzqydm", "");
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }

        if (MapUtils.isNotEmpty(params) && params.containsKey("pageInfo") && params.containsKey("data")) {
            // The resolved region code is written only when the request is valid, so the 0001 path
            // sends nothing to the service.
            params.put("xzqydm", xzqydm);
            resultMap = applyQueryService.ghxxcx(params);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Adds an slzt field to each entry of the ghxx JSONArray, matching entry slbh against the
     * ywxtslbh of applications. The entries are changed in place, and the same map is returned.
     * ghxxMap.get("ghxx") must be a JSONArray of JSONObjects because of the casts.
     */
    private Map filterGhxx(Map ghxxMap) {

        JSONArray ghxxArray = (JSONArray) ghxxMap.get("ghxx");
        List<String> ywxtslbhList = ghxxArray.stream()
                .map(item -> {
                    JSONObject ghxx = (JSONObject) item;
                    return ghxx.getString("slbh");
                })
                .collect(Collectors.toList());

        HashMap hashMap = new HashMap();
        hashMap.put("ywxtslbhList", ywxtslbhList);
        // One query for every listed slbh, sent as ywxtslbhList.
        List<Sqxx> sqxxList = sqxxService.getSqxxByParamByPage(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Each application pass writes slzt on every entry: an empty string, or the
            // application's slzt where the entry slbh equals its ywxtslbh.
            sqxxList.forEach(sqxx -> {
                String ywxtslbh = sqxx.getYwxtslbh();
                ghxxArray.forEach(item -> {
                    JSONObject ghxx = (JSONObject) item;
                    ghxx.put("slzt", "");
                    if (StringUtils.equals(ywxtslbh, ghxx.getString("slbh"))) {
                        ghxx.put("slzt", sqxx.getSlzt());
                    }
                });
            });

        } else {
            // With no applications found, every entry gets an empty slzt so the field is always
            // there.
            ghxxArray.forEach(item -> {
                JSONObject ghxx = (JSONObject) item;
                ghxx.put("slzt", "");
            });
        }

        return ghxxMap;
    }


    /**
     * 根据分页和条件查询减负信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryTjJfxxByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reviewTjJfxxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged burden-reduction query; needs page and size, otherwise 0001.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryTjJfxxByPage(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Description 获取申请信息受理状态
     */
    @CheckAccessToken
    @RequestMapping(value = "/v2/applyQueryModel/getSqxxSlzt")
    @ResponseBody
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity getSqxxSlzt(@RequestBody RequestMainEntity requestMainEntity) {
        // @CheckParam requires slbh in data. Only the first matching application is used; slztmc
        // comes from the SLZT dictionary, and a null slzt leaves it out. No match gives 2001.
        Map result = Maps.newHashMap();
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(map);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            result.put("slzt", sqxxList.get(0).getSlzt());
            if (sqxxList.get(0).getSlzt()!=null){
                String slztMc=zdService.getRedisUtilsDictMcByDm("SLZT",sqxxList.get(0).getSlzt().toString());
                result.put("slztmc",slztMc);
            }

        } else {
            code = "2001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据登记证明号，不动产单元号批量查询已授权登记信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/getygxxArr")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getygxxArr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;

        // Here the data part is a JSON array of lookup entries, not an object.
        List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), RequestYgxxHeadEntity.class);
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(requestYgxxHeadEntityList)) {

            for (RequestYgxxHeadEntity requestYgxxHeadEntity : requestYgxxHeadEntityList) {
                // Each entry's region code is set to the configured register_dwdm, overwriting any
                // value the client sent.
                requestYgxxHeadEntity.setXzqdm(Constants.register_dwdm);
            }
            responseYgxxDataEntityList = applyQueryService.getygxxArr(requestYgxxHeadEntityList);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 根据分页和条件查询受理编号，获取结果分页集
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryTjShbjByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryTjShbjByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged query by receipt number; needs page and size, otherwise 0001.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryTjShbjByPage(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据分页和条件查询单点信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryDdxxByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryDdxxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged single-point query whose xzqydm filter is sent to the service as a list rather
        // than a string.
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> listdata = new ArrayList<>();
        Map data = new HashMap();
        data.put("nwslbh", 12313);
        listdata.add(data);
        RequestEntity requestEntity = new RequestEntity<Map>(listdata);

        String jsonStr = JSON.toJSONString(requestEntity);
        log4j.error("queryclxx,wwsq.query.V3clxx.url接口入参jsonStr==" + jsonStr);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            List list=new ArrayList<>();
            if ("320400".equals(map.get("xzqydm"))){
                //320400时展开为下属区划代码
                list.add("320402");
                list.add("320404");
                list.add("320411");
                list.add("320499");
            }
           else {
                list.add(map.get("xzqydm"));
            }
           // The string xzqydm is replaced by a list. A request without xzqydm sends a list
           // holding one null element.
           map.put("xzqydm",list);
            result = applyQueryService.queryDdxxByPage(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }
    /**
     * 重新计算单点信息统计
     */
    @RequestMapping(value = "/v2/applyQueryModel/reloadDdxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reloadDdxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Recalculates the single-point statistics; any non-empty map is enough, and the reply
        // data is always an empty map.
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        log4j.info("***reloadDdxx map:{}",JSONObject.toJSONString(map));
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) ) {
            List list=new ArrayList<>();
            if ("320400".equals(map.get("xzqydm"))){
                //320400时展开为下属区划代码
                list.add("320402");
                list.add("320404");
                list.add("320411");
                list.add("320499");
            }
            else {
                list.add(map.get("xzqydm"));
            }
            // Same list expansion of xzqydm as queryDdxxByPage before calling the service.
            map.put("xzqydm",list);
            applyQueryService.reloadDdxxByMap(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 按权利人或登记证明号查询已授权登记信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/getCommonYgxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getCommonYgxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Authorised-registration lookup by right holder or certificate number, with the region
        // code resolved from header, then data, then the configured register_dwdm.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        String xzqydm = requestMainEntity.getHead().getXzqydm();

        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }

        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);

        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjh = CommonUtil.formatEmptyValue(map.get("gxrzjh"));
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));

        //查询已授权登记信息
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        // Needs gxrmc and gxrzjh together, or ygzmh alone. Neither gives an empty list and then
        // 2001.
        if (StringUtils.isNoneBlank(gxrmc, gxrzjh) || StringUtils.isNotBlank(ygzmh)) {
            responseYgxxDataEntityList = applyQueryService.getYgxxByMap(map);
            code = "0000";
        }
        if (CollectionUtils.isEmpty(responseYgxxDataEntityList)) {
            //查询结果为空
            code = "2001";
        }
        return new ResponseMainEntity(code, responseYgxxDataEntityList);
    }

    /**
     * 根据分页和条件查询台账信息
     */
    @RequestMapping(value = "/v2/applyQueryModel/queryTjtjxxByPage")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity reviewTjtjxxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged ledger statistics query; needs page and size, otherwise 0001.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap<>();
        if (MapUtils.isNotEmpty(map) && map.containsKey("page") && map.containsKey("size")) {
            result = applyQueryService.queryTjtjxxByPage(map);
            code = "0000";
        } else {
            //必要参数缺失
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 减负信息查询展示
     */
    @RequestMapping(value = "/v2/applyQueryModel/jfxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity jfxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Burden-reduction list that resolves the role like review, but without the region-based
        // belong-role mapping or deadlines.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (map != null) {
            // A non-blank slbh is moved under slbhReverse, the same way review does it.
            if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                map.put("slbhReverse", CommonUtil.formatEmptyValue(map.get("slbh")));
                map.remove("slbh");
            }
        } else {
            map = Maps.newHashMap();
        }
        int role = requestMainEntity.getHead().getRole();
        log4j.info("/v2/applyQueryModel/jfxx:{},role:{}", JSON.toJSONString(map), role);
        String roleString = CommonUtil.formatEmptyValue(map.get("role"));
        // Role switching needs isOwnRole to accept the requested role.
        if (StringUtils.isNotBlank(roleString) && isOwnRole(role, roleString)) {
            role = Integer.parseInt(roleString);
        }
        Map result = new HashMap<>();
        if (role != 2) {
            // Role 555 is limited to its organisation's region code.
            if (555 == role) {
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), role);
                if (userAndOrganize != null && userAndOrganize.getOrganize() != null && StringUtils.isNotBlank(userAndOrganize.getOrganize().getOrgXzqdm())) {
                    map.put("qydm", userAndOrganize.getOrganize().getOrgXzqdm());
                }
            }
            // The effective role is always put into the query map here, whatever the region.
            map.put("role", role);
            //系统管理员查询全部查看申请数据
            result = applyQueryService.queryAllJfxxForAdmin(map);
            code = "0000";
        } else {
            //查看申请数据用户为申请人报错:越权丢失访问
            code = "2333";
        }
        return new ResponseMainEntity(code, result);
    }

    @RequestMapping(value = "/v2/applyQueryModel/querySpxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySpxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Approval records for one receipt number, returned under resultList; a blank slbh gives
        // 20021.
        String code = "0000";
        Map result = new HashMap<>(3);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        log4j.info("/applyYq/querySpxx：" + JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            Map spxxMap = new HashMap<>();
            spxxMap.put("slbh", slbh);
            // The data source value is passed on with the slbh to narrow the approval records.
            spxxMap.put("sjly", CommonUtil.formatEmptyValue(map.get("sjly")));
            List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
            result.put("resultList", spxxList);
        } else if (StringUtils.isBlank(slbh)) {
            code = "20021";
        }
        return new ResponseMainEntity(code, result);
    }

}
