package cn.syvatec.estateplat.olcommon.service.business.impl;

/**
 * The exchange with the registration system ({@link cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService}):
 * written nowhere in the checkout; its one caller here, ClfWuhuJyhtServiceImpl, names it for its log only and calls none
 * of its members.
 */
public class ExchangeModelServiceImpl {
}
