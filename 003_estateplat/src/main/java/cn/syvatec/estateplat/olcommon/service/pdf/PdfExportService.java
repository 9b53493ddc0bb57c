/*
 * Declares lookups of GxYyLcdyPz configuration records, either by lcdm and dylx or by a
 * caller-built criteria map.
 */
package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;

import java.util.List;
import java.util.Map;

/**
 * @description 登记定义config生成pdf方法
 */
public interface PdfExportService {
    List<GxYyLcdyPz> getxYyLcdyPz(String lcdm, String dylx)  ;
    /**
     * @Description 查询打印流程定义配置
     */
    List<GxYyLcdyPz> getxYyLcdyPzByMap(Map map);
}
