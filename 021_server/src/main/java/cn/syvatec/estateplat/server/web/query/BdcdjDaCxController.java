/*
 * Renders the query/bdcdjDaCx view with the dacx.url configuration value exposed as dacxUrl;
 * nothing else is fetched.
 */
package cn.syvatec.estateplat.server.web.query;

import com.alnerex.config.AppConfig;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/bdcdjDaCx")
public class BdcdjDaCxController {
    @RequestMapping("")
    public String bdcdjDaCx(Model model) {
        String dacxUrl = AppConfig.getProperty("dacx.url");
        model.addAttribute("dacxUrl", dacxUrl);
        return "query/bdcdjDaCx";
    }

}
