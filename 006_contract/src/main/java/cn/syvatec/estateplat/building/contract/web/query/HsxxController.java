/*
 * Serves the house-unit query page. One handler renders the view, optionally preloading it from a
 * filing id. Another returns paged house units filtered by the submitted fields. A third attaches
 * chosen houses to a filing and reports the outcome as a message map.
 */
package cn.syvatec.estateplat.building.contract.web.query;

import cn.syvatec.estateplat.building.contract.core.service.HsxxService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.building.contract.web.common.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("hsxx")
public class HsxxController extends BaseController {

    @Autowired
    private HsxxService hsxxService;

    @Autowired
    private HtbaxxService htbaxxService;

    @Autowired
    @Qualifier("serverRepository")
    private Repository serverRepository;

    @RequestMapping("")
    public String lpbQuery(Model model,String baid) {
        // A blank baid renders the page without preloaded data.
        if(StringUtils.isNotBlank(baid)) {
            hsxxService.initHsxx(model, baid);
        }
        return super.getPath("query/dwdm/hsxxQuery");
    }

    @ResponseBody
    @RequestMapping(value = "/getHsxxByPage", method = RequestMethod.POST)
    public Object queryLpb(int page,int rows,String dcbid,String zl,String bdcdyh,String fjh) throws Exception {
        Map<String, Object> paramMap = Maps.newHashMap();
        // Only non-blank filters are added, so the mapped query sees absent keys rather than empty
        // strings.
        if(StringUtils.isNoneBlank(dcbid)) {
            paramMap.put("dcbid", dcbid);
        }
        if(StringUtils.isNoneBlank(zl)) {
            paramMap.put("zl", zl);
        }
        if(StringUtils.isNoneBlank(bdcdyh)) {
            paramMap.put("bdcdyh", bdcdyh);
        }
        if(StringUtils.isNoneBlank(fjh)) {
            paramMap.put("fjh", fjh);
        }
        // The configured database user name is passed to the query under the key contract.
        String contract = AppConfig.getProperty("building-contract.db.username");
        paramMap.put("contract", contract);
        // Pages arrive one-based and are shifted down, so page 1 with rows 20 reaches selectPaging
        // as page 0 of 20 rows.
        return serverRepository.selectPaging("getHsxxByPage",paramMap,page - 1,rows);
    }

    @ResponseBody
    @RequestMapping("/saveFsss")
    public Map saveFsss(String baid,String fwids){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // When saveFwfsss returns false, the message becomes a warning that the chosen house is
        // already filed; otherwise it is "success".
        boolean iscg =  htbaxxService.saveFwfsss(baid,fwids);
        if(!iscg){
            returnvalue="选择的房屋已备案请检查！";
        }else{
            returnvalue="success";
        }
        map.put("msg",returnvalue);
        return  map;
    }
}
