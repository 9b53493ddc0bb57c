/*
 * Backs the HtbaSpf pages: it returns view paths, runs a paged search over filings, and handles
 * save, party delete, filing and delete requests. The search builds a filter map from the request
 * fields and hands it to Repo.selectPaging under the getHtbaSpfByPage statement name. Write
 * endpoints delegate to HtbaxxService and HtbaQlrService and answer with a map whose msg entry
 * reports the outcome. delCheck is the exception and returns the service's map as is.
 */
package cn.syvatec.estateplat.building.contract.web.contract;

import cn.syvatec.estateplat.building.contract.core.model.HtbaQlr;
import cn.syvatec.estateplat.building.contract.core.model.HtbaSpf;
import cn.syvatec.estateplat.building.contract.core.service.HtbaQlrService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.building.contract.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("htbaSpf")
public class HtbaSpfController extends BaseController{

    @Autowired
    private Repo repository;

    @Autowired
    private HtbaxxService htbaxxService;

    @Autowired
    private HtbaQlrService htbaQlrService;

    @RequestMapping("")
    public String index(Model model) {
        return super.getPath("core/dwdm/htbaSpf");
    }

    @ResponseBody
    @RequestMapping(value = "getHtbaSpf")
    public Object getHtbaSpf(Pageable pageable, String slbh,String htbh,String fwzl,String qlrmc,String zjh){
        // Only non-blank fields become filter keys, and each value has all whitespace removed, so
        // "A 12 3" is searched as "A123".
        HashMap map = new HashMap();
        if(StringUtils.isNotBlank(slbh)){
            map.put("slbh",StringUtils.deleteWhitespace(slbh));
        }
        if(StringUtils.isNotBlank(htbh)){
            map.put("htbh",StringUtils.deleteWhitespace(htbh));
        }
        if(StringUtils.isNotBlank(fwzl)){
            // The address is first resolved to a list of filing ids, and the query filters on
            // those ids.
            List<String> baidList = htbaxxService.getBaidByFwzl(StringUtils.deleteWhitespace(fwzl));
            if(CollectionUtils.isEmpty(baidList)){
                // When nothing matches, a one-element list is put in so that the baidList key is
                // still set.
                baidList = Collections.singletonList("");
            }
            map.put("baidList",baidList);

        }
        if(StringUtils.isNotBlank(qlrmc)){
            map.put("qlrmc",StringUtils.deleteWhitespace(qlrmc));
        }
        if(StringUtils.isNotBlank(zjh)){
            map.put("zjh",StringUtils.deleteWhitespace(zjh));
        }
        return  repository.selectPaging("getHtbaSpfByPage", map, pageable );
    }


    @RequestMapping("baxx")
    public String baxx(Model model,String baid) {
        // The baid is added to the model before initHtbaxx fills in the rest of the detail data.
        model.addAttribute("baid",baid);
        htbaxxService.initHtbaxx(model,baid);
        return super.getPath("core/dwdm/baxx");
    }

    @ResponseBody
    @RequestMapping(value = "saveHtbaxx")
    public Map saveHtbaxx(HtbaSpf htbaSpf,String qlrJson){
        Map map = new HashMap();
        // msg keeps its initial value unless both saves return; exceptions are caught and printed,
        // so the caller only sees msg. Parties are saved before the filing itself, under htbaSpf's
        // baid.
        String msg = "fali";
        try {
            if(htbaSpf != null){
                if(StringUtils.isNotBlank(qlrJson)){
                    List<HtbaQlr> htbaQlrList = JSON.parseArray(qlrJson,HtbaQlr.class);
                    htbaQlrService.saveHtbaQlr(htbaQlrList,htbaSpf.getBaid());
                }
                htbaxxService.saveHtbaSpf(htbaSpf);
                msg = "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("msg",msg);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "delBdcQlr")
    public Map delBdcQlr(String qlrid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
            // qlrid must not be null, because its length is read directly; ids shorter than 10
            // characters report success without any delete call.
            if (qlrid.length() < 10) {
                returnvalue = "success";
            } else {
                htbaQlrService.deleteHtbaQlrByQlrid(qlrid);
                returnvalue = "success";
            }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value ="ba")
    public  Map<String, String> ba(String fwids){
        Map<String, String> map = Maps.newHashMap();
        String returnValue = "fail";
        // fwids goes to the service as one string together with the current user's name and id;
        // success requires a non-empty result, whose entries are returned comma-joined under
        // baids, so [A, B] becomes "A,B".
        List<String> slbhList = htbaxxService.ba(fwids,super.getUserName(),super.getUserId());
        if(CollectionUtils.isNotEmpty(slbhList)){
            returnValue = "success";
            map.put("baids",StringUtils.join(slbhList,","));
        }
        map.put("msg",returnValue);
        return  map;
    }

    @ResponseBody
    @RequestMapping(value = "delHtba")
    public Map delHtba(String baid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // msg is success whenever delHtba returns; an exception from it is not caught here.
        htbaxxService.delHtba(baid);
        returnvalue = "success";
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "delCheck")
    public Map delCheck(String baid) {
        Map<String, Object> returnMap = htbaxxService.delCheck(baid);
        return returnMap;
    }

}
