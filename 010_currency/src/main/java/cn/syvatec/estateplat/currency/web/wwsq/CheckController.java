/*
 * Exposes one HTTP endpoint, /check/gl, that passes its request parameters to the check service
 * and returns the service's result as the response body.
 */
package cn.syvatec.estateplat.currency.web.wwsq;

import cn.syvatec.estateplat.currency.service.check.WwcjCheckDoService;
import cn.syvatec.estateplat.currency.web.BaseController;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/check")
public class CheckController extends BaseController {
    @Autowired
    private WwcjCheckDoService wwcjCheckDoService;

    @ResponseBody
    @RequestMapping("/gl")
    public Object checkGl(String wwslbh, String wiid, String xmid, String data, String proid) {
        // The two null arguments fill service positions that this endpoint never supplies. The
        // last flag is true only when the sdcjCheckDj property equals exactly "true", so a missing
        // or differently cased value passes false.
        return wwcjCheckDoService.check(xmid, wwslbh, null, null, wiid, data, proid,
                StringUtils.equals(AppConfig.getProperty("sdcjCheckDj"), "true"));
    }
}
