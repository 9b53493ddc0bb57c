package cn.syvatec.estateplat.etl.mapper;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 权证数据相关的mybatis
 */
@Component
public interface QzYwxxMapper {


    /**
     * 获取权证业务信息json格式
     * @param paramMap
     * @return
     */
    List<HashMap> getQzYwxxFwJsonByPage(HashMap paramMap);

    /**
     * 获取权证业务信息json格式
     * @param paramMap
     * @return
     */
    List<HashMap>  getQzYwxxTdJsonByPage(HashMap paramMap);
}
