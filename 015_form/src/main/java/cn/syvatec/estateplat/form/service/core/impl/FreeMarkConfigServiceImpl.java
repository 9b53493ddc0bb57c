/*
 * Resolves a view path that contains the placeholder "dwdm" to a unit-specific template if one
 * exists on disk, or else to the shared "default" variant. A blank path or unit code returns the
 * path unchanged.
 */
package cn.syvatec.estateplat.form.service.core.impl;

import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService{
    @Autowired
    private FreeMarkerConfigurer freeMarkerConfigurer;

    @Override
    public String getPath(String path,String dwdm,String type, HttpServletRequest request) {

        if(StringUtils.isNotBlank(path) && StringUtils.isNotBlank(dwdm)){
            // Every occurrence of "dwdm" is replaced; for example, path "bdc/dwdm/form" with unit
            // "A1" and type "ftl" is checked at WEB-INF/views/bdc/A1/form.ftl under the web root.
            String ftlpath=path.replace("dwdm",dwdm);
            String ftlName="views/"+ftlpath+"."+type;
            String realPath=request.getSession().getServletContext().getRealPath("/")+"/WEB-INF/"+ftlName;

            File file=new File(realPath);
            if(file !=null && file.exists()){
                path=ftlpath;
            }else{
                // The default variant is returned without checking that its file exists.
                path=path.replace("dwdm","default");
            }
        }
        return path;
    }

}
