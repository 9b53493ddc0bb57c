/*
 * Serves FcjyXjspfLpbBg pages: three views chosen by fixed template name, a paged search, an edit
 * form filled by LpbBgWebService, and JSON endpoints to save, change zt and delete by bgid. The
 * search turns each non-blank filter into a key of a parameter map. When sfkfs is "true", it also
 * limits results to the qybh of the FcjyCyztCyqyjbxx found for the current user. The save, state
 * and delete endpoints answer with "success" or "fail" in msg and log any exception instead of
 * throwing it.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.service.page.LpbBgWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLpbBgService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 楼盘表变更
 */
@Controller
@RequestMapping("/queryLpbBg")
public class QueryLpbBgController extends BaseController {

    @Autowired
    private FcjyXjspfCyztService fcjyCyztRemoteService;

    @Autowired
    private RepositoryByPageService repositoryByPageService;

    @Autowired
    private LpbBgWebService lpbBgWebService;

    @Autowired
    private FcjyXjspfLpbBgService fcjyXjspfLpbBgService;


    @RequestMapping("")
    public String selectLpbgbSq(Model model) {
        // The view name is returned as is, without passing through getPath as editLpbbg does.
        return "query/querySelectLpbbgSq";
    }

    @RequestMapping("selectLpbBgSp")
    public String selectLpbBgSp(Model model) {
        return "query/querySelectLpbBgSp";
    }

    @RequestMapping("selectKfsLpbbg")
    public String selectKfsLpbbg(Model model) {
        return "query/querySelectKfsLpbBg";
    }

    @ResponseBody
    @RequestMapping("/getLpbbgByPage")
    public Object getLpbbgByPage(int page, int rows, String bgbh, String zldz, String dh, String sfkfs, String zts) {
        Map<String, Object> paramMap = Maps.newHashMap();
        // isNoneBlank with a single argument acts like isNotBlank: a key is added only for
        // non-null, non-whitespace text, so blank filters never reach the query.
        if (StringUtils.isNoneBlank(bgbh)) {
            paramMap.put("bgbh", bgbh);
        }
        if (StringUtils.isNoneBlank(zldz)) {
            paramMap.put("zldz", zldz);
        }
        if (StringUtils.isNoneBlank(dh)) {
            paramMap.put("dh", dh);
        }
        // zts may hold several states separated by commas: "1,3" becomes ["1","3"] and "2" becomes
        // ["2"]. StringUtils.split treats adjacent separators as one and drops empty tokens, so
        // "1,,3" also gives ["1","3"].
        if (StringUtils.isNotBlank(zts)) {
            // 逗号分隔的多个状态
            List<String> ztList = new ArrayList<String>();
            if (StringUtils.indexOf(zts, ",") > -1) {
                ztList.addAll(Arrays.asList(StringUtils.split(zts, ",")));
            } else {
                ztList.add(zts);
            }
            paramMap.put("ztList", ztList);
        }
        // Only the literal "true" adds fdckfqybh from the FcjyCyztCyqyjbxx found for the current
        // user; if none is found the filter is left out and the search is not limited by it.
        if (StringUtils.isNotBlank(sfkfs) && StringUtils.equals(sfkfs, "true")) {
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(super.getUserId());
            if (fcjyCyztCyqyjbxx != null) {
                paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh());
            }
        }
        // page is shifted down by one before selectPaging, so a request for page 1 is passed as 0;
        // "getLpbbgByPage" names the query that selectPaging runs.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getLpbbgByPage", paramMap, page - 1, rows));
    }

    @RequestMapping("/editLpbbg")
    public String editLpbbg(String ljzId, String bgid, Model model) {
        // initLpbbg fills the model from ljzId and bgid before the manage/lpbBg view is rendered.
        lpbBgWebService.initLpbbg(model, ljzId, bgid);
        return super.getPath("manage/lpbBg");
    }

    @ResponseBody
    @RequestMapping("saveLpbBg")
    public Map saveLpbBg(FcjyXjspfLpbBg fcjyXjspfLpbBg) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The answer becomes "success" only if saveLpbBg returns without throwing.
            lpbBgWebService.saveLpbBg(fcjyXjspfLpbBg);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/changeZt")
    public Map changeZt(String bgid, String zt) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A blank bgid skips the service call and answers "fail"; zt is passed on without any
            // check.
            if (StringUtils.isNotBlank(bgid)) {
                lpbBgWebService.changeLpbBgZt(bgid, zt);
                returnvalue = "success";
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }


    @ResponseBody
    @RequestMapping("/delLpbBg")
    public Map delLpbBg(String bgid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Deletion goes to FcjyXjspfLpbBgService directly rather than through LpbBgWebService;
            // a blank bgid answers "fail" without a call.
            if (StringUtils.isNotBlank(bgid)) {
                fcjyXjspfLpbBgService.delLpbBgByBgid(bgid);
                returnvalue = "success";
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
