/*
 * Contract for the lookup beans that QueryThirdXzqlServiceImpl selects by bean name, turning a
 * request map and interface settings into a ResponseXzqlMainEntity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.Map;

public interface QueryThirdXzqlService {

    ResponseXzqlMainEntity queryXzqlModel(Map<String,Object> requestXzql,JkglModel jkglModel);
}
