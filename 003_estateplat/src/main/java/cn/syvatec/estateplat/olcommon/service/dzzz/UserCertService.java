/*
 * Declares three lookups that each take a raw HashMap of parameters. Two return lists of
 * ResponseUserCertDzzzAttachListEntity, and one returns a String.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzAttachListEntity;

import java.util.HashMap;
import java.util.List;

public interface UserCertService {
    List<ResponseUserCertDzzzAttachListEntity> queryCertInfoList(HashMap param);

    String getCertInfoList(HashMap param);

    List<ResponseUserCertDzzzAttachListEntity> queryCertInfoXmidList(HashMap param);
}
