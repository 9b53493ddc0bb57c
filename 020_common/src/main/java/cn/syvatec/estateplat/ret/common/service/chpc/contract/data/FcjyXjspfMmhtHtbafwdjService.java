/*
 * Declares per-contract operations on one FcjyXjspfMmhtHtbafwdj fetched by htid. It covers plain
 * save, a save that depends on which properties are null, deleting by htid, and copying by htid
 * and zid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtbafwdj;

public interface FcjyXjspfMmhtHtbafwdjService {

    //根据htid 获取出租（租赁）报案及承租(租赁)房屋登记信息
    public FcjyXjspfMmhtHtbafwdj getFcjyXjspfMmhtHtbafwdjByHtid(String htid);


    //保存 出租（租赁）报案及承租(租赁)房屋登记信息
    public void saveFcjyXjspfMmhtHtbafwdj(FcjyXjspfMmhtHtbafwdj htbafwdj);

    //根据htid删除
    public void deleteFcjyXjspfMmhtHtbafwdjByHtid(String htid);

    //根据属性是否为空判断保存数据
    public void saveEditNullFcjyXjspfMmhtHtbafwdj(FcjyXjspfMmhtHtbafwdj htbafwdj);

    public void copyFcjyXjspfMmhtHtbafwdjByHtid(String htid,String zid);
}
