package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxQueryTermaConfigServiveImpl.
 */
public interface BdcCxQueryTermaConfigServive {
    int updateJsonIntoBdcCxConfig(Map<String, Object> bdcCxlxConfig);
    /**
     * 解析多个变更类型的查询条件:
     * 1.读取配置文件， 解析配置文件中的查询条件，所有变更类型的查询条件，id 必须唯一
     * 2.获取数据库 保存的json，读取已配置的查询条件
     * 3.使用保存了的查询条件来设置check=true，(说明查询条件正在使用) 不存在的默认为false
     * 4.存在未保存的查询条件，则使用配置文件的查询条件，
     **/
    List<Map<String, Object>> getBdcCxQueryTermsConfigList(Map<String, Object> bdcCxlxConfig);
}
