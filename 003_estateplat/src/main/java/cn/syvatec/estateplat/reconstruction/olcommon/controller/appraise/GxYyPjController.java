/*
 * Spring MVC controller under /api with two evaluation queries that need an access token: one
 * looks up evaluation states for a group of acceptance numbers, the other fetches one evaluation
 * by its id. Both pass the entire RequestMainEntity to GxYyPjService and wrap the service result
 * in a ResponseMainEntity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.appraise;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyPj;
import cn.syvatec.estateplat.reconstruction.olcommon.service.appraise.GxYyPjService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/api")
@Controller
public class GxYyPjController {

    @Autowired
    GxYyPjService gxYyPjService;

    /**
     * @param requestData 请求参数包含受理编号组
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     * @description 根据受理编号批量查询评价状态
     */
    @RequestMapping(value = "/v2/pjQueryModel/querySqxxPjztBySlbhs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySqxxPjztBySlbhs(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // With no data part, code 0001 and an empty list are returned and the service is never
        // called.
        if (requestData.getData() == null) {
            return new ResponseMainEntity("0001", new ArrayList());
        }
        // The full request, head included, goes to the service rather than just its data part.
        List<Map> result = gxYyPjService.querySqxxPjztBySlbhs(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * @param requestData
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     * @description 根据评价id查看评价详情
     */
    @RequestMapping(value = "/v2.1/pjQueryModel/queryPjDetailById")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "pjId", keyName = "评价信息主键")
    public ResponseMainEntity queryPjDetailById(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // @CheckParam declares pjId as required, under the display name 评价信息主键; the service result
        // goes back as-is with code 0000.
        GxYyPj result = gxYyPjService.queryPjDetailById(requestData);
        return new ResponseMainEntity(code, result);

    }
}
