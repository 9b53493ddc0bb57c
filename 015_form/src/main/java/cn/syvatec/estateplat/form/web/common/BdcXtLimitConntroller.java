/*
 * Serves two endpoints under /bdcLimit for form limit fields. getLimitfieldColor reads a highlight
 * color from configuration and looks up limit fields for a workflow instance and project. It reads
 * them either from the definition tied to the project's own sqlx or from the instance's own
 * definition, chosen by the instance's sqlxdm. bdcXtLimitfieldValidate asks BdcXtLimitfieldService
 * for validation results and joins their error texts. Both endpoints also use bdcZdGlService,
 * inherited from BaseController.
 */
package cn.syvatec.estateplat.form.web.common;

import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcXtLimitfieldService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLimitfield;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 规则校验管理
 */
@Controller
@RequestMapping("/bdcLimit")
public class BdcXtLimitConntroller extends BaseController {
    /**
     * All trace messages of this controller are logged at warn level to the logger named
     * form.trace.
     */
    private static final Logger traceLogger = LoggerFactory.getLogger("form.trace");
    private static final String DEFAULT_FORM_VALIDATE_BACKGROUND_COLOR = "#fcf7c7";
    private static final String FORM_VALIDATE_BACKGROUND_COLOR_PROPERTY = "validate.bgcolor";
    @Autowired
    private BdcXtLimitfieldService bdcXtLimitfieldService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * Returns a map with color, data (the limit field list, left empty when wiid or proid is
     * blank) and formName.
     */
    @ResponseBody
    @RequestMapping("/getLimitfieldColor")
    public Map getLimitfieldColor(String taskid, String wiid, String cptName, String formName, String proid) {
        if (StringUtils.isBlank(cptName)) {
            // 未传组件名称时使用表单名称
            cptName = formName;
        }
        Map result = Maps.newHashMap();
        // A missing or blank validate.bgcolor property yields #fcf7c7; otherwise the configured
        // value is used as given.
        String color = StringUtils.isBlank(AppConfig.getProperty(FORM_VALIDATE_BACKGROUND_COLOR_PROPERTY)) ? DEFAULT_FORM_VALIDATE_BACKGROUND_COLOR : AppConfig.getProperty(FORM_VALIDATE_BACKGROUND_COLOR_PROPERTY);
        result.put("color", color);
        traceLogger.warn("Form validating background color:{}", color);

        List<BdcXtLimitfield> list = Lists.newArrayList();
        if (StringUtils.isNotBlank(wiid) && StringUtils.isNotBlank(proid)) {
            // The instance's workflow definition id is mapped to its sqlxdm, which decides which
            // definition the limit fields are read from.
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            //收件阶段没有任务id,只能用步骤名称
            if (CommonUtil.indexOfStrs(Constants.SQLX_hblc_zlc, sqlxdm)) {
                traceLogger.warn("Query Form validating limit fields for 合并流程");
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                // For flows listed in Constants.SQLX_hblc_zlc, the fields come from the definition
                // tied to the project's own sqlx; a blank definition id leaves the list empty.
                String subProjectWdid = bdcZdGlService.getBdcWdidBySqlxdm(bdcXm.getSqlx());
                if (StringUtils.isNotBlank(subProjectWdid)) {
                    list = bdcXtLimitfieldService.getLimitfield(subProjectWdid, "", cptName, StringUtils.isNotBlank(taskid) ? PlatformUtil.getPfActivityNameByTaskId(taskid) : "");
                }
            } else {
                traceLogger.warn("Query Form validating limit fields for 普通流程");
                // Other flows query by the instance's definition and the task's activity id, with
                // an empty step name.
                list = bdcXtLimitfieldService.getLimitfield(wfDfid, platformUtil.getPfActivityIdByTaskId(taskid), cptName, "");
            }
        }
        traceLogger.warn("Form validating limit fields:{}", list);
        result.put("data", list);
        result.put("formName", formName);
        return result;
    }

    /**
     * Returns the non-blank error texts from the service's results, joined with a full-width
     * semicolon. It returns an empty string when no project matches proid or no error is found.
     */
    @ResponseBody
    @RequestMapping(value = "/bdcXtLimitfieldValidate", method = RequestMethod.GET)
    public String bdcXtLimitfieldValidate(String taskid, String proid, String cptName) {
        String validateMsg = "";
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm!=null) {
            List<Map> list = bdcXtLimitfieldService.validateMsg(taskid, proid, cptName);
            if(list!=null&&list.size()>0){
               for (Map map:list){
                   // Example: errors "A", blank and "B" give "A；B", because blank entries are
                   // skipped and the separator is added only after text exists.
                   if(map.containsKey("error")&&map.get("error")!=null&&StringUtils.isNotBlank(map.get("error").toString())){
                       if(StringUtils.isNotBlank(validateMsg)){
                           validateMsg+="；"+map.get("error").toString();
                       }else {
                           validateMsg = map.get("error").toString();
                       }
                   }
               }
            }
        }
        return validateMsg;
    }

}
