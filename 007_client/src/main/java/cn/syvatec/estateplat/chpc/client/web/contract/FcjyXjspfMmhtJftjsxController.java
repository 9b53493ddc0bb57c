/*
 * Serves three section pages of a sales contract and one save endpoint for their shared record.
 * All three page handlers fill the model through the same HtWebService.initFcjyXjspfMmhtJftjsx
 * call and differ only in the base view path given to getYxsHtUrl. Saving follows the same pattern
 * as the other contract sections: the contract record when no template id is sent, the template
 * service otherwise, then a tax step for listed dwdm values. The reply map's "msg" is "success" or
 * "fail".
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJftjsx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyXjspfMmhtJftjsx")
public class FcjyXjspfMmhtJftjsxController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtJftjsxService fcjyXjspfMmhtJftjsxService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;


    /**
     * A non-blank bahtid replaces htid only after the model is filled, so the model init sees the
     * original htid and the view lookup sees bahtid.
     */
    @RequestMapping("")
    public String spfJftjsx(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJftjsx(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtJftjsx", htid, mbid));
    }

    /**
     * Uses the same model init as the default page, so this view reads the same model attributes
     * and only its base path "fcjyXjspfMmhtJj" differs.
     */
    @RequestMapping("/spfJj")
    public String spfJj(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJftjsx(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtJj", htid, mbid));
    }

    /**
     * Likewise shares the model init; only the base path "fcjyXjspfMmhtCn" differs.
     */
    @RequestMapping("/spfCn")
    public String spfCn(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJftjsx(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtCn", htid, mbid));
    }

    @ResponseBody
    @RequestMapping("saveJftjsx")
    public Map saveJftjsx(FcjyXjspfMmhtJftjsx fcjyXjspfMmhtJftjsx, String mbid) {
        // "fail" is kept unless the save, the optional tax step and everything between them finish
        // without an exception, which is only logged.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isBlank(mbid)) {
                // Logs the posted getJfyqxxrn value before the save, on the contract-data branch
                // only.
                logger.info("jfyqxxrnis"+fcjyXjspfMmhtJftjsx.getJfyqxxrn());
                fcjyXjspfMmhtJftjsxService.saveFcjyXjspfMmhtJftjsx(fcjyXjspfMmhtJftjsx);
                fcjyXjspfMmhtJftjsxService.saveEditNullFcjyXjspfMmhtJftjsx(fcjyXjspfMmhtJftjsx);
            } else {
                // With a template id the object is saved through the template service and the two
                // contract-data calls above are skipped.
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid, fcjyXjspfMmhtJftjsx);
            }
            // The tax step runs after either branch, using the htid carried by the posted object,
            // for the four listed codes.
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322")  || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx( fcjyXjspfMmhtJftjsx.getHtid());
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }


}
