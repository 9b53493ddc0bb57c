/*
 * Page-navigation controller under /xfbt. Each of its three handlers returns a view name for the
 * view resolver to render, with no model data.
 */
package cn.syvatec.estateplat.subsidy.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/xfbt")
public class xfbtController {


    /**
     * 跳转受理页面
     */
    @RequestMapping("/xfbtSLPage")
    public String xfbtSLPage(){
        // The leading slash is part of the view name handed to the resolver.
        return "/xfbt/xfbtSLPage";
    }

    /**
     * 跳转审核页面
     */
    @RequestMapping("/xfbtSHPage")
    public String xfbtSHPage(){

        return "/xfbt/xfbtSHPage";
    }

    /**
     * 跳转查询页面
     */
    @RequestMapping("/xfbtCXPage")
    public String xfbtCXPage(){

        return "/xfbt/xfbtCXPage";
    }
}
