package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import java.util.List;
import java.util.Map;

/**
 * Save and update methods return an int; the two fj/xxnr methods return a String.
 */
public interface BdcXxcxjgService {
    /**
     * @param bdcXxcxjg
     * @Description  保存
     */
    public int saveBdcXxjg(BdcXxcxjg bdcXxcxjg);
    /**
     * @param bdcXxcxjg
     * @Description  修改
     */
    public int updateBdcXxjg(BdcXxcxjg bdcXxcxjg);

    /**
     * @param bdcXxcxjg
     * @Description  修改更新xlztsdrq
     */
    public int updateBdcXxjgByJlid(BdcXxcxjg bdcXxcxjg);

    /**
     * @param params proid,accessoryAddress,fjid,cxbh,fid,mc
     * @Description  修改更新xlztsdrq
     */
    public String saveFjToBdcXxjg(Map<String, Object> params);

    /**
     * @param params proid,accessoryAddress,fjid,cxbh,fid,mc
     * @Description  修改更新xxnr
     */
    public String saveXxnrToBdcXxjg(Map<String, Object> params);

    /**
     * @param params jlid
     * @Description  新增需要提交的附件
     */
    public List<Map<String, Object>> getBdcXxjg(Map<String, Object> params);
    /**
     * @param params cxbh remark remark2
     * @Description  更新
     */
    public int updateBdcXxjgByCxbh(Map<String, Object> params);
}
