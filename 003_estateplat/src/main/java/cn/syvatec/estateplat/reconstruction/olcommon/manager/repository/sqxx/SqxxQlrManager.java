package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.sqxx;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;

import java.util.List;

/**
 * 获取申请信息业务管理
 */
public interface SqxxQlrManager {


    /**
     * 获取逐一监管协议中的监管人
     *
     * @param sqid
     * @return
     */
    List<HlwQlr> querySftgJkrBySqid(String sqid);

}
