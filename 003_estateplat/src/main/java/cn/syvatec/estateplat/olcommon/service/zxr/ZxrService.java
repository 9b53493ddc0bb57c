package cn.syvatec.estateplat.olcommon.service.zxr;

import java.util.HashMap;
import java.util.List;

/**
 * @description  执行人接口
 */
public interface ZxrService {

    /**
     * @param lsitmaps
     * @description 新增或更新执行人信息
     */
    String saveOrUpdateZxrxxPl(List<HashMap> lsitmaps);

    /**
     * @param maps
     * @description 查询符合条件的执行人信息
     */
    List<HashMap> findAllZxrxx(HashMap maps);
}
