/*
 * Wraps a list of RequestCxjkxxSqxxBO entries; nothing here rejects a null or empty sqxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;

import java.util.List;

/**
 * 查询缴款信息
 */
@Data
public class RequestCxjkxxBO {

    private List<RequestCxjkxxSqxxBO> sqxx;

}
