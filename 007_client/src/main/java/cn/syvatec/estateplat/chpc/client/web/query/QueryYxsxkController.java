/*
 * Serves the Spring MVC page views and JSON endpoints under /queryYxsxk for presale ("YS") and
 * sale ("XS") permit records, their linked buildings (ljz), households (h), sale contracts and
 * declared prices. Page handlers first let yxsxkWebService.initYxsxkCzxx fill the model for a kind
 * and a mode string, then pick a template by the inherited dwdm code and sometimes by the user's
 * role. JSON handlers load records through the injected data services, change and save them, and
 * report the outcome as plain strings in a map. The controller holds no per-request state in its
 * fields: each call works only on what it loads. Some flows need a set order: a project is linked
 * to the permit before its id is pushed down to buildings and households, and a price snapshot is
 * taken by saveLsSbjg before qxbgSbjg can restore from it.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.aop.ConfigServiceProxyHandler;
import cn.syvatec.estateplat.chpc.client.service.page.YxsxkWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.Result;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkGlService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfBaYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.config.SynchroDjsjService;
import cn.syvatec.estateplat.ret.common.utils.ResultUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Most JSON handlers answer with a new map whose "msg" or "info" key holds "success", "fail" or
 * "haveBeenLink". Many of them catch Exception, log only its message and return the failure value,
 * so the client gets a normal response either way. The region branches all test dwdm, which is
 * inherited from BaseController, as are logger and the URL fields used by printYxsxk and
 * createAllFileFolder.
 */
@Controller
@RequestMapping("/queryYxsxk")
public class QueryYxsxkController extends BaseController {

    @Autowired
    private YxsxkWebService yxsxkWebService;  //预现售许可页面服务

    @Autowired
    private YsxxkGlService ysxxkGlService;

    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;

    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;

    @Autowired
    private YsxxkPrintService ysxxkPrintService;

    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;

    /**
     * Read only by ljyzx, which asks it for a SynchroDjsjService proxy keyed by each household's
     * sjlydq value.
     */
    @Autowired
    private ConfigServiceProxyHandler configServiceProxyHandler;

    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;

    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;

    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;

    /**
     * Supplies the ZR prefill in edit and the price-history rows (max sxh, insert, read back) used
     * by queryLpbSbjg, saveLsSbjg and qxbgSbjg.
     */
    @Autowired
    private FcjyXjspfBaYxsxkService fcjyXjspfBaYxsxkService;


