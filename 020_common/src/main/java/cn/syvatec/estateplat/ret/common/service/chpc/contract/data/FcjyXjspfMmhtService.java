/*
 * Declares the service for FcjyXjspfMmht contracts, addressed by htid, hid, htbh, bdcdyh, xmid or
 * mbid. It covers single-record lookups, save, update and delete, and shzt changes. It also
 * declares a set of Rz methods, each taking either the contract object or a raw HashMap of params,
 * plus date-window queries, copy and print-related data assembly. Most mutating methods return
 * void, so callers read results back through the lookup methods.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtListJsonModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建商品房买卖合同服务层接口
 */
public interface FcjyXjspfMmhtService {

    /**
     * These three lookups each return one FcjyXjspfMmht, not a list; getAllFcjyXjspfMmhtByHid
     * below is the list form for a hid.
     */
    FcjyXjspfMmht getFcjyXjspfMmhtByHtid(String htid);
    FcjyXjspfMmht getFcjyXjspfMmhtByHid(String hid);
    FcjyXjspfMmht getFcjyXjspfMmhtByHidAndShzt(String hid, String shzt);

    /**
     * Returns void, so any shzt change shows up only through the passed object or a fresh lookup;
     * tjlx is a free String with no type checking.
     */
    void changeFcjyXjspfMmhtShzt(FcjyXjspfMmht fcjyXjspfMmht, String tjlx);
    /**
     * Save and update are separate entry points, so callers choose between them rather than
     * relying on one upsert here.
     */
    void saveFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht);
    void updateFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht);
    void deleteFcjyXjspfMmhtByHtid(String htid);

    /**
     * The jc flag is a plain String passed alongside the contract.
     */
    void cxFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht, String jc);
    //中心导入
    void queryFcjyXjspfMmhtRz(HashMap params);
    //中心导入 预编辑
    void addFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);
    //中心导入 提交审核
    void tjshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);
    //中心导入 通过审核
    void tgshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);
    //中心导入 删除
    void delFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);
    //中心导入 注销
    void zxFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);
    //中心导入 退回
    void thFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht);

    /**
     * Unlike the htbh and bdcdyh lookups, getHtxxByHtbh returns an HtListJsonModel rather than the
     * entity.
     */
    FcjyXjspfMmht getFcjyXjspfMmhtByHtbh(String htbh);
    FcjyXjspfMmht getFcjyXjspfMmhtByBdcdyh(String bdcdyh);
    HtListJsonModel getHtxxByHtbh(String htbh);

    //变更导入
    void queryFcjyXjspfMmhtBgRz(HashMap params);
    //中心导入 注销
    void queryFcjyXjspfMmhtZxRz(HashMap params);


    //导入备案确认
    void queryFcjyXjspfMmhtBaqrRz(HashMap params);
    //导入备案确认 --提交审核
    void queryFcjyXjspfMmhtMmczRz(HashMap params);
    //导入备案确认 --提交审核
    void htbaFcjyXjspfMmhtRz(HashMap params);
    //导入备案确认
    void refreshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht,FcjyXjspfMmht oldFcjyXjspfMmht);
    //检查是否有注销买卖合同信息
    FcjyXjspfMmht checkIfHasZxMmhtByHtid(String mbhtid);
    //中介获取预告合同基本信息
    void initFwxxFwfsssToFcjyXjspfMmhtByHtid(String htid);
    //修改合同单据初始化信息
    HashMap initXxToXjspf(String mblx, String hid, String tempHtid, String guid, String czlx);
    //通过模板id获取买卖合同信息
    FcjyXjspfMmht getFcjyXjspfMmhtByMbid(String mbid);

    /**
     * Takes no value arguments besides htid, so the htje and htbz it writes cannot come from the
     * caller.
     */
    void updateFcjyXjspfMmhtHtjeHtbzByHtid(String htid);
    //查询今日通过的买卖合同
    List<FcjyXjspfMmht> getFcjyXjspfMmhtByToday();

    //查询最近七天通过的买卖合同
    List<FcjyXjspfMmht> getFcjyXjspfMmhtBySevenDays();
    //查询本月通过的买卖合同
    List<FcjyXjspfMmht> getFcjyXjspfMmhtByThisMonth();
    /**
     * List form, so a project xmid may yield zero or many contracts.
     */
    List<FcjyXjspfMmht> getFcjyXjspfMmhtByXmid(String xmid);

    /**
     * Takes no parameters; the selection and the cut of five are fixed by the name, not by the
     * caller.
     */
    List<FcjyXjspfMmht> getTopFiveZxMmht();
    //根据合同id获取房屋信息(不动产)及房屋附属设施信息(不动产'房屋附属设施')
    Map getFwxxFwfsssByHtid(String htid);
    //根据合同id获取房屋信息(不动产)及房屋附属设施信息(不动产'房屋附属设施')及转移状态
    Map getFwAndFwfsssZtByHtid(String htid);
    /**
     * Returns ids only; getAllFcjyXjspfMmhtByHid returns the full objects for the same hid.
     */
    List<String> getAllHtidByHid(String hid);
    List<FcjyXjspfMmht> getAllFcjyXjspfMmhtByHid(String hid);
    //根据合同变更获取上一条合同变更单据信息
    FcjyXjspfMmht getLastZxFcjyXjspfMmhtByHid(String hid);
    /**
     * Boxed Integer return may be null, so callers should not unbox it without a check.
     */
    Integer checkFcjyXjspfMmhtIsJf(String htid);
    /**
     * Goes the other way from getAllHtidByHid, from one htid to a list of hid strings.
     */
    List<String> getAllHidByHtid(String htid);
    String getFcjyXjspfMmhtFjhByHtid(String htid);
    //根据合同信息和缴款单数序获取缴款单流水号
    String getFcjyXjspfMmhtJkdlshByHtid(String htid, Integer sxh);
    //预售合同签约审核
    String preSaleContractSign(String htid);
    //预售合同缴费审核
    String preSalePayableSign(String htid);
    //复制合同
    Map copyFcjyXjspfMmhtByHtid(String htid);
    /**
     * Boxed Double return may be null, so callers should check before unboxing it into arithmetic.
     */
    Double getLastTfyyzMmhtHtjeByXshtid(String xshtid);
    /**
     * 获取合同变更前信息
     * @param
     * @return
     */
    Map getBeforeChangeFcjyXjspfMmht(String htid, String htbgid);

    /**
     * 清除备案时间以及生效时间
     * @param
     * @return
     */
    void ysxClearMmhtBasjSxsj(String htid);

    /**
     * 重新加载权籍信息
     * @param
     * @return
     */
    String reloadQjxxToMmht(String htid);

    // called by 007_client
    Map getDjSqsxxByHtid(String htid);
    /**
     * Single-result lookup by hid, alongside getFcjyXjspfMmhtByHid and
     * getLastZxFcjyXjspfMmhtByHid.
     */
    FcjyXjspfMmht getFcjyXjspfFzxMmhtByHid(String hid);
    /**
     * Takes a FcjyXjspfh house object rather than an id and returns an untyped Map.
     */
    Map getxzzt(FcjyXjspfh fcjyXjspfh);
}
