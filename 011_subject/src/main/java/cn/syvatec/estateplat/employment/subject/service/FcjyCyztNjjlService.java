/*
 * Declares annual-check operations in company and person pairs. These are Model-filling steps for
 * pages, saves that take the record with a qyuser and the subject id, and one typed lookup per
 * subject.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqynjxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyrynjxx;

import org.springframework.ui.Model;

/**
 * 从业主体年检记录: the annual checks of companies and persons.
 */
public interface FcjyCyztNjjlService {

    void addNjjlQyModel(Model model, String qyid);

    void addNjjlRyModel(Model model, String ryid);

    void saveCyqyNjjlxx(FcjyCyztCyqynjxx fcjyCyztCyqynjxx, String qyuser, String qyid);

    void saveCyryNjjlxx(FcjyCyztCyrynjxx fcjyCyztCyrynjxx, String qyuser, String ryid);

    void allQyNjxx(Model model, String qyid);

    void allRyNjxx(Model model, String ryid);

    /**
     * Returns a single FcjyCyztCyqynjxx rather than a list, so a caller receives at most one
     * record per qyid.
     */
    FcjyCyztCyqynjxx getFcjyCyztNjxxnjlxandjlsjByQyid(String qyid);

    FcjyCyztCyrynjxx getFcjyCyztNjxxnjlxandjlsjByRyid(String ryid);
}
