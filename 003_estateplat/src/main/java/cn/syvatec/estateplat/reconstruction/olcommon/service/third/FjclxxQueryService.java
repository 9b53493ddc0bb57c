package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.RequestShowFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.ResponseShowFjxxDTO;

import java.util.List;

/**
 * The materials (附件材料) of the registration system's projects, with their files.
 */
public interface FjclxxQueryService {

    List<DictFj> queryClxx(List<String> xmidList);

    /** The materials of the items, as the region's settings give them. */
    List<DictFj> queryClxx(List<String> xmidList, String xzqydm);

    /** The materials of the items (the outside system's numbers) for the holder's own bills, one of them when fjid is given. */
    List<DictFj> queryClxxMyBill(List<String> slbhList, String fjid, String xzqydm);

    /** Where a third party is sent to see the materials of the application (slbh), with its check's code. */
    ResponseShowFjxxDTO redirectShowFjxx(RequestShowFjxxDTO requestShowFjxxDTO);
}
