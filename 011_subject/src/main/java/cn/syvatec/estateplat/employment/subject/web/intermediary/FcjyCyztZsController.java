/*
 * Serves certificate actions for member enterprises and member personnel: it checks whether a
 * certificate exists, creates one, opens the certificate pages and saves edited certificate data.
 * Checks and creation go through the review service, while page models and saves go through the
 * certificate service. Failure handling differs between them: the check actions rethrow so the
 * request fails, while the create and save actions log the error and answer "fail" without the
 * exception text.
 */
package cn.syvatec.estateplat.employment.subject.web.intermediary;

import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZsService;
import cn.syvatec.estateplat.employment.subject.service.ReviewCyztZsService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyzs;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;
import cn.syvatec.estateplat.utils.CalendarUtil;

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
@RequestMapping("fcjyCyztZs")
public class FcjyCyztZsController extends BaseController {
    private static final Log log = LogFactory.getLog(FcjyCyztZsController.class);

    @Autowired
    private ReviewCyztZsService reviewCyztZsService;

    @Autowired
    private FcjyCyztZsService fcjyCyztZsService;


    @ResponseBody
    @RequestMapping(value = "checkHasCyqyZs", method = RequestMethod.POST)
    public Map checkHasCyqyZs(String qyid) {
        Map map = Maps.newHashMap();
        try {
            // The empty map is replaced by the service's own map, so the response content is
            // whatever the service builds.
            map = reviewCyztZsService.checkHasCyqyZs(qyid);
        } catch (Exception e) {
            log.error("Exception", e);
            // Unlike the create and save actions, a failure here becomes a failed request rather
            // than a "fail" message.
            throw new RuntimeException(e);
        }
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "checkHasCyryZs", method = RequestMethod.POST)
    public Map checkHasCyryZs(String ryid) {
        Map map = Maps.newHashMap();
        try {
            map = reviewCyztZsService.checkHasCyryZs(ryid);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new RuntimeException(e);
        }
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/createCyqyZs", method = RequestMethod.POST)
    public Map createCyqyZs(String qyid) {
        Map<String, String> map = new HashMap<String, String>();
        String msg = "fail";
        try {
            // Only "success" or "fail" reaches the client, and the cause is recorded only in the
            // log.
            reviewCyztZsService.createCyqyZs(qyid);
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }


    @ResponseBody
    @RequestMapping(value = "/createCyryZs", method = RequestMethod.POST)
    public Map createCyryZs(String ryid) {
        Map<String, String> map = new HashMap<String, String>();
        String msg = "fail";
        try {
            // The same pattern as for enterprises, keyed by ryid.
            reviewCyztZsService.createCyryZs(ryid);
            msg = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", msg);
        return map;
    }


    @RequestMapping("cyqyzs")
    public String cyqyzs(Model model, String qyid, String zsid) {
        // Both qyid and zsid are handed to the service to fill the model before the certificate
        // page is shown.
        fcjyCyztZsService.initCyqyzsModel(model, qyid, zsid);
        return super.getPath("query/dwdm/cyqyzs");
    }

    @RequestMapping("cyryzs")
    public String cyryzs(Model model, String ryid, String zsid) {
        fcjyCyztZsService.initCyryzsModel(model, ryid, zsid);
        return super.getPath("query/dwdm/cyryzs");
    }

    @ResponseBody
    @RequestMapping(value = "/saveCyqyzsxx", method = RequestMethod.POST)
    public Map saveCyqyzsxx(Model model, FcjyCyztCyqyzs fcjyCyztCyqyzs, String qyyxqqssj, String qyyxqjssj) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A blank string leaves yxqqssj as the request binding set it. The end date follows
            // the same rule.
            if (StringUtils.isNotBlank(qyyxqqssj)) {
                fcjyCyztCyqyzs.setYxqqssj(CalendarUtil.sdf_China.parse(qyyxqqssj));
            }
            if (StringUtils.isNotBlank(qyyxqjssj)) {
                fcjyCyztCyqyzs.setYxqjssj(CalendarUtil.sdf_China.parse(qyyxqjssj));
            }
            // Parsing happens before this call, so text that does not match the format throws
            // first. In that case nothing is saved and the response is "fail".
            fcjyCyztZsService.saveCyqyzs(fcjyCyztCyqyzs);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/saveCyryzsxx", method = RequestMethod.POST)
    public Map saveCyryzsxx(Model model, FcjyCyztCyryzs fcjyCyztCyryzs, String rypxrq) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(rypxrq)) {
                // The training date follows the same rule: a blank value leaves pxrq untouched,
                // and unparsable text skips the save and yields "fail".
                fcjyCyztCyryzs.setPxrq(CalendarUtil.sdf_China.parse(rypxrq));
            }
            fcjyCyztZsService.saveCyryzs(fcjyCyztCyryzs);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
        }
        map.put("msg", returnvalue);
        return map;
    }
}
