package cn.syvatec.estateplat.form.core.service;

/**
 * 过渡权利人: the service the old-right forms hold (they call none of its members; the holders are read by
 * GdFwService.initGdqlxx).
 */
public interface GdQlrService {
}
