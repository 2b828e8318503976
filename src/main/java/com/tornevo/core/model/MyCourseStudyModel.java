package com.tornevo.core.model;

/** A course study item as the backend lists it. */
public class MyCourseStudyModel {
}
