/*
 * Renders one section page of a sales contract and saves that section's record, answering each
 * save with a small map whose "msg" entry tells the page the outcome. The page handler first has
 * HtWebService fill the model, then asks FcjyXjspfHtmbbzService for a view URL, which
 * BaseController.getPath turns into the view name. The save handler writes either to the
 * contract's own record or, when a template id is sent, through the template service. For some
 * values of the inherited dwdm field, it then runs a tax-information step for the same contract.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtbafwdj;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyXjspfMmhtHtbafwdj")
public class FcjyXjspfMmhtHtbafwdjController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtHtbafwdjService fcjyXjspfMmhtHtbafwdjService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;


    /**
     * The model is filled with the htid as received, and only afterwards is htid replaced by a
     * non-blank bahtid. For example, htid "A" with bahtid "B" passes both to the model init, but
     * "B" to the view URL lookup.
     */
    @RequestMapping("")
    public String htdsr(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtHtbafwdj(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtHtbafwdj", htid, mbid));
    }

    @ResponseBody
    @RequestMapping("saveHtbafwdj")
    public Map saveHtbafwdj(FcjyXjspfMmhtHtbafwdj fcjyXjspfMmhtHtbafwdj, String mbid) {
        // The reply stays "fail" unless every step in the try block completes; exceptions are only
        // logged, so the caller learns the outcome solely from "msg".
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A blank mbid means the posted object is saved as contract data, followed by a second
            // service call on the same object; the two calls run in this order.
            if (StringUtils.isBlank(mbid)) {
                fcjyXjspfMmhtHtbafwdjService.saveFcjyXjspfMmhtHtbafwdj(fcjyXjspfMmhtHtbafwdj);
                fcjyXjspfMmhtHtbafwdjService.saveEditNullFcjyXjspfMmhtHtbafwdj(fcjyXjspfMmhtHtbafwdj);
            } else {
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid, fcjyXjspfMmhtHtbafwdj);
            }
            //特定地区保存之后就直接进行税务处理
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtHtbafwdj.getHtid());
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
