/*
 * One poxx element of ResponseJtcyxxAndPoxxDataEntity. It has six String fields, with hyzt
 * alongside hyztmc; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJtcyPoxxDataEntity implements Serializable {

    private String peioumc;
    private String peiouzjh;
    private String hyztmc;
    private String qlrmc;
    private String qlrzjh;
    private String hyzt;

}
