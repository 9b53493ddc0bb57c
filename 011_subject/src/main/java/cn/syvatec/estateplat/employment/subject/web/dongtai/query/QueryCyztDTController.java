/*
 * Opens the member-enterprise maintenance page through the shared enterprise model initializer,
 * but takes the enterprise id from the selection service instead of from a request parameter.
 */
package cn.syvatec.estateplat.employment.subject.web.dongtai.query;

import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.service.SelectCyztService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 成员主体动态跳转管理
 */
@Controller
@RequestMapping("selectCyztDT")
public class QueryCyztDTController extends BaseController {
    @Autowired
    private SelectCyztService selectCyztService;

    @Autowired
    private HtbaCyztService htbaCyztService;

    /**
     * 成员变更中企业档案编辑按钮跳转企业档案信息维护页面
     * @param model
     * @return
     */
    @RequestMapping("bgcyqyList")
    public String bgcyryList(Model model){
        // No request parameter feeds this id, so the service's result alone decides which
        // enterprise is loaded.
        String id = selectCyztService.getQyidFromSys();
        //查询
        htbaCyztService.initCyqyModel(model,id);
        // ly is fixed to "1" for this entry point and is added on top of what initCyqyModel put in
        // the model.
        model.addAttribute("ly","1");

        return super.getPath("query/dongtai/cyqyxx");
    }
}
