/*
 * Manages member enterprise and member person records. It opens their maintenance pages, saves new
 * or edited records, links persons to enterprises, and deletes records. It also runs duplicate
 * checks, applies change submissions, and checks and sets enterprise associations. Most persisting
 * actions delegate to the service and answer a map whose "msg" is "success" or "fail", and only
 * the association action returns the exception text instead. The two save actions also return a
 * number read from the saved entity. The check endpoints return the service map directly, so their
 * exceptions propagate.
 */
package cn.syvatec.estateplat.employment.subject.web.intermediary;

import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.util.PlatformUtil;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 成员主体管理controller
 */
@Controller
@RequestMapping("htbaCyzt")
public class HtbaCyztController extends BaseController {
    private static final Log log = LogFactory.getLog(HtbaCyztController.class);

    @Autowired
    private HtbaCyztService htbaCyztService;

    @Autowired
    private FcjyCyztService fcjyCyztService;

    @Autowired
    PlatformUtil platformUtil;

    /**
     * 成员变更中企业档案编辑按钮跳转企业档案信息维护页面
     * @param model
     * @return
     */
    @RequestMapping("cyqyxx")
    public String cyqyxx(Model model, String qyid, String xzly) {
        //查询
        htbaCyztService.initCyqyModel(model, qyid);
        // xzly is passed through unchanged to the page, alongside the enterprise data filled in by
        // the service.
        model.addAttribute("xzly", xzly);

        return super.getPath("query/dwdm/cyqyxx");
    }

    /**
     * 成员变更中人员档案编辑按钮跳转人员档案信息维护页面
     * @param model
     * @return
     */
    @RequestMapping("cyryxx")
    public String cyryxx(Model model, String ryid, String qyid, String xzly) {
        //查询
        htbaCyztService.initCyryModel(model, ryid, qyid);
        // The person page gets the same xzly pass-through. initCyryModel receives both ryid and
        // qyid.
        model.addAttribute("xzly", xzly);

        return super.getPath("query/dwdm/cyryxx");

    }

    /**
     * 编辑人员信息（包括新增人档并保存）
     * @param model
     * @param fcjyCyztCyryjbxx
     * @param qyid
     * @param zqyzzw
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveCyryxx", method = RequestMethod.POST)
    public Map saveCyryxx(Model model, FcjyCyztCyryjbxx fcjyCyztCyryjbxx, String qyid, String zqyzzw) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            htbaCyztService.saveCyryxx(fcjyCyztCyryjbxx,qyid,zqyzzw);
            // rybh is read from the entity after saveCyryxx, so any value set on the object during
            // the save is what the client receives. If the save throws, no rybh entry is added.
            map.put("rybh",fcjyCyztCyryjbxx.getRybh());
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 编辑企业信息（包括新增企业并保存）
     * @param model
     * @param fcjyCyztCyqyjbxx
     * @param zqyid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveCyqyxx", method = RequestMethod.POST)
    public Map saveCyqyxx(Model model, FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx, String zqyid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // qyid is read before the save, so the association call gets the id as submitted rather
        // than anything the save sets on the entity.
        String qyid = fcjyCyztCyqyjbxx.getQyid();
        try {
            htbaCyztService.saveCyqyxx(fcjyCyztCyqyjbxx);
            // The association with zqyid runs only when one is given, and only after the
            // enterprise itself is saved.
            if(StringUtils.isNotBlank(zqyid)) {
                htbaCyztService.ztglqybyglgx(qyid,zqyid);
            }
            // If qybh is null, toString throws. The exception is caught and the response says
            // "fail", even though the save has already run.
            map.put("qybh",fcjyCyztCyqyjbxx.getQybh().toString());
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 选中人员关联企业
     * @param qyid
     * @param ryid
     * @param zw
     * @return
     */
    @ResponseBody
    @RequestMapping("/glQy")
    public Map glQy(String qyid, String ryid, String zw) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // qyid, ryid and zw are passed as sent. Any failure yields "fail", with the cause only
            // in the log.
            htbaCyztService.glQy(qyid,ryid,zw);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("delQyxx")
    public Map delQyxx(String qyid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A failed deletion reports just "fail", unlike the material and association actions,
            // which return the exception message.
            htbaCyztService.delQyxx(qyid);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("delRyxx")
    public Map delRyxx(String ryid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            htbaCyztService.delRyxx(ryid);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }
    
    /*
    * 获取用户信息 并且  不为当前用户信息
     */
    @ResponseBody
    @RequestMapping("checkCyqyxx")
    public Map checkCyqyxx(String loginName,String qyid,String zzjgdm){
        // There is no try/catch here, so service exceptions propagate and the request fails
        // without a "msg" entry.
        return htbaCyztService.checkCyqyxx(loginName,qyid,zzjgdm);
    }

    /*
    * 获取用户信息 并且  不为当前用户信息
     */
    @ResponseBody
    @RequestMapping("checkCyryxx")
    public Map checkCyryxx(String loginName,String ryid,String xm,String zjlx,String zjhm){
        return htbaCyztService.checkCyryxx(loginName,ryid,xm,zjlx,zjhm);
    }


    @ResponseBody
    @RequestMapping(value = "/bgCyqyxx", method = RequestMethod.POST)
    public Map bgCyqyxx(Model model,FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx,String zqyid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // A request without a qyid skips the service and gets "fail" with nothing changed.
            if(fcjyCyztCyqyjbxx!=null && StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getQyid())){
                htbaCyztService.bgCyztCyqyjbxx(fcjyCyztCyqyjbxx,zqyid);
                returnvalue = "success";
            }
        }catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/bgCyryxx", method = RequestMethod.POST)
    public Map bgCyryxx(Model model, FcjyCyztCyryjbxx fcjyCyztCyryjbxx){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            if(fcjyCyztCyryjbxx!=null && StringUtils.isNotBlank(fcjyCyztCyryjbxx.getRyid())){
                // The stored record is loaded by ryid and passed together with the submitted one,
                // so the service receives both the current and the requested values.
                FcjyCyztCyryjbxx cyryjbxx = fcjyCyztService.getRyjbxxByRyid(fcjyCyztCyryjbxx.getRyid());
                htbaCyztService.bgCyryjbxx(cyryjbxx,fcjyCyztCyryjbxx);
                returnvalue = "success";
            }
        }catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 合同备案取消关联规则校验
     * @param cqyid
     * @param glgx
     * @return
     */
    @ResponseBody
    @RequestMapping("/checkglCyqyByglgx")
    public Map checkglCyqy(String cqyid, String glgx){
        // This check always sends an empty string as zqyid, so only cqyid and glgx come from the
        // request.
        String zqyid = "";
        return htbaCyztService.checkglMqyByCqy(cqyid,zqyid,glgx);
    }

    /**
     * 合同备案取消关联企业
     * @param cqyid
     * @param zqyid
     * @param glgx
     * @return
     */
    @ResponseBody
    @RequestMapping("/glCyqyByglgx")
    public Map glCyqyByglgx(String cqyid, String zqyid, String glgx){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // The service takes zqyid before cqyid, which is the reverse of the request parameter
            // order.
            htbaCyztService.glCyqyByglgx(zqyid,cqyid,glgx);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
            // Unlike the other actions of this controller, this one returns the exception message
            // to the client.
            returnvalue = e.getMessage();
        }
        map.put("msg", returnvalue);
        return map;
    }
}
