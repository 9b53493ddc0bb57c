/*
 * Holds the row list of FcjyxxcjWjxxBO, the innermost level beneath FcjyxxcjWjxxData's wjxxGrid
 * list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.util.List;
import java.io.Serializable;

@Data
public class FcjyxxcjWjxxDataGrid implements Serializable {
    private List<FcjyxxcjWjxxBO> row;
}
