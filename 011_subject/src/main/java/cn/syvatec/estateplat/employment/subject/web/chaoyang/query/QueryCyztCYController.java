/*
 * Serves two list pages under "selectCyztCY". Each handler lets the selection service fill the
 * Model, then resolves a FreeMarker template path through the inherited getPath, which adds the
 * configured dwdm and the ftl extension.
 */
package cn.syvatec.estateplat.employment.subject.web.chaoyang.query;

import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.service.SelectCyztService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("selectCyztCY")
public class QueryCyztCYController extends BaseController {
    @Autowired
    private SelectCyztService selectCyztService;

    @Autowired
    CommonQueryService commonQueryService;

    @Autowired
    private FcjyCyztService fcjyCyztService;

    @Autowired
    private HtbaCyztService htbaCyztService;

    /**
     * @Description: 分页查询从业企业数据
     */
    @RequestMapping("cyqyList")
    public String cyqyList(Model model) {
        selectCyztService.initCyqyList(model);
        return super.getPath("query/chaoyang/cyqyList");
    }

    /**
     * @Description: 分页查询从业人员数据
     */
    @RequestMapping("cyryList")
    public String cyryList(Model model,String qyid,String ly) {
        // qyid and ly are passed through unchecked and are null when the request omits them. This
        // page's template sits under query/dwdm, while the enterprise list uses query/chaoyang.
        selectCyztService.initCyryList(model, qyid, ly);
        return super.getPath("query/dwdm/cyryList");
    }

}
