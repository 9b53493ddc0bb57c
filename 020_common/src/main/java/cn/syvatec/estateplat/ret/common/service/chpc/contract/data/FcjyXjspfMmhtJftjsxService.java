/*
 * Declares per-contract operations on one FcjyXjspfMmhtJftjsx fetched by htid. It covers plain
 * save, a save that depends on which properties are null, deleting by htid, and copying by htid
 * and zid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJftjsx;

public interface FcjyXjspfMmhtJftjsxService {


    //根据htid 获取计划条件及所需信息
    public FcjyXjspfMmhtJftjsx getFcjyXjspfMmhtJftjsxByHtid(String htid);

    //保存 计划条件及所需信息
    public void saveFcjyXjspfMmhtJftjsx(FcjyXjspfMmhtJftjsx jftjsx);

    //根据htid删除
    public void deleteFcjyXjspfMmhtJftjsxByHtid(String htid);

    //根据属性是否为空判断保存数据
    public void saveEditNullFcjyXjspfMmhtJftjsx(FcjyXjspfMmhtJftjsx jftjsx);

    public void copyFcjyXjspfMmhtJftjsxByHtid(String htid,String zid);
}
