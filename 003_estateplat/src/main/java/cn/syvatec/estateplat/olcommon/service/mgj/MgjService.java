/*
 * Declares seven operations taking a zjhm string, a HighPhotoBo, a RequestMainEntity, a
 * FaceValidateWithIdCardBo or a raw map. getTxIdCardResult and sendHighPhoto return strings,
 * saveFjxxAndUploadFile returns a ResponseMainEntity, and rzdbZtbd returns a plain Object.
 */
package cn.syvatec.estateplat.olcommon.service.mgj;

import cn.syvatec.estateplat.olcommon.entity.FaceValidateWithIdCardBo;
import cn.syvatec.estateplat.olcommon.entity.HighPhotoBo;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.Map;

public interface MgjService {
    String getTxIdCardResult(String zjhm);

    ResponseMainEntity saveFjxxAndUploadFile(HighPhotoBo highPhotoBo);

    String sendHighPhoto(RequestMainEntity requestMainEntity);

    Map<String, Object> faceValidateWithIdCard(FaceValidateWithIdCardBo faceValidateWithIdCardBo);

    Object rzdbZtbd(Map map);

    Map checkSfxyrzsb(String zjhm);

    Map getComparePhotoById(Map params);
}
