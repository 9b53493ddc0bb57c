/*
 * One response entry: an slbh paired with its list of ResponseCxjkxxJkxxmxBO detail items.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;

import java.util.List;

@Data
public class ResponseCxjkxxJkxxBO {

    private String slbh;
    private List<ResponseCxjkxxJkxxmxBO> jkxxmx;
}
