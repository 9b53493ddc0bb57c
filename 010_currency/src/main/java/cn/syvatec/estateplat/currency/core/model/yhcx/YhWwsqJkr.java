package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行网上申请的借款人: a borrower of a bank's online application.
 */
public class YhWwsqJkr {
}
