package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;

/**
 * Dictionary lookups between code and name; each method takes the dictionary table first and the
 * value to convert second.
 */
public interface GxYcslZdGlService {
    /**
     * 根据字典表名称，获取字典代码
     *
     * @param zdbDm 字典表代码
     * @param mc 名称
     * @return
     */
    String getZdbDmByMc(String zdbDm, String mc);

    /**
     * 根据字典表名称，获取字典名称
     *
     * @param zdbMc 字典表名称
     * @param dm 代码
     * @return
     */
    String getZdbMcByDm(String zdbMc, String dm);

    /**
     * 获取智能登簿可发起申请类型，转化登簿推送申请类型
     *
     * @return List<Map>
     */
    List<Map> getZdSqlxList();

    /**
     * 根据地址名称，获取地址代码
     *
     * @param dzmc
     * @param zddzbDm
     * @return
     */
    String getZddzbDmByDzmc(String dzmc, String zddzbDm);
}
