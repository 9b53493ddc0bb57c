/*
 * Controller for transfer contract records (FcjyXjspfZrht), looked up and deleted by htid. The
 * index page loads one record by htid and puts it into the model. When the inherited dwdm equals
 * 654003, the page also gets per-party rows and the certificate-type dictionary. Save, status
 * change and delete are JSON endpoints that answer with a map whose msg is success or fail. A
 * status change to 104 also updates the sale contract sharing the record's hid and notifies
 * FcjyXjspfHService. getKtZrHtZtList turns the record's comma-joined party fields into one map per
 * party.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZrht;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZrhtService;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
@RequestMapping("/fcjyXjspfZrht")
public class FcjyXjspfZrhtController extends BaseController {

    @Autowired
    private FcjyXjspfZrhtService fcjyXjspfZrhtService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;


    @RequestMapping("")
    public String index(Model model, String htid) {
        FcjyXjspfZrht fcjyXjspfZrht = new FcjyXjspfZrht();
        String vhtid="";
        // A null or blank htid is replaced with an empty string, so the lookup never receives
        // null.
        if (StringUtils.isBlank(htid)){
            htid=vhtid;
        }
        fcjyXjspfZrht = fcjyXjspfZrhtService.getFcjyXjspfZrhtByHtid(htid);
        model.addAttribute("fcjyXjspfZrht", fcjyXjspfZrht);
        // Only for dwdm 654003 are the seller (cmr) and buyer (msr) rows added, built with sfdy
        // false so certificate types stay as codes, together with the FCJY_ZD_ZJLX dictionary they
        // are chosen from.
        if (StringUtils.equals(dwdm,"654003")){
            model.addAttribute("cmrList", getKtZrHtZtList(fcjyXjspfZrht.getCmrxm(), fcjyXjspfZrht.getCmrzjhm(), fcjyXjspfZrht.getCmrzjlb(), fcjyXjspfZrht.getCmrdz(), fcjyXjspfZrht.getCmrlxdh(), false));
            model.addAttribute("msrList", getKtZrHtZtList(fcjyXjspfZrht.getMsrxm(), fcjyXjspfZrht.getMsrzjhm(), fcjyXjspfZrht.getMsrzjlb(), fcjyXjspfZrht.getMsrdz(), fcjyXjspfZrht.getMsrlxdh(), false));
            model.addAttribute("zjlbList", dictionaryCacheService.getDicMap("FCJY_ZD_ZJLX"));
        }
        return super.getPath("contract/dwdm/1.0/zrht/fcjyXjspfZrht");
    }

    /**
     * 保存合同信息
     *
     */
    @ResponseBody
    @RequestMapping("saveZrht")
    public Map saveZrht(FcjyXjspfZrht fcjyXjspfZrht) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // Any exception from the save is caught and only its message is logged, so the caller gets
        // msg fail rather than an error response.
        try {
            fcjyXjspfZrhtService.saveFcjyXjspfZrht(fcjyXjspfZrht);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 修改合同审核状态
     *
     */
    @ResponseBody
    @RequestMapping("changeZrhtShzt")
    public Map changeZrhtShzt(String htid, String shzt) {
        // The record is loaded and its new shzt set outside the try block, but the status is
        // stored only if every step inside the try completes.
        FcjyXjspfZrht fcjyXjspfZrht = fcjyXjspfZrhtService.getFcjyXjspfZrhtByHtid(htid);
        fcjyXjspfZrht.setShzt(shzt);
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Status 104 runs extra steps before the transfer contract is saved: it stamps htqrrq
            // with the current time, moves the sale contract found by the same hid to status 604
            // if one exists, and passes that single hid to postSfksSfysToQj with arguments 0 and
            // 1. If any of these throws, the transfer contract is not saved and msg is fail,
            // though the sale contract may already have been stored.
            if (StringUtils.equals(shzt, "104")) {
                fcjyXjspfZrht.setHtqrrq(new Date());
                FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHid(fcjyXjspfZrht.getHid());
                if (mmht != null) {
                    mmht.setShzt("604");
                    fcjyXjspfMmhtService.saveFcjyXjspfMmht(mmht);
                }
                fcjyXjspfHService.postSfksSfysToQj(Arrays.asList(fcjyXjspfZrht.getHid()), 0, 1);
            }
            fcjyXjspfZrhtService.saveFcjyXjspfZrht(fcjyXjspfZrht);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 删除合同信息
     *
     */
    @ResponseBody
    @RequestMapping("deleteZrht")
    public Map deleteZrht(String htid) {
        // There is no try block here, so msg becomes success whenever deleteZrht returns, and a
        // service exception propagates out of the handler instead of yielding fail.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        fcjyXjspfZrhtService.deleteZrht(htid);
        returnvalue = "success";
        map.put("msg", returnvalue);
        return map;
    }


    /**
     * Builds one map per party from five parallel comma-separated strings, with keys ztxm, zjhm,
     * zjlb, txdz and lxdh. Position i of each string belongs to party i.
     */
    public List<Map> getKtZrHtZtList(String ztxms, String zjhms, String zjlbs, String txdzs, String lxdhs, Boolean sfdy) {
        // ztlist为齐全的列表
        List<Map> ztlist = new ArrayList<>();
        // 各个字段长度不一致，用各自列表存储
        List<String> ztxmList = StringUtils.isBlank(ztxms) ? new ArrayList<>() : Arrays.asList(StringUtils.splitPreserveAllTokens(ztxms, ","));
        List<String> zjhmList = StringUtils.isBlank(zjhms) ? new ArrayList<>() : Arrays.asList(StringUtils.splitPreserveAllTokens(zjhms, ","));
        List<String> zjlbList = StringUtils.isBlank(zjlbs) ? new ArrayList<>() : Arrays.asList(StringUtils.splitPreserveAllTokens(zjlbs, ","));
        List<String> txdzList = StringUtils.isBlank(txdzs) ? new ArrayList<>() : Arrays.asList(StringUtils.splitPreserveAllTokens(txdzs, ","));
        List<String> lxdhList = StringUtils.isBlank(lxdhs) ? new ArrayList<>() : Arrays.asList(StringUtils.splitPreserveAllTokens(lxdhs, ","));
        // 根据主体姓名数量，得出主体数量，为保证类型证件号码等类型正常录入，返回一条正常数据
        if (CollectionUtils.isNotEmpty(ztxmList)) {
            for (int i = 0; i < ztxmList.size(); i++) {
                HashMap temp = new HashMap();
                temp.put("ztxm", ztxmList.size() > i ? ztxmList.get(i) : "");
                temp.put("zjhm", zjhmList.size() > i ? zjhmList.get(i) : "");
                // With sfdy true the stored code is replaced by its name from the FCJY_ZD_ZJLX
                // dictionary; otherwise the raw code is returned.
                if (sfdy) {
                    String zjlbmc = zjlbList.size() > i ? dictionaryCacheService.getMcByDm(zjlbList.get(i), "FCJY_ZD_ZJLX") : "";
                    temp.put("zjlb", zjlbmc);
                } else {
                    temp.put("zjlb", zjlbList.size() > i ? zjlbList.get(i) : "");
                }
                temp.put("txdz", txdzList.size() > i ? txdzList.get(i) : "");
                temp.put("lxdh", lxdhList.size() > i ? lxdhList.get(i) : "");
                ztlist.add(temp);
            }
        }else {
            // Because of this branch, the returned list always holds at least one row.
            HashMap temp = new HashMap();
            temp.put("ztxm", "");
            temp.put("zjhm", "");
            temp.put("zjlb", "");
            temp.put("txdz", "");
            temp.put("lxdh", "");
            ztlist.add(temp);
        }
        return ztlist;
    }
}
