/*
 * Maps the root path to the index view and adds a testinsertlog endpoint that fills a local map,
 * then returns the text index.
 */
package cn.syvatec.estateplat.bank.web;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/")
public class IndexController extends BaseController {

    @RequestMapping("")
    public String index(Model model) {
        return "index";
    }

    @ResponseBody
    @RequestMapping("testinsertlog")
    public String insert(Model model) {
        HashMap parm = Maps.newHashMap();
        parm.put("123",new BdcXm());
        parm.put("test","value");
        return "index";
    }

}
