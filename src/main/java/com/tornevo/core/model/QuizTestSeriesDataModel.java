package com.tornevo.core.model;

/** A quiz of a test series (the test series listeners hear of these lists). */
public class QuizTestSeriesDataModel {
}
