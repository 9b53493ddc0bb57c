package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.sdq.SdqghRequestData;

/**
 * 010's service, with the members that DjfDjYwxxServiceImpl implements.
 */
public interface DjfDjYwxxService {

    ResponseEntity saveGhjg(SdqghRequestData sdqghRequestData);
}
