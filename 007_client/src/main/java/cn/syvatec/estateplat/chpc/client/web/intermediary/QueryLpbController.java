/*
 * Spring MVC endpoints for searching buildings (ljz), showing their house tables, and changing
 * house, building and permit records. Search methods turn optional request filters into a
 * parameter map, add the inherited dwdm value, and pass the map with a statement id such as
 * "getLjzByPage" to RepositoryByPageService for paging. Update and check endpoints call the
 * injected services and mostly answer with a map whose "msg" key holds "success", "fail" or a text
 * message. Many of these catch exceptions, log them and still return that map. The inherited dwdm
 * field is the shared state that chooses between alternative view templates, checks and
 * calculations across many methods.
 */
package cn.syvatec.estateplat.chpc.client.web.intermediary;

import cn.syvatec.estateplat.chpc.client.log.SpfLog;
import cn.syvatec.estateplat.chpc.client.service.page.LpbWebService;
import cn.syvatec.estateplat.chpc.client.service.page.YxsxkWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDqf;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfRz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.page.PageModel;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BdcdyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfDjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfDqfService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzXsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.HsqtxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.MapperInterface;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;
import cn.syvatec.estateplat.ret.common.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryLpb")
public class QueryLpbController extends BaseController {
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private LpbWebService lpbWebService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;
    /**
     * This field and fcjyXjspfHService below are both injected with type FcjyXjspfHService.
     * Methods in this class call one or the other for house (h) reads and writes.
     */
    @Autowired
    private FcjyXjspfHService fcjyXjspfhService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private LpbService lpbService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private FcjyXjspfLjzXsrygxService fcjyXjspfLjzXsrygxService;
    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;
    @Autowired
    private BdcdyZtService bdcdyZtService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfDqfService fcjyXjspfDqfService;
    @Autowired
    private FcjyXjspfDjService fcjyXjspfDjService;
    @Autowired
    private HsqtxxService hsqtxxService;
    @Autowired
    private YxsxkWebService yxsxkWebService;
    @Autowired
    private MapperInterface mapperInterface;
    /**
     * Package-visible rather than private, but injected and used the same way as the other
     * services.
     */
    @Autowired
    FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;
    /**
     * @return java.lang.String
     * @description 零散楼栋信息列表页面
     */
    @RequestMapping("ljz")
    public String ljz(Model model) {
        // Fills the building list page with the current user's projects, from getUserId, and the
        // developer list used by its filters.
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(super.getUserId());
        model.addAttribute("fcjyXjspfKfxmList",fcjyXjspfKfxmList);
        List<Map<String, String>> qyxxList = fcjyXjspfCyztService.getKfsList();
        model.addAttribute("qyxxList",qyxxList);
        return super.getPath("query/dwdm/queryLjz");
    }

    /**
     * @return java.lang.String
     * @description 选择零散楼栋页面
     */
    @RequestMapping("selectLjz")
    public String selectLjz(Model model, String xkid, String addLiz, String ysc) {
        // Passes the three request values back to the view unchanged, so the selection page can
        // carry them on to its own later requests.
        model.addAttribute("xkid", xkid);
        model.addAttribute("addLiz", addLiz);
        model.addAttribute("ysc", ysc);
        // Read from AppConfig as a raw string and handed to the view as is. Nothing here
        // interprets it.
        String chpeEnable = AppConfig.getProperty("chpeEnable");
        model.addAttribute("chpeEnable", chpeEnable);
        String cyzt = fcjyXjspfCyztService.getCyztQyorRyByUserid(super.getUserId());
        model.addAttribute("cyzt",cyzt);
        // The seven dwdm values listed here get the dwdm-specific template under query/dwdm. Every
        // other value falls through to the generic query/querySelectLjz page.
        if(StringUtils.equals(dwdm,"210700")  || StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824") || StringUtils.equals(dwdm,"211322")  || StringUtils.equals(dwdm,"210624") || StringUtils.equals(dwdm,"231084")|| StringUtils.equals(dwdm,"210882")){
            return super.getPath("query/dwdm/querySelectLjz");
        }
        return super.getPath("query/querySelectLjz");
    }

    /**
     * @return java.lang.String
     * @description 零散楼栋信息选择
     */
    @RequestMapping("selectKfsLjz")
    public String selectKfsLjz(Model model) {
        // Builds the developer-side building selection page. It loads the user's cyzt type, the
        // yxstxts setting and the user's projects, and uses the dwdm template whatever the dwdm
        // value is.
        String cyzt = fcjyXjspfCyztService.getCyztQyorRyByUserid(super.getUserId());
        String yxstxts = AppConfig.getProperty("yxstxts");
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(super.getUserId());
        model.addAttribute("fcjyXjspfKfxmList",fcjyXjspfKfxmList);
        model.addAttribute("cyzt",cyzt);
        model.addAttribute("yxstxts",yxstxts);
        return super.getPath("query/dwdm/querySelectKfsLjz");
    }

