package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcXxcxjgDaoImpl.
 */
public interface BdcXxcxjgDao {
    int saveBdcXxcxjg(BdcXxcxjg bdcXxcxjg);
    int updateBdcXxcxjg(BdcXxcxjg bdcXxcxjg);
    int updateBdcXxcxjgByJlid(BdcXxcxjg bdcXxcxjg);
    /**
     * @description 保存附加到结果表中
     * @param ps : Map<String,Object>{"fj":""}
     * @return String 保存的jgid
     */
    String saveFjToBdcXxjg(Map<String, Object> ps);
    /**
     * @description 保存json字符串到结果表中
     * @param ps : Map<String,Object>{"xxnr":""}
     * @return String 保存的jgid
     */
    String saveXxnrToBdcXxjg(Map<String, Object> ps);
    /**
     * @param ps
     * @return List
     * @description 根据cxbh查询返回信息
     */
    List<Map<String, Object>> getBdcXxjg(Map<String, Object> ps);
    /**
     * @description 根据cxbh更新打印状态
     * @param ps
     */
    int updateBdcXxcxjgByCxbh(Map<String, Object> ps);
    /**
     * @param map
     * @return int
     * @description 根据结果id删除信息
     */
    int deleteBdcXxcxjgByJgid(Map<String, Object> map);
    /**
     * @param ps
     * @return List
     * @description 根据proid查询返回信息(bdc_zfcxxx)
     */
    List<Map<String, Object>> getBdcZfcxxx(Map<String, Object> ps);
}
