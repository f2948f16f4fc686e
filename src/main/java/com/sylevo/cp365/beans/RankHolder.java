/*
 * Holds an int rank fixed at construction and returned by getRank.
 */
package com.sylevo.cp365.beans;

public class RankHolder {
    private int rank;

    public RankHolder(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }
}
