/*
 * Holds one quiz question as read from the backend, with getters only. Every value is a string,
 * including the answer and ids, so anything used as a number must be parsed first.
 */
package com.tornevo.core.model;

/** A quiz question: its text and image, up to five options (text and image), the right option number and the solution. */
public class QuizQuestionsModel {
    private String id, question, questionImage, answer, solutionText;
    /**
     * Five fixed option slots instead of a list, so a question with fewer options leaves the later
     * slots null or empty.
     */
    private String option1, option2, option3, option4, option5;
    /**
     * optionImageN pairs with optionN by its number, so an option may have text, an image or both.
     */
    private String optionImage1, optionImage2, optionImage3, optionImage4, optionImage5;

    public String getId() { return id; }
    public String getQuestion() { return question; }
    public String getQuestionImage() { return questionImage; }
    /**
     * The right option's number as text, for example "3" for option3, so it matches the 1 to 5
     * suffix of the option fields.
     */
    public String getAnswer() { return answer; }
    public String getSolutionText() { return solutionText; }
    public String getOption1() { return option1; }
    public String getOption2() { return option2; }
    public String getOption3() { return option3; }
    public String getOption4() { return option4; }
    public String getOption5() { return option5; }
    public String getOptionImage1() { return optionImage1; }
    public String getOptionImage2() { return optionImage2; }
    public String getOptionImage3() { return optionImage3; }
    public String getOptionImage4() { return optionImage4; }
    public String getOptionImage5() { return optionImage5; }
}
