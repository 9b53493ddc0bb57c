/*
 * Row of gx_yy_user_yhba keyed by its own id that links a userId to an orgId; neither of those is
 * the key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.user;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_user_yhba")
public class GxYyUserYhbaDO implements Serializable {

    private String userId;
    @Id
    private String id;
    private String orgId;

}
