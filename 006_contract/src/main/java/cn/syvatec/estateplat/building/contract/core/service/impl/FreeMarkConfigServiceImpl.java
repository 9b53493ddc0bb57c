/*
 * Chooses a FreeMarker view path for a given dwdm. It probes the configured FreeMarker
 * Configuration for the dwdm-specific template and falls back to a default path when that template
 * cannot be loaded.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.service.FreeMarkConfigService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService {

    @Autowired
    private FreeMarkerConfigurer freeMarkerConfigurer;

    @Override
    public String getPath(String path, String dwdm, String type) {
        // A blank path or dwdm returns path unchanged, with the literal dwdm text still in it.
        if (StringUtils.isNotBlank(path) && StringUtils.isNotBlank(dwdm)) {
            // Every occurrence of the text dwdm is replaced. For example, path "a/dwdm/b", dwdm
            // "320" and type "ftl" probe "views/a/320/b.ftl" and return "a/320/b".
            String ftlpath = path.replace("dwdm", dwdm);
            String ftlName = "views/" + ftlpath + "." + type;
            try {
                freeMarkerConfigurer.getConfiguration().getTemplate(ftlName);
                path = ftlpath;
            } catch (Exception e) {
                // Any load failure, including a missing template, substitutes the text default.
                // The default template itself is not probed.
                path = path.replace("dwdm", "default");
            }
        }
        return path;
    }
}
