/*
 * Declares per-contract operations on one FcjyXjspfMmhtJbqk fetched by htid. It covers plain and
 * null-aware saves, deleting and copying by htid, and initialising it from Fwxx data for an htid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;

public interface FcjyXjspfMmhtJbqkService {


    //保存合同基本信息
    public void saveJbqk(FcjyXjspfMmhtJbqk jbqk);


    //获取合同基本信息
    public FcjyXjspfMmhtJbqk getFcjyXjspfMmhtJbqkByHtid(String htid);

    //根据htid删除
    public void deleteFcjyXjspfMmhtJbqkByHtid(String htid);

    //根据属性是否为空判断保存数据
    public void saveEditNullFcjyXjspfMmhtJbqk(FcjyXjspfMmhtJbqk jbqk);

    public void initFwxxToFcjyXjspfMmhtJbqkByHtid(String htid);

    public void copyFcjyXjspfMmhtJbqkByHtid(String htid,String zid);
}
