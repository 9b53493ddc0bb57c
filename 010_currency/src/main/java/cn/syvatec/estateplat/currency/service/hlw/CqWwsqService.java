/*
 * One operation that takes a String and returns a String.
 */
package cn.syvatec.estateplat.currency.service.hlw;

public interface CqWwsqService {

    public String importWwsq(String obj);
}
