package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws;

/**
 * A tax item of a tax record (no caller reads a member; Dozer maps its same-named fields onto BdcWsmx)
 */
public class PrintListGrid {
}
