/*
 * Three strings; slbh also names a field of CqplsfRcSqxxDTO, its neighbour inside CqplsfRcDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf;

import java.io.Serializable;
import lombok.Data;

@Data
public class CqplsfRcDsqxxDTO implements Serializable {

    private String slbh;
    private String sqxxly;
    private String sqlx;

}
