/*
 * Controller for ZSHT contracts and their party records (FcjyXjspfZshtZt), each reached through
 * its zshtid. The index page is filled entirely by ZshtWebService. Saving a contract or its
 * parties either writes the real records or, when a template id mbid is given, follows a template
 * path instead. Every JSON endpoint answers with a map whose msg is success, fail, or a message
 * for the user.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.ZshtWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZshtZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtZtService;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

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
@RequestMapping("fcjyXjspfZsht")
public class FcjyXjspfZshtController extends BaseController {

    @Autowired
    private ZshtWebService zshtWebService;

    @Autowired
    private FcjyXjspfZshtService fcjyXjspfZshtService;
    @Autowired
    private FcjyXjspfZshtZtService fcjyXjspfZshtZtService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;

    /**
     * Model setup for both mbid and zshtid is delegated to ZshtWebService.initZsht; this method
     * only resolves the view path.
     */
    @RequestMapping("")
    public String zshtIndex(Model model, String mbid, String zshtid) {
        zshtWebService.initZsht(model, mbid, zshtid);
        return super.getPath( "contract/dwdm/1.0/zsht/fcjyXjspfZsht");
    }

    /**
     * 保存合同，有模板id时保存为模板
     *
     */
    @ResponseBody
    @RequestMapping("saveZsht")
    public Map saveZsht(FcjyXjspfZsht fcjyXjspfZsht,String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Without mbid the contract goes through saveFcjyXjspfZsht and then
            // saveEditNullFcjyXjspfZsht, in that order. With mbid it is stored through the
            // template service under that id instead.
            if (StringUtils.isBlank(mbid)) {
                fcjyXjspfZshtService.saveFcjyXjspfZsht(fcjyXjspfZsht);
                fcjyXjspfZshtService.saveEditNullFcjyXjspfZsht(fcjyXjspfZsht);
            } else {
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfZsht);
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 批量保存合同主体（可能存在多个）
     */
    @ResponseBody
    @RequestMapping("saveZshtZt")
    public Map saveZshtZt(String s,String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(s)) {
                // s is a JSON array of party objects parsed with fastjson. A parse error lands in
                // the catch and yields fail, while a blank s skips the loop and still returns
                // success.
                List<FcjyXjspfZshtZt> zshtZtList = JSON.parseArray(s, FcjyXjspfZshtZt.class);
                if (CollectionUtils.isNotEmpty(zshtZtList)) {
                    for (FcjyXjspfZshtZt fcjyXjspfZshtZt : zshtZtList) {
                        // Each party is saved with saveZshtZt followed by
                        // saveEditNullFcjyXjspfZshtZt. When mbid is present, nothing is written,
                        // yet msg is still success.
                        if (StringUtils.isBlank(mbid)) {
                            fcjyXjspfZshtZtService.saveZshtZt(fcjyXjspfZshtZt);
                            fcjyXjspfZshtZtService.saveEditNullFcjyXjspfZshtZt(fcjyXjspfZshtZt);
                        }
                    }
                }
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 删除合同主体，至少保留一个
     */
    @ResponseBody
    @RequestMapping("delZshtZtBzsr")
    public Map delZshtZtBzsr(String ztid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // If the party cannot be found or has no zshtid, msg stays fail.
            FcjyXjspfZshtZt zshtZt = fcjyXjspfZshtZtService.getFcjyXjspfZshtZtByZtid(ztid);
            if (zshtZt != null && StringUtils.isNotBlank(zshtZt.getZshtid())) {
                List<FcjyXjspfZshtZt> zshtZtList = fcjyXjspfZshtZtService.getFcjyXjspfZshtZt(zshtZt.getZshtid(),"0");
                // Deletion happens only while the contract's list for flag "0" holds more than one
                // party. Otherwise the user is told to fill in the expropriated party's
                // information, so that party is kept.
                if (zshtZtList.size() > 1) {
                    fcjyXjspfZshtZtService.deleteFcjyXjspfZshtZtByZtid(ztid);
                    returnvalue = "success";
                } else {
                    returnvalue = "请填写被征收人信息！";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
