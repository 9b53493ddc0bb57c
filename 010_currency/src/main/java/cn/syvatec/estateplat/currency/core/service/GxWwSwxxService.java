package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;

import java.util.List;
import java.util.Map;

/**
 * <p>网上申请</p>
 */
public interface GxWwSwxxService {
    /**
     * 根据合同编号获取网上申请税务信息（n条）
     *
     * @param htbh
     * @param htbh2
     * @return
     */
    List<GxWwSwxx> queryGxWwSwxxByHtbh(String htbh, String htbh2);

    /**
     * 根据合同编号，删除网上申请信息
     *
     * @param htbh
     * @return String 申请信息ID
     */
    String delSwxxByhtbh(String htbh);

    /**
     * 保存网上申请信息
     *
     * @param gxWwSwxx
     * @param ygHtbh
     */
    void saveGxWwSwxx(GxWwSwxx gxWwSwxx, String ygHtbh);

    /**
     * 根据申请ID获取税务明细
     *
     * @param sqxxid
     * @return
     */
    List<GxWwSwmx> queryGxWwSwmxBySwid(String sqxxid);

    /**
     * 根据项目定义中的zdlx_key，查询
     *
     * @param zdlxKey
     * @return
     */
    String getZdForAddByZdlx(String zdlxKey);

    /**
     * 根据税务明细ID，查询删除税务明细
     *
     * @param swmxid
     */
    void delSwmxBySwmxid(String swmxid);

    /**
     * 网上申请领域model 转化为map
     *
     * @param gxWwSwxx
     * @return
     */
    Map gxWwSwxxToMap(GxWwSwxx gxWwSwxx);

    /**
     * 网上申请领域到Map
     *
     * @param gxWwSwmx
     * @return
     */
    Map gxWwSwmxToMap(GxWwSwmx gxWwSwmx);

    /**
     * 根据申报编号，删除网上申请信息
     *
     * @param sbbh
     * @return String 申请信息ID
     */
    String delSwxxBySlbh(String sbbh);

    /**
     * 根据申报编号，查询网上申请信息
     *
     * @param sbbh
     * @return String 申请信息ID
     */
    List<GxWwSwxx> queryGxWwSwxxBySlbh(String sbbh);

    /**
     * 批量新增/修改网上申请领域数据
     *
     * @param gxWwSwxxList
     */
    void saveGxWwSwxxList(List<GxWwSwxx> gxWwSwxxList);

    /**
     * 批量新增/修改网上申请后续接口数据
     *
     * @param gxWwSwmxList
     */
    void saveGxWwSwmxList(List<GxWwSwmx> gxWwSwmxList);

    /**
     * 根据申请id，sqly 查询网上申请信息
     *
     * @param sqxxid
     * @param sqly
     * @return
     */
    List<GxWwSwxx> queryGxWwSwxxBySqid(String sqxxid, String sqly);
}
