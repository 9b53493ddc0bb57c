/*
 * Spring MVC controller that serves the attachment pages of a sales contract and two helper
 * actions. Every page handler follows the same order: it fills the model through HtWebService
 * using the ids as received, swaps htid for bahtid when bahtid is present, then asks
 * FcjyXjspfHtmbbzService for the view path under "contract/dwdm/…" and resolves it with
 * BaseController.getPath. Some handlers first look up the contract's FcjyXjspfHtmbbz record to
 * pick which attachment data set goes into the model. The class also saves an attachment record as
 * JSON and creates file-center folders for a contract.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.PlatformUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfXtSjcl;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtfjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfXtSjclService;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyXjspfFjIndex")
public class FcjyXjspfFjIndexController  extends BaseController {
    /**
     * Fills the model for every page; the handlers only pick which of its init methods runs and
     * with what attachment index.
     */
    @Autowired
    private HtWebService htWebService;

    /**
     * Supplies both the template record that drives the index choice and the final view path
     * lookup.
     */
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;

    @Autowired
    private FcjyXjspfHtfjService fcjyXjspfHtfjService;

    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    private FcjyXjspfXtSjclService fcjyXjspfXtSjclService;

    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;


    @RequestMapping("")
    public String index(Model model, String htid, String disabled, String mbid, String bahtid, String basxh) {
        // The init call gets htid and bahtid separately, so it runs before htid is overwritten;
        // only the view lookup below sees the substituted id.
        htWebService.initFj(model,htid,disabled,mbid,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        // When bahtid is given it replaces htid here, so the view is chosen for that contract
        // rather than the one passed as htid.
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfFjIndex",htid,mbid));
    }

    @RequestMapping("fj1Url")
    public String fj1Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        // The integer is the attachment number whose data the service loads; it matches the page
        // name here, but later handlers may pass a different number.
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,1,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj1",htid,mbid));
    }

    @RequestMapping("fj2Url")
    public String fj2Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,2,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj2",htid,mbid));
    }

    @RequestMapping("fj3Url")
    public String fj3Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,3,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj3",htid,mbid));
    }

    @RequestMapping("fj4Url")
    public String fj4Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,4,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj4",htid,mbid));
    }

    @RequestMapping("fj5Url")
    public String fj5Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        // Starts as the page's own number and may drop by one below, so the page can show the data
        // of the previous attachment slot.
        int fjurl = 5;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        // Looks the record up by htid and mbid when either is set; only when both are blank does
        // bahtid alone serve as the key.
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // The null check runs first, so getXslj is never called on a missing record;
        // StringUtils.indexOf returns -1 for a null path. Example: an xslj containing "ys" gives
        // fjurl 4, so the Fj5 template is rendered with attachment 4 data. dwdm is the field from
        // BaseController, and the code "231000" forces the same shift whatever the record says.
        if (fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1 || dwdm.equals("231000"))) {
            fjurl = 4;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj5",htid,mbid));
    }

    @RequestMapping("fj6Url")
    public String fj6Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        int fjurl = 6;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // Unlike fj5Url, the shift to 5 also needs the "fileCenter_Client.url" property to be
        // blank; with that property set, this page always loads attachment 6 data.
        if (StringUtils.isBlank(AppConfig.getProperty("fileCenter_Client.url")) && fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1 || dwdm.equals("231000"))) {
            fjurl = 5;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj6",htid,mbid));
    }

    @RequestMapping("fj7Url")
    public String fj7Url(HttpServletRequest request, Model model, String htid, String mbid, String bahtid,String basxh) {
        // Fills the model through initFcjyXjspfMmhtQtsx instead of the numbered attachment loader,
        // and this method takes no attachment index.
        htWebService.initFcjyXjspfMmhtQtsx(model,htid,mbid,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj7",htid,mbid));
    }

    @RequestMapping("fj8Url")
    public String fj8Url(HttpServletRequest request, Model model, String htid, String mbid, String bahtid,String basxh) {
        // Same initializer as fj7Url; the two pages differ only in the template they resolve.
        htWebService.initFcjyXjspfMmhtQtsx(model,htid,mbid,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj8",htid,mbid));
    }

    @RequestMapping("fj9Url")
    public String fj9Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        int fjurl = 9;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // Same rule as fj6Url: the shift from 9 to 8 applies only when no file-center client URL
        // is configured.
        if (StringUtils.isBlank(AppConfig.getProperty("fileCenter_Client.url")) && fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1|| dwdm.equals("231000"))) {
            fjurl = 8;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj9",htid,mbid));
    }

    @RequestMapping("fj10Url")
    public String fj10Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        int fjurl = 10;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // Like fj5Url, this shift has no configuration condition: a matching record or region code
        // always turns 10 into 9.
        if (fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1|| dwdm.equals("231000"))) {
            fjurl = 9;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj10",htid,mbid));
    }

    @RequestMapping("fj11Url")
    public String fj11Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        int fjurl = 11;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // The 11 to 10 shift follows the fj10Url rule.
        if (fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1|| dwdm.equals("231000"))) {
            fjurl = 10;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj11",htid,mbid));
    }

    @RequestMapping("fj12Url")
    public String fj12Url(Model model, String htid, String mbid, String bahtid,String basxh) {
        int fjurl = 12;
        FcjyXjspfHtmbbz fcjyXjspfHtmbbz = null;
        if (StringUtils.isNotBlank(htid) || StringUtils.isNotBlank(mbid)) {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, mbid);
        } else {
            fcjyXjspfHtmbbz = fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(bahtid, null);
        }
        // The 12 to 11 shift follows the fj10Url rule.
        if (fcjyXjspfHtmbbz != null && (StringUtils.indexOf(fcjyXjspfHtmbbz.getXslj(), "ys") > -1|| dwdm.equals("231000"))) {
            fjurl = 11;
        }
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,fjurl,bahtid,basxh);
        if(StringUtils.isNotBlank(bahtid)){
            htid=bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj12",htid,mbid));
    }

    @RequestMapping("fj13Url")
    public String fj13Url(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtFjxx(model,htid,mbid,13,bahtid,basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        // Starts as an empty map so the "djsqs" attribute is always present, even when no contract
        // id is known.
        Map djsqs = new HashMap();
        if (StringUtils.isNotBlank(htid)) {
            // Runs after the bahtid substitution, so the lookup uses bahtid whenever it was
            // supplied.
            djsqs = fcjyXjspfMmhtService.getDjSqsxxByHtid(htid);
        }
        model.addAttribute("djsqs", djsqs);

        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFj13", htid, mbid));
    }

    @ResponseBody
    @RequestMapping("saveHtfjxx")
    public Map saveHtfjxx(FcjyXjspfHtfj fcjyXjspfHtfj,String mbid){
        // Returned as the JSON body, with the single key "msg" holding "success" or "fail".
        Map map= Maps.newHashMap();
        String returnvalue="fail";
        try {
            // Without a template id the record is saved as a contract attachment; with one it goes
            // to the template service together with mbid.
            if (StringUtils.isBlank(mbid)) {
                fcjyXjspfHtfjService.saveFcjyXjspfHtfj(fcjyXjspfHtfj);
            } else {
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid, fcjyXjspfHtfj);
            }
            // Reached only when the chosen save did not throw.
            returnvalue = "success";
        }catch (Exception e){
            // Only the message is logged and the caller sees "fail"; the exception does not reach
            // the client.
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    @RequestMapping("createAllFileFolder")
    public String createAllFileFolder(Model model, FcjyXjspfHtfj fcjyXjspfHtfj, String readOnly) {
        String fileCenterUrl="fcm";
        Integer project_fileId = null;
        if(this.fileCenterUrl!=null && this.fileCenterUrl.length()>4){
            fileCenterUrl= fileCenterUrl+this.fileCenterUrl.substring(4);
        }
        try {
            if (fcjyXjspfHtfj != null && StringUtils.isNotBlank(fcjyXjspfHtfj.getHtid())) {
                // The project file id becomes the page's "nodeId"; it stays null when no contract
                // id is given or when this lookup throws.
                project_fileId = platformUtil.getProjectFileId(fcjyXjspfHtfj.getHtid());
                //默认模版目录
                List<FcjyXjspfXtSjcl> fcjyXjspfXtSjclList=fcjyXjspfXtSjclService.getSjclListBySjlx("mmht");
                // Creates one folder for each entry of type "mmht" that has a non-blank name;
                // entries with a blank name are skipped.
                if(CollectionUtils.isNotEmpty(fcjyXjspfXtSjclList)){
                    for(FcjyXjspfXtSjcl fcjyXjspfXtSjcl:fcjyXjspfXtSjclList){
                        if(StringUtils.isNotBlank(fcjyXjspfXtSjcl.getClmc())){
                            platformUtil.createFileFolderByclmc(project_fileId,fcjyXjspfXtSjcl.getClmc());
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure stops folder creation part-way, but the page is still rendered with
            // whatever project_fileId was reached.
            logger.error(e.getMessage());
        }
        model.addAttribute("fileCenterUrl",fileCenterUrl);
        model.addAttribute("nodeId",project_fileId);
        // Only the exact string "true" selects the read-only view; any other value, or none, gives
        // the editable one.
        if(StringUtils.isNotBlank(readOnly)&&StringUtils.equals(readOnly,"true")){
            return "wf/common/sjdReadOnly";
        }else {
            return "wf/common/sjd";
        }

    }

}
