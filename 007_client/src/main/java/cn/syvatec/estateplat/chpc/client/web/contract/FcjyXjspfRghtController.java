/*
 * Serves the page and JSON endpoints for a FcjyXjspfRght record keyed by htid. A client checks
 * units with checkMmht, then calls initXxToRght, which writes the unit data into a new record
 * under a freshly generated htid and logs it. That htid opens index, which loads the record, its
 * two party lists (msrZtList with type "0", cmrZtList with type "1") and the dictionaries the form
 * uses. saveRght, changeRghtShzt and deleteRght update or remove the record, and isJfRght reports
 * its payment status. All data goes through the injected services; the controller keeps no state
 * between requests.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HxxWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfRght;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfRghtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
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
@RequestMapping("/fcjyXjspfRght")
public class FcjyXjspfRghtController extends BaseController {

    @Autowired
    private HxxWebService hxxWebService;

    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;

    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;

    @Autowired
    private FcjyXjspfRghtService fcjyXjspfRghtService;

    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    @Autowired
    private FcjyXjspfMmhtZtService fcjyXjspfMmhtZtService;


    /**
     * 如果htid为空，则为新合同，如果存在，则将合同信息更新到页面
     *
     * @param model
     * @param htid
     * @return
     */
    @RequestMapping("")
    public String index(Model model, String htid) {
        FcjyXjspfRght fcjyXjspfRght = new FcjyXjspfRght();
        List<FcjyXjspfMmhtZt> cmrZtList = new ArrayList<>();
        List<FcjyXjspfMmhtZt> msrZtList = new ArrayList<>();
        String vhtid = "";
        // A blank htid, including null, becomes the empty string, so the lookups below and the
        // page's htid attribute receive "" rather than null.
        if (StringUtils.isBlank(htid)) {
            htid = vhtid;
        }
        msrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "0");
        cmrZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "1");
        // When a side has no stored parties, one entry from initFcjyXjspfMmhtZt is added, so the
        // form gets at least one row for each side.
        if (CollectionUtils.isEmpty(msrZtList)) {
            msrZtList = new ArrayList<>();
            msrZtList.add(fcjyXjspfMmhtZtService.initFcjyXjspfMmhtZt(htid));
        }
        if (CollectionUtils.isEmpty(cmrZtList)) {
            cmrZtList = new ArrayList<>();
            cmrZtList.add(fcjyXjspfMmhtZtService.initFcjyXjspfMmhtZt(htid));
        }
        fcjyXjspfRght = fcjyXjspfRghtService.getFcjyXjspfRghtByHtid(htid);

        model.addAttribute("fcjyXjspfRght", fcjyXjspfRght);

        model.addAttribute("fwytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
        model.addAttribute("htid", htid);
        model.addAttribute("cmrZtList", cmrZtList);
        model.addAttribute("msrZtList", msrZtList);
        model.addAttribute("zjlbList", dictionaryCacheService.getDicMap("FCJY_ZD_ZJLX"));
        model.addAttribute("xbList", dictionaryCacheService.getDicMap("FCJY_ZD_XB"));
        model.addAttribute("qlrxzList", dictionaryCacheService.getDicMap("FCJY_ZD_QLRXZ"));
        model.addAttribute("ghytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
        model.addAttribute("gyfsList", dictionaryCacheService.getDicMap("FCJY_ZD_GYFS"));
        model.addAttribute("fwjgList", dictionaryCacheService.getDicMap("FCJY_ZD_FWJG"));
        return super.getPath("contract/dwdm/rght/fcjyXjspfRght");
    }

    /**
     * With hid set, only that unit is checked and its map is returned as filled. Otherwise each id
     * in the comma-separated hids gets a fresh map, and the first map carrying msg or a blocking
     * flag is returned at once. If none does, the last unit's map comes back. With both blank the
     * result is an empty map.
     */
    @ResponseBody
    @RequestMapping("/checkMmht")
    public HashMap checkMmht(String hid, String hids) {
        HashMap map = new HashMap();
        //单个户直接校验，多个户逐一校验，任一户不满足条件即返回该户的校验结果
        if (StringUtils.isNotBlank(hid)) {
            hxxWebService.checkMmht(hid, map);
        } else if (StringUtils.isNotBlank(hids)) {
            String[] hidArr = hids.split(",");
            for (String hidTemp : hidArr) {
                map = new HashMap();
                hxxWebService.checkMmht(hidTemp, map);
                if (map.get("msg") != null) {
                    return map;
                } else {
                    // Blocks when sfks is false or any other listed flag is true. Every flag
                    // except sfbksf is read with toString(), so checkMmht must put each of them;
                    // sfbksf is tested only when present. Example: for hids "a,b", where a passes
                    // and b has sfdy true, b's map is returned.
                    if (!Boolean.parseBoolean(map.get("sfks").toString()) || Boolean.parseBoolean(map.get("sfwgyf").toString()) || Boolean.parseBoolean(map.get("sfblf").toString()) || Boolean.parseBoolean(map.get("sfbdcdj").toString()) || Boolean.parseBoolean(map.get("sfdy").toString()) || Boolean.parseBoolean(map.get("sfcf").toString()) ||
                            Boolean.parseBoolean(map.get("sfcq").toString()) || Boolean.parseBoolean(map.get("sfys").toString()) || Boolean.parseBoolean(map.get("sfdj").toString()) || Boolean.parseBoolean(map.get("sfdyi").toString()) || map.get("msg") != null || Boolean.parseBoolean(map.get("sfzsf").toString())
                            || Boolean.parseBoolean(map.get("sfsbjgt").toString()) || Boolean.parseBoolean(map.get("sfxtbl").toString()) || Boolean.parseBoolean(map.get("sfzydj").toString()) || Boolean.parseBoolean(map.get("sfxzzy").toString()) || Boolean.parseBoolean(map.get("sfcqf").toString()) || (map.containsKey("sfbksf") && Boolean.parseBoolean(map.get("sfbksf").toString()))) {
                        return map;
                    }
                }
            }
        }

        return map;
    }

    @ResponseBody
    @RequestMapping("/initXxToRght")
    public Map initXxToXjspf(String hids) {
        Map map = new HashMap();
        String info = "";
        // The htid is generated before the try, so the response carries it even when writing
        // fails.
        String htid = UUIDGenerator.generate18();
        try {
            String userid = super.getUserId();
            String[] hidList = hids.split(",");
            // Only the first hid's unit is used to find the xkid whose validity gates the whole
            // batch. If that unit is not found, nothing is written and info stays empty.
            FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hidList[0]);
            if (fcjyXjspfh != null) {
                String yxsxkEffective = fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective(fcjyXjspfh.getXkid(),null);
                // Any result other than "success" from the validity check is sent back as info,
                // and nothing is written.
                if (StringUtils.equals(yxsxkEffective, "success")) {
                    //户信息写入签约表
                    map = fcjyXjspfRghtService.initXxToRght(hids, htid, userid);
                    //记录签约日志
                    FcjyXjspfRght fcjyXjspfRght = fcjyXjspfRghtService.getFcjyXjspfRghtByHtid(htid);
                    if (null != fcjyXjspfRght) {
                        fcjyXjspfRghtService.addFcjyXjspfRghtRz(fcjyXjspfRght);
                    }
                    if (map != null && map.get("info") != null) {
                        info = map.get("info").toString();
                    }
                } else {
                    info = yxsxkEffective;
                }
            }
        } catch (Exception e) {
            // Any exception, including a null hids reaching split, replaces info with the failure
            // text; the htid is still returned.
            logger.error(e.getMessage());
            info = "签约信息写入失败";
        }
        map.put("info", info);
        map.put("htid", htid);
        return map;
    }

    /**
     * Passes hids and hType through to a fixed query view path, without getPath.
     */
    @RequestMapping("/openHsList")
    public String openHsList(Model model, String hids, String hType) {
        model.addAttribute("hids", hids);
        model.addAttribute("hType", hType);
        return "/query/openHsList";
    }

    @ResponseBody
    @RequestMapping("saveRght")
    public Map saveRght(FcjyXjspfRght fcjyXjspfRght, String s) {
        // s is a JSON array of FcjyXjspfMmhtZt. Each party is saved before the record and outside
        // the try, so msg reports only whether saveFcjyXjspfRght succeeded.
        if (StringUtils.isNotBlank(s)) {
            List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtList = JSON.parseArray(s, FcjyXjspfMmhtZt.class);
            if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtList)) {
                for (FcjyXjspfMmhtZt zt : fcjyXjspfMmhtZtList) {
                    fcjyXjspfMmhtZtService.saveMmhtZt(zt);
                }
            }
        }
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            fcjyXjspfRghtService.saveFcjyXjspfRght(fcjyXjspfRght);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("changeRghtShzt")
    public Map changeRghtShzt(String htid, String shzt) {
        // Loads the stored record and changes only shzt before saving it back, so every other
        // field keeps its stored value.
        FcjyXjspfRght fcjyXjspfRght = fcjyXjspfRghtService.getFcjyXjspfRghtByHtid(htid);
        fcjyXjspfRght.setShzt(shzt);
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            fcjyXjspfRghtService.saveFcjyXjspfRght(fcjyXjspfRght);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("deleteRght")
    public Map deleteRght(String htid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // msg becomes success once the delete call returns; an exception from it propagates
        // instead of producing fail.
        fcjyXjspfRghtService.deleteFcjyXjspfRghtByHtid(htid);
        returnvalue = "success";
        map.put("msg", returnvalue);
        return map;
    }


    /**
     * * 缴费狀態0：未繳（默認未繳）
     * 1：已繳
     * 2：不須繳
     * 3：繳費中
     *
     * @param htid
     * @return Map
     */
    @ResponseBody
    @RequestMapping("/isJfRght")
    public Map isJfRght(String htid) {
        Map map = Maps.newHashMap();
        String returnvalue = "false";
        String chpeEnable = AppConfig.getProperty("chpeEnable");
        // The payment status is looked up only when the chpeEnable property is exactly "true" and
        // htid is non-blank; otherwise msg stays "false".
        if (StringUtils.equals(chpeEnable, "true") && StringUtils.isNotBlank(htid)) {
            Map jfztMap = fcjyXjspfRghtService.getRghtZjjgJfzt(htid);
            if (jfztMap.get("JFZT") != null) {
                // JFZT is parsed from its string form. For example, 3 maps to 缴款中 and 2 gives an
                // empty msg; a code outside 0-3 leaves msg as "false".
                int isjf = Integer.valueOf(jfztMap.get("JFZT").toString());
                switch (isjf) {
                    case 0:
                        returnvalue = "未缴款";
                        break;
                    case 1:
                        returnvalue = "已缴款";
                        break;
                    case 2:
                        returnvalue = "";
                        break;
                    case 3:
                        returnvalue = "缴款中";
                        break;
                    default:
                        break;
                }
            }
        }

        map.put("msg", returnvalue);
        return map;
    }


}
