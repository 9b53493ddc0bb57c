/*
 * Lombok @Data holder for a list of sqids, null until set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import lombok.Data;

import java.util.List;

@Data
public class RequestGxSqhDTO {
    private List<String> sqids;
}
