package cn.syvatec.estateplat.olcommon.service.zdNewsType;

import java.util.HashMap;
import java.util.List;

/**
 * @description 自定义新闻类型接口
 */
public interface GxYyZdNewsTypeService {

    /**
     * @param map
     * @description 保存新闻类型
     */
    boolean saveZdxwlx(HashMap map);

    /**
     * @param map
     * @description 更新新闻类型
     */
    boolean updateZdxwlx(HashMap map);

    /**
     * @param map
     * @description 查询已存在的新闻类型
     */
    List<HashMap> selectExistedZdxwlx(HashMap map);


}
