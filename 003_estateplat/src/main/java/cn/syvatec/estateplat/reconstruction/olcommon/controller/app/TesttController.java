/*
 * Exposes a Spring MVC endpoint at /test/demo that always returns a response entity built from the
 * fixed code "0000" and null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.app;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/test")
@Controller
public class TesttController {

    /**
     * The returned entity is written straight into the HTTP response body rather than resolved as
     * a view name.
     */
    @ResponseBody
    @RequestMapping("/demo")
    public ResponseMainEntity test(){
        String code  = "0000";
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, null);
        return responseMainEntity;
    }
}
