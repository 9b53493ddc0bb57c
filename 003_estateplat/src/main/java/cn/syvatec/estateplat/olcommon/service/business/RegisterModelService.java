/*
 * Declares four registration operations built around a RegisterAndOcrCertify request. Three return
 * raw Maps whose keys only an implementation fixes, and one takes the request with a
 * UserOcrCertifyPhoto and answers a String.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.RegisterAndOcrCertify;
import cn.syvatec.estateplat.olcommon.entity.UserOcrCertifyPhoto;
import java.util.HashMap;
import java.util.Map;

/**
 * 由实现类的方法整理出的接口
 */
public interface RegisterModelService {

    Map registerAndOCRCertify(RegisterAndOcrCertify registerAndOCRCertify, String origin);

    Map OCRCertifyJr (RegisterAndOcrCertify registerAndOCRCertify,String origin);

    Map registerAndOCRCertifyFr(HashMap<String,String> map);

    String checkOCRCertifyPhoto(RegisterAndOcrCertify registerAndOCRCertify ,UserOcrCertifyPhoto userOCRCertifyPhoto);
}
