package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行注销网上申请: a bank's online application to cancel a mortgage, as the bank query's interface hands it in (GxWwDataDozerService.getYhGx*: the implementations built so far take none of its fields).
 */
public class YhZxWwSqxm {
}
