/*
 * Handles relation records between enterprises under "fcjyCyztCyqyglgxDT". It opens the relation
 * list page and pages through relations filtered by enterprise id and name. It also deletes a
 * relation by id, lists enterprises that can be bound, and checks a proposed relation before it is
 * added. Paging goes through the shared named-query service, deletion through the relation
 * service, the candidate list through the filing service and the check through the contract-filing
 * service.
 */
package cn.syvatec.estateplat.employment.subject.web.dongtai.intermediary;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyglgxService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyCyztCyqyglgxDT")
public class FcjyCyztCyqyglgxDTController extends BaseController {

    private static final Log log = LogFactory.getLog(FcjyCyztCyqyglgxDTController.class);

    @Autowired
    private FcjyCyztCyqyglgxService fcjyCyztCyqyglgxService;

    @Autowired
    CommonQueryService commonQueryService;

    @Autowired
    private FcjyCyztService fcjyCyztService;

    @Autowired
    private HtbaCyztService htbaCyztService;

    /**
     * @Description: 进入查看归集子企业页面
     */
    @RequestMapping("ckglxsqy")
    public String ckglxsqy(Model model,String qyid){
        fcjyCyztCyqyglgxService.initxsglgxList(model);
        // qyid is put on the model unchanged after the service has filled its own attributes, so
        // the page can pass it back as the filter for getGlgxByPage.
        model.addAttribute("qyid",qyid);
        return super.getPath("query/dongtai/xsglgxList");
    }

    /**
     * @Description: 分页查询从业企业子企业关系列表
     */
    @ResponseBody
    @RequestMapping("/getGlgxByPage")
    public Object getGlgxByPage(int page, int rows, String qyid,String qymc) throws Exception {
        HashMap<String,String> reqMap = new HashMap<String,String>();
        // Only non-blank filters are added, so the named query sees absent keys rather than empty
        // strings. Note that qyid is sent under the key zqyid.
        if(StringUtils.isNotBlank(qyid)){
            reqMap.put("zqyid",qyid);
        }
        if(StringUtils.isNotBlank(qymc)){
            reqMap.put("qymc",qymc);
        }
        // The client's page is 1-based and is converted to 0-based here, so page=1 with rows=10
        // asks for the first ten records.
        return commonQueryService.queryDataByPage("getGlgxByPage", reqMap, page - 1, rows);
    }

    /**
     * @Description: 删除归集关系
     */
    @ResponseBody
    @RequestMapping("delXsglgx")
    public Map delXsglgx(String gxid){
        Map map = Maps.newHashMap();
        // msg stays "fail" unless gxid is non-blank and delXsgx returns without throwing.
        // Exceptions are logged and not rethrown, so the client always gets a normal reply
        // carrying msg.
        String returnvalue  = "fail";
        try{
            if (StringUtils.isNotBlank(gxid)) {
                fcjyCyztCyqyglgxService.delXsgx(gxid);
                returnvalue = "success";
            }
        }catch (Exception e){
            log.error("Exception", e);
        }
        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 根据排序获取母子企业可绑定子企业
     */
    @ResponseBody
    @RequestMapping("getGjjgqySelectList")
    public Map getGjjgqySelectList(){
        String baztOrder = AppConfig.getProperty("bazt.order");
        String qylb = "2";
        Map map = new HashMap();
        if(StringUtils.isNotBlank(baztOrder)){
            String[] baztArr = baztOrder.split(",");
            // Takes the last entry of the comma-separated bazt.order property, so "a,b,c" gives
            // "c". split drops trailing empty strings, so "a,b," gives "b". The empty first
            // argument and qylb "2" go to the service unchanged.
            String bazt = baztArr[baztArr.length-1];    //获取备案状态最后一个
            List<Map> list = fcjyCyztService.getAllqyxxByQylbAndBazt("",qylb,bazt);
            map.put("list",list);
            return map;
        }
        // Returns null instead of a map when bazt.order is blank or absent, so the client receives
        // no list key.
        return null;
    }
    /**
     * @Description: 校验新增关系数据
     */
    @ResponseBody
    @RequestMapping("/checkXsglgx")
    public Map checkXsglgx(String cqyid,String zqyid,String glgx){
        // The service's map is returned unchanged, and none of the three parameters is checked for
        // blank values here.
        return htbaCyztService.checkxsglgxqyByZqyandCqy(cqyid,zqyid,glgx);
    }

}
