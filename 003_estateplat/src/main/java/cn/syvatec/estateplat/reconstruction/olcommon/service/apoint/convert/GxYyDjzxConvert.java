/*
 * Fills each GxYyDjzxDTO's qymc with the dictionary name that zdService returns for type "XZQH"
 * and the DTO's ssdq code, changing the given DTOs in place.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxDTO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class GxYyDjzxConvert {

    @Resource
    private ZdService zdService;

    public void getQymc(List<GxYyDjzxDTO> gxYyDjzxList) {
        gxYyDjzxList.forEach(djzx -> {
            djzx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", djzx.getSsdq()));
        });
    }

}
