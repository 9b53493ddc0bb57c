package cn.syvatec.estateplat.olcommon.service.facelivedetect;

import cn.syvatec.estateplat.olcommon.model.FaceIdcardLivedetectModel;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectModel;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The face checks (人脸核身) as FaceIdcardLivedetectController calls them: the four-element liveness check of a video
 * (its validation code, with and without the ID card, from the web and from WeChat), Tencent's face verification
 * (a biz token for a page, its result), the Inner Mongolia police's portrait comparison and the UCCP face token and
 * result; each answers a map with its code (the validation code a text). Written from its caller; no implementation
 * stands yet (the face-check servers are not rebuilt): its calls fail until one does.
 */
public interface FaceIdcardLivedetectModelService {

    String faceLiveGetFourSDK();

    Map faceIdCardLiveDetectFourSDK(FaceIdcardLivedetectModel faceIdcardLivedetectModel);

    Map faceLiveDetectFourSDK(FaceLiveDetectModel faceLiveDetectModel);

    Map faceIdCardLiveDetectFourSDK_Wechat(FaceIdcardLivedetectModel faceIdcardLivedetectModel);

    Map faceLiveDetectFourSDK_Wechat(FaceLiveDetectModel faceLiveDetectModel);

    Map detectAuthSDK(String url);

    Map detectAuthSDKJr(HashMap hashMap);

    Map detectAuthSDKSys(String url, User user);

    Map getDetectInfo(String bizToken);

    Map getDetectInfoSys(String authId);

    Map getDetectInfoJr(String bizToken);

    Map nmgGabRxbd(String xm, String sfzh, String base64);

    Map getFaceToken(String token, String isApp);

    Map getFaceResult(String accessToken);
}
