/*
 * Response bean carrying the single string htztmc, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf;

import lombok.Data;

@Data
public class ResponseClfBahtztDTO {
    private String htztmc;
}
