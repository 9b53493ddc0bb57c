/*
 * Prepares the model for the form view of one GdFwsyq record. When qlid is given, the record is
 * loaded by it; otherwise an 18-character id is generated and set on a new, unsaved record.
 * gdFwService.initGdqlxx then adds its own attributes for that same qlid, and fixed flags plus a
 * JSON list of element ids are added last. The view name comes from freeMarkConfigService.getPath
 * for the base path, dwdm and "ftl".
 */
package cn.syvatec.estateplat.form.web.api;

import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 登记要素获取
 */
@Controller
@RequestMapping("/qlxxInterfaceForAnalysisController")
public class QlxxInterfaceForAnalysisController extends BaseController {

    @Autowired
    GdFwService gdFwService;
    @Autowired
    FreeMarkConfigService freeMarkConfigService;

    @RequestMapping(value = "gdFwsyqxx", method = RequestMethod.GET)
    public String gdFwsyqxx(Model model,
                            @RequestParam(value = "qlid", required = false) String qlid,
                            @RequestParam(value = "userid", required = false) String userid,
                            @RequestParam(value = "editFlag", required = false) String editFlag,
                            HttpServletRequest request) {
        // Starts as an empty record so the generated-id branch has an object to put the new qlid
        // on.
        GdFwsyq gdFwsyq = new GdFwsyq();
        if (StringUtils.isNotBlank(qlid)) {
            gdFwsyq = gdFwService.getGdFwsyqByQlid(qlid);
        } else {
            // The generated id is written back into qlid so initGdqlxx below works with the same
            // id as the new record.
            qlid = UUIDGenerator.generate18();
            gdFwsyq.setQlid(qlid);
        }
        model.addAttribute("gdFwsyq", gdFwsyq != null ? gdFwsyq : new GdFwsyq());
        // The model is replaced by the one the service returns, so the attributes added after this
        // line go on the returned model.
        model = gdFwService.initGdqlxx(model, qlid);
        model.addAttribute("title", "");
        model.addAttribute("iscx", "true");
        model.addAttribute("userid", userid);
        // With a single argument isNoneBlank acts like isNotBlank: a null, empty or whitespace
        // editFlag leaves the attribute out entirely.
        if (StringUtils.isNoneBlank(editFlag)) {
            model.addAttribute("editFlag", editFlag);
        }
        // Each entry is a one-key map, and insertion order is kept, so the JSON is
        // [{"elementId":"fczh"},{"elementId":"djyy"},...,{"elementId":"ywr_del"}] with eleven
        // entries.
        List lstResult = new ArrayList<>();
        HashMap<String, String> mapParam1 = new HashMap<>();
        mapParam1.put("elementId", "fczh");
        lstResult.add(mapParam1);
        HashMap<String, String> mapParam2 = new HashMap<>();
        mapParam2.put("elementId", "djyy");
        lstResult.add(mapParam2);
        HashMap<String, String> mapParam3 = new HashMap<>();
        mapParam3.put("elementId", "zslx");
        lstResult.add(mapParam3);
        HashMap<String, String> mapParam4 = new HashMap<>();
        mapParam4.put("elementId", "fj");
        lstResult.add(mapParam4);
        HashMap<String, String> mapParam5 = new HashMap<>();
        mapParam5.put("elementId", "djlx");
        lstResult.add(mapParam5);
        HashMap<String, String> mapParam6 = new HashMap<>();
        mapParam6.put("elementId", "qlbl");
        lstResult.add(mapParam6);
        HashMap<String, String> mapParam7 = new HashMap<>();
        mapParam7.put("elementId", "qlrxz");
        lstResult.add(mapParam7);
        HashMap<String, String> mapParam8 = new HashMap<>();
        mapParam8.put("elementId", "qlr_add");
        lstResult.add(mapParam8);
        HashMap<String, String> mapParam9 = new HashMap<>();
        mapParam9.put("elementId", "qlr_del");
        lstResult.add(mapParam9);
        HashMap<String, String> mapParam10 = new HashMap<>();
        mapParam10.put("elementId", "ywr_add");
        lstResult.add(mapParam10);
        HashMap<String, String> mapParam11 = new HashMap<>();
        mapParam11.put("elementId", "ywr_del");
        lstResult.add(mapParam11);
        model.addAttribute("lstResultJosn", JSONObject.toJSONString(lstResult));
        // Base template path; the final path is whatever getPath returns for it.
        String path = "wf/core/dwdm/qlxx/gdFwsyqxx";
        path = freeMarkConfigService.getPath(path,dwdm,"ftl",request);
        return path;
    }
}
