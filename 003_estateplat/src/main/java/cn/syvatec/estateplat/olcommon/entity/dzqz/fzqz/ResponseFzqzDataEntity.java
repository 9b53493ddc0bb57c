package cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz;

import java.io.Serializable;
import lombok.Data;

/**
 * The data of the signing service's answer to a stamped document (ResponseFzqzEntity): the items it signed.
 */
@Data
public class ResponseFzqzDataEntity implements Serializable {

    private ResponseFzqzItemListEntity itemList;
}
