/*
 * Declares operations on FcjyXjspfMmhtFwfsss rows tied to a contract by htid. It covers adding
 * rows from one String of hids, listing, saving, deleting, copying and setting sfyx by htid, and
 * lookups by hid, by hid with htid, or by fwfsssid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;

import java.util.List;

public interface FcjyXjspfMmhtFwfsssService {

    //新增合同附属设施
    public void addFcjyXjspfMmhtFwfsssByHids(String hids,String htid);

    //获取 合同附属设施信息
    public List<FcjyXjspfMmhtFwfsss> getMmhtFwfsssListByHtid(String htid);

    //保存 合同附属设施
    public void saveMmhtFwfsss(FcjyXjspfMmhtFwfsss fwxx);

    //根据htid删除
    public void deleteFcjyXjspfMmhtFwfsssByHtid(String htid);

    public List<FcjyXjspfMmhtFwfsss> getMmhtFwfsssListByHidAndHtid(String hid,String htid);

    /**
     * Accepts the same single String of hids as addFcjyXjspfMmhtFwfsssByHids, so the two methods
     * must agree on how several hids are joined.
     */
    public List<FcjyXjspfh> getFcjyXjspfhByHids(String hids);

    public List<FcjyXjspfMmhtFwfsss> getFcjyXjspfMmhtFwfsssByHid(String hid);

    /**
     * Applies one sfyx String to the rows of a single htid, not to one row.
     */
    public void sfyxFcjyXjspfMmhtFwfsssByHtid(String htid,String sfyx);

    public void copyFcjyXjspfMmhtFwfsssByHtid(String htid,String zid);

    //根据对象中不为空的值修改到数据库
    void saveNullValueToMmhtFwfsss(FcjyXjspfMmhtFwfsss fwfsss);

    public FcjyXjspfMmhtFwfsss getFcjyXjspfMmhtFwfsssByFwfsssid(String fwfsssid);


}
