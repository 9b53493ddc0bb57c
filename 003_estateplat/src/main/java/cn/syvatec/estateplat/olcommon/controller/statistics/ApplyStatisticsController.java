/*
 * Spring MVC controller that serves statistics endpoints under /api/v2/statisticsModel, reading a
 * RequestMainEntity JSON body and returning a ResponseMainEntity with code "0000" on success. Most
 * handlers pass the whole envelope to ApplyStatisticsService and wrap whatever it returns. The
 * bank-related handlers first unpack the envelope's data into a HashMap and pair it with the
 * logged-in user, taken either from the login session or reloaded from the user table. One handler
 * runs a paged named query through Repo directly. The handling-stage endpoint calls the access
 * check first and continues only when that check returns "0000".
 */
package cn.syvatec.estateplat.olcommon.controller.statistics;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.statistics.ApplyStatisticsService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds only injected services and no per-request fields, so each handler works from its own
 * request body and the current login session.
 */
@Controller
@RequestMapping(value = "/api")
public class ApplyStatisticsController {

    @Autowired
    ApplyStatisticsService applyStatisticsService;

    @Autowired
    ZdService zdService;

    @Autowired
    UserService userService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Paging repository used only by the paged statistics handler, which runs a named query
     * through it.
     */
    @Autowired
    Repo repo;

    /**
     * Configuration lookup service, used here only to read the role list that may open the
     * handling-stage statistics.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Resolves the organisation of the logged-in user, which the access check needs before it
     * loads organisation roles.
     */
    @Autowired
    OrganizeService organizeService;

