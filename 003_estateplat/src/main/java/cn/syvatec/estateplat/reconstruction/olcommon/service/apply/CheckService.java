/*
 * Declares two calls: xxgxcxYzQlrzjh takes a QlrzjhGxDTO with a bizId and answers a String, while
 * xxgxcxjgQlrzjh maps a QlrzjhGxCxDTO to a QlrzjhGxCxjgDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxjgDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxDTO;

public interface CheckService {

    String xxgxcxYzQlrzjh(QlrzjhGxDTO qlrzjhGxDTO, String bizId);

    QlrzjhGxCxjgDTO xxgxcxjgQlrzjh(QlrzjhGxCxDTO qlrzjhGxCxDTO);
}
