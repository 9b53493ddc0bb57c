/*
 * Serves the building-under-construction import page under /zjjzw. The query/etlZjjzwxx view gets
 * an optional proid. Its /xm endpoint pages records through EtlDataToBdcZjjzwxxService with
 * optional slbh and zl filters, and /xm/import passes a proid and an slbh to the same service to
 * load one record set.
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.etl.service.transition.EtlDataToBdcZjjzwxxService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/zjjzw")
public class EtlZjjzwxxController extends BaseController {

    @Autowired
    private EtlDataToBdcZjjzwxxService etlDataToBdcZjjzwxxService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value = "proid", required = false) String proid) {
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid", proid);
        }
        return "query/etlZjjzwxx";
    }

    @ResponseBody
    @RequestMapping("/xm")
    public Object queryEtlZjjzwxx(Pageable pageable,String slbh,String zl){
        // Only non-blank values become the map keys slbh and zl, the same keys the /fw listing
        // uses.
        Map param = Maps.newHashMap();
        if(StringUtils.isNoneBlank(slbh)){
            param.put("slbh",slbh);
        }
        if(StringUtils.isNoneBlank(zl)){
            param.put("zl",zl);
        }
        return etlDataToBdcZjjzwxxService.queryEtlFwXm(param,pageable);
    }

    @ResponseBody
    @RequestMapping("/xm/import")
    public Object importEtlZjjzwxx(String proid,String slbh){
        etlDataToBdcZjjzwxxService.extractXmxxToBdcZjjzwxx(proid,slbh);
        return success();
    }
}
