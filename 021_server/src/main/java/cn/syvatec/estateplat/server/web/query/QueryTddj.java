/*
 * Renders a query page and answers its paged searches. A GET on queryTddj1 returns the
 * query/queryTddj view with reportUrl and bdcdjUrl, both inherited from BaseController. A POST to
 * queryTddj1/search builds a filter map from xm and sfzh and hands it, with Spring's Pageable, to
 * the injected Repo under the statement id queryTddjByPage.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 土地登记查询
 *
 * @description: 按姓名、身份证号分页查询土地登记
 */
@Controller
@RequestMapping("queryTddj1")
public class QueryTddj extends BaseController {

    /**
     * Injected by Spring; search runs its paging statement through it.
     */
    @Autowired
    private Repo repository;

    /**
     * 页面
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String queryTddj(Model model) {
        model.addAttribute("reportUrl", reportUrl);
        model.addAttribute("bdcdjUrl", bdcdjUrl);
        return "query/queryTddj";
    }


    @ResponseBody
    @RequestMapping(value = "search", method = RequestMethod.POST)
    public Object search(Pageable pageable,String xm, String sfzh) {
        HashMap map = new HashMap();
        // Blank values are left out of the map rather than stored as empty strings; other values
        // have every whitespace character removed, so "a b" is sent as "ab".
        if (StringUtils.isNotBlank(xm)) {
            map.put("xm", StringUtils.deleteWhitespace(xm.trim()));
        }
        if (StringUtils.isNotBlank(sfzh)) {
            map.put("sfzh", StringUtils.deleteWhitespace(sfzh.trim()));
        }
        // The Page returned by the repository is written straight to the response body.
        Page<HashMap> dataPaging = repository.selectPaging("queryTddjByPage", map, pageable);
        return dataPaging;
    }
}
