/*
 * Spring MVC controller under "reviewCyzt" that handles POST actions on enterprises (qyid) and
 * persons (ryid): changing bazt, submitting for review, recording a review, cancelling, and
 * reviewing a bgzt change. Each JSON handler returns a map with one key, "msg". That key holds
 * "success" once every service call returns, otherwise "fail" with the exception logged. The two
 * submit handlers differ: they put the exception's message in "msg" instead. A review first stores
 * a record through reviewCyztService.shCyzt and then moves bazt to the value
 * reviewCyztService.getPreOrNextBazt derives from the current bazt and orderType.
 */
package cn.syvatec.estateplat.employment.subject.web.intermediary;

import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZzshService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.service.ReviewCyztService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import com.google.common.collect.Maps;

import java.util.HashMap;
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

@Controller
@RequestMapping("reviewCyzt")
public class ReviewCyztController extends BaseController {
    /**
     * Shared by the handlers that log an exception and then reply "fail".
     */
    private static final Log log = LogFactory.getLog(ReviewCyztController.class);
    @Autowired
    private FcjyCyztService fcjyCyztService;
    @Autowired
    private ReviewCyztService reviewCyztService;
    @Autowired
    private FcjyCyztZzshService fcjyCyztZzshService;
    @Autowired
    private HtbaCyztService htbaCyztService;
    /**
     * 修改从业企业或从业人员的办案状态
     *
     * @param qyid
     * @param ryid
     * @param bazt
     * @return
     */
    @ResponseBody
    @RequestMapping(value  = "/changeCyztBazt", method = RequestMethod.POST)
    public Map changeCyztBazt(String qyid,String ryid ,String bazt) {
        Map<String, String> map = new HashMap<>();
        // Stays "fail" unless the service call returns without throwing.
        String msg = "fail";
        try {
            // A non-blank qyid wins and ryid is ignored; otherwise ryid goes to the person call as
            // given, even if blank.
            if(StringUtils.isNotBlank(qyid)){
                fcjyCyztService.changeCyqyBazt(qyid,bazt);
            }else{
                fcjyCyztService.changeCyryBazt(ryid,bazt);
            }
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }

    @RequestMapping("/getShyj")
    public String getShyj(Model model, String cyztid){
        // Puts the review records for cyztid into the model as fcjyCyztZzshList; the view path
        // comes from BaseController.getPath.
        model.addAttribute("fcjyCyztZzshList", fcjyCyztZzshService.getFcjyCyztZzshListByCyztid(cyztid));
        return super.getPath("query/dwdm/shyjList");
    }

    /**
     * 从业企业提交审核
     *
     * @param qyid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "tjshCyqyxx", method = RequestMethod.POST)
    public Map tjshCyqyxx(String qyid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
           reviewCyztService.tjshCyqyxx(qyid);
            returnvalue = "success";
        } catch (Exception e) {
            // The reply carries the exception's own message rather than "fail", so the caller sees
            // the service's reason; a message-less exception leaves a null value.
            returnvalue = e.getMessage();
        }

        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 从业人员提交审核
     *
     * @param ryids
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "tjshCyryxx", method = RequestMethod.POST)
    public Map tjshCyryxx(String ryids){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String msg = "";
        try {
            // The check runs on the whole comma list before any submission, so a non-blank result
            // rejects the batch and is returned as the message.
            msg = reviewCyztService.checkLoginNamePl(ryids);
           if (StringUtils.isBlank(msg)){
               if (StringUtils.isNotBlank(ryids)) {
                   // Ids are checked and submitted one at a time in list order; the first
                   // exception ends the loop and its message is replied, after earlier ids were
                   // already passed to tjshCyryxx.
                   for (String ryid : ryids.split(",")) {
                       reviewCyztService.checkCyryHasBa(ryid);
                       reviewCyztService.tjshCyryxx(ryid);
                   }
               }
               // Reached also when ryids is blank and the check message is blank, in which case
               // nothing was submitted.
               returnvalue = "success";
           }else{
               returnvalue=msg;
           }
        } catch (Exception e) {
            returnvalue = e.getMessage();
        }

        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "shCyqyxx", method = RequestMethod.POST)
    public Map shCyqyxx(String qyid,String shyj,String bazt,String orderType){
        Map map = Maps.newHashMap();
        String  msg = "fail";
        try {
            String shr = super.getUserName();
            if (StringUtils.isNotBlank(qyid)) {
                // The stored bazt replaces a blank value or one with a comma after its first
                // character, e.g. "3,4" (comma at index 1); ",3" has index 0 and is kept as given.
                if(StringUtils.isBlank(bazt)||bazt.indexOf(',')>0){
                    bazt=fcjyCyztService.getBaztByQyid(qyid);
                }
                // The review record uses the bazt from before the change, with type "1"; only then
                // is the enterprise moved to the previous or next bazt.
                reviewCyztService.shCyzt(qyid, shyj, shr, bazt,"1");
                fcjyCyztService.changeCyqyBazt(qyid,reviewCyztService.getPreOrNextBazt(bazt,orderType));
            }
            // With a blank qyid no call is made and the reply is still "success".
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "shCyryxx", method = RequestMethod.POST)
    public Map shCyryxx(String ryids,String shyj,String bazt,String orderType){
        Map map = Maps.newHashMap();
        String  msg = "fail";
        try {
            String shr = super.getUserName();
            if (StringUtils.isNotBlank(ryids)) {
                // Computed once, since every person in the list shares the same bazt and
                // orderType; each then gets a type "2" review record followed by the status
                // change.
                String shbazt= reviewCyztService.getPreOrNextBazt(bazt,orderType);
                for(String ryid:ryids.split(",")){
                    reviewCyztService.shCyzt(ryid, shyj, shr, bazt,"2");
                    fcjyCyztService.changeCyryBazt(ryid,shbazt);
                }
            }
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }

    /**
     * 从业主体注销
     *
     * @param qyid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/zxCyqy", method = RequestMethod.POST)
    public Map zxCyqy(String qyid, String cyqyzt, String zxyj) {
        Map<String, String> map = new HashMap<>();
        String msg = "fail";
        try {
            // The logged-in user name is passed to the service as zxr.
            String zxr = super.getUserName();
            fcjyCyztService.zxCyqy(qyid,cyqyzt,zxr,zxyj);
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }
    /**
     * 从业主体注销
     *
     * @param ryid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/zxCyry", method = RequestMethod.POST)
    public Map zxCyry(String ryid, String cyryzt, String zxyj) {
        Map<String, String> map = new HashMap<>();
        String msg = "fail";
        try {
            String zxr = super.getUserName();
            fcjyCyztService.zxCyry(ryid,cyryzt,zxr,zxyj);
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }

    /**
     * 变更审核
     * @param qyid
     * @param bgzt
     * @param orderType
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "shBgCyqyxx", method = RequestMethod.POST)
    public Map shBgCyqyxx(String qyid, String bgzt,String orderType){
        Map map = Maps.newHashMap();
        String msg = "fail";
        try {
            // Both qyid and orderType are required; any orderType other than "next" or "pre"
            // changes nothing and still replies "success".
            if(StringUtils.isNotBlank(qyid) && StringUtils.isNotBlank(orderType)){
                if(orderType.equals("next")){ //下一步
                    // "next" sets "105" through changelsCyqyBgzt, runs cxglCyqyByglgx, then sets
                    // "105" through changeCyqyBgzt, in that order.
                    fcjyCyztService.changelsCyqyBgzt(qyid, "105");
                    htbaCyztService.cxglCyqyByglgx(qyid);
                    fcjyCyztService.changeCyqyBgzt(qyid, "105");
                }else if (orderType.equals("pre")) { //上一步
                    // "pre" sets "301" through both bgzt calls and only then runs
                    // history2cyqyjbxx.
                    fcjyCyztService.changelsCyqyBgzt(qyid, "301");
                    fcjyCyztService.changeCyqyBgzt(qyid, "301");
                    htbaCyztService.history2cyqyjbxx(qyid);
                }
            }
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }
}
