/*
 * Holds lists of buyers and sellers, a raw houses list, and four String fields. Because houses is
 * untyped, its elements are whatever the deserializer builds.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseScQlrxxDataEntity implements Serializable {

    private List<ResponseScQlrxxBuyerDataEntity> buyers;
    private List<ResponseScQlrxxSellerDataEntity> sellers;
    private String htbh;
    private List houses;
    private String htje;
    private String htbasj;
    private String fkfs;

}
