/*
 * Receives results posted as JSON to /rest/v1/sdq/ghjgjs, binds them to SdqghRequestData and lets
 * DjfDjYwxxService save them and build the reply. The controller adds only the serialization step
 * and holds no state besides the injected service.
 */
package cn.syvatec.estateplat.currency.web.rest.sdq;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.sdq.SdqghRequestData;
import cn.syvatec.estateplat.currency.core.service.DjfDjYwxxService;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest/v1/sdq")
@Api(tags = "水电气")
public class SdqRestController {

    @Autowired
    private DjfDjYwxxService djfDjYwxxService;

    /**
     * 【水电气过户结果接收接口】
     *
     * @param sdqghRequestData 请求参数
     * @return 结果
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/ghjgjs")
    @ApiOperation(value = "水电气过户结果接收接口", httpMethod = "POST")
    @QueryLog(name = "水电气过户结果接收接口")
    public Object saveGhjg(@RequestBody SdqghRequestData sdqghRequestData) {
        ResponseEntity responseEntity = djfDjYwxxService.saveGhjg(sdqghRequestData);
        // Serializing to text and parsing back applies the null-handling features: null fields
        // stay in the output, null strings become "" and null lists become []. Any exception from
        // the service is not caught here and reaches Spring.
        return JSONObject.parseObject(JSONObject.toJSONString(responseEntity, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty));
    }
}
