package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.DictFj;

import java.util.List;

/**
 * The materials (附件材料) of the registration system's projects, with their files; written from its callers, no
 * implementation stands yet.
 */
public interface FjclxxQueryService {

    List<DictFj> queryClxx(List<String> xmidList);
}
