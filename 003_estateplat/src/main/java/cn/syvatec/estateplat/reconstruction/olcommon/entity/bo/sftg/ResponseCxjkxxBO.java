/*
 * Response wrapper holding a list of ResponseCxjkxxJkxxBO entries in jkxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;

import java.util.List;

@Data
public class ResponseCxjkxxBO {

    private List<ResponseCxjkxxJkxxBO> jkxx;
}
