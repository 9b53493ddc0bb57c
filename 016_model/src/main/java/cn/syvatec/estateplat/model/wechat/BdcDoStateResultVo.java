package cn.syvatec.estateplat.model.wechat;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;

/**
 * 办理状态查询结果: a processing state as the public state query (queryBdcDoState) answers it, with its
 * result code msg ("0" found, "1" none).
 */
public class BdcDoStateResultVo extends BdcDoState {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
