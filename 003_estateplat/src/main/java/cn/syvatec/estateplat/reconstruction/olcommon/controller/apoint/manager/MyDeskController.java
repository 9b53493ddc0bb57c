/*
 * REST endpoint for a management desk. It takes the registration-centre code (djzxDm) from the
 * signed-in user's session, which LoginModelServiceImpl reads from Redis, and returns that
 * centre's appointment records from MyDeskService under the "0000" code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint.manager;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.RequestMainEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.MyDeskService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/*
 * 我的桌面
 */
@Api(value = "API - MyDesk", tags = "我的桌面")
@RestController
@RequestMapping("/rest/manage/v1/desk")
public class MyDeskController {

    /**
     * Supplies the appointment rows, filtered by the centre code passed in.
     */
    @Autowired
    private MyDeskService myDeskService;
    /**
     * Injected as the concrete implementation class rather than an interface, and used only to
     * reach the current session.
     */
    @Autowired
    private cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl loginModelService;
    @ApiOperation("获取直接预约和预审预约请求")
    @GetMapping(value = "/appointments")
    public RequestMainEntity<Object> getAppointmentsInfo() {
        // 获取本人登记中心: the signed-in user's
        String djzxDm = loginModelService.getSessionFromRedis().getDjzxDm();
        // The list is returned as-is, so an empty list reaches the client as an empty "0000"
        // payload.
        List<Map<String, Object>> resultList = myDeskService.getAppointmentsInfo(djzxDm);

        // The code is fixed at "0000"; any failure surfaces as an exception rather than as another
        // code.
        return new RequestMainEntity<>("0000",resultList);
    }

}
