/*
 * Answers AJAX calls about one new-build sales contract, each looked up by its htid through
 * FcjyXjspfMmhtService and, for the contract password, through FcjyXjspfHtBaqrService. Each
 * handler changes or reads one thing: the sxsj or basj time, the sfjf or yfdk flag, the print
 * count dycs, the shzt review state, or the password record. Every handler returns a map whose msg
 * key holds success, fail, spFail or, for the password query, the password text. The htmmEnable
 * setting decides whether printing needs the password and whether saving a review state creates
 * one. The inherited dwdm value makes the password handlers also use the contract's own ckmm
 * field.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.utils.RandomPassword;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtmm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtBaqrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Map;

import org.apache.commons.lang.IllegalClassException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * description: 房产交易新建商品房，合同基础信息
 */
@Controller
@RequestMapping("fcjyXjspfHtBaqr")
public class FcjyXjspfHtBaqrController extends BaseController{
    /**
     * Loads and saves the contract record itself; most handlers read through it.
     */
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;

    /**
     * Holds the separate password record (FcjyXjspfMmhtHtmm) keyed by htid; its yzMmhtHtmm result
     * is passed back as msg unchanged.
     */
    @Autowired
    private FcjyXjspfHtBaqrService fcjyXjspfHtBaqrService;

    /**
     * Used only by saveHtmm, to post the contract's hid after the review state becomes 104.
     */
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;

    /**
     * 通过合同id修改sxsj时间
     * @param htid
     * @return Map msg sucess
     */
    @ResponseBody
    @RequestMapping("xgFcjyXjspfMmht")
    public Map zxFcjyXjspfMmht(String htid){
        Map map = Maps.newHashMap();
        // Starts as fail; only reaching the end of the try turns it into success.
        String returnvalue="fail";

        try {
            // A missing contract gives null here, so setSxsj throws and the catch leaves msg as
            // fail.
            FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // Stamps the current server time; qkSxsjFcjyXjspfMmht is the call that sets it back to
            // null.
            fcjyXjspfMmht.setSxsj(new Date());
            fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);

            returnvalue = "success";
        } catch (Exception e) {
            // Every exception is swallowed after logging its message, so the caller only sees the
            // msg value.
            logger.error(e.getMessage());
        }

        map.put("msg", returnvalue);

