/*
 * Serves user and access statistics as JSON under /api/v2/statisticsModel/userAccess. Each handler
 * binds the request body to a RequestMainEntity, forwards it unchanged to the injected
 * UserAccessStatisticsService, and wraps the returned Map or List of Maps in a ResponseMainEntity
 * with code "0000". The only state held is the service reference, so the handlers can be called in
 * any order.
 */
package cn.syvatec.estateplat.olcommon.controller.statistics;

import cn.syvatec.estateplat.olcommon.service.statistics.UserAccessStatisticsService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户访问总数统计接口
 */
@Controller
@RequestMapping("/api")
public class UserAccessStatisticsController {

    /**
     * Spring injects this package-private field; outside the container it stays null, and each
     * handler would fail with NullPointerException.
     */
    @Autowired
    UserAccessStatisticsService userAccessStatisticsService;

    /**
     * 统计接口v2版
     * 用户总数
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsUserSum")
    @ApiOperation(value = "用户总数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "用户总数统计接口v2版")
    public ResponseMainEntity<Map> statisticsUserSum(@RequestBody RequestMainEntity requestMainEntity) {
        // The body is not inspected here, so any check on empty or missing filter fields happens
        // in the service.
        Map result = userAccessStatisticsService.statisticsUserSum(requestMainEntity);
        // The code "0000" is fixed; a thrown service exception goes to Spring rather than mapping
        // to another code.
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 不同角色用户数
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsDifferentUserSumGroupByRole")
    @ApiOperation(value = "不同角色用户数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同角色用户数统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsDifferentUserSumGroupByRole(@RequestBody RequestMainEntity requestMainEntity) {
        // The grouped list is wrapped as returned, including when it is empty or null.
        List<Map> result = userAccessStatisticsService.statisticsDifferentUserSumGroupByRole(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 用户访问量
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsAccessSum")
    @ApiOperation(value = "用户访问量统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "用户访问量统计接口v2版")
    public ResponseMainEntity<Map> statisticsAccessSum(@RequestBody RequestMainEntity requestMainEntity){
        // This returns a single Map like statisticsUserSum rather than a grouped list.
        Map result = userAccessStatisticsService.statisticsAccessSum(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 不同操作类型访问统计接口
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzlx")
    @ApiOperation(value = "不同操作类型访问统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同操作类型访问统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsDifferentAccessSumGroupByCzlx(@RequestBody RequestMainEntity requestMainEntity){
        List<Map> result = userAccessStatisticsService.statisticsDifferentAccessSumGroupByCzlx(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 不同操作时间访问统计接口
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzsj")
    @ApiOperation(value = "不同操作时间访问统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同操作时间访问统计接口v2版")
    public ResponseMainEntity statisticsDifferentAccessSumGroupByCzsj(@RequestBody RequestMainEntity requestMainEntity){
        // Unlike the other grouped handlers, the time-grouped service method returns a single Map,
        // so this method declares the raw ResponseMainEntity type rather than one with a List
        // parameter.
        Map result = userAccessStatisticsService.statisticsDifferentAccessSumGroupByCzsj(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 在线用户统计
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/userAccess/statisticsOnlineUser")
    @ApiOperation(value = "在线用户统计统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "在线用户统计统计接口v2版")
    public ResponseMainEntity<Map> statisticsOnlineUser(@RequestBody RequestMainEntity requestMainEntity){
        // The service produces the online-user figures; this handler adds nothing beyond wrapping
        // them with "0000".
        Map result = userAccessStatisticsService.statisticsOnlineUser(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }
}
