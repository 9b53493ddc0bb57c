/*
 * Sends the logged-in user from this application to pages of the service configured as etl.url.
 * Each handler reads the current session user, appends a fixed path and the user's id as the
 * userid query parameter, and returns the result as a redirect view.
 */
package cn.syvatec.estateplat.server.web.main;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/eltResource")
public class EtlResourceController extends BaseController {

    @RequestMapping("gxWwZxsq")
    public String openGxWwZxsq(){
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String url = AppConfig.getProperty("etl.url") + "/gx/ww/zxsq?userid="+userInfo.getId();
        // The redirect: prefix makes Spring MVC answer with an HTTP redirect to the built URL
        // instead of rendering a template.
        return "redirect:"+url;
    }

    @RequestMapping("bankGxCreate")
    public String openBankGxCreate(){
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String url = AppConfig.getProperty("etl.url") + "/ont/bankGxCreate?userid="+userInfo.getId();
        return "redirect:"+url;
    }

    @RequestMapping("gxFyck")
    public String opengxFyck(){
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String url = AppConfig.getProperty("etl.url") + "/gx/fyck?userid="+userInfo.getId();
        return "redirect:"+url;
    }

    @RequestMapping("ystz")
    public String openYsTz(){
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String url = AppConfig.getProperty("etl.url") + "/etlYs?userid="+userInfo.getId();
        return "redirect:"+url;
    }
}
