package com.tornevo.core.model;

/** A reply under a doubt. */
public class DoubtCommentDataModel {
}
