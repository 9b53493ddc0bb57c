/*
 * Serves the /index request by asking BdcXmCoreService to create a BdcXm for a fixed id string,
 * then returning the logical view name "index".
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.service.standard.BdcXmCoreService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class IndexController {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    BdcXmCoreService bdcXmCoreService;


    @RequestMapping("/index")
    public String index(Model model, String data) {



        // Any failure in createBdcXm is printed and rethrown wrapped in a RuntimeException, so the
        // request fails and the index view is not returned.
        try {
            bdcXmCoreService.createBdcXm("5656424");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return "index";
    }
}
