package com.tornevo.core.model;

/** An exam (or a job category's name) and the category it belongs to. */
public class QuizExam {
    private final String exam;
    private final int category;

    public QuizExam(String exam, int category) {
        this.exam = exam;
        this.category = category;
    }

    public String getExam() {
        return exam;
    }

    public int getCategory() {
        return category;
    }
}
