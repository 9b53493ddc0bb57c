/*
 * Serves the shared-interface transaction import page under /gx/fw. The query/etlGxJy view
 * receives an optional bdcProid, /xm pages source records filtered by slbh, and /xm/import loads
 * one source proid into the given bdcProid. Both calls go to the EtlGxDataToBdcService bean named
 * etlGxJyDataToBdcService.
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataToBdcService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/gx/fw")
public class EtlGxJyController extends BaseController {

   /**
    * The qualifier picks this implementation among beans of the same interface, while the /gx/lq
    * controller injects etlGxLqDataToBdcService instead.
    */
   @Autowired
   @Qualifier("etlGxJyDataToBdcService")
    private EtlGxDataToBdcService etlGxDataToBdcService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "bdcProid",required = false) String bdcProid) {
        if(StringUtils.isNoneBlank(bdcProid)){
            model.addAttribute("bdcProid",bdcProid);
        }
        return "query/etlGxJy";
    }

    @ResponseBody
    @RequestMapping("/xm")
    public Object queryEtlXm(Pageable pageable,String slbh,String zl){
        Map param = Maps.newHashMap();
        if(StringUtils.isNoneBlank(slbh)){
            // slbh is stored under the key slh, unlike in the /fw and /zjjzw controllers, and
            // blank input leaves the map empty.
            param.put("slh",slbh);
        }
        return etlGxDataToBdcService.queryGxYwxx(param,pageable);
    }

    @ResponseBody
    @RequestMapping("/xm/import")
    public Object importEtlXm(@RequestParam(value = "proid",required = true) String proid,@RequestParam(value = "bdcProid",required = true) String bdcProid){
        // Both ids are required request parameters, so a request missing either one fails before
        // the service is called.
        etlGxDataToBdcService.extractGxToBdc(proid,bdcProid);
        return success();
    }

}
