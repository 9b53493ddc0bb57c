/*
 * Declares the service contract for Dzzz lookups, file downloads and related queries. Only the two
 * default methods at the end carry code; each fills one argument with null and forwards to an
 * overload declared above. Results come back as entity objects, raw maps, byte arrays, a String,
 * an Object or Spring ResponseEntity wrappers. Several methods also take the servlet request or
 * response.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxEntityGx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestZzgxZzysjDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdcdjDzzzCxzsData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdczsmxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxFileEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzzipEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseZzjsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Sfcjyz;
import cn.syvatec.estateplat.olcommon.entity.dzzz.JsAndOtherDzzzEntity;
import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.ResquestDzzz;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

public interface DzzzService {

    /**
     * 获取电子证照下载路径
     * @param requestDzzzxxEntity
     * @return
     */
    ResponseDzzzxxEntity dzzzxxModel(RequestDzzzxxEntity requestDzzzxxEntity);

    /**
     *
     * 电子证照制证
     * @param requestDzzzxxDataEntity
     * @return zzbs
     */
    ResponseZzjsDataEntity zzjs(RequestDzzzxxDataEntity requestDzzzxxDataEntity);

    /**
     * 根据证照标识下载文件
     * @param zzbs
     * @param wjlx
     * @param response
     */
    byte[] downLoadDzzzxxFileByZzbs(String zzbs, String wjlx, HttpServletResponse response);

    /**
     * Returns the bytes, whereas the following method with the same arguments returns nothing to
     * its caller.
     */
    byte[] downLoadzzwjxzpdf(String proid, HttpServletResponse response);

    void downLoadzzwjxz(String proid, HttpServletResponse response);

    Sfcjyz getYzlxByBdcdyh(String bdcdyh);

    ResponseDzzzxxEntity getDzzzxxByBdcqzh(String bdcqzh, String slbh);

    /**
     * This name is shared by four overloads: zzbs alone, zzbs with wjlx, zzbs with wjlx and the
     * response (all three returning byte[]), and the default with only the response, which returns
     * void.
     */
    byte[] downLoadDzzzxxFileByZzbs(String zzbs);

    byte[] downLoadDzzzxxFile(String zzbs, String wjlx, String wjm);

    ResponseDzzzxxFileEntity getDzzxxfileByZzbs(String zzbs, String wjlx);

    ResponseDzzzxxFileEntity getDzzxxfileByMap(Map map);

    byte[] downLoadDzzzxxFileByZzbs(String zzbs, String wjlx);
    /**
     * Takes a raw Map, so key names and value types are not checked at compile time.
     */
    List<ResponseBdczsmxData> ZzxxByQlrAndSlbh(Map map);
    List<ResponseBdcdjDzzzCxzsData> getDzzzBySlbh(Map<String, String> paramMap);

    /**
     * Here ResponseEntity is Spring's HTTP type from the import, not the package named
     * ResponseEntity that the Dzzz entity classes come from. The same applies to
     * combineDownLoadDzzzxxFileByZzbs and zmfbxz.
     */
    ResponseEntity<byte[]> getDzzzByETL(ResquestDzzz resquestDzzz, HttpServletResponse response);

    void getDzzzByETLPdf(ResquestDzzz resquestDzzz, HttpServletResponse response);

    /**
     * 根据proid判断证照是否生成
     *
     * @param param
     * @return
     */

    List<Map> djZzjs(HashMap param);

    /**
     * 根据证照标识获取证照下载的路径
     *
     * @param zzbs
     * @return
     */
    String djZzxxxz(String zzbs);

    /**
     * Returns raw maps, so callers read the fields by key and must cast the values.
     */
    List<Map> djZzxxxzByproid(Map param);

    List<Map> dzzzDownloadUrl(String zzbs, String wjlx);

    List<ResponseDzzzxxDataEntity> getDzzzxxByQlrMcAndZjh(Map<String, String> paramMap);

    /**
     * 合并下载打包
     * @return
     */
    ResponseEntity<byte[]> combineDownLoadDzzzxxFileByZzbs(HttpServletRequest request, HttpServletResponse response, String slbh, List<String> zzbsList);

    /**
     * 根据姓名和证件号查询多个证照
     * @param requestDzzzxxEntityGx
     * @return
     */
    List<ResponseDzzzxxDataEntity> getDzzzxxByParam(RequestDzzzxxEntityGx requestDzzzxxEntityGx, Map params);

    /**
     * 获取电子证照下载路径
     * @param requestDzzzxxEntity
     * @return 返回null标识失败
     */
    ResponseDzzzxxEntity dzzzcxDj3(RequestDzzzxxEntity requestDzzzxxEntity);

    List<Map> getDzzzListByYwxtslbh(List<String> ywxtslbhList, String proId);

    /**
     * Declared as returning Object, so callers must cast to whatever type the implementation
     * produces.
     */
    Object wwsqBdcdjThirdPartyInterface(Map<String, String> params, String slbh);
    /**
     *
     * 根据用户信息和受理编号获取电子证照费用
     * @param user
     * @param param
     * @return
     */
    Map getDzzzFy(User user,Map param);

    /**
     * Takes the same arguments as the three-argument download overload but returns a raw Map
     * instead of bytes.
     */
    Map downLoadDzzzxxFileByZzbsReturnMap(String zzbs, String wjlx, HttpServletResponse response) ;

    void getJsAndOtherDzzz(List<JsAndOtherDzzzEntity> jsAndOtherDzzzEntityList);

    //证明附表下载信息
    ResponseEntity<byte[]> zmfbxz(HttpServletRequest request, HttpServletResponse response, String slbh);

    Map zzgxZzysj(RequestZzgxZzysjDataEntity requestZzgxZzysjData);

    /**
     * Declared with HashMap rather than Map, like the three methods after it. Callers holding
     * another Map implementation must copy it into a HashMap first.
     */
    Map zzztByZzbs(HashMap<String, String> params);

    Map getZzztByZzbs(HashMap<String, String> param);
    Map zzztHljZscx(HashMap<String, String> param);
    Map zzztHljZmcx(HashMap<String, String> param);

    /**
     * 根据编号获取证照信息
     * @param zzbs
     * @param wjlx
     * @return
     */
    ResponseDzzzzipEntity getDzzzzipBySlbh(String zzbs, String wjlx);

    Map queryDqDzzz(Map params);

    /** The certificate's file (its default type) written to the response (DzzzController). */
    default void downLoadDzzzxxFileByZzbs(String zzbs, HttpServletResponse response) {
        // Passes null for wjlx and discards the byte[] that the three-argument overload returns.
        // Whatever this form achieves comes only through that overload's use of the response.
        downLoadDzzzxxFileByZzbs(zzbs, null, response);
    }

    /** The certificate of the property right number, in no one region (DzzzController). */
    default ResponseDzzzxxEntity getDzzzxxByBdcqzh(String bdcqzh) {
        // Forwards with slbh set to null. What a null slbh means is decided by the implementation
        // of the two-argument method.
        return getDzzzxxByBdcqzh(bdcqzh, null);
    }
}
