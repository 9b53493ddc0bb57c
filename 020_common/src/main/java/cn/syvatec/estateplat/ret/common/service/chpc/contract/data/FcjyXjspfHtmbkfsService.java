/*
 * Declares the service contract for FcjyXjspfHtmbkfs records, which are mostly addressed by mbid.
 * It covers saving or updating a record with an int result, fetching by mbid or by a raw Map of
 * conditions, saving page data and relation rows, and deleting. It also fills HtJsonModel objects
 * from an untyped object or from an FcjyXjspfHtfj.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FcjyXjspfHtmbkfsService {

    /**
     * 保存开发商买卖签约合同模板开发商信息
     * @param fcjyXjspfHtmbkfs
     * @return
     */
    public int saveUpdateHtmbkfs(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs);

    public FcjyXjspfHtmbkfs getFcjyXjspfHtmbkfsByMbid(String mbid);

    /**
     * Takes both the model to fill and an untyped source and returns a model, so callers should
     * use the return value rather than assume the argument was changed in place.
     */
    public HtJsonModel initHtJsonModel(HtJsonModel htJsonModel,Object obj);

    /**
     * 初始化pdf文件信息
     *
     * @param fcjyXjspfHtfj
     * @return
     */
    HtJsonModel initHtFjJsonModel(HtJsonModel htJsonModel,FcjyXjspfHtfj fcjyXjspfHtfj);

    /**
     * Takes a raw HashMap, so the compiler does not check the keys and value types the workflow
     * caller supplies.
     */
    public void queryFcjyXjspfHtmbkfsRz(HashMap workFlowMap);

    public void addFcjyXjspfHtmbkfsRz(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs);

    /**
     * 保存页面的信息
     * @param mbid
     * @param htObj
     */
    public void saveFcjyXjspfHtmbkfs(String mbid, Object htObj);

    /**
     * 保存关系表数据
     *
     * @param yhtid
     * @param fcjyXjspfMmhtZtList
     */
    void saveFcjyXjspfHtmbkfsZt(String yhtid, List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtList);

    /**
     * 删除FcjyXjspfHtmbkfs
     * @param mbid
     */
    public void deleteFcjyXjspfHtmbkfs(String mbid);

    /**
     *  根据条件获取合同模板信息
     * @param param
     * @return
     */
    public FcjyXjspfHtmbkfs getFcjyXjspfHtmbkfsByMap(Map param);
}
