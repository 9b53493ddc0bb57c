/*
 * Serves the contract template pages under /queryHtmb. The endpoints render a page prepared by
 * HtmbWebService, page company templates filtered by name, standard template id and the user's
 * company, pass a name and template id to a log call, and return the standard template list.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.service.page.HtmbWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryHtmb")
public class QueryHtmbController extends BaseController {

    @Autowired
    private HtmbWebService htmbWebService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;

    @RequestMapping("kfs")
    public String getHtList(Model model) {
        // The service fills the Model before the view path is returned.
        htmbWebService.initQueryHtmbkfs(model);
        return super.getPath("/query/queryHtmbkfs");
    }

    @ResponseBody
    @RequestMapping("/getHtmbkfsByPage")
    public Object getHtmbkfsByPage(int page, int rows, String mbmc,String bzmbid) {
        Map<String, Object> paramMap = Maps.newHashMap();
        // With one argument, isNoneBlank acts like isNotBlank; a blank mbmc or bzmbid leaves its
        // key out, so the query is not filtered by it.
        if (StringUtils.isNoneBlank(mbmc) ) {
            paramMap.put("mbmc", mbmc);
        }
        if (StringUtils.isNoneBlank(bzmbid) ) {
            paramMap.put("bzmbid", bzmbid);
        }

        // The company number is added only when company data exists for the current user;
        // otherwise no fdckfqybh key is set.
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(super.getUserId());
        if (fcjyCyztCyqyjbxx != null) {
            paramMap.put("fdckfqybh", fcjyCyztCyqyjbxx.getQybh());
        }

        // The page number is decremented, so page=1 is passed as page 0.
        return ListWrapMapper.ok(repositoryByPageService.selectPaging("getHtmbkfsByPage", paramMap, page - 1, rows));
    }

    @ResponseBody
    @RequestMapping("/queryHtmbRz")
    public void queryHtmbRz(String mbmc,String bzmbid) {
        HashMap map = new HashMap();
        map.put("mbmc",mbmc);
        map.put("bzmbid",bzmbid);
        fcjyXjspfHtmbkfsService.queryFcjyXjspfHtmbkfsRz(map);
    }

    @ResponseBody
    @RequestMapping("selectHtmbbz")
    public Object selectHtmbbz() {
        // Returns the service's list unchanged as the response body.
        return fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbzList();
    }

}
