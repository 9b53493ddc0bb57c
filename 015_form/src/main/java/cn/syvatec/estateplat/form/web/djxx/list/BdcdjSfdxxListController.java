/*
 * Builds a list page of project, party, approval and BdcSfxx data for one workflow instance. For
 * each project found by wiid it collects two party lists, the approval record and the first
 * BdcSfxx record, puts them into one map per project with a 1-based index, and hands the list to
 * the model as returnValueList. The view name comes from FreeMarkConfigService using the inherited
 * dwdm value; without wiid only the view name is returned.
 */
package cn.syvatec.estateplat.form.web.djxx.list;

import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bdcdjSfdxxList")
public class BdcdjSfdxxListController extends BaseController {
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcSfxxService bdcSfxxService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @RequestMapping(value = " ",method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value="wiid",required = false) String wiid,@RequestParam(value="proid",required = false) String proid,HttpServletRequest request){
        if(StringUtils.isNotBlank(wiid)){
            List<Map<String, Object>> returnValueList = new LinkedList<>();
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            // Declared once, outside the loop, and reset for each project, so a project with no
            // fee records gets an empty object.
            BdcSfxx bdcSfxx = new BdcSfxx();
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                    HashMap<String, Object> returnValue = new HashMap<String, Object>();
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    // A second party list for the same project, queried separately and stored
                    // under bdcYwrList beside bdcQlrList.
                    List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
                    BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                    List<BdcSfxx> bdcSfxxList = bdcSfxxService.getSfxxByProid(bdcXm.getProid());
                    bdcSfxx = new BdcSfxx();
                    if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                        // Only the first returned record is shown; further records for the project
                        // are not used.
                        bdcSfxx = bdcSfxxList.get(0);
                    }
                    returnValue.put("bdcXm",bdcXm);
                    returnValue.put("bdcQlrList",bdcQlrList);
                    returnValue.put("bdcYwrList",bdcYwrList);
                    // Null approval info becomes an empty BdcSpxx; for bdcSfxx the check matters
                    // only if the first list element is itself null, since the reset already gives
                    // a non-null object.
                    returnValue.put("bdcSpxx",bdcSpxx != null?bdcSpxx:new BdcSpxx());
                    returnValue.put("bdcSfxx",bdcSfxx != null?bdcSfxx:new BdcSfxx());
                    returnValueList.add(returnValue);
                    // indexOf runs before this row has an index key, so it cannot match earlier
                    // rows that carry one and returns this row's position; the first project gets
                    // index 1.
                    returnValue.put("index",returnValueList.indexOf(returnValue) + 1);
                }
            }

            model.addAttribute("returnValueList",returnValueList);
        }
        String path = "wf/core/dwdm/djxx/list/bdcdjSfdList";
        //如果有特殊界面直接去对应单位文件夹下走
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

}
