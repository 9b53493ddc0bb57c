/*
 * Resolves a template path by putting the unit code in place of the "dwdm" text in the path. If
 * the resulting file is missing under WEB-INF/views, the path falls back to a "default" one. A
 * blank path or code returns the path unchanged.
 */
package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.FreeMarkConfigService;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService {

    @Autowired
    private ServletContext servletContext;

    @Override
    public String getPath(String path,String dwdm,String type) {
        if(StringUtils.isNotBlank(path) && StringUtils.isNotBlank(dwdm)){
            String ftlpath=path.replace("dwdm",dwdm);
            // Example: path "a/dwdm/b", code "320700" and type "ftl" give the check file
            // WEB-INF/views/a/320700/b.ftl.
            String ftlName="views/"+ftlpath+"."+type;
            String realPath=servletContext.getRealPath("/")+"/WEB-INF/"+ftlName;
            File file=new File(realPath);
            if(file.exists()){
                path=ftlpath;
            }else {
                //模板不存在时，将路径中的六位单位代码替换为default
                List<String> list = Arrays.asList(org.apache.commons.lang3.StringUtils.split(ftlpath,"/"));
                for(String s:list){
                    String regx="^\\d{6}$";
                    boolean isMatch = Pattern.matches(regx, s);
                    if(isMatch){
                        // Only the first six-digit segment is used. replace swaps every place that
                        // text appears in the path, not just that segment.
                        path = ftlpath.replace(s,"default");
                        return path;
                    }
                }
                // Reached when no segment is six digits. The fallback is built from the original
                // path.
                path = path.replace("dwdm","default");
            }
        }
        return path;
    }

}
