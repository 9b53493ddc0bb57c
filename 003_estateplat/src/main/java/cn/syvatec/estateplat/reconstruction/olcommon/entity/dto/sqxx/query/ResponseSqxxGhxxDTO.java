/*
 * Wraps one ResponseSqxxGhxxGdxxDTO under gdxx; that class has no fields, so this holds no other
 * data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxGhxxDTO implements Serializable {

    private ResponseSqxxGhxxGdxxDTO gdxx;

}
