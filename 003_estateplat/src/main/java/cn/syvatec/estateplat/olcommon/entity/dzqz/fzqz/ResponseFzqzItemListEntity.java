package cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * The items that the signing service signed (ResponseFzqzDataEntity's itemList).
 */
@Data
public class ResponseFzqzItemListEntity implements Serializable {

    private List<Object> item;
}
