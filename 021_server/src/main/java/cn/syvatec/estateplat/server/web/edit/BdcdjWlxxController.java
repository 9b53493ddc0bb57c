/*
 * Web endpoints for the logistics details of a registration: a page prepared for a project, saving
 * a logistics record with a generated pickup code when none is given, and registry and area
 * lookups handed to the service.
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import cn.syvatec.estateplat.model.server.core.Dwxx;
import cn.syvatec.estateplat.server.core.service.BdcWlxxService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 不动产登记物流信息接口
 */
@Controller
@RequestMapping("/bdcdjWlxx")
public class BdcdjWlxxController extends BaseController {
    @Autowired
    private BdcWlxxService bdcWlxxService;

    @RequestMapping(value = "",method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value = "proid",required = false) String proid,@RequestParam(value = "wiid",required = false) String wiid,HttpServletRequest request){
        // The service fills the model for the given proid before the main/bdcdjWlxx view is
        // rendered.
        bdcWlxxService.initBdcEmsWlxx(model,proid);
        return "main/bdcdjWlxx";
    }

    @ResponseBody
    @RequestMapping("saveBdcWlxx")
    public Map saveBdcZjmx(Model model, BdcWlxx bdcWlxx) {
        // The response always carries msg: success once the save returns, fail when the bound
        // record is null or any exception is thrown; the exception is only printed.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (bdcWlxx != null) {
                if(StringUtils.isBlank(bdcWlxx.getQjyzm())){
                    // 未填取件验证码时生成6位数字验证码
                    bdcWlxx.setQjyzm(RandomStringUtils.random(6, 0, 0, false, true, null, new SecureRandom()));
                }
                bdcWlxxService.saveBdcWlxx(bdcWlxx);
                returnvalue = "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("msg", returnvalue);

        return map;
    }

    /**
     * 按编码查询地区代码等信息
     * @param model
     * @param blbm
     */
    @ResponseBody
    @RequestMapping("getDjjgxx")
    public HashMap getDjjgxx(Model model,String blbm,String blbmbm,String zwfwzxbm) {
        HashMap map = new HashMap();
        // The service's map replaces the empty one created above and is returned as the JSON body.
        map = bdcWlxxService.getDjjgxx(blbm,blbmbm,zwfwzxbm);
        return map;
    }

    @ResponseBody
    @RequestMapping("getAreaList")
    public List<Dwxx> getAreaList(Model model,String dwdm,String xzjb) {
        // Filtering of areas by unit code and administrative level is done entirely by the
        // service.
        List<Dwxx> dwxxList = bdcWlxxService.getAreaList(dwdm,xzjb);
        return dwxxList;
    }
}