    /**
     * @Description: 申请总数统计接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsApplySum")
    @ApiOperation(value = "申请总数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请总数统计接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsApplySum(@RequestBody RequestMainEntity requestMainEntity) {
        // The service gets the full envelope rather than just its data part, so any parsing of
        // query fields happens inside the service; the result here is a Map, passed through the
        // raw ResponseMainEntity constructor.
        Map result = applyStatisticsService.statisticsApplySum(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 申请总数根据流程节点统计接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlzt")
    @ApiOperation(value = "节点办件数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "节点办件数统计接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupBySlzt(@RequestBody RequestMainEntity requestMainEntity) {
        // Same pass-through pattern as the sum endpoint, but the service returns a list of maps,
        // one per grouping row.
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupBySlzt(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 不同申请类型办件数统计接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlx")
    @ApiOperation(value = "不同申请类型办件数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同申请类型办件数统计接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupBySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupBySqlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 不同角色的办件数统计接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByRole")
    @ApiOperation(value = "不同角色办件数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同角色办件数统计接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupByRole(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupByRole(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 不同角色的办件数统计接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByRoleNt")
    @ApiOperation(value = "不同角色办件数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同角色办件数统计接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupByRoleNt(@RequestBody RequestMainEntity requestMainEntity) {
        // The Nt variant calls its own service method, so the two role-grouping endpoints can
        // return different rows for the same request.
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupByRoleNt(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 统计不同登记类型的办件量接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByDjlx")
    @ApiOperation(value = "统计不同登记类型办件量接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "统计不同登记类型办件量接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupByDjlx(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupByDjlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 根据djlx统计其下所有申请类型办件数接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByDjlx")
    @ApiOperation(value = "根据djlx统计其下所有申请类型办件数接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据djlx统计其下所有申请类型办件数接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupBySqlxByDjlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Grouping by application type within a registration type is done in the service, which
        // reads the registration type from the envelope.
        List<Map>  result = applyStatisticsService.statisticsDifferentApplySumGroupBySqlxByDjlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 统计指定角色下不同申请类型办件数接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByRole")
    @ApiOperation(value = "统计指定角色下不同申请类型办件数接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "统计指定角色下不同申请类型办件数接口v2版")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupBySqlxByRole(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map>  result = applyStatisticsService.statisticsDifferentApplySumGroupBySqlxByRole(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * @Description: 节点办件数统计接口v2版(支持根据申请类型，时间段查询)
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlztAndSqlx")
    @ApiOperation(value = "节点办件数统计接口v2版（支持根据申请类型，时间段查询）", httpMethod = "POST", response = ResponseMainEntity.class, notes = "节点办件数统计接口v2版（支持根据申请类型，时间段查询）")
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupBySlztAndSqlx(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = applyStatisticsService.statisticsDifferentApplySumGroupBySlztAndSqlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    /**
     * Personal mortgage workload query; unlike the bank-wide handlers it passes the service a User
     * entity rather than the session object.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsGrdyqdj")
    @Rzgl(czlx = "600015", czlxmc = "银行抵押权个人工作量查询")
    public ResponseMainEntity statisticsGrdyqdj(@RequestBody RequestMainEntity requestMainEntity) {
            // The data part is converted to a plain HashMap, so the service reads query fields by
            // key rather than from a typed object.
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            UserAndOrganize loginUser = loginModelService.getLoginUserInfo();
            // The user is reloaded by its guid from the session, which gives the service the
            // stored User record instead of the UserAndOrganize view.
            User user = userService.selectByPrimaryKey(loginUser.getUserGuid());
            Map resultMap = applyStatisticsService.statisticsGrdyqdj(map,user);
            return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsYhdyqdj")
    public ResponseMainEntity statisticsYhdyqdj(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // This handler passes the session's UserAndOrganize straight to the service, with no
        // reload from the user table.
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        Map resultMap = applyStatisticsService.statisticsYhdyqdj(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsNwxtDydj")
    @Rzgl(czlx = "600017", czlxmc = "银行登记费查询")
    public ResponseMainEntity statisticsNwxtDydjf(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        Map resultMap = applyStatisticsService.statisticsNwxtDydjf(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsYhDydjf")
    public ResponseMainEntity statisticsYhDydjf(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        Map resultMap = applyStatisticsService.statisticsYhDydjf(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsNwxtYhdyqdj")
    @Rzgl(czlx = "600016", czlxmc = "银行抵押权工作量查询")
    public ResponseMainEntity statisticsNwxtYhdyqdj(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        Map resultMap = applyStatisticsService.statisticsNwxtYhdyqdj(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsMortgageDetails")
    @Rzgl(czlx = "600018", czlxmc = "银行抵押权明细清单查询")
    public ResponseMainEntity statisticsMortgageDetails(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        // This calls the same service method as the bank mortgage workload endpoint, so the two
        // return the same result shape; they differ only in the operation code and name on @Rzgl.
        Map resultMap = applyStatisticsService.statisticsNwxtYhdyqdj(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsPostloan")
    @Rzgl(czlx = "600019", czlxmc = "银行贷前贷后统计查询")
    public ResponseMainEntity statisticsPostloan(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize loginUser = loginModelService.getLoginUserInfo();
        // As in the personal workload query, the stored User record is loaded by guid before the
        // service call.
        User user = userService.selectByPrimaryKey(loginUser.getUserGuid());
        Map resultMap = applyStatisticsService.statisticsPostloan(map,user);
        return new ResponseMainEntity("0000",resultMap);
    }

    /**
     * @Description: 不同区域的办件数统计接口
     * @Param: [requestMainEntity]
     * @return: cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity<java.util.List<java.util.HashMap>>
     */
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByQydm")
    @ResponseBody
    public ResponseMainEntity<List<HashMap>> statisticsDifferentApplySumGroupByQydm(@RequestBody RequestMainEntity requestMainEntity) {
        // Region grouping returns a Map from the service, wrapped with code "0000" like the other
        // pass-through handlers.
        Map result = applyStatisticsService.statisticsDifferentApplySumGroupByQydm(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    @RequestMapping(value = "/v2/statisticsModel/apply/getUserListByRole")
    @ResponseBody
    public ResponseMainEntity getUserListByRole(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = Maps.newHashMap();
        // The role value is run through CommonUtil.formatEmptyValue before the lookup, and the
        // matching users are returned under the key "userList".
        List<User> userList = userService.getUserByRole(CommonUtil.formatEmptyValue(map.get("role")));
        resultMap.put("userList",userList);
        return new ResponseMainEntity<>("0000", resultMap);
    }

    @RequestMapping(value = "/v2/statisticsModel/statisticsDifferentApplySumGroupByPage")
    @ResponseBody
    public ResponseMainEntity statisticsDifferentApplySumGroupByPage(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap resultMap = Maps.newHashMap();
        // The parsed map is both the filter and the paging input: the handler adds list keys to
        // it, and the same map then goes to getPageable and to the named query.
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String role = CommonUtil.formatEmptyValue(param.get("role"));
        String user = CommonUtil.formatEmptyValue(param.get("user"));
        String process = CommonUtil.formatEmptyValue(param.get("process"));
        if (StringUtils.isNotBlank(role)){
            // A comma string becomes a fixed-size list, for example "a,b" gives [a, b] and "a,b,"
            // also gives [a, b] because String.split drops trailing empty parts; entries are not
            // trimmed, so "a, b" yields " b". When role is blank no roleList key is added at all.
            List roleList = java.util.Arrays.asList(role.split(","));
            param.put("roleList", roleList);
        }
        if (StringUtils.isNotBlank(user)){
            List userList = java.util.Arrays.asList(user.split(","));
            param.put("userList", userList);
        }
        if (StringUtils.isNotBlank(process)){
            List processList = java.util.Arrays.asList(process.split(","));
            param.put("processList", processList);
        }
        // Paging settings are derived from the same parameter map.
        Pageable pageable = PublicUtil.getPageable(param);
        // When no Pageable can be built, the query is skipped and an empty resultMap is still
        // returned with code "0000".
        if(pageable != null){
            // Runs the statement named statisticsDifferentApplySumGroupByPage with the enriched
            // map; the page's records value is returned as "num" and its rows as "logList".
            Page<Map> listPage = repo.selectPaging("statisticsDifferentApplySumGroupByPage",param,pageable);
            resultMap.put("num",listPage.getRecords());
            resultMap.put("logList",listPage.getRows());
        }
        return new ResponseMainEntity<>("0000", resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsApplySumBySqlx")
    public ResponseMainEntity<List<HashMap>> statisticsApplySumBySqlx(@RequestBody RequestMainEntity requestMainEntity){
        // Sum by application type returns a Map from the service; the envelope is passed
        // unchanged.
        Map result = applyStatisticsService.statisticsApplySumBySqlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity("0000", result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/statisticsCxSumByczlx")
    public ResponseMainEntity statisticsCxSumByczlx(@RequestBody RequestMainEntity requestMainEntity){
        // Counts grouped by operation type come back as a list of maps.
        List<Map> result = applyStatisticsService.statisticsCxSumByczlx(requestMainEntity);
        // 返回结果
        return new ResponseMainEntity<>("0000", result);
    }

    /**
     * @Description:  办理环节统计接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/blhjtj")
    @CheckAccessToken
    @Rzgl(czlx = "600025", czlxmc = "办理环节统计")
    public ResponseMainEntity bjqktj(@RequestBody RequestMainEntity requestMainEntity){
        //权限验证
        ResponseMainEntity responseMainEntityteTemp = checkblhjtjaccess(requestMainEntity);
        // The check is an ordinary in-class method call, and any code other than "0000" (here
        // "2333") is returned to the caller unchanged, so the statistics service runs only for
        // permitted users.
        if (!StringUtils.equals(responseMainEntityteTemp.getHead().getCode(), "0000")) {
            return responseMainEntityteTemp;
        }
        // Runs only after the access check has passed; the service receives the full envelope.
        Map result = applyStatisticsService.blhjtj(requestMainEntity);
        return new ResponseMainEntity<>("0000", result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/statisticsModel/apply/checkblhjtjaccess")
    @CheckAccessToken
    @Rzgl(czlx = "600025", czlxmc = "办理环节统计")
    public ResponseMainEntity checkblhjtjaccess(@RequestBody RequestMainEntity requestMainEntity) {
        //当前登录用户角色
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        // Organisation roles are loaded only when the user belongs to an organisation; with no
        // organisation the role list stays null until the next step.
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
        List<String> orgRoleList = null;
        if(gxYyOrganize != null){
            orgRoleList = userService.getRoleListByUserid(user.getUserGuid());
        }
        // Normalises a null or empty role list to an empty list, so the containsAny check below
        // never receives null.
        if(CollectionUtils.isEmpty(orgRoleList)){
            orgRoleList = Lists.newArrayList();
        }
        // The session also carries a single numeric role, checked separately from the organisation
        // roles.
        Integer userRole = user.getRole();
        //权限控制：系统配置权限控制角色
        String accessRoleePzxKey = "static.blhjtj.accessrole";
        // Reads the comma-separated list of permitted roles from the configuration key
        // static.blhjtj.accessrole.
        String accessRoleePzx = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(accessRoleePzxKey);
        // A blank configuration value gives an empty list; as with the paged filters, entries are
        // split on commas without trimming.
        List<String> accessRoleList = StringUtils.isNotBlank(accessRoleePzx) ? Arrays.asList(accessRoleePzx.split(",")) : Lists.newArrayList();
        // With no configured roles, every user is refused with "2333".
        if(CollectionUtils.isEmpty(accessRoleList)){
            return new ResponseMainEntity("2333", null);
        }
        //权限控制判断：当前用户角色不在控制配置角色内
        if(CollectionUtils.isEmpty(orgRoleList) && userRole == null){
            // A user with neither organisation roles nor a numeric role cannot match anything, so
            // the check refuses with "2333" before comparing lists.
            return new ResponseMainEntity("2333", null);
        }
        // Access is granted when any organisation role string equals a configured entry, or when
        // the numeric role's decimal text does; for example, with config "1,3" a user whose role
        // is 3 matches "3" and gets "0000", while role 2 with no matching organisation roles falls
        // through.
        if(CollectionUtils.containsAny(accessRoleList, orgRoleList) || (userRole != null && accessRoleList.contains(userRole.toString()))){
            return new ResponseMainEntity("0000", null);
        }
        // Every case that matched neither rule ends here with "2333" and no data.
        return new ResponseMainEntity("2333", null);
    }
}
