/*
 * Contract for handling internet applications on the bank side. It covers paging and querying
 * applications, loading mortgage or cancellation data with holders by qlid, creating a project,
 * and saving mortgage data to review or to registration. It also covers sending records back to
 * the internet side, recalling them and returning them. Many results are HashMap<String,String>
 * status maps whose keys the implementation sets.
 */
package cn.syvatec.estateplat.bank.service.bank;

import cn.syvatec.estateplat.bank.model.ClxxModule;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

public interface WwsqService {

    /**
     * 获取互联网申请分页列表
     */
    Page<HashMap> queryHlwsq(Map<String, Object> mapPre, Pageable pageable);

    /**
     * 查询业务信息
     * @param paramsMap
     * @return
     */
    List<Map> queryWwsqGxYwxx(Map paramsMap);

    /**
     * 根据qlid获取抵押信息及权利人
     * @param paramsMap
     * @return
     */
    Map queryDyaxxAndQlr(Map paramsMap);

    /**
     * 根据qlid获取抵押信息及权利人(注销)
     * @param paramsMap
     * @return
     */
    Map queryZyxxAndQlr(Map paramsMap);

    /**
     * 驳回至互联网
     *
     * @param sqxxid
     * @param ywid
     * @return
     */
    Object bqWwsq(String sqxxid,String ywid);

    /**
     * Returns holder entries for a qlid as plain strings rather than as GxYhQlr objects.
     */
    List<String> getQlrList(String qlid);

    //创建项目
    HashMap<String, String> create(String uuid);

    //保存抵押信息至审核
    HashMap<String, String> saveDyxx(String xmid);

    /**
     * 初始化抵押录入信息
     * @param xmid
     * @return
     */
    GxYhDyxxVO initAndGetDyLrxx(String xmid);

    //保存抵押信息至登记
    HashMap<String, String> saveDy(GxYhDyxxVO gxYhDyxxVO);

    /**
     * 获取互联网申请权利人信息
     * @return
     */
    List<GxYhQlr> getWwsqQlrxxList(Map paramMap);

    /**
     * 获取互联网申请义务人信息
     * @param paramMap
     * @return
     */
    List<GxYhQlr> getWwsqYwrxxList(Map paramMap);

    /**
     * 保存注销信息
     * @return
     */
    HashMap<String, String> saveZyxx(String xmid,String ywid);

    /**
     * Takes the business id and the platform application id as separate strings, whereas
     * recallToHlw packs both into one map.
     */
    HashMap<String, String> bqYwxx(String ywid, String ptsqxxid);

    /**
     * 撤回到互联网申请
     * @param paramMap ywid,sqxxid
     * @return
     */
    HashMap<String, String> recallToHlw(HashMap<String,String> paramMap);

    /**
     * Has the same return shape as recallToHlw but takes its two inputs as separate strings.
     */
    HashMap<String, String> backToHlw(String yjy,String ywid);

    void deleteAllWwsqDataById(String ywid);

    HashMap<String, Object> getXq(String sqxxid);

    List<GxWwSqxxQlr> getGxWwSqxxQlrBySqxxid(String id,String qlid);

    /**
     * 根据申请编号查询银行申请信息
     * @param ywbh
     * @return
     */
    List<GxWwSqxx> getGxWwSqxxByXmid(String ywbh);

    /**
     * File content arrives as a Base64 string tied to the uuid, not as a stream or file.
     */
    HashMap<String, String> fileUpload(String uuid,String base64);

    /**
     * Returns an Integer instead of the status maps used elsewhere, so callers read the outcome as
     * a number.
     */
    Integer creatProjectNode(String sqxxid);

    /**
     * 获取附件模块
     */
    List<ClxxModule> getFjModule(String sqxxid);

    GxWwSqxxFjxx getImageBase64Info(String ywid);
}
