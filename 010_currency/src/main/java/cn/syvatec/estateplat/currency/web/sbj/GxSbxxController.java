/*
 * Serves the sbxx page and two JSON endpoints that look up a record by sbbh and import it against
 * a bdcProid. All data work is delegated to ZzSbjService; the controller only forwards request
 * parameters and returns the service's maps as response bodies.
 */
package cn.syvatec.estateplat.currency.web.sbj;

import cn.syvatec.estateplat.currency.service.ZzSbjService;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sbxx")
public class GxSbxxController {


    @Autowired
    private ZzSbjService zzSbjService;


    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "bdcProid", required = false) String bdcProid) {
        // With a single argument, isNoneBlank is true only when bdcProid is non-null and not
        // whitespace-only. Otherwise the attribute is left out of the model instead of being set
        // to a blank value.
        if (StringUtils.isNoneBlank(bdcProid)) {
            model.addAttribute("bdcProid", bdcProid);
        }
        return "query/sbj/GxSbxx";
    }


    @RequestMapping(value = "/getSbxx", method = RequestMethod.GET)
    @ResponseBody
    public HashMap getSbxx(@RequestParam(value = "sbbh", required = false) String sbbh) {
        // sbbh is optional, so null can reach getSbxx; the returned HashMap becomes the JSON body.
        return zzSbjService.getSbxx(sbbh);
    }


    @RequestMapping(value = "/importSbxx", method = RequestMethod.POST)
    @ResponseBody
    public HashMap importSbxx(@RequestParam(value = "sbbh", required = false) String sbbh,@RequestParam(value = "bdcProid", required = false) String bdcProid) {
        // Both parameters are optional and passed through unchecked.
        return zzSbjService.importSbxx(sbbh,bdcProid);

    }


}
