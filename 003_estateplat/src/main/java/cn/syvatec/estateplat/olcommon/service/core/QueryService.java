/*
 * Declares the registry query service as one interface: lookups of certificate, contract-filing,
 * archive, restriction, mortgage and status data, plus a few PDF and certificate downloads. Inputs
 * are typed request entities, string maps, raw Maps or plain identifiers, and results come back as
 * typed response entities, lists of them, raw Maps, a File or a byte array. Many lookups also take
 * a JkglModel next to the request, so a caller must have one in hand before calling them. A few
 * methods read an HttpServletRequest or write to an HttpServletResponse, so they can only run
 * inside a servlet call. The interface holds no state and fixes no call order; both belong to the
 * implementing class.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ActionTree;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestBjztYwxtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBjztYwxtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.ResponsePublicBdcxxBySlbhData;
import cn.syvatec.estateplat.olcommon.entity.Public.ResponsePublicDyaqxxData;
import cn.syvatec.estateplat.olcommon.entity.QueryCqzxxBo;
import cn.syvatec.estateplat.olcommon.entity.QueryCqzxxVo;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestBbOwnershipCertificateQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzhDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestJtcyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestSwzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponeYgxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseBjztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseClfHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxAndHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDqZjCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseGpxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseSwzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponsetClfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseTdxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseZsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.RequestClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.ems.ResponseWlxxEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.RequestDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.ResponseDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.ResponseHtxxDqEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun.ResponseChangchunSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tongzhou.ResponseTongZhouSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx.ResponseJyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.kdxf.HistoryFwdjxxVo;
import cn.syvatec.estateplat.olcommon.entity.kdxf.YsfHtbaxxVo;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * It declares no constants or default methods, so every behaviour, including what comes back on
 * empty or missing input, is set by the implementing class.
 */
public interface QueryService {

    /**
     * @param map
     * @return
     * @descriptec 获得缮证情况
     */
    ResponseBjztDataEntity getAcceptanceWwsqzt(Map<String, String> map);

    /**
     * 获取网上申请不动产证号查询
     *
     * @param requestEntity
     * @return
     */
    ResponseCqzxxDataEntity getAcceptanceWwsqCqzxx(RequestCqzxxDataEntity requestEntity, JkglModel jkglModel);

    /**
     * 获取网上申请不动产证号查询
     *
     * @param map
     * @return
     */
    Map getAcceptanceWwsqCqzxxByPage(HashMap<String, String> map);

    /**
     * Both the argument and the result are untyped maps, so the keys read and the keys filled are
     * an unchecked agreement between caller and implementation; getCqzxxFy takes a Map but returns
     * a typed ResponseCqzxxFyDataEntity.
     */
    Map getWwsqCqzxxFy(HashMap<String, String> entityBdcxx);

    /**
     * 通过返回信息写入限制权利信息
     *
     * @param responseCqzxxDataEntity
     * @return ResponseCqzxxDataEntity
     */
    ResponseCqzxxDataEntity getCqzxxXzql(ResponseCqzxxDataEntity responseCqzxxDataEntity);

    /**
     * 获取网上申请不动产证号查询
     *
     * @param requestEntity
     * @return
     */
    ResponseCqzxxDataEntity getWwsqCqzcx(RequestCqzxxDataEntity requestEntity);

    /**
     * 获取房产关系人信息
     *
     * @param requestEntity
     * @return
     */
    ResponseQlrxxDataEntity getAcceptanceFcGxrxx(RequestQlrxxDataEntity requestEntity);

    /**
     * 根据原预售合同编号获取关联的公司备案合同信息
     *
     * @param requestQlrxxDataEntity
     * @return
     */
    Map getSpfBahtxx(RequestQlrxxDataEntity requestQlrxxDataEntity, JkglModel jkglModel);


    /**
     * The String list is a separate argument rather than a field of the request entity, so the
     * caller supplies those values apart from the request; the result uses the same element type
     * as changeSpfwqData and changeClfwqData.
     */
    List<ResponseDwHtxxDataEntity> getSpfBahtxxAll(String gsybahtbh, RequestQlrxxDataEntity requestEntity, List<String> tmpCxsfzjzls);


    /**
     * 多合同备案号查询出售方
     *
     * @param requestEntity
     * @return
     */
    Map getContractSelect(RequestQlrxxDataEntity requestEntity);

