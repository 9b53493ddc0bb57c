/*
 * Backs a query page and its JSON endpoints for Ycsl records. index only hands the caller's userid
 * to the view. queryWwYcslByPage turns optional search fields into a filter map for a named paged
 * repository query. getSqlx and create pass their arguments straight to GxWwYcslService.
 */
package cn.syvatec.estateplat.currency.web.ycsl.th;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.service.GxWwYcslService;
import cn.syvatec.estateplat.currency.web.BaseController;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/ycsl/th")
public class QueryWwYcslController extends BaseController {
    @Autowired
    private GxWwYcslService gxWwYcslService;
    @Autowired
    private Repo gxRepository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String userid) {
        model.addAttribute("userid", userid);
        return "query/ycsl/th/wwYcsl";
    }

    @ResponseBody
    @RequestMapping(value = "/queryWwYcslByPage", method = RequestMethod.GET)
    public Object queryWwYcslByPage(Pageable pageable, String slbh, String qlrmc, String cqzh, String bdcdyh) {
        // Only keys whose values survive the cleanup below are added, so an absent key means that
        // field is not filtered on in the mapped query.
        Map param = Maps.newHashMap();
        // deleteWhitespace strips every whitespace character, not just the ends, so " 12 34 "
        // becomes "1234"; null stays null and is then skipped by the blank checks.
        slbh = StringUtils.deleteWhitespace(slbh);
        bdcdyh = StringUtils.deleteWhitespace(bdcdyh);
        qlrmc = StringUtils.deleteWhitespace(qlrmc);
        cqzh = StringUtils.deleteWhitespace(cqzh);
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
        }
        if (StringUtils.isNoneBlank(qlrmc)) {
            param.put("qlrmc", qlrmc);
        }
        if (StringUtils.isNoneBlank(cqzh)) {
            param.put("cqzh", cqzh);
        }
        if (StringUtils.isNoneBlank(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        // Runs the statement registered as "queryWwYcslByPage" with the filters and Spring's page
        // and size; with no search fields the map is empty.
        return gxRepository.selectPaging("queryWwYcslByPage", param, pageable);
    }

    @ResponseBody
    @RequestMapping("/getSqlx")
    public Object getSqlx(@RequestParam(value = "xmid", required = false) String xmid) {
        // xmid is optional, so null can reach the service.
        return gxWwYcslService.getSqlx(xmid);
    }

    @ResponseBody
    @RequestMapping("/create")
    public Object create(@RequestParam(value = "xmid", required = false) String xmid, @RequestParam(value = "sqlxdm", required = false) String sqlxdm, @RequestParam(value = "userid", required = false) String userid) {
        return gxWwYcslService.saveYcslToWwxx(xmid, userid);
    }
}
