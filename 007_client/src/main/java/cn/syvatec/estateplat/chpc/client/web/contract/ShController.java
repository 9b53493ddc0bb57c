/*
 * Controller for review actions on FcjyXjspfYxsxk records and the houses under them. save records
 * a review entry after ShService accepts it and then updates the reviewed record. changeZt sets a
 * status, writes the matching log entry for the record, and for status 302 passes the ids of all
 * its houses to FcjyXjspfHService. Both answer with a map whose msg is success, fail, or a check
 * message.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.ShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sh")
public class ShController extends BaseController {

    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private ShService shService;

    @ResponseBody
    @RequestMapping("/save")
    public Map save(FcjyXjspfSh fcjyXjspfSh) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The reviewer name is always taken from the logged-in user, overriding any submitted
            // value.
            fcjyXjspfSh.setShrmc(super.getUserName());
            // checkSh returns a non-blank message when the review must not be created; that
            // message is sent back as msg, and nothing is written.
            returnvalue = shService.checkSh(fcjyXjspfSh.getShid(), fcjyXjspfSh.getShlb());
            if (StringUtils.isNotBlank(returnvalue)) {
                map.put("msg", returnvalue);
                return map;
            }
            // The order matters: the review entry is created first, then setYxsxkFzrq updates the
            // record under shid, and only for stage shjd 301 is the review opinion shyj copied to
            // it through setYxsxkZxyy.
            shService.createSh(fcjyXjspfSh);
            shService.setYxsxkFzrq(fcjyXjspfSh.getShid());
            if (StringUtils.equals(fcjyXjspfSh.getShjd(), "301")) {
                shService.setYxsxkZxyy(fcjyXjspfSh.getShid(), fcjyXjspfSh.getShyj());
            }
            returnvalue = "success";
        } catch (Exception e) {
            returnvalue = "fail";
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 修改项目审核状态
     *
     */
    @ResponseBody
    @RequestMapping("/changeZt")
    public Map changeZt(String id, String zt, String xkzh) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A blank id skips all steps and returns fail.
            if (StringUtils.isNotBlank(id)) {
                shService.changeZt(id, zt, xkzh);
                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(id);
                if (fcjyXjspfYxsxk != null) {
                    // The status codes are handled in pairs: 102/202, 101/201 and 103/203 each
                    // call a different log method on the record. Any other code writes no log
                    // entry, and no log is written at all when no record exists for the id.
                    if (StringUtils.equals(zt, "102") || (StringUtils.equals(zt, "202"))) {
                        fcjyXjspfYxsxkService.tjspFcjyXjspfYxsxkRz(fcjyXjspfYxsxk);
                    } else if (StringUtils.equals(zt, "101") || (StringUtils.equals(zt, "201"))) {
                        fcjyXjspfYxsxkService.thFcjyXjspfYxsxkRz(fcjyXjspfYxsxk);
                    } else if (StringUtils.equals(zt, "103") || (StringUtils.equals(zt, "203"))) {
                        fcjyXjspfYxsxkService.tgspFcjyXjspfYxsxkRz(fcjyXjspfYxsxk);
                    }
                }
                // Status 302 runs even when no FcjyXjspfYxsxk record was found. Every house whose
                // xkid equals id contributes its hid, and the full list goes to postSfksSfysToQj
                // with arguments 0 and 0. With no houses, the call is skipped.
                if (StringUtils.equals(zt, "302")) {
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(id);
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        List<String> hidList = new ArrayList<>();
                        for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                            hidList.add(fcjyXjspfh.getHid());
                        }
                        fcjyXjspfHService.postSfksSfysToQj(hidList, 0, 0);
                    }
                }
                returnvalue = "success";
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
