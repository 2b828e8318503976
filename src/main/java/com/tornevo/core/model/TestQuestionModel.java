package com.tornevo.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A test question: text, up to three images, options and the right option numbers ("1,3"). */
public class TestQuestionModel implements Serializable {
    private String question, answer, imageLink1, imageLink2, imageLink3;
    private ArrayList<TestOptionModel> options = new ArrayList<>();

    public TestQuestionModel() {
    }

    /** A quiz question in this form: its options with text, and its answer. */
    public TestQuestionModel(QuizQuestionsModel quiz) {
        question = quiz.getQuestion();
        answer = quiz.getAnswer();
        imageLink1 = quiz.getQuestionImage();
        String[][] quizOptions = {{quiz.getOption1(), quiz.getOptionImage1()}, {quiz.getOption2(), quiz.getOptionImage2()},
                {quiz.getOption3(), quiz.getOptionImage3()}, {quiz.getOption4(), quiz.getOptionImage4()},
                {quiz.getOption5(), quiz.getOptionImage5()}};
        for (String[] option : quizOptions) if (option[0] != null && !option[0].isEmpty()) options.add(new TestOptionModel(option[0], option[1]));
    }

    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
    public String getImageLink1() { return imageLink1; }
    public String getImageLink2() { return imageLink2; }
    public String getImageLink3() { return imageLink3; }
    public ArrayList<TestOptionModel> getTestOptionModelArrayList() { return options; }
}
