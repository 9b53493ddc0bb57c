/*
 * Renders a notice page that shows the names of the people on a registration project. For a
 * non-blank proid with an existing project, it loads the obligors or the right holders, joins them
 * through combinationQlr into one string and puts it into the model as qlrs. The template path is
 * then resolved for the inherited dwdm, whether or not any data was loaded.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bdcdjGztzs")
public class BdcdjGztzsController extends BaseController {

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcXmService bdcXmService;



    @RequestMapping(value = " ", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid , @RequestParam(value = "wiid", required = false) String wiid,HttpServletRequest request){
        if (StringUtils.isNotBlank(proid)) {
            List<BdcQlr> bdcQlrList=null;
            //获取项目信息
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm !=null ) {

                // Projects with djlx "1000" list obligors through queryBdcYwrByProid, and all
                // others list right holders. Both lists then go through the same combination step.
                if (StringUtils.equals(bdcXm.getDjlx(), "1000")) {
                    bdcQlrList = bdcQlrService.queryBdcYwrByProid(proid);
                } else {
                    bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
                }
                String qlrs = bdcQlrService.combinationQlr(bdcQlrList);
                model.addAttribute("qlrs",qlrs);
            }
        }
        String path = "wf/core/dwdm/djxx/bdcdjGztzs";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl",request);
        return path;
    }


}
