package com.tornevo.core.model;

import java.util.ArrayList;
import java.util.List;

/** A test's questions and their solutions, in the same order. */
public class TestSolutionsModel {
    public List<TestQuestionModel> questions = new ArrayList<>();
    public ArrayList<TestQuestionSolutionModel> solutions = new ArrayList<>();
}
