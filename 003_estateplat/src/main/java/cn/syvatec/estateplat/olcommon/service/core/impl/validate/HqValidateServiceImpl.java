package cn.syvatec.estateplat.olcommon.service.core.impl.validate;

import org.springframework.stereotype.Service;

/**
 * The validation service that ApplyModelServiceImpl and YcApplyModelServiceImpl hold; they call none of its
 * members, so it has none.
 */
@Service
public class HqValidateServiceImpl {
}
