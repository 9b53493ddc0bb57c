package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Print and echo data for contracts, looked up by htid.
 */
public interface FcjyXjspfMmhtPrintService {
    /**
     * 获取买卖合同打印xml
     * @param htid
     * @param czlx
     * @return
     */
    DataToPrintXml getMmhtPrintXml(String htid, String czlx);

    /**
     * Builds XmlData entries from a list of raw HashMap rows; the existing xmlDatas list is passed
     * in with them.
     */
    List<XmlData> getHashMapListXml(List<HashMap> dataList, List<XmlData> xmlDatas);

    /**
     * 获取买卖合同申请表回显内容
     * @param htid
     * @param czlx
     * @return
     */
    Map<String, Object> getMmhtSqbData(String htid, String czlx);

    /**
     * 获取买卖合同备案证明回显数据参数
     * @param htid
     * @return
     */
    Map<String, Object> getMmhtBazmData(String htid);

    /**
     * 获取赠与合同打印xml
     * @param htid
     * @return
     */
    DataToPrintXml getZshtPrintXml(String htid);

    /**
     * 获取赠与合同备案证明回显数据参数
     * @param htid
     * @return
     */
    Map<String, Object> getZshtBazmData(String htid);

    /**
     * 获取合同打印xml
     * @param htid
     * @return
     */
    DataToPrintXml getCqhtPrintXml(String htid);

    /**
     * 获取合同备案证明回显数据参数
     * @param htid
     * @return
     */
    Map<String, Object> getCqhtBazmData(String htid);

    /**
     * 获取买卖合同打印登记申请书内容
     * @param htid
     * @param czlx
     * @return
     */
    Map<String, Object> getMmhtDjsqsData(String htid, String czlx);

    /**
     * 获取买卖合同交款通知单内容
     * @param htid
     * @return
     */
    Map<String, Object> getMmhtJktzdData(String htid);
}
