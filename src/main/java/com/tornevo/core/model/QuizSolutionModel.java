package com.tornevo.core.model;

import java.util.List;

/** A submitted quiz: its questions and the responses given. */
public class QuizSolutionModel {
    public final List<QuizQuestionsModel> questions;
    public final List<QuizQuestionResponseModel> responses;

    public QuizSolutionModel(List<QuizQuestionsModel> questions, List<QuizQuestionResponseModel> responses) {
        this.questions = questions;
        this.responses = responses;
    }
}
