package cn.syvatec.estateplat.register.core.common.service.check;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 检查接口
 */
public interface CheckService extends InterfaceCode {
    /**
     * 执行检查动作的方法，需要实现接口的类重写此方法，在此方法内实现检查动作即可
     * @param lcgcDto 流程信息全局变量
     * @return boolean 检查结果，true代表校验通过，false代表校验没通过
     */
    boolean doCheck(LcgcDto lcgcDto);

    /**
     * 执行检查动作失败时的消息说明
     * @return String 消息内容
     */
    String defaultCheckMsg();

    /**
     * 检查类型
     * @return String 检查类型
     */
    String defaultCheckType();
}
