package com.lanbetec.poker;

/** Ids of the layouts' data binding variables, as the data binding compiler would write them. */
public class BR {
    public static final int viewModel = 1;
}
