/*
 * Declares a group of operations. They cover overloaded URL queries, storing uploaded
 * MultipartFile lists with SignHdxx data, processing byte arrays through a SignCreate or holder
 * fields, and flow actions keyed by sqxxid, qlrzjh and flowId. Results are raw Maps, byte arrays
 * or a ResponseEsignEntity.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.SignCreate;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.SignHdxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @className: EsignCurrencyService
 */
public interface EsignCurrencyService {
    /**
     * This name has three overloads: this one from four Strings, one from a RequestMainEntity, and
     * one from the entity plus a qsrwid.
     */
    Map queryYqCurrencyUrl(String sqxxid, String qsrwid, String qsrzjh, String qsrmc);

    Map queryYqCurrencyUrl(RequestMainEntity requestMainEntity);

    Map queryYqCurrencyUrl(RequestMainEntity requestMainEntity, String qsrwid);

    Map updateSqxxHqSfqzSaveFj(List<MultipartFile> multipartFiles, SignHdxx signHdxx);


    Map orgSilenceCurrency(byte[] bytes,SignCreate signCreate);

    /**
     * Nine positional String parameters share one type, so swapping two arguments still compiles.
     */
    byte[] orgSilence(byte[] bytes,String qlrmc, String qlrzjh,String qlrzjlx,String qlrzjh_old,String sqxxid,String signName,String password);

    ResponseEsignEntity cqcxLoginUserCurrencyJmqz(List<MultipartFile> multipartFiles, Map map);

    Map revokeSignFlows(String sqxxid, String qlrzjh, String flowId);

    Map successRolod(String sqxxid, String qlrzjh, String flowId);
}
