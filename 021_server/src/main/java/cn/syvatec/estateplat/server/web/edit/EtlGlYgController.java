/*
 * Serves the ETL page that links advance-notice registrations, plus its paged data feed.
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * etl 预告登记关联
 */
@Controller
@RequestMapping("etlGlYg")

public class EtlGlYgController extends BaseController {

    @Autowired
    private Repo repository;


    @RequestMapping("")
    public String index(Model model, String proid,String wiid){
        // wiid and proid are passed unchanged to the query/etlYg view.
        model.addAttribute("wiid",wiid);
        model.addAttribute("proid",proid);
        return "query/etlYg";
    }

    @ResponseBody
    @RequestMapping("getBdcdyPageJson")
    public  Object getBdcdyPageJson(Pageable pageable, String dcxc, String wiid) {
        HashMap map = new HashMap();
        map.put("dcxc",dcxc);
        map.put("wiid",wiid);
        // Runs the named query getSpfBdcdyJsonByPage with dcxc and wiid as parameters; paging and
        // sorting come from the Pageable bound from the request, and the page is returned as the
        // JSON body.
        Page<HashMap> dataPaging = repository.selectPaging("getSpfBdcdyJsonByPage", map, pageable);
        return  dataPaging;
    }

}
