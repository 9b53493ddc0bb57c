package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most methods take a raw HashMap or Map, so their keys are checked only at runtime.
 */
public interface GxYyDzqzService {

    /**
     * @desc  当前申请信息权利人电子签名信息
     * @param sqid
     * @param slbh
     * @param gzlslid
     * @return
     */
    List<GxYySqxxDzqm> selectDzqm(String sqid, String slbh, String gzlslid);


    /**
     * @desc  当前申请信息权利人电子签名信息
     * @param params
     * @return
     */
    List<GxYySqxxDzqm> selectDzqmByMap(Map params);


    /**
     * 电子签名生成
     *
     * @param sqxxDzqmList
     * @param sqid
     */
    void saveSqxxDzqmBatch(List<GxYySqxxDzqm> sqxxDzqmList, String sqid);


    /**
     * @desc  集团签章，插入集团申请电子签名表数据及绑定法服务
     * @param objMap
     * @return
     */
    ResponseMainEntity postMkDzqm(HashMap objMap);


    /**
     * @desc  集团签章，根据无感模块条件查询电子签章
     * @param objMap
     * @return
     */
    ResponseMainEntity postMkGetDzqm(HashMap objMap);


    /**
     * @desc  集团接口签章，调用人脸识别接口
     * @param objMap
     * @return
     */
    ResponseMainEntity getMkRlrz(HashMap objMap);


    /**
     * @desc  集团接口签章，生成印章集成后的文件接口，获取签章文件的下载路径
     * @param objMap
     * @return
     */
    ResponseMainEntity delMkGetDzqm(HashMap objMap);


    /**
     * @desc  集团关闭印章操作封装
     * @param objMap
     * @return
     */
    ResponseMainEntity closeMkTp(HashMap objMap);


    /**
     * @param  sqxxDzqm
     * @desc   集团修改申请信息电子签名数据
     */
    void  updateSqxxDzqm(GxYySqxxDzqm sqxxDzqm);


    /**
     * @desc   集团查询申请信息电子签名数据
     * @param  sqxxDzqm
     * @return
     */
    List<GxYySqxxDzqm> selectSqxxDzqmBySlbh(GxYySqxxDzqm sqxxDzqm);


    /**
     *@desc 通过电子签名id删除当前电子签名文件
     * @param sqxxDzqm
     */
    void delSqxxDzqmById(GxYySqxxDzqm sqxxDzqm);

    /*
     * 根据受理编号根据bzlx 签与不需签区分 生成申请人由签与不需签信息即便不开启签署功能 查询结果 也有值
     * */
    String saveSqxxDzqmBySqid(String sqid, String bzlx);


    /*
     *
     * [签字类型] 通过申请人证件类型 过滤是否需要签名 信息
     * 返回 true 为谁添加 | false 不让添加
     */
    String  saveDzqmByGxrzldm(String gxrzldm,String sqid);

    /*
     *
     * [签字类型] 通过申请人UserGuid 查询用户信息获取申请人证件类型 过滤是否需要签名 信息
     * 返回 true 为谁添加 | false 不让添加
     */
    String saveDzqmByUserGuid(String userguid, String sqid);

    /**
     * Takes orgId and then sqid and returns a String, the same shape as the two methods above.
     */
    String saveDzqmByOrgId(String orgId,String sqid);


    /*
     *
     * [电子签名或印章跳转2.0平台]
     */
    Map redirectToSignPage(RequestMainEntity mainEntity);

    /**
     * @param requestMainEntity
     * @desc 通过原签返回字段gguid判断当前生成数据是 签字 还是印章
     * @desc 领证时 签章不需要 信息回传
     */
    Map queryYqSignDetails(RequestMainEntity requestMainEntity);


    /*
    *
    *  [签字类型] 签字回传 原签平台
    * */
    void yqResultCallBack(Map map);


    /*
    *
    *  根据申请信息 电子签名表字段查询
    * */
    GxYyZdQzmb selectGxYyZdQzmbByMap(Map map);

    /**
     * The Pl variant at 510 takes the same RequestMainEntity type, so a caller picks one only by
     * its name.
     */
    Map queryYqSignUrl(RequestMainEntity requestMainEntity);

    Map queryYqSignUrlPl(RequestMainEntity requestMainEntity);


    /**
     * Has the same signature as queryYqSignUrl. It is kept separate, so callers have to choose it
     * by name.
     */
    Map queryRdYqSignUrl(RequestMainEntity requestMainEntity);


    /**
     * 不动产登记结果 加印SaaS
     * @param pdf
     * @param params
     */
    byte[] bdcdjjgSaaS(byte[] pdf, Map params);



    /**
     * Has the same parameter and return types as the other SaaS and sign-URL queries above.
     */
    Map queryYqSaaSignUrl(RequestMainEntity requestMainEntity);

    Map queryGxYxFjYqZTt(Map map);

    /**
     * sqid and fjlx are passed on their own, in addition to the map.
     */
    List<Map> getFileIdList(String sqid, String fjlx, Map map);

    /**
     * Returns a String, unlike the other RequestMainEntity methods here, which return a Map.
     */
    String dzqmCreateSqxxSqsPdf(RequestMainEntity requestMainEntity, Map paramMap);
}
