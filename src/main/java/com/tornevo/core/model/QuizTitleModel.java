package com.tornevo.core.model;

/** A quiz: its id, exam name, time limit in seconds and whether solutions and explanations show ("1"). */
public class QuizTitleModel {
    private String id, exam, time, showSolutions, showExplanation;

    public String getId() {
        return id;
    }

    public String getExam() {
        return exam;
    }

    public String getTime() {
        return time;
    }

    public String getShowSolutions() {
        return showSolutions;
    }

    public String getShowExplanation() {
        return showExplanation;
    }
}
