package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.server.core.swEntity.TbInfo;

/**
 * Each method takes only a url; how the remote side is called is left to implementations.
 */
@Deprecated
public interface DataShareForDsService {

    /**
     * 定时推送不动产登记信息
     *
     * @param url
     * @return
     */
    String postBdcdjData(String url);

    /**
     * 根据申请编号查询数据_为大厅全量数据共享
     *
     * @param url
     * @return
     */
    String getDsData(String url);

    /**
     * 根据申请编号查询电子附件_为定时查询
     *
     * @param url
     * @return
     */
    TbInfo getDsFile(String url);

    /**
     * 数据简单保存或修改
     *
     * @param url
     */
    void saveOrUpdateShareData(String url);
}
