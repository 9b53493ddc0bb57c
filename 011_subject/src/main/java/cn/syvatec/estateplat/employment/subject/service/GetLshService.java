package cn.syvatec.estateplat.employment.subject.service;

/**
 * 流水号: serial numbers from the numbering service.
 */
public interface GetLshService {

    String getLsh(String ywlx);
}
