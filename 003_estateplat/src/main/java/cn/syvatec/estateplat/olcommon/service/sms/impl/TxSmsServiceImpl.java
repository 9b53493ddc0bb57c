package cn.syvatec.estateplat.olcommon.service.sms.impl;

/**
 * The Tencent SMS service: written nowhere in the checkout; its one caller, SmgwSmsServiceImpl, names it for its log
 * only and calls none of its members.
 */
public class TxSmsServiceImpl {
}
