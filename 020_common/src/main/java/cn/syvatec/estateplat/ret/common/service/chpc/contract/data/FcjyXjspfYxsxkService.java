/*
 * Declares the service for FcjyXjspfYxsxk permit records, keyed mainly by xkid and also by xmid,
 * fcxkid, or xkbh with xmid and ysc. It covers save and delete, state transitions that take the
 * new and old objects, and Rz methods driven by the object or a HashMap of params. It also
 * declares checks that return Strings, kprq updates and queries, multi-project save and delete,
 * and print data.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FcjyXjspfYxsxkService {

    FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkid(String xkid);
    /**
     * Adds an shzt filter to the plain xkid lookup, so a record in another shzt state is not
     * returned by this call.
     */
    FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkidShzt(String xkid, String shzt);
    void saveFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    void deleteYsxxk(String xkid);
    List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByXmid(String xmid);
    /**
     * Takes a list of xkid values and returns a list of Strings, a subset filtered by the
     * implementation.
     */
    List<String> getYshXkidByXkidList(List<String> xkidList);
    /**
     * Builds and returns a new permit from an xqxx String and a boxed Long fwjzjg; a null Long is
     * allowed by the signature.
     */
    FcjyXjspfYxsxk addFcjyXjspfYxsxk(String xqxx, Long fwjzjg);
    /**
     * Takes no parameters, so the date condition is fixed inside the implementation.
     */
    List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByxsrqdq();

    /**
     * Both transition methods take the new and the old object, so callers must load the current
     * record before calling.
     */
    void djyxsFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk, FcjyXjspfYxsxk oldFcjyXjspfYxsxk);
    void jdyxsFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk, FcjyXjspfYxsxk oldFcjyXjspfYxsxk);
    /**
     * xkbh is a boxed Long here, so comparing it to a stored value needs equals, not ==.
     */
    FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkbhXmidYsc(Long xkbh, String xmid, String ysc);
    void updateYxsxkKprq(String xkid);
    List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByKprq();

    //导入
    void queryFcjyXjspfYxsxkRz(HashMap params);
    /**
     * Unlike the object-based Rz methods that follow, this add works from a raw HashMap of params.
     */
    void addFcjyXjspfYxsxkRz(HashMap params);
    //预编辑中心 提交审核
    void tjspFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    //预编辑中心 退回
    void thFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    //预编辑中心 通过审批
    void tgspFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    //预编辑中心 删除
    void delFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);

    //预编辑 打印
    void printFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);

    //检查预售许可是否被使用
    String checkYscByXkid(String xkid);

    /**
     * Takes no parameters; the cut of six is fixed by the method itself.
     */
    List<FcjyXjspfYxsxk> getTopSixFcjyXjspfYxsxk();
    //查询项目下预售最新有效预售许可证开盘日期
    Map getLatestXkzhKprqByXmid(String xmid);

    //预编辑 暂停销售
    void ztxsFcjyXjspfYxsxkRz(HashMap params);
    //预编辑 立即开盘
    void ljkpFcjyXjspfYxsxkRz(HashMap params);
    //房权模块 添加备案编辑
    void saveFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    //预售许可是否有效
    String checkFcjyXjspfYxsxkEffective(String xmid, String xkid);

    /**
     * Lookup by fcxkid, a separate id from xkid.
     */
    FcjyXjspfYxsxk getFcjyXjspfYxsxkByFcxkid(String fcxkid);
    void saveEditNullFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk);

    //多项目预售许可保存及楼盘表
    void saveYXFcjyXjspfYxsxkByYxkid(String xms, String xkid);
    /**
     * Paired with saveYXFcjyXjspfYxsxkByYxkid, but it needs only the xkid.
     */
    void delYXFcjyXjspfYxsxkByYxkid(String xkid);

    // called by 007_client
    Map getJgxyxx(String xmid);
    /**
     * Takes a lx String and returns a single String.
     */
    String getMinXkzh(String lx);
    /**
     * Maps a dm code String to a name String.
     */
    String getSsxzmcByDM(String dm);
    /**
     * Returns print data as a raw HashMap for an xkid and xklx pair.
     */
    HashMap getXkzPrint(String xkid, String xklx);
    /**
     * Returns a String rather than a boolean, so callers compare against the values the
     * implementation returns.
     */
    String isDelXKBGH(String hid);
    /**
     * Links a hid to an xkid.
     */
    void saveBGSCH(String hid, String xkid);
    /**
     * A further save variant beside saveFcjyXjspfYxsxk and saveEditNullFcjyXjspfYxsxk.
     */
    void saveFcjyXjspfYxsxkNull(FcjyXjspfYxsxk fcjyXjspfYxsxk);
    /**
     * Takes an untyped Map, so the keys it needs are set by the implementation.
     */
    void updateXkzhztByXkzh(Map map);
}
