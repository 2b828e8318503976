package com.tornevo.core.model;

/** A course topic as the backend lists it. */
public class AllTopicModel {
}
