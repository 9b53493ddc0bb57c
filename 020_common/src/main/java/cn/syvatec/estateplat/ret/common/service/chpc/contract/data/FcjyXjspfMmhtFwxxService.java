/*
 * Declares operations on FcjyXjspfMmhtFwxx rows tied to a contract by htid. It covers adding rows
 * from one String of hids, listing by htid or by htid with yt, saving, deleting, copying and
 * setting sfyx by htid, and lookups by hid, fwxxid or bdcdyh.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;

import java.util.List;

public interface FcjyXjspfMmhtFwxxService {

    //新增合同房屋
    public void addFcjyXjspfMmhtFwxxByHids(String hids,String htid);

    //获取 合同房屋信息
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHtid(String htid);

    //获取 合同房屋信息 根据htid和yt
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHtidAndYt(String htid,String yt);

    //保存 合同房屋信息
    public void saveMmhtFwxx(FcjyXjspfMmhtFwxx fwxx);

    //根据htid删除
    public void deleteFcjyXjspfMmhtFwxxByHtid(String htid);

    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHidAndHtid(String hid,String htid);

    public List<FcjyXjspfMmhtFwxx> getFcjyXjspfMmhtFwxxByHid(String hid);

    /**
     * Applies one sfyx String to the rows of a single htid, not to one row.
     */
    public void sfyxFcjyXjspfMmhtFwxxByHtid(String htid,String sfyx);

    public void copyFcjyXjspfMmhtFwxxByHtid(String htid,String zid);

    //根据对象中不为空的值修改到数据库
    void saveNullValueToMmhtFwxx(FcjyXjspfMmhtFwxx fwxx);

    public FcjyXjspfMmhtFwxx getFcjyXjspfMmhtFwxxByFwxxid(String fwxxid);

    // called by 007_client
    List<FcjyXjspfMmhtFwxx> getFzxFwxxByDsqbdcdyh(String dsqbdcdyh, String htid);
    /**
     * Looks up by bdcdyh alone, unlike getFzxFwxxByDsqbdcdyh, which also narrows by htid.
     */
    List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByBdcdyh(String bdcdyh);
}
