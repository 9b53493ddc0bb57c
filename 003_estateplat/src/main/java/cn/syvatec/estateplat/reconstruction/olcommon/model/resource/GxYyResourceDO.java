/*
 * Maps table gx_yy_resource with resourceId and resourceUrl, but marks no @Id, so no key column is
 * declared here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.resource;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_resource")
public class GxYyResourceDO implements Serializable {

    private String resourceId;
    private String resourceUrl;

}
