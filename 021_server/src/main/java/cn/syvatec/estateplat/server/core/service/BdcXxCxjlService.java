package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName BdcXxCxjlService
 */
public interface BdcXxCxjlService {

    /**
     * 保存不动产信息查询记录
     * @param bdcXxcxjl
     * @return
     */
    int saveBdcXxCxjl(BdcXxcxjl bdcXxcxjl);

    /**
     * 获取不动产信息查询结果
     * @return
     */
    List<Map<String,Object>> getBdcXxcxbh(Map<String,Object> filter);

    /**
     * 获取流水号
     * @return
     */
    int getFwqsCxLsh(Map<String,Object> filter);

    /**
     * 一窗-不动产（各地区）-查询记录接口
     * @return 查询编号
     */
    int getYfWfBhForYz(Map<String,Object> filter);

    /**
     * 一窗-不动产（广东）-查询记录接口
     * @return 查询编号
     */
    int getBdcgkcxbh(Map<String,Object> filter);

    /**
     * 辅房区分信息，查询编号
     * @return 查询编号
     */
    int getYfwfcxbh(Map<String,Object> filter);

    /**
     * 获取不动产信息查询流水号前缀
     * @return
     */
    int getBdcxxLyBh();

    /**
     * 根据不动产信息查询编号更新不动产信息查询记录
     * @param filter
     * @return
     */
    int updateBdcxxcxjlByCxbh(Map<String, Object> filter);

    /**
     * 外放查询编号跨司获取
     * @param filter
     * @return
     */
    int getWfcxbhForKs(Map<String, Object> filter);


    /**
     * 查询编号 内部查询非上图
     * @return 查询编号
     */
    int getBdTdcxbh(Map<String, Object> filter);

    /**
     * 不动产信息查询记录
     * @return 不动产信息查询记录
     */
    Object getBdcXxjl(HashMap filter);

    /**
     * 重置序列尾号
     */
    int reSetSequence(String sequenceName,int value);

    /**
     * 查询查询人信息
     * @return
     */
    List<Map<String,Object>> getCxrxx(Map<String,Object> filter);

    /**
     * 系统自动保存不动产信息查询记录，并获取id、查询编号、申请信息
     * @param proid 项目id
     */
    void saveBdcXxCxjl(String proid, HashMap<String, String> jxhb, Page applyInitInfo);
}
