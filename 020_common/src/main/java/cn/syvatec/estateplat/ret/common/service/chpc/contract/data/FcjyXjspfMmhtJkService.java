/*
 * Declares per-contract operations on FcjyXjspfMmhtJk keyed by htid. It covers plain and
 * null-aware saves, deleting and copying, and setting defaults from Fwxx and Fwfsss data.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;

import java.util.HashMap;

public interface FcjyXjspfMmhtJkService {

    //保存交款信息
    public void saveJk(FcjyXjspfMmhtJk fcjyXjspfMmhtJk);

    //根据htid获取交款信息
    FcjyXjspfMmhtJk getFcjyXjspfMmhtJkByHtid(String htid);

    //根据htid删除
    public void deleteFcjyXjspfMmhtJkByHtid(String htid);

    //根据htid获取交款信息 总和
    HashMap getJkjeByHtid(String htid);

    //根据fwxxFwfsss设置付款信息默认值
    void initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(String htid);

    //根据属性是否为空判断保存数据
    public void saveEditNullFcjyXjspfMmhtJk(FcjyXjspfMmhtJk jk);

    public void copyFcjyXjspfMmhtJkByHtid(String htid,String zid);
}
