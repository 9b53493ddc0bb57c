/*
 * Drives the tax-payment screens: a list page with a paged search, and an edit page that assembles
 * two GxWwSwxx records, fetched with the codes "0" (zrf) and "1" (csf), together with their
 * GxWwSwmx detail rows, qlr/ywr people and dictionary lists. When no stored record exists, the
 * edit page builds empty records with fresh ids from UUIDGenerator.generate18, so the form always
 * has a record and at least one detail row for each side. Saving writes the record through
 * GxWwSwxxService, then copies its htbh onto the linked GxWwSqxx rows and sets their swzt to "2".
 */
package cn.syvatec.estateplat.currency.web.sw;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSwxxService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 缴税信息Controller
 */
@Controller
@RequestMapping("/swxx")
public class GxWwSwxxController extends BaseController {

    /**
     * Generic paging repository, used only by getSwxxByPage through the named query
     * "getSwxxByPage".
     */
    @Autowired
    private Repo gxRepository;

    @Autowired
    private GxWwSwxxService gxWwSwxxService;

    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    @Autowired
    private GxWwSqxmService gxWwSqxmService;

    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;

    /**
     * 查询出缴税信息列表页面
     *
     * @return query/sw/gxWwSwxxList
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String userid) {

        // A blank userid is replaced with "0" so the view always receives a non-blank value.
        if (StringUtils.isBlank(userid)) {
            userid = "0";
        }

        model.addAttribute("userid", userid);
        return "query/sw/gxWwSwxxList";
    }


    /**
     * 缴税信息页面
     *
     * @return query/sw/gxWwSwxx
     */
    @RequestMapping(value = "gxWwSwxx", method = RequestMethod.GET)
    public String gxWwSwxx(Model model, String htbh, String userid, String xmid, String sqxxid) {
        // 税款状态
        String swzt = "";
        // 受理编号
        String slbh = "";

        // The first GxWwSqxx with a non-blank htbh overrides the htbh request parameter and
        // supplies swzt. If none qualifies, htbh keeps its request value and swzt stays "".
        if (StringUtils.isNotBlank(sqxxid)) {
            List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxBySqxxid(sqxxid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                    if (StringUtils.isNotBlank(gxWwSqxx.getHtbh())) {
                        htbh = gxWwSqxx.getHtbh();
                        swzt = gxWwSqxx.getSwzt();
                        break;
                    }
                }
            }
        }

        // slbh stays "" when xmid is blank or no GxWwSqxm matches it.
        if (StringUtils.isNotBlank(xmid)) {
            GxWwSqxm gxWwSqxm = gxWwSqxmService.getGxWwSqxmByXmid(xmid);
            if (gxWwSqxm != null) {
                slbh = gxWwSqxm.getSqslbh();
            }
        }

        // Empty records and lists are created up front so the model never receives null, even when
        // sqxxid is blank.
        GxWwSwxx zrfGxWwSwxx = new GxWwSwxx();
        GxWwSwxx csfGxWwSwxx = new GxWwSwxx();

        List<GxWwSwmx> zrfGxWwSwmxList = new ArrayList<>();
        List<GxWwSwmx> csfGxWwSwmxList = new ArrayList<>();

        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<>();
        List<GxWwSqxxQlr> gxWwSqxxYwrList = new ArrayList<>();

