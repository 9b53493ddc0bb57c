/*
 * Serves the lock-detail pages for real-estate units. One handler chooses which identifier (a
 * project's bh, a bdcdyh or a raw bh) goes to the list template. Another returns paged lock
 * records as JSON through the repository query getBdcdySdListByPage. Two more handlers switch one
 * lock record's xzzt between "1" and "0". Lock and unlock find the record the same way and reply
 * with a map holding a single "message" string, so the page can show it directly.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.form.core.mapper.BdcBdcdysdMapper;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdySd;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 锁定详情Controller
 */

@Controller
@RequestMapping("/bdcSjSd")
public class BdcdjSjSdController extends BaseController {

    /**
     * Runs named paged queries; the statement name passed in must match a query the repository
     * knows.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private BdcBdcdysdMapper bdcBdcdysdMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;


    /**
     * A non-blank proid takes over completely: if the project is missing or its bh is blank, the
     * model gets no identifier at all, even when bdcdyh or bh was also passed.
     */
    @RequestMapping("/bdcdySdxxList")
    public String bdcdysdxxList(Model model, String proid, String visible, String bh, String bdcdyh, HttpServletRequest request) {
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = entityMapper.selectByPrimaryKey(BdcXm.class, proid);
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh())) {
                model.addAttribute("bh", bdcXm.getBh());
            }
        } else {
            // bdcdyh wins over bh; with bdcdyh="X" and bh="Y", only bdcdyh="X" reaches the
            // template.
            if (StringUtils.isNotBlank(bdcdyh)) {
                model.addAttribute("bdcdyh", bdcdyh);
            } else if (StringUtils.isNotBlank(bh)) {
                model.addAttribute("bh", bh);
            }
        }

        // Passed through unchanged, including null, so the template decides what a missing value
        // means.
        model.addAttribute("visible", visible);

        String path = "wf/core/dwdm/djxx/list/bdcdySdxxList";
        // The base path, the inherited dwdm and the "ftl" type go to getPath, and whatever it
        // returns is used as the view name.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        System.out.println(path);
        return path;
    }


    /**
     * Builds the filter map and returns one page of lock records. If anything throws, the error is
     * logged and null is returned instead of a page.
     */
    @ResponseBody
    @RequestMapping("/getBdcdySdPagesJson")
    public Object getBdcdySdPages(Pageable pageable, String proid, String bdcdyid, String zl, String bdcdyh, String sdr, String jsr, String xzzt, String dcxc, String bh) {
        Page<HashMap> dataPaging = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            // Free-text filters have all whitespace removed, so " 12 34 " becomes "1234";
            // deleteWhitespace keeps null as null. The id, xzzt and bh filters are passed
            // unchanged.
            map.put("dcxc",StringUtils.deleteWhitespace(dcxc));
            map.put("proid", proid);
            map.put("sdr", StringUtils.deleteWhitespace(sdr));
            map.put("jsr", StringUtils.deleteWhitespace(jsr));
            map.put("bdcdyid", bdcdyid);
            map.put("bdcdyh",StringUtils.deleteWhitespace(bdcdyh));
            map.put("zl", StringUtils.deleteWhitespace(zl));
            map.put("xzzt", xzzt);
            map.put("bh", bh);
            dataPaging = repository.selectPaging("getBdcdySdListByPage", map, pageable);
        } catch (Exception e) {
            logger.error("bdcSjSd/getBdcdySdPagesJson", e);
        }
        return dataPaging;
    }

    /**
     * Locks one record by setting xzzt to "1". The reply message tells the caller whether the
     * record was locked, missing, already locked or failed.
     */
    @ResponseBody
    @RequestMapping(value = "lockBdcdySd")
    public Map lockBdcdy(Model model, String proid, String bdcdyh, String qlid, String bdcdyid, String type) {
        Map map = new HashMap<>();
        try {
            BdcBdcdySd bdcdysd=null;
            // bdcdyid is used only when bdcdyh is blank; in every other case, including both being
            // blank, the lookup goes by bdcdyh.
            if(StringUtils.isBlank(bdcdyh)&&StringUtils.isNotBlank(bdcdyid)){
                bdcdysd=bdcBdcdysdMapper.findBdcBdcdySd(bdcdyid);
            }else{
                bdcdysd=bdcBdcdysdMapper.findBdcBdcdySdByBdcdyh(bdcdyh);
            }
            // A missing record gets its own reply, separate from the "already frozen" reply.
            if (bdcdysd == null) {
                map.put("message", "该不动产单元无锁定记录");
                return map;
            }
            if (bdcdysd!=null&&!StringUtils.equals(bdcdysd.getXzzt(), "1")) {
                // Clears the unlocker name and unlock time from any earlier unlock, so a locked
                // record carries no unlock details.
                bdcdysd.setJsr("");
                bdcdysd.setJssj(null);
                bdcdysd.setXzzt("1");
                bdcBdcdysdMapper.updateBdcbdcdySd(bdcdysd);
            } else {
                // The record is already at "1", so nothing is written.
                map.put("message", "该不动产单元已冻结");
                return map;
            }
            map.put("message", "冻结成功");
        } catch (Exception e) {
            logger.error("sjsd/lockBdcdySd", e);
            map.put("message", "冻结失败");
        }
        return map;
    }

    /**
     * Unlocks a record that is at "1". It records the current user and time as the unlocker and
     * clears xzyy.
     */
    @ResponseBody
    @RequestMapping("unlockBdcdySd")
    public Map unlockBdcdy(Model model, String proid, String bdcdyh, String qlid, String bdcdyid, String type) {
        Map map = new HashMap<>();
        try {
            BdcBdcdySd bdcdysd=null;
            if(StringUtils.isBlank(bdcdyh)&&StringUtils.isNotBlank(bdcdyid)){
                bdcdysd=bdcBdcdysdMapper.findBdcBdcdySd(bdcdyid);
            }else{
                bdcdysd=bdcBdcdysdMapper.findBdcBdcdySdByBdcdyh(bdcdyh);
            }
            if (bdcdysd!=null&&StringUtils.equals(bdcdysd.getXzzt(), "1")) {
                bdcdysd.setJsr(super.getUserName());
                bdcdysd.setJssj(new Date(System.currentTimeMillis()));
                bdcdysd.setXzzt("0");
                bdcdysd.setXzyy(null);
                bdcBdcdysdMapper.updateBdcbdcdySd(bdcdysd);
            } else {
                map.put("message", "该不动产单元已解冻");
                return map;
            }
            map.put("message", "解冻成功");
        } catch (Exception e) {
            logger.error("sjsd/unlockBdcdySd", e);
            map.put("message", "解冻失败");
        }
        return map;
    }
}
