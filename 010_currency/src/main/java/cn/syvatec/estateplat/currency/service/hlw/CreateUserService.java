package cn.syvatec.estateplat.currency.service.hlw;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import java.util.List;

/**
 * 创建用于处理当前节点过程中的具体处理者
 */
public interface CreateUserService extends InterfaceCode {

    /**
     * 获取具体处理人操作员列表
     * @param gxWwSqxm
     * @return
     */
    public List<String> getCreateUser(GxWwSqxm gxWwSqxm);
}
