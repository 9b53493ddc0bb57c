/*
 * Declares the two face-detection calls. One fetches a detection URL and the other fetches the
 * detection result, and each takes a key string, an interface-config model and a request DTO.
 * InterfaceCode adds a code method, which the implementation below answers with its own constant.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.face;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.RequestRlhyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectDataDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectResultDataDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

public interface FaceDetectService extends InterfaceCode {


    ResponseRlhyDetectDataDto getFaceDetectUrl(String jkgjz, JkglModel jkglModel, RequestRlhyDTO requestRlhyDTO);


    ResponseRlhyDetectResultDataDto getFaceDetectResult(String jkgjz, JkglModel jkglModel, RequestRlhyDTO requestRlhyDTO);

}
