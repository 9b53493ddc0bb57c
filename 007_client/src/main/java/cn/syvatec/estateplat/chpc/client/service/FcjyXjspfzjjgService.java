/*
 * Contract for sfjf, which returns a payment status string for one contract id.
 */
package cn.syvatec.estateplat.chpc.client.service;

public interface FcjyXjspfzjjgService {

    String sfjf(String htid);
}
