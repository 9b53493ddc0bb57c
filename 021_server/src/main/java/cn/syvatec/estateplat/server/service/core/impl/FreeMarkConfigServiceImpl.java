/*
 * Picks the page template for a unit: a path holding "dwdm" becomes the unit's own page when that
 * file stands on the class path under templates/server/, else the "default" page.
 */
package cn.syvatec.estateplat.server.service.core.impl;

import cn.syvatec.estateplat.server.service.core.FreeMarkConfigService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * The part's pages stand on the class path under templates/server/ (020_common's view resolver).
 */
@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService {

    @Override
    public String getPath(String path, String dwdm, String type, HttpServletRequest request) {
        // A blank path or dwdm is answered unchanged, with "dwdm" left in it; every occurrence of
        // "dwdm" is replaced, not just the first.
        if (StringUtils.isNotBlank(path) && StringUtils.isNotBlank(dwdm)) {
            String unitPath = path.replace("dwdm", dwdm);
            path = new ClassPathResource("templates/server/" + unitPath + "." + type).exists() ? unitPath : path.replace("dwdm", "default");
        }
        return path;
    }
}
