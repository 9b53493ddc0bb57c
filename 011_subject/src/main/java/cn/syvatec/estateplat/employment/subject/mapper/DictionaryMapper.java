package cn.syvatec.estateplat.employment.subject.mapper;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 字典表 (FCJY_ZD_*, columns DM and MC), and the platform organ and role that a company or person kind is given.
 */
@Repository
public interface DictionaryMapper {

    List<HashMap> selectCommDicAll(HashMap<String, String> map);

    String getCyqyOrganidByQylb(String qylb);

    String getCyryOrganidByRylb(String rylb);

    String getCyqyJsByQylb(String qylb);

    String getCyryJsByRylb(String rylb);
}
