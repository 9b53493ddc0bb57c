/*
 * Declares the operations on query authorization records and flow records: saving and updating
 * them singly or in batches, listing, counting and deleting them, checking flow status values, and
 * running and downloading a query by acceptance number. Many parameters and results are untyped
 * maps whose keys the implementations define. The download returns the file as a byte array inside
 * a Spring ResponseEntity.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq;

import cn.syvatec.estateplat.register.common.entity.GxYyLsxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

public interface LsxxCxsqService {

    /**
     * 批量保存或更新查询授权信息
     */
    HashMap saveOrUpdateCxsqxxBatch(HashMap hashMap, List<HashMap> paramMaps);

    /**
     * 查询查询授权信息
     */
    String selectCxsqxx(HashMap hashMap);

    /**
     * 查询查询授权信息列表
     */
    HashMap selectCxsqxxList(HashMap hashMap);

    /**
     * 查询查询授权信息总数
     */
    String selectCxsqxxTotalNum(HashMap<String, String> map);

    /**
     * 删除查询授权信息
     */
    String deleteCxsqxx(HashMap<String, String> hashMap);

    /**
     * 保存或更新流水信息
     */
    HashMap saveOrUpdateLsxx(HashMap<String, String> hashMap);

    /**
     * 查询流水信息列表
     */
    Map selectLsxxList(HashMap hashMap);

    /**
     * 删除流水信息
     */
    void deleteLsxxByHashMap(HashMap hashMap);

    /**
     * 流水状态验证
     */
    Map lsZzztYz(String zzzt);

    /**
     * 流水备案状态验证
     */
    Map lsBaztYz(String bazt);

    /**
     * 查询流水查询授权信息
     */
    Map lscxsqxx(HashMap queryMap);

    /**
     * 下载查询结果
     */
    ResponseEntity<byte[]> cxjgxz(HashMap querymap);

    /**
     * 执行流水查询
     */
    String excuteLscxsq(String slbh);

    /**
     * 流水信息加密
     */
    List<GxYyLsxx> lsxxjm();

    HashMap yzlssf(Map<String, String> hashMap);
}
