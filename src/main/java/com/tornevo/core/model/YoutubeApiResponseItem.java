/*
 * Declares a type with no fields or methods beyond the default constructor.
 */
package com.tornevo.core.model;

public class YoutubeApiResponseItem {
}
