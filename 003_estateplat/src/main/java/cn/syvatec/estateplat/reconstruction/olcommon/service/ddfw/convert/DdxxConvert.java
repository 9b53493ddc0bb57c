/*
 * Builds an order-details DTO from an order-creation result and holds it for the caller to read
 * afterwards.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.convert;

import cn.syvatec.estateplat.utils.UUID;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import lombok.Data;

@Data
public class DdxxConvert {

    private DdxxDTO ddxxDTO;

    public void initDdxxDTO(ScddReturnBO scddReturnBO) {
        DdxxDTO ddxxDTO = new DdxxDTO();
        // Each call replaces the held DTO, with a new id from UUID.hex32 and status fixed at "1".
        ddxxDTO.setDdid(UUID.hex32());
        ddxxDTO.setDdzt("1");
        ddxxDTO.setDdly(scddReturnBO.getDdly());
        this.ddxxDTO = ddxxDTO;
    }

}
