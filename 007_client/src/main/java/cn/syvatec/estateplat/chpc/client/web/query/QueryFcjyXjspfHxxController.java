/*
 * Serves the house-unit query pages under /queryHxx. One method pages the units the logged-in user
 * may sell, and another pages contract templates that fit the selected units. Two methods check
 * units and create a contract, and the rest render views or delegate to HxxWebService. The sale
 * list narrows from the user's projects to buildings to permits before querying. The template list
 * takes its filters from the first selected unit, its building and permit, and the user's company.
 * Several branches switch on the inherited dwdm value, so one request can build different filters
 * or call a different paging statement.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.service.page.HxxWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbLjzGxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzXsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryHxx")
public class QueryFcjyXjspfHxxController extends BaseController {
    @Autowired
    private HxxWebService hxxWebService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfLjzXsrygxService fcjyXjspfLjzXsrygxService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHtmbLjzGxService fcjyXjspfHtmbLjzGxService;
    @Autowired
    private FcjyXjspfCqhtService fcjyXjspfCqhtService;
    @Autowired
    private FcjyXjspfZshtService fcjyXjspfZshtService;

    /**
     * Renders the unit query page without adding anything to the Model.
     */
    @RequestMapping("")
    public String getHtList(Model model) {
        return super.getPath("query/dwdm/queryFcjyxjspfHxx");
    }


    /**
     * @description 分页查询当前用户可销售的房屋户信息
     */
    @ResponseBody
    @RequestMapping("/getXjspfHxxByPage")
    public Object getXjspfHxxByPage(int page, int rows, String bdcdyh, String zl, String isfsss, String xmmc, String dh, String fjh) {
        // bdcdyh, zl and isfsss are always put, even when null, while dh and fjh below are added
        // only when not blank.
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("bdcdyh",bdcdyh);
        paramMap.put("zl",zl);
        paramMap.put("isfsss",isfsss);

        // Starts from the project ids linked to the current user; a non-blank project name then
        // narrows that array through getXmidsByXmmc.
        String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(super.getUserId());
        if (StringUtils.isNotBlank(xmmc)) {
            xmids = fcjyXjspfKfxmService.getXmidsByXmmc(xmids, xmmc);
        }
        // Building ids of the remaining projects; the next call keeps only those buildings the
        // current user is also linked to.
        List<String> xmXsryljzidList = fcjyXjspfLjzService.getFcjyXjspfLjzListByXmids(xmids);

        List<String> ljzXsryLjzidList= fcjyXjspfLjzXsrygxService.getLjzidListByRyidAndLjz(xmXsryljzidList,super.getUserId());

        // Permit ids of the allowed buildings, then filtered by getYshXkidByXkidList; only the ids
        // that come out of both steps reach the query.
        List<String> xkidList = fcjyXjspfLjzService.getXkidByLjzidList(ljzXsryLjzidList);

        List<String> yshXkid =fcjyXjspfYxsxkService.getYshXkidByXkidList(xkidList);

        // An empty result is not passed on as an empty list: the key then holds a one-element
        // String array with a fixed value, while the filled case stores the List as returned.
        if(CollectionUtils.isNotEmpty(yshXkid)){
            paramMap.put("xkidList", yshXkid);
        }else {
            paramMap.put("xkidList", new String[]{"$$$"});
        }

        if (StringUtils.isNotBlank(dh)) {
            paramMap.put("dh", dh);
        }

        if (StringUtils.isNotBlank(fjh)) {
            paramMap.put("fjh", fjh);
        }

        // Only dwdm 211300 uses selectPaging with the Cy statement; every other value uses
        // intermediarySelectPaging. Both receive page - 1, so page=1, rows=20 is passed as page 0.
        if(StringUtils.equals(dwdm,"211300")){
            return ListWrapMapper.ok(repositoryByPageService.selectPaging("getFwhsFwychsByPageForCy", paramMap, page - 1, rows));
        }else {
            return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getFwhsFwychsByPage", paramMap, page - 1, rows));
        }
    }

    /**
     * @description 按所选房屋分页查询可用的合同模板
     */
    @ResponseBody
    @RequestMapping("/getXjspfHtmbByPage")
    public Object getXjspfHtmbByPage(int page, int rows, String kfsmbmc, String hids, String fsssidStr) {
        Map<String, Object> paramMap = Maps.newHashMap();
        // mbmc is always put, even when kfsmbmc is null.
        paramMap.put("mbmc", kfsmbmc);
        // With both hids and fsssidStr blank, no unit is looked up and only a fixed company number
        // is set.
        if (!StringUtils.isNotBlank(hids) && !StringUtils.isNotBlank(fsssidStr)) {
            paramMap.put("fdckfqybh", "123");
        } else {
            // hids takes priority; fsssidStr is used only when hids is blank, so the two lists are
            // never combined.
            if (StringUtils.isBlank(hids)){
                hids =fsssidStr;
            }
            // A comma list such as "h1,h2" becomes ["h1","h2"] and is passed as hidList to load
            // the units.
            String[] hidList = hids.split(",");
            Map map = new HashMap();
            map.put("hidList", Arrays.asList(hidList));
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMap(map);
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList) ) {
                // Only the first unit returned drives the filters below; its building is loaded
                // once here and reused for the template ids and the company number.
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfhList.get(0).getLjzid());
                if(!StringUtils.equals(dwdm,"211300")){
                    // Outside 211300, 231000 and 320700, a non-blank ysc of YC gives yxs=YS and SC
                    // gives yxs=XS; any other ysc adds no yxs. For 320700 neither this branch nor
                    // the cyzt branch sets anything.
                    if (StringUtils.isNotBlank(fcjyXjspfhList.get(0).getYsc())&& !StringUtils.equals(dwdm, "231000") && !StringUtils.equals(dwdm, "320700")) {
                        if (StringUtils.equals(fcjyXjspfhList.get(0).getYsc(), "YC")) {
                            paramMap.put("yxs", "YS");
                        } else if (StringUtils.equals(fcjyXjspfhList.get(0).getYsc(), "SC")) {
                            paramMap.put("yxs", "XS");
                        }
                    }else if(StringUtils.equals(dwdm, "231000")){
                        // For 231000 cyzt is chosen from yflx: 8 gives zsht, 9 gives cqht, and
                        // anything else, null included, gives mmht.
                        String yflx= fcjyXjspfhList.get(0).getYflx();//8、征收类型产权房；9、拆迁类型产权房
                        if(StringUtils.equals(yflx,"8")){//征收合同
                            paramMap.put("cyzt","zsht");
                        }else if(StringUtils.equals(yflx,"9")){
                            paramMap.put("cyzt","cqht");
                        }else{
                            paramMap.put("cyzt","mmht");
                        }
                    }
                    // Outside 211300, with a building found, templates are limited to those linked
                    // to it; when none are linked, the list holds one fixed id instead of being
                    // empty.
                    if(fcjyXjspfLjz != null ){
                        List<String> kfsmbidListByLjzid = fcjyXjspfHtmbLjzGxService.getKfsmbidListByLjzid(fcjyXjspfLjz.getLjzid());
                        if(CollectionUtils.isNotEmpty(kfsmbidListByLjzid)){
                            paramMap.put("kfsmbidList", kfsmbidListByLjzid);
                        }else{
                            paramMap.put("kfsmbidList", Arrays.asList(new String[]{"123"}));
                        }
                    }
                }else{
                    // For 211300, yxs comes from the unit's permit: lx YS gives YS, and any lx
                    // other than YX gives XS.
                    FcjyXjspfYxsxk fcjyXjspfYxsxk= fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfhList.get(0).getXkid());
                    if( fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YX")){
                        if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS"))
                            paramMap.put("yxs", "YS");
                        else
                            paramMap.put("yxs", "XS");
                    }else{
                        // A missing permit or lx YX falls back to the building: ysc "1" gives XS,
                        // and anything else, including no building, gives YS.
                        FcjyXjspfLjz ljz =  fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfhList.get(0).getLjzid());
                        if (ljz != null && StringUtils.equals(ljz.getYsc(), "1"))
                            paramMap.put("yxs", "XS");
                        else
                            paramMap.put("yxs", "YS");
                    }
                }
                // Only the exact string "true" selects the company-by-user branch; in both
                // branches fdckfqybh is set only when a value is found, otherwise the key is
                // absent.
                String sfzsry = fcjyXjspfCyztService.checkIfZsRy(getUserId());
                if (sfzsry.equals("true")) {
                    FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(getUserId());
                    if (fcjyCyztCyqyjbxx != null) {
                        paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh());
                    }
                } else {
                    // For dwdm 152221, users outside that branch get no company filter; elsewhere
                    // it comes from the fdckfqybh of the building's project.
                    if(!StringUtils.equals(dwdm,"152221")){
                        if(fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXmid())){
                            FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfLjz.getXmid());
                            if (fcjyXjspfKfxm != null && fcjyXjspfKfxm.getFdckfqybh() != null) {
                                paramMap.put("fdckfqybh", fcjyXjspfKfxm.getFdckfqybh());
                            }

                        }
                    }
                }
            }
        }
        // Every path ends in the same getHtmbkfsByPage statement, with the page number
        // decremented.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getHtmbkfsByPage", paramMap, page - 1, rows));
    }

    /**
     * Returns the check flags that hxxWebService.checkMmht writes into the map for one unit, or
     * for a comma list the flags of the first unit that blocks.
     */
    @ResponseBody
    @RequestMapping("/checkMmht")
    public HashMap checkMmht(String hid,String hids){
        HashMap map = new HashMap();
        // A non-blank hid wins, and hids is then ignored.
        if(StringUtils.isNotBlank(hid)){
            hxxWebService.checkMmht(hid,map);
        }else if(StringUtils.isNotBlank(hids)){
            String[] hidArr = hids.split(",");
            for(String hidTemp : hidArr){
                // A fresh map for each unit means the returned map describes only the unit that
                // stopped the loop or, when none did, the last unit checked.
                map = new HashMap();
                hxxWebService.checkMmht(hidTemp,map);
                // A unit stops the loop when it has a msg, when sfks is false, or when any listed
                // flag such as sfwgyf, sfdy or sfcf is true. sfbksf counts only if present; every
                // other listed key must be in the map, since toString is called on its value.
                if(map.get("msg")!=null){
                    return map;
                }else if(!Boolean.parseBoolean(map.get("sfks").toString()) || Boolean.parseBoolean(map.get("sfwgyf").toString())|| Boolean.parseBoolean(map.get("sfblf").toString())|| Boolean.parseBoolean(map.get("sfbdcdj").toString())|| Boolean.parseBoolean(map.get("sfdy").toString())|| Boolean.parseBoolean(map.get("sfcf").toString()) || Boolean.parseBoolean(map.get("sfcq").toString()) || Boolean.parseBoolean(map.get("sfys").toString()) || Boolean.parseBoolean(map.get("sfdj").toString()) || Boolean.parseBoolean(map.get("sfdyi").toString()) || map.get("msg")!=null|| Boolean.parseBoolean(map.get("sfzsf").toString())|| Boolean.parseBoolean(map.get("sfsbjgt").toString()) || Boolean.parseBoolean(map.get("sfxtbl").toString()) || Boolean.parseBoolean(map.get("sfzydj").toString()) || Boolean.parseBoolean(map.get("sfxzzy").toString())
                        || Boolean.parseBoolean(map.get("sfcqf").toString()) || (map.containsKey("sfbksf") && Boolean.parseBoolean(map.get("sfbksf").toString()))){
                    return map;
                }
            }

        }
        // When both hid and hids are blank, an empty map is returned.
        return map;
    }

    @ResponseBody
    @RequestMapping("/initXxToXjspf")
    public Map initXxToXjspf(String hids, String mbid, String fsssHids) {
        Map map = new HashMap();
        String info = "";
        // The contract id is generated before any check and is always returned, even when no
        // contract was created.
        String htid = UUIDGenerator.generate18();
        try {
            String userid = super.getUserId();
            // For users whose check returns "true", only a single unit with yflx 8 creates a
            // contract through the zsht service; other selections only set an info message.
            String zsRy = fcjyXjspfCyztService.checkIfZsRy(userid);
            String[] hidList = hids.split(",");
            // Both hids and fsssHids must be non-null; a null makes split throw, which the catch
            // turns into the generic failure info.
            String[] fssshidList = fsssHids.split(",");
            if ("true".equals(zsRy)) {
                if(hidList.length==1){
                    FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hidList[0]);
                    if(StringUtils.equals(fcjyXjspfh.getYflx(),"8")){//征收房
                        map = fcjyXjspfZshtService.initXxToZsht(hids,htid,mbid,fsssHids,userid);
                    }else{
                        info="征收人员请选择征收房创建征收合同！";
                    }
                }else{
                    info="请选择单个征收房创建征收合同！";
                }
            }else{
                // For other users the first hid is tried, then the first fsss id; if neither is
                // found, map stays empty and info stays "".
                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hidList[0]);
                if(fcjyXjspfh == null){
                    fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fssshidList[0]);
                }
                if(fcjyXjspfh != null){
                    // Any result other than "success" becomes the returned info, and no contract
                    // is created.
                    String yxsxkEffective = fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective(fcjyXjspfh.getXkid(), null);
                    if(StringUtils.equals(yxsxkEffective,"success")){
                        // yflx 9 needs exactly one unit and goes to the cqht service; every other
                        // type goes to the mmht service.
                        if(StringUtils.equals(fcjyXjspfh.getYflx(),"9")){//判断是否为拆迁类型房屋
                            if(hidList.length==1){
                                map = fcjyXjspfCqhtService.initXxToCqht(hids,htid,mbid,fsssHids,userid);
                            }else{
                                info="请选择单个拆迁房创建拆迁合同！";
                            }
                        }else{
                            map = fcjyXjspfMmhtService.initXxToXjspf(hids, htid, mbid, fsssHids, userid);
                            // After creation the contract is reloaded by the same htid and, if
                            // found, passed to addFcjyXjspfMmhtRz.
                            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
                            if (fcjyXjspfMmht != null) {
                                fcjyXjspfMmhtService.addFcjyXjspfMmhtRz(fcjyXjspfMmht);
                            }
                            // The service's info is copied into the local variable so that the put
                            // below keeps it.
                            if(map != null && map.get("info")!= null){
                                info= map.get("info").toString();
                            }
                        }
                    }else{
                        info = yxsxkEffective;
                    }
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, and info is replaced with the generic failure
            // text.
            logger.error(e.getMessage());
            info = "创建合同失败！";
        }
        // This put replaces any info that the zsht or cqht service placed in map with the local
        // value, "" on their success paths.
        map.put("info", info);
        map.put("htid", htid);
        return map;
    }

    @RequestMapping("/openHsList")
    public String openHsList(Model model, String hids, String hType) {
        model.addAttribute("hids", hids);
        model.addAttribute("hType", hType);
        // Passes hids and hType to the view as received and returns a literal path instead of
        // going through getPath.
        return "/query/openHsList";
    }

    @ResponseBody
    @RequestMapping("/getHsxx")
    public HashMap getHsxx(String hids, String fsssIds) {
        // Delegates entirely to hxxWebService.getHsxx.
        return hxxWebService.getHsxx(hids, fsssIds);
    }

    /**
     * Splits the selected ids into units with isfsss "1" and the rest, as two comma lists,
     * dropping ids with no unit. For "a,b,c" where b has isfsss 1 and c is not found, hidStr is
     * "a" and fsssidStr is "b".
     */
    @RequestMapping("queryDwdmHxx")
    public String getDwdmHtList(Model model,String hids) {
        StringBuilder hidStr = new StringBuilder();
        StringBuilder fsssidStr = new StringBuilder();
        if (StringUtils.isNotBlank(hids)) {
            String[] hidArr = hids.split(",");
            for (String hidTemp : hidArr) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hidTemp);
                if(fcjyXjspfh != null){
                    if(StringUtils.equals(fcjyXjspfh.getIsfsss(),"1")){
                        // A comma is added only before later entries, so a list never starts with
                        // one.
                        if (StringUtils.isNotBlank(fsssidStr)) {
                            fsssidStr.append("," + hidTemp);
                        } else {
                            fsssidStr.append( hidTemp);
                        }
                    }else {
                        if (StringUtils.isNotBlank(hidStr)) {
                            hidStr.append("," + hidTemp);
                        } else {
                            hidStr.append( hidTemp);
                        }
                    }
                }
            }
        }
        model.addAttribute("hidStr", hidStr);
        model.addAttribute("fsssidStr", fsssidStr);
        // Same view as the root mapping, now with the two split lists in the Model.
        return super.getPath("query/dwdm/queryFcjyxjspfHxx");
    }
}
