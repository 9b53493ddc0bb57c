package cn.syvatec.estateplat.currency.service.national;

import cn.syvatec.estateplat.currency.core.entity.log.ExchangeAccessLogNode;

/**
 * 单个节点操作记录Service
 */
public interface ExchangeAccessLogSubService {

    /**
     * 记录操作到待发消息
     *
     * @param parentNodeName 节点名称
     * @param isNew  请求方式
     * @return
     */
    ExchangeAccessLogNode recordNodeStart(String proid, String parentNodeName, boolean isNew);

    /**
     * 获取需要重试的节点
     *
     * @param proid 项目ID
     * @return 日志文件集合
     */
    ExchangeAccessLogNode getLastNode(String proid);

    /**
     * 获取需要重试的节点
     *
     * @param proid 项目ID
     * @return 日志文件集合
     */
    ExchangeAccessLogNode getLastNode(String proid, String parentNodeName);

    /**
     * 记录节点成功
     * @param proid
     * @return
     */
    ExchangeAccessLogNode setLastNodeSuccess(String proid,String parentNodeName);

    /**
     * 更新状态
     *
     * @param exchangeAccessLogNode
     * @return
     */
    ExchangeAccessLogNode updateExchangeAccessLogNode(ExchangeAccessLogNode exchangeAccessLogNode);
}
