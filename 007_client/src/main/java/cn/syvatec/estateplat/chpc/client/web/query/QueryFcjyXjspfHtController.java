/*
 * Spring MVC controller under /queryHt that serves the contract query pages and their JSON data.
 * The page handlers copy request values and an isAdmin flag into the model and return view names.
 * getXjspfHtByPage builds a filter map from request fields, adds the project ids linked to the
 * current user, and runs the named paged query "getXjspfHtByPage". queryFcjyXjspfMmhtRz picks one
 * of five service log methods from desc. The handlers share no state beyond the injected services,
 * so they can be called in any order.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/queryHt")
public class QueryFcjyXjspfHtController extends BaseController {

    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;

    @RequestMapping("")
    public String getHtList(Model model, String yxs) {
        // yxs is passed to the view unchanged and may be null when the request omits it.
        model.addAttribute("yxs", yxs);
        return super.getPath("query/queryFcjyxjspfHt");
    }

    @RequestMapping("htsp")
    public String getHtSpList(Model model, String yxs, HttpServletRequest request) {
        // getZts may return null, in which case shzts stays an empty string; otherwise the list is
        // comma-joined, so ["1","2"] becomes "1,2".
        List<String> zts = getZts(request);
        String shzts = "";
        if (zts != null) {
            shzts = Joiner.on(",").join(zts);
        }
        model.addAttribute("isAdmin", isAdmin());
        model.addAttribute("shzts",shzts);
        model.addAttribute("yxs", yxs);
        return "query/queryFcjyxjspfHtSp";
    }

    @RequestMapping("htbg")
    public String getHtbgList(Model model, String yxs) {
        model.addAttribute("isAdmin", isAdmin());
        model.addAttribute("yxs", yxs);
        return super.getPath("query/queryFcjyxjspfHtBg");
    }

    @RequestMapping("htzx")
    public String getHtzxList(Model model, String yxs) {
        model.addAttribute("isAdmin", isAdmin());
        model.addAttribute("yxs", yxs);
        return super.getPath("/query/queryFcjyxjspfHtZx");
    }

    @RequestMapping("queryHtList")
    public String queryHtList(Model model) {
        // The project list is looked up by the logged-in user's id from BaseController, so each
        // user sees only their own projects.
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(getUserId());
        model.addAttribute("fcjyXjspfKfxmList",fcjyXjspfKfxmList);
        return super.getPath("query/queryFcjyxjspfMmhtList");
    }

    @ResponseBody
    @RequestMapping(value = "/getXjspfHtByPage")
    public Object getXjspfHtByPage(Model model, int page, int rows, String htbh, String htzl, String shzt, String sfyx, String msr,String dbrzjhm, String htqr,String yxs,String xmmc) {
        Map<String, Object> paramMap = Maps.newHashMap();
        String htmmEnable = AppConfig.getProperty("htmmEnable");
        model.addAttribute("htmmEnable", htmmEnable);
        paramMap.put("htbh", htbh);
        paramMap.put("htzl", htzl);
        paramMap.put("shzt", shzt);
        // sfyx is the only filter left out of the map when blank; the other keys are put even when
        // their value is null.
        if(StringUtils.isNotBlank(sfyx)) {
            paramMap.put("sfyx", sfyx);
        }
        paramMap.put("msr", msr);
        paramMap.put("dbrzjhm", dbrzjhm);
        paramMap.put("htqr", htqr);
        paramMap.put("yxs",yxs);
        paramMap.put("xmmc", xmmc);
        String userid = super.getUserId();
        // When the service returns null, the xmids key is absent from the map rather than set to
        // null.
        String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(userid);
        if (xmids != null){
            paramMap.put("xmids", xmids);
        }
        // The client sends 1-based page numbers and selectPaging receives page - 1; for example,
        // page=3 and rows=20 pass 2 and 20.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getXjspfHtByPage", paramMap, page - 1, rows));
    }

    @ResponseBody
    @RequestMapping(value = "/queryFcjyXjspfMmhtRz")
    public void queryFcjyXjspfMmhtRz(String htbh, String htzl, String desc) {
        HashMap map = new HashMap();
        map.put("htbh", htbh);
        map.put("htzl", htzl);
        // A blank desc calls the general log query; a non-blank desc that matches none of the four
        // names calls no service method at all.
        if (StringUtils.isNotBlank(desc)) {
            if (StringUtils.equals(desc, "htbg")) {
                // The service result is discarded because this handler returns void.
                fcjyXjspfMmhtService.queryFcjyXjspfMmhtBgRz(map);
            } else if (StringUtils.equals(desc, "htzx")) {
                fcjyXjspfMmhtService.queryFcjyXjspfMmhtZxRz(map);
            } else if (StringUtils.equals(desc, "htbaqr")) {
                fcjyXjspfMmhtService.queryFcjyXjspfMmhtBaqrRz(map);
            } else if (StringUtils.equals(desc, "htmmcz")) {
                fcjyXjspfMmhtService.queryFcjyXjspfMmhtMmczRz(map);
            }
        } else {
            fcjyXjspfMmhtService.queryFcjyXjspfMmhtRz(map);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/getNewHtid")
    public String getNewHtid(){
        // Each call returns a new id from UUIDGenerator.generate18 as the response body; nothing
        // is stored.
        return UUIDGenerator.generate18();
    }
}
