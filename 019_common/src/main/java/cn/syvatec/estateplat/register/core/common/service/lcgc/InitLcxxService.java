/*
 * Declares setup operations: one returns a prepared LcgcDto from a given one, and the other lists
 * MkfwDto entries for an Mkxx and an lclx string.
 */
package cn.syvatec.estateplat.register.core.common.service.lcgc;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Mkxx;

import java.util.List;

public interface InitLcxxService {

    public LcgcDto InitlcgcDTO(LcgcDto lcgcDto);

    public List<MkfwDto> queryMkfwDo(Mkxx mkxx, String lclx);

}
