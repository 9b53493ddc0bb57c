package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行网上申请的抵押人: a mortgagor of a bank's online application.
 */
public class YhWwsqDyr {
}
