/*
 * Pairs slbh and cxbh with a list of result items; @Data's equals also compares the list contents.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check;

import java.util.List;

import lombok.Data;

@Data
public class QlrzjhGxCxjgDTO {

    private String slbh;

    private String cxbh;

    private List<QlrzjhGxCxjgxxDTO> cxjgList ;
}
