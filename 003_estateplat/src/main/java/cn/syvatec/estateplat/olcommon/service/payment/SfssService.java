/*
 * Declares operations that all return an untyped Map, most of them taking a raw parameter map.
 * querySfssxxBySlbh, continuePay, sendJssfsszt and queryRefundResult are keyed on a slbh string,
 * and downloadRcnclFile and refund each take a single other string. saveSfssxx takes a
 * ResponseSfssxxDataEntity, analysisCallBack a ResponseCcbCallBack, updateSfsys a HfSfsys and
 * payForPos a HfJfPos. Several names recur with ForSc, ForDt or Hlw suffixes.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseCcbCallBack;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.model.HfJfPos;
import cn.syvatec.estateplat.olcommon.model.HfSfsys;

import java.util.HashMap;
import java.util.Map;

public interface SfssService {
    Map qrcodePay(Map map);


    Map getSfssxx(Map map);

    Map saveSfssxx(ResponseSfssxxDataEntity dataEntity);

    Map querySfssxxBySlbh(String slbh);

    Map generateOrder(Map map);


    Map continuePay(String slbh);


    Map getPayResult(Map map);

    Map analysisCallBack(ResponseCcbCallBack ccbCallBack);


    Map downloadRcnclFile(String rcnclTime);

    Map sendJssfsszt(String slbh, String sfsszt);

    Map pushCCB(Map map);

    Map refund(String cdzfglxh);

    Map queryRefundResult(String slbh);

    Map updateSfsys(HfSfsys sfsys);

    Map payForPos(HfJfPos hfJfPos);

    Map tsjfxxForSc(Map map);

    Map hqjfztForSc(Map map);

    Map hqjfmxForSc(Map map);

    Map skjnForDt(Map map);

    Map skmxForDt(Map map);

    Map hqjfmxForDt(Map map);

    Map hqjfztForDt(Map map);

    Map jfxxgx(Map param);

    Map yjjfcx(Map param);

    Map yjjfcxHlw(Map param);

    Map scyjdh(Map param);

    Map scyjdhHlw(Map param);

    Map dgjfcx(Map param);

    Map queryJfxxHlw(HashMap param);
}
