/*
 * Renders a named FreeMarker template against the caller's map and returns the resulting text. The
 * template is looked up in the configuration held by the injected Spring FreeMarker configurer, so
 * the name resolves through that configuration's template loader, and any lookup or rendering
 * failure is logged and rethrown as an AppException.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import freemarker.template.Template;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService {
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private FreeMarkerConfigurer freemarkerConfig;

    @Override
    public String getTblJsonData(Map<String, Object> context,String tblName) {
        // Lookup and rendering share one try block, so a missing template and an error while
        // rendering reach callers the same way, as an AppException.
        try {
            // 加载XML模板配置文件
            Template tpl = freemarkerConfig.getConfiguration().getTemplate(tblName);
            // 获取处理模板之后的XML字符串
            String xmlBody = FreeMarkerTemplateUtils.processTemplateIntoString(tpl,context);
            return xmlBody;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }
}
