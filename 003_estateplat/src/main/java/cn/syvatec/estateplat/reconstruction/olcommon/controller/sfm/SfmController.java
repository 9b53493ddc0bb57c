/*
 * Serves the token-checked /api/v2/sfm/hqzjsj endpoint. It binds the envelope's data to an
 * HqzjsjDTO and fills in that DTO's region code from the head when the data left it blank. It then
 * passes the DTO, together with the head's user GUID, to SfmService.hqzjsj, and returns the
 * ZjsjDTO it gets back under code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.sfm;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.HqzjsjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.ZjsjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sfm.SfmService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(tags = {"苏服码"})
public class SfmController {
    private static final Logger log = LoggerFactory.getLogger(SfmController.class);
    @Autowired
    private SfmService sfmService;


    @CheckAccessToken
    @ResponseBody
    @RequestMapping(value = "/v2/sfm/hqzjsj")
    @ApiOperation(value = "获取证照数据", notes = "获取证照数据")
    public ResponseMainEntity hqzjsj(@RequestBody RequestMainEntity requestMainEntity) {
        HqzjsjDTO requestHqzjsjDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HqzjsjDTO.class);
        // The user GUID goes to the service as a separate argument and is not set on the DTO.
        String userGuid = requestMainEntity.getHead().getUserGuid();
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // The head's xzqydm is only a fallback: a non-blank value in the data wins. For example,
        // data xzqydm "" with head "A1" becomes "A1", while data "B2" stays "B2". If binding gave
        // null, nothing is filled in and null goes to the service.
        if(requestHqzjsjDTO!=null && StringUtils.isBlank(requestHqzjsjDTO.getXzqydm())){
            requestHqzjsjDTO.setXzqydm(xzqydm);
        }
        ZjsjDTO data = sfmService.hqzjsj(requestHqzjsjDTO,userGuid);
        // The code is "0000" regardless of what the service returned.
        return new ResponseMainEntity("0000",data);
    }
}
