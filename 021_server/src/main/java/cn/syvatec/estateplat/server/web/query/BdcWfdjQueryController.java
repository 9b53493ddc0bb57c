/*
 * Renders the query/bdcWfdj page and serves a paged JSON lookup that runs the getCxjlByPage
 * statement through the paging repository, optionally filtered by dcxc.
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
@RequestMapping("/queryWfdj")
public class BdcWfdjQueryController extends BaseController {

    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String bdcWfdj(Model model) {
        return "query/bdcWfdj";
    }


    @ResponseBody
    @RequestMapping(value = "/getCxjl")
    public Object getbdcCfPagesJsonace(Pageable pageable, String dcxc) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (StringUtils.isNoneBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
        }
        Page<HashMap> dataPaging = repository.selectPaging("getCxjlByPage", map, pageable);
        return dataPaging;
    }

}
