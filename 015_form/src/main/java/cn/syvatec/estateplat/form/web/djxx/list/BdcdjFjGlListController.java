/*
 * Builds the attachment-association list page for one workflow instance. When wiid is non-blank,
 * each project found for it becomes one map row holding the project, a combined party string,
 * application-type and right-type names, the unit number and the approval record. Empty objects
 * are used wherever a lookup finds nothing, so the template can read fields without null checks.
 * The rows go to the model as returnValueList, and the view name is resolved through
 * FreeMarkConfigService with the inherited dwdm value; without wiid only the view name is
 * returned.
 */
package cn.syvatec.estateplat.form.web.djxx.list;

import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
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

/**
 * @description 登记附件关联
 */
@Controller
@RequestMapping("/bdcdjFjGlList")
public class BdcdjFjGlListController extends BaseController {
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    QllxService qllxService;

    @RequestMapping(value = " ",method = RequestMethod.GET)
    public String index(Model model,@RequestParam(value="proid",required = false) String proid,@RequestParam(value="wiid",required = false) String wiid,HttpServletRequest request){
        if(StringUtils.isNotBlank(wiid)){
            List<Map<String, Object>> returnValueList = new LinkedList<>();
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                    HashMap<String, Object> returnValue = new HashMap<String, Object>();
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    //权利人
                    String comQlr = "";
                    //申请类型
                    String sqlxMc = "";
                    //权利类型
                    String qllxMc = "";
                    // Starts as an empty unit so the row has one even when the project has no
                    // bdcdyid; a null lookup result is replaced again below, so getBdcdyh is never
                    // called on null.
                    BdcBdcdy bdcBdcdy = new BdcBdcdy();
                    if (bdcQlrList != null) {
                        // With a null party list this is skipped and comQlr stays an empty string.
                        comQlr = bdcQlrService.combinationQlr(bdcQlrList);
                    }
                    if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                        bdcBdcdy = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                    }
                    if (bdcBdcdy == null) {
                        bdcBdcdy = new BdcBdcdy();
                    }
                    BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                    if(StringUtils.isNotBlank(bdcXm.getSqlx())){
                        // Name lookups run only for non-blank codes, so a blank sqlx or qllx
                        // leaves its name empty.
                        sqlxMc = bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx());
                    }
                    if(StringUtils.isNotBlank(bdcXm.getQllx())){
                        qllxMc = qllxService.getQllxMcByQllxDm(bdcXm.getQllx());
                    }
                    returnValue.put("bdcXm",bdcXm);
                    returnValue.put("comQlr",comQlr);
                    returnValue.put("sqlxMc",sqlxMc);
                    returnValue.put("qllxMc",qllxMc);
                    returnValue.put("bdcdyh",bdcBdcdy.getBdcdyh());
                    // Missing approval info becomes an empty BdcSpxx.
                    returnValue.put("bdcSpxx",bdcSpxx != null?bdcSpxx:new BdcSpxx());
                    returnValueList.add(returnValue);
                    // The row is added first and indexOf runs while it still lacks the index key,
                    // so it cannot equal an earlier row, which already has one, and finds this
                    // row's own position; for the third project indexOf gives 2 and index becomes
                    // 3. The list holds the same map, so the late put shows up there.
                    returnValue.put("index",returnValueList.indexOf(returnValue) + 1);
                }
            }

            model.addAttribute("returnValueList",returnValueList);
        }
        String path = "wf/core/dwdm/djxx/list/bdcdjFjGlList";
        //如果有特殊界面直接去对应单位文件夹下走
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

}
