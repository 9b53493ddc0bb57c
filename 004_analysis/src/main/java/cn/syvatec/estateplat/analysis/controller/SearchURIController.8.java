package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcQuantifyLandQueryService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alibaba.fastjson.JSONArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Handlers that open the query pages and fill their models with
 * configuration and lookup data.
 */
@Controller
@RequestMapping("/cxURI")
public class SearchURIController extends BaseController {

    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQuantifyLandQueryService bdcQuantifyLandQueryService;

    /**
     * 跳转 查询记录页面
     * @param model
     * @return
     */
    @RequestMapping(value = "/yzXxQueryJl", method = RequestMethod.GET)
    public String indexYzCxjl(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        List<Config> xxjlcxQueryTermsButtonConfigs = new ArrayList<>();
        List<Config> xxjlcxQueryTermsCheckBoxConfigs = new ArrayList<>();
        // All three QueryTerms lists come from the same "xxcxjl" QueryTerms file. Each is filtered
        // by a different node name: "query", "button" or "checkBox".
        List<Config> xxjlcxQueryTermsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "query");
        xxjlcxQueryTermsButtonConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "button");
        xxjlcxQueryTermsCheckBoxConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "QueryTerms"), "checkBox");
        List<Config> xxjlcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxcxjl", "Grid"), "grid");

        // The flag is passed as the string "true", not a boolean, so the template compares text.
        model.addAttribute("isDisplaySfm", "true");
        model.addAttribute("xxjlcxColumnsList", xxjlcxGridConfigs);
        // Only the query terms are reshaped by CommonUtil.convertMapBySize. The button, checkBox
        // and grid lists go to the view as read.
        model.addAttribute("xxjlcxQueryTermsList", CommonUtil.convertMapBySize(xxjlcxQueryTermsConfigs));
        model.addAttribute("xxjlcxQueryTermsButtonList", xxjlcxQueryTermsButtonConfigs);
        model.addAttribute("xxjlcxQueryTermsCheckBoxList", xxjlcxQueryTermsCheckBoxConfigs);
        // query categories: display name and the quoted, comma-separated values it covers
        List<Map<String, Object>> cxlbList = new ArrayList<>();
        // The map is created anew before each category. Reusing one instance would make every list
        // entry point to the last category added.
        Map<String, Object> selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "窗口查询");
        selectResourceMap.put("dataValue", "'查询申请书日志'");
        cxlbList.add(selectResourceMap);
        selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "自助查询机查询");
        // One category can stand for several log types. The value is a ready-quoted,
        // comma-separated list, so every entry must keep its single quotes and separating comma.
        selectResourceMap.put("dataValue", "'查询机查询-多房查询', '查询机查询-有房查询', '查询机查询-无房查询'");
        cxlbList.add(selectResourceMap);
        selectResourceMap = new HashMap<>(1);
        selectResourceMap.put("dataName", "房屋（住房）信息查询");
        selectResourceMap.put("dataValue", "'无房查询', '有房查询', '多房查询'");
        cxlbList.add(selectResourceMap);
        // The categories reach the view as a JSON string, not a list. The page must parse it
        // before using dataName and dataValue.
        model.addAttribute("cxlbList", JSONArray.toJSONString(cxlbList));
        // The view path is chosen per region. "query/" + PROPERTIES_AREAR_CODE +
        // "/bdcdjYzXcQueryJl" means each area code needs its own template folder.
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcdjYzXcQueryJl";
    }

    /**
     * 跳转 教育信息查询页面
     * @param model
     * @return
     */
    @RequestMapping(value = "/educationQuery", method = RequestMethod.GET)
    public String educationQuery(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/educationQuery";
    }

    @RequestMapping(value = "/quantifyLandQuery", method = RequestMethod.GET)
    public String quantifyLandQuery(Model model, @RequestParam(value = "djh", required = false) String djh) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        // djh is optional here. When the parameter is absent, the model holds null and the page
        // opens without a preset parcel.
        model.addAttribute("djh", djh);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/quantifyLandQuery";
    }


    /**
     * 跳转到 建设用地自然幢信息页面
     *
     * @param model
     * @param djh   登记号
     * @return
     */
    @RequestMapping(value = "/djsjJsydZrzXx/{djh}", method = RequestMethod.GET)
    public String djsjJsydZrzXx(Model model, @PathVariable String djh) {
        // Fixed view flags passed as strings. This page and tyxxcx send the same values, "false"
        // and "Y".
        String lpbInfoVisible = "false";
        String lpbQlStyle = "Y";
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("djh", djh);
        List<Map<String, Object>> list = bdcQuantifyLandQueryService.getQuantifyLandByDjh(param);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("djh", djh);
        // Only the first row is put into the model. If no row matches djh, list.get(0) throws
        // IndexOutOfBoundsException and the page is not rendered.
        model.addAttribute("jsydsyb", list.get(0));
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("lpbQlStyle", lpbQlStyle);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/djsjJsydlhxx";
    }

    /**
     * 跳转 统一信息查询
     *
     * @param model
     * @return
     */
    @RequestMapping(value = "/tyxxcx", method = RequestMethod.GET)
    public String tyxxcx(Model model) {
        String lpbQlStyle = "Y";
        String lpbInfoVisible = "false";
        // The application types are loaded on every request to fill the page's sqlxList.
        List<BdcZdSqlx> sqlxList = bdcZdGlService.getSqlxList();
        model.addAttribute("sqlxList", sqlxList);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("lpbQlStyle", lpbQlStyle);
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/tyxxcx";
    }


}
