package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.server.core.swEntity.TbInfo;
import cn.syvatec.estateplat.server.core.swEntity.TbQlr;

import java.util.List;
import java.util.Map;

/**
 * 提供数据共享服务
 */
public interface DataShareForDsMapper {
    /**
     * queryShareInfoForDs:(提供供地产网查询的权利登记信息)
     *
     * @param argsMap
     * @return
     */
    TbInfo queryShareInfoForDs(Map argsMap);

    /**
     * queryShareQlrForDs:(提供供地产网查询的权利人信息)
     *
     * @param argsMap
     * @return
     */
    List<TbQlr> queryShareQlrForDs(Map argsMap);

    /**
     * queryTbInfo:(提供供自主办结结果 弹框 查询进行查询)
     *
     * @param argsMap
     * @return
     */
    TbInfo queryTbInfo(Map argsMap);
}
