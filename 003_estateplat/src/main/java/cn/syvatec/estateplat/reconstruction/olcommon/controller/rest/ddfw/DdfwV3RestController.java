/*
 * Exposes one token-checked endpoint under /rest/ddfw/v3. It binds the envelope's data to a
 * ScddDTO, passes it to ScddService.scddV3, and wraps the returned DdxxDTO in a response. The
 * controller keeps no state of its own apart from the injected service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.rest.ddfw;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.ScddDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.ScddService;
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
@RequestMapping(value = "/rest/ddfw/v3")
@Api(tags={"订单服务控制层V3 Demo"})
public class DdfwV3RestController {
    private static final Logger log = LoggerFactory.getLogger(DdfwV3RestController.class);
    @Autowired
    private ScddService scddService;

    @CheckAccessToken
    @ResponseBody
    @RequestMapping(value = "/scdd")
    @ApiOperation(value = "生成订单", notes = "生成订单")
    public ResponseMainEntity scdd(@RequestBody RequestMainEntity<ScddDTO> requestMainEntity) {
        // Only the data part of the envelope reaches the service; the head is not read here.
        // PublicUtil re-reads that data into a ScddDTO before the call.
        ScddDTO scddDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ScddDTO.class);
        DdxxDTO data = scddService.scddV3(scddDTO);
        // The status code is fixed at "0000" whatever scddV3 returns, including null, because no
        // branch here sets any other code.
        return new ResponseMainEntity("0000",data);
    }
}
