/*
 * Serves /api/zd/v3/select-zxr by converting the request's data into a ZdDTO and passing it to
 * GxYyZdZxrxxService.selectZxrxx. The ZdDTO the service returns is sent back with code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.zd.ZdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdZxrxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api/zd/v3")
@Controller
public class GxYyZdZxrxxController {

    @Autowired
    private GxYyZdZxrxxService gxYyZdZxrxxService;

    @RequestMapping("/select-zxr")
    @ResponseBody
    public ResponseMainEntity getZxrZdList(@RequestBody RequestMainEntity requestMainEntity) {
        // The converted DTO is passed on without a null check, so any handling of missing data is
        // left to the service.
        ZdDTO zdDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ZdDTO.class);
        ZdDTO retrunZdDto = gxYyZdZxrxxService.selectZxrxx(zdDTO);
        // The code is always "0000" here; failures surface only as exceptions thrown out of the
        // conversion or the service.
        return new ResponseMainEntity("0000",retrunZdDto);
    }

}
