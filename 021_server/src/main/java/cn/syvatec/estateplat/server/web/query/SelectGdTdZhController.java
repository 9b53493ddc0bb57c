/*
 * Serves the page for choosing a GdTdsyq land right within a workflow instance (wiid), plus an
 * endpoint that cancels that right. zxtdzs appends the right's tdzh to the ybdcqzh of every
 * project in the instance. It then sets iszx to 1 on the GdTdsyq and appends a note with the
 * current date and user name to its fj.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CalendarUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 选择关联土地证权利controller
 */

@Controller
@RequestMapping("showTdzh")
public class SelectGdTdZhController extends BaseController {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmService bdcXmService;

    /**
     * Only passes wiid through to the selection view.
     */
    @RequestMapping("")
    public String showTdzh(Model model, String wiid) {
        model.addAttribute("wiid", wiid);
        return "query/selectGdTdZh";
    }

    @ResponseBody
    @RequestMapping("zxtdzs")
    public String zxtdzs(String qlid, String wiid) {
        // Stays "fail" when qlid is blank or matches no GdTdsyq. Otherwise "success" is returned
        // after all saves.
        String msg = "fail";
        if (StringUtils.isNotBlank(qlid)) {
            GdTdsyq gdTdsyq = entityMapper.selectByPrimaryKey(GdTdsyq.class, qlid);
            if (gdTdsyq != null) {
                String tdzh = gdTdsyq.getTdzh();
                // If wiid has no projects, no ybdcqzh is changed, but the land right is still
                // cancelled below.
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXm : bdcXmList) {
                        if (StringUtils.isNotBlank(bdcXm.getYbdcqzh())) {
                            String yzh = "";
                            // Appends with a space, e.g. "X" with tdzh "T1" becomes "X T1".
                            // Calling this again appends the tdzh a second time.
                            yzh = bdcXm.getYbdcqzh() + " " + tdzh;
                            bdcXm.setYbdcqzh(yzh);
                        } else {
                            bdcXm.setYbdcqzh(tdzh);
                        }
                        entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
                    }
                }
                // The date string and the user name from the base controller both go into the note
                // below.
                String date = CalendarUtil.getCurStrDate();
                String user = getUserName();
                //1:注销
                gdTdsyq.setIszx(1);
                // A new note is joined to an existing fj with ";".
                String fj = gdTdsyq.getFj();
                if (StringUtils.isNotBlank(fj)) {
                    fj = fj + ";该证号于" + date + "商品首次登记流程中土地被全部占用被" + user + "注销";
                } else {
                    fj = "该证号于" + date + "商品首次登记流程中土地被全部占用被" + user + "注销";
                }
                gdTdsyq.setFj(fj);
                entityMapper.saveOrUpdate(gdTdsyq, gdTdsyq.getQlid());
                msg = "success";
            }
        }
        return msg;
    }
}
