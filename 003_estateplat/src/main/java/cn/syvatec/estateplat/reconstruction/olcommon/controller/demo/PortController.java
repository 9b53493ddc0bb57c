/*
 * Exposes a demo set of endpoints under /api/jkgl. The test endpoint only logs the "test" setting,
 * read once through @Value injection and once through AppConfig, plus one other AppConfig key, and
 * then answers with a success code. The page and insertOrUpdate endpoints both convert the
 * request's data into a GxYyJkglDTO, pass it to PortService and wrap the outcome in a
 * ResponseMainEntity with the success code. Both of those require an access token check.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.demo;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.ConditionCodeEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ThreadPoolMdcExecutor;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.demo.PortService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.JsonUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接口API 服务分发.DEMO
 *
 */
@RestController
@RequestMapping(value = "/api/jkgl")
@Api(tags = {"接口管理 Demo"})
public class PortController {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(PortController.class);

    // A log4j logger named "singleLoginInfo", kept apart from the class's slf4j logger.
    Logger singleLogger = Logger.getLogger("singleLoginInfo");

    @Autowired
    private PortService portService;

    // Resolved from the "test" property at injection time, falling back to 测试 when the property is
    // absent.
    @Value(value = "${test:测试}")
    private String test;

    @Autowired
    private TaskExecutor taskExecutor;

    @Autowired
    private ThreadPoolMdcExecutor threadPoolMdcExecutor;

    @RequestMapping("/test")
    @ApiOperation(value = "测试接口信息", notes = "测试接口信息")
    public ResponseMainEntity test(){
        // The same key is logged both as injected at startup and as looked up through AppConfig at
        // call time, so the two log lines can be compared.
        log.info("测试接入Apollo通过@Value获取值：{}", test);
        log.info("分页查询接口信息-测试接入Apollo通过AppConfig获取值：{}", AppConfig.getProperty("test"));
        log.info("分页查询接口信息-测试通过AppConfig获取application配置文件内值：{}", AppConfig.getProperty("sms.sqxxHq.shNotice"));

        // The response data is an empty string, not null.
        return new ResponseMainEntity(ConditionCodeEnum.SUCCESS.getCode(), "");
    }

    @CheckAccessToken
    @RequestMapping("/page")
    @ApiOperation(value = "分页查询接口信息", notes = "分页查询接口信息")
    public ResponseMainEntity queryPage(@RequestBody RequestMainEntity<GxYyJkglDTO> requestMainEntity){
        // The request data is rebuilt as a GxYyJkglDTO through JsonUtils before it reaches the
        // service.
        GxYyJkglDTO gxYyUser = JsonUtils.getBeanByJsonObj(requestMainEntity.getData(), GxYyJkglDTO.class);

        // The ResultPageModel returned by the service becomes the response data unchanged.
        ResultPageModel resultPageModel = portService.queryPage(gxYyUser);

        ResponseMainEntity responseMainEntity = new ResponseMainEntity(ConditionCodeEnum.SUCCESS.getCode(), resultPageModel);
        return responseMainEntity;
    }

    @CheckAccessToken
    @RequestMapping("/insertOrUpdate")
    @ApiOperation(value = "插入更新操作接口信息", notes = "插入更新操作接口信息")
    public ResponseMainEntity insertOrUpdate(@RequestBody RequestMainEntity<GxYyJkglDTO> requestMainEntity){
        GxYyJkglDTO gxYyUser = JsonUtils.getBeanByJsonObj(requestMainEntity.getData(), GxYyJkglDTO.class);
        // Whatever the service produces is dropped, and the response carries null data. Any
        // exception the service throws leaves this method without a response entity.
        portService.insertOrUpdate(gxYyUser);
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(ConditionCodeEnum.SUCCESS.getCode(), null);
        return responseMainEntity;
    }
}
