/*
 * Provides the token-checked /api/v2/sftj/cxjkxx endpoint. It binds the envelope's data to a
 * RequestCxjkxxDTO and logs the head's user GUID along with the raw data. It then returns the
 * ResponseCxjkxxDTO from SftgService.cxjkxx under code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.sftg;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.RequestCxjkxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.ResponseCxjkxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(tags={"税费托管"})
public class SftgController {
    private static final Logger LOGGER = LoggerFactory.getLogger(SftgController.class);
    @Autowired
    private SftgService sftgService;


    @CheckAccessToken
    @ResponseBody
    @RequestMapping(value = "/v2/sftj/cxjkxx")
    @ApiOperation(value = "查询缴款信息", notes = "查询缴款信息")
    public ResponseMainEntity hqzjsj(@RequestBody RequestMainEntity requestMainEntity) {
        RequestCxjkxxDTO requestCxjkxxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCxjkxxDTO.class);
        // Here the user GUID is read only for the log line; it is neither set on the DTO nor
        // passed to the service.
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // The log shows the data object as received in the envelope, not the DTO bound from it.
        LOGGER.info("/v2/sftj/cxjkxx,:{},:{}",userGuid,requestMainEntity.getData());
        ResponseCxjkxxDTO data = sftgService.cxjkxx(requestCxjkxxDTO);
        // No branch sets a code other than "0000", so a null result from the service is still
        // reported with that code.
        return new ResponseMainEntity("0000",data);
    }
}
