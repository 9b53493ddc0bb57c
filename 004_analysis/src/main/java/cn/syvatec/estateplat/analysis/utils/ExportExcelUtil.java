/*
 * Turns a data container and a template name into a string through FreeMarkConfigService, has
 * CommonUtil write it as an Excel file, and reports the file name. The service field is injected
 * by Spring, so export needs a Spring-managed instance.
 */
package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ExportExcelUtil {

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    public Map<String, Object> export(Map<String, Object> container, String ftlName, String excportName) {
        String dateExcelStr = freeMarkConfigService.getTblJsonData(container, ftlName);
        Map<String, Object> map = new HashMap<>();
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, excportName+"_");
        }
        // The path is split on "@" and the second part is the file name. For example,
        // "report_ab12.xls" yields filePath "ab12", the text between the last "_" and the last
        // ".". Without an "@" part, including when nothing was written, the method returns null.
        String[] fileLocation = returnFilePath.split("@");
        if (fileLocation != null && fileLocation.length > 1) {
            String fileName = fileLocation[1];
            String middleFilePath = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            return map;
        }
        return null;
    }
}
