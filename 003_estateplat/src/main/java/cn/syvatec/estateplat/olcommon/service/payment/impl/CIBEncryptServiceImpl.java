package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.service.payment.CIBEncryptService;
import org.springframework.stereotype.Service;

/**
 * The Industrial Bank's encryption service that PayMentController holds: the interface declares no member and nothing
 * calls one, so the bean holds none.
 */
@Service
public class CIBEncryptServiceImpl implements CIBEncryptService {
}
