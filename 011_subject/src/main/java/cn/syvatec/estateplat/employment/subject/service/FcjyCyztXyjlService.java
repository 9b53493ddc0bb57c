/*
 * Declares the building of views for credit records, and their saving, for companies and persons.
 * The init and add methods return nothing and write their results into the Spring Model passed in,
 * so the caller must pass the Model its view renders.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyxyjl;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryxyjl;

import org.springframework.ui.Model;

/**
 * 从业主体信用记录: the credit records of companies and persons.
 */
public interface FcjyCyztXyjlService {

    void initQyxyjlModel(Model model, String qyid);

    void initRyxyjlModel(Model model, String ryid);

    void addXyjlQyModel(Model model, String qyid);

    void addXyjlRyModel(Model model, String ryid);

    /**
     * Takes the record and qyuser as a separate String, so the user value travels beside the
     * record and not inside it.
     */
    void saveCyqyXyjlxx(FcjyCyztCyqyxyjl fcjycyztcyqyxyjl, String qyuser);

    void saveCyryXyjlxx(FcjyCyztCyryxyjl fcjycyztcyryxyjl, String ryuser);

    void initCyqyxy(Model model, String qyid);
}
