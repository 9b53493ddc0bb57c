package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

/** A certificate of a registration project (gx_yy_bdc_qzxx), kept by its id (its other fields are told nowhere). */
@Data
public class GxYyBdcQzxx implements Serializable {

    @Id
    private String id;
}
