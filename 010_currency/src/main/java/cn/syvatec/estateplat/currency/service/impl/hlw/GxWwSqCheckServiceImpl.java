/*
 * Checks an incoming application Project against the registration service over REST and turns the
 * reply into a CheckResult. getCheckMsg picks checkMulXmByProject when the project has a non-empty
 * bdcXmRelList, and checkXmByProject when it has a bdcdyh or gdproid. Otherwise it returns an
 * error message without calling out. checkXmByProject posts the project as JSON and reads either
 * an errorMsg or a checkInfoList from the reply.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.check.CheckResult;
import cn.syvatec.estateplat.currency.service.GxWwSqCheckService;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description 外网申请校验类
 */
@Service
public class GxWwSqCheckServiceImpl implements GxWwSqCheckService {
    /**
     * Read once from the bdcdj.url property when the bean is constructed; endpoint paths are
     * appended to it.
     */
    private String bdcdjUrl = AppConfig.getProperty("bdcdj.url");
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public String getIntetfacaCode() {
        return null;
    }

    @Override
    public CheckResult getCheckMsg(Project project) {
        CheckResult checkResult = new CheckResult();
        // The list check comes first, so a project with both a relation list and a bdcdyh uses the
        // multi-project endpoint.
        if (null != project && CollectionUtils.isNotEmpty(project.getBdcXmRelList())) {
            checkResult = checkXmByProject(project, bdcdjUrl + "/wwsq/checkMulXmByProject");
        } else if (null != project && (StringUtils.isNotBlank(project.getBdcdyh()) || StringUtils.isNotBlank(project.getGdproid()))) {
            checkResult = checkXmByProject(project, bdcdjUrl + "/wwsq/checkXmByProject");
        } else {
            checkResult.setErrorMsg("根据参数未能找到相应数据！");
        }
        return checkResult;
    }

    private CheckResult checkXmByProject(Project project, String url) {
        CheckResult checkResult = new CheckResult();
        if (null != project && StringUtils.isNotBlank(url)) {
            try {
                String result = GetRestFulService.queryResultService("POST", JSONObject.toJSONString(project), url);
                JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                // The raw text is searched before the parsed fields are read, so errorMsg takes
                // precedence; a reply with neither key leaves the result empty.
                if (StringUtils.contains(result, "errorMsg")) {
                    checkResult.setErrorMsg(String.valueOf(jsonObject.get("errorMsg")));
                } else if (StringUtils.contains(result, "checkInfoList")) {
                    List<JSONObject> jsonObjectList = (List<JSONObject>) jsonObject.get("checkInfoList");
                    List<CheckInfo> checkInfoList = new ArrayList<>();
                    for (JSONObject object : jsonObjectList) {
                        CheckInfo checkInfo = new CheckInfo();
                        // checkMsg becomes the item's errorMsg and checkModel its promptType;
                        // blank values leave them unset, but the item is still added.
                        if (object.containsKey("checkMsg") && StringUtils.isNotBlank(object.getString("checkMsg"))) {
                            checkInfo.setErrorMsg(object.getString("checkMsg"));
                        }
                        if (object.containsKey("checkModel") && StringUtils.isNotBlank(object.getString("checkModel"))) {
                            checkInfo.setPromptType(object.getString("checkModel"));
                        }
                        checkInfoList.add(checkInfo);
                    }
                    checkResult.setCheckInfoList(checkInfoList);
                }
            } catch (Exception e) {
                // Any failure in the call, the parse or the casts ends here, so the method never
                // throws; a null message falls back to the exception's toString.
                checkResult.setErrorMsg(StringUtils.defaultString(e.getMessage(), e.toString()));
            }
        }
        return checkResult;
    }
}
