package cn.syvatec.estateplat.model.exchange.national;

/**
 * One record of a national access message's data, as a data source of 010_currency lists them
 * ({@code getAccessData}); the sources list none.
 */
public class AccessData {
}
