/*
 * Token-checked endpoint at /api/v2/yhrz/jl that binds the request data to a YhrzDTO and writes it
 * to the log as JSON. It then replies "0000" with an empty map. Nothing else is done with the
 * record in this code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.user;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.YhrzDTO;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(tags = "用户日志")
public class YhrzController {

    private static final Logger LOGGER = LoggerFactory.getLogger(YhrzController.class);


    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/yhrz/jl")
    @ApiOperation(value = "用户日志记录", notes = "用户日志记录")
    public ResponseMainEntity hqzjsj(@RequestBody RequestMainEntity requestMainEntity) {
        YhrzDTO yhrzDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), YhrzDTO.class);
        // fastjson serializes the whole DTO, so every field it holds ends up in the log line.
        LOGGER.info("用户日志记录:{}", JSON.toJSONString(yhrzDTO));

        // The reply does not depend on the DTO's content.
        return new ResponseMainEntity("0000", new HashMap(1));
    }
}