    /**
     * @return java.lang.Object
     * @description 零散楼栋分页查询
     */
    @ResponseBody
    @RequestMapping(value = "/getLjzByPage")
    public Object getLjzByPage(int page, int rows, String lszd, String fwmc, String zrzh, String zldz, String dh, String xmid,String fdckfqybh) throws Exception {
        // Start of a timer. The log at the end measures only the building of the parameter map,
        // because the paged query runs after the log line, inside the return statement.
        long old = System.currentTimeMillis();
        Map<String, Object> paramMap = Maps.newHashMap();
        // With a single argument, isNoneBlank behaves like isNotBlank. A null or whitespace-only
        // filter leaves its key out of paramMap instead of sending an empty value.
        if (StringUtils.isNoneBlank(lszd)) {
            paramMap.put("lszd", lszd);
        }
        if (StringUtils.isNoneBlank(fwmc)) {
            paramMap.put("fwmc", fwmc);
        }
        if (StringUtils.isNoneBlank(zrzh)) {
            paramMap.put("zrzh", zrzh);
        }
        if (StringUtils.isNoneBlank(zldz)) {
            paramMap.put("zldz", zldz);
        }
        if (StringUtils.isNoneBlank(dh)) {
            paramMap.put("dh", dh);
        }

        // When xmid is given, it is kept only if the project exists and either no developer number
        // was sent or the number equals the project's fdckfqybh. For example, fdckfqybh "1001"
        // with a project number of 1001 keeps xmid, while "1002" or an unknown xmid puts "$$$"
        // under the xmid key instead.
        if(StringUtils.isNotBlank(xmid)) {
            FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(xmid);
            if(fcjyXjspfKfxm!=null){
                if(StringUtils.isNotBlank(fdckfqybh)){
                    // String.valueOf makes the comparison work on text whatever type getFdckfqybh
                    // returns, so the request string must match its printed form exactly.
                    if(fdckfqybh.equals(String.valueOf(fcjyXjspfKfxm.getFdckfqybh()))){
                        paramMap.put("xmid", xmid);
                    }else{
                        paramMap.put("xmid", "$$$");
                    }
                }else{
                    paramMap.put("xmid", xmid);
                }
            }else{
                paramMap.put("xmid", "$$$");
            }
        }else if(StringUtils.isNotBlank(fdckfqybh)){
            List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByFdckfqybh(fdckfqybh);
            if(CollectionUtils.isNotEmpty(fcjyXjspfLjzList)){
                List<String> ljzidList = new ArrayList<>();
                // Buildings with a blank ljzid are skipped, so a developer whose buildings all
                // lack ids ends up in the "$$$" branch below.
                for(FcjyXjspfLjz fcjyXjspfLjz: fcjyXjspfLjzList) {
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getLjzid())) {
                        ljzidList.add(fcjyXjspfLjz.getLjzid());
                    }
                }
                if(CollectionUtils.isNotEmpty(ljzidList)) {
                    paramMap.put("ljzidList", ljzidList);
                }else{
                    // Arrays.asList("$$$") is a one-element list, so the ljzidList key is still
                    // present, holding "$$$" rather than any real building id.
                    paramMap.put("ljzidList", Arrays.asList("$$$"));
                }
            }else{
                paramMap.put("ljzidList", Arrays.asList("$$$"));
            }
        }
        // dwdm is added last and on every call, whatever filters were set above.
        paramMap.put("dwdm", dwdm);
        long now = System.currentTimeMillis();
        logger.info("共耗时：" + (now - old) / 1000.0 + "秒");
        // The client's page number is passed on decreased by one. A request for page 3 with rows
        // 20 hands 2 and 20 to intermediarySelectPaging.
        return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getLjzByPage", paramMap, page - 1, rows));
    }

    /**
     * @return java.lang.Object
     * @description 交易零散楼栋分页查询
     */
    @ResponseBody
    @RequestMapping(value = "/getJyLjzByPage")
    public Object getJyLjzByPage(int page, int rows, String lszd, String zldz, String ljzh, String ysc, String fwmc, String dh, String cyzt, String xmid, String xkid) throws Exception {
        Map<String, Object> paramMap = Maps.newHashMap();
        if (StringUtils.isNoneBlank(lszd)) {
            paramMap.put("lszd", lszd);
        }
        if (StringUtils.isNoneBlank(zldz)) {
            paramMap.put("zldz", zldz);
        }
        if (StringUtils.isNoneBlank(ljzh)) {
            paramMap.put("ljzh", ljzh);
        }
        // The ysc filter is ignored when dwdm is "320700". dwdm.equals is called on the field
        // itself, so this line needs dwdm to be non-null.
        if (!dwdm.equals("320700") && StringUtils.isNoneBlank(ysc)) {
            paramMap.put("ysc", ysc);
        }
        if (StringUtils.isNoneBlank(fwmc)) {
            paramMap.put("fwmc", fwmc);
        }
        if (StringUtils.isNoneBlank(dh)) {
            paramMap.put("dh", dh);
        }
        if (StringUtils.isNotBlank(xmid)) {
            paramMap.put("xmid", xmid);
        }
        //查询企业对应的楼栋信息
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(super.getUserId());
        // cyzt decides how results are limited to the caller. "qy" filters by the enterprise's
        // qybh as fdckfqybh, "zsqy" filters by its qyid as zsdwqyid, and "ry" or "zsry" use the
        // person's linked buildings and projects. A blank or any other value adds no caller-based
        // filter, and a missing enterprise record adds none for "qy" or "zsqy" either.
        if (StringUtils.isNotBlank(cyzt)) {
            if (StringUtils.equals(cyzt, "qy")) {
                if (fcjyCyztCyqyjbxx != null) {
                    paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh());
                }
            } else if (StringUtils.equals(cyzt, "zsqy")) {
                if (fcjyCyztCyqyjbxx != null) {
                    paramMap.put("zsdwqyid", fcjyCyztCyqyjbxx.getQyid());
                }
            } else if (StringUtils.equals(cyzt, "ry") || StringUtils.equals(cyzt, "zsry")) {
                //人员关联的楼栋及项目
                List<String> ljzidList = fcjyXjspfLjzXsrygxService.getLjzidListByRyid(super.getUserId());
                String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(super.getUserId());
                // Linked buildings win over linked projects. xmids is used only when no building
                // is linked, and it is put even if the array is empty. When both are missing,
                // fdckfqybh is set to "$$$".
                if (CollectionUtils.isNotEmpty(ljzidList)) {
                    paramMap.put("ljzidList", ljzidList);
                } else {
                    if (xmids != null) {
                        paramMap.put("xmids", xmids);
                    } else {
                        paramMap.put("fdckfqybh", "$$$");
                    }
                }
            }

        }

        paramMap.put("dwdm", dwdm);
        // Uses the same page - 1 rule as getLjzByPage, with the "getJyLjzByPage" statement id.
        return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getJyLjzByPage", paramMap, page - 1, rows));
    }

    /**
     * @return java.lang.Object
     * @description 选择零散楼栋分页查询
     */
    @ResponseBody
    @RequestMapping(value = "/querySelectLjzByPage")
    public Object querySelectLjzByPage(int page, int rows, String zldz, String ysc, String sfkfs, String fwmc, String dh) throws Exception {
        Map<String, Object> paramMap = Maps.newHashMap();
        if (StringUtils.isNoneBlank(zldz)) {
            paramMap.put("zldz", zldz);
        }
        if (StringUtils.isNoneBlank(ysc)) {
            paramMap.put("ysc", ysc);
        }
        if (StringUtils.isNoneBlank(fwmc)) {
            paramMap.put("fwmc", fwmc);
        }
        if (StringUtils.isNoneBlank(dh)) {
            paramMap.put("dh", dh);
        }
        // sfkfs must be exactly the text "true". The isNotBlank check adds nothing beyond the
        // equals test.
        if (StringUtils.isNotBlank(sfkfs) && StringUtils.equals(sfkfs, "true")) {
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(super.getUserId());
            if (fcjyCyztCyqyjbxx != null) {
                paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh());
            } else {
                // Without an enterprise record for the user, fdckfqybh is set to the Integer 1
                // rather than a string or the user's qybh.
                paramMap.put("fdckfqybh", 1);
            }
        }

        return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("querySelectLjzByPage", paramMap, page - 1, rows));
    }

    /**
     * @return java.lang.Object
     * @description 查看零散楼栋分页查询
     */
    @ResponseBody
    @RequestMapping(value = "/getCkLjzByPage")
    public Object getCkLjzByPage(int page, int rows, String ljzids) throws Exception {
        // Shows a fixed set of buildings by id, reusing the "getJyLjzByPage" statement with only
        // an id list or an lszd value in the map.
        Map<String, Object> paramMap = Maps.newHashMap();
        if (StringUtils.isNotBlank(ljzids)) {
            List<String> ljzidList = new ArrayList<>();
            // Without a comma, the whole string is the single id. StringUtils.split drops empty
            // tokens, so "a,,b" becomes [a, b].
            if (StringUtils.indexOf(ljzids, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzids, ",")));
            } else {
                ljzidList.add(ljzids);
            }
            paramMap.put("ljzidList", ljzidList);
        } else {
            // A blank ljzids gives no id list. The map then carries lszd "$$$" and no other key.
            paramMap.put("lszd", "$$$");
        }

        return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getJyLjzByPage", paramMap, page - 1, rows));
    }

    /**
     * @return java.lang.String
     * @description 楼盘表
     */
    @RequestMapping(value = "/lpb")
    public String lpb(String ljzId, Model model, String xkid,String dqid,String djid, String cflx) {
        String path = "";
        // For these five dwdm values, optional dqid and djid records preload which houses are
        // marked, before initLpbJZ builds the table. Every other dwdm goes through initLpb, which
        // also receives xkid.
        if(StringUtils.equals(dwdm,"210700") || StringUtils.equals(dwdm,"211322") || StringUtils.equals(dwdm,"230828")|| StringUtils.equals(dwdm,"231084")|| StringUtils.equals(dwdm,"210882")){
            if (StringUtils.isNotBlank(dqid)) {
                FcjyXjspfDqf dqfParam = new FcjyXjspfDqf();
                dqfParam.setDqid(dqid);
                List<FcjyXjspfDqf> fcjyXjspfDqfList = fcjyXjspfDqfService.queryFcjyXjspfDqfByParam(dqfParam);
                if (CollectionUtils.isNotEmpty(fcjyXjspfDqfList)) {
                    // Only the first record of the query result is read.
                    model.addAttribute("clickedHids", fcjyXjspfDqfList.get(0).getHids());
                    model.addAttribute("dqzt", fcjyXjspfDqfList.get(0).getZt());
                }
            }
            if(StringUtils.isNotBlank(djid)) {
                FcjyXjspfDj djParam = new FcjyXjspfDj();
                djParam.setDjid(djid);
                List<FcjyXjspfDj> fcjyXjspfDjList = fcjyXjspfDjService.queryFcjyXjspfDjByParam(djParam);
                if (CollectionUtils.isNotEmpty(fcjyXjspfDjList)) {
                    // Uses the same "clickedHids" attribute name as the dqf branch. When both dqid
                    // and djid are sent, the dj houses replace the dqf ones.
                    model.addAttribute("clickedHids", fcjyXjspfDjList.get(0).getHids());
                    model.addAttribute("djzt", fcjyXjspfDjList.get(0).getZt());
                }
            }
            // The service fills the model and returns the view path used at the end, unless cflx
            // overrides it.
            path = lpbWebService.initLpbJZ(model, ljzId, super.getUserId());
        }else{
            path = lpbWebService.initLpb(model, ljzId, super.getUserId(), xkid);
        }
        // Role flags are added after the table is built, so they apply to both template families.
        if(StringUtils.equals(dwdm,"210624")){
            super.addShowRole(model,"showYflxRole");
        }
        if(StringUtils.equals(dwdm,"210882")){
            super.addShowRole(model,"showDzfRole");
        }
        // For cflx "yshs" the service has still run and filled the model, but its returned path is
        // replaced by the cfyshslpb template.
        if(StringUtils.equals("yshs",cflx)){
            return super.getPath("manage/dwdm/cfyshslpb");
        }
        return super.getPath(path);
    }

    /**
     * @return java.util.Map
     * @description 获取土地抵押查封状态
     */
    @RequestMapping(value = "/getTddyCfzt")
    @ResponseBody
    public Map getTddyCfzt(String ljzid) {
        Map map = new HashMap<>();
        // Status comes from the first house of the building only. Its bdcdyh is the key for the
        // mortgage and seizure lookup.
        List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfhByLjzid(ljzid);
        if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
            FcjyXjspfh fcjyXjspfh = fcjyXjspfhList.get(0);
            if (StringUtils.isNotBlank(fcjyXjspfh.getBdcdyh())) {
                //按不动产单元号查询抵押查封状态
                map = bdcdyZtService.getTddyCfzt(fcjyXjspfh.getBdcdyh(), map);
            }
            // "success" is set whenever the building has at least one house, even if that house
            // has no bdcdyh and no status was looked up. A building with no houses returns an
            // empty map.
            map.put("success",true);
        }
        return map;
    }

    /**
     * @return java.util.Map
     * @description 同步单个楼栋的楼盘表
     */
    @ResponseBody
    @RequestMapping(value = "/synchroLpbYxsxk")
    public Map synchroLpbYxsxk(String ljzId, String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Syncs a single building. msg becomes "success" only if synchroLpb returns without
            // throwing. On an exception, just its message is logged and msg stays "fail".
            lpbWebService.synchroLpb(ljzId);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @return java.util.Map
     * @description 楼盘表同步许可
     */
    @ResponseBody
    @RequestMapping(value = "/synchroLpb")
    public Map synchroLpb(String ljzIds, String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(ljzIds)) {
                // The comma list is split without keeping empty tokens. The service's own return
                // string is sent back as msg, and a blank ljzIds leaves msg as "fail".
                List<String> ljzIdList = Arrays.asList(StringUtils.split(ljzIds, ","));
                returnvalue = lpbWebService.synchroLpb(ljzIdList, xkid);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
    * @description 获取零散楼栋信息
    * @return java.util.Map
    */
    @ResponseBody
    @RequestMapping(value = "/getJgjd")
    public Map getJgjd(String ljzId) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The service's map replaces the local one and gets msg added. If the call throws, the
            // original empty map is returned holding only msg "fail".
            map = lpbWebService.getLjzxx(ljzId);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @return java.util.Map
     * @description 保存零散楼栋
     */
    @ResponseBody
    @RequestMapping(value = "/saveLjz")
    public Map saveLjz(FcjyXjspfLjz fcjyXjspfLjz) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The service decides the outcome text. An exception leaves msg "fail" and logs only
            // e.getMessage().
            returnvalue = lpbWebService.updateLjz(fcjyXjspfLjz);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @return java.util.Map
     * @description 修改户信息
     */
    @ResponseBody
    @RequestMapping(value = "/updateHxx")
    public Map updateHxx(String hidsStr, String val, String valName, String sbjgm, String sbjgt, String fwdjxx, String fwdjsx, String fwzjxx, String fwzjsx) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Without a comma the whole hidsStr is a single id. With commas, StringUtils.split
            // drops empty entries.
            List<String> hidList = new ArrayList<>();
            if (StringUtils.indexOf(hidsStr, ",") > -1) {
                hidList.addAll(Arrays.asList(StringUtils.split(hidsStr, ",")));
            } else {
                hidList.add(hidsStr);
            }
            HashMap hxxMap = new HashMap<>();
            hxxMap.put("hidList", hidList);
            //校验逻辑
            if (StringUtils.equals("210624", dwdm)) {
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfHByMap(hxxMap);
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfhList.get(0).getLjzid());
                if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                    FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                    // Applies only to updates that set neither price and do not change yflx. Price
                    // updates and yflx changes skip this check.
                    if (StringUtils.isBlank(sbjgm) && StringUtils.isBlank(sbjgt) && !StringUtils.equals("yflx", valName)) {
                        // The update is refused unless the permit exists, its zt is "201", and it
                        // is not opened (sfkp "1") without sfdj "1". For example, zt "201" with
                        // sfkp "1" and sfdj "1" passes, while zt "201" with sfkp "1" and sfdj "0"
                        // is refused.
                        if(fcjyXjspfYxsxk==null || !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "201") || (StringUtils.equals(fcjyXjspfYxsxk.getSfkp(), "1") && !StringUtils.equals(fcjyXjspfYxsxk.getSfdj(), "1"))) {
                            map.put("msg", "许可非正在变更状态或未暂停销售");
                            return map;
                        }
                    }
                }
            }
            // Every dwdm except "210700" and "210882" goes through checkCanUpdateHxx first. Any
            // result other than "success" is returned to the client as msg and nothing is updated.
            if (!StringUtils.equals(dwdm, "210700") && !StringUtils.equals(dwdm, "210882")) {
                returnvalue = lpbWebService.checkCanUpdateHxx(hidsStr, valName, sbjgt, sbjgm, val);
                if (!StringUtils.equals(returnvalue, "success")) {
                    map.put("msg", returnvalue);
                    return map;
                }
                if (CollectionUtils.isNotEmpty(hidList)) {
                    // A non-blank valName means a single-column update, where valName becomes the
                    // map key and val its value. Otherwise the two declared prices sbjgm and sbjgt
                    // are written through updateFcjyXjspfhSbjg.
                    if (StringUtils.isNotBlank(valName)) {
                        StringBuilder yyflx = new StringBuilder();
                        // Old yflx values must be read before the update so the log can show
                        // before and after. Each value is added with a leading comma, and null or
                        // blank values are written as "null".
                        if (dwdm.equals("210624") && StringUtils.equals(valName, "yflx")) {
                            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfHByMap(hxxMap);
                            for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                                String yflx = fcjyXjspfh.getYflx();
                                yyflx.append(",").append(StringUtils.isNotBlank(yflx)?yflx:"null");
                            }
                        }
                        // valName is taken from the request and used directly as a map key next to
                        // "hidList". Which columns the update accepts depends on the service.
                        hxxMap.put(valName, val);
                        fcjyXjspfhService.updateFcjyXjspfh(hxxMap);
                        //记录用房类型修改日志
                        if (dwdm.equals("210624") && StringUtils.equals(valName, "yflx")) {
                            // substring(1) removes the leading comma added by the loop. For houses
                            // whose old yflx values were "1" and blank, the buffer ",1,null"
                            // becomes "1,null" in the message.
                            String ffcs = "将hid为" + JSON.toJSONString(hidList) + "户室用房类型由" + yyflx.toString().substring(1, yyflx.length()) + "修改为" + val;
                            logger.info(ffcs);
                            // The audit record gets a new UUID as its id, and that same id is
                            // passed to saveOrUpdate as the key.
                            FcjyXjspfRz fcjyXjspfRz = new FcjyXjspfRz();
                            fcjyXjspfRz.setRzid(UUIDGenerator.generate());
                            fcjyXjspfRz.setCzrq(Calendar.getInstance().getTime());
                            fcjyXjspfRz.setFfms("修改用房类型");
                            // Operator id and name are filled only when the session has a current
                            // user id. The name also needs a non-null user object.
                            if (StringUtils.isNotBlank(SessionUtil.getCurrentUserId())) {
                                fcjyXjspfRz.setCzrid(SessionUtil.getCurrentUserId());
                                if (SessionUtil.getCurrentUser() != null) {
                                    fcjyXjspfRz.setCzrmc(SessionUtil.getCurrentUser().getUsername());
                                }
                            }
                            fcjyXjspfRz.setCzdyff("updateYflx");
                            fcjyXjspfRz.setFfcs(ffcs);
                            mapperInterface.saveOrUpdate(fcjyXjspfRz, fcjyXjspfRz.getRzid());
                        }
                    } else {
                        hxxMap.put("sbjgm", sbjgm);
                        hxxMap.put("sbjgt", sbjgt);
                        fcjyXjspfhService.updateFcjyXjspfhSbjg(hxxMap);
                    }
                }
            } else {
                // For "210700" and "210882" there is no checkCanUpdateHxx call. Here the price
                // branch writes the four range values fwdjxx, fwdjsx, fwzjxx and fwzjsx instead of
                // sbjgm and sbjgt, through the same updateFcjyXjspfhSbjg.
                if (CollectionUtils.isNotEmpty(hidList)) {
                    if (StringUtils.isNotBlank(valName)) {
                        hxxMap.put(valName, val);
                        fcjyXjspfhService.updateFcjyXjspfh(hxxMap);
                    } else {
                        hxxMap.put("fwdjxx", fwdjxx);
                        hxxMap.put("fwdjsx", fwdjsx);
                        hxxMap.put("fwzjxx", fwzjxx);
                        hxxMap.put("fwzjsx", fwzjsx);
                        fcjyXjspfhService.updateFcjyXjspfhSbjg(hxxMap);
                    }
                }
            }
            // Reached only when no early return happened and nothing threw. An exception leaves
            // msg "fail".
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @return java.util.Map
     * @description 校验申报价格
     */
    @ResponseBody
    @RequestMapping(value = "/checkSbjgForKd")
    public Map checkSbjgForKd(String hidsStr, String val, String valName, String sbjgm, String sbjgt) {
        Map map = Maps.newHashMap();
        String remind = "";
        int num = 0;
        String fjh = "";
        try {
            List<String> hidList = new ArrayList<>();
            // Splits without the single-id shortcut used in updateHxx. StringUtils.split also
            // handles a string with no comma, returning one element.
            hidList.addAll(Arrays.asList(StringUtils.split(hidsStr, ",")));
            HashMap hxxMap = new HashMap<>();
            hxxMap.put("hidList", hidList);
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfHByMap(hxxMap);
            // As in updateHxx, the permit is the one on the building that owns the first listed
            // house. A building without xkid, or a missing permit, skips straight to the contract
            // scan.
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfhList.get(0).getLjzid());
            if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                if(fcjyXjspfYxsxk!=null) {
                    // && binds tighter than ||, so this branch runs when the permit is both opened
                    // and sfdj "1", or when it is not opened (sfkp not "1"). In that case a role
                    // check follows, and getJsmc returning "no" refuses the change.
                    if (StringUtils.equals(fcjyXjspfYxsxk.getSfdj(), "1") && StringUtils.equals(fcjyXjspfYxsxk.getSfkp(), "1") || !StringUtils.equals(fcjyXjspfYxsxk.getSfkp(), "1")) {
                        String jsmc = lpbWebService.getJsmc();
                        if (StringUtils.equals(jsmc,"no")) {
                            map.put("msg", "未配置当前角色修改申报价格");
                            return map;
                        }
                    }else if (StringUtils.equals(fcjyXjspfYxsxk.getSfkp(), "1") && !StringUtils.equals(fcjyXjspfYxsxk.getSfdj(), "1")) {
                        map.put("msg", "当前户室已开盘且未暂停销售，无法修改申报价格");
                        return map;
                    }
                }
            }
            // Counts, over all contracts of all listed houses, those whose unit price exceeds the
            // new sbjgm. Contracts with shzt "302" or "601", with a null htje, or any request with
            // a blank sbjgm add nothing.
            for (String temp : hidList) {
                List<FcjyXjspfMmht> mmhtList = fcjyXjspfMmhtService.getAllFcjyXjspfMmhtByHid(temp);
                if (CollectionUtils.isNotEmpty(mmhtList)) {
                    for (FcjyXjspfMmht m : mmhtList) {
                        if (!StringUtils.equals(m.getShzt(), "302") && !StringUtils.equals(m.getShzt(), "601")) {
                            if (m.getHtje() != null) {
                                if (StringUtils.isNotBlank(sbjgm)) {
                                    FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(m.getHid());
                                    // Unit price is the contract amount divided by building area.
                                    // For example, htje 1,200,000 over jzmj 100 gives 12000, so
                                    // sbjgm "11000" is counted as lower.
                                    Double dj = m.getHtje() / m.getJzmj();
                                    if (Double.valueOf(sbjgm) < dj) {
                                        // num increases once per matching contract, so a house
                                        // with two such contracts adds 2 and its label appears
                                        // twice in fjh.
                                        num++;
                                        if (StringUtils.isNotBlank(fjh)) {
                                            // Each house is labelled as its dyh, then "单元", then
                                            // its fjh, and the labels are joined by commas.
                                            fjh = fjh + "," + fcjyXjspfh.getDyh() + "单元" + fcjyXjspfh.getFjh();
                                        } else {
                                            fjh = fcjyXjspfh.getDyh() + "单元" + fcjyXjspfh.getFjh();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // The reminder is only a warning. msg is still "success", and the client decides
            // whether to go on.
            if (num > 0) {
                remind = "当前所选户室中申报价格低于合同价格的户室共" + String.valueOf(num) + "户，分别为" + fjh;
                map.put("remind", remind);
            }
            map.put("msg", "success");
        } catch (Exception e) {
            logger.error(e.getMessage());
            // Unlike most endpoints here, the exception message is returned to the client inside
            // msg.
            map.put("msg", "校验执行出错，请联系管理员：" + e.getMessage());
        }
        return map;
    }

    /**
     * @return java.lang.String
     * @description 查看零散楼栋
     */
    @RequestMapping(value = "openLjzList")
    public String openLjzList(Model model, String ljzids) {
        model.addAttribute("ljzids", ljzids);
        // Returns the view name directly, without getPath, and passes ljzids on for the page's own
        // paged query.
        return "query/openLjzList";
    }

    /**
     * @param ljzid
     * @description 零散楼栋可修改校验
     */
    @ResponseBody
    @RequestMapping(value = "/checkUpdataLjz")
    public Map checkUpdataLjz(String ljzid, String ljzids) {
        Map map = Maps.newHashMap();
        String returnvalue = "";
        try {
            // A single ljzid takes priority over the list, and the service's text is returned
            // unchanged as msg.
            if (StringUtils.isNotBlank(ljzid)) {
                returnvalue = lpbWebService.checkUpdataLjz(ljzid);
            } else if (StringUtils.isNotBlank(ljzids)) {
                //多选楼幢遍历
                List<String> ljzidList = Arrays.asList(StringUtils.split(ljzids, ","));
                // Stops at the first building whose check returns any non-blank text, including
                // "success". All-blank results give msg "".
                for (String ljzidTemp : ljzidList) {
                    returnvalue = lpbWebService.checkUpdataLjz(ljzidTemp);
                    if (StringUtils.isNotBlank(returnvalue)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
    @ResponseBody
    @RequestMapping(value = "/distributionKfs")
    @SpfLog(name = "distributionKfs" ,description = "分配开发商")
    public Map distributionKfs(String ljzids, Long qybh) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(ljzids)) {
                // A blank ljzids leaves msg "fail". A missing qybh gives the fixed failure text
                // without calling the service.
                List<String> ljzIdList = Arrays.asList(StringUtils.split(ljzids, ","));
                if(qybh != null) {
                    returnvalue = lpbWebService.distributionKfs(ljzIdList,qybh);
                } else {
                    returnvalue = "分配失败，开发商企业信息有误！";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
    /**
     * Mirror of distributionKfs that cancels the assignment. When qybh is null it returns the same
     * failure text as assignment does.
     */
    @ResponseBody
    @RequestMapping(value = "/ljzQxfpKfs")
    @SpfLog(name = "ljzQxfpKfs" ,description = "取消分配开发商")
    public Map ljzQxfpKfs(String ljzids, Long qybh) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(ljzids)) {
                List<String> ljzIdList = Arrays.asList(StringUtils.split(ljzids, ","));
                if(qybh != null) {
                    returnvalue = lpbWebService.ljzQxfpKfs(ljzIdList,qybh);
                } else {
                    returnvalue = "分配失败，开发商企业信息有误！";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
    /**
    * @description  零散楼栋是否已分配开发商校验
    */
    @ResponseBody
    @RequestMapping(value = "/ljzSffpKfs")
    public Map ljzSffpKfs(String ljzids, Long qybh) {
        // Passes the raw comma string and qybh to the service unsplit. On an exception msg stays
        // null, and the stack trace is printed rather than logged.
        Map map = Maps.newHashMap();
        String returnvalue = null;
        try {
            returnvalue = lpbWebService.ljzSffpKfs(ljzids,qybh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @description 获取房屋买卖合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/getFwMmhtForWh")
    public Map getFwMmhtForWh(String bdcdyh,String hid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String htid = "";
        String xkid = "";
        String id = "";
        try{
            // Finds sales contracts by bdcdyh, joins their htid values into one comma list, and
            // separately records the first contract whose sfyx is not "2".
            List<FcjyXjspfMmhtFwxx> fwxxList=fcjyXjspfMmhtFwxxService.getMmhtFwxxListByBdcdyh(bdcdyh);
            if(fwxxList!=null){
                for(FcjyXjspfMmhtFwxx temp:fwxxList){
                    // For contracts A (sfyx "2") and B (sfyx "1"), htid becomes "A,B" and the "id"
                    // key becomes "B". The "id" key is absent when every contract has sfyx "2".
                    if(StringUtils.isBlank(htid)){
                        htid = temp.getHtid();
                    }else{
                        htid =htid +","+ temp.getHtid();
                    }
                }
                for(FcjyXjspfMmhtFwxx temp:fwxxList){
                    if(!StringUtils.equals("2",temp.getSfyx())){
                        id = temp.getHtid();
                        map.put("id",id);
                        break;
                    }
                }
            }
            // The permit id is looked up with getXkidByhid first and getXsXkidByhid second. With
            // no contract it is still looked up if hid is given, but msg then says no contract
            // exists.
            if (StringUtils.isNotBlank(htid)) {
                returnvalue = "success";
                xkid = hsqtxxService.getXkidByhid(hid);
                if(StringUtils.isBlank(xkid)){
                    xkid = hsqtxxService.getXsXkidByhid(hid);
                }
            }else{
                if(StringUtils.isNotBlank(hid)) {
                    xkid = hsqtxxService.getXkidByhid(hid);
                    if(StringUtils.isBlank(xkid)){
                        xkid = hsqtxxService.getXsXkidByhid(hid);
                    }
                }
                returnvalue = "该房屋未创建合同！";
            }
        }catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        map.put("htid", htid);
        map.put("xkid", xkid);
        return map;
    }

    /**
     * @description 获取房屋买卖合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/getFwMmht")
    public Map getFwMmht(String bdcdyh){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String htid = "";
        try{
            // Unlike getFwMmhtForWh, the contract id comes from one service call, and no permit
            // lookup is done.
            htid = lpbWebService.getHtidByBdcdyh(bdcdyh);
            if (StringUtils.isNotBlank(htid)) {
                returnvalue = "success";
            }else{
                returnvalue = "该房屋未创建合同！";
            }
        }catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        map.put("htid", htid);
        return map;
    }

    /**
     * @param model
     * @description 查看零散楼栋资金监管信息
     */
    @RequestMapping(value = "queryZjjgxx")
    public String queryZjjgxx(Model model, String ljzids, String xkid, String addLiz) {
        // One entry per building id, in the order given. Buildings whose service call returns null
        // are left out, so the list can be shorter than the id list.
        List<Map> zjjgxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(ljzids)) {
            List<String> ljzidList = new ArrayList<>();
            if (StringUtils.indexOf(ljzids, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzids, ",")));
            } else {
                ljzidList.add(ljzids);
            }
            for (String ljzid : ljzidList) {
                Map zjjgxxMap = fcjyXjspfLjzService.getZjjjxxByLjzid(ljzid);
                if (zjjgxxMap != null) {
                    zjjgxxList.add(zjjgxxMap);
                }
            }
        }
        model.addAttribute("ljzids", ljzids);
        model.addAttribute("zjjgxxList", zjjgxxList);
        model.addAttribute("xkid", xkid);
        model.addAttribute("addLiz", addLiz);
        return "query/queryZjjgxx";
    }

    /**
     * @description 校验零散楼栋是否有资金监管账号
     */
    @ResponseBody
    @RequestMapping(value = "/checkZjjgByLjzids")
    public Map checkZjjgByLjzids(String ljzids) {
        Map map = Maps.newHashMap();
        String returnvalue = "success";
        try {
            if (StringUtils.isNotBlank(ljzids)) {
                // The service returns the names of zones without an account, or blank. A non-blank
                // result is wrapped into the failure text, and blank or missing ljzids keep
                // "success".
                String zjjgzhMsg = fcjyXjspfLjzService.checkLjzExistZjjgzh(ljzids);
                if (StringUtils.isNotBlank(zjjgzhMsg)){
                    returnvalue = "隶属宗地：" + zjjgzhMsg + "无资金监管账号!";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
    /**
     * @description 关联土地证信息
     */
    @ResponseBody
    @RequestMapping(value = "/gltdz")
    @SpfLog(name = "gltdz" ,description = "关联土地证信息")
    public Map gltdz(String ljzid)  {
        // Links a building to the land-use right of its lszd zone. The default text is returned
        // when the building or the right is not found.
        Map map = Maps.newHashMap();
        String returnvalue = "该逻辑幢无土地证信息";
        try {
            if (StringUtils.isNotBlank(ljzid)) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                if(fcjyXjspfLjz!=null) {
                    FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getGxJsydsyqByLszd(fcjyXjspfLjz.getLszd());
                    if(fcjyXjspfJsydsyq!=null) {
                        // The right is saved before the building stores its qlid as jsydsyqid, so
                        // the building's reference points to a saved right.
                        fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
                        fcjyXjspfLjz.setJsydsyqid(fcjyXjspfJsydsyq.getQlid());
                        fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz);
                        returnvalue = "success";
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @param ljzids
     * @description 分配校验
     */
    @ResponseBody
    @RequestMapping(value = "/checkKfsIFDistr")
    public Map checkKfsIFDistr(String ljzids) {
        Map map = Maps.newHashMap();
        String returnvalue = "success";
        // This method has no try block, so a service exception leaves the method instead of
        // becoming a "fail" msg.
        if (StringUtils.isNotBlank(ljzids)) {
            List<String> ljzidList = new ArrayList<>();
            if (StringUtils.indexOf(ljzids, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzids, ",")));
            } else {
                ljzidList.add(ljzids);
            }
            if (CollectionUtils.isNotEmpty(ljzidList)){
                StringBuffer fwmcSb = new StringBuffer();
                // Collects the fwmc of every building that already has an xkid. For buildings A
                // (with xkid) and B (without), the message names only A, and the check fails.
                for (String ljzid : ljzidList){
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                    if(fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())){
                        if(StringUtils.isNotBlank(fwmcSb)){
                            fwmcSb.append("," + fcjyXjspfLjz.getFwmc());
                        }else{
                            fwmcSb.append(fcjyXjspfLjz.getFwmc());
                        }
                    }
                }
                if(StringUtils.isNotBlank(fwmcSb)){
                    returnvalue = "房屋名称：" + fwmcSb + "已申请销售许可，不可再次分配";
                }
            }
        }
        map.put("msg", returnvalue);
        return map;
    }
    /**
     * @description 获取许可的销售结束日期
     */
    @ResponseBody
    @RequestMapping(value = "/checkXkzDate")
    public Map checkXkzDate(String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if(StringUtils.isNotBlank(xkid)) {
                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
                // Succeeds only when the permit exists and has a sales end date, which is returned
                // as xsjsrq in whatever form the entity holds it.
                if(fcjyXjspfYxsxk != null && fcjyXjspfYxsxk.getXsjsrq()!=null) {
                    map.put("xsjsrq", fcjyXjspfYxsxk.getXsjsrq());
                    returnvalue = "success";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
    /**
     * @description  楼幢所属开发商企业信息
    */
    @ResponseBody
    @RequestMapping(value = "/queryKfsqy")
    public Map queryKfsqy(String ljzid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            if (StringUtils.isNotBlank(ljzid)) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                // The developer number stored on the building is converted with toString for the
                // enterprise lookup. qymc is returned only when it is non-blank.
                if (fcjyXjspfLjz != null && fcjyXjspfLjz.getFdckfqybh() != null) {
                    FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByQybh(fcjyXjspfLjz.getFdckfqybh().toString());
                    if (fcjyCyztCyqyjbxx != null && StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getQymc())) {
                        map.put("qymc",fcjyCyztCyqyjbxx.getQymc());
                        returnvalue = "success";
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        map.put("msg", returnvalue);
        return map;
    }
    @ResponseBody
    @RequestMapping(value = "/sfYsc")
    public Map sfYsc(String ljzid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String isSc = "";
        try {
            if (StringUtils.isNotBlank(ljzid)) {
                Map<String, Object> paramMap = Maps.newHashMap();
                // The "getFirst" key is passed to both house lists. Measured houses (listFwHs) are
                // checked before predicted ones (listYcFwHs).
                paramMap.put("ljzId", ljzid);
                paramMap.put("getFirst", "getFirst");
                List<Map<String, Object>> fwHsList = lpbService.listFwHs(paramMap);
                if (CollectionUtils.isNotEmpty(fwHsList)) {
                    isSc = "实测";
                } else {
                    fwHsList = lpbService.listYcFwHs(paramMap);
                    if (CollectionUtils.isNotEmpty(fwHsList)) {
                        isSc = "预测";
                    }
                }
                // "success" is set for any non-blank ljzid, even when neither list has houses and
                // isSc stays "".
                returnvalue = "success";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("msg", returnvalue);
        map.put("isSc",isSc);
        return map;
    }

    /**
     * @return java.lang.String
     * @description 根据楼盘id分配开发商
     */
    @RequestMapping(value = "queryLpbKfs")
    public String queryLpbKfs(Model model,String ljzids){
        model.addAttribute("ljzids",ljzids);
        return super.getPath("query/queryLpbKfs");
    }
    /**
     * @return java.lang.Object
     * @description 分页查询企业信息
     */
    @ResponseBody
    @RequestMapping(value = "/getQyByPage")
    public Object getQyByPage(int page, int rows, String qymc) throws Exception {
        List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList = lpbWebService.getFcjyCyztCyqyjbxxByQymc(qymc);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
            // Paging happens in memory: the full enterprise list for qymc is loaded and cut to
            // page and rows by PageModel and CommonUtil.orgnizePage.
            return ListWrapMapper.ok(CommonUtil.orgnizePage(new PageModel<FcjyCyztCyqyjbxx>(page, rows, fcjyCyztCyqyjbxxList)));
        }

        // With no match, an empty page is built directly instead of going through PageModel.
        return ListWrapMapper.ok(new PageImpl<>(new ArrayList(),0,0,10));
    }

    /**
     * @return java.util.Map
     * @description 零散楼栋取消关联开发商
     */
    @ResponseBody
    @RequestMapping(value = "/cancelFpkfs")
    public Map cancelFpkfs(String ljzids) {
        Map map = Maps.newHashMap();
        String returnvalue = "";
        if (StringUtils.isNotBlank(ljzids)) {
            //多选楼幢遍历
            List<String> ljzIdList = Arrays.asList(StringUtils.split(ljzids, ","));
            for (String ljzidTemp : ljzIdList) {
                // Each building is checked with checkUpdataLjz. Unlike checkUpdataLjz, the loop
                // breaks only on non-blank text other than "success", and continues on blank or
                // "success".
                returnvalue = lpbWebService.checkUpdataLjz(ljzidTemp);
                if (StringUtils.isNotBlank(returnvalue) && !returnvalue.equals("success")) {
                    break;
                }
            }
            //判断未出现问题后再修改
            if (StringUtils.isNotBlank(returnvalue) && returnvalue.equals("success")) {
                for (String ljzid : ljzIdList) {
                    fcjyXjspfLjzService.clearFcjyXjspfLjzQybhByLjzid(ljzid);
                }
                returnvalue = "success";
            }
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * @description 查询日志
     */
    @ResponseBody
    @RequestMapping(value = "queryProjectManageRz")
    public void queryProjectManageRz(String fwmc,String zldz,String dh) {
        HashMap map = new HashMap();
        // All three keys are put even when their values are null, unlike the paged searches that
        // leave out blank filters.
        map.put("zldz",zldz);
        map.put("fwmc",fwmc);
        map.put("dh",dh);
        fcjyXjspfLjzService.queryFcjyXjspfLjzRz(map);
    }

    @ResponseBody
    @RequestMapping(value = "/updateSfdj")
    public Map updateSfdj(String hidsStr,String sfdj) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if(StringUtils.isNotBlank(hidsStr)){
                // String.split keeps empty middle tokens, unlike StringUtils.split. "a,,b" gives
                // ["a", "", "b"], and trailing empties are dropped.
                String [] hids = hidsStr.split(",");
                List<String> hidList = Arrays.asList(hids);
                fcjyXjspfhService.postXssdcsToQj(hidList,sfdj);
                returnvalue = "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("msg", returnvalue);
        return map;
    }
    @ResponseBody
    @RequestMapping(value = "/checkExistLsMmht")
    public Map checkExistLsMmht(String hidsStr) {
        // The service builds the whole response map, including its keys.
        Map map = lpbWebService.checkExistLsMmht(hidsStr);
        return map;
    }

    @RequestMapping(value = "/getBaMmhtList")
    public String getBaMmhtList(Model model, String hidsStr){
        // The service fills the model with the contracts for the given houses before the list view
        // is returned.
        lpbWebService.initBaMmhtList(model,hidsStr);
        return super.getPath("query/queryBaMmhtList");
    }

    /**
     * @description 根据许可查询楼栋及各楼栋的户室
     * @return java.util.Map
     * @param xkid
     */
    @ResponseBody
    @RequestMapping(value = "/queryLjzByXkid")
    public Map queryLjzByXkid(String xkid){
        Map map = new HashMap();
        List<FcjyXjspfLjz> ljzs = fcjyXjspfLjzService.getFcjyXjspfLjzByHByXkid(xkid);
        List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfhByXkid(xkid);
        // Groups house ids by building id. For houses h1 and h2 in building L1 and h3 in building
        // L2, flmap becomes {L1: [h1, h2], L2: [h3]}.
        Map<String, List<String>> flmap = new HashMap<>();
        for (FcjyXjspfh h : fcjyXjspfhList){
            if(flmap.containsKey(h.getLjzid())){
                List<String> hids = flmap.get(h.getLjzid());
                hids.add(h.getHid());
                flmap.put(h.getLjzid(),hids);
            }else{
                List<String> hids = new ArrayList<>();
                hids.add(h.getHid());
                flmap.put(h.getLjzid(),hids);
            }
        }
        // success depends only on the building list. flmap and data are returned only when at
        // least one building matches the permit.
        if (CollectionUtils.isNotEmpty(ljzs)){
            map.put("success",true);
            map.put("data",ljzs);
            map.put("flmap",flmap);
        }else{
            map.put("success",false);
        }
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/updateLjzxx")
    public Map updateLjzxx(String ljzid){
        Map map = Maps.newHashMap();
        String returnvalue = "success";
        try{
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            // The permit comes from the building's xkid. When no permit is found, nothing is
            // changed and msg keeps its initial "success".
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
            if(fcjyXjspfYxsxk!=null){
                returnvalue = "success";
                List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
                List<FcjyXjspfh> fcjyXjspfhList = new ArrayList<FcjyXjspfh>();
                fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(fcjyXjspfYxsxk.getXkid());
                if(CollectionUtils.isNotEmpty(fcjyXjspfhList)){
                    // Running totals over all houses of the permit: xkmj and zjzmj areas, plus
                    // per-use counts, areas and declared-price sums.
                    Double xkmj = 0.0;
                    Double zjzmj = 0.0;
                    int syyfts=0;
                    int zzyfts=0;
                    int bgyfts=0;
                    int fzyfts=0;
                    Double syyfjzgm=0.0;
                    Double zzyfjzgm=0.0;
                    Double bgyfjzgm=0.0;
                    Double fzyfjzgm=0.0;
                    Double syyfwctze=0.0;
                    Double zzyfwctze=0.0;
                    Double bgyfwctze=0.0;
                    Double fzyfwctze=0.0;
                    for(FcjyXjspfh fcjyXjspfh : fcjyXjspfhList){
                        // Permit area counts only houses with a non-blank yflx other than "1" and
                        // "2". It uses predicted area (ycjzmj) when the permit lx is "YS" and
                        // measured area (scjzmj) otherwise, and null areas add nothing.
                        if(StringUtils.isNotBlank(fcjyXjspfh.getYflx()) && !CommonUtil.indexOfStrs(new String[]{"1","2"},fcjyXjspfh.getYflx())){
                            if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                if(fcjyXjspfh.getYcjzmj()!=null) {
                                    xkmj =  xkmj + fcjyXjspfh.getYcjzmj();
                                }
                            }else{
                                if(fcjyXjspfh.getScjzmj()!=null) {
                                    xkmj =  xkmj + fcjyXjspfh.getScjzmj();
                                }
                            }
                        }
                        // Every house is stamped with the permit's xmid and xkid. These changes
                        // are stored by the batch save after the loop.
                        fcjyXjspfh.setXmid(fcjyXjspfYxsxk.getXmid());
                        fcjyXjspfh.setXkid(fcjyXjspfYxsxk.getXkid());
                        // For dwdm "210624", total area prefers measured area and falls back to
                        // predicted. Other dwdm values choose by the permit lx, as xkmj does.
                        if(StringUtils.equals("210624",dwdm)){
                            if(fcjyXjspfh.getScjzmj()!=null){
                                zjzmj = zjzmj + fcjyXjspfh.getScjzmj();
                            }else if(fcjyXjspfh.getYcjzmj()!=null) {
                                zjzmj = zjzmj + fcjyXjspfh.getYcjzmj();
                            }
                        }else {
                            if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                if(fcjyXjspfh.getYcjzmj()!=null) {
                                    zjzmj =  zjzmj + fcjyXjspfh.getYcjzmj();
                                }
                            }else{
                                if(fcjyXjspfh.getScjzmj()!=null) {
                                    zjzmj =  zjzmj + fcjyXjspfh.getScjzmj();
                                }
                            }
                        }
                        // Per-use breakdown only for these two dwdm values. fwyt "31", "10" and
                        // "2" get their own buckets, and every other fwyt, null included, goes to
                        // the fz bucket.
                        if(StringUtils.equals(dwdm,"340221")||StringUtils.equals(dwdm,"341824")){
                            if(StringUtils.equals(fcjyXjspfh.getFwyt(),"31")){
                                syyfts++;
                                if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                    if(fcjyXjspfh.getYcjzmj()!=null) {
                                        syyfjzgm =  syyfjzgm + fcjyXjspfh.getYcjzmj();
                                    }
                                }else{
                                    if(fcjyXjspfh.getScjzmj()!=null) {
                                        syyfjzgm =  syyfjzgm + fcjyXjspfh.getScjzmj();
                                    }
                                }
                                // Adds the house's sbjgt, or 0 when null, to the bucket total. The
                                // sum is scaled down only at the end.
                                syyfwctze = syyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                            }else if(StringUtils.equals(fcjyXjspfh.getFwyt(),"10")){
                                zzyfts++;
                                if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                    if(fcjyXjspfh.getYcjzmj()!=null) {
                                        zzyfjzgm =  zzyfjzgm + fcjyXjspfh.getYcjzmj();
                                    }
                                }else{
                                    if(fcjyXjspfh.getScjzmj()!=null) {
                                        zzyfjzgm =  zzyfjzgm + fcjyXjspfh.getScjzmj();
                                    }
                                }
                                zzyfwctze = zzyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                            }else if(StringUtils.equals(fcjyXjspfh.getFwyt(),"2")){
                                bgyfts++;
                                if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                    if(fcjyXjspfh.getYcjzmj()!=null) {
                                        bgyfjzgm =  bgyfjzgm + fcjyXjspfh.getYcjzmj();
                                    }
                                }else{
                                    if(fcjyXjspfh.getScjzmj()!=null) {
                                        bgyfjzgm =  bgyfjzgm + fcjyXjspfh.getScjzmj();
                                    }
                                }
                                bgyfwctze = bgyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                            }else{
                                fzyfts++;
                                if(StringUtils.equals(fcjyXjspfYxsxk.getLx(),"YS")){
                                    if(fcjyXjspfh.getYcjzmj()!=null) {
                                        fzyfjzgm =  fzyfjzgm + fcjyXjspfh.getYcjzmj();
                                    }
                                }else{
                                    if(fcjyXjspfh.getScjzmj()!=null) {
                                        fzyfjzgm =  fzyfjzgm + fcjyXjspfh.getScjzmj();
                                    }
                                }
                                fzyfwctze = fzyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                            }
                        }
                    }
                    // House counts are the number of houses returned for the permit, whatever
                    // their yflx. xkmj, in contrast, is filtered by yflx.
                    fcjyXjspfYxsxk.setZts(fcjyXjspfhList.size());
                    fcjyXjspfYxsxk.setZjzmj(zjzmj);
                    fcjyXjspfYxsxk.setXkts(fcjyXjspfhList.size());
                    fcjyXjspfYxsxk.setXkmj(xkmj);
                    if(StringUtils.equals(dwdm,"340221")||StringUtils.equals(dwdm,"341824")){
                        fcjyXjspfYxsxk.setSyyfjzgm(String.valueOf(syyfjzgm));
                        fcjyXjspfYxsxk.setZzyfjzgm(String.valueOf(zzyfjzgm));
                        fcjyXjspfYxsxk.setBgyfjzgm(String.valueOf(bgyfjzgm));
                        fcjyXjspfYxsxk.setFzyfjzgm(String.valueOf(fzyfjzgm));
                        fcjyXjspfYxsxk.setSyyfts(syyfts);
                        fcjyXjspfYxsxk.setZzyfts(zzyfts);
                        fcjyXjspfYxsxk.setBgyfts(bgyfts);
                        fcjyXjspfYxsxk.setFzyfts(fzyfts);
                        // Bucket totals are stored divided by 10000. A sum of 1,500,000 is stored
                        // as 150.0.
                        fcjyXjspfYxsxk.setSyyfwctze(syyfwctze/10000);
                        fcjyXjspfYxsxk.setZzyfwctze(zzyfwctze/10000);
                        fcjyXjspfYxsxk.setBgyfwctze(bgyfwctze/10000);
                        fcjyXjspfYxsxk.setFzyfwctze(fzyfwctze/10000);
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Average price uses the undivided total over the bucket area, formatted
                        // to two decimals, and is "0.00" when the area is 0. For example,
                        // 1,500,000 over 150 gives "10000.00".
                        fcjyXjspfYxsxk.setSyyfysjg(String.valueOf(df.format(syyfjzgm>0 ? syyfwctze/syyfjzgm : 0)));
                        fcjyXjspfYxsxk.setZzyfysjg(String.valueOf(df.format(zzyfjzgm>0 ? zzyfwctze/zzyfjzgm : 0)));
                        fcjyXjspfYxsxk.setBgyfysjg(String.valueOf(df.format(bgyfjzgm>0 ? bgyfwctze/bgyfjzgm : 0)));
                        fcjyXjspfYxsxk.setFzyfysjg(String.valueOf(df.format(fzyfjzgm>0 ? fzyfwctze/fzyfjzgm : 0)));
                    }
                    // Houses are saved before the permit, so their new xmid and xkid are stored
                    // even for the "210624" recalculation that follows.
                    fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhList);
                    if(StringUtils.equals(dwdm,"210624")){
                        fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByXkid(fcjyXjspfYxsxk.getXkid());
                        // For "210624", setKDYfxq recomputes the per-use figures from the permit's
                        // buildings. The "notSave" argument is passed, and the permit is saved
                        // explicitly below.
                        fcjyXjspfYxsxk = yxsxkWebService.setKDYfxq(fcjyXjspfYxsxk,fcjyXjspfLjzList,"notSave");
                        // Replaces the earlier house count with the sum of the sy, zz and fz
                        // counts and ckts. The bg count is not part of the sum.
                        fcjyXjspfYxsxk.setXkts(fcjyXjspfYxsxk.getSyyfts()+fcjyXjspfYxsxk.getZzyfts()+fcjyXjspfYxsxk.getFzyfts()+fcjyXjspfYxsxk.getCkts());
                        // The area strings are parsed back to numbers and added together. The
                        // result replaces the yflx-filtered xkmj computed above.
                        fcjyXjspfYxsxk.setXkmj(Double.valueOf(fcjyXjspfYxsxk.getSyyfjzgm())+Double.valueOf(fcjyXjspfYxsxk.getZzyfjzgm())+Double.valueOf(fcjyXjspfYxsxk.getFzyfjzgm())+Double.valueOf(fcjyXjspfYxsxk.getCkjzgm()));
                        logger.info("xkts------"+fcjyXjspfYxsxk.getXkts()+"xkmj------"+fcjyXjspfYxsxk.getXkmj());
                    }
                    fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            // Any exception, including one from a missing building, turns msg into "fail" after
            // logging the message.
            returnvalue = "fail";
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/getSbjg")
    public FcjyXjspfh getSbjg(String hidsStr){
        // Returns a single house's record only for one id. Any string containing a comma returns
        // null, giving an empty response body.
        if(StringUtils.indexOf(hidsStr,",")>-1){
            return null;
        }
        return fcjyXjspfHService.getFcjyXjspfhByHid(hidsStr);
    }
}