        if (StringUtils.isNotBlank(sqxxid)) {

            // The second argument selects the side: "0" fills the zrf record and "1" fills the csf
            // record.
            List<GxWwSwxx> zrfGxWwSwxxList = gxWwSwxxService.queryGxWwSwxxBySqid(sqxxid,"0");
            List<GxWwSwxx> csfGxWwSwxxList = gxWwSwxxService.queryGxWwSwxxBySqid(sqxxid,"1");

            if (CollectionUtils.isNotEmpty(zrfGxWwSwxxList)) {
                // Only the first record of each list is used, along with the detail rows under its
                // swid.
                zrfGxWwSwxx = zrfGxWwSwxxList.get(0);
                List<GxWwSwmx> gxWwSwmxList = gxWwSwxxService.queryGxWwSwmxBySwid(zrfGxWwSwxx.getSwid());
                if(CollectionUtils.isNotEmpty(gxWwSwmxList)){
                    zrfGxWwSwmxList.addAll(gxWwSwmxList);
                }
            }
            if (CollectionUtils.isNotEmpty(csfGxWwSwxxList)) {
                csfGxWwSwxx = csfGxWwSwxxList.get(0);
                List<GxWwSwmx> gxWwSwmxList = gxWwSwxxService.queryGxWwSwmxBySwid(csfGxWwSwxx.getSwid());
                if(CollectionUtils.isNotEmpty(gxWwSwmxList)){
                    csfGxWwSwmxList.addAll(gxWwSwmxList);
                }
            }

            // The same sqxxid is queried twice, once with "qlr" and once with "ywr", giving two
            // separate people lists.
            gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(sqxxid,"qlr");
            gxWwSqxxYwrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(sqxxid,"ywr");
        }

        // The swid must be set before the placeholder detail rows below are built, because those
        // rows copy it. Without it, a new form's detail row would have a blank parent id.
        if (StringUtils.isBlank(zrfGxWwSwxx.getSwid())) {
            zrfGxWwSwxx.setSwid(UUIDGenerator.generate18());
        }

        if (StringUtils.isBlank(csfGxWwSwxx.getSwid())) {
            csfGxWwSwxx.setSwid(UUIDGenerator.generate18());
        }

        // htbh, whether from the request or from the GxWwSqxx lookup, fills a record only when
        // that record has none stored.
        if (StringUtils.isBlank(zrfGxWwSwxx.getHtbh()) && StringUtils.isNotBlank(htbh)){
            zrfGxWwSwxx.setHtbh(htbh);
        }

        if (StringUtils.isBlank(csfGxWwSwxx.getHtbh()) && StringUtils.isNotBlank(htbh)){
            csfGxWwSwxx.setHtbh(htbh);
        }

        // Adds one empty detail row so the form shows an editable line. For example, with a blank
        // sqxxid, each side ends up with one row whose swid equals its record's new swid.
        if (CollectionUtils.isEmpty(zrfGxWwSwmxList)){
            GxWwSwmx gxWwSwmx = new GxWwSwmx();
            gxWwSwmx.setSwid(zrfGxWwSwxx.getSwid());
            gxWwSwmx.setSwmxid(UUIDGenerator.generate18());
            zrfGxWwSwmxList.add(gxWwSwmx);
        }

        if (CollectionUtils.isEmpty(csfGxWwSwmxList)){
            GxWwSwmx gxWwSwmx = new GxWwSwmx();
            gxWwSwmx.setSwid(csfGxWwSwxx.getSwid());
            gxWwSwmx.setSwmxid(UUIDGenerator.generate18());
            csfGxWwSwmxList.add(gxWwSwmx);
        }


        // Organ name and user name are resolved from userid, which may be "0" when the list page
        // passed a blank userid through.
        String organ = PlatformUtil.getOrganNameByUserid(userid);
        String userName = PlatformUtil.getCurrentUserName(userid);

        model.addAttribute("zrfGxWwSwxx",zrfGxWwSwxx);
        model.addAttribute("csfGxWwSwxx",csfGxWwSwxx);

        model.addAttribute("zrfGxWwSwmxList",zrfGxWwSwmxList);
        model.addAttribute("csfGxWwSwmxList",csfGxWwSwmxList);

        model.addAttribute("userName", userName);
        model.addAttribute("organ", organ);

