/*
 * Pairs a table name with its field-and-regex entries; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class BtxyzDto implements Serializable {

    private String tablename;
    private List<Btxyzxx> btxyzxxList;

}
