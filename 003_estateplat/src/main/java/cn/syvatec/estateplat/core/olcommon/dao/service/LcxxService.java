/*
 * Service type with no methods; LcxxServiceImpl is its bean.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service;

public interface LcxxService {
}
