package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @Description freemark模板配置的相关接口
 */
public interface FreeMarkConfigService {
    /**
     * 获取多个sql的结果，返回json形式
     * @param map 参数
     * @param id 配置文件id
     * @return 多个sql结果的json
     */
    String getTblJsonData(Map<String,Object> map,String id);
}
