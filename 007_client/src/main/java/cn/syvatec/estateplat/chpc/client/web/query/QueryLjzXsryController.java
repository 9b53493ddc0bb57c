/*
 * Serves the queryLjzXsry pages: a view for one ljzid, a paged lookup of FcjyCyztCyryjbxx records
 * for the current user filtered by rymc, and JSON endpoints that apply for, cancel or check a link
 * between a userId and an ljzid. sqLjzXsry calls ljzSfsq first and saves only when that check
 * answers "false", so the check always runs before the save. The JSON endpoints answer with a map
 * whose "msg" holds a status string.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.service.page.LjzXsryWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.ret.common.model.page.PageModel;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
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
@RequestMapping("/queryLjzXsry")
public class QueryLjzXsryController extends BaseController {

    @Autowired
    private LjzXsryWebService ljzXsryWebService;

    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;

    @RequestMapping("")
    public String queryLjzXsry(Model model, String ljzid) {
        // ljzid is put in the model so the rendered page can send it back to the JSON endpoints
        // below.
        model.addAttribute("ljzid", ljzid);
        return super.getPath("query/queryLjzXsry");
    }


    @ResponseBody
    @RequestMapping("/getXsryByPage")
    public Object getXsryByPage(int page, int rows, String rymc) {
        // Starts from the records the service finds for the current user and rymc; the sub-company
        // records are appended to this same list below, so the returned list has to accept add.
        List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList = ljzXsryWebService.getFcjyCyztCyryjbxxByRyxm(super.getUserId(), rymc);
        logger.info("super.getUserId()"+super.getUserId());
        String dwdm = AppConfig.getProperty("dwdm");
        // Records from getSubCompAndAgencyXsryByRyxm are merged in, after the user's own records,
        // only when the configured dwdm is "320981"; any other value, or no value, skips the
        // merge.
        if (StringUtils.equals(dwdm, "320981")) {
            // 获取子企业从业人员信息
            List<FcjyCyztCyryjbxx> subRyList = ljzXsryWebService.getSubCompAndAgencyXsryByRyxm(super.getUserId(), rymc);
            if(CollectionUtils.isNotEmpty(subRyList)){
                for (FcjyCyztCyryjbxx ry : subRyList){
                    fcjyCyztCyryjbxxList.add(ry);
                }
            }
        }
        // A non-empty list is paged in memory through PageModel with the requested page and rows;
        // an empty or null list gives an empty PageImpl with total 0 and 10 as its last argument.
        if (CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)) {
            return ListWrapMapper.ok(CommonUtil.orgnizePage(new PageModel(page, rows, fcjyCyztCyryjbxxList)));
        }
        return ListWrapMapper.ok(new PageImpl(new ArrayList<>(), 0, 0, 10));
    }

    @ResponseBody
    @RequestMapping("/sqLjzXsry")
    public Map sqLjzXsry(String ljzid, String userId, String rymc) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Only a msg of exactly "false" leads to the save and log push; any other non-null msg
            // gives "ysq", and a null msg, as when ljzSfsq caught an error, leaves "fail". An
            // exception from either call leaves "fail", even if the save before it already ran.
            Map sfsq = ljzSfsq(ljzid, userId);
            if(sfsq!=null&&sfsq.get("msg")!=null){
                if("false".equals(sfsq.get("msg"))){
                    ljzXsryWebService.saveFcjyXjspfLjzxsrygx(ljzid, userId, rymc);
                    //推送销售代表申请日志
                    HashMap rzMap = new HashMap();
                    // The log record carries the same three values that were just saved.
                    rzMap.put("ljzid",ljzid);
                    rzMap.put("userId",userId);
                    rzMap.put("rymc",rymc);
                    fcjyXjspfLjzService.sqXsryRz(rzMap);
                    returnvalue = "success";
                }else{
                    returnvalue = "ysq";
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/qxsqLjzXsry")
    public Map qxsqLjzXsry(String ljzid, String userId) {
        Map map = Maps.newHashMap();
        // The status string comes straight from the service; no exception is caught here, so a
        // failure reaches the framework instead of producing a msg.
        String returnvalue = ljzXsryWebService.qxsqLjzXsry(ljzid, userId);
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/ljzSfsq")
    public Map ljzSfsq(String ljzid, String userId) {
        Map map = Maps.newHashMap();
        String  returnvalue = null;
        try {
            // Errors are logged and msg stays null, which sqLjzXsry treats as "fail".
            returnvalue = ljzXsryWebService.ljzSfsq(ljzid, userId);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/queryXsryListRz")
    public void queryXsryListRz(String rymc) {
        // Nothing is returned to the client; rymc is only passed to queryXsryListRz inside a map.
        HashMap map = new HashMap();
        map.put("rymc",rymc);
        fcjyXjspfLjzService.queryXsryListRz(map);
    }
}
