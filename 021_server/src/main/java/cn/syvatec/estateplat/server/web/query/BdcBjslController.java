/*
 * Serves the page behind the chart report: a single GET handler gathers user, business and
 * workflow-definition lists and hands them to the query/bjslChartReport view.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.vo.PfBusinessVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.PfWorkFlowDefineVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 *  主要用于提供图表接口
 */
@Controller
@RequestMapping("/toBjslChartReport")
public class BdcBjslController extends BaseController{

    @Autowired
    private SysWorkFlowDefineService sysWorkFlowDefineService;

    /**
     * Mapped to the empty path, so a GET on the controller's base path lands here. The three lists
     * go into the model under fixed attribute names that the view must use, and getAllUsers comes
     * from BaseController.
     */
    @RequestMapping(value ="", method = RequestMethod.GET)
    public String toBjslChartReport(Model model) {
        List<PfUserVo> pfUserVoList = getAllUsers();
        List<PfBusinessVo> pfBusinessVoList = sysWorkFlowDefineService.getBusinessList();
        List<PfWorkFlowDefineVo> pfWorkFlowDefineVoList = sysWorkFlowDefineService.getWorkFlowDefineList();
        model.addAttribute("pfWorkFlowDefineVoList", pfWorkFlowDefineVoList);
        model.addAttribute("pfUserVoList", pfUserVoList);
        model.addAttribute("pfBusinessVoList", pfBusinessVoList);
        return "query/bjslChartReport";
    }
}
