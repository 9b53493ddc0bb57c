/*
 * Pairs one slbh with its list of bdcdyhs; Lombok @Data supplies accessors and equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;

import java.util.List;

@Data
public class RequestCxjkxxSqxxBO {
    private String slbh;
    private List<String> bdcdyhs;
}
