/*
 * Spring MVC controller behind the Yyql page. It offers a paged query through the Repo statement
 * getBdcYyByPage, and a date formatted as year, month and day with the 年/月/日 characters taken from
 * a project's cjsj. It also reports whether getSsclByProid finds rows for a proid under the
 * configured database user name. Finally it builds the attachment page URL from platform.url. The
 * endpoints share only injected services and are independent of each other.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @pagename Yyql.jsp<br/>
 * @description 异议
 */
@Controller
@RequestMapping("/bdcYyql")
public class YyqlController extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private PlatformUtil platformUtil;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String proid) {

        return "query/yyQl";
    }

    @ResponseBody
    @RequestMapping(value = "/getbdcYyPagesJsonace")
    public Object getbdcCfPagesJsonace(Pageable pageable, String dcxc) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (StringUtils.isNotBlank(dcxc)) {
            // deleteWhitespace removes every whitespace character, so "a b" is searched as "ab".
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }
        Page<HashMap> dataPaging = repository.selectPaging("getBdcYyByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "/getRq")
    public HashMap<String, Object> getRq(String id) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        String sjrq = "";
        HashMap map=new HashMap();
        // With a blank id the map stays empty, so the query has no proid condition and whichever
        // project comes back first supplies the date.
        if (StringUtils.isNotBlank(id)) {
            map.put("proid", id);
        }
        List<BdcXm> bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
        if(bdcXmList!=null && bdcXmList.size()>0){
            sjrq = CalendarUtil.formateToStrHMDate(bdcXmList.get(0).getCjsj());
        }

        // Expects the formatted date to have the year at 0-3, month at 5-6 and day at 8-9. With no
        // project found sjrq stays "" and an empty date is returned.
        String rq = "";
        if (StringUtils.isNotBlank(sjrq)) {
            // A value shaped like yyyy-MM-dd HH:mm becomes yyyy年MM月dd日.
            rq=sjrq.substring(0,4)+"年"+sjrq.substring(5,7)+"月"+sjrq.substring(8,10)+"日";
        }
        resultMap.put("sjrq", rq);
        return resultMap;
    }

    @ResponseBody
    @RequestMapping(value = "/getSscl")
    public HashMap<String, Object> getSscl(String proid) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        // The query receives the configured egov.db.username as pfname together with the proid.
        String pf = AppConfig.getProperty("egov.db.username");
        boolean sscl = false;
        HashMap map = new HashMap();
        map.put("pfname",pf);
        map.put("proid",proid);

        List<String> sscllist = bdcXmService.getSsclByProid(map);
        // A single returned row is enough to report sscl as true.
        if (sscllist != null && sscllist.size() > 0) {
            sscl = true;
        }
        resultMap.put("sscl", sscl);
        return resultMap;
    }

    @ResponseBody
    @RequestMapping(value = "/upfj")
    public HashMap<String, Object> upfj(Model model, String proid) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        // The proid is appended without encoding; a missing proid yields the text "proid=null" in
        // the URL.
        String fjurl = platformUtil.initOptProperties(AppConfig.getProperty("platform.url"))+"/fc.action?&from=task&proid="+proid;
        resultMap.put("url", fjurl);
        return resultMap;
    }


}
