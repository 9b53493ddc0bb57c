/*
 * Declares one call that turns an OrgEsignDto into a byte array.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.olcommon.entity.esign.OrgEsignDto;

/**
 * Description:
 * 企业电子印章接口
 */
public interface OrgEsignService {

    byte[] orgSign(OrgEsignDto orgEsignDto);
}