        // Each option list is read through ReadXmlProps by its dictionary type, with null as the
        // second argument.
        model.addAttribute("pzzlZdList", ReadXmlProps.getSwZdPz("pzzl",null));
        model.addAttribute("pzzgZdList", ReadXmlProps.getSwZdPz("pzzg",null));
        model.addAttribute("zsxmZdList", ReadXmlProps.getSwZdPz("zsxm",null));
        model.addAttribute("zspmZdList", ReadXmlProps.getSwZdPz("zspm",null));
        model.addAttribute("zszmZdList", ReadXmlProps.getSwZdPz("zszm",null));
        model.addAttribute("zgswskfjZdList", ReadXmlProps.getSwZdPz("zgswskfj",null));
        model.addAttribute("zsswjgZdList", ReadXmlProps.getSwZdPz("zsswjg",null));
        model.addAttribute("skssswjgZdList", ReadXmlProps.getSwZdPz("skssswjg",null));
        // The date shown comes from the csf record's creation time and falls back to the current
        // date for a new form.
        model.addAttribute("cjsj", csfGxWwSwxx.getCjsj() != null ? csfGxWwSwxx.getCjsj() : new Date());

        model.addAttribute("userid", userid);


        // These three lists come from the service, separate from the ReadXmlProps lists of the
        // same types above.
        model.addAttribute("zdZsxm",gxWwSwxxService.getZdForAddByZdlx("zsxm"));
        model.addAttribute("zdZspm",gxWwSwxxService.getZdForAddByZdlx("zspm"));
        model.addAttribute("zdZszm",gxWwSwxxService.getZdForAddByZdlx("zszm"));

        model.addAttribute("xmid",xmid);
        model.addAttribute("swzt",swzt);
        model.addAttribute("sqxxid",sqxxid);
        model.addAttribute("slbh",slbh);

        model.addAttribute("gxWwSqxxQlrList",gxWwSqxxQlrList);
        model.addAttribute("gxWwSqxxYwrList",gxWwSqxxYwrList);

        return "query/sw/gxWwSwxx";
    }

    @ResponseBody
    @RequestMapping("/getSwxxByPage")
    public Object getSwxxByPage(Pageable pageable, String hhSearch) {

        HashMap<String, String> map = Maps.newHashMap();
        map.put("hhSearch", hhSearch);
        // hhSearch is the only filter and may be null; paging and sorting come from the bound
        // Pageable.
        return gxRepository.selectPaging("getSwxxByPage", map, pageable);

    }

    @ResponseBody
    @RequestMapping("/delSwxxByhtbh")
    public String delSwxxByhtbh(@RequestParam(value = "htbh", required = false) String htbh) {
        // Deletion is keyed by htbh, which is optional and passed through unchecked; the service's
        // string is returned as the body.
        return gxWwSwxxService.delSwxxByhtbh(htbh);
    }

    @ResponseBody
    @RequestMapping("saveSwxx")
    public String saveSwxx(GxWwSwxx gxWwSwxx,String gxWwSwmxList,String userid,String xmid,String sqxxid) {

        // The creator and the creator's organization are stamped from the submitted userid before
        // saving. The detail rows arrive as the raw gxWwSwmxList string and are parsed by the
        // service.
        gxWwSwxx.setCjruser(userid);
        gxWwSwxx.setCjrorgid(PlatformUtil.getOrganIdByUserid(userid));

        gxWwSwxxService.saveGxWwSwxx(gxWwSwxx,gxWwSwmxList);

        // Runs only when sqxxid is given, and only after the tax record has been saved.
        if (StringUtils.isNotBlank(sqxxid)){
            List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxBySqxxid(sqxxid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)){
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList){
                    // Every GxWwSqxx returned for sqxxid receives the saved htbh, which links them
                    // to the record shown by gxWwSwxx.
                    gxWwSqxx.setHtbh(gxWwSwxx.getHtbh());

                    gxWwSqxx.setSwzt("2");
                }
            }

            // Called whenever sqxxid is non-blank, passing the list exactly as the lookup returned
            // it.
            gxWwSqxxService.saveGxWwSqxx(gxWwSqxxList);
        }

        // A null return under @ResponseBody leaves the response body empty.
        return null;
    }

    @ResponseBody
    @RequestMapping("delSwmx")
    public String delSwmx(String swmxid) {

        // Removes a single detail row by its own id; the parent record is left untouched.
        gxWwSwxxService.delSwmxBySwmxid(swmxid);

        return null;
    }

}
