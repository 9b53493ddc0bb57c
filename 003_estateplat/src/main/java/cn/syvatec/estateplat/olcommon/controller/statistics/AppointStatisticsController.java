/*
 * Serves appointment statistics as JSON under /api/v2/statisticsModel/appoint. Each handler binds
 * the request body to a RequestMainEntity, passes it unchanged to the injected
 * AppointStatisticsService, and wraps the result in a ResponseMainEntity with code "0000". The
 * only state held is the service reference, so the handlers do not depend on one another or on
 * call order.
 */
package cn.syvatec.estateplat.olcommon.controller.statistics;

import cn.syvatec.estateplat.olcommon.service.statistics.AppointStatisticsService;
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

@Controller
@RequestMapping("/api")
public class AppointStatisticsController {

    /**
     * Spring sets this through field injection; an instance built with new outside the container
     * keeps it null, and every handler would then throw NullPointerException.
     */
    @Autowired
    AppointStatisticsService appointStatisticsService;

    /**
     * 统计接口v2版
     * 预约总数
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsAppointSum")
    @ApiOperation(value = "预约总数总数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请总数统计接口v2版")
    public ResponseMainEntity<Map> statisticsAppointSum(@RequestBody RequestMainEntity requestMainEntity) {
        // The body goes to the service without checks, so rules for empty or missing filters live
        // there; the total comes back as one Map, not a list.
        Map result = appointStatisticsService.statisticsAppointSum(requestMainEntity);
        // There is no try/catch, so "0000" is sent only when the service call returns; any
        // exception goes to Spring's error handling, and no other code is built here.
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 流程区分预约统计接口
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByLc")
    @ApiOperation(value = "流程区分预约数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "流程区分预约数统计接口接口v2版")
    public ResponseMainEntity<List<Map>> statisticsDifferentAppointSumGroupByLc(@RequestBody RequestMainEntity requestMainEntity) {
        // Whatever list the service returns, even an empty one or null, is wrapped with "0000"
        // unchanged.
        List<Map> result = appointStatisticsService.statisticsDifferentAppointSumGroupByLc(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 不同申请类型预约数统计接口v2版
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupBySqlx")
    @ApiOperation(value = "不同申请类型预约数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同申请类型预约数统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsDifferentAppointSumGroupBySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = appointStatisticsService.statisticsDifferentAppointSumGroupBySqlx(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 不同登记类型预约数统计接口v2版
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByDjlx")
    @ApiOperation(value = "不同登记类型预约数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "不同登记类型预约数统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsDifferentAppointSumGroupByDjlx(@RequestBody RequestMainEntity requestMainEntity) {
        List<Map> result = appointStatisticsService.statisticsDifferentAppointSumGroupByDjlx(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 流程内/流程外预约数统计接口v2版
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsAppointSumGroupByLcAppointOrNotLcAppoint")
    @ApiOperation(value = "流程内（DJLXDM无值）/流程外（登记类型代码有值）预约数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "流程内（DJLXDM无值）/流程外（登记类型代码有值）预约数统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsAppointSumGroupByLcAppointOrNotLcAppoint(@RequestBody RequestMainEntity requestMainEntity) {
        // The service computes the split between appointments with and without a registration type
        // code; this handler only forwards the body and wraps the list.
        List<Map> result = appointStatisticsService.statisticsAppointSumGroupByLcAppointOrNotLcAppoint(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 统计接口v2版
     * 各登记类型预约数统计接口v2版
     */
    @ResponseBody
    @RequestMapping("/v2/statisticsModel/appoint/statisticsAppointSumGroupByDjlx")
    @ApiOperation(value = "各登记类型预约数统计接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "流程内（DJLXDM无值）/流程外（登记类型代码有值）预约数统计接口v2版")
    public ResponseMainEntity<List<Map>> statisticsAppointSumGroupByDjlx(@RequestBody RequestMainEntity requestMainEntity){
        // This groups by registration type like statisticsDifferentAppointSumGroupByDjlx, but it
        // has its own path and service method, so either can change without touching the other.
        List<Map> result = appointStatisticsService.statisticsAppointSumGroupByDjlx(requestMainEntity);
        return new ResponseMainEntity("0000", result);
    }
}
