package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * @Description 报表打印xml获取
 */
public interface FR3PrinterService {

    /**
     * @Description 权属证明、权利证明
     */
    String getQszdmByBdcdyidXml(Map<String,Object> map);

    /**
     * @Description 权利证明
     */
    String getQszdmByQlidXml(Map<String,Object> map);

    /**
     * @Description 预告登记权利证明
     */
    String getYfzmXml(Map<String,Object> map);

    /**
     * @Description 现房查询证明
     */
    String getZfcxzmXml(Map<String,Object> map);

    /**
     * @Description 现房查询告知单
     */
    String getYjdXml(Map<String,Object> map);

    /**
     * @Description 预房查询告知单
     */
    String getFycxZmdXml(Map<String,Object> map);

    /**
     * @Description 信息公开查询证明
     */
    String getXxgkcxZmdListXml(Map<String,Object> map);

    /**
     * @Description 信息公开查询证明
     */
    String getXxGkcxListXml(Map<String,Object> map);

    /**
     * @Description 查询证明报表
     */
    String getQszdmListXml(Map<String,Object> map);

    /**
     * @Description 根据BdcdyId获取房产固有信息
     */
    List<Map<String,Object>> getBdcFcList(String bdcdyId);

    /**
     * @Description 城市信息共享章模板
     */
    String getCityXxlyzmXml(Map<String,Object> map);


}
