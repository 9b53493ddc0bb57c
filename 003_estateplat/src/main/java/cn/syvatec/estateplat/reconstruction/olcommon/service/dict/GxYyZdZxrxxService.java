/*
 * Declares one lookup that takes a ZdDTO and returns a ZdDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.zd.ZdDTO;

public interface GxYyZdZxrxxService {


     ZdDTO selectZxrxx(ZdDTO zdDTO);
}
