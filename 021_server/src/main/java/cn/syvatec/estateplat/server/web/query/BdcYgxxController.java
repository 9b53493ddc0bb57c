/*
 * Serves the ygcx page and its paged data. The view gets the base controller's reportUrl, and
 * getYgcxBypage runs the named query getBdcYgxxByPage through Repo with an optional dcxc filter.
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

@Controller
@RequestMapping("/ygcx")
public class BdcYgxxController extends BaseController {

    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        model.addAttribute("reporturl", reportUrl);
        return "query/bdcYgcx";
    }

    @ResponseBody
    @RequestMapping("/getYgcxBypage")
    public Object getFccxByPage(Pageable pageable,String dcxc) {
        HashMap<String,String> map=new HashMap<>();
        // With one argument isNoneBlank acts like isNotBlank, so a null or blank dcxc leaves the
        // map empty and binds no dcxc filter.
        if(StringUtils.isNoneBlank(dcxc)) {
            map.put("dcxc",StringUtils.deleteWhitespace(dcxc));
        }
        // Paging comes from the bound Pageable, not from separate page and rows parameters, so no
        // index shift is applied here.
        Page<HashMap> dataPaging = repository.selectPaging("getBdcYgxxByPage", map, pageable);
        return dataPaging;
    }

}