        return map;
    }

    /**
     * 验证合同密码是否正确
     * @param htid
     * @param htmm
     * @return
     */
    @ResponseBody
    @RequestMapping("yzHtmmMmht")
    public Map yzHtmmMmht(String htid, String htmm){

        // Stays spFail if the service throws; otherwise msg is whatever string the service
        // returns.
        String returnvalue="spFail";
        Map map = Maps.newHashMap();
        try {
            returnvalue=fcjyXjspfHtBaqrService.yzMmhtHtmm(htid, htmm);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 清空合同的sxsj时间
     */
    @ResponseBody
    @RequestMapping("qkSxsjFcjyXjspfMmht")
    public Map qkSxsjFcjyXjspfMmht(String htid){
        Map map = Maps.newHashMap();
        String returnvalue="fail";

        try {
            FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // Unlike the sxsj setter above, a missing contract is not an error here: nothing is
            // written and msg still becomes success.
            if(fcjyXjspfMmht != null){
                fcjyXjspfMmht.setSxsj(null);
                // Uses update rather than save, as htsfjf does too.
                fcjyXjspfMmhtService.updateFcjyXjspfMmht(fcjyXjspfMmht);
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }

        map.put("msg", returnvalue);

        return map;
    }

    /**
     * 将合同sfjf字段设为1
     *
     * @param htid
     * @return msg
     */
    @ResponseBody
    @RequestMapping("htsfjf")
    public Map htsfjf(String htid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if(fcjyXjspfMmht != null) {
                // Marks the flag with the string 1.
                fcjyXjspfMmht.setSfjf("1");
                fcjyXjspfMmhtService.updateFcjyXjspfMmht(fcjyXjspfMmht);
            }
            returnvalue = "success";
        } catch (Exception e) {
            // The log line carries the htid so the failing contract can be found.
            logger.error("htid:"+htid+",赋值合同sfjf字段为1时出错："+e.getMessage());
        }

        map.put("msg", returnvalue);
        return map;
    }


    /**
     * 改变合同的打印次数
     *
     * @param htid
     */
    @ResponseBody
    @RequestMapping(value = "updateMmhtDycs", method = RequestMethod.POST)
    public Map updateDycsFcjyxjspfMmht(String htid, int dycs, String htmm){
        // Read on each call; the exact value false switches off the password check below.
        String htmmEnable = AppConfig.getProperty("htmmEnable");
        String returnvalue="spFail";
        Map map = Maps.newHashMap();
        // Both records are loaded before any check; a missing contract returns spFail at once.
        FcjyXjspfMmhtHtmm fcjyXjspfMmhtHtmm = fcjyXjspfHtBaqrService.getFcjyXjspfHtmmByHtid(htid);
        FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if(fcjyXjspfMmht == null){
            map.put("msg", returnvalue);
            return map;
        }
        // The posted dycs is replaced by the stored count, with null counted as 0, so the stored
        // count, not the posted one, is the base for the increment.
        dycs= fcjyXjspfMmht.getDycs() != null ? fcjyXjspfMmht.getDycs() : 0;
        // 打印次数根据合同密码来更新
        if((!StringUtils.isBlank(htmm) && !StringUtils.isBlank(htid)) || StringUtils.equals(htmmEnable, "false")) {
            try {
                // Increments only if the given htmm equals the stored password or the check is
                // off; a wrong password leaves msg as spFail.
                if((fcjyXjspfMmhtHtmm != null && StringUtils.equals(htmm, fcjyXjspfMmhtHtmm.getHtmm())) || StringUtils.equals(htmmEnable, "false")){
                    fcjyXjspfMmht.setDycs(dycs+1);
                    fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
                    returnvalue = "success";
                }
            } catch (IllegalClassException e) {
                logger.error(e.getMessage());
            }
        }
        // A first print (stored count 0) with no password always counts, even with the check on.
        // Example: stored dycs null, htmm blank, htmmEnable false: the block above saves 1, the
        // local dycs is still 0, so this saves 1 again and the count ends at 1, not 2.
        if(dycs == 0 && StringUtils.isBlank(htmm)){
            fcjyXjspfMmht.setDycs(dycs+1);
            fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
            returnvalue = "success";
        }

        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 改变合同的打印次数
     * @param htid
     */
    @ResponseBody
    @RequestMapping(value = "updateShMmhtDycs", method = RequestMethod.POST)
    public Map updateShMmhtDycs(String htid) {
        // Counts a print with no password check; a blank htid or unknown contract skips the save,
        // but msg is still success.
        String returnvalue="spFail";
        Map map = Maps.newHashMap();
        FcjyXjspfMmht fcjyXjspfMmht = StringUtils.isNotBlank(htid) ? fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid) : null;
        if(fcjyXjspfMmht != null){
            // A null count is taken as 0, so the first call stores 1.
            fcjyXjspfMmht.setDycs((fcjyXjspfMmht.getDycs() != null ? fcjyXjspfMmht.getDycs():0)+1);
            fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
        }
        returnvalue="success";
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 生成并保存合同密码，同时改变合同审核状态
     *
     * @param htid
     */
    @ResponseBody
    @RequestMapping(value = "saveHtmm", method = RequestMethod.POST)
    public Map saveFcjyxjspfHtmm(String htid, String shzt) {
        String returnvalue="spFail";
        String htmmEnable = AppConfig.getProperty("htmmEnable");

        Map map = Maps.newHashMap();
        // Loaded before the branch because both branches pass it to changeFcjyXjspfMmhtShzt.
        FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        // With htmmEnable true, non-blank shzt and htid create or replace the password and then
        // set the review state; with false, only the state changes; any other setting, or a blank
        // input with true, leaves msg as spFail.
        if(StringUtils.isNotBlank(shzt) && StringUtils.isNotBlank(htid) && StringUtils.equals(htmmEnable, "true")) {
            try {
                RandomPassword randomPassword = new RandomPassword();
                // A fresh password is made on every call, so a repeat call replaces the stored
                // one.
                String htmm =(randomPassword.RandomPassword());
                FcjyXjspfMmhtHtmm fcjyXjspfMmhtHtmm =fcjyXjspfHtBaqrService.getFcjyXjspfHtmmByHtid(htid);
                // First password for this contract: the new record gets a generated id and the
                // htid before the password is set.
                if(fcjyXjspfMmhtHtmm == null) {
                    fcjyXjspfMmhtHtmm = new FcjyXjspfMmhtHtmm();
                    fcjyXjspfMmhtHtmm.setHtmmid(UUIDGenerator.generate18());
                    fcjyXjspfMmhtHtmm.setHtid(htid);
                }
                fcjyXjspfMmhtHtmm.setHtmm(htmm);
                fcjyXjspfHtBaqrService.saveFcjyXjspfHtmm(fcjyXjspfMmhtHtmm);

                // The state changes only after the password is saved, so a failing password save
                // never reaches this line.
                fcjyXjspfMmhtService.changeFcjyXjspfMmhtShzt(fcjyXjspfMmht,shzt);
                returnvalue="success";
            } catch (IllegalArgumentException e) {
                logger.error(e.getMessage());
            }
        }else if(StringUtils.equals(htmmEnable, "false")){
            fcjyXjspfMmhtService.changeFcjyXjspfMmhtShzt(fcjyXjspfMmht,shzt);
            returnvalue="success";
        }
        // Only a successful change to state 104 posts the contract's hid, with the arguments 0 and
        // 1, through FcjyXjspfHService.
        if(StringUtils.equals(returnvalue, "success") && StringUtils.equals(shzt, "104")){
            fcjyXjspfHService.postSfksSfysToQj(Arrays.asList(fcjyXjspfMmht.getHid()),0,1);
        }
        map.put("msg", returnvalue);
        return map;
    }


    /**合同密码修改
     * @param htid
     * @param newhtmm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "updateHtmm")
    public Map updateFcjyxjspfHtmm(String htid, String newhtmm){
        // Sets the password to newhtmm as given, with no check on its content.
        String returnvalue="spFail";
        Map map = Maps.newHashMap();
        if(StringUtils.isNotBlank(htid)) {
            try {
                FcjyXjspfMmhtHtmm fcjyXjspfMmhtHtmm =fcjyXjspfHtBaqrService.getFcjyXjspfHtmmByHtid(htid);
                FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
                // For dwdm 210624 the new value is also written to the contract's ckmm, which
                // queryHtmm reads for that dwdm.
                if(StringUtils.equals(dwdm, "210624") && fcjyXjspfMmht != null){
                    fcjyXjspfMmht.setCkmm(newhtmm);
                    fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
                }
                // success depends only on the password record existing; a ckmm write alone still
                // answers spFail.
                if(fcjyXjspfMmhtHtmm != null) {
                    fcjyXjspfMmhtHtmm.setHtmm(newhtmm);
                    fcjyXjspfHtBaqrService.saveFcjyXjspfHtmm(fcjyXjspfMmhtHtmm);
                    returnvalue = "success";
                }
            } catch (IllegalFormatException e) {
                logger.error(e.getMessage());
            }
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**合同密码查询
     * @param htid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "queryHtmm")
    public Map queryFcjyxjspfHtmm(String htid){
        // spFail also covers a contract with no password stored.
        String returnvalue="spFail";
        Map map = Maps.newHashMap();
        if(StringUtils.isNotBlank(htid)) {
            try {
                FcjyXjspfMmhtHtmm fcjyXjspfMmhtHtmm =fcjyXjspfHtBaqrService.getFcjyXjspfHtmmByHtid(htid);
                FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
                // For dwdm 210624 the contract's ckmm is returned even when it is null, giving
                // text that ends in null, and the password record is not consulted.
                if(StringUtils.equals(dwdm, "210624") && fcjyXjspfMmht != null){
                    returnvalue = "合同密码为：  " + fcjyXjspfMmht.getCkmm();
                }else if(fcjyXjspfMmhtHtmm != null && StringUtils.isNotBlank(fcjyXjspfMmhtHtmm.getHtmm())) {
                    // msg carries the password itself behind a fixed label rather than a status
                    // word.
                    returnvalue = "合同密码为：  " + fcjyXjspfMmhtHtmm.getHtmm();
                }
            } catch (IllegalFormatException e) {
                logger.error(e.getMessage());
            }
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**银行贷款
     * @param htid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "yfdkFcjyXjspfMmht", method = RequestMethod.POST)
    public Map yfdkFcjyXjspfMmht(String htid){
        Map map = Maps.newHashMap();
        String returnvalue="fail";

        try {
            // As with sxsj, a missing contract throws on the setter and msg stays fail.
            FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // Sets the yfdk flag to the string 1.
            fcjyXjspfMmht.setYfdk("1");
            fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);

            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }


    /**
     * 通过合同id修改备案时间
     *
     * @param htid
     * @return Map msg sucess
     */
    @ResponseBody
    @RequestMapping(value = "basjFcjyXjspfMmht", method = RequestMethod.POST)
    public Map basjFcjyXjspfMmht(String htid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";

        try {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // Stamps the current server time as basj; the save only runs when the lookup found a
            // contract.
            fcjyXjspfMmht.setBasj(new Date());
            fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
