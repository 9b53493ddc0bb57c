/*
 * Serves the shared-interface page under /gx/lq, following the same flow as /gx/fw but bound to
 * the etlGxLqDataToBdcService bean. The query/etlGxLq view gets an optional bdcProid, /xm pages
 * source records filtered by slbh, and /xm/import loads one source proid into bdcProid.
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
@RequestMapping(value = "/gx/lq")
public class EtlGxLqController extends BaseController {

   /**
    * The qualifier chooses etlGxLqDataToBdcService, while EtlGxJyController injects a different
    * bean of the same interface.
    */
   @Autowired
   @Qualifier("etlGxLqDataToBdcService")
   private EtlGxDataToBdcService etlGxDataToBdcService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "bdcProid",required = false) String bdcProid) {
        if(StringUtils.isNoneBlank(bdcProid)){
            model.addAttribute("bdcProid",bdcProid);
        }
        return "query/etlGxLq";
    }

    @ResponseBody
    @RequestMapping("/xm")
    public Object queryEtlXm(Pageable pageable,String slbh){
        Map param = Maps.newHashMap();
        if(StringUtils.isNoneBlank(slbh)){
            // The filter goes in under the key slh, and with a blank slbh the query runs with an
            // empty map.
            param.put("slh",slbh);
        }
        return etlGxDataToBdcService.queryGxYwxx(param,pageable);
    }

    @ResponseBody
    @RequestMapping("/xm/import")
    public Object importEtlXm(@RequestParam(value = "proid",required = true) String proid,@RequestParam(value = "bdcProid",required = true) String bdcProid){
        // Both parameters are required, so Spring rejects a request missing either one before this
        // line.
        etlGxDataToBdcService.extractGxToBdc(proid,bdcProid);
        return success();
    }

}
