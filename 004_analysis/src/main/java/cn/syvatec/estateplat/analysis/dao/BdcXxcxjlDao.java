package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcXxcxjlDaoImpl.
 */
public interface BdcXxcxjlDao {
    int saveBdcXxcxjl(BdcXxcxjl bdcXxcxjl);
    /**
     * @param ps
     * @return List
     * @description 获取查询编号
     */
    List<Map<String, Object>> getBdcXxcxbh(Map<String, Object> ps);
    /**
     * @param ps
     * @return List
     * @description 获取房屋权属信息查询流水号
     */
    List<Map<String, Object>> getFwqsCxLsh(Map<String, Object> ps);
    /**
     * @param  ps
     * @return List
     * @description 获取不动产信息查询编号
     */
    List<Map<String, Object>> getBdcgkcxbh(Map<String, Object> ps);
    /**
     * @param  ps
     * @return List
     * @description 获取查询编号（BDC_ZfCX_LSH_SEQ序列）
     */
    List<Map<String, Object>> getYfwfcxbh(Map<String, Object> ps);
    List<Map<String, Object>> getBdcxxLybh();
    /**
     * @description 通过cxbh更新记录表
     * @param ps
     * @return
     */
    int updateBdcXxcxjlByCxbh(Map<String, Object> ps);
    /**
     * @description 获取编号（BDC_YFWFLSH序列）
     * @param map
     * @return
     */
    List<Map<String, Object>> getYfWfBhForYz(Map<String, Object> map);
    List<Map<String, Object>> getWfcxbhForKs(Map<String, Object> map);
    /**
     * 获取信息记录
     *
     * @param map
     * @return
     */
    List<Map<String, Object>> getBdcXxcxjl(Map<String, Object> map);
    /**
     * 获取xt_log，proid从parmjson中截取
     *
     * @param map
     * @return
     */
    List<Map<String,Object>> getBdcXtLog(Map<String, Object> map);
}