    /**
     * @param requestEntity
     * @descriptec  从合同备案中获取
     * @return ResponseQlrxxDataEntity
     */
    ResponseQlrxxDataEntity getAcceptanceBaHtxx(RequestQlrxxDataEntity requestEntity);


    /**
     * List counterpart of getAcceptanceBaHtxx: it takes the same request entity plus a JkglModel
     * and returns zero or more ResponseQlrxxDataEntity items instead of one.
     */
    List<ResponseQlrxxDataEntity> getAcceptanceBaHtxxList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);


    /**
     * @param requestEntity
     * @descriptec 从交易合同中获取
     * @return List
     */
    List<ResponseQlrxxDataEntity> getAcceptanceJyHtxxList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);


    /**
     * @param requestEntity
     * @descriptec 从交易合同中获取
     * @return List
     */
    List<ResponseQlrxxDataEntity> getAccepatanceEtlHtxx(RequestQlrxxDataEntity requestEntity);


    /**
     * @param requestEntity
     * @descriptec 从交易合同中获取,使用户购房资格证号查询
     * @return List
     */
    List<ResponseQlrxxDataEntity> getClfBahtxx(RequestQlrxxDataEntity requestEntity);


    /**
     * @param requestEntity
     * @return String
     */
    String validateSqxxDyAndCf(RequestQlrxxDataEntity requestEntity);

    /**
     * @param requestMap
     * @descriptec 调取单位根据购房资格证号查询
     * @return List
     */
    List<ResponseDjbxxDataEntity> getAcceptanceDanxx(Map<String, String> requestMap);

    /**
     * @param requestMap
     * @descriptec 调取到期
     * @return Map
     */
    Map getAcceptanceDanxxQy(Map<String, String> requestMap);


    /*
    *
    * @descrpition 调取档案信息并写入登记辅助信息和抵押是否已发放证书查看不动产权证书号是否存在查封信息
    * */
    ResponseDaxxEntity getAcceptanceDaxxInsertDyxxCfxx(Map<String, String> requestMap);

    /**
     * @param map
     * @return
     * @descriptec 获得PdfDownAh
     */
    File getDaxxPdfAh(Map<String, String> map);

    /**
     * @param map
     * @descriptec 下载PDF
     */
    void downLoadCypdfqzYz(Map map, HttpServletResponse response);

    /**
     * @param map
     * @descriptec 下载PDF
     */
    void downLoadCyWfzm(Map map, HttpServletResponse response);

    /**
     * @param map
     * @descriptec 打印无房证明前验证
     */
    String downLoadCyWfzmYz(Map map);

    /**
     * @param map
     * @return
     * @descriptec 下载PDF
     */
    byte[] downLoadCypdfqz(Map map);

    /**
     * @param requestZsxxDataEntity
     * @return
     * @descriptec 调取证书
     */
    List<ResponseZsxxDataEntity> getAcceptanceQueryZs(RequestZsxxDataEntity requestZsxxDataEntity,String bank);

    /*
        *
        * @descrpition 审核通过后调用接口写入证书
        * */
    List<ResponseZsDataEntity> getAcceptanceQueryZsInsertZs(Map map);

    /**
     * The parameter is the concrete raw HashMap type, so a caller holding some other Map must copy
     * it into a HashMap first, and neither keys nor values are type-checked.
     */
    ResponseJyxxEntity getJyxx(HashMap map);

    /**
     * Raw Map in and out, unlike getAcceptanceWwsqzt, which takes a Map<String, String> and
     * returns a typed ResponseBjztDataEntity.
     */
    Map queryBjzt(Map map);

    /**
     * Takes the same request entity as getSpfBahtxx but without a JkglModel, and likewise returns
     * a raw Map.
     */
    Map getAcceptanceDwBaHtxx(RequestQlrxxDataEntity requestQlrxxDataEntity);

    /**
     * Keyed only by the online application sid string; each result row is an untyped Map, so field
     * names are not checked by the compiler.
     */
    List<Map> getAcceptanceClfHtxxHn(String wwsqSid);

    /**
     * Same signature as getAcceptanceClfHtxxHn; only the method name tells the two apart.
     */
    List<Map> getAcceptanceSpfHtxxHn(String wwsqSid);


    /**
     * 根据不动产证号和用户身份证号码获取合同小区信息
     */


    List<ResponseCqzxxAndHtxxDataEntity> getBahtxxByCqzhAndUserZjh(RequestCxHtxxEntity requestCxHtxxEntity);

    /**
     * 根据不动产证号和用户身份证号码获取合同小区信息-子系统
     */

    List<ResponseCqzxxAndHtxxDataEntity> getBahtxxByCqzhAndUserZjhSubsystem(RequestCxHtxxEntity requestCxHtxxEntity);


    /**
     * Takes a RequestCqzhDataEntity and returns a list, so a caller must handle an empty result as
     * well as several rows.
     */
    List<ResponseCqzDyxxDataEntity> getAcceptanceCqzdyxx(RequestCqzhDataEntity requestCqzhDataEntity);

    /**
     * Takes a RequestJtcyDataEntity plus a string map; its result list type is the first argument
     * of yzQlrListBhPoxx, so its output can be handed straight to that check.
     */
    List<ResponseJtcyPoxxDataEntity> getAcceptanceBdcMdJhxxLhxxPoxx(RequestJtcyDataEntity requestCqzhDataEntity, Map<String, String> map);

    /**
     * 验证权利人列表是否包含配偶信息
     *
     * @param responseJtcyPoxxDataEntityList
     * @param mapList
     * @return
     */
    List<ResponseJtcyPoxxDataEntity> yzQlrListBhPoxx(List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList, List<Map> mapList);

    /**
     * Same two inputs as getAcceptanceBdcMdJhxxLhxxPoxx, but returns ResponseJtcyxxDataEntity
     * items rather than ResponseJtcyPoxxDataEntity.
     */
    List<ResponseJtcyxxDataEntity> getAcceptanceCzrkxxbJtcy(RequestJtcyDataEntity requestCqzhDataEntity, Map<String, String> requestmap);

    /**
     * 调取使用证件号权籍系统调取房屋信息
     *
     * @param requestFwzmxDataEntity
     * @return
     */
    ResponseFwzmxxEntity getFwzmxx(RequestFwzmxDataEntity requestFwzmxDataEntity);

    /**
     * 调取使用证件号权籍系统调取房屋信息
     *
     * @param requestFwzmxDataEntity
     * @return
     */
    ResponseFwzmxxEntity getFwzmxxRz(RequestFwzmxDataEntity requestFwzmxDataEntity);

    /**
     * Returns the same element type as getDaxxAll, but takes a raw HashMap where getDaxxAll takes
     * a Map<String, String>.
     */
    List<ResponseDaDataEntity> getAcceptanceDanrzxx(HashMap requestMap);


    /**
     * 调取合同获取土地信息和补缴地价,不动产信息交互后的不动产权证号
     *
     * @param requestCqzxxDataEntity
     * @param jkglModel
     * @return
     */
    Map getAcceptanceWwsqTdzxx(RequestCqzxxDataEntity requestCqzxxDataEntity, JkglModel jkglModel);

    /**
     * The online application sid is its only input; the result is a raw Map.
     */
    Map postTradeAndRegistry(String wwsqSid);

    /**
     * 根据合同编号和出卖人身份证查询预告和不动产权证号
     *
     * @param requestCqxxMainEntity
     * @param jkglModel
     * @return
     */
    ResponseCxljzMainEntity cxljz(RequestCxljzMainEntity requestCqxxMainEntity, JkglModel jkglModel);

    /**
     * Overload of queryHslist that also takes a bdcdyh string; Java picks the overload at compile
     * time by argument count, so a call with only the request goes to the one-argument form below.
     */
    List<ResponseHslistMainEntity> queryHslist(RequestHslistMainEntity requestHslistMainEntity, String bdcdyh);

    /** The houses of the request (its building table's index), from the region of this registry. */
    List<ResponseHslistMainEntity> queryHslist(RequestHslistMainEntity requestHslistMainEntity);

    /**
     * 根据合同编号　查询抵押不动产证号
     *
     * @param requestCqxxMainEntity
     * @return
     */
    ResponseCqxxMainEntity queryCqxx(RequestCqxxMainEntity requestCqxxMainEntity);

    /**
     * Returns one ResponseXzqlMainEntity; queryXzqlList and xzqlByBdcdyhList return lists of the
     * same type.
     */
    ResponseXzqlMainEntity queryXzql(RequestXzqlMainEntity requestXzqlMainEntity);

    /**
     * A raw Map goes in and a typed ResponseCjyzMainEntity comes out, so the map's keys are the
     * only input contract.
     */
    ResponseCjyzMainEntity queryCjgzyz(Map queryMap);

    /**
     * Typed counterpart of getWwsqCqzxxFy: raw Map in, ResponseCqzxxFyDataEntity out.
     */
    ResponseCqzxxFyDataEntity getCqzxxFy(Map map);


    /**
     * Shares its input and result types with getWwsqTdxxNt, so results of both can be merged into
     * one List<ResponseCqzxxDataDetailEntity>.
     */
    List<ResponseCqzxxDataDetailEntity> getWwsqYgxxNt(Map requestMap);

    /**
     * Returns ResponseTdxxEntity items, unlike getWwsqTdxxNt, which returns detail entities from
     * the same kind of Map input.
     */
    List<ResponseTdxxEntity> getWwsqTdsyqxx(Map queryTdMap);

    /**
     * Same signature shape as getWwsqYgxxNt; only the name tells them apart.
     */
    List<ResponseCqzxxDataDetailEntity> getWwsqTdxxNt(Map map);

    /**
     * Raw Map in and out; nothing in the signature fixes which keys are read or returned.
     */
    Map queryTdcqxx(Map queryMap);

    /**
     * Takes a list of raw maps and folds it into one ResponeYgxxMainEntity; getWwsqYgxxForCq takes
     * the same list but returns a raw Map.
     */
    ResponeYgxxMainEntity getWwsqYgxx(List<Map> responseYgxxMainList);

    /**
     * Its input is a ResponseClfHtxxEntity, a response type rather than a request type, and it
     * returns ResponsetClfHtxxDataEntity items.
     */
    List<ResponsetClfHtxxDataEntity> getClfHtxxByXmid(ResponseClfHtxxEntity responseClfHtxxEntity);

    /**
     * Takes the same request as queryHslist plus a JkglModel, and returns the same
     * ResponseHslistMainEntity list type.
     */
    List<ResponseHslistMainEntity> ychslist(RequestHslistMainEntity requestHslistMainEntity, JkglModel jkglModel);

    /*
    * 架构判断
    * */
    Map ychsexist(Map requestMap, JkglModel jkglModel);

    /**
     * A raw Map in and a single ResponseYcFwxxEntity out.
     */
    ResponseYcFwxxEntity ychsbyysfwbm(Map requestMap);

    /**
     * A raw Map in and a single ResponseFcxxDataEntity out.
     */
    ResponseFcxxDataEntity getFcxx(Map requestMap);

    /**
     * 根据项目号-楼层-房号查询出房屋编码、不动产单元号和坐落
     *
     * @param requestClfwqEntity
     * @return
     */
    ResponseClfwqEntity getClfwqByBahth(RequestClfwqEntity requestClfwqEntity);

    /**
     * 根据项目名称-楼层-房号查询备案合同编号
     *
     * @param requestSpfwqEntity
     * @return
     */
    ResponseSpfwqEntity getSpfwqByBahth(RequestSpfwqEntity requestSpfwqEntity);

    /**
     * 根据购房资格证号获取单位合同备案信息
     *
     * @param requestMap
     * @return
     */
    Map getDanxx(Map<String, String> requestMap);

    /**
     * 房屋转换成单位合同信息
     *
     * @param responseSpfwqDataEntityList
     */
    List<ResponseDwHtxxDataEntity> changeSpfwqData(List<ResponseSpfwqDataEntity> responseSpfwqDataEntityList);

    /**
     * 存量房网签数据转换成单位合同信息
     *
     * @param responseClfwqDataEntityList
     * @return
     */
    List<ResponseDwHtxxDataEntity> changeClfwqData(List<ResponseClfwqDataEntity> responseClfwqDataEntityList);


    /**
     * 根据权利人统一编码获取档案信息
     *
     * @param qlrtybm
     * @return
     */
    Map getQlrDaxx(String qlrtybm);

    /**
     * 根据权利人及其他条件获取-房屋信息
     *
     * @param qlrtybm
     * @return
     */
    Map getQlrFwxx(String qlrtybm, List<HashMap<String, String>> qlrList, boolean conversion) throws Exception;

    /**
     * Four-argument overload of getQlrFwxx that takes the two flags useScalename and isPl in place
     * of the single conversion flag; like the three-argument form it declares throws Exception, so
     * every caller must catch or rethrow a checked exception.
     */
    Map getQlrFwxx(String qlrtybm, List<HashMap<String, String>> qlrList, boolean useScalename, boolean isPl) throws Exception;

    /**
     * 按条件查抵押权信息
     *
     * @param map
     * @return
     */
    ResponsePublicDyaqxxData getDyaqxx(Map map);

    /**
     * 根据受理编号查询不动产信息
     *
     * @param map
     * @return
     */

    ResponsePublicBdcxxBySlbhData getBdcxxBySlbh(Map map);

    /**
     * Takes the same request entity as queryCqxx, but returns a raw Map instead of a
     * ResponseCqxxMainEntity.
     */
    Map queryCqxxNt(RequestCqxxMainEntity requestCqxxMainEntity);

    /**
     * Takes a HashMap<String, String>, so a plain Map must be copied into a HashMap before the
     * call.
     */
    Map queryJwhc(HashMap<String, String> requestMap);

    /**
     * Map-returning counterpart of getWwsqYgxx over the same List<Map> input.
     */
    Map getWwsqYgxxForCq(List<Map> responseYgxxMainList);

    /**
     * Takes the same request type as queryXzql plus a list of raw maps passed as cqList, and
     * returns a raw Map.
     */
    Map getXzxxNt(RequestXzqlMainEntity requestXzqlMainEntity, List<Map> cqList);

    /**
     * 获取网申项目不动产信息
     * @param requestMap
     * @return
     */
    HashMap<String, Object> getWwsqBjxx(HashMap<String, String> requestMap);

    /**
     * @param requestEntity
     * @return
     * @descrpition 从交易合同中获取公司预售合同并批量备案
     */
    List<ResponseDwHtxxDataEntity> getGySpfBahtxxList(RequestQlrxxDataEntity requestEntity);

    /**
     * @param slbh 受理编号
     * @param cqzh 不动产权证号
     * @param qlrmc 权利人名称
     * @descrpition 根据受理编号、不动产权证号、权利人姓名 获取出售方合同附件列表
     * @return List
    */
    List<ResponseHtfjListDataEntity> getSpfHtxxFjTz(String slbh, String cqzh, String qlrmc);

    /**
     * @param requestEntity
     * @return
     * @descrpition 从交易合同中获取蚌埠预售合同并批量备案
     */
    List<ResponseDwHtxxDataEntity> getBengbuSpfBahtxxList(RequestQlrxxDataEntity requestEntity);

    /**
     * @param requestMap
     * @return
     * @descrpition 根据档案ID（AJID）调取出售方合同信息，查看出售方是否有其他备案合同
     */
    String bengbuSpfBahtxxCheAn(Map requestMap);

    /**
     * The declared result is Object, so a caller has to cast or check the runtime type before
     * using it.
     */
    Object queryDyHtxx(Map<String, String> requestMap);

    /**
     * @param requestEntity
     * @descriptec 从交易合同中获取,使用户购房资格证号查询
     * @return List
     */
    List<ResponseQlrxxDataEntity> getBbClfBahtxx(RequestQlrxxDataEntity requestEntity);

    /**
     * @param requestEntity
     * @descrpition 从交易合同中获取, 购房资格证号查询
     * @return List
     */
    List<ResponseQlrxxDataEntity> getScClfBahtxx(RequestQlrxxDataEntity requestEntity);

    /**
     * 根据购房资格证号查询单位合同信息
     * @param requestEntity
     * @return
     */
    List<ResponseDwHtxxDataEntity> getScSpfBahtxx(RequestQlrxxDataEntity requestEntity);

    /**
     *
     * @descrpition 根据产权证信息获取房屋证明信息
     * @return
     */
    ResponseFwzmxxEntity getFwzmxxByCqzxx(RequestFwzmxDataEntity requestEntity, HttpServletRequest request);
    
    /**
     * 获取收费服务项列表
     *
     * @param map
     */
    List<Map> querySfyf(Map<String, Map> map);

    /**
     * @param map
     * @return
     * @descrpition 获取查封的历史房地登记
     */
    List<HistoryFwdjxxVo> getHistoryFwdjxx(Map<String, String> map);

    /**
     * Takes the same Map<String, String> input type as getHistoryFwdjxx and returns YsfHtbaxxVo
     * items.
     */
    List<YsfHtbaxxVo> queryYsfHtbaxx(Map<String, String> map);

    /**
     * @param map
     * @return
     * @descrpition 批量获取受理状态
     */
    List<Map> getSlzt(List<Map> map);

    /**
     * @param action
     * @param wwsqSid 网上申请sid
     * @descrpition 受理状态更新
     */
    void updateSlzt(String action,String wwsqSid);

    /**
     * Unlike most lookups here, its map has Object values, so non-string parameters can be passed;
     * it returns ActionTree items.
     */
    List<ActionTree> queryYwbmJhjd(Map<String, Object> request);

    /**
     * Returns the same ResponseDaDataEntity list type as getAcceptanceDanrzxx, but from a
     * Map<String, String>.
     */
    List<ResponseDaDataEntity> getDaxxAll(Map<String, String> requestMap);

    /**
     * 根据用户所填的bwsqbhs获取经度、纬度和结果状态
     *
     * @param requestMap
     * @return
     */
    List<ResponseBjztDataEntity> getAcceptanceWwsqztList(Map<String, String> requestMap);

    /**
     * 获取一户及多户房产的限制权利列表
     *
     * @param bdcdyhs
     * @param ccqlr
     * @return
     */
    List<ResponseXzqlMainEntity> xzqlByBdcdyhList(List<String> bdcdyhs, String ccqlr);

    /**
     * 根据名称和坐落范查询权籍系统登记簿
     *
     * @param queryCqzxxBo
     * @return
     */
    List<QueryCqzxxVo> queryCqzxx(QueryCqzxxBo queryCqzxxBo);

    /**
     * The token is a separate argument rather than a map entry, so a caller must supply it next to
     * the query map.
     */
    Map getBzFwhtxx(Map<String, String> queryMap, String token);

    /**
     * Map<String, Object> input; its result type matches the other contract lookups that return
     * ResponseQlrxxDataEntity lists.
     */
    List<ResponseQlrxxDataEntity> queryWqHtxx(Map<String, Object> queryParams);

    /**
     * Raw Map in and out.
     */
    Map queryLimitPurchInfo(Map map);

    /**
     * Takes a list of raw maps and returns one ResponseXzqlMainEntity per result, the same element
     * type as queryXzql returns singly.
     */
    List<ResponseXzqlMainEntity> queryXzqlList(List<Map> xzqlCxYwhList);

    /**
     * A raw Map in and a single ResponseGpxxEntity out.
     */
    ResponseGpxxEntity queryGpxx(Map requestMap);

    /**
     * Returns nothing and declares no checked exception, so a caller gets no result value; any
     * failure can only surface as an unchecked exception.
     */
    void ycDacx(String slbh);

    /**
     * Takes the request entity plus a JkglModel and returns unit contract records.
     */
    List<ResponseDwHtxxDataEntity> getNtDsBaHtxxList(RequestQlrxxDataEntity requestQlrxxDataEntity, JkglModel jkglModel);

    /**
     * In this group of lookups, the Spf variants return ResponseDwHtxxDataEntity lists and the Clf
     * variants return ResponseQlrxxDataEntity lists; all take a RequestQlrxxDataEntity plus a
     * JkglModel.
     */
    List<ResponseDwHtxxDataEntity> getNtBaHtxxSpfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);

    /**
     * Clf variant, returning ResponseQlrxxDataEntity items.
     */
    List<ResponseQlrxxDataEntity> getNtBaHtxxClfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);

    /**
     * Spf variant with the same signature as getNtBaHtxxSpfList.
     */
    List<ResponseDwHtxxDataEntity> getRdBaHtxxSpfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);

    /**
     * Clf variant with the same signature as getNtBaHtxxClfList.
     */
    List<ResponseQlrxxDataEntity> getRdBaHtxxClfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel);

    /**
     * Takes a single String; its result is the first argument of
     * changeChangchunHtxxToDwHtxxDataEntity.
     */
    ResponseChangchunSpfHtxxDataEntity getChangchunHtxxByHtbh(String requestEntity);

    /**
     *
     * @descrpition 通州区查询存量房交易备案信息
     * @return
     */
    ResponseTongZhouSpfHtxxDataEntity getTongzhouClfHtxx(Map requestMap);

    /**
     *
     * @descrpition 通州区查询商品房交易备案信息
     * @return
     */
    ResponseTongZhouSpfHtxxDataEntity getTongzhouSpfHtxx(Map requestMap);

    /**
     * Second step after getChangchunHtxxByHtbh: it takes that result together with the original
     * request entity and returns a raw Map.
     */
    Map changeChangchunHtxxToDwHtxxDataEntity(ResponseChangchunSpfHtxxDataEntity responseChangchunSpfHtxxData, RequestQlrxxDataEntity requestEntity);

    /**
     * 调用-登记抵押信息(抵押权群相关抵押权信息)
     *
     * @param paramMap
     * @return
     */
    Map getDydqxx(Map paramMap, JkglModel jkglModel);

    /**
     * 调用-登记查封信息
     *
     * @param paramMap
     * @return
     */
    Map getCfdjxx(Map paramMap, JkglModel jkglModel);

    /**
     * 调用-登记异议信息
     *
     * @param paramMap
     * @return
     */
    Map getYydjxx(Map paramMap, JkglModel jkglModel);

    /**
     * 调用-登记抵押转移(通过抵押连接信息获取抵押相关信息)
     *
     * @param paramMap
     * @return
     */
    Map getThdyxx(Map paramMap, JkglModel jkglModel);

    /**
     * 调用-登记产权，会用到交易系统中预售合同备案信息
     *
     * @param paramMap
     * @return
     */
    Map getCqdjxx(Map paramMap, JkglModel jkglModel);

    /**
     * @param requestQlrxxDataEntity
     * @descriptec 不动产登记中心页面查看证明,使用户购房资格证号查询
     * @return byte[]
     */
    byte[] showOwnershipCertificate(RequestBbOwnershipCertificateQlrEntity requestQlrxxDataEntity, HttpServletRequest request);

    /**
     *
     * @descrpition 调用-登记居住权信息
     * @return
     */
    Map getJzqdjxx(Map map, JkglModel jkglModel);

    /**
     *
     * @descrpition 根据一张网业务系统受理编号获取申请状态
     * @return ResponseBjztYwxtDataEntity
     */
    ResponseBjztYwxtDataEntity getWwsqztByYwxtslbh(RequestBjztYwxtDataEntity requestEntity);

    /**
     *
     * @descrpition 根据受理编号获取地役权信息
     * @return
     */
    Map getDywqdBynwslbh(Map map);

    /**
     *
     * @descrpition 获取物流单号
     * @return
     */
    ResponseWlxxEntity getWlxxByslbh(Map requestMap);

    /**
     *
     * @descrpition 调用不动产信息系统税务信息
     * @return
     */
    ResponseSwzmDataEntity getAcceptanceBdcSwzm(RequestSwzmDataEntity requestQlrDataEntity, Map<String, String> map);

    /**
     * @param requestEntity
     * @descrpition 从交易合同中获取抵押备案并批量备案
     * @return List
     */
    List<ResponseDwHtxxDataEntity> getJmsSpfBahtxx(RequestQlrxxDataEntity requestEntity);

    /**
     *
     * @descrpition 从代理方获取合同信息[即gxhtdlxx中根据dlhtbah获取]
     * @return
     */
    ResponseHtxxDqEntity getSpfBahtxxDq(Map requestMap);

    /**
     *
     * @descrpition 根据不动产单元号获取单元地址、不动产权证书号、权利人信息
     * @return
     */
    Map getDfxxByBdcdyh(HashMap<String, String> requestMap);

    /**
     *
     * @descrpition 查询地役权信息
     * @return
     */
    List<ResponseDywqdEntity> getDycxcq(RequestDywqdEntity requestDywqdEntity);

    /**
     * @param requestEntity
     * @return
     * @descrpition 从交易合同中获取存量房备案合同信息
     */
    List<ResponseQlrxxDataEntity> getDqClfBahtxx(RequestQlrxxDataEntity requestEntity);

    /**
     *
     * @descrpition 根据权利人统一社会信用代码获取档案信息
     * @return
     */
    Map getQlrDaxxV3(String qlrtybm);

    /**
     *
     * @descrpition 调取档案信息并写入抵押信息和查封信息
     * @return
     */
    ResponseDaxxEntity getAcceptanceDaxxInsertDyxxCfxxV3(Map<String, String> requestMap);

    /**
     * Batch status lookup from a list of numbers; getAcceptanceWwsqztList returns the same element
     * type but takes a Map<String, String>.
     */
    List<ResponseBjztDataEntity> getWwsqztByWwslbhs(List<String> wwsqbhs);

    /**
     *
     * @descrpition 查询产权信息
     * @return
     */
    ResponseDqZjCqxxMainEntity getDqzjCqxx(Map requestMap);

    /**
     * Takes the same request type as getSpfwqByBahth, but returns untyped Map rows.
     */
    List<Map> getDaxxBahxxJy(RequestSpfwqEntity requestEntity);
}
