/*
 * Shows and saves the planning and design change part of a contract. The page handler fills the
 * model through HtWebService and resolves the view through getYxsHtUrl. The save handler writes to
 * the contract's own record when no template id mbid is given, or to that template otherwise, and
 * for four dwdm values then calls initSaveHtSwxx with the bean's htid.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtGhsjbg;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description: 合同规划设计变更信息
 */
@Controller
@RequestMapping("fcjyXjspfMmhtGhsjbg")
public class FcjyXjspfMmhtGhsjbgController extends BaseController {
    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;

    @Autowired
    private FcjyXjspfMmhtGhsjbgService fcjyXjspfMmhtGhsjbgService;

    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;


    @RequestMapping(value = "")
    public String htdsr(Model model, String htid, String mbid, String bahtid,String basxh){
        // Same order as the index page: initialise with both ids, then let bahtid replace htid for
        // the view lookup.
        htWebService.initFcjyXjspfMmhtGhsjbg(model, htid,mbid,bahtid,basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtGhsjbg",htid,mbid));
    }






    /**
     * 保存规划设计变更信息
     * @param fcjyXjspfMmhtGhsjbg
     * @param mbid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "saveGhsjbg")
    public Map saveZlbxzr(FcjyXjspfMmhtGhsjbg fcjyXjspfMmhtGhsjbg, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Blank mbid: the bean is saved as the contract's data, then
            // saveEditNullFcjyXjspfMmhtGhsjbg runs on the same bean.
            if(StringUtils.isBlank(mbid)) {
                fcjyXjspfMmhtGhsjbgService.saveFcjyXjspfMmhtGhsjbg(fcjyXjspfMmhtGhsjbg);
                fcjyXjspfMmhtGhsjbgService.saveEditNullFcjyXjspfMmhtGhsjbg(fcjyXjspfMmhtGhsjbg);
            }else{
                // With an mbid the bean is stored against that template instead.
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfMmhtGhsjbg);
            }
			 // Runs in both branches, after either save, and uses the htid carried by the posted
			 // bean.
			 if (StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "211322")||StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
		            fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtGhsjbg.getHtid());
		     }
            returnvalue = "success";
        } catch (Exception e) {
            // Any exception leaves msg as fail; saves that already ran are not undone here.
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

}
