/*
 * Picks the page that shows a contract: it looks up the template flag record for htid or mbid, and
 * that record's yxs value chooses one of three special views or the general contract page. Each
 * special view first fills the model through its own web service.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.CqhtWebService;
import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.service.page.ZshtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * description: 房产交易新建商品房，合同入口
 */
@Controller
@RequestMapping("fcjyXjspfIndex")
public class FcjyXjspfIndexController extends BaseController {

    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    
    @Autowired
    private HtWebService htWebService;

    @Autowired
    private ZshtWebService zshtWebService;

    @Autowired
    private CqhtWebService cqhtWebService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @RequestMapping("")
    public String index(Model model, String htid, String disabled, String mbid, String bahtid,String basxh) {
        // hid is passed as null, so the record is found from htid or mbid.
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = fcjyXjspfHService.getXsHtlxByHtidOrHidOrKfshtmbid(htid,null,mbid);
        // No record found means the method returns an empty view name.
        String htlx = "";
        if(fcjyXjspfHtmbbz!=null) {
            htlx = fcjyXjspfHtmbbz.getYxs();
            // zsht and fzzzsht both use initZsht and differ only in the view path; cqht uses
            // initCqht.
            if(htlx.equals("zsht")) {
                zshtWebService.initZsht(model, mbid, htid);
                return super.getPath("contract/dwdm/1.0/zsht/fcjyXjspfZsht");
            }else if(htlx.equals("fzzzsht")){
                zshtWebService.initZsht(model, mbid, htid);
                return super.getPath("contract/dwdm/1.0/fzzzsht/fcjyXjspfFzzZsht");
            }else if(htlx.equals("cqht")){
                cqhtWebService.initCqht(model, mbid, htid);
                return super.getPath("contract/dwdm/1.0/cqht/fcjyXjspfCqht");
            }
            // Any other yxs value falls through to the general page, initialised with all request
            // parameters.
            htWebService.initHt(model, htid, disabled, mbid, bahtid, basxh);
            // When bahtid is given it replaces htid only for the URL lookup, after initHt has
            // already received both.
            if (StringUtils.isNotBlank(bahtid)) {
                htid = bahtid;
            }
            return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfIndex", htid, mbid));
        }
        return "";
    }
}
