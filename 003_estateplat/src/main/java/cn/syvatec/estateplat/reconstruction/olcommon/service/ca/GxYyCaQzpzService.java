/*
 * Declares lookup of GxYyCaQzpz records by the sqlxdm code, returning them as a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ca;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyCaQzpz;

import java.util.List;

/**
 * @description gx_yy_ca_qzpz InterfaceService
 */
public interface GxYyCaQzpzService {


    List<GxYyCaQzpz> getGxYyCaQzpz(String sqlxdm);


}
