/*
 * Manages BdcXygl records and the review fields on BdcSpxx behind two list pages. GET handlers
 * render views, and the list view also gets certificate-type dictionary entries. Two JSON handlers
 * run named paged queries with an optional search term stripped of whitespace. Add and delete
 * write BdcXygl through EntityMapper. changeBdcSpxx stamps review status, opinion, time and the
 * current user's name onto the BdcSpxx found by proid. Every write handler answers with a map
 * whose msg is success or fail.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXygl;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXyglService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcXyglQuery")
public class BdcXyglQueryController extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private BdcXyglService bdcXyglService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;

    @RequestMapping(value = "bdcXyglList", method = RequestMethod.GET)
    public String bdcXyglList(Model model) {
        // bdcZdGlService is not declared in this class; it comes from BaseController.
        List<BdcZdZjlx> bdcZdZjlxList = bdcZdGlService.getBdcZdZjlx();
        model.addAttribute("bdcZdZjlx", bdcZdZjlxList);
        return "query/bdcXyglList";
    }

    @RequestMapping(value = "bdcXyglYwxxList", method = RequestMethod.GET)
    public String bdcXyglYwxxList(Model model) {
        return "query/bdcXyglYwxxList";
    }

    @ResponseBody
    @RequestMapping("/getbdcXyglListJsonByPage")
    public Object getBdcXyglPagesJson(int page, int rows, String dcxc, HttpServletRequest request) {
        HashMap<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(dcxc)) {
            // Trimming and then removing all whitespace turns a term like " 12 34 " into "1234",
            // which is bound to the query as hhSearch.
            map.put("hhSearch", StringUtils.deleteWhitespace(dcxc.trim()));
        }
        // page is lowered by one, so the client's page 1 is requested as index 0.
        Page<HashMap> dataPaging = repository.selectPaging("getbdcXyglListJsonByPage", map, page - 1, rows);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/getBbdcXyglYwxxPageJson")
    public Object getBbdcXyglYwxxPageJson(int page, int rows, String dcxc, HttpServletRequest request) {
        HashMap<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("hhSearch", StringUtils.deleteWhitespace(dcxc.trim()));
        }
        // The same shift applies here: page 1 from the client becomes index 0.
        Page<HashMap> dataPaging = repository.selectPaging("getBbdcXyglYwxxPage", map, page - 1, rows);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "/addXyglxx", method = RequestMethod.POST)
    public Map addXyglxx(Model model, BdcXygl bdcXygl) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (bdcXygl != null) {
            // A blank xyglid means a new record, so an id is generated to give saveOrUpdate a key;
            // a posted id saves under that key instead.
            if (StringUtils.isBlank(bdcXygl.getXyglid())) {
                bdcXygl.setXyglid(UUIDGenerator.generate18());
            }
            entityMapper.saveOrUpdate(bdcXygl, bdcXygl.getXyglid());
            // success is set only after saveOrUpdate returns; if it throws, this is skipped and
            // the exception propagates.
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/delXyglxx", method = RequestMethod.POST)
    public Map delXyglxx(Model model, String xyglid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // A blank id deletes nothing and answers fail.
        if (StringUtils.isNotBlank(xyglid)) {
            entityMapper.deleteByPrimaryKey(BdcXygl.class, xyglid);
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/changeBdcSpxx", method = RequestMethod.POST)
    public Map changeBdcSpxx(Model model, String proid, String xyshyj, String xyshzt) {
        Map map = Maps.newHashMap();
        // The reviewer is looked up before proid is checked, so a current session user is needed
        // even when proid is blank.
        String userid = SessionUtil.getCurrentUser().getId();
        PfUserVo pfUserVo = sysUserService.getUserVo(userid);
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(proid)) {
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx != null) {
                bdcSpxx.setXyshzt(xyshzt);
                // A blank opinion is stored as an empty string, not null, so any earlier opinion
                // is cleared.
                if (StringUtils.isNotBlank(xyshyj)) {
                    bdcSpxx.setXyshyj(xyshyj);
                } else {
                    bdcSpxx.setXyshyj("");
                }
                bdcSpxx.setXyshsj(new Date());
                bdcSpxx.setXyshr(pfUserVo.getUserName());
                entityMapper.saveOrUpdate(bdcSpxx, bdcSpxx.getSpxxid());
            }
            // msg is success for any non-blank proid, even when no BdcSpxx matched and nothing was
            // saved.
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }
}
