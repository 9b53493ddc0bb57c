/*
 * Declares per-contract operations on one FcjyXjspfMmhtGhsjbg fetched by htid. It covers plain
 * save, a save that depends on which properties are null, deleting by htid, and copying by htid
 * and zid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtGhsjbg;

public interface FcjyXjspfMmhtGhsjbgService {

    //根据htid 获取拟房地产登记信息
    public FcjyXjspfMmhtGhsjbg getFcjyXjspfMmhtGhsjbgByHtid(String htid);


    //保存 拟房地产登记信息
    public void saveFcjyXjspfMmhtGhsjbg(FcjyXjspfMmhtGhsjbg ghsjbg);

    //根据htid删除
    public void deleteFcjyXjspfMmhtGhsjbgByHtid(String htid);

    //根据属性是否为空判断保存数据
    public void saveEditNullFcjyXjspfMmhtGhsjbg(FcjyXjspfMmhtGhsjbg ghsjbg);

    public void copyFcjyXjspfMmhtGhsjbgByHtid(String htid,String zid);
}
