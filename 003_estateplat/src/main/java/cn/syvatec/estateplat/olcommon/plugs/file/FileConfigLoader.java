/*
 * Reacts to a changed configuration file by picking an action from its extension, name and path.
 * Properties files are read, and each entry, after placeholder substitution, is written into the
 * JVM system properties. Known XML names make Singleton rebuild the matching cached list. Images
 * under a register or wechat images folder are copied into the matching Tomcat web application.
 * loadFile does the dispatching, and loadProperties reuses the inherited PropertiesLoaderSupport
 * state by pointing its location at one file each time. Paths are matched with backslashes, and
 * loadFile logs any exception instead of throwing it.
 */
package cn.syvatec.estateplat.olcommon.plugs.file;

import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;

import com.alnerex.config.AppConfig;
import com.alnerex.config.ConfigPlaceholderResolver;
import com.alnerex.config.PropertyPlaceholderHelper;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderSupport;
import org.springframework.stereotype.Component;

/**
 * 根据文件类型加载配置文件、刷新单例缓存或复制图片文件
 */
@Component
public class FileConfigLoader extends PropertiesLoaderSupport {
    /**
     * One static instance serves every load, and loadProperties passes each value through it
     * twice.
     */
    private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}", ":", true);

    protected void loadFile(File file) {
        String fileNme = file.getName();
        String filePath = file.getPath();
        //获取文件类型
        try {
            // Takes the text after the last dot; a name without a dot yields the whole name, since
            // lastIndexOf gives -1 and substring(0), and that matches no extension.
            String fileType = fileNme.substring(fileNme.lastIndexOf(".") + 1);

            // A properties file inside a \register\ folder is not loaded here; it falls through to
            // the path checks, so it is copied if it sits under \register\images\ and otherwise
            // ends in the error log.
            if(!filePath.contains("\\register\\")&&"properties".equals(fileType)){

                loadProperties(file);
            }
            else if("xml".equals(fileType)){
                //判断是否是特定文件，是则调用单例模式
                if ("adminMenu.xml".equals(fileNme)) {
                    // Each listed XML name triggers exactly one Singleton rebuild; an XML file
                    // with any other name, in any folder, does nothing and is not logged.
                    Singleton.setAdminMenuList();
                } else if ("functionalConfig.xml".equals(fileNme)) {
                    Singleton.setPageMapList();
                }
                else  if ("indexConfig.xml".equals(fileNme)) {
                    Singleton.setUserIndexMenu();
                }
                else  if ("menuConfig.xml".equals(fileNme)) {
                    Singleton.setMenuList();
                }
                else  if ("sqlxConfig.xml".equals(fileNme)) {
                    Singleton.setDjlxList();
                }
                else  if ("wechatMenu.xml".equals(fileNme)) {
                    Singleton.setWechatMenu();
                }
                else  if ("wechatPicture.xml".equals(fileNme)) {
                    Singleton.setWehcatPic();
                }
                else  if ("applyRequirement.xml".equals(fileNme)) {
                    Singleton.setApplyRequirement();
                }
                else  if ("applicationStatisticsConfig.xml".equals(fileNme)) {
                    Singleton.setApplicationStatisticsConfig();
                }

            }
            else if(filePath.contains("\\register\\images\\")){
                logger.info("更新网页端图片文件："+fileNme);
                // The inner substring has length indexOf("\images\"), so this keeps the path from
                // the first \images\ on, e.g. D:\cfg\register\images\a\b.png gives
                // \images\a\b.png.
                String imgRelPath=filePath.substring(filePath.substring(0,filePath.indexOf("\\images\\")).length());
                String[] splitArr=AppConfig.getProperty("register.url").split("/");
                String rPackageName=splitArr[splitArr.length-1];
                // With the example above the target is
                // <catalina.home>\webapps\register\static\project2.1\images\a\b.png.
                File dest= new File(System.getProperty("catalina.home") + "\\webapps\\"+ rPackageName+"\\static\\project2.1"+imgRelPath);
                FileUtils.copyFile(file,dest);
                logger.info("目标网页端图片文件路径："+dest.getPath());
            }else if(filePath.contains("\\wechat\\images\\")){
                logger.info("更新手机端图片文件："+fileNme);
                String imgRelPath=filePath.substring(filePath.substring(0,filePath.indexOf("\\images\\")).length());
                String[] splitArr=AppConfig.getProperty("wechat.url").split("/");
                String wechatPackageName=splitArr[splitArr.length-1];
                File dest= new File(System.getProperty("catalina.home") + "\\webapps\\"+ wechatPackageName+imgRelPath);
                FileUtils.copyFile(file,dest);
                logger.info("目标手机端图片文件路径："+dest.getPath());
            }
            else{
                logger.error("未解析文件类型："+fileType+";未解析文件名称："+fileNme+";文件所在路径："+file.getPath());
            }
        } catch (Exception e) {
            // Copy, parse and Singleton failures all end here and are logged at info level.
            logger.info(e);
        }
    }

    /**
     * Only logs; properties or caches loaded from the deleted file stay in place.
     */
    protected void delFile(File file){
        logger.info("文件删除："+file.getName());
    }

    private void loadProperties(File file) {
        // Replaces any earlier location, so mergeProperties reads just this file.
        setLocation(new FileSystemResource(file));

        try {
            Properties props = mergeProperties();
            ConfigPlaceholderResolver resolver = new ConfigPlaceholderResolver(props);
            for (Enumeration names = props.propertyNames(); names.hasMoreElements();) {
                String name = (String) names.nextElement();
                String value = props.getProperty(name);
                // The second pass resolves one more level when a substituted value itself contains
                // a placeholder.
                value = HELPER.replacePlaceholders(value, resolver);
                setConfigProperty(name, HELPER.replacePlaceholders(value, resolver));
            }
        } catch (IOException e) {
            logger.error("error to load props file:[" + file.getAbsolutePath() + "]", e);
        }
    }

    private void setConfigProperty(String key, String value) {
        logger.debug("Set config property [" + key + "=" + value+"]");
        // The setting is JVM-wide, and a later file with the same key overwrites the earlier
        // value.
        System.setProperty(key, value);//设置系统属性
    }

}
