/*
 * Carries one test question's solution. It is Serializable, so it can travel in an Intent extra or
 * Bundle beside TestQuestionModel.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** A test question's solution: text, up to two images and a video link. */
public class TestQuestionSolutionModel implements Serializable {
    private String solutionText = "", solution_image_1, solution_image_2, solutionVideo;

    public TestQuestionSolutionModel() {
    }

    public TestQuestionSolutionModel(String solutionText) {
        // Null maps to "": new TestQuestionSolutionModel(null) gives a solutionText of "". Built
        // through either constructor, solutionText is never null.
        this.solutionText = solutionText == null ? "" : solutionText;
    }

    public String getSolutionText() { return solutionText; }
    public String getSolution_image_1() { return solution_image_1; }
    public String getSolution_image_2() { return solution_image_2; }
    public String getSolutionVideo() { return solutionVideo; }
}