    //预售许可证申请页面
    @RequestMapping("edit")
    public String edit(Model model, String xkid,String lcdl) {
        // The model is filled before any template is chosen, so every view below renders the same
        // permit data. spck, bgck and zxck make the same call and differ only in the mode string
        // ("YSSP", "YSBG", "YSZX").
        yxsxkWebService.initYxsxkCzxx(model,xkid,"YS",super.getUserId(),"YSSQ");
        //按地区代码区分页面
        if(StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                StringUtils.equals(dwdm,"231084") ||StringUtils.equals(dwdm,"210882")){
            //商品房办理角色进入审批查看页面
            if(StringUtils.equals(PublicUtil.getRoleName(), "商品房办理")){
                return super.getPath("manage/dwdm/spckYxsxk");
            }

            return super.getPath("manage/dwdm/yxsxkCzxx");
        }

        // For dwdm 340221 or 341824 under lcdl "ZR", the company and project names are copied into
        // ykfqy and yxmmc from the FcjyXjspfBaYxsxk record fetched with the code "211". When no
        // record is found, the two attributes are simply absent from the model.
        if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")) && StringUtils.equals(lcdl, "ZR")){
            FcjyXjspfBaYxsxk fcjyXjspfBaYxsxk = fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByXkid(xkid,"211");
            if (fcjyXjspfBaYxsxk !=null){
                model.addAttribute("ykfqy",fcjyXjspfBaYxsxk.getFdckfqymc());
                model.addAttribute("yxmmc",fcjyXjspfBaYxsxk.getXmmc());
            }
        }
        return super.getPath("manage/dwdm/yxsxkCzxx");
    }
    //预售许可证审批查看
    @RequestMapping("spck")
    public String spck(Model model, String xkid,String lcdl) {
        logger.info("dwdm  is "+dwdm);
        yxsxkWebService.initYxsxkCzxx(model,xkid,"YS",super.getUserId(),"YSSP");
        //按地区代码区分页面
        if(StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                StringUtils.equals(dwdm,"231084") ||StringUtils.equals(dwdm,"210882")) {
            //是否获取表单修改授信区间
            model.addAttribute("changeXkbz",AppConfig.getProperty("jz.xk.changebz"));
            // sbjgShow ends true when any of the user's role names equals any comma-separated
            // entry of jz.sbjgButton.show, or when the user has no roles at all. It stays false
            // when the property is blank and roles exist. Example: property "A,B" and roles [C, B]
            // give true. The break leaves only the inner loop, but once true the flag is never
            // reset, so the outcome is the same.
            Boolean sbjgShow=false;
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfRoleVo> lstRole = userInfo.getLstRole();
            String sbjgButtonStr = AppConfig.getProperty("jz.sbjgButton.show");
            logger.info("申报价格（价格区间）配置角色名称"+sbjgButtonStr);
            if(StringUtils.isNotBlank(sbjgButtonStr) && CollectionUtils.isNotEmpty(lstRole)){
                String[] sbjgButtons = sbjgButtonStr.split(",");
                for (int i=0;i<lstRole.size();i++){
                    for (String sbjgButton: sbjgButtons) {
                        if(StringUtils.equals(lstRole.get(i).getRoleName(),sbjgButton)){
                            sbjgShow=true;
                            break;
                        }
                    }
               }
            }else if(CollectionUtils.isEmpty(lstRole)){
                sbjgShow = true;
            }
            model.addAttribute("sbjgShow",sbjgShow);
        }
        // lcdl reaches the view in every region here. xsSpck adds it only inside the four-region
        // branch.
        model.addAttribute("lcdl",lcdl);
        return super.getPath("manage/dwdm/spckYxsxk");
    }

    //预售许可证变更查看
    @RequestMapping("bgck")
    public String bgck(Model model, String xkid,String lcdl) {
        // Everything after this call mirrors spck line for line, so a change to the sbjgShow rule
        // has to be made in both methods.
        yxsxkWebService.initYxsxkCzxx(model,xkid,"YS",super.getUserId(),"YSBG");
        //按地区代码区分页面
        if(StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                StringUtils.equals(dwdm,"231084") ||StringUtils.equals(dwdm,"210882")) {
            //是否获取表单修改授信区间
            model.addAttribute("changeXkbz",AppConfig.getProperty("jz.xk.changebz"));
            Boolean sbjgShow=false;
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfRoleVo> lstRole = userInfo.getLstRole();
            String sbjgButtonStr = AppConfig.getProperty("jz.sbjgButton.show");
            logger.info("申报价格（价格区间）配置角色名称"+sbjgButtonStr);
            if(StringUtils.isNotBlank(sbjgButtonStr) && CollectionUtils.isNotEmpty(lstRole)){
                String[] sbjgButtons = sbjgButtonStr.split(",");
                for (int i=0;i<lstRole.size();i++){
                    for (String sbjgButton: sbjgButtons) {
                        if(StringUtils.equals(lstRole.get(i).getRoleName(),sbjgButton)){
                            sbjgShow=true;
                            break;
                        }
                    }
                }
            }else if(CollectionUtils.isEmpty(lstRole)){
                sbjgShow = true;
            }
            model.addAttribute("sbjgShow",sbjgShow);
        }
        model.addAttribute("lcdl",lcdl);
        return super.getPath("manage/dwdm/spckYxsxk");
    }


    //预售许可证注销查看
    @RequestMapping("zxck")
    public String zxck(Model model, String xkid) {
        // Cancellation view: there is no region branching, so every dwdm gets spckYxsxk.
        yxsxkWebService.initYxsxkCzxx(model,xkid,"YS",super.getUserId(),"YSZX");
        return super.getPath("manage/dwdm/spckYxsxk");
    }

    //销售许可证申请页面
    @RequestMapping("xsEdit")
    public String xsEdit(Model model, String xkid) {
        // Sale-permit form. Only the four listed regions combined with the 商品房办理 role go to the
        // spckXsxk view; every other case, whatever the dwdm, gets xsxkCzxx.
        yxsxkWebService.initYxsxkCzxx(model,xkid,"XS",super.getUserId(),"XSSQ");
        //按地区代码区分页面
        if(StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                StringUtils.equals(dwdm,"231084") ||StringUtils.equals(dwdm,"210882")) {
            if (StringUtils.equals(PublicUtil.getRoleName(), "商品房办理")) {
                return super.getPath("manage/dwdm/spckXsxk");
            }
        }
        return super.getPath("manage/dwdm/xsxkCzxx");
    }
    //销售许可证审批查看
    @RequestMapping("xsSpck")
    public String xsSpck(Model model, String xkid,String lcdl) {
        // Mode "XSSP". changeXkbz and lcdl are added only for the four listed regions, and the
        // same template is returned for all regions.
        yxsxkWebService.initYxsxkCzxx(model,xkid,"XS",super.getUserId(),"XSSP");
        //按地区代码区分页面
        if(StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                StringUtils.equals(dwdm,"231084") ||StringUtils.equals(dwdm,"210882")) {
            //是否获取表单修改授信区间
            model.addAttribute("changeXkbz",AppConfig.getProperty("jz.xk.changebz"));
            model.addAttribute("lcdl",lcdl);
        }
        return super.getPath("manage/dwdm/spckXsxk");
    }
    //销售许可证变更查看
    @RequestMapping("xsBgck")
    public String xsBgck(Model model, String xkid) {
        // xsBgck and xsZxck differ only in the mode string ("XSBG", "XSZX") and always return
        // spckXsxk.
        yxsxkWebService.initYxsxkCzxx(model,xkid,"XS",super.getUserId(),"XSBG");
        return super.getPath("manage/dwdm/spckXsxk");
    }
    //销售许可证注销查看
    @RequestMapping("xsZxck")
    public String xsZxck(Model model, String xkid) {
        yxsxkWebService.initYxsxkCzxx(model,xkid,"XS",super.getUserId(),"XSZX");
        return super.getPath("manage/dwdm/spckXsxk");
    }


    //保存预售许可证信息
    @ResponseBody
    @RequestMapping("saveYsxk")
    public Map saveYsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk,String yxkzh){
        // Binds the posted form into a permit, applies the defaults and regional rules, saves it
        // twice, and then logs the stored copy. The result is msg "success" only when every step
        // completes. A null permit, or any exception (which is logged), leaves "fail".
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            if(fcjyXjspfYxsxk!=null){
                // A missing expiry date ysyxqz defaults to 2099-12-31. If the parse ever threw,
                // the catch below would turn the whole save into "fail".
                if(fcjyXjspfYxsxk.getYsyxqz()==null)
                    fcjyXjspfYxsxk.setYsyxqz(new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31"));
                //指定地区许可证号变更时更新许可证号状态
                if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824"))){
                    // The permit number is taken as the text between the first "第" and the last
                    // character. Example: "预售第0012号" gives "0012". When the old number yxkzh and
                    // the new xkzh differ, the old number's status is set to zt "0" before the new
                    // one is set to zt "1", both filtered by the permit's lx.
                    if(StringUtils.isNotBlank(yxkzh)) {
                        String yxkzhNum = yxkzh.substring(yxkzh.indexOf("第") +1, yxkzh.length()-1);
                        String xkzhNum = fcjyXjspfYxsxk.getXkzh().substring(fcjyXjspfYxsxk.getXkzh().indexOf("第") +1, fcjyXjspfYxsxk.getXkzh().length()-1);
                        if(!StringUtils.equals(yxkzhNum,xkzhNum)){
                            //将原预售许可证号置为无效
                            Map wsyMap = new HashMap();
                            wsyMap.put("zt","0");
                            wsyMap.put("xkzh",yxkzhNum);
                            wsyMap.put("lx",fcjyXjspfYxsxk.getLx());
                            fcjyXjspfYxsxkService.updateXkzhztByXkzh(wsyMap);
                            //启用现有许可证号
                            Map ysyMap = new HashMap();
                            ysyMap.put("zt","1");
                            ysyMap.put("xkzh",xkzhNum);
                            ysyMap.put("lx",fcjyXjspfYxsxk.getLx());
                            fcjyXjspfYxsxkService.updateXkzhztByXkzh(ysyMap);
                        }
                    }
                }

                //指定地区状态为201时，按房地产企业编号查出企业名称赋值
                if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")) && StringUtils.equals(fcjyXjspfYxsxk.getZt(),"201")){
                    FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByQybh(fcjyXjspfYxsxk.getFdckfqybh().toString());
                    fcjyXjspfYxsxk.setFdckfqymc(fcjyCyztCyqyjbxx.getQymc());
                }

                // The record is saved, then passed to saveEditNullFcjyXjspfYxsxk. Only after both
                // calls is it reloaded by xkid, so saveFcjyXjspfYxsxkRz receives the stored state
                // rather than the posted form. A blank xkid skips that last step.
                fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
                fcjyXjspfYxsxkService.saveEditNullFcjyXjspfYxsxk(fcjyXjspfYxsxk);
                if(StringUtils.isNotBlank(fcjyXjspfYxsxk.getXkid())) {
                    FcjyXjspfYxsxk yxsxkRz = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfYxsxk.getXkid());
                    fcjyXjspfYxsxkService.saveFcjyXjspfYxsxkRz(yxsxkRz);
                }
                returnvalue = "success";
            }
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }
    /**
     * 获取预售许可证XML
     * @param xkid
     * @param response
     */
    @RequestMapping("/getYxsxkXml")
    public void getYxsxkXml(String xkid, HttpServletResponse response) {
        // A blank xkid writes nothing, so the response body stays empty. Otherwise
        // ysxxkPrintService writes straight into the response, with "" as its third argument.
        if(StringUtils.isNotBlank(xkid)){
            ysxxkPrintService.getXkzxx(response,xkid,"");
        }
    }
    /**
     * 校验是否存在已创建合同的户室，这些户室不能再变更使用房类型
     * @param xkid
     */
    @RequestMapping("/checkHifCreateHt")
    @ResponseBody
    public Map checkHifCreateHt(String xkid,String hids){
        // Returns info "fail" with a msg from the first check that finds a contract, and info
        // "success" with no msg otherwise. The two checks run in order: first the whole permit,
        // then the given hids.
        Map map = new HashMap();
        String returnValue = "fail";
        String msg = "";

        if(StringUtils.isNotBlank(xkid)) {
            // The permit-wide check is skipped for dwdm 210700, 211322 and 210882; 231084 is still
            // checked here, unlike in checkHasWbaHt. Any household of the permit with a contract
            // from getFcjyXjspfMmhtByHid stops the method at once.
            if(!StringUtils.equals(dwdm, "210700") && !StringUtils.equals(dwdm, "211322") && !StringUtils.equals(dwdm,"210882")) {//指定地区不校验
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
                if(CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    //判断当前这批户室是否已经存在合同
                    for (FcjyXjspfh hxx : fcjyXjspfhList) {
                        FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHid(hxx.getHid());
                        if(mmht != null ){
                            msg = "当前许可存在户室已创建合同，无法变更";
                            map.put("info",returnValue);
                            map.put("msg",msg);
                            return map;
                        }
                    }
                }
            }
        }

        // The second check looks up contracts through getFcjyXjspfFzxMmhtByHid and collects the
        // room numbers (fjh) of every hid that has one. Example: hids "h1,h2" whose rooms 101 and
        // 102 both have contracts give "户室101,102已创建合同，无法修改用房类型".
        if(StringUtils.isNotBlank(hids)){
            List<String> hidLists = Arrays.asList(StringUtils.split(hids, ","));
            List<String> fjhs = new ArrayList<>();
            for (String hid : hidLists) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hid);

                //判断当前这批户室是否已经存在合同
                FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfFzxMmhtByHid(hid);
                if(mmht != null){
                    fjhs.add(fcjyXjspfh.getFjh());
                }
            }
            if(CollectionUtils.isNotEmpty(fjhs)){
                String hidStr = PublicUtil.join(",",fjhs);
                msg = "户室"+hidStr+"已创建合同，无法修改用房类型";
                map.put("info",returnValue);
                map.put("msg",msg);
                return map;
            }
        }
        // Reached only when neither check found a contract; a blank xkid and blank hids also land
        // here.
        returnValue = "success";
        map.put("info",returnValue);
        return map;
    }

    @RequestMapping("/checkCanXgDzf")
    @ResponseBody
    public Map checkCanXgDzf(String xkid,String hids){
        Map map = new HashMap();
        String returnValue = "fail";
        String msg = "";
        if(StringUtils.isNotBlank(hids)){
            List<String> hidLists = Arrays.asList(StringUtils.split(hids, ","));
            List<String> fjhs = new ArrayList<>();
            for (String hid : hidLists) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hid);

                //判断当前这批户室是否已经存在合同
                FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfFzxMmhtByHid(hid);
                if(mmht != null){
                    fjhs.add(fcjyXjspfh.getFjh());
                }
            }
            if(CollectionUtils.isNotEmpty(fjhs)){
                String hidStr = PublicUtil.join(",",fjhs);
                msg = "户室"+hidStr+"已创建合同，无法修改是否抵债房";
                map.put("info",returnValue);
                map.put("msg",msg);
                return map;
            }
        }
        returnValue = "success";
        map.put("info",returnValue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/printYxsxk")
    public void printYxsxk(String xkid, HttpServletResponse response) throws IOException{
        // Builds a small XML document that points a print client at the .fr3 template under
        // chpcClientUrl and at a data URL under chpcUrl. The document is written as the response
        // body.
        StringBuilder modalUrls = new StringBuilder();
        StringBuilder xmlUrls = new StringBuilder();
        modalUrls.append(chpcClientUrl).append("/static/print/fcjyXjspfYxsxkPrint.fr3");
        // xkid is URL-encoded as UTF-8 so that characters such as & or spaces cannot break the
        // query string. A null xkid makes the StringBuilder append the text "null".
        xmlUrls.append(chpcUrl).append("/ysxzCz/getYxsxkXml?xkid=").append(xkid == null ? null : URLEncoder.encode(xkid, "UTF-8"));
        if(StringUtils.isNotBlank(modalUrls)) {
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
            sb.append("<frs>");
            // The single fr element packs its settings into one url attribute separated by "|":
            // designMode, frURL (the template), dataURL (the XML source), updateUrl and hiddeMode.
            sb.append("<fr url=\"eprt://v2|designMode=false|frURL=" + modalUrls + "|dataURL=" + xmlUrls + "|updateUrl=http://oa.vendor.example:80/platform/pluging/update.ini|hiddeMode=false\"/>");
            sb.append("</frs>");
            // The content type with its charset is set before getWriter(), as the Servlet API
            // needs it to be for the writer to encode in UTF-8.
            response.setContentType("text/xml;charset=utf-8");
            PrintWriter out = response.getWriter();
            out.write(sb.toString());
            out.flush();
            out.close();
        }
    }

    //开发项目关联
    @ResponseBody
    @RequestMapping("/selectXm")
    public Map selectXm(String xkid ,String xmid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // The project is linked to the permit before setXmidToLjzAndH runs, so that the second
            // call can push the new project id down to the permit's buildings and households.
            ysxxkGlService.selectXm(xkid,xmid);

            ysxxkGlService.setXmidToLjzAndH(xkid);

            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    //关联开发项目并返回监管协议账户信息
    @ResponseBody
    @RequestMapping("/selectWhXm")
    public Map selectWhXm(String xkid ,String xmid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            ysxxkGlService.selectXm(xkid,xmid);
            ysxxkGlService.setXmidToLjzAndH(xkid);
            // After the same two linking calls, a configured fileCenter_Client.url short-circuits
            // the reply to gs 0 with no account data. Otherwise the supervision-agreement fields
            // are read from getJgxyxx by the upper-case keys CJRMC, JGYH and JGZH, and a missing
            // key becomes "".
            String url = AppConfig.getProperty("fileCenter_Client.url");
            logger.info("fileCenter_Client.url-----"+url);
            if(StringUtils.isNotBlank(url)){
                map.put("gs",0);
            }else{
                Map jgxyxx = fcjyXjspfYxsxkService.getJgxyxx(xmid);
                String hm = jgxyxx.get("CJRMC")!= null ? jgxyxx.get("CJRMC").toString() : "";
                String khh = jgxyxx.get("JGYH")!= null ? jgxyxx.get("JGYH").toString() : "";
                String zkzyzh = jgxyxx.get("JGZH")!= null ? jgxyxx.get("JGZH").toString() : "";
                // The arguments are passed in the order the getList signature expects them:
                // account numbers (JGZH) first, bank names (JGYH) second.
                List<Map> khhList = getList(zkzyzh,khh);
                map.put("hm",hm);
                map.put("khhList",khhList);
                // gs is the number of account rows. getList never returns an empty list, so gs is
                // at least 1 on this branch.
                map.put("gs",khhList.size());
            }
            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    @RequestMapping("createAllFileFolder")
    public String createAllFileFolder(Model model,String xkid) {
        //替换地址前四位协议标识为fcm，不改动共享的配置字段
        String fileCenterPath = fileCenterUrl;
        if(fileCenterPath!=null&&fileCenterPath.length()>4)
            fileCenterPath="fcm"+fileCenterPath.substring(4);
        // initFileFolder returns the folder's node id, which the wf/common/sjd view receives as
        // nodeId. That view name is returned directly rather than through getPath.
        Integer project_fileId = ysxxkGlService.initFileFolder(xkid);
        model.addAttribute("fileCenterUrl",fileCenterPath);
        model.addAttribute("nodeId",project_fileId);
        return "wf/common/sjd";
    }



    /**
     * 打印预售证日志
     * @param xkid
     */
    @ResponseBody
    @RequestMapping("/pringXmlRz")
    public void pringXmlRz(String xkid) {
        // Passes the stored permit to printFcjyXjspfYxsxkRz only when xkid is not blank and the
        // permit exists. Otherwise the call does nothing and returns no body.
        if(StringUtils.isNotBlank(xkid)){
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            if(fcjyXjspfYxsxk!=null){
                fcjyXjspfYxsxkService.printFcjyXjspfYxsxkRz(fcjyXjspfYxsxk);
            }
        }
    }
    @ResponseBody
    @RequestMapping("/qxglYsxk")
    public Map qxglYsxk(String xkid ,String ljzid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // msg carries whatever string the service returns. The handler itself sets "fail" only
            // when the service throws.
            returnvalue = ysxxkGlService.qxglYsxk(xkid,ljzid);
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }


    //批量取消户室与许可的关联
    @ResponseBody
    @RequestMapping("/qxHXkGl")
    public Map qxHXkGl( String hids,String xkid){
        // hids is split on commas. A value with no comma is added as a single entry, so "h1" gives
        // [h1] and "h1,h2" gives [h1, h2].
        List<String> hidList = new ArrayList<>();
        if(StringUtils.indexOf(hids, ",")>-1){
            hidList.addAll(Arrays.asList(StringUtils.split(hids, ",")));
        }else{
            hidList.add(hids);
        }
        // The same map is the query parameter for getFcjyXjspfHByMapForLpb and the response, so
        // the reply carries hidList as well as msg.
        Map map = Maps.newHashMap();

        String returnvalue = "success";
        map.put("hidList",hidList);
        List<FcjyXjspfh> fcjyXjspfhs = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(map);
        if(CollectionUtils.isNotEmpty(fcjyXjspfhs)) {
            for(FcjyXjspfh hxx : fcjyXjspfhs){
                // Only households currently linked to this xkid have xkid and xmid cleared, to ""
                // rather than null. Households linked elsewhere stay in the list unchanged.
                if(StringUtils.equals(hxx.getXkid(), xkid)) {
                    hxx.setXkid("");
                hxx.setXmid("");}
            }
        }
        // The whole loaded list is saved, including households the loop left as they were. msg is
        // always "success", because nothing here catches or inspects a failure.
        fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhs);

        map.put("msg",returnvalue);
        return map;
    }
    @ResponseBody
    @RequestMapping("/checkHxxList")
    public Map checkHxxList(String hids,String xkid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // hids is split the same way as in qxHXkGl. The response map is handed to checkHxx, so
            // any entries that service puts into it reach the client too.
            List<String> hidList = new ArrayList<>();
            if(StringUtils.indexOf(hids, ",")>-1){
                hidList.addAll(Arrays.asList(StringUtils.split(hids, ",")));
            }else{
                hidList.add(hids);
            }
            List<String> HaveBeenLink = yxsxkWebService.checkHxx(hidList,xkid,map);
            if(CollectionUtils.isNotEmpty(HaveBeenLink)){
                returnvalue = "haveBeenLink";
                StringBuilder fjhStr = new StringBuilder();
                // Room numbers are comma-joined in the order the service returned them, e.g.
                // ["101","102"] gives "101,102".
                for(String fjh:HaveBeenLink){
                    if(StringUtils.isNotBlank(fjhStr)){
                        fjhStr.append(",").append(fjh);
                    }else{
                        fjhStr.append(fjh);
                    }
                }
                // Both regional branches produce the same info text when the joined string is not
                // blank. In the 340221/341824 branch a blank string gives info "".
                if(StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")){
                    String msg = "";
                    if(StringUtils.isNotBlank(fjhStr)) {
                        msg = msg +"房间号："+ fjhStr + "已关联过其他许可！";
                    }

                    map.put("info", msg);
                }else{
                    map.put("info", "房间号："+fjhStr+"已关联过其他许可！");
                }

            }else{
                returnvalue = "success";
            }

        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }
    //校验逻辑幢与许可的项目关联
    @ResponseBody
    @RequestMapping("/checkLjzXm")
    public Map checkLjzXm(String ljzid,String xkid){
        // A null message from the service means the building and the permit's project agree, so
        // msg is "success" and no info is added.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        String message = yxsxkWebService.checkLjzXm(ljzid,xkid);
        if(message != null){
            map.put("msg",returnvalue);
            map.put("info",message);

        }else{
            returnvalue = "success";
            map.put("msg",returnvalue);
        }

        return map;
    }
    @ResponseBody
    @RequestMapping("/selectLjzList")
    public Map selectLjzList(String ljzidsStr ,String xkid,String addLiz,String newLjz,String wxzhLjzidstr){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // The six listed regions use the household-based check and the selectLjz call with
            // "false". Every other dwdm uses the building-link check and passes addLiz through.
            if(dwdm.equals("210700") || dwdm.equals("340221") || dwdm.equals("341824") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm,"231084") || StringUtils.equals(dwdm,"210882")){
                if(dwdm.equals("340221") || StringUtils.equals(dwdm,"341824")){
                    // In 340221/341824 a permit with no project name (xmmc) cannot take buildings.
                    // When no permit is found, this check is skipped.
                    FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
                    if(fcjyXjspfYxsxk!=null){
                        String xmmc = fcjyXjspfYxsxk.getXmmc();
                        if(StringUtils.isEmpty(xmmc)){
                            map.put("info", "项目名称为空，无法选择逻辑幢，请先选择项目。");
                            map.put("msg",returnvalue);
                            return map;
                        }
                    }
                }
                // The check takes wxzhLjzidstr, not ljzidsStr. Any building names it returns mean
                // that those buildings have no household ticked, and they are listed in the
                // message, e.g. "A,B楼幢未勾选户室信息！".
                List<String> HaveBeenLink = yxsxkWebService.checkLjzHasHxx(wxzhLjzidstr);
                logger.info("HaveBeenLink为"+HaveBeenLink);
                if(CollectionUtils.isNotEmpty(HaveBeenLink)){
                    returnvalue = "haveBeenLink";
                    StringBuilder fwmcsb = new StringBuilder();
                    for(String fwmc:HaveBeenLink){
                        if(StringUtils.isNotBlank(fwmcsb)){
                            fwmcsb.append(","+fwmc);
                        }else{
                            fwmcsb.append(fwmc);
                        }
                    }
                    map.put("info", fwmcsb+"楼幢未勾选户室信息！");
                }else{
                    logger.info("准备进入selectLjz方法");
                    // returnvalue becomes "success" as soon as selectLjz returns, before the zh
                    // update below runs.
                    yxsxkWebService.selectLjz(ljzidsStr,xkid,"false",newLjz);
                    returnvalue = "success";
                    //将所选逻辑幢的幢号拼接后写入许可的幢号字段
                    if(dwdm.equals("340221") || StringUtils.equals(dwdm,"341824")){
                        StringBuilder sb = new StringBuilder();
                        List<String> ljzidList = Arrays.asList(StringUtils.split(ljzidsStr, ","));
                        List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzsByLjzids(ljzidList);
                        for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                            if(StringUtils.isNotBlank(fcjyXjspfLjz.getDh())){
                                if(StringUtils.isNotBlank(sb)){
                                    sb.append(","+fcjyXjspfLjz.getDh());
                                }else{
                                    sb.append(fcjyXjspfLjz.getDh());
                                }
                            }
                        }
                        // The permit is reloaded after selectLjz so that zh is written onto the
                        // latest stored copy. A missing permit throws into the catch below.
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
                        fcjyXjspfYxsxk.setZh(sb.toString());
                        logger.info("zh------------" + sb.toString());
                        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);

                    }
                }

            }else{
                // checkLjz returns the names of buildings already linked to a permit. Any hit
                // stops the selection, with those names in info.
                List<String> HaveBeenLink = yxsxkWebService.checkLjz(ljzidsStr,xkid);
                if(CollectionUtils.isNotEmpty(HaveBeenLink)){
                    returnvalue = "haveBeenLink";
                    StringBuilder fwmcSb = new StringBuilder();
                    for(String fwmc:HaveBeenLink){
                        if(StringUtils.isNotBlank(fwmcSb)){
                            fwmcSb.append(","+fwmc);
                        }else{
                            fwmcSb.append(fwmc);
                        }
                    }
                    map.put("info", "房屋名称："+fwmcSb+"的楼幢已关联预现售许可，不可以重复选择!");
                }else{
                    String msg = "";
                    // Only dwdm 231000 also requires that the chosen buildings pass
                    // checkLjzsHaveSameXmid. A non-blank message from that check blocks the
                    // selection and becomes info.
                    if(dwdm.equals("231000")){
                        msg = yxsxkWebService.checkLjzsHaveSameXmid(ljzidsStr);
                    }
                    if(StringUtils.isBlank(msg)){
                        yxsxkWebService.selectLjz(ljzidsStr,xkid,addLiz,"");
                        returnvalue = "success";
                    }else{
                        map.put("info", msg);
                    }
                }
            }
        }catch (Exception e){
            // info receives the exception text, while msg keeps the value returnvalue had when the
            // throw happened. A failure in the zh step therefore still reports "success", with
            // that text in info.
            logger.info("异常为"+e.getMessage());
            map.put("info", e.getMessage());
        }

        map.put("msg",returnvalue);
        return map;
    }
    @RequestMapping("queryYxsxkByXkid")
    @ResponseBody
    public Map queryYxsxkByXkid (String xkid){
        Map map = Maps.newHashMap();
        // A permit that is not found yields an empty map with no msg key.
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        if(fcjyXjspfYxsxk != null){
            map.put("msg","success");
            map.put("fcjyXjspfYxsxk",fcjyXjspfYxsxk);
        }
        return map;
    }

    @RequestMapping("yxsxkListCk")
    public String yxsxkListCk(Model model, String xkid ,String lx) {
        // initgetYxsxk gets "" as its kind argument. Only 340221/341824 with lx "XS" or "YS" get
        // their own list templates; every other case, whatever the dwdm, returns yxsxkListCk.
        yxsxkWebService.initgetYxsxk(model,xkid,"",super.getUserId());
        if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")) && StringUtils.equals(lx,"XS")){
            return super.getPath("manage/dwdm/xsxkListCk");
        }else if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")) && StringUtils.equals(lx,"YS")){
            return super.getPath("manage/dwdm/ysxkListCk");
        }
        if(StringUtils.equals(dwdm,"210700") || StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824") || StringUtils.equals(dwdm, "211322")  || StringUtils.equals(dwdm,"231084") || StringUtils.equals(dwdm,"210882")){
            return super.getPath("manage/dwdm/yxsxkListCk");
        }else{
            return super.getPath("manage/dwdm/yxsxkListCk");
        }
    }
    //解除逻辑幢或户室与许可、开发项目的关联
    @RequestMapping("clearLjzHXmGl")
    @ResponseBody
    public Map clearLjzHXmGl(String xkid ,String ljzid){
        Map map = new HashMap();
        // An empty ljzid clears every link of the permit and lets the service fill the map. With a
        // ljzid only that building is cleared, and success is set to true here.
        if(StringUtils.isEmpty(ljzid)) {
            yxsxkWebService.clearLjzHXmGl(xkid, map);
        }else{
            yxsxkWebService.clearLjzHXmGlByLjz(xkid,ljzid);
            map.put("success",true);
        }
        return map ;
    }

    /**
     * 逻辑幢预转现
     *
     * */
    @RequestMapping("/applyYzxByljzid")
    @ResponseBody
    public Map yzxByljzid(String[] ljzid_checked, String[] ljzid_unchecked, String xkid){
        Map map = new HashMap();
        // The checked and unchecked building id arrays go to the service unchanged, and its return
        // value becomes msg.
        map.put("msg",yxsxkWebService.applyYzxByljzid(ljzid_checked,ljzid_unchecked,xkid));
        return map;
    }

    /**
     * 获取动态预转现信息
     *
     * */
    @RequestMapping("/getDtYzxbz")
    @ResponseBody
    public Map getDtYzxbz(String xkid){
        Map retMap = new HashMap();
        String bz = "";
        // bz stays "" when the permit is not found or its yzxbz is empty. Otherwise getBzInfo
        // turns yzxbz into the text returned.
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        if(fcjyXjspfYxsxk!=null){
            String yzxbz = fcjyXjspfYxsxk.getYzxbz();
            if(StringUtils.isNotEmpty(yzxbz)){
                bz = yxsxkWebService.getBzInfo(yzxbz);
            }
        }
        retMap.put("bz",bz);
        return retMap;
    }


    /**
     * 历史预现售许可证列表查看
     *
     * */
    @RequestMapping("lsYxsxkListCk")
    public String lsYxsxkListCk(Model model, String xkid ,String lx, String sxh) {
        // The single & still yields the same result as &&, since both sides are plain comparisons.
        // Cases outside the two special templates use manage/yxsxkListCk, without the dwdm folder
        // that yxsxkListCk uses.
        yxsxkWebService.initLsYxsxk(model,xkid, super.getUserId(), sxh);
        if((StringUtils.equals(dwdm,"340221")|| StringUtils.equals(dwdm,"341824")) & StringUtils.equals(lx,"XS")){
            return super.getPath("manage/dwdm/xsxkListCk");
        }else if((StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")) & StringUtils.equals(lx,"YS")){
            return super.getPath("manage/dwdm/ysxkListCk");
        }
        return super.getPath("manage/yxsxkListCk");
    }

    /**
     * 加载getTdzzt页面数据
     */
    @RequestMapping("/getTdzzt")
    public String getTdzzt(Model model, String xkid) {
        // The service fills the model for the getTdzzt view from the permit's xkid.
        yxsxkWebService.getTdzzt(model,xkid);
        return super.getPath("query/dwdm/getTdzzt");
    }
    /**
     * 打印预售许可证
     */
    @RequestMapping("/yxsXkPrint")
    public String yxsXkPrint(Model model,String xkid,String xklx) {
        // The print map built from xkid and xklx is handed to the view as dataMap.
        HashMap dataMap = fcjyXjspfYxsxkService.getXkzPrint(xkid,xklx);
        model.addAttribute("dataMap",dataMap);
        return super.getPath("query/dwdm/yxsxkPrint");
    }

    /**
     * 校验许可是否已暂停销售：已开盘(sfkp为1)且未冻结(sfdj不为1)时返回失败
     * @param xkid
     */
    @RequestMapping("/checkYxsxkIfdj")
    @ResponseBody
    public Map checkYxsxkIfdj(String xkid){
        Map map = new HashMap();
        String returnValue = "success";
        String msg = "";

        //获取当前许可证信息
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        // Fail only when sfkp is "1" and sfdj is anything but "1". Example: sfkp "1" with sfdj "0"
        // fails; sfkp "0", or a permit that is not found, passes with info "success".
        if(fcjyXjspfYxsxk != null){
            if(StringUtils.equals(fcjyXjspfYxsxk.getSfkp(),"1") && !StringUtils.equals(fcjyXjspfYxsxk.getSfdj(),"1")){
                msg = "当前许可未暂停销售";
                map.put("msg",msg);
                returnValue = "fail";
            }
        }
        map.put("info",returnValue);
        return map;
    }

    @RequestMapping("/ljyzx")
    @ResponseBody
    public Map ljyzx(String xkid) {
        // Checks that every contract on the permit's households is in an allowed state, pushes the
        // households to the registration data with this permit and project set, then switches the
        // permit's lx to "XS". The steps run in that order, and a blocking contract stops the
        // method before anything changes.
        Map map = new HashMap();
        String returnValue = "fail";
        String msg = "";
        // 配置中允许预转现的合同审核状态
        String isdorefresh = AppConfig.getProperty("yzxshzt");
        //获取当前许可证信息
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        if (fcjyXjspfYxsxk != null) {
            //获取当前许可证下的户室
            List<FcjyXjspfh> fcjyXjspfYchsList = fcjyXjspfHService.getFcjyXjspfYchsByXkid(xkid);
            // 存在审核状态不在配置范围内的合同时返回错误信息
            if (CollectionUtils.isNotEmpty(fcjyXjspfYchsList)) {
                // The first household whose contract has a shzt outside the configured text
                // returns info "fail" with the message. Nothing has been written at that point.
                for (FcjyXjspfh hxx : fcjyXjspfYchsList) {
                    FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHid(hxx.getHid());
                    if (mmht != null && !isdorefresh.contains(mmht.getShzt())) {
                        msg = "当前许可存在未生效合同，无法预转现";
                        map.put("info", returnValue);
                        map.put("msg", msg);
                        return map;
                    }
                }
            }
            //封装户室map
            Map hsmap = new HashMap();
            List<String> hidList = new ArrayList<>();
            // Null entries are skipped when collecting the hids.
            for (FcjyXjspfh hsxx : fcjyXjspfYchsList) {
                if (hsxx != null) {
                    hidList.add(hsxx.getHid());
                }
            }
            logger.info("要进行预转现的hid："+ StringUtils.join(hidList.toArray(),","));
            if (CollectionUtils.isNotEmpty(hidList)) {
                hsmap.put("hidList",hidList);
                // The same hids are read again through getFcjyXjspfSchsByMap, and only those
                // records are synchronised.
                List<FcjyXjspfh> fcjyXjspfSchsList = fcjyXjspfHService.getFcjyXjspfSchsByMap(hsmap);
                for (FcjyXjspfh schs : fcjyXjspfSchsList) {
                    logger.info("未赋值时的的户室信息json为：" + schs.getHid() + "---" + JSONObject.toJSONString(schs));
                }
                if (CollectionUtils.isNotEmpty(fcjyXjspfSchsList)) {
                    //写入许可与项目后同步到登记数据
                    for(FcjyXjspfh fcjyXjspfh : fcjyXjspfSchsList)
                    {
                        // Each record gets the permit's xmid and xkid and is sent on its own, as a
                        // one-element JSON array, to the proxy chosen by its sjlydq. These field
                        // changes are passed only to synchroH; this method does not save them
                        // through fcjyXjspfHService.
                        fcjyXjspfh.setXmid(fcjyXjspfYxsxk.getXmid());
                        fcjyXjspfh.setXkid(fcjyXjspfYxsxk.getXkid());
                        SynchroDjsjService synchroDjsjServiceProxy = (SynchroDjsjService) configServiceProxyHandler.getDjsjProxy(fcjyXjspfh.getSjlydq());
                        logger.info("进入config包之前的户室信息json为" + JSONArray.fromObject(Arrays.asList(fcjyXjspfh)));
                        synchroDjsjServiceProxy.synchroH(JSONArray.fromObject(Arrays.asList(fcjyXjspfh)).toString());
                    }
                }
            }
            // lx changes to "XS" only after all households have been sent.
            fcjyXjspfYxsxk.setLx("XS");
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
        }
        // info is "success" whenever no blocking contract was found, including when the permit
        // does not exist.
        returnValue = "success";
        map.put("info", returnValue);
        return map;
    }


    @RequestMapping("/saveBz")
    @ResponseBody
    public Result saveBz(String xkid,String bz) {
        // The result starts as an error and becomes success only when xkid is not blank and the
        // note has been saved onto the stored permit.
        Result result = ResultUtils.error();
        if(StringUtils.isNotBlank(xkid)){
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            fcjyXjspfYxsxk.setBz(bz);
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
            result = ResultUtils.success();
        }
        return result;
    }

    /**
     * 校验许可下是否存在审核状态不为104的网签合同的户室
     * @param xkid
     */
    @RequestMapping("/checkHasWbaHt")
    @ResponseBody
    public Map checkHasWbaHt(String xkid){
        Map map = new HashMap();
        String returnValue = "fail";
        String msg = "";

        // Skipped for the four listed regions. Elsewhere the first household whose contract has a
        // shzt other than "104" returns "fail", with that contract's htbh in the message.
        if(StringUtils.isNotBlank(xkid) ) {
            if(!StringUtils.equals(dwdm, "210700") && !StringUtils.equals(dwdm, "211322")
                    && !StringUtils.equals(dwdm,"231084") && !StringUtils.equals(dwdm,"210882")) {//指定地区不校验
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
                if(CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    //判断当前这批户室是否已经存在合同
                    for (FcjyXjspfh hxx : fcjyXjspfhList) {
                        FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHid(hxx.getHid());
                        if(mmht != null && !StringUtils.equals(mmht.getShzt(), "104")){
                            msg = "当前许可存在户室有未备案的网签合同,合同编号："+mmht.getHtbh();
                            map.put("info",returnValue);
                            map.put("msg",msg);
                            return map;
                        }
                    }
                }
            }
        }
        returnValue = "success";
        map.put("info",returnValue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/selectKfs")
    public Map selectKfs(String xkid ,String qybh){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // qybh must be numeric. A non-numeric value throws at the first Long.parseLong, before
            // anything is saved, and the reply is "fail".
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByQybh(qybh);
            //保存开发企业信息，并返回该企业的开发项目
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            fcjyXjspfYxsxk.setFdckfqybh(Long.parseLong(qybh));
            fcjyXjspfYxsxk.setFdckfqymc(fcjyCyztCyqyjbxx.getQymc());
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);

            // The new company number is also written onto every building returned for the permit,
            // and they are saved as one list.
            List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getAllFcjyXjspfLjzByHByXkid(xkid);
            if(CollectionUtils.isNotEmpty(fcjyXjspfLjzList)){
                for(FcjyXjspfLjz ljz :fcjyXjspfLjzList){
                    ljz.setFdckfqybh(Long.parseLong(qybh));
                }
                fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
            }

            // data holds the development projects of the chosen company, for the client to offer
            // next.
            List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmByFdckfqybh(Long.parseLong(qybh));
            map.put("data",fcjyXjspfKfxmList);
            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 查询楼幢中可售户室的申报价格信息
     *
     * */
    @RequestMapping("/queryLpbSbjg")
    public String queryLpbSbjg(Model model, String xkid ,String ljzid) {
        try{
            // Each model attribute is added as soon as it is loaded, so on an exception the view
            // still renders with whatever was added before the failure.
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            model.addAttribute("fcjyXjspfYxsxk",fcjyXjspfYxsxk);

            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            model.addAttribute("fcjyXjspfLjz",fcjyXjspfLjz);

            Map queryMap = Maps.newHashMap();
            queryMap.put("ljzid", ljzid);
            queryMap.put("xkid",xkid);

            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMap(queryMap);
            // ysbjgList holds the stored price-history rows for this permit and building, shown
            // next to the current prices.
            List<Map> ysbjgList = fcjyXjspfBaYxsxkService.getSbjgByXkidAndLjzid(xkid, ljzid);
            model.addAttribute("ysbjgList",ysbjgList);
            List<FcjyXjspfh>  kshList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                for (FcjyXjspfh hxx : fcjyXjspfhList) {
                    // A household is listed only when sfks is "1" and isDelXKBGH returns null for
                    // its hid.
                    if(StringUtils.equals(hxx.getSfks(),"1") && fcjyXjspfYxsxkService.isDelXKBGH(hxx.getHid()) == null){
                        kshList.add(hxx);
                    }
                }
            }
            model.addAttribute("fcjyXjspfhList",kshList);
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        return super.getPath("manage/dwdm/xkHsSbjg");
    }


    /**
     * 保存历史申报价格数据
     *
     * */
    @ResponseBody
    @RequestMapping("/saveLsSbjg")
    public Map saveLsSbjg(String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
            if(CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                // All rows written in one call share the next sequence number: the stored maximum
                // plus one, or 1 when there is none. Example: max 3 gives sxh 4 for every
                // household.
                Integer maxSxh = fcjyXjspfBaYxsxkService.getMaxSxhByXkidAndLjzid(xkid, null);
                if (maxSxh != null) {
                    maxSxh = maxSxh+1;
                } else {
                    maxSxh = 1;
                }
                List<Map> sbjgLsList = new ArrayList<>();

                for (FcjyXjspfh hxx : fcjyXjspfhList) {
                    Map sbjgLs = Maps.newHashMap();
                    sbjgLs.put("id", UUIDGenerator.generate());
                    sbjgLs.put("xkid", xkid);
                    sbjgLs.put("hid", hxx.getHid()==null ? "" : hxx.getHid());
                    sbjgLs.put("ljzid", hxx.getLjzid()==null ? "" : hxx.getLjzid());
                    // Missing prices are stored as 0.0, and a missing hid or ljzid as "".
                    sbjgLs.put("sbjgm", hxx.getSbjgm()==null ? 0.00d : hxx.getSbjgm().doubleValue());
                    sbjgLs.put("sbjgt", hxx.getSbjgt()==null ? 0.00d : hxx.getSbjgt().doubleValue());
                    sbjgLs.put("sxh", maxSxh);
                    sbjgLsList.add(sbjgLs);
                }
                fcjyXjspfBaYxsxkService.insertLsHsSbjg(sbjgLsList);
            }
            // A permit with no households inserts nothing and still reports "success".
            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 修改保存户室申报价格
     * @param s 户室申报价格JSON数组，元素含hid、sbjgm、sbjgt
     */
    @ResponseBody
    @RequestMapping("/saveHsSbjg")
    public Map saveHsSbjg(String s) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            if(StringUtils.isNotBlank(s)){
                // Each element becomes its own update map holding only its non-blank values.
                // Example: {"hid":"h1","sbjgm":"8000","sbjgt":""} gives {hidList:[h1],
                // sbjgm:"8000"}. A blank s leaves msg "fail".
                List<Map> hsSbjgList = JSON.parseArray(s, Map.class);
                if(CollectionUtils.isNotEmpty(hsSbjgList)){
                    for(Map hsSbjg :hsSbjgList){
                        Map sbjgMap = new HashMap();
                        if(hsSbjg.get("hid") != null && StringUtils.isNotBlank(hsSbjg.get("hid").toString())){
                            sbjgMap.put("hidList",Arrays.asList(hsSbjg.get("hid").toString()));
                        }
                        if(hsSbjg.get("sbjgm") != null && StringUtils.isNotBlank(hsSbjg.get("sbjgm").toString())){
                            sbjgMap.put("sbjgm",hsSbjg.get("sbjgm").toString());
                        }
                        if(hsSbjg.get("sbjgt") != null && StringUtils.isNotBlank(hsSbjg.get("sbjgt").toString())){
                            sbjgMap.put("sbjgt",hsSbjg.get("sbjgt").toString());
                        }
                        fcjyXjspfHService.updateFcjyXjspfhSbjg(sbjgMap);
                    }
                }
                returnvalue = "success";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("msg",returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/delLjzByHid")
    public Map delLjzByHid(String s,String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            if(StringUtils.isNotBlank(s)){
                // Each comma-separated hid is passed to saveBGSCH together with the same xkid. An
                // exception partway through leaves the earlier hids processed and reports "fail".
                String hids[] = s.split(",");
                for (String hid : hids){
                    fcjyXjspfYxsxkService.saveBGSCH(hid,xkid);
                }
                returnvalue = "success";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("msg",returnvalue);
        return map;
    }


    @ResponseBody
    @RequestMapping("/qxbgSbjg")
    public Map qxbgSbjg(String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{

            //按历史申报价格恢复户室申报价格
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
            if(CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                // History rows are read with a null ljzid. For each household, every row whose HID
                // matches writes its SBJGM and SBJGT in turn, so when one hid has several
                // snapshots, the row that comes last in the list wins. A household with no
                // matching row keeps its current price.
                List<Map> lsSbjgList = fcjyXjspfBaYxsxkService.getSbjgByXkidAndLjzid(xkid, null);

                for (FcjyXjspfh hxx : fcjyXjspfhList) {
                    Map sbjgMap = new HashMap();
                    for(Map lsSbjg : lsSbjgList){
                        if(StringUtils.equals(hxx.getHid(),lsSbjg.get("HID").toString())){
                            sbjgMap.put("hidList",Arrays.asList(hxx.getHid()));
                            sbjgMap.put("sbjgm",lsSbjg.get("SBJGM").toString());
                            sbjgMap.put("sbjgt",lsSbjg.get("SBJGT").toString());
                            fcjyXjspfHService.updateFcjyXjspfhSbjg(sbjgMap);
                        }
                    }
                }

            }
            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/deleteDateByXkidAndLjz")
    public Map deleteDateByXkidAndLjz(String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try{
            // The service does the deletion for the permit; this handler only maps an exception to
            // "fail".
            yxsxkWebService.deleteDateByXkidAndLjz(xkid);
            returnvalue = "success";
        }catch (Exception e){
            logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 修改保存授信区间
     * @param xkid,fwdjxx,fwdjsx,fwzjxx,fwzjsx
     * @return 含msg的结果
     */
    @ResponseBody
    @RequestMapping("/updateXkSbjg")
    public Map updateXkSbjg(String xkid,String fwdjxx,String fwdjsx,String fwzjxx,String fwzjsx) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // msg is set to "fail" up front and replaced only when every step below has run.
        map.put("msg",returnvalue);
        try{
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            // A blank bound becomes null and a numeric one its double, e.g. "8000" gives 8000.0.
            // All four are parsed before the save, so one non-numeric bound leaves the permit
            // unsaved.
            fcjyXjspfYxsxk.setFwdjsx(StringUtils.isBlank(fwdjsx)?null:Double.valueOf(Double.parseDouble(fwdjsx)));
            fcjyXjspfYxsxk.setFwdjxx(StringUtils.isBlank(fwdjxx)?null:Double.valueOf(Double.parseDouble(fwdjxx)));
            fcjyXjspfYxsxk.setFwzjsx(StringUtils.isBlank(fwzjsx)?null:Double.valueOf(Double.parseDouble(fwzjsx)));
            fcjyXjspfYxsxk.setFwzjxx(StringUtils.isBlank(fwzjxx)?null:Double.valueOf(Double.parseDouble(fwzjxx)));
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxkNull(fcjyXjspfYxsxk);
            // 指定地区同步修改户室的价格区间
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
            // The hids are joined with commas and then split again. Example: households h1 and h2
            // give "h1,h2", which becomes [h1, h2]; a single hid is added without splitting.
            String hidsStr = "";
            for (FcjyXjspfh fcjyXjspfh: fcjyXjspfhList) {
                if(StringUtils.isBlank(hidsStr)){
                    hidsStr = fcjyXjspfh.getHid();
                }else{
                    hidsStr = hidsStr + "," +fcjyXjspfh.getHid();
                }
            }
            List<String> hidList = new ArrayList<>();
            if(StringUtils.indexOf(hidsStr, ",")>-1){
                hidList.addAll(Arrays.asList(StringUtils.split(hidsStr, ",")));
            }else{
                hidList.add(hidsStr);
            }
            HashMap hxxMap = new HashMap();
            hxxMap.put("hidList",hidList);
            if(CollectionUtils.isNotEmpty(hidList)){
                // Only dwdm 210700 and 210882 copy the four bounds onto the households, as the raw
                // request strings rather than the parsed doubles.
                if(StringUtils.equals(dwdm,"210700") || StringUtils.equals(dwdm,"210882")){
                    hxxMap.put("fwdjxx",fwdjxx);
                    hxxMap.put("fwdjsx",fwdjsx);
                    hxxMap.put("fwzjxx",fwzjxx);
                    hxxMap.put("fwzjsx",fwzjsx);
                    fcjyXjspfHService.updateFcjyXjspfhSbjg(hxxMap);
                }
            }
            map.put("msg","success");
        }catch (Exception e){
            logger.error("保存许可的价格区间出错："+e.getMessage());
        }
        return map;
    }


    /**
     * Pairs account numbers and bank names by position into rows holding khh, zkzyzh and index,
     * driven by the account list. Example: zkzyzhs "A,B" with khhs "K1" give [{khh K1, zkzyzh A,
     * index 0}, {khh "", zkzyzh B, index 1}]. Blank account numbers give one row with blank values
     * and index 0.
     */
    public List<Map>getList(String zkzyzhs,String khhs){
        List<Map> ztlist = new ArrayList<Map>();
        List<String> khhList = StringUtils.isBlank(khhs)?new ArrayList<String>():Arrays.asList(StringUtils.split(khhs, ","));
        List<String> zkzyzhList = StringUtils.isBlank(zkzyzhs)?new ArrayList<String>():Arrays.asList(StringUtils.split(zkzyzhs, ","));
        if(CollectionUtils.isNotEmpty(zkzyzhList)){
            for(int i = 0;i<zkzyzhList.size();i++){
                HashMap temp = new HashMap();
                temp.put("khh", khhList.size()>i?khhList.get(i):"");
                temp.put("zkzyzh", zkzyzhList.size()>i?zkzyzhList.get(i):"");
                temp.put("index", i);
                ztlist.add(temp);
            }
        }else{
            HashMap temp = new HashMap();
            temp.put("khh","");
            temp.put("zkzyzh", "");
            temp.put("index", 0);
            ztlist.add(temp);
        }
        return ztlist;
    }
}
