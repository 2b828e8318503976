package com.tornevo.core.model;

/** The option number picked for a question ("0" = not attempted). */
public class QuizQuestionResponseModel {
    private final String qid, option;

    public QuizQuestionResponseModel(String qid, String option) {
        this.qid = qid;
        this.option = option;
    }

    public String getQid() {
        return qid;
    }

    public String getOption() {
        return option;
    }
}
