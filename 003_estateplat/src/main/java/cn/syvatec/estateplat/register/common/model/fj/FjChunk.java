/*
 * Position of one chunk, chunkIndex out of totalChunkCount; both are Integer, so either may be
 * null.
 */
package cn.syvatec.estateplat.register.common.model.fj;

import java.io.Serializable;
import lombok.Data;

@Data
public class FjChunk implements Serializable {

    private Integer chunkIndex;
    private Integer totalChunkCount;

}
