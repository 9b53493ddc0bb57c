package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行网上申请: an online application of a bank (its mortgage), as the bank query's interface hands it in (GxWwDataDozerService.getYhGx*: the implementations built so far take none of its fields).
 */
public class YhWwSqxm {
}
