/*
 * Exposes a single JSON endpoint that passes the whole request body, bound as an untyped map, to
 * SignatrueJyService.lygqmrlTrans. It wraps the status code that call returns in a
 * ResponseMainEntity with an empty data map.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.facelivedetect.SignatrueJyService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class SignatrueJyController {

    @Autowired
    private SignatrueJyService signatrueJyService;

    @ResponseBody
    @RequestMapping(value = "/v2/rlqmTrans/lygqmrlTrans")
    public ResponseMainEntity lygqmrlTrans(@RequestBody Map map) {
        String code = "0000";
        // The service's code replaces the default, so the response status is whatever the service
        // reports.
        code = signatrueJyService.lygqmrlTrans(map);
        return new ResponseMainEntity(code, new HashMap());
    }
}
