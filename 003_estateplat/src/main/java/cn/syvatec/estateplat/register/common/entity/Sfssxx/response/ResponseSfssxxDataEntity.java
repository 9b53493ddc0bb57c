package cn.syvatec.estateplat.register.common.entity.Sfssxx.response;

/**
 * A fee record's entry (slbh, payment state, fees, taxes, applicants) as the payment platform's answers name it: the
 * same members as olcommon's ResponseSfssxxDataEntity, which the Binhai fee list is converted from.
 */
public class ResponseSfssxxDataEntity extends cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity {
}
