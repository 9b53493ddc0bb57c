/*
 * Spring MVC controller under /queryHtBa that serves the contract filing query pages and their
 * JSON endpoints. The view handlers load the current user's projects and role flags into the
 * model. Two paged-query handlers build filter maps limited to the current user's enterprise (its
 * name and number) and linked project ids. They then call RepositoryByPageService with a named
 * query chosen by endpoint and, for one of them, by dwdm. isJf and checkYsyxqzAndKprq return a
 * single-entry map under "msg", which the client receives as JSON.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.service.FcjyXjspfzjjgService;
import cn.syvatec.estateplat.chpc.client.utils.PlatformUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/queryHtBa")
public class QueryFcjyXjspfHtbaController extends BaseController {
    @Autowired
    private FcjyXjspfzjjgService fcjyXjspfzjjgService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;

    @RequestMapping("htba")
    public String getHtBaList(Model model) {
        // Projects are fetched by the BaseController user id, the same lookup getBaList uses.
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(getUserId());
        model.addAttribute("fcjyXjspfKfxmList",fcjyXjspfKfxmList);
        return super.getPath("/query/queryfcjyxjspfHtBaqr");
    }

    @RequestMapping("htbaList")
    public String getBaList(Model model) {
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(getUserId());
        model.addAttribute("fcjyXjspfKfxmList",fcjyXjspfKfxmList);
        // Each of the four role keys is passed to addShowRole with the same model before the list
        // view is returned.
        super.addShowRole(model, "showFjscRole");
        super.addShowRole(model, "showFjckRole");
        super.addShowRole(model, "showQyFjscRole");
        super.addShowRole(model, "showQyFjckRole");
        return super.getPath("query/dwdm/queryfcjyxjspfHtBaList");
    }

    @RequestMapping("mmgl")
    public String getHtMmList(Model model) {
        return super.getPath("/query/queryfcjyxjspfHtMmgl");
    }

    @ResponseBody
    @RequestMapping(value = "/getXjspfHtByPage")
    public Object getXjspfHtByPage(Model model, int page, int rows, String htbh, String htzl, String shzt, String sfyx,String msr,String dbrzjhm, String xmmc,String yhtbh) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("htbh", htbh);
        paramMap.put("htzl", htzl);
        paramMap.put("shzt", shzt);
        // Unlike lx and jd in the other paging handler, sfyx and the remaining filters are put
        // into the map even when null.
        paramMap.put("sfyx",sfyx);
        paramMap.put("msr", msr);
        paramMap.put("xmmc", xmmc);
        paramMap.put("dbrzjhm", dbrzjhm);
        paramMap.put("yhtbh",yhtbh);
        String htmmEnable = AppConfig.getProperty("htmmEnable");
        model.addAttribute("htmmEnable",htmmEnable);
        // The user id used for the enterprise and project scoping comes from PlatformUtil, not
        // from BaseController.getUserId.
        String userid = PlatformUtil.getCurrentUserId();
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(userid);
        // If no enterprise record exists for the user, neither fdckfqymc nor fdckfqybh is added. A
        // blank qymc or a null qybh skips only its own key, and qybh is stored as its toString
        // form.
        if (fcjyCyztCyqyjbxx!= null){
            if (StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getQymc())){
                paramMap.put("fdckfqymc",fcjyCyztCyqyjbxx.getQymc());
            }
            if (fcjyCyztCyqyjbxx.getQybh() != null){
                paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh().toString());
            }
        }
        // A null result from getXmidsByRyid leaves xmids out of the map.
        String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(userid);
        if (xmids != null){
            paramMap.put("xmids",xmids);
        }
        // these region codes use their own paging query
        if (dwdm.equals("231000") || dwdm.equals("320700")){
            // page - 1 converts the client's 1-based page to the index selectPaging expects; for
            // example, page=1 passes 0.
            return ListWrapMapper.ok(repositoryByPageService.selectPaging("getXjspfHtForMdjByPage", paramMap, page - 1, rows));
        }else{
            return ListWrapMapper.ok(repositoryByPageService.selectPaging("getXjspfHtByPage", paramMap, page - 1, rows));
        }
    }

    @ResponseBody
    @RequestMapping(value = "/getXjspfHtCzxxByPage")
    public Object getXjspfHtByPage(int page, int rows, String htbh, String htzl, String shzt, String sfyx,String lx,String jd,String msr,String dbrzjhm,String xmmc) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("htbh", htbh);
        paramMap.put("htzl", htzl);
        paramMap.put("shzt", shzt);
        paramMap.put("sfyx",sfyx);
        paramMap.put("msr",msr);
        paramMap.put("dbrzjhm", dbrzjhm);
        paramMap.put("xmmc",xmmc);
       // isNoneBlank with one argument behaves like isNotBlank, so lx and jd are added only when
       // they have non-whitespace text.
       if (StringUtils.isNoneBlank(lx)){
           paramMap.put("lx",lx);
       }
       if (StringUtils.isNoneBlank(jd)){
           paramMap.put("jd",jd);
       }
        String userid = PlatformUtil.getCurrentUserId();
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(userid);
        if (fcjyCyztCyqyjbxx!= null){
            if (StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getQymc())){
                paramMap.put("fdckfqymc",fcjyCyztCyqyjbxx.getQymc());
            }
            if (fcjyCyztCyqyjbxx.getQybh() != null){
                paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh().toString());
            }
        }
        String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(userid);
        if (xmids != null){
            paramMap.put("xmids",xmids);
        }
        // This endpoint always uses the getXjspfHtCzxxByPage query, whatever the dwdm value.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getXjspfHtCzxxByPage", paramMap, page - 1, rows));
    }
    @ResponseBody
    @RequestMapping(value = "/isJf")
    public Map isJf(String htid){
        Map map = Maps.newHashMap();
        // Whatever sfjf returns for htid, including null, is wrapped under the key "msg".
        map.put("msg", fcjyXjspfzjjgService.sfjf(htid));
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/checkYsyxqzAndKprq")
    public Map checkYsyxqzAndKprq(String htid){
        Map map = Maps.newHashMap();
        // A blank or null htid skips the service and returns "fail"; otherwise the service is
        // called with null as its first argument and its result is returned.
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(htid)){
            returnvalue = fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective(null,htid);
        }
        map.put("msg",returnvalue);
        return map;
    }
}
