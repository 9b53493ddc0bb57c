/*
 * Four strings as two pairs: lxgs with lxgsmc, and jgyhdm with jgyhmc.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxZjjgxxDTO implements Serializable {

    private String lxgs;
    private String lxgsmc;
    private String jgyhdm;
    private String jgyhmc;

}
