/*
 * Resolves a template view path for a unit code by putting the code in place of every "dwdm" in
 * the path. If that template file exists under the classpath's webapp/WEB-INF/templates folder,
 * the resolved path is returned; otherwise the "default" variant is returned.
 */
package cn.syvatec.estateplat.employment.subject.core.support.freemarker.impl;

import cn.syvatec.estateplat.employment.subject.core.support.freemarker.FreeMarkConfigService;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

/**
 * @description 判断freeMark模板是否存在 若没有返回default
 *
 */
@Service
public class FreeMarkConfigServiceImpl implements FreeMarkConfigService {
    private static final Log log = LogFactory.getLog(FreeMarkConfigServiceImpl.class);
    @Override
    public String getPath(String path, String dwdm, String type) {
        // Returned as is when path or dwdm is blank.
        String value = "common/404";
        if (StringUtils.isNotBlank(path)&&StringUtils.isNotBlank(dwdm)) {
            //替换形成路径
            String ftlpath = path.replace("dwdm",dwdm);
            //构建模板名称
            String ftlName = ftlpath +"."+type;
            //获取服务器上模板位置
            String realPath = null;
            try {
                // Example: path "a/dwdm/b", dwdm "32" and type "ftl" check templates/a/32/b.ftl
                // and return "a/32/b" if it exists, else "a/default/b", whose file is not checked.
                realPath = ResourceUtils.getURL("classpath:").getPath()+"/webapp/WEB-INF/templates/"+ftlName;
            } catch (FileNotFoundException e) {
                log.error("Exception",e);
            }
            //判断文件
            File file = new File(realPath);
            if(file.exists()){
                value = ftlpath;
            }else{
                value = path.replace("dwdm","default");
            }
        }else{
            log.error("未配置单位代码");
        }
        return value;
    }
}
