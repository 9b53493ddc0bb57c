/*
 * Declares two inserts, each taking a map of values and returning an int.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

public interface FrexportService {
    /**
     * @description 插入日志信息
     */
    int InsertJl(Map<String, Object> record);

    /**
     * @description 插入文件柜返回日志
     */
    int InsertWjgJl(Map<String, Object> map);
}
