package cn.syvatec.estateplat.form.core.service;

/**
 * 地籍数据: the service the building and land form holds (it calls none of its members).
 */
public interface BdcDjsjService {
}
