/*
 * How a quiz question ended up: wrong, correct or unattempted.
 */
package com.tornevo.core.model;

public enum AttemptType {
    wrong, correct, unattempted
}
