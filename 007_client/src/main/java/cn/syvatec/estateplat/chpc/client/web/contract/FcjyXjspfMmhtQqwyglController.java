/*
 * Handles the Qqwygl step of the contract. htdsr prepares the page and picks a template view, and
 * saveQqwygl stores the submitted record and answers with a msg of success or fail.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQqwygl;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 前期物业管理
 */
@Controller
@RequestMapping("fcjyXjspfMmhtQqwygl")
public class FcjyXjspfMmhtQqwyglController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtQqwyglService fcjyXjspfMmhtQqwyglService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;

    @RequestMapping("")
    public String htdsr(Model model, String htid,String mbid,String bahtid,String basxh) {
        htWebService.initFcjyXjspfMmhtQqwygl(model,htid,mbid,bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)){
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtQqwygl",htid,mbid));
    }

    @ResponseBody
    @RequestMapping("saveQqwygl")
    public Map saveQqwygl(FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if(StringUtils.isBlank(mbid)){
                // Only a single save call is made here, with no saveEditNull follow-up as in the
                // Qtsx and Jk saves.
                fcjyXjspfMmhtQqwyglService.saveFcjyXjspfMmhtQqwygl(fcjyXjspfMmhtQqwygl);
            }else{
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfMmhtQqwygl);
            }
            // For these four dwdm codes Swxx data is re-initialised from the record's htid after
            // either branch.
            if (StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "211322")||
                    StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtQqwygl.getHtid());
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

}
