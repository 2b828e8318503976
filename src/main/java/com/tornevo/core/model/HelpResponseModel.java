package com.tornevo.core.model;

/** The backend's answer to a help ticket; the app reads only its status code. */
public class HelpResponseModel {
}
