package com.tornevo.core.model;

/** A course concept as the backend lists it. */
public class AllConceptModel {
}
