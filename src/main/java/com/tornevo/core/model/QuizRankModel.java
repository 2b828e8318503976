package com.tornevo.core.model;

/** The rank the backend computed for a quiz score, among its participants. */
public class QuizRankModel {
    private int rank, participants;

    public int getRank() {
        return rank;
    }

    public int getParticipants() {
        return participants;
    }
}
